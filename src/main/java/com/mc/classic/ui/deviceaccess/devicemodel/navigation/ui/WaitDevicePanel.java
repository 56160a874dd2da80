/*
 * Shows a fixed-size "Waiting" list of device slots under a titled header, with a stop-waiting
 * button beneath it. The waitPanel always displays three slots: initialize fills it with
 * placeholders, addWaitSlot puts a new device slot first and drops the last slot, and
 * removeWaitSlot tops the list back up to three. waitListHashMap tracks only the real device
 * slots, and the stop button is enabled only while at least one of them is selected. Pressing the
 * stop button removes each selected slot and sends an unqueue request for its device.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.dialogs.AddedToWaitListDialog;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.painter.MattePainter;

public class WaitDevicePanel  extends JPanel
{

	private JPanel waitPanel; 
	private JButton waitstopButton;
	/**
	 * Holds only the slots made for real devices; placeholder slots are never put here, so the
	 * stop button logic sees only device entries.
	 */
	private HashMap<LegacyDeviceModel,WaitSlotPanel> waitListHashMap=new HashMap<LegacyDeviceModel,WaitSlotPanel>();
	private int max=0;
	private int count=0;
	private MainFrame mainFrame = ObjectMother.getInstance().getMainFrame();
	private int totalDeviceWaiting;
	private List<WaitSlotPanel> stopDevice;


	public WaitDevicePanel()
	{
		// A 1x1 grid lets the single titled panel fill the whole fixed 230x150 area.
		super( new GridLayout( 1, 1));
		setPreferredSize( new Dimension(230,150));
		setMinimumSize( new Dimension(230,150));
		setMaximumSize( new Dimension(230,150));
		waitPanel = new JPanel();
		waitPanel.setLayout(new FlowLayout());
		waitPanel.setPreferredSize( new Dimension(230,79));
		waitPanel.setBackground( new Color( 232, 237, 233));

		JPanel contentpane=new JPanel();
		BoxLayout layout=new BoxLayout(contentpane, BoxLayout.Y_AXIS);
		// Both gradient colors are the same light gray, so the painter fills the title bar with a
		// flat color.
		GradientPaint paint = new GradientPaint(0, 0, SystemColor.LIGHT_GRAY, 0, 0, SystemColor.LIGHT_GRAY);
		MattePainter painter = new MattePainter(paint);
		painter.setPaintStretched(true);
		waitstopButton = new JButton();
		waitstopButton.setText(Messages.MSG_COMPONENT_STOP_WAITING_2);
		waitstopButton.setAlignmentX(0.5f);
		waitstopButton.setEnabled(false);
		waitstopButton.setBackground(new Color( 232, 237, 233));
		waitstopButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e) {
				// The selected slots are collected first and removed afterwards, because
				// removeWaitSlot removes entries from waitListHashMap and doing that while
				// iterating its values would fail.
				stopDevice=new ArrayList<WaitSlotPanel>();
				for(WaitSlotPanel waitSlotPanel:waitListHashMap.values()){
					if(waitSlotPanel.isSelected()){
						stopDevice.add(waitSlotPanel);
					}
				}
				for(WaitSlotPanel waitePane:stopDevice){
					LegacyDeviceModel d=waitePane.getDeviceModel();
					removeWaitSlot(d);
					// The device's unqueue request is sent only after its slot has been taken off
					// the list.
					d.getDeviceIF().deviceUnqueueRequest();
				}
			}

		});

		contentpane.setLayout(layout);
		contentpane.setPreferredSize( new Dimension(230,100));
		contentpane.setBorder(new MatteBorder(1,0,0,0,SystemColor.LIGHT_GRAY));
		contentpane.setBackground( new Color( 232, 237, 233));
		contentpane.add(waitPanel);
		contentpane.add(waitstopButton);
		contentpane.add(Box.createVerticalStrut(8));
		JXTitledPanel waitListLabel = new JXTitledPanel(Messages.MSG_COMPONENT_WAITING,contentpane);
        // Re-add the title label to the title bar using a GridBag layout with custom insets
        JXPanel temp = (JXPanel)waitListLabel.getComponent(0);
        // The title bar's first child is taken to be its JLabel; it is removed and added back
        // under GridBag constraints so the title gets 4-pixel top and bottom and 2-pixel left
        // insets and stretches horizontally.
        JLabel label=(JLabel)temp.getComponent(0);
        temp.remove(0);
        temp.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 2, 4, 0);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx=1;
        c.gridy=0;
        c.gridheight=1;
        c.gridwidth=1;
        c.weightx=1.0;
		c.weighty=1.0;
    
        temp.add(label,c);
       
		waitListLabel.setBackground(SystemColor.LIGHT_GRAY);
		waitListLabel.setTitleForeground(Color.black);
		waitListLabel.setTitleFont(new Font("SansSerif", Font.BOLD, 11));
		waitListLabel.setTitlePainter(painter);
		waitListLabel.setBorder(new LineBorder(new Color( 232, 237, 233)));

		add(waitListLabel);
		initialize();
	}

	public void addWaitSlot(LegacyDeviceModel deviceModel){

		for(WaitSlotPanel onPane : waitListHashMap.values()){
			if(onPane.getDeviceModel()!=null){
				// Duplicates are detected by device ID rather than by map key, so a different
				// model object for a device that is already waiting is ignored, and no dialog is
				// shown for it.
				if(onPane.getDeviceModel().getDeviceID()==deviceModel.getDeviceID()){
					return;
				}
			}
		}

		WaitSlotPanel waitSlotPanel=new WaitSlotPanel(deviceModel,mainFrame,false, false, false);
		waitListHashMap.put(deviceModel, waitSlotPanel);
		// Drop the last slot and put the new one first, keeping the slot count fixed
		Component[] c = waitPanel.getComponents();
		// Relies on waitPanel never being empty. initialize adds three slots, and every removal
		// adds a placeholder back when fewer than three remain, so the count stays three.
		WaitSlotPanel last=(WaitSlotPanel) c[c.length-1];
		waitPanel.remove(last);
		waitPanel.add(waitSlotPanel,0);
		waitPanel.revalidate();
		// The confirmation dialog appears only when a slot was actually added; the duplicate case
		// returned above.
		AddedToWaitListDialog addedToWaitDialog = new AddedToWaitListDialog(deviceModel.getDevice());
		addedToWaitDialog.setVisible(true);
		waitSlotPanel.registerListener(new ActionListener() {

			// A click toggles the clicked slot, then the stop button is enabled as soon as any
			// tracked slot is found selected, or disabled if none is.
			public void actionPerformed(ActionEvent e) {
				((WaitSlotPanel)e.getSource()).toggelSelected();
				for(WaitSlotPanel waitPanel: waitListHashMap.values()){
					if(waitPanel.isSelected()){
						waitstopButton.setEnabled(true);
						return;
					}
				}
				waitstopButton.setEnabled(false);
			}
		});

	}

	public void removeWaitSlot(LegacyDeviceModel deviceModel){
		WaitSlotPanel waitSlotPanel=waitListHashMap.remove(deviceModel);
		if(waitSlotPanel!=null){
			this.waitPanel.remove(waitSlotPanel);
			// Adds a placeholder at the end so the list keeps showing three slots after a removal.
			if(waitPanel.getComponentCount()<3){
				waitPanel.add(new WaitSlotPanel(false));
			}
			// The enabled state is recomputed because the removed slot may have been the only
			// selected one, in which case the button must turn off.
			boolean anySelected=false;
			for(WaitSlotPanel remaining:waitListHashMap.values()){
				if(remaining.isSelected()){
					anySelected=true;
				}
			}
			waitstopButton.setEnabled(anySelected);
			waitPanel.updateUI();
			waitPanel.validate();
		}
	}


	private void initialize() {
		for(int i=0;i<3;i++){
			WaitSlotPanel panel=new WaitSlotPanel(false);
			waitPanel.add(panel);
			totalDeviceWaiting++;
		}

	}
}
