/*
 * Runs a modal dialog whose tabs are IPropertyPage panels, optionally tied to a DataObject whose
 * name is shown in a text field. Pages come in through the constructors or addPage/addPageAtIndex,
 * which make the dialog each page's peer, keep m_vecPanels in step with the tab pane, enable Save
 * and the name field while at least one page is writable, and resize through adjustDialogSize.
 * Save validates every page, then saves all pages and the name in one DataAccess transaction,
 * disposing only after the commit. Cancel either disposes or defers to eventCancel, depending on
 * the special-cancel flags.
 */
package com.mc.classic.ui.components.property;

import com.mc.common.Log;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.DataObject;
import com.mc.obmodel.Device;
import com.mc.obmodel.Project;
import com.mc.studio.MainFrame;
import com.mc.test.script.ScriptComponent;
import com.mc.ui.framework.UIDefines;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class PropertyDialog2 extends PropertyDialog implements IPropertyPeer
{
	/**
	 * Supplies the DataAccess used when saving and is handed to each page's validateData.
	 */
	protected MainFrame m_mainFrame;

	protected DataObject				m_dataObject				= null;
	/**
	 * Pages in tab order; addPageAtIndex and removePage keep its indexes matched to the tab pane,
	 * and eventSaveAndClose validates and saves in this order.
	 */
	protected Vector<IPropertyPage>		m_vecPanels					= new Vector<IPropertyPage>();
	/**
	 * Stays true except in the six-argument constructor, which clears it; while it is false and
	 * m_specialCancel is set, the cancel button calls eventCancel instead of disposing.
	 */
	protected boolean					m_specialCancelFired		= true;
	protected boolean					m_specialCancel				= false;
	protected boolean					m_isModifiable				= false;
	/**
	 * Page height before tab-row padding is added; together with m_iWidth it is the size
	 * adjustDialogSize forces on pages and panels.
	 */
	protected int						m_iHeight					= 470;
	protected int						m_iWidth					= 410;

	public PropertyDialog2(MainFrame frame, String title, IPropertyPage[] panels)
	{
		super(frame, title, true);
		m_mainFrame = frame;
		m_btnSaveClose.setIcon(new ImageIcon(UIDefines.IMG_SAVE));
		m_btnCancel.setIcon(new ImageIcon(UIDefines.IMG_CANCEL));
		m_btnHelp.setIcon(new ImageIcon(UIDefines.IMG_HELP));

		m_labelName.setVisible(false);
		m_labelStatus.setVisible(false);
		m_textName.setVisible(false);

		for (int iPanel = 0; iPanel < panels.length; iPanel++)
		{
			addPage(panels[iPanel]);
		}
	}

	public PropertyDialog2(MainFrame frame, String title, IPropertyPage[] panels, int w, int h)
	{
		super(frame, title, true);
		// Width and height are stored before any page is added because every addPage resizes from
		// these fields.
		m_iWidth = w;
		m_iHeight = h;
		m_mainFrame = frame;
		m_buttonToolbar.setVisible(true); 

		m_labelName.setVisible(false);
		m_btnHelp.setVisible(false);
		m_labelStatus.setVisible(false);
		m_textName.setVisible(false);

		for (int iPanel = 0; iPanel < panels.length; iPanel++)
		{
			addPage(panels[iPanel]);
		}
	}

	public PropertyDialog2(MainFrame frame, ScriptComponent scriptComponent, String title, String status, IPropertyPage[] panels)
	{
		this(frame, scriptComponent.getScriptElement(), title, status, panels);
	}

	public PropertyDialog2(MainFrame frame, DataObject dataObject, String title, String status, IPropertyPage[] panels)
	{
		super(frame, title, true);
		m_mainFrame = frame;
		m_dataObject = dataObject;

		// The name starts from toString(); eventSaveAndClose writes the field back with fromString
		// for anything but a Device.
		m_textName.setText(dataObject.toString());
		if (m_dataObject instanceof Device || m_dataObject instanceof Project)
		{
			m_textName.setEditable(false);
		}
		// A null status hides the status label rather than showing it empty.
		if (status != null)
		{
			m_labelStatus.setText(status);
		}
		else
		{
			m_labelStatus.setVisible(false);
		}

		m_btnSaveClose.setIcon(new ImageIcon(UIDefines.IMG_SAVE));
		m_btnCancel.setIcon(new ImageIcon(UIDefines.IMG_CANCEL));
		m_btnHelp.setIcon(new ImageIcon(UIDefines.IMG_HELP));

		for (int iPanel = 0; iPanel < panels.length; iPanel++)
		{
			addPage(panels[iPanel]);
		}
	}

	public PropertyDialog2(MainFrame frame, DataObject dataObject, String title, String status, IPropertyPage[] panels, boolean specialCancel)
	{
		this(frame, dataObject, title, status, panels);

		// Clearing the flag lets the cancel button reach eventCancel when specialCancel is true; a
		// successful save sets it again.
		m_specialCancelFired = false;
		m_specialCancel = specialCancel;

		if (specialCancel)
		{
			// Closing the window calls eventCancel on every close, without checking
			// m_specialCancelFired.
			addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowClosing(WindowEvent e)
				{
					eventCancel();
					super.windowClosing(e);
				}
			});
		}
		else
		{
			this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}

		setResizable(true);
	}

	public void addPage(IPropertyPage page)
	{
		// The tab shows the page's JPanel, while the page object itself goes into m_vecPanels.
		m_tabPanel.addTab(page.getTabName(), new ImageIcon(page.getIconPath()), page.getJPanel());

		page.setPropertyPeer(this);
		m_vecPanels.addElement(page);

		// The flag only accumulates here: one writable page keeps Save enabled however many
		// read-only pages follow.
		m_isModifiable |= !page.isReadOnly();

		m_btnSaveClose.setEnabled(m_isModifiable);
		m_textName.setEnabled(m_isModifiable);
		
		adjustDialogSize();
		
		// Only names registered with addDisabledTabs before this call disable the new tab;
		// addPageAtIndex makes no such check.
		if (isDisabledTab(page.getTabName()) == true)
		{
			m_tabPanel.setEnabledAt(m_tabPanel.indexOfTab(page.getTabName()), false);
		}
		

	}

	public void setDimension(int width, int height)
	{
		m_iHeight = height;
		m_iWidth = width;

		adjustDialogSize();
	}

	protected void adjustDialogSize()
	{
		// Each row of tabs adds 18 pixels: with the default 470 and two tab rows, pages, main
		// panel and tab pane are fixed at 410 by 506 and the dialog at 412 by 541.
		int iHeight = m_iHeight;
		iHeight += m_tabPanel.getTabRunCount() * 18;

		Vector vecPanels = getPanels();
		for (int i = 0; i < vecPanels.size(); i++)
		{
			// Every element of m_vecPanels must itself be a JPanel, or this cast throws
			// ClassCastException.
			JPanel page = (JPanel) vecPanels.elementAt(i);
			page.setMinimumSize(new Dimension(m_iWidth, iHeight));
			page.setPreferredSize(new Dimension(m_iWidth, iHeight));
			page.setMaximumSize(new Dimension(m_iWidth, iHeight));
		}

		m_mainPanel.setMinimumSize(new Dimension(m_iWidth, iHeight));
		m_mainPanel.setPreferredSize(new Dimension(m_iWidth, iHeight));
		m_mainPanel.setMaximumSize(new Dimension(m_iWidth, iHeight));

		m_tabPanel.setMinimumSize(new Dimension(m_iWidth, iHeight));
		m_tabPanel.setPreferredSize(new Dimension(m_iWidth, iHeight));
		m_tabPanel.setMaximumSize(new Dimension(m_iWidth, iHeight));

		this.setSize(new Dimension(m_iWidth + 2, iHeight + 35));

		// Removing and re-adding appends the tab pane again as the main panel's last child.
		m_mainPanel.remove(m_tabPanel);
		m_mainPanel.add(m_tabPanel, BorderLayout.CENTER);
	}

	public void addPageAtIndex(IPropertyPage page, int insertIndex)
	{
		m_tabPanel.insertTab(page.getTabName(), new ImageIcon(page.getIconPath()), page.getJPanel(), null, insertIndex);

		page.setPropertyPeer(this);
		// insertIndex must lie between 0 and the tab count, the range insertTab accepts, so list
		// and tabs stay aligned.
		m_vecPanels.add(insertIndex, page);

		m_isModifiable |= !page.isReadOnly();

		m_btnSaveClose.setEnabled(m_isModifiable);
		m_textName.setEnabled(m_isModifiable);

		adjustDialogSize();
	}

	public void removePage(IPropertyPage page)
	{
		m_tabPanel.remove(page.getJPanel());
		m_vecPanels.removeElement(page);

		// Removing a read-only page cannot change writability, so the flag is recomputed from the
		// remaining pages only when a writable page leaves; with none left it becomes false.
		if (!page.isReadOnly())
		{
			m_isModifiable = false;
			for (IPropertyPage pageX : m_vecPanels)
			{
				m_isModifiable |= !pageX.isReadOnly();
			}
		}

		m_btnSaveClose.setEnabled(m_isModifiable);
		m_textName.setEnabled(m_isModifiable);

		adjustDialogSize();
	}

	public void removePage(String title)
	{
		int pageIndex = m_tabPanel.indexOfTab(title);
		if (pageIndex >= 0)
		{
			// The component at that tab must be the page object itself, or this cast fails.
			IPropertyPage page = (IPropertyPage) m_tabPanel.getComponentAt(pageIndex);
			m_tabPanel.remove(page.getJPanel());
			m_vecPanels.removeElement(page);

			if (!page.isReadOnly())
			{
				m_isModifiable = false;
				for (IPropertyPage pageX : m_vecPanels)
				{
					m_isModifiable |= !pageX.isReadOnly();
				}
			}

			m_btnSaveClose.setEnabled(m_isModifiable);
			m_textName.setEnabled(m_isModifiable);

			adjustDialogSize();
		}
	}

	@Override
	public Vector<IPropertyPage> getPanels()
	{
		return m_vecPanels;
	}

	@Override
	public int getTabCount()
	{
		return m_tabPanel.getTabCount();
	}

	@Override
	public Component getComponentAt(String title)
	{
		if (m_tabPanel.indexOfTab(title) != -1)
		{
			return m_tabPanel.getComponentAt(m_tabPanel.indexOfTab(title));
		}

		return null;
	}

	@Override
	public void setEnableAt(int tabIndex, boolean enableFlag)
	{
		// Indexes at or above the tab count are ignored.
		if (tabIndex < getTabCount())
		{
			m_tabPanel.setEnabledAt(tabIndex, enableFlag);
		}
	}

	@Override
	public void setEnableAt(String title, boolean enableFlag)
	{
		if (m_tabPanel.indexOfTab(title) != -1)
		{
			m_tabPanel.setEnabledAt(m_tabPanel.indexOfTab(title), enableFlag);
		}
	}

	public void movePageUp(IPropertyPage page)
	{
		// Moves the page one tab toward the end: for A, B, C, moving A removes it to leave B, C
		// and reinserts at 1, giving B, A, C; the last tab stays put.
		int currIndex = m_tabPanel.indexOfComponent(page.getJPanel());
		if (currIndex >= 0 && currIndex < m_tabPanel.getTabCount() - 1)
		{
			removePage(page);
			addPageAtIndex(page, currIndex + 1);
		}
	}

	public void movePageDown(IPropertyPage page)
	{
		// Moves the page one tab toward the start: for A, B, C, moving C reinserts it at 1, giving
		// A, C, B; the first tab stays put.
		int currIndex = m_tabPanel.indexOfComponent(page.getJPanel());
		if (currIndex > 0)
		{
			removePage(page);
			addPageAtIndex(page, currIndex - 1);
		}
	}

	/**
	 * Empty here. With specialCancel set, closing the window calls this, and so does the cancel
	 * button until a save has committed, so a subclass decides what cancel does.
	 */
	public void eventCancel()
	{

	}

	@Override
	public void eventSaveAndClose()
	{
		//
		// Validate the data before we save
		//
		for (int iPanel = 0; iPanel < m_vecPanels.size(); iPanel++)
		{
			IPropertyPage page = m_vecPanels.elementAt(iPanel);
			boolean canSave = page.validateData(m_mainFrame);

			// The first page that rejects its data ends the save with nothing written and the
			// dialog still open.
			if (!canSave)
			{
				return;
			}
		}

		//
		// Try.. we actually save the data here
		//
		DataAccess dataAccess = m_mainFrame.getDataAccess();
		try
		{
			// Page saves and the rename share this transaction, so a failure in any of them rolls
			// back the others.
			dataAccess.beginTransaction("Edit properties");

			for (int iPanel = 0; iPanel < m_vecPanels.size(); iPanel++)
			{
				IPropertyPage page = m_vecPanels.elementAt(iPanel);
				page.saveData();
			}

			if (m_dataObject != null && !(m_dataObject instanceof Device))
			{
				m_dataObject.fromString(m_textName.getText());
			}

			dataAccess.commit();
			m_specialCancelFired = true;
			dispose();
		}
		catch (Exception ex)
		{
			// After a rollback the dialog stays open so the user can try again.
			dataAccess.rollback();
			Log.error("PropertyDialog2 Error: " + ex);
			ex.printStackTrace();
		}
	}
	
	protected Vector	m_disabledTabs = new Vector();
	
	/**
	 *  Marks a tab name as disabled; isDisabledTab checks whether a tab name
	 *  has been marked this way.
	 * @param tabName name of the tab to disable
	 */
	public void addDisabledTabs(String tabName)
	{
		m_disabledTabs.add(new String(tabName));
	}
	
	public boolean isDisabledTab(String tabName)
	{
		boolean retval = false;
		// Compares case-insensitively and stops at the first match, so "General" matches a stored
		// "GENERAL".
		for (int i = 0; i < m_disabledTabs.size() && retval == false; i++)
		{
			if (true == ((String) m_disabledTabs.elementAt(i)).equalsIgnoreCase(tabName))
			{
				retval = true;
			}
		}
		return retval;
	}


	@Override
	void m_btnCancel_actionPerformed(ActionEvent e)
	{
		// Only a dialog built with specialCancel true, before a successful save, reaches
		// eventCancel; every other case disposes.
		if (!m_specialCancelFired && m_specialCancel)
		{
			eventCancel();
		}
		else
		{
			dispose();
		}
	}

	/**
	 * Stored only; nothing resizes until adjustDialogSize runs, which setDimension does at once.
	 */
	public void setDialogHeight(int iHeight)
	{
		this.m_iHeight = iHeight;
	}

	public void setDialogWidth(int iWidth)
	{
		this.m_iWidth = iWidth;
	}
}
