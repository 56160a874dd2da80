/*
 * Menu action that opens a device reservation page in the browser. The URL is built from data
 * access, the first customer usage of the device's customer package instance, and the device id.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.common.util.BrowserControl;
import com.mc.obmodel.CustomerPackageInstance;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

public class ActionReserveDevice extends DeviceAction
{
	private static final long serialVersionUID = 1L;

	public ActionReserveDevice(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_RESERVE_DEVICE);
	}

	public void execute(ActionEvent e)
	{
		if (m_legacyDeviceModel != null)
		{
			// The lookup uses the model's customer package instance id; a null result ends the
			// action without any message.
			CustomerPackageInstance cpi = (CustomerPackageInstance) m_mainFrame.getDataAccess().findObject(CustomerPackageInstance.class, m_legacyDeviceModel.getCustomerPackageInstanceId());

			if (cpi != null)
			{
				// Only the first customer usage is used; an empty usage array throws
				// ArrayIndexOutOfBoundsException here.
				BrowserControl.displayURL(BrowserControl.buildReserveDeviceURL(m_mainFrame.getDataAccess(), cpi.getCustomerUsages()[0].getID(), m_legacyDeviceModel.getDeviceID()));
			}
		}
	}
}
