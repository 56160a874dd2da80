package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

/**
 * Menu action that reconnects the data cable. Unlike the disconnect action, it does not touch the
 * virtual port.
 */
public class ActionHWEnableDataCable extends DeviceAction {
	
	/**
	 * Creates the action.
	 */
	public ActionHWEnableDataCable(MainFrame inMainFrame) {
		super(inMainFrame, Messages.MSG_COMPONENT_CONNECT_DATA_CABLE_2);
	}

	/**
	 * Enables the data cable.
	 */
	public void execute(ActionEvent event) {
		// Retrieve the helper associated with the selected device
		if (m_legacyDeviceModel != null) {
			
			// Set the hardware control - enable the data cable
			m_legacyDeviceModel.getDeviceIF().getHardwareState().setEnableDataCable(true);
			
			// Send the hardware state to the remote device
			m_legacyDeviceModel.getDeviceIF().sendHardwareState();
		}
	}
}
