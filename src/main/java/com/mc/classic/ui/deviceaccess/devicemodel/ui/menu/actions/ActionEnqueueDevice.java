package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.DeviceMenuModel;
import com.mc.classic.ui.deviceaccess.dialogs.FinalWaitDialog;
import com.mc.classic.ui.deviceaccess.dialogs.WaitForDeviceDialog;
import com.mc.common.resource.Messages;
import com.mc.common.util.Counter;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.device.access.DeviceAccessContext;
import com.mc.obmodel.CustomerPackageInstance;
import com.mc.obmodel.CustomerUsage;
import com.mc.obmodel.MuserUsage;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import org.eclipse.osgi.util.NLS;

/**
 * Menu action that puts the user on the wait list for the selected device.
 */
public class ActionEnqueueDevice extends DeviceAction {
	private static final String TOKEN_DELIMITER = ",";
	private DeviceMenuModel m_menu;
	
	public ActionEnqueueDevice(MainFrame inMainFrame)
	{
		super(inMainFrame, Messages.MSG_COMPONENT_WAIT_FOR_DEVICE, new ImageIcon(UIDefines.IMG_DEVICE_QUEUE));
	}
	
	public ActionEnqueueDevice(MainFrame inMainFrame, DeviceMenuModel menu)
	{
		super(inMainFrame, Messages.MSG_COMPONENT_WAIT_FOR_DEVICE, new ImageIcon(UIDefines.IMG_DEVICE_QUEUE));
		m_menu=menu;
	}
		
	/** 
	 * Place device in queue.
	 * 
	 *   1) Check that the user has not exceeded the package time and that
	 * the trial, if any, still allows acquiring the device.
	 *   2) Ask the user to confirm waiting for the device.  If the user already
	 * has the maximum number of devices in the wait list, ask for a final
	 * confirmation.
	 *   3) Send the enqueue request for the device.
	 */
	public void execute(ActionEvent e) {

		// With no device selected, nothing happens.
		if (m_legacyDeviceModel != null)
		{
			final MuserUsage userUsage = m_mainFrame.getDataAccess().findObject(MuserUsage.class, m_legacyDeviceModel.getUserUsage());
			final CustomerUsage customerUsage = (userUsage == null) ? null : userUsage.getCustomerUsage();
			// Zero means "no usage record". The enqueue request still goes out with these zeros.
			final int userUsageId = (userUsage == null) ? 0 : userUsage.getID();
			final int customerUsageId = (customerUsage == null) ? 0 : customerUsage.getID(); 
			String reservationIds = null;
			int customerPackageInstanceId = m_legacyDeviceModel.getCustomerPackageInstanceId();

			// check to see if customer is in trial mode
			int trialId = 0;
			// The trial lookup needs a usage id. Without one, trialId stays 0 and both trial
			// checks below are skipped.
			if (userUsageId > 0) {
				trialId = DeviceAccessContext.getDefaultContext().getTimeManager().getCustomerTrialID(userUsageId);
			}

			final StringBuffer errorMsg = new StringBuffer();
			
			// A user with no usage record skips the package time check entirely.
			if (userUsageId == 0 || DeviceAccessContext.getDefaultContext().getTimeManager().canLockDevice(userUsageId, m_legacyDeviceModel.getDeviceID(), m_legacyDeviceModel.getDeviceName(), errorMsg)) {
				// the user has not exceeded time, or doesn't have a timebased session
			}
			else {
				// the customer has exceeded the times for the packages
				String packageName = DeviceAccessContext.getDefaultContext().getTimeManager().getPackageName(userUsageId);
				String message = NLS.bind(Messages.MSG_COMPONENT_CANNOT_WAIT_ON_THIS_DEVICE_YOU_HAVE_EXCEEDED_YOUR_ALLOTTED_TIME_IN_PACKAGE_0_PLEASE_, packageName);
				
				m_mainFrame.getDialogCommon().errorMessage(Messages.MSG_COMPONENT_PACKAGE_TIME_EXCEEDED_2, message);
				
				return;
			}
			
			// Blocked only when all three hold: on a trial, no trial minutes left, and the device
			// is not already reserved by this user.
			if ( (trialId > 0)
					&& (DeviceAccessContext.getDefaultContext().getTimeManager().getRemainingTrialMinutes(userUsageId) <= 0) // customer has no trial time left
					&& (m_legacyDeviceModel.getDeviceIF().getReservingUserID() != StaticCustomerModel.getMuserID()) 
			) {
				// if the customer has trial time left, the device can be enqueued
				// if the customer has no trial time left, the device can still be enqueued if he has already acquired the device with trial time
				String packageName = DeviceAccessContext.getDefaultContext().getTimeManager().getPackageName(userUsageId);
				String message = NLS.bind(Messages.MSG_COMPONENT_DEVICE_CANNOT_BE_ACQUIRED_YOU_HAVE_EXCEEDED_YOUR_TRIAL_TIME_IN_PACKAGE_0, packageName);
				m_mainFrame.getDialogCommon().errorMessage(Messages.MSG_COMPONENT_TRIAL_TIME_EXCEEDED, message);
				return;
			}
			else {
				// An expired trial blocks the request even when minutes remain or the user already
				// reserves the device.
				if ( (trialId > 0) 
						&& DeviceAccessContext.getDefaultContext().getTimeManager().isCustomerTrialExpired(userUsageId)) { 
					String packageName = DeviceAccessContext.getDefaultContext().getTimeManager().getPackageName(userUsageId);
					String message = NLS.bind(Messages.MSG_COMPONENT_DEVICE_CANNOT_BE_ACQUIRED_YOUR_TRIAL_ON_PACKAGE_0_HAS_BEEN_EXPIRED, packageName);
					m_mainFrame.getDialogCommon().errorMessage(Messages.MSG_COMPONENT_CUSTOMER_TRIAL_EXPIRED, message);
					return;
				}

				boolean allowDeviceLock = true;
				final CustomerPackageInstance cpi = m_mainFrame.getDataAccess().findObject(CustomerPackageInstance.class, customerPackageInstanceId);
				
				if (cpi != null && cpi.getPackageInstance().getName().toLowerCase().contains("palm")) {
				}
				
				if (allowDeviceLock) {
					WaitForDeviceDialog wfdd = new WaitForDeviceDialog(m_legacyDeviceModel);
					wfdd.setVisible(true);
				
					// Nothing is queued unless the user confirms in the wait dialog.
					if(wfdd.isWaitForDevice())
					{	
						// check whether the customer already has the maximum number of wait list devices
						boolean addDevice = true;
						// Three waiting devices trigger an extra confirmation. For example, with 3
						// already waiting, a fourth is added only if FinalWaitDialog is not
						// cancelled.
						if ( m_mainFrame.getEnsembleManager().getWaitingDevices().size() >= 3 ) {
							// Need to confirm if we add this device onto the wait list
							FinalWaitDialog waitListFullDialog = new FinalWaitDialog( m_mainFrame );
							waitListFullDialog.setVisible(true);
							addDevice = ( !waitListFullDialog.isCancelFlag() );
						}
	
						if (addDevice) {
							// The request is sent off the UI thread, and reservationIds goes out
							// as null. The counter suffix gives each enqueue thread a distinct
							// name.
							final Thread t = new Thread("ActionEnqueueDevice.actionPerformed" + Counter.nextThreadNum()) {
								public void run() {
									m_legacyDeviceModel.getDeviceIF().deviceEnqueueRequest(userUsageId, customerUsageId, customerPackageInstanceId, reservationIds);
								}
							};
							t.start();
						}
					}
				}
			}
		}
	}
}
