package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Menu action that reconnects the battery. It sets only the battery flag, so wall power cleared by
 * ActionHWDisableBattery stays off.
 */
public class ActionHWEnableBattery extends DeviceAction {
	/**
	 * Creates the action.
	 */
	public ActionHWEnableBattery(MainFrame inMainFrame) {
		super(inMainFrame, Messages.MSG_COMPONENT_CONNECT_BATTERY_2, new ImageIcon(UIDefines.IMG_DEVICE_BATTERY));
	}

	/**
	 * Reconnect and enable the device's battery.
	 */
	public void execute(ActionEvent event) {
		// Retrieve the helper associated with the selected device
		if (m_legacyDeviceModel != null) {				
			// Set the hardware control - enable and connect the battery
			m_legacyDeviceModel.getDeviceIF().getHardwareState().setEnableBattery(true);
			
			// Send the hardware state to the remote device
			m_legacyDeviceModel.getDeviceIF().sendHardwareState();
		}
	}
}
