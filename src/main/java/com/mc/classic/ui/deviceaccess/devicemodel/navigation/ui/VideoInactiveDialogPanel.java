/*
 * Builds a small bordered notice panel that tells the user the device appears to be asleep,
 * followed by a lock icon, a "don't show again" checkbox and a close button. The checkbox listener
 * keeps m_checkBoxSelected in step with the box. The close button reads that flag to decide
 * whether to persist the mute setting, and then hides the panel instead of disposing it.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.classic.ui.components.phone.PhoneOuterPanel;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.common.Config;
import com.mc.common.Log;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.Document;

import net.miginfocom.swing.MigLayout;

public class VideoInactiveDialogPanel extends JPanel 
{
	private static final long serialVersionUID = -5088951689168412151L;
	private static final Dimension s_textPaneMaximumSize = new Dimension(160, 150);
	private static final Color 		s_backgroundColor = new Color( 232, 237, 233);
	private static final Color		s_borderColor =new Color( 192, 192, 192);
	private MainFrame 				m_mainFrame;
	private boolean 				m_checkBoxSelected = false;
	private JCheckBox				m_doNotShowCheckbox;

	public VideoInactiveDialogPanel(MainFrame mainFrame, DeviceIF deviceIF, LegacyDeviceModel legacyDeviceModel, PhoneOuterPanel phoneOuterPanel) 
	{
		m_mainFrame = mainFrame;
		init();
    }

	private void init()
	{
		// One centered column with 5-pixel side gaps, and three top-aligned rows for the text, the
		// checkbox and the button, separated by 10-pixel gaps.
		setLayout( new MigLayout("", "5[center]5", "5[top]10[top]10[top]5"));
		setBorder( BorderFactory.createLineBorder( s_borderColor));
		setBackground(s_backgroundColor);
		setOpaque( true);
		add( createTextPane(), "wrap");
		add( createCheckBox(), "wrap");
		add( createCloseButton());
	}
	
	private JComponent createTextPane()
	{
		JTextPane tPane = new JTextPane();
		tPane.setContentType( "text/html");
		tPane.setText( Messages.MSG_COMPONENT_HTMLFONT_FACESAN_SERIF_SIZE3THIS_DEVICE_APPEARS_TO_BE_ASLEEP_BECAUSE_YOUR_KEY_PR);
		tPane.setBackground( new Color( 232, 237, 233));
		Icon icon = new ImageIcon( UIDefines.IMG_DEVICE_LOCK);
		Document doc = tPane.getDocument();
		// Moving the caret to the end of the HTML document makes insertIcon append the lock icon
		// after the message text instead of placing it at the start.
		tPane.setCaretPosition( doc.getLength());
		tPane.insertIcon( icon);
		tPane.setEditable( false);
		tPane.setPreferredSize( s_textPaneMaximumSize);
		tPane.setMaximumSize( s_textPaneMaximumSize);
		return tPane;
	}
	
	private JComponent createCheckBox()
	{
			m_doNotShowCheckbox = new JCheckBox(Messages.MSG_COMPONENT_HTMLFONT_FACESAN_SERIF_SIZE3DONT_SHOW_ME_THIS_MESSAGE_AGAIN__YOU_CAN_CHANGE_TH);
			m_doNotShowCheckbox.setSelected(false);
			m_doNotShowCheckbox.setBackground( s_backgroundColor);
			m_doNotShowCheckbox.setMaximumSize( s_textPaneMaximumSize);
			m_doNotShowCheckbox.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e) 
				{
					// SELECTED gives true and DESELECTED gives false, so the flag always mirrors
					// the last reported state of the box.
					m_checkBoxSelected = e.getStateChange() != ItemEvent.DESELECTED;
				}
			});
		return m_doNotShowCheckbox;
	}
	
	private JButton createCloseButton()
	{
		JButton okButton = new JButton( Messages.MSG_COMPONENT_CLOSE_5);
		okButton.addActionListener( new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{ 
				// When the box is unchecked, closing only hides the panel and leaves the stored
				// configuration untouched.
				if ( m_checkBoxSelected) 
				{
					try
					{
						// The value is put into Config before save is called, so the saved
						// configuration already holds the mute flag; the options dialog is then
						// updated to show the same choice.
						Config.put( "MuteInactiveVideoWarning", true);
						Config.save();
						m_mainFrame.getOptionsDialog().setMuteWakeUpWarningSelected( true);
						// Both the flag and the box are cleared because the panel is only hidden,
						// so the next time it is shown it starts unchecked; on an exception this
						// reset is skipped but the panel is still hidden.
						m_checkBoxSelected = false;
						m_doNotShowCheckbox.setSelected( false);
					}
					catch( Exception ex)
					{
						Log.error( "Exception when attempting to save Mute Video Inactive Warning", ex);
					}
				}
				setVisible( false);
			}});
		return okButton;
	}
}
