/*
 * Menu action that opens the issue-reporting route picked by the support.type config value for the
 * device. Nothing happens unless the model's customer package instance can be found.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.Config;
import com.mc.common.resource.Messages;
import com.mc.common.util.BrowserControl;
import com.mc.common.util.StringUtil;
import com.mc.device.access.views.dialogs.ReportIssueDialog;
import com.mc.obmodel.CustomerPackageInstance;
import com.mc.studio.MainFrame;
import com.mc.studio.views.dialogs.ReportIssueEmailDialog;

import java.awt.event.ActionEvent;

public class ActionReportAnIssue extends DeviceAction
{
	private static final long serialVersionUID = 1L;

	public ActionReportAnIssue(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_REPORT_AN_ISSUE_3);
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
				// The default type (used when the key is unset) opens an in-app dialog if
				// portal.url is non-blank, otherwise a browser URL. "custom" opens a browser URL
				// built from the user's email, the device name and the getMCD value. "email" opens
				// an email dialog, and any other value does nothing.
				String supportType = Config.get("support.type", "keynote");

				if (supportType.equals("keynote"))
				{
					if (!StringUtil.isBlank(Config.get("portal.url", "")))
					{
						new ReportIssueDialog(cpi.getPackageInstanceID(), m_legacyDeviceModel.getDevice()).showDialog();
					}
					else
					{
						BrowserControl.displayURL(BrowserControl.buildReportIssueDeviceURL(m_mainFrame.getDataAccess(), cpi.getPackageInstanceID(), m_legacyDeviceModel.getDeviceID()));
					}
				}
				else if (supportType.equals("custom"))
				{
					BrowserControl.displayURL(BrowserControl.buildCustomReportIssueDeviceURL(m_mainFrame.getDataAccess().getMuser().getEmail(), m_legacyDeviceModel.getDeviceName(), m_legacyDeviceModel.getMCD()));
				}
				else if (supportType.equals("email"))
				{
					new ReportIssueEmailDialog().showDialog();
				}
			}
		}
	}
}
