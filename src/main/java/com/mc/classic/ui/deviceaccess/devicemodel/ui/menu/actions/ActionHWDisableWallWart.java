package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Menu action that disconnects wall power only. Unlike ActionHWDisableBattery, it leaves the
 * battery flag unchanged.
 */
public class ActionHWDisableWallWart extends DeviceAction {

	/**
	 * Creates the action.
	 */
	public ActionHWDisableWallWart(MainFrame inMainFrame) {
		super(inMainFrame, Messages.MSG_COMPONENT_DISCONNECT_POWER_2, new ImageIcon(UIDefines.IMG_DEVICE_POWER_DELETE));
	}

	/**
	 * Disable and disconnect the device's Wall Wart power.
	 */
	public void execute(ActionEvent event) {
		// Retrieve the helper associated with the selected device
		if (m_legacyDeviceModel != null) {
			// Set the hardware control - disable and disconnect the wallwart
			m_legacyDeviceModel.getDeviceIF().getHardwareState().setEnableWallPower(false);
			
			// Send the hardware state to the remote device
			m_legacyDeviceModel.getDeviceIF().sendHardwareState();
		}
	}
}
