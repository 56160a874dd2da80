/*
 * Builds an internal frame on the main frame's desktop pane, with a toolbar holding Save, Cancel,
 * Help and a label field, and a tab pane filling the rest. Save calls eventSaveAndClose, empty
 * here, so subclasses supply the saving; Cancel disposes the frame and Help opens the user guide.
 * Accessors hand out the tab pane, toolbar slots, save button and label field so callers can fill
 * the frame after it is built. The static incControl and decControl helpers step a numeric text
 * field while keeping it at zero or above.
 */
package com.mc.classic.ui.components.property;

import com.borland.jbcl.layout.XYLayout;
import com.mc.common.Log;
import com.mc.common.lookup.UserDocumentType;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.studio.views.frame.DCInternalFrame;
import com.mc.studio.views.menubar.actions.ShowHelp;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.components.panels.GradientToolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

public class PropertyInternalFrame extends DCInternalFrame
{
	JPanel m_mainPanel = new JPanel();
	XYLayout xYLayout1 = new XYLayout();


	GradientToolbar m_buttonToolbar;
	JButton m_btnSaveClose = new JButton();
	JButton m_btnCancel = new JButton();
	JTabbedPane m_tabPanel = new JTabbedPane();

	JLabel m_labelName = new JLabel();
	JTextField m_textName = new JTextField();
	JLabel m_labelStatus = new JLabel();
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;


	JButton m_btnHelp = new JButton();
	/**
	 * Starting minimum and preferred size of the main panel.
	 */
	private int m_dialogWidth = 400;
	private int m_dialogHeight = 330;

	MainFrame m_mainFrame;

	public PropertyInternalFrame(MainFrame frame, String title)
	{
		super(frame.getDesktopPane(), title, false,  true);
		setFrameIcon(new ImageIcon(UIDefines.APP_SMALL_ICON));

		m_mainFrame = frame;

		// If jbInit throws, the error is logged and pack() is skipped, leaving the frame as far as
		// it got.
		try
		{
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			Log.error("PropertyDialog Error: " + ex);
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		m_buttonToolbar = new GradientToolbar(0, 0, SystemColor.controlShadow.brighter(), 0, 20, SystemColor.controlShadow);
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");

		m_btnSaveClose.setText(Messages.MSG_COMPONENT_SAVE_AND_CLOSE_3);
		m_btnSaveClose.setOpaque(false);
		m_btnSaveClose.setMnemonic(KeyEvent.VK_S);
		m_btnSaveClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_btnSaveClose_actionPerformed(e);
			}
		});
		m_btnCancel.setText(Messages.MSG_COMPONENT_CANCEL_10);
		m_btnCancel.setOpaque(false);
		m_btnCancel.setMnemonic(KeyEvent.VK_C);
		m_btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_btnCancel_actionPerformed(e);
			}
		});

		m_buttonToolbar.setFloatable(false);
		m_buttonToolbar.setRollover(true);
		m_buttonToolbar.setBorder(new MatteBorder(0, 0, 1, 0, SystemColor.controlDkShadow));
		m_labelName.setHorizontalAlignment(SwingConstants.RIGHT);
		m_labelName.setText(Messages.MSG_COMPONENT_LABEL_2);
		m_labelStatus.setBackground(Color.lightGray);
		m_labelStatus.setText(Messages.MSG_COMPONENT_STATUS_MESSAGE_3);
		m_textName.setToolTipText(Messages.MSG_COMPONENT_THIS_IS_THE_DISPLAY_NAME_3);
		m_textName.setPreferredSize(new Dimension(115, 20));
		m_textName.setMaximumSize(new Dimension(115, 20));
		xYLayout1.setWidth(400);
		xYLayout1.setHeight(400);
		m_mainPanel.setMinimumSize(new Dimension(m_dialogWidth, m_dialogHeight));
		m_mainPanel.setPreferredSize(new Dimension(m_dialogWidth, m_dialogHeight));

		m_btnHelp.setText(Messages.MSG_COMPONENT_HELP_3);
		m_btnHelp.setOpaque(false);
		m_btnHelp.setMnemonic(KeyEvent.VK_H);
		m_btnHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_btnHelp_actionPerformed(e);
			}
		});
		this.setResizable(false);
		this.getContentPane().add(m_mainPanel, BorderLayout.CENTER);

		// The toolbar sits at NORTH and the tab pane takes CENTER.
		m_mainPanel.setLayout(new BorderLayout());
		m_mainPanel.add(m_buttonToolbar, BorderLayout.NORTH);
		m_buttonToolbar.add(m_btnSaveClose);
		m_buttonToolbar.addSeparator();
		m_buttonToolbar.add(m_btnCancel);
		m_buttonToolbar.addSeparator();

		m_buttonToolbar.add(m_btnHelp);
		m_buttonToolbar.addSeparator();
		m_buttonToolbar.add(Box.createHorizontalStrut(5));
		m_buttonToolbar.setAutoscrolls(true);

		JPanel labelPanel = new JPanel();
		labelPanel.setOpaque(false);
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
		labelPanel.add(Box.createHorizontalStrut(10));
		labelPanel.add(m_labelName);
		labelPanel.add(Box.createHorizontalStrut(4));
		labelPanel.add(m_textName);
		labelPanel.add(Box.createHorizontalStrut(2));

		// The label and its field live inside the toolbar, after Help and its strut, not in a row
		// of their own.
		m_buttonToolbar.add(labelPanel);
		
		m_mainPanel.add(m_tabPanel, BorderLayout.CENTER);

	}

	//Close
	void m_btnSaveClose_actionPerformed(ActionEvent e)
	{
		eventSaveAndClose();
	}

	//Cancel
	void m_btnCancel_actionPerformed(ActionEvent e)
	{
			disposeFrame();
	}

	/**
	 * Hook for the Save button; nothing here closes the frame, so a subclass must dispose it
	 * itself after saving.
	 */
	public void eventSaveAndClose()
	{

	}

	/**
	 * Increment counter for target field
	 */
	public static void incControl(JTextField textControl)
	{
		// Text that does not parse counts as 0, and a negative value resets to 0 without stepping:
		// "5" becomes "6", "abc" becomes "1", "-3" becomes "0".
		int currValue = 0;

		try
		{
			currValue = Integer.parseInt(textControl.getText());
		}
		catch (Exception ex)
		{
			// No Action
		}

		if (currValue < 0)
		{
			currValue = 0;
		}
		else
		{
			currValue++;
		}

		textControl.setText(Integer.toString(currValue));
	}

	/**
	 * Decrement counter for target field
	 */
	public static void decControl(JTextField textControl)
	{
		// Values below 1, including text that does not parse, become 0, so the field never goes
		// negative: "5" becomes "4", "0" stays "0", "abc" becomes "0".
		int currValue = 0;

		try
		{
			currValue = Integer.parseInt(textControl.getText());
		}
		catch (Exception ex)
		{
			// No Action
		}

		if (currValue < 1)
		{
			currValue = 0;
		}
		else
		{
			currValue--;
		}

		textControl.setText(Integer.toString(currValue));
	}

	//Help
	void m_btnHelp_actionPerformed(ActionEvent e)
	{
		// Hands the button event to a new ShowHelp action for the user guide.
		new ShowHelp(UserDocumentType.USER_GUIDE).actionPerformed(e);
	}

	public JTabbedPane getTabbedPane()
	{
		return m_tabPanel;
	}
	
	public void addToolbarComponent(Component comp, int index)
	{
		// The index counts every toolbar child: jbInit fills positions 0 to 7 with Save,
		// separator, Cancel, separator, Help, separator, strut and label panel, so index 2 inserts
		// before Cancel.
		m_buttonToolbar.add(comp, index);
	}

	public void addToolbarComponent(Component comp)
	{
		m_buttonToolbar.add(comp);
	}

	public JButton getSaveCloseButton()
	{
		return m_btnSaveClose;
	}

	public JTextField getLabelTextField()
	{
		return m_textName;
	}

	public JButton getHelpButton()
	{
		return m_btnHelp;
	}
}
