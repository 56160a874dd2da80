/*
 * Menu action that, after the user confirms, marks the device's first package-instance link as
 * ghosted and changed inside a "Make Offline" transaction and commits it.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.obmodel.PackageInstanceDevice;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ActionMakeDeviceOffline extends DeviceAction
{
	public ActionMakeDeviceOffline(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_MAKE_OFFLINE);
	}

	@Override
	public void execute(ActionEvent ae)
	{
		// showConfirmDialog returns 0 for Yes; any other choice, or closing the dialog, leaves the
		// device untouched.
		if (0 == JOptionPane.showConfirmDialog(m_mainFrame, Messages.MSG_COMPONENT_ARE_YOU_SURE_YOU_WANT_TO_MAKE_THIS_DEVICE_OFFLINE_FOR_USERS))
		{
			m_legacyDeviceModel.showDetails();
			m_mainFrame.getDataAccess().beginTransaction("Make Offline");
			// Only index 0 is changed, and the array must be non-empty. The data-changed flag is
			// set alongside ghosting so the commit picks up the edit.
			PackageInstanceDevice pid = m_legacyDeviceModel.getDevice().getPackageInstanceDevices()[0];
			pid.setIsDataChanged(true);
			pid.setIsGhosted(true);
			m_mainFrame.getDataAccess().commit();
		}
	}
}
