/*
 * Menu action that tries to acquire (lock) a device for the current user. It parses a
 * comma-separated id list from the action command and may show a trial upgrade notice. It then
 * checks in order for package time exceeded, an expired trial, and the account's limit on acquired
 * devices. The first check that fails shows a dialog and stops. Only when all checks pass does it
 * start a background thread that calls lockDevice on the device interface, which keeps that call
 * off the event thread.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.Config;
import com.mc.common.resource.Messages;
import com.mc.common.util.BrowserControl;
import com.mc.common.util.CommonUtils;
import com.mc.common.util.Counter;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import com.mc.obmodel.AccountType;
import com.mc.obmodel.Customer;
import com.mc.obmodel.CustomerPackageInstance;
import com.mc.obmodel.DataAccess;
import com.mc.studio.DialogCommon;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.eclipse.osgi.util.NLS;

public class ActionLockDevice extends DeviceAction
{
	/**
	 * Separator between the fields of the action command string that execute parses.
	 */
	private static final String TOKEN_DELIMITER = ",";

	public ActionLockDevice(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_ACQUIRE_DEVICE, new ImageIcon(UIDefines.IMG_LOCK_CLOSED16));
	}

	@Override
	public void execute(final ActionEvent ae)
	{
		if (m_legacyDeviceModel != null)
		{
			DataAccess da = m_mainFrame.getDataAccess();
			String user = da.getMuser().getEmail();
			String pass = da.getPassword();
			boolean secure = "https://".equals(CommonUtils.getDAHttpProtocolSpecifier());

			// Index 4 is read unconditionally, so the command needs at least five fields or this
			// throws ArrayIndexOutOfBoundsException; a non-numeric field throws
			// NumberFormatException.
			final String[] ids = ae.getActionCommand().split(TOKEN_DELIMITER);

			final int userUsageId = Integer.parseInt(ids[0]);
			final int customerUsageId = Integer.parseInt(ids[1]);
			// The literal text "null" in the third field becomes a Java null.
			final String restrictCarrierList = (ids[2].equals("null") ? null : ids[2]);
			// A positive id in the fifth field wins, and zero or a negative value falls back to
			// the model's own id; for "5,7,null,x,0" the model's id is used.
			final int customerPackageInstanceId = (Integer.parseInt(ids[4]) > 0) ? Integer.parseInt(ids[4]) : m_legacyDeviceModel.getCustomerPackageInstanceId();
			// The billing code is optional: it is read only when a seventh field exists, so the
			// five-field example above gives 0.
			final int userBillingCodeId = (ids.length > 6) ? Integer.parseInt(ids[6]) : 0;

			CustomerPackageInstance cpi = null;

			int trialId = 0;
			// The trial lookup happens only for a positive user usage id; otherwise trialId stays
			// 0, which also rules out the trial-expired branch below.
			if (userUsageId > 0)
			{
				trialId = DeviceAccessContext.getDefaultContext().getTimeManager().getCustomerTrialID(userUsageId);
				Customer cust = da.getCustomer();

				if (trialId > 0)
				{
					// Only these two customer type codes get the upgrade notice, and it is
					// informational only: execution continues to the checks below.
					if (cust.getCustomerType() == 203 || cust.getCustomerType() == 205)
					{
						final String message = NLS.bind(
								"You are currently using a trial account with limited access time.<br />" +
										"You can upgrade your Test Center Developer account by clicking <a href=\"{1}\" target=\"_blank\">here</a> or by contacting us at <a href=\"mailto:{0}?subject=New Subscription\">{0}</a>.",
								"customer-service@vendor.example",
								BrowserControl.buildCustomURL("myAccountChooseSubscriptionsAction;fwdTp|create;fwdNbr|1", user, pass, secure));

						JOptionPane.showMessageDialog(m_mainFrame,
								DialogCommon.createHtmlMessageComponent(message, false), "Convert Trial",
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
			StringBuffer restriction = new StringBuffer();

			// The time check is skipped for a zero usage id, and a failed check is ignored when
			// the device's reserving user is the current user.
			if (userUsageId != 0 && !DeviceAccessContext.getDefaultContext().getTimeManager().canLockDevice(userUsageId, m_legacyDeviceModel.getDeviceID(), m_legacyDeviceModel.getDeviceName(), restriction)
					&& m_legacyDeviceModel.getDeviceIF().getReservingUserID() != StaticCustomerModel.getMuserID())
			{
				String packageName = DeviceAccessContext.getDefaultContext().getTimeManager().getPackageName(userUsageId);
				String message = "Device cannot be acquired. You have exceeded your allotted time in package '" + packageName + "'.";

				// Account admins get an upgrade link built from their email and password; other
				// users are told to ask the administrator for more time.
				if (StaticCustomerModel.isRoleAccountAdmin())
				{
					message += MessageFormat
							.format("<br />You can upgrade your Test Center Developer account by clicking <a href=\"{1}\" target=\"_blank\">here</a> or by contacting us at <a href=\"mailto:{0}?subject=New Subscription\">{0}</a>.", "customer-service@vendor.example",
									BrowserControl.buildCustomURL("myAccountChooseSubscriptionsAction;fwdTp|create;fwdNbr|1", user, pass, secure));
				}
				else
				{
					message += "Please contact the administrator for additional time.";
				}
				m_mainFrame.getDialogCommon().errorMessage("Package Time Exceeded", message);
			}
			else if ((trialId > 0) &&
					(DeviceAccessContext.getDefaultContext().getTimeManager().isCustomerTrialExpired(userUsageId) || DeviceAccessContext.getDefaultContext().getTimeManager().getRemainingTrialMinutes(userUsageId) <= 0))
			{
				// Reached only when a trial id was found and the trial is flagged expired or has
				// zero or fewer minutes left; the sales address comes from config, with a
				// fallback.
				String message = NLS.bind("Attention! Your trial has expired, and devices can no longer be acquired.<br /><br />" +
						"To continue using DeviceAnywhere Test Center Developer, contact <a href=\"mailto:{0}?subject=New Subscription\">{0}</a>.",
						Config.get("harmony.sales", "sales@vendor.example"));

				JOptionPane.showMessageDialog(m_mainFrame,
						DialogCommon.createHtmlMessageComponent(message, false), "Your Trial Has Expired",
						JOptionPane.INFORMATION_MESSAGE);
			}
			else if (canLockNoMoreDevices())
			{
				// Reached when the account's acquired-device limit is already met; see
				// canLockNoMoreDevices.
				String title = "Device Not Acquired";
				String message = "You must release your current device before you can acquire a new device!";
				m_mainFrame.getDialogCommon().errorMessage(title, message);
			}
			else
			{
				boolean allowDeviceLock = true;

				cpi = (CustomerPackageInstance) da.findObject(CustomerPackageInstance.class, customerPackageInstanceId);
				if (cpi != null)
				{
					if (cpi.getPackageInstance().getName().toLowerCase().contains("palm"))
					{
					}
				}

				if (allowDeviceLock)
				{
					// The lock request runs on a new thread named with a Counter number. The ids
					// are final locals so the anonymous class can capture them.
					Thread t = new Thread("ActionLockDevice.actionPerformed" + Counter.nextThreadNum())
					{
						@Override
						public void run()
						{
							m_legacyDeviceModel.getDeviceIF().lockDevice(true, false, false, userUsageId, customerUsageId, customerPackageInstanceId, "", userBillingCodeId, false, "A user with an active reservation has acquired the device.", 0);
						}
					};
					t.start();
				}
			}
		}
	}

	/**
	 * Returns true when the customer's account type sets a positive limit and at least that many
	 * devices known to the device manager are locked. A null account type, or a limit of 0 or
	 * less, means there is no cap. For example, with a limit of 2 and three locked devices, the
	 * method returns true as soon as the second locked device is counted.
	 */
	private boolean canLockNoMoreDevices()
	{
		int restrictAcquiredDeviceCount = -1;

		AccountType customerAccountType = DeviceAccessContext.getDefaultContext().getDataAccess().getCustomer().getAccountType();
		if (customerAccountType != null)
			restrictAcquiredDeviceCount = customerAccountType.getRestrictAcquireDeviceCount();

		if (restrictAcquiredDeviceCount > 0)
		{
			int lockedDeviceCount = 0;
			for (DeviceModel dm : DeviceAccessContext.getDefaultContext().getDeviceManager().getAllDevices())
			{
				if (dm.isLocked())
					lockedDeviceCount++;

				// The limit is checked inside the loop so counting stops as soon as the limit is
				// reached.
				if (lockedDeviceCount >= restrictAcquiredDeviceCount)
					return true;
			}
		}
		return false;
	}
}
