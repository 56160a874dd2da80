package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

/**
 * Menu action that disconnects the data cable. Without a selected device it does nothing.
 */
public class ActionHWDisableDataCable extends DeviceAction {

	/**
	 * Creates the action.
	 */
	public ActionHWDisableDataCable(MainFrame inMainFrame) {
		super(inMainFrame, Messages.MSG_COMPONENT_DISCONNECT_DATA_CABLE_2);
	}

	/**
	 * Disables the data cable.
	 */
	public void execute(ActionEvent event) {
		// Retrieve the helper associated with the selected device
		if (m_legacyDeviceModel != null) {

			// Disconnect the virtual port as the data cable is disconnected.
			if ( m_legacyDeviceModel.getDeviceIF().disconVPortWhenDisconDataCable() ) {
				// The virtual port is dropped before the cable state is sent, and only when the
				// device asks for it.
				m_legacyDeviceModel.getDeviceIF().disconnectVirtualPort();
			}
				
			// Set the hardware control - disable the data cable
			m_legacyDeviceModel.getDeviceIF().getHardwareState().setEnableDataCable(false);
			
			// Send the hardware state to the remote device
			m_legacyDeviceModel.getDeviceIF().sendHardwareState();
		}
	}
}
