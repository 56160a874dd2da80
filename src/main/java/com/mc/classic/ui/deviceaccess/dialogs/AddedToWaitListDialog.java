/*
 * Builds a dialog telling the user a device was added to the wait list. It shows the device image
 * next to its name, a green notice and a help message, with an OK button that closes it.
 * Everything is built in the constructor: the device model is looked up from the Device to get its
 * icon, and the boxes are placed in a MigLayout grid.
 */
package com.mc.classic.ui.deviceaccess.dialogs;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.resource.Messages;
import com.mc.obmodel.Device;
import com.mc.ui.framework.components.dialogs.DialogBase;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class AddedToWaitListDialog extends DialogBase  {

	private JButton okButton = new JButton(Messages.MSG_COMPONENT_OK_10);
	private JLabel deviceName;
	private JLabel addToListLabel;
	private JLabel msgLabel;
	private JLabel deviceImage;
	private Box icon_box;
	private Box msg_box;
	private Box ok_box;
	private String devName ;
	private  String msg=Messages.MSG_COMPONENT_HTMLTO_REMOVE_IT_CLICK_ON_WAITING_TAB_P_CLICK_ON_THE_DEVICE_AND_THEN_CLICK_STOP_W;
	private LegacyDeviceModel m_legacyDeviceModel;
	private Container c = getContentPane();
	private MigLayout mgr = new MigLayout("insets 5, fill");

	public AddedToWaitListDialog(Device device) {
		super(ObjectMother.getInstance().getMainFrame(),device.getName(), true,true);
		c.setLayout(mgr);
		setResizable(false);
		setModal(true);
		// This size is only a starting point, since pack() below resizes the dialog to the
		// preferred size of its contents.
		setSize(275, 150);
		centerInParent();
		devName = device.getName();

		// The model is looked up from the Device first because the icon lookup takes a model, not
		// a Device.
		m_legacyDeviceModel = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(device);

		Icon deviceIcon = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceImageIcon(m_legacyDeviceModel);
		msg_box = Box.createVerticalBox();
		msg_box.setAlignmentY(JComponent.CENTER_ALIGNMENT);

		icon_box = Box.createVerticalBox();
		ok_box = Box.createHorizontalBox();
		ok_box.setAlignmentX(JComponent.CENTER_ALIGNMENT);

		deviceImage = new JLabel(deviceIcon);
		deviceName = new JLabel("<html><B>" + devName + "</B></html>");
		addToListLabel = new JLabel("<html><B>" + "added to wait list"+ "</B><html>");
		addToListLabel.setForeground(new Color(0, 150, 0));
		msgLabel = new JLabel(msg);

		icon_box.add(deviceImage);
		msg_box.add(deviceName);
		msg_box.add(addToListLabel);
		msg_box.add(Box.createVerticalStrut(10));
		msg_box.add(msgLabel);
		ok_box.add(okButton);

		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// The icon box and message box share the first row. "wrap" ends that row, and "span, align
		// center" makes the OK box fill the whole second row with the button centered.
		c.add(icon_box);
		c.add(msg_box,"wrap");
		c.add(ok_box, "span, align center");
		pack();
		// Centered again because pack() changed the size after the first centering.
		centerInParent();
	}
}
