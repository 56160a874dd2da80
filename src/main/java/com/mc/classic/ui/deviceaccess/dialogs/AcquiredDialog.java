/*
 * Shows a dialog reporting a device as acquired: the device's image beside its name, a green
 * acquired line below the name, and an OK button that closes the dialog. The constructor sets a
 * centered FlowLayout on the content pane and a fixed size, then calls initGUI and initialize in
 * that order. initialize builds the labels and boxes and adds them to the content pane.
 */
package com.mc.classic.ui.deviceaccess.dialogs;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.dialogs.DialogBase;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;

public class AcquiredDialog extends DialogBase {
	
	private JButton okButton ;
	private LegacyDeviceModel m_legacyDeviceModel;
	private MainFrame mainframe;
	private JLabel deviceIconLabel ;
	private JLabel DeviceNameLable ;
	private JLabel aquiredLabel ;
	
	
	private Box   okButtonHorizontalBox ;
	private Box   iconBox ;
	private Box   nameBox ;
	/**
	 * Field initializers run after the DialogBase constructor returns, so the content pane already
	 * exists when it is fetched here and when the FlowLayout is set on it.
	 */
	private Container c = getContentPane();
	private FlowLayout layout = new FlowLayout(FlowLayout.CENTER);
	
	
	public AcquiredDialog(LegacyDeviceModel mDeviceModel, MainFrame m_mainframe) {
		super(ObjectMother.getInstance().getMainFrame(),
				Messages.MSG_COMPONENT_DEVICE_2 + mDeviceModel.getDeviceName(),
				true, true);
		
		mainframe = m_mainframe;
		// Stored before initialize runs, because initialize reads this model for both the icon and
		// the name label.
		m_legacyDeviceModel = mDeviceModel;
		c.setLayout(layout);
        // The dialog is never packed, so this 300 by 140 size stays, and initGUI also makes it
        // non-resizable.
        setSize(300, 140);
        initGUI();
        initialize();
        
	}
	
	
	protected void initGUI(){
	    setResizable(false);
	    aquiredLabel = new JLabel();
	    aquiredLabel.setForeground(new Color(0, 128, 0));
	    aquiredLabel.setFont(new Font("Arial Black", Font.BOLD, 14));
	    aquiredLabel.setText(Messages.MSG_COMPONENT_ACQUIRED_2);
	}
	
	
	protected void initialize() {
		
		// The icon comes from the global device model support, looked up for the model stored by
		// the constructor.
		Icon deviceIcon = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceImageIcon(m_legacyDeviceModel);
		
		deviceIconLabel = new JLabel(deviceIcon);
		deviceIconLabel.setText("");
		
		DeviceNameLable = new JLabel();
		DeviceNameLable.setFont(new Font("Arial", Font.BOLD, 14));
		DeviceNameLable.setText(m_legacyDeviceModel.getDeviceName()+ " ");
		
		JLabel acquiredTextLabel = new JLabel();
		acquiredTextLabel.setText("<html></n> acquired.</html> ");
		acquiredTextLabel.setFont(new Font("Arial", Font.BOLD, 14));
		acquiredTextLabel.setForeground(new Color(0, 150, 0));
		
	    okButton = new JButton();
	    okButton.addActionListener(new ActionListener() {

	      public void actionPerformed(ActionEvent e) {
	        
	    	  // Closes the dialog and releases its window resources; OK does nothing else.
	    	  dispose();
	        
	      }
	    });
	    
	  
	    
			Box.createHorizontalBox();
			okButton.setText("OK");
		
		 // The outer vertical box stacks the content row above a 10-pixel gap and the button row.
		 // The content row holds the icon, a 10-pixel gap, then the name over the acquired text.
		 Box  outer=Box.createVerticalBox();
		 
		    Box  contentRow = Box.createHorizontalBox();
		    Box  buttonRow = Box.createHorizontalBox();
		 
		    okButtonHorizontalBox = Box.createHorizontalBox();
		
		    iconBox = Box.createHorizontalBox();
		    nameBox = Box.createVerticalBox();
		    
		    iconBox.add(deviceIconLabel);
		    nameBox.add(DeviceNameLable);
		    nameBox.add(acquiredTextLabel);
		   
			contentRow.add(iconBox);
			contentRow.add(Box.createHorizontalStrut(10));
			contentRow.add(nameBox);
			
			buttonRow.add(okButton);
		
			outer.add(contentRow);
			outer.add(Box.createVerticalStrut(10));
			outer.add(buttonRow);
				
		    c.add(outer);
	    
	}

	
}
