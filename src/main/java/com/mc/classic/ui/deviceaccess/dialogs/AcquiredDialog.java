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
	private Box   horizontalBox1 ;
	private Box   horizontalBox2 ;
	/**
	 * Field initializers run after the DialogBase constructor, so the content pane already exists
	 * when this is read.
	 */
	private Container c = getContentPane();
	private FlowLayout layout = new FlowLayout(FlowLayout.CENTER);
	
	
	/**
	 * Builds a modal dialog titled with the device name. The owner comes from ObjectMother, not
	 * from m_mainframe, which is only stored.
	 */
	public AcquiredDialog(LegacyDeviceModel mDeviceModel, MainFrame m_mainframe) {
		super(ObjectMother.getInstance().getMainFrame(),
				Messages.MSG_COMPONENT_DEVICE_2 + mDeviceModel.getDeviceName(),
				true, true);
		
		mainframe = m_mainframe;
		m_legacyDeviceModel = mDeviceModel;
		c.setLayout(layout);
        setSize(300, 140);
        // Both calls are protected and run from the constructor, so a subclass override runs
        // before that subclass's own fields are initialized.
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
	
	
	/**
	 * Layout: the icon on the left, a 10px gap, then the name stacked over the status text. The OK
	 * button sits below, after a 10px vertical gap.
	 */
	protected void initialize() {
		
		Icon deviceIcon = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceImageIcon(m_legacyDeviceModel);
		
		deviceIconLabel = new JLabel(deviceIcon);
		deviceIconLabel.setText("");
		
		DeviceNameLable = new JLabel();
		DeviceNameLable.setFont(new Font("Arial", Font.BOLD, 14));
		DeviceNameLable.setText(m_legacyDeviceModel.getDeviceName()+ " ");
		
		JLabel DeviceNameLable1 = new JLabel();
		DeviceNameLable1.setText("<html></n> acquired.</html> ");
		DeviceNameLable1.setFont(new Font("Arial", Font.BOLD, 14));
		DeviceNameLable1.setForeground(new Color(0, 150, 0));
		
	    okButton = new JButton();
	    okButton.addActionListener(new ActionListener() {

	      // OK only closes the dialog and records no result.
	      public void actionPerformed(ActionEvent e) {
	        
	    	  dispose();
	        
	      }
	    });
	    
	  
	    
			Box.createHorizontalBox();
			okButton.setText("OK");
		
		 Box  outer=Box.createVerticalBox();
		 
		    Box  outer1 = Box.createHorizontalBox();
		    Box  outer2 = Box.createHorizontalBox();
		 
		    okButtonHorizontalBox = Box.createHorizontalBox();
		
		    horizontalBox1 = Box.createHorizontalBox();
		    horizontalBox2 = Box.createVerticalBox();
		    
		    horizontalBox1.add(deviceIconLabel);
		    horizontalBox2.add(DeviceNameLable);
		    horizontalBox2.add(DeviceNameLable1);
		   
			outer1.add(horizontalBox1);
			outer1.add(Box.createHorizontalStrut(10));
			outer1.add(horizontalBox2);
			
			outer2.add(okButton);
		
			outer.add(outer1);
			outer.add(Box.createVerticalStrut(10));
			outer.add(outer2);
				
		    c.add(outer);
	    
	}

	
}
