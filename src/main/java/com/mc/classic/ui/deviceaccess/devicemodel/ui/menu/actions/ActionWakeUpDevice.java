/*
 * Sends a wake-up key string to the selected device, but only when its key manager reports wake-up
 * support.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

public class ActionWakeUpDevice extends DeviceAction
{
	/**
	 * @param mainFrame
	 */
	public ActionWakeUpDevice(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_WAKE_UP_DEVICE);
	}

	/**
	 * Actually execute the action
	 * @param event
	 */
	public void execute(ActionEvent event)
	{
		// Without a device model, or without wake-up support, the action does nothing.
		if (m_legacyDeviceModel != null && m_legacyDeviceModel.getDeviceIF().getKeyManager().getSupportsWakeUp())
		{
			m_legacyDeviceModel.getDeviceIF().getKeyManager().sendString(Messages.MSG_COMPONENT___WAKEUP__, "Alpha", 100, 100);
		}
	}
}
