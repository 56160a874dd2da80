/*
 * Releases the selected device by reading its four lock flags and passing them straight to
 * unlockDevice.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ActionUnlockDevice extends DeviceAction
{
	/**
	 * @param mainFrame
	 */
	public ActionUnlockDevice(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_RELEASE_DEVICE, new ImageIcon(UIDefines.IMG_LOCK_OPEN16));
	}

	/**
	 * Actually execute the action
	 * @param event
	 */
	public void execute(ActionEvent event)
	{
		// Nothing is sent when no device model is set.
		if (m_legacyDeviceModel != null)
		{
			DeviceIF deviceIF = m_legacyDeviceModel.getDeviceIF();
			boolean isLockedPrimary = deviceIF.getIsLockedPrimary();
			boolean isLockedTest = deviceIF.getIsLockedTest();
			boolean isLockedMonitor = deviceIF.getIsLockedMonitor();
			// The subtest lock flag fills the fourth argument of unlockDevice.
			boolean isLockedWaitQ = deviceIF.getIsLockedSubtest();

			deviceIF.unlockDevice(isLockedPrimary, isLockedTest, isLockedMonitor, isLockedWaitQ, true);
		}
	}
}
