/*
 * Menu action that asks for an immediate restart by sending an administration message, with only
 * the immediate-restart flag set, over the device interface of the attached model.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ensembleadmin;

import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.DeviceAction;
import com.mc.common.resource.Messages;
import com.mc.netobjects.EnsembleAdministration;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

public class ActionEnsAdminImmediateRestart extends DeviceAction
{
	public ActionEnsAdminImmediateRestart(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_RESTART_IMMEDIATELY);
	}

	@Override
	public void execute(ActionEvent event)
	{
		// With no device model attached the action does nothing, since the message needs the
		// model's device interface.
		if (m_legacyDeviceModel != null)
		{
			EnsembleAdministration ensAdmin = new EnsembleAdministration();
			ensAdmin.setImmediateRestart(true);
			ensAdmin.send(m_legacyDeviceModel.getDeviceIF());
		}
	}
}
