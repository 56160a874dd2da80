/*
 * Menu action that turns the RF switch off in the selected device's hardware state and sends that
 * state to the device; it does nothing when no device model is set.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ActionHWDisableRfSwitch extends DeviceAction {

	/**
	 * Creates the action.
	 */
	public ActionHWDisableRfSwitch(MainFrame inMainFrame) {
		super(inMainFrame, Messages.MSG_COMPONENT_DISCONNECT_RF, new ImageIcon(UIDefines.IMG_DEVICE_RF_OFF));
	}

	/**
	 * Disables the RF switch.
	 */
	public void execute(ActionEvent event) {
		if (m_legacyDeviceModel != null) {					
			final DeviceIF deviceIF = m_legacyDeviceModel.getDeviceIF();
			// Only the RF flag changes here; the other hardware settings are sent as they stand.
			deviceIF.getHardwareState().setEnableRfSwitch(false);
			deviceIF.sendHardwareState();
		}
	}
}
