/*
 * Menu action that requests a reload of device data by sending an administration message with the
 * reload flag set and a reload ID taken from the device.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ensembleadmin;

import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.DeviceAction;
import com.mc.common.resource.Messages;
import com.mc.netobjects.EnsembleAdministration;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

public class ActionEnsAdminLoadDevice extends DeviceAction
{
	public ActionEnsAdminLoadDevice(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_RELOAD_DEVICE_DATA);
	}

	@Override
	public void execute(ActionEvent event)
	{
		if (m_legacyDeviceModel != null)
		{
			EnsembleAdministration ensAdmin = new EnsembleAdministration();
			ensAdmin.setReloadDevice(true);
			// The reload ID is the jumper position read from the device behind the interface, not
			// the model's device ID.
			ensAdmin.setReloadDeviceID(m_legacyDeviceModel.getDeviceIF().getDevice().getJumperPosition());
			ensAdmin.send(m_legacyDeviceModel.getDeviceIF());
		}
	}
}
