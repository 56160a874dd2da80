/*
 * Shows the wait-list-full dialog: each device the ensemble manager reports as waiting is drawn as
 * a clickable ImagePanel with its name above it, and clicking toggles that panel's selection. The
 * stop button is enabled only while at least one panel is selected, and on confirmation it sends
 * an unqueue request for each selected device. Both buttons dispose the dialog, and cancelFlag
 * records the outcome for callers to read through isCancelFlag afterwards.
 */
package com.mc.classic.ui.deviceaccess.dialogs;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.dialogs.DialogBase;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class FinalWaitDialog extends DialogBase {
	
	private MainFrame m_MainFrame;
	private JLabel  yourWaitListLabel_1 ;
	private JLabel   youCanHaveLabel_1 ;
	private JLabel   toAddAnotherLabel ;
	private JLabel   clickOnDevicesLabel ;
	private JLabel deviceName = null;
	private JPanel m_waitListPanel;
	private final JButton stopWaitForButton;
	private final JButton cancelButton;
	/**
	 * Holds every ImagePanel built by populateWaitPanel, in wait-list order; the click listener,
	 * the stop button and registerListener all walk this list.
	 */
	private List<ImagePanel> imagePanels = new ArrayList<ImagePanel>();
	/**
	 * Starts true, so closing the window without either button reads as cancelled; only a
	 * confirmed stop sets it false.
	 */
	private boolean cancelFlag=true;
	
	private Box   messageBox; 
	private Box   deviceBox;
	private Box   deviceHolderBox;
	private Box   waitSlotPanelBox; 
	private Box buttonBox ;
	private List<ImagePanel> stopDevice ;
	private 	Container c = getContentPane();
	/**
	 * Declared after c, because field initializers run in order and BoxLayout must be given the
	 * container it lays out.
	 */
	private BoxLayout	layout	= new BoxLayout(c, BoxLayout.Y_AXIS);
	
	public FinalWaitDialog(MainFrame mainFrame){
		super(mainFrame,Messages.MSG_COMPONENT_WAIT_LIST_IS_FULL, true, true);
		setResizable(false);
		c.setLayout(layout);
		setSize(340, 350);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		centerInParent();
		
		m_MainFrame = mainFrame;
		
		// Box
		 messageBox= Box.createVerticalBox();
		 messageBox.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		 // A 1-pixel gray bottom edge separates the messages from the device list.
		 messageBox.setBorder(new MatteBorder (0,0,1,0, SystemColor.GRAY));
		 
		 deviceBox = Box.createVerticalBox();
		 deviceHolderBox = Box.createHorizontalBox();
		 buttonBox = Box.createHorizontalBox();

		 yourWaitListLabel_1 = new JLabel();
		 yourWaitListLabel_1.setText(Messages.MSG_COMPONENT_HTMLFONT_SIZE4BNBSPNBSP_YOUR_WAIT_LIST_IS_FULLBFONTHTML);
		 youCanHaveLabel_1 = new JLabel();
		 youCanHaveLabel_1.setText(Messages.MSG_COMPONENT_HTMLNBSPNBSP_YOU_CAN_HAVE_UPTO_3_DEVICES_IN_YOUR_WAIT_LISTHTML);
		 toAddAnotherLabel = new JLabel();
		 toAddAnotherLabel.setText(Messages.MSG_COMPONENT_HTMLNBSPNBSP_TO_ADD_ANOTHER_DEVICE_TO_YOUR_LIST_YOU_NEED_TO_OPEN_A_SLOTBR_BRH);
		 clickOnDevicesLabel = new JLabel();
		 clickOnDevicesLabel.setText(Messages.MSG_COMPONENT_HTMLFONT_SIZE3BNBSPNBSP_CLICK__ON_DEVICES_YOU_WANT_TO_STOP_WAITING_FORBFO);
		 clickOnDevicesLabel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		 
		 stopWaitForButton = new JButton();
		 stopWaitForButton.setText(Messages.MSG_COMPONENT_STOP_WAIT_FOR_SELECTED_DEVICES);
		 // Starts disabled because no panel is selected yet; the panel click listener turns it on
		 // and off.
		 stopWaitForButton.setEnabled(false);
		 
		 cancelButton = new JButton();
		 cancelButton.setText(Messages.MSG_COMPONENT_CANCEL_35);
		 
		 m_waitListPanel = new JPanel();
		
		 stopWaitForButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				
				// A fresh list per click, filled in panel order with the panels selected at that
				// moment.
				stopDevice = new ArrayList<ImagePanel>();
				for (ImagePanel waitPanel: imagePanels) {
					if (waitPanel.isSelected()) {
						
						stopDevice.add( waitPanel);
						
					}
				}
				
				// Builds one bold HTML line per selected device: for Scope and Meter it becomes "
				// <br><B>Scope</B><br><B>Meter</B>". That text is placed between the message
				// prefix and the closing </html> tag.
				String devices = " ";
				int i=0;
					for(ImagePanel im: stopDevice)	{
					
					devices = devices + "<br><B>"+im.getDeviceModel().getDeviceName()+ "</B>";
					  i++;	
				
				}
					
				
				
				Object messageObject=Messages.MSG_COMPONENT_HTMLARE_YOU_SURE_YOU_WANT_TO_STOP_WAITING_FOR+devices+" </html>";
				
				int selectedChoice = JOptionPane.showConfirmDialog(
						m_waitListPanel, messageObject, 
						"Stop Wait Confirmation", JOptionPane.YES_NO_OPTION);
				// Only Yes unqueues; No or closing the confirmation sets the flag back to true,
				// and the dialog is disposed in every case.
				if (selectedChoice == JOptionPane.YES_OPTION) {
					
					for(ImagePanel imagePane: stopDevice)	{
						
						imagePane.getDeviceModel().getDeviceIF().deviceUnqueueRequest();
						// If Yes is chosen with nothing in stopDevice, this line never runs and
						// the flag keeps its previous value.
						setCancelFlag(false);
						
				}
				}
				else
				{
					setCancelFlag(true);
				}
				
				dispose();
			
			}
		});
		 
		 
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				
				setCancelFlag(true);
				dispose();
			}
		});
		 
		 
		 messageBox.add(yourWaitListLabel_1);
		 messageBox.add(Box.createVerticalStrut(10));
		 messageBox.add(youCanHaveLabel_1);
		 messageBox.add(Box.createVerticalStrut(5));
		 messageBox.add(toAddAnotherLabel);
		 deviceHolderBox.add(m_waitListPanel);
		 deviceBox.add(clickOnDevicesLabel);
		 deviceBox.add(Box.createVerticalStrut(5));
		 deviceBox.add(deviceHolderBox);
		 buttonBox.add(cancelButton);
		 buttonBox.add(Box.createHorizontalStrut(15));
		 buttonBox.add(stopWaitForButton);
		 
		 c.add(Box.createVerticalStrut(5));
		 c.add(messageBox);
		 c.add(Box.createVerticalStrut(10));
	     c.add(deviceBox);
	     c.add(buttonBox);
	     c.add(Box.createVerticalStrut(10));
		
		populateWaitPanel();
		
	}
	
	private void populateWaitPanel() {
		// A raw Vector from the ensemble manager. Each element is cast to DeviceIF, and its device
		// ID is used to look up the model that supplies the name and icon.
		Vector Devices = m_MainFrame.getEnsembleManager().getWaitingDevices();
		
		
	for (int i = 0; i <Devices.size(); i++) {
			
		LegacyDeviceModel  m_deviceModel =ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(((DeviceIF)Devices.get(i)).getDeviceID());
	String deviceName1 = m_deviceModel.getDeviceName();
	
	
	// device name is shown on two lines, split at the first space
	String[] temp = deviceName1.split(" ", 2);
	// split(" ", 2) breaks at the first space only, so the rest stays on the second line. "Lab Scope 2"
	// shows "Lab" / "Scope 2". An empty name gives one empty line.
	deviceName = new JLabel(
			"<html><font size=2><B><p align='center'>" + temp[0] +
					"</p><p align='center'>" + (temp.length > 1 ? temp[1] : "") + "</p></B></font></html>");
	deviceName.setAlignmentX(JComponent.CENTER_ALIGNMENT);
	deviceName.setHorizontalAlignment(SwingConstants.CENTER);
		 ImagePanel imagePanel = new ImagePanel(m_deviceModel,m_MainFrame);
		 imagePanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		 imagePanels.add(imagePanel);
		
		 	imagePanel.registerListener(new ActionListener(){

			
			public void actionPerformed(ActionEvent e) {
				
				((ImagePanel) e.getSource()).toggleSelected();
				
				//Enable Button
				for(ImagePanel imgPanel: imagePanels)
				{
					if(imgPanel.isSelected())
					{
						stopWaitForButton.setEnabled(true);
						return;
					}
				}
				stopWaitForButton.setEnabled(false);
			}
			});
		 

		 waitSlotPanelBox=Box.createVerticalBox();
		 waitSlotPanelBox.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		 // Each device gets its own 90 by 160 column with the two-line name above its image panel.
		 waitSlotPanelBox.setPreferredSize(new Dimension(90, 160));
		 waitSlotPanelBox.add(deviceName);
		 waitSlotPanelBox.add(imagePanel);
		 m_waitListPanel.add(waitSlotPanelBox);
		
	
		
		}
	}
	
	/**
	 * Adds the listener to each panel built so far, and all panels are built in the constructor. A
	 * listener added this way therefore runs after the toggle listener and sees the
	 * already-changed selection.
	 */
	public void registerListener(ActionListener listener){
		
		
		for(ImagePanel panel :imagePanels){
			
			panel.registerListener(listener);
		}
		
	}
	
	public boolean isCancelFlag() {
		return cancelFlag;
	}
	public void setCancelFlag(boolean cancelFlag) {
		this.cancelFlag = cancelFlag;
	}

}
