/*
 * Menu action that turns on both wall power and battery in the device's hardware state, then sends
 * that state once so both flags reach the device together.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ActionHWEnableWallWart extends DeviceAction
{
	public ActionHWEnableWallWart(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_CONNECT_POWER_2, new ImageIcon(UIDefines.IMG_DEVICE_POWER));
	}

	@Override
	public void execute(ActionEvent event)
	{
		if (m_legacyDeviceModel != null)
		{
			m_legacyDeviceModel.getDeviceIF().getHardwareState().setEnableWallPower(true);
			// The battery is enabled along with wall power, and neither flag takes effect until
			// sendHardwareState below.
			m_legacyDeviceModel.getDeviceIF().getHardwareState().setEnableBattery(true);
			m_legacyDeviceModel.getDeviceIF().sendHardwareState();
		}
	}
}
