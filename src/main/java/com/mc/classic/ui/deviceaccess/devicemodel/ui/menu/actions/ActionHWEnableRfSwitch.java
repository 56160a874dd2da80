/*
 * Menu action that turns on the RF switch in the device's hardware state and then pushes that
 * state to the device.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ActionHWEnableRfSwitch extends DeviceAction
{
	public ActionHWEnableRfSwitch(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_CONNECT_RF, new ImageIcon(UIDefines.IMG_DEVICE_RF_ON));
	}

	@Override
	public void execute(ActionEvent event)
	{
		if (m_legacyDeviceModel != null)
		{
			DeviceIF deviceIF = m_legacyDeviceModel.getDeviceIF();
			// This only sets the flag on the local hardware state object; nothing reaches the
			// device until the send on the next line.
			deviceIF.getHardwareState().setEnableRfSwitch(true);
			deviceIF.sendHardwareState();
		}
	}
}
