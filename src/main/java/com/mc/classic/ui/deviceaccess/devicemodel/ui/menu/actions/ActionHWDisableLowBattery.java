/*
 * Menu action that clears the low-battery flag in the selected device's hardware state and then
 * sends that state to the device; with no device model set it does nothing.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ActionHWDisableLowBattery extends DeviceAction {
	
	/**
	 * Creates the action.
	 */
	public ActionHWDisableLowBattery(MainFrame inMainFrame) {
		super(inMainFrame, Messages.MSG_COMPONENT_NORMAL_BATTERY, new ImageIcon(UIDefines.IMG_DEVICE_BATTERY_OK));
	}

	/**
	 * Disables the low battery state.
	 */
	public void execute(ActionEvent event) {
		if (m_legacyDeviceModel != null) {
			final DeviceIF deviceIF = m_legacyDeviceModel.getDeviceIF();
			// The flag has to be set before sendHardwareState so that the sent state carries it.
			deviceIF.getHardwareState().setEnableLowBattery(false);
			deviceIF.sendHardwareState();
		}
	}
}
