/*
 * Menu action that requests a reload of cleanup scripts by building a reload message that names
 * one device and sending it over the data network rather than the device interface.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ensembleadmin;

import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.DeviceAction;
import com.mc.common.resource.Messages;
import com.mc.netobjects.DeviceId;
import com.mc.netobjects.ReloadCleanupScripts;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

public class ActionEnsAdminLoadScripts extends DeviceAction
{
	public ActionEnsAdminLoadScripts(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_RELOAD_CLEANUP_SCRIPTS);
	}

	@Override
	public void execute(ActionEvent event)
	{
		// With no device model attached nothing is sent, because the target device ID comes from
		// the model.
		if (m_legacyDeviceModel != null)
		{
			// create and send message.
			ReloadCleanupScripts reload = new ReloadCleanupScripts();
			// The target is set on the DeviceId obtained from the message itself, so the message
			// carries it when sent.
			DeviceId devId = reload.growDeviceId();
			devId.setdeviceID(m_legacyDeviceModel.getDeviceID());

			reload.send(m_mainFrame.getDataAccess().getDataNetwork());
		}

	}

}
