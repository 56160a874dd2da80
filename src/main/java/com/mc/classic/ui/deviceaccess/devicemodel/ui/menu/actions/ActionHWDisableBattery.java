package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ActionHWDisableBattery extends DeviceAction {
	/**
	 * Creates the action.
	 */
	public ActionHWDisableBattery(MainFrame inMainFrame) {
		super(inMainFrame, Messages.MSG_COMPONENT_DISCONNECT_BATTERY_2, new ImageIcon(UIDefines.IMG_DEVICE_BATTERY_DELETE));
	}

	/**
	 * Disable and disconnect the device's battery.
	 */
	public void execute(ActionEvent event) {
		// Retrieve the helper associated with the selected device
		if (m_legacyDeviceModel != null) {
			// Set the hardware control - disable and disconnect the battery
			m_legacyDeviceModel.getDeviceIF().getHardwareState().setEnableBattery(false);
			// Wall power is cleared along with the battery in the same hardware-state update.
			// ActionHWEnableBattery sets only the battery flag back.
			m_legacyDeviceModel.getDeviceIF().getHardwareState().setEnableWallPower(false);
			
			// Send the hardware state to the remote device
			m_legacyDeviceModel.getDeviceIF().sendHardwareState();
		}
	}
}
