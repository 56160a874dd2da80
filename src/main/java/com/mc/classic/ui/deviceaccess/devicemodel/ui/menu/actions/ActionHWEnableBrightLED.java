package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Menu action that turns the bright LED on; its label calls it the camera light. Without a
 * selected device it does nothing.
 */
public class ActionHWEnableBrightLED extends DeviceAction {

	/**
	 * Creates the action.
	 */
	public ActionHWEnableBrightLED(MainFrame inMainFrame) {
		super(inMainFrame, Messages.MSG_COMPONENT_TURN_ON_CAMERA_LIGHT_2, new ImageIcon(UIDefines.IMG_DEVICE_CAMERA_ON));
	}

	/**
	 * Enables the bright LED.
	 */
	public void execute(ActionEvent event) {
		// Retrieve the helper associated with the selected device
		if (m_legacyDeviceModel != null) {			
			// Set the hardware control - enable the bright led
			m_legacyDeviceModel.getDeviceIF().getHardwareState().setEnableBrightLED(true);
			
			// Send the hardware state to the remote device
			m_legacyDeviceModel.getDeviceIF().sendHardwareState();
		}
	}
}
