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
 * Menu action that opens the flip or slide by setting the orientation to OPEN.
 */
public class ActionHWDisableFlipClosed extends DeviceAction {
	
	/**
	 * Creates the action.
	 */
	public ActionHWDisableFlipClosed(MainFrame inMainFrame) {
		super(inMainFrame, Messages.MSG_COMPONENT_OPENFLIPSLIDE, new ImageIcon(UIDefines.IMG_DEVICE_FLIP_OPEN));
	}

	/**
	 * Disables the flip closed.
	 */
	public void execute(ActionEvent event) {
		if (m_legacyDeviceModel != null) {
			// Change the local orientation state first, then send to remote
			DeviceIF deviceIF = m_legacyDeviceModel.getDeviceIF();
			// Local state is stored as the orientation's net id before it is sent.
			deviceIF.getHardwareState().setOrientationState(Orientation.OPEN.getNetID());
			deviceIF.sendHardwareState();
			
			// Tell the global device model about the open orientation
			ClassicUICommons.getInstance().getGlobalDeviceModelSupport().
				globalDeviceModelCommand(deviceIF, 
						2, 
						ActionAccelOrientation.s_ORIENTATION_STATE_OPEN);
		}
	}
}
