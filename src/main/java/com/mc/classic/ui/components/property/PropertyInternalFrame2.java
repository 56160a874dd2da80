package com.mc.classic.ui.components.property;

import com.mc.common.Log;
import com.mc.common.multiplatform.MultiPlatformUtil;
import com.mc.common.resource.Messages;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.DataObject;
import com.mc.obmodel.Device;
import com.mc.obmodel.Project;
import com.mc.studio.MainFrame;
import com.mc.studio.views.frame.panes.DCModalPane;
import com.mc.test.script.ScriptComponent;
import com.mc.ui.framework.UIDefines;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * The standard properties frame for Designer objects.  To use this frame,
 * you need to do the following:
 *
 * <pre>
 * frame = new PropertyInternalFrame2(mainFrame, myDataObject, strTitle, strStatus, arrPanels);
 * frame.addPage(objectPage1);
 * frame.addPage(objectPage2);
 * ...
 * </pre>
 **/
public class PropertyInternalFrame2
    extends PropertyInternalFrame
    implements IPropertyPeer, InternalFrameListener
{
    /** The parent of the properties dialog **/
    protected MainFrame m_mainFrame;

    /** The data object from which to display the properties **/
    protected DataObject m_dataObject = null;

    /** A list of the panels added to the dialog box **/
    protected Vector<IPropertyPage> m_vecPanels = new Vector<IPropertyPage>();

    /** Used to track if the special cancel method has been fired once **/
    protected boolean m_specialCancelFired = true;

    /** Boolean to determine if the special cancel method should be used or not **/
    protected boolean m_specialCancel = false;

    /** The height of the properties dialog **/
    protected int m_iHeight = 540;

    /** The width of the properties dialog **/
    protected int m_iWidth = 480;

    /** The needed dimension to adjust to xp theme **/
    private static final int XP_THEME_DELTA = 30;

    /** Boolean to determine if the dialog is modal or not **/
    private boolean m_modal;

    /** The script component **/
    private ScriptComponent m_scriptComponent;

    /**
     * This indicates whether any panels are editable.  The default is False,
     * and if any modifiable panels are added this becomes True.
     **/
    protected boolean m_isModifiable = false;

    /**
     * The standard constructor for the properties dialog.  This must be called with the data
     * object that the dialog is associated with, the real name of the dialog, and the
     * status text (usually type of the data object).
     *
     * @param parent	the parent frame of the properties dialog
     * @param obj		the data object that the dialog is associated with
     * @param strTitle	the real name of the dialog or NULL for default
     * @param strStatus	the status text of the dialog or NULL for default
     * @param arrPanels	the initial property panels to add
     **/
    public PropertyInternalFrame2(MainFrame parent, DataObject obj, String strTitle, String strStatus, IPropertyPage[] arrPanels)
    {
        // Delegates with modal false. This path registers no special-cancel listener and sets no
        // default close operation.
        this(parent, obj, false, strTitle, strStatus, arrPanels);
    }

    /**
     * The standard constructor for the properties dialog.  This must be called with the data
     * object that the dialog is associated with, the real name of the dialog, and the
     * status text (usually type of the data object).
     *
     * @param mainFrame	the parent frame of the properties dialog
     * @param obj		the data object that the dialog is associated with
     * @param modal		whether the dialog is modal
     * @param strTitle	the real name of the dialog or NULL for default
     * @param strStatus	the status text of the dialog or NULL for default
     * @param arrPanels	the initial property panels to add
     **/
    public PropertyInternalFrame2(MainFrame mainFrame, DataObject obj, boolean modal, String strTitle, String strStatus, IPropertyPage[] arrPanels)
    {
        super(mainFrame, strTitle);
        m_mainFrame = mainFrame;
        m_dataObject = obj;
        m_modal = modal;

        // Adjust for XP theme if on Windows XP
        if (MultiPlatformUtil.OPERATINGSYSTEM == MultiPlatformUtil.OS.WINDOWS &&
          Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive")))
        {
            // The desktop property may be null on non-XP setups, and Boolean.TRUE.equals treats
            // that as false. With the theme active, the defaults become 510 x 570.
            m_iWidth += XP_THEME_DELTA;
            m_iHeight += XP_THEME_DELTA;
        }

        // Set the dialog name and status text fields
        if (obj != null)
        {
            m_textName.setText(obj.toString());
        }
        else if (m_scriptComponent != null)
        {
            m_textName.setText(m_scriptComponent.toString());
        }

        // If the data object is a Project or Device, disable the name field
        if ( (m_dataObject != null) && (((m_dataObject instanceof Device) || (m_dataObject instanceof Project))) )
        {
            // Devices and Projects keep their name. The field is read-only even when editable
            // pages enable it.
            m_textName.setEditable(false);
        }

        // Set the status text if provided, otherwise don't display it
        if (strStatus != null)
        {
            m_labelStatus.setText(strStatus);
        }
        else
        {
            // A null status hides the label rather than showing an empty line.
            m_labelStatus.setVisible(false);
        }

        // Set icons
        m_btnSaveClose.setIcon(new ImageIcon(UIDefines.IMG_SAVE));
        m_btnCancel.setIcon(new ImageIcon(UIDefines.IMG_CANCEL));
        m_btnHelp.setIcon(new ImageIcon(UIDefines.IMG_HELP));

        // Add the initial panels
        for (int iPanel = 0; iPanel < arrPanels.length; iPanel++)
        {
            // arrPanels must not be null. An empty array adds no pages and leaves the frame at its
            // superclass size.
            addPage(arrPanels[iPanel]);
        }

        final InternalFrameAdapter myFrameAdapter = new InternalFrameAdapter()
        {
            /**
             * Invoked when a internal frame is in the process of being closed.
             * The close operation can be overridden at this point.
             * @param e
             */
            public void internalFrameClosing(InternalFrameEvent e)
            {
                // m_modal is read when the frame closes, not when the listener is created. A value
                // assigned after construction, as the eight-argument constructor does, still
                // decides whether the modal pane is removed.
                if (m_modal)
                {
                    // remove the modal pane
                    DCModalPane modalPane = m_mainFrame.getModalPane();
                    if (modalPane != null)
                    {
                        modalPane.removeModalPane();
                    }
                }
            }
        };

        addInternalFrameListener(myFrameAdapter);

        // layout the components
        doLayout();

        // Size check
        Dimension dimSize = getSize();
        // Once the initial pages are added, this is the size set by the last adjustDialogSize.
        // Making it the minimum lets the user enlarge the frame but not shrink it below that.
        setMinimumSize(dimSize);
        setPreferredSize(dimSize);

        setResizable(true);
    }

    /**
     * The standard constructor for the properties dialog.  This must be called with the data
     * object that the dialog is associated with, the real name of the dialog, and the
     * status text (usually type of the data object).
     *
     * @param parent	the parent frame of the properties dialog
     * @param obj		the data object that the dialog is associated with
     * @param strTitle	the real name of the dialog or NULL for default
     * @param strStatus	the status text of the dialog or NULL for default
     * @param arrPanels	the initial property panels to add
     * @param specialCancel	boolean to determine if the special cancel mode should be used or not (if the dialog has been modified, and the cancel button is pressed, the dialog asks the user if they really want to exit, and provides a cancel option)
     **/
    public PropertyInternalFrame2(MainFrame parent, DataObject obj, String strTitle, String strStatus, IPropertyPage[] arrPanels, boolean specialCancel)
    {
        // Non-modal, with the name and status labels shown.
        this(parent, obj, false, strTitle, strStatus, arrPanels, specialCancel, true);
    }

    /**
     * The standard constructor for the properties dialog.  This must be called with the data
     * object that the dialog is associated with, the real name of the dialog, and the
     * status text (usually type of the data object).
     *
     * @param mainFrame		the main frame of the studio
     * @param component		the script component
     * @param strTitle	the real name of the dialog or NULL for default
     * @param strStatus	the status text of the dialog or NULL for default
     * @param arrPanels	the initial property panels to add
     * @param specialCancel	boolean to determine if the special cancel mode should be used or not (if the dialog has been modified, and the cancel button is pressed, the dialog asks the user if they really want to exit, and provides a cancel option)
     **/
    public PropertyInternalFrame2(MainFrame mainFrame, ScriptComponent component, String strTitle, String strStatus, IPropertyPage[] arrPanels, boolean specialCancel)
    {
        super(mainFrame, strTitle);
        m_scriptComponent = component;
        m_mainFrame = mainFrame;
        m_dataObject = null;
        m_modal = false;

        // Adjust for XP theme if on Windows XP
        if (MultiPlatformUtil.OPERATINGSYSTEM == MultiPlatformUtil.OS.WINDOWS &&
          Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive")))
        {
            m_iWidth += XP_THEME_DELTA;
            m_iHeight += XP_THEME_DELTA;
        }

        // Extra room on Mac
        if (MultiPlatformUtil.OPERATINGSYSTEM == MultiPlatformUtil.OS.MAC)
        {
            // The extra 50 pixels each way is applied only in this constructor, turning 480 x 540
            // into 530 x 590.
            m_iWidth += 50;
            m_iHeight += 50;
        }

        // Set the dialog name and status text fields
        if (m_dataObject != null)
        {
            m_textName.setText(m_dataObject.toString());
        }
        else
        {
            // m_dataObject is always null in this constructor, so the name always comes from the
            // script component, which must not be null.
            m_textName.setText(m_scriptComponent.getName());
        }

        // If the data object is a Project or Device, disable the name field
        if ((m_dataObject != null) && (((m_dataObject instanceof Device) || (m_dataObject instanceof Project))))
        {
            m_textName.setEditable(false);
        }

        // Set the status text if provided, otherwise don't display it
        if (strStatus != null)
        {
            m_labelStatus.setText(strStatus);
        }
        else
        {
            m_labelStatus.setVisible(false);
        }

        // Set icons
        m_btnSaveClose.setIcon(new ImageIcon(UIDefines.IMG_SAVE));
        m_btnCancel.setIcon(new ImageIcon(UIDefines.IMG_CANCEL));
        m_btnHelp.setIcon(new ImageIcon(UIDefines.IMG_HELP));

        // Add the initial panels
        for (int iPanel = 0; iPanel < arrPanels.length; iPanel++)
        {
            addPage(arrPanels[iPanel]);
        }

        final InternalFrameAdapter myFrameAdapter = new InternalFrameAdapter()
        {
            /**
             * Invoked when a internal frame is in the process of being closed.
             * The close operation can be overridden at this point.
             * @param e
             */
            public void internalFrameClosing(InternalFrameEvent e)
            {
                if (m_modal)
                {
                    // remove the modal pane
                    DCModalPane modalPane = m_mainFrame.getModalPane();
                    if (modalPane != null)
                    {
                        modalPane.removeModalPane();
                    }
                }
            }
        };

        addInternalFrameListener(myFrameAdapter);

        // layout the components
        doLayout();

        // Size check
        Dimension dimSize = getSize();
        setMinimumSize(dimSize);
        setPreferredSize(dimSize);

        setResizable(true);
    }

    /**
     * The standard constructor for the properties dialog.  This must be called with the data
     * object that the dialog is associated with, the real name of the dialog, and the
     * status text (usually type of the data object) and a boolean to determine if the labels should be shown.
     *
     * @param parent	the parent frame of the properties dialog
     * @param obj		the data object that the dialog is associated with
     * @param modal		whether the dialog is modal
     * @param strTitle	the real name of the dialog or NULL for default
     * @param strStatus	the status text of the dialog or NULL for default
     * @param arrPanels	the initial property panels to add
     * @param specialCancel	boolean to determine if the special cancel mode should be used or not (if the dialog has been modified, and the cancel button is pressed, the dialog asks the user if they really want to exit, and provides a cancel option)
     **/
    public PropertyInternalFrame2(MainFrame parent, DataObject obj, boolean modal, String strTitle, String strStatus, IPropertyPage[] arrPanels, boolean specialCancel)
    {
        this(parent, obj, modal, strTitle, strStatus, arrPanels, specialCancel, true);
    }

    /**
     * The standard constructor for the properties dialog.  This must be called with the data
     * object that the dialog is associated with, the real name of the dialog, and the
     * status text (usually type of the data object) and a boolean to determine if the labels should be shown.
     *
     * @param parent	the parent frame of the properties dialog
     * @param obj		the data object that the dialog is associated with
     * @param modal		whether the dialog is modal
     * @param strTitle	the real name of the dialog or NULL for default
     * @param strStatus	the status text of the dialog or NULL for default
     * @param arrPanels	the initial property panels to add
     * @param specialCancel	boolean to determine if the special cancel mode should be used or not (if the dialog has been modified, and the cancel button is pressed, the dialog asks the user if they really want to exit, and provides a cancel option)
     * @param showLabels	boolean to determine of the labels should be shown (showing the name and status text for the object) or not
     **/
    public PropertyInternalFrame2(MainFrame parent, DataObject obj, boolean modal, String strTitle, String strStatus, IPropertyPage[] arrPanels, boolean specialCancel, boolean showLabels)
    {
        // This delegates down to the data-object constructor with modal false. That constructor
        // adds the initial pages, sizes the frame and registers the modal-pane listener before
        // m_modal is overwritten here.
        this(parent, obj, strTitle, strStatus, arrPanels);
        m_modal = modal;

        m_labelName.setVisible(showLabels);
        m_labelStatus.setVisible(showLabels);
        m_textName.setVisible(showLabels);

        // Only this constructor clears the flag, which starts out true. Frames built through the
        // other constructors therefore never ask for confirmation on Cancel and simply close.
        m_specialCancelFired = false;
        m_specialCancel = specialCancel;

        // With special cancel on, the X button goes through eventCancel. A closing listener runs
        // before the frame acts on its default close operation, so the DO_NOTHING_ON_CLOSE that
        // eventCancel sets keeps the frame open when the user answers No.
        if (specialCancel)
        {
            // Add a listener to the X in the upper right, so we can control it's action
            addInternalFrameListener(new InternalFrameAdapter()
            {
                public void internalFrameClosing(InternalFrameEvent e)
                {
                    eventCancel();
                    super.internalFrameClosing(e);
                }
            });
        }
        else
        {
            // Without special cancel, the X button disposes the frame at once, with no prompt.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        }
    }

    /**
     * Add a panel to the properties dialog.  This must be called for the panel to be
     * available at all.  The panel will be at the end of the list.
     *
     * @param page	the property panel to add to the dialog
     **/
    public void addPage(IPropertyPage page)
    {
        // Add the page to the tabbed window
        m_tabPanel.addTab(page.getTabName(), new ImageIcon(page.getIconPath()), page.getJPanel());

        // Set the property peer of the page to this as the parent
        page.setPropertyPeer(this);

        // Add the page to the list of managed pages
        m_vecPanels.addElement(page);

        // At least one of the pages is Editable.
        // Therefore assume the whole form is editable.
        m_isModifiable |= !page.isReadOnly();
        // m_isModifiable only ever grows in addPage. Example: adding read-only, editable,
        // read-only pages leaves it true from the second page on, and Save and the name field stay
        // enabled.
        m_btnSaveClose.setEnabled(m_isModifiable);
        m_textName.setEnabled(m_isModifiable);

        // Resize the dialog for the number of tab rows
        adjustDialogSize();

        // Disable any tabs that should be disabled
        if (isDisabledTab(page.getTabName()))
        {
            // The disabled list is checked only when a page is added. A name added to it later
            // does not disable a tab that is already present.
            m_tabPanel.setEnabledAt(m_tabPanel.indexOfTab(page.getTabName()), false);
        }
    }

    /**
     * Adjusts the dialog size if the number of tabs is too big
     */
    protected void adjustDialogSize()
    {
        // Adjust the dialog size by 18 pixels for each row that is used in the tabbed pane
        int iHeight = m_iHeight;
        // Each tab run adds 18 pixels. Example: a height of 540 with 2 runs gives 576, and the
        // frame becomes 482 x 656 for a width of 480.
        iHeight += m_tabPanel.getTabRunCount() * 18;

        // Set the dialog width/height to fix the changing number of tabs
        Vector vecPanels = getPanels();
        for (int i = 0; i < vecPanels.size(); i++)
        {
            // Each managed page object must itself be a JPanel, otherwise this cast throws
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

        // The frame is 2 pixels wider and 80 taller than the tab area.
        setSize(new Dimension(m_iWidth + 2, iHeight + 80));

        // Re-adding the tab pane at CENTER and revalidating makes the layout pick up the sizes
        // just set.
        m_mainPanel.remove(m_tabPanel);
        m_mainPanel.add(m_tabPanel, BorderLayout.CENTER);
        m_mainPanel.revalidate();
    }

    /**
     * Add a page to the properties dialog at the specified index.
     *
     * @param page	the property panel to add to the dialog
     * @param insertIndex	index to insert the page at
     **/
    public void addPageAtIndex(IPropertyPage page, int insertIndex)
    {
        // Add the page to the tabbed window
        m_tabPanel.insertTab(page.getTabName(), new ImageIcon(page.getIconPath()), page.getJPanel(), null, insertIndex);

        // Set the property peer of the page to this as the parent
        page.setPropertyPeer(this);

        // Add the page to the list of managed pages
        if (m_vecPanels.size() > insertIndex)
        {
            // The vector takes the same position as the tab when the index is in range, otherwise
            // the page is appended. insertTab has already thrown for an index beyond the tab
            // count.
            m_vecPanels.insertElementAt(page, insertIndex);
        }
        else
        {
            m_vecPanels.addElement(page);
        }

        // At least one of the pages is Editable.
        // Therefore assume the whole form is editable.
        m_isModifiable |= !page.isReadOnly();
        m_btnSaveClose.setEnabled(m_isModifiable);
        m_textName.setEnabled(m_isModifiable);

        // Resize the dialog for the number of tab rows
        adjustDialogSize();
    }

    /**
     * Remove a property panel from the dialog.
     *
     * @param page	the panel to remove from the dialog
     **/
    public void removePage(IPropertyPage page)
    {
        // Remove the page from the tabbed window
        m_tabPanel.remove(page.getJPanel());

        // Remove the page from the managed property panel list
        m_vecPanels.removeElement(page);

        // Removing a read-only page cannot change the flag. Only removing an editable page needs a
        // rescan of the remaining pages.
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

        // Adjust the dialog size to minimize the number of rows used in the tabbed pane
        adjustDialogSize();
    }

    /**
     * Remove a property panel from the dialog.
     *
     * @param strTitle	the title of the panel to remove from the dialog
     **/
    public void removePage(String strTitle)
    {
        int pageIndex = m_tabPanel.indexOfTab(strTitle);
        // An unknown title does nothing.
        if (pageIndex >= 0)
        {
            // This assumes the tab component is itself the IPropertyPage object.
            IPropertyPage page = (IPropertyPage) m_tabPanel.getComponentAt(pageIndex);
            m_tabPanel.remove(page.getJPanel());

            // Remove the page from the managed property panel list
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

            // Adjust the dialog size to minimize the number of rows used in the tabbed pane
            adjustDialogSize();
        }
    }

    /**
     * Get a vector containing all of the managed IPropertyPage objects.
     *
     * @return the vector of IPropertyPage objects for this panel
     **/
    public Vector getPanels()
    {
        // Returns the live vector, so callers see and can change the managed pages directly.
        return m_vecPanels;
    }

    /**
     * Get the number of tabs in the dialog box
     *
     * @return the number of tabs in the dialog box
     */
    public int getTabCount()
    {
        return m_tabPanel.getTabCount();
    }

    /**
     * Get the panel associated with the passed tab name
     *
     * @param strTabName	the name of the tab to extract the panel from
     * @return the desired panel associated with the passed tab name
     **/
    public Component getComponentAt(String strTabName)
    {
        if (m_tabPanel.indexOfTab(strTabName) != -1)
        {
            // Returns null when no tab has this name.
            return m_tabPanel.getComponentAt(m_tabPanel.indexOfTab(strTabName));
        }
        else
        {
            return null;
        }
    }

    /**
     * Enables the tab panel at the specified index
     *
     * @param iIndex	the index of the tab panel to enable or disable
     * @param bEnable	True to enable, False to disable
     */
    public void setEnableAt(int iIndex, boolean bEnable)
    {
        // Indexes at or beyond the tab count are ignored.
        if (iIndex < getTabCount())
        {
            m_tabPanel.setEnabledAt(iIndex, bEnable);
        }
    }

    /**
     * Enables the tab panel corresponding to the specified name
     *
     * @param strTabName	the name of the tab panel to set enabled state
     * @param bEnable	True to enable, False to disable
     */
    public void setEnableAt(String strTabName, boolean bEnable)
    {
        // An unknown tab name is ignored.
        if (m_tabPanel.indexOfTab(strTabName) != -1)
        {
            m_tabPanel.setEnabledAt(m_tabPanel.indexOfTab(strTabName), bEnable);
        }
    }

    /**
     * Move the tab panel containing the specified page one position
     * later in the list
     *
     * @param pg	the property panel to move in the list
     */
    public void movePageUp(IPropertyPage pg)
    {
        int iCurrIndex = m_tabPanel.indexOfComponent(pg.getJPanel());
        // The last page, or one not in the tab pane (-1), is left where it is.
        if (iCurrIndex >= 0 && iCurrIndex < m_tabPanel.getTabCount() - 1)
        {
            removePage(pg);
            addPageAtIndex(pg, iCurrIndex + 1);
        }
    }

    /**
     * Sets the height of the dialog
     *
     * @param iHeight	the height of the dialog
     */
    public void setDialogHeight(int iHeight)
    {
        // Takes effect at the next adjustDialogSize, that is, the next page added or removed. On
        // an active XP theme, 500 is stored as 530.
        m_iHeight = iHeight;
        // Adjust for XP theme if on Windows XP
        if (MultiPlatformUtil.OPERATINGSYSTEM == MultiPlatformUtil.OS.WINDOWS &&
          Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive")))
        {
            m_iHeight += XP_THEME_DELTA;
        }
    }

    /**
     * Sets the width of the dialog
     *
     * @param iWidth	the width of the dialog
     */
    public void setDialogWidth(int iWidth)
    {
        // Takes effect at the next adjustDialogSize. On an active XP theme, 450 is stored as 480.
        m_iWidth = iWidth;

        // Adjust for XP theme if on Windows XP
        if (MultiPlatformUtil.OPERATINGSYSTEM == MultiPlatformUtil.OS.WINDOWS &&
          Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive")))
        {
            m_iWidth += XP_THEME_DELTA;
        }
    }

    /**
     * Move the tab panel containing the specified page one position
     * earlier in the list
     *
     * @param pg	the property panel to move in the list
     */
    public void movePageDown(IPropertyPage pg)
    {
        int iCurrIndex = m_tabPanel.indexOfComponent(pg.getJPanel());
        // A page at index 0, or one not in the tab pane (-1), is left where it is.
        if (iCurrIndex > 0)
        {
            removePage(pg);
            addPageAtIndex(pg, iCurrIndex - 1);
        }
    }

    /**
     * Validates all pages, then saves them and the name field in one
     * transaction and closes the frame.  On error the transaction is rolled back.
     **/
    public void eventSaveAndClose()
    {
        // Every page is validated before anything is written. The first page that fails stops the
        // save: no transaction is started, the frame stays open and the cancel flag is unchanged.
        for (int iPanel = 0; iPanel < m_vecPanels.size(); iPanel++)
        {
            IPropertyPage page = m_vecPanels.elementAt(iPanel);
            boolean valOK = page.validateData(m_mainFrame);
            if (!valOK)
            {
                return;
            }
        }
        DataAccess dataAccess = m_mainFrame.getDataAccess();
        try
        {
            // All page saves and the name change share one transaction, so an exception from any
            // of them rolls back every earlier save too.
            dataAccess.beginTransaction("Edit properties");

            for (int iPanel = 0; iPanel < m_vecPanels.size(); iPanel++)
            {
                IPropertyPage page = m_vecPanels.elementAt(iPanel);
                page.saveData();
            }
            if (m_dataObject != null)
            {
                // The name field is written after all pages have saved, inside the same
                // transaction.
                m_dataObject.fromString(m_textName.getText());
            }
            else
            {
                if (m_scriptComponent != null)
                {
                    m_scriptComponent.fromString(m_textName.getText());
                }
            }
            dataAccess.commit();
            m_specialCancelFired = true;

            // The frame is disposed only after a successful commit. On failure it stays open for
            // another attempt.
            disposeFrame();
        }
        catch (Exception ex)
        {
            dataAccess.rollback();

            Log.error("PropertyDialog2 Error: " + ex);
            ex.printStackTrace();

            return;
        }
    }

    /**
     * Tab names in this list are matched ignoring case.
     */
    protected Vector<String> m_disabledTabs = new Vector<String>();

    /**
     * Add a tab name to the list of tabs to disable
     *
     * @param disabledTab name of tab to disable
     */
    @Override
    public void addDisabledTabs(String disabledTab)
    {
        // Duplicates are kept. They do not change the result of isDisabledTab.
        m_disabledTabs.add(disabledTab);
    }


    /**
     * Find out if the passed in tab name is supposed to be disabled
     *
     * @param strTabName	the name of the tab to check
     * @return True if the passed in tab name is supposed to be disabled, otherwise False.
     */
    @Override
    public boolean isDisabledTab(String strTabName)
    {
        for (int i = 0; i < m_disabledTabs.size(); i++)
        {
            if (m_disabledTabs.elementAt(i).equalsIgnoreCase(strTabName))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the user to confirm that the changes may be discarded, and
     * closes the frame if confirmed.
     **/
    public void eventCancel()
    {
        // This is set before the prompt so that, when called from the closing listener, any answer
        // other than Yes leaves the frame open.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // 0 is JOptionPane.YES_OPTION. No (1) or dismissing the prompt (-1) keeps the frame and
        // its unsaved edits.
        if (0 == JOptionPane.showConfirmDialog(m_mainFrame,
          Messages.MSG_COMPONENT_YOUR_CHANGES_WILL_BE_LOST_ARE_YOU_SURE_YOU_WANT_TO_EXIT__2,
          Messages.MSG_COMPONENT_CLOSE_3,
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE))
        {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            disposeFrame();
        }
    }

    void m_btnCancel_actionPerformed(ActionEvent e)
    {
        // The prompt appears only in special-cancel mode and only until a save has committed.
        // After a failed save, Cancel still asks before closing.
        if (!m_specialCancelFired && m_specialCancel)
        {
            eventCancel();
        }
        else
        {
            disposeFrame();
        }
    }

    /**
     * Invoked when an internal frame has been closed.
     *
     * @param event the internal frame which the listener
     *                   is observing
     */
    public void internalFrameClosed(InternalFrameEvent event)
    {
        // Each managed page gets cleanup once the frame has closed, before the superclass
        // handling.
        for (IPropertyPage page : m_vecPanels)
        {
            page.cleanup();
        }
        super.internalFrameClosed(event);
    }
}
