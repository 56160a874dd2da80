package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Menu action that closes the flip or slide in vertical orientation.
 */
public class ActionHWEnableFlipClosed extends DeviceAction {
	
	/**
	 * Creates the action.
	 */
	public ActionHWEnableFlipClosed(MainFrame inMainFrame) {
		super(inMainFrame, Messages.MSG_COMPONENT_CLOSEFLIPSLIDE, new ImageIcon(UIDefines.IMG_DEVICE_FLIP_CLOSE));
	}

	/**
	 * Enables the flip closed.
	 */
	public void execute(ActionEvent event) {
		if (m_legacyDeviceModel != null) {
			// Change the local orientation state first, then send to remote
			DeviceIF deviceIF = m_legacyDeviceModel.getDeviceIF();
			// The same net id goes to the local hardware state and to the global model command
			// below.
			int orientation = Orientation.CLOSED_VERTICAL.getNetID();
			deviceIF.getHardwareState().setOrientationState(orientation);
			deviceIF.sendHardwareState();
			
			// Send the vertical turn key string to the device
			deviceIF.getKeyManager().sendString("[TurnVertical]", "Alpha", 200, 300);
			
			// Tell the global device model about the closed orientation
			ClassicUICommons.getInstance().getGlobalDeviceModelSupport().
				globalDeviceModelCommand(deviceIF, 
						1, 
						orientation);
		}
	}
}
