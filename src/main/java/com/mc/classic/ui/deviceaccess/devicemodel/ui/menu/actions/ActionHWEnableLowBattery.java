/*
 * Menu action that sets the low-battery flag in the selected device's hardware state and sends
 * that state to the device; ActionHWDisableLowBattery clears the flag again. Without a device
 * model it does nothing.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ActionHWEnableLowBattery extends DeviceAction {
	
	/**
	 * Creates the action.
	 */
	public ActionHWEnableLowBattery(MainFrame inMainFrame) {
		super(inMainFrame, Messages.MSG_COMPONENT_LOW_BATTERY, new ImageIcon(UIDefines.IMG_DEVICE_BATTERY_LOW));
	}

	/**
	 * Enables the low battery state.
	 */
	public void execute(ActionEvent event) {
		if (m_legacyDeviceModel != null) {
			final DeviceIF deviceIF = m_legacyDeviceModel.getDeviceIF();
			// Setting the flag before sendHardwareState is what puts it in the sent state.
			deviceIF.getHardwareState().setEnableLowBattery(true);
			deviceIF.sendHardwareState();
		}
	}
}
