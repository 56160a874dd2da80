// Stand-in helper of the host's device-access actions (not served by any registry): finds the subscription
// that gives access to a device and applies the package-time, trial and acquired-device checks, which stay in force.
package com.mc.device.access.actions;

import com.mc.common.TimeManager;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import com.mc.obmodel.AccountType;
import com.mc.obmodel.CustomerPackageInstanceDevice;
import com.mc.obmodel.CustomerUsage;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.MuserUsage;
import com.mc.obmodel.PackageInstance;
import com.mc.obmodel.PackageInstanceDevice;

class DeviceAccessChecks {
	final CustomerUsage customerUsage;
	final MuserUsage userUsage;

	private DeviceAccessChecks(CustomerUsage customerUsage, MuserUsage userUsage) {
		this.customerUsage = customerUsage;
		this.userUsage = userUsage;
	}

	/**
	 * The user's subscription to the package (or, for packageInstanceId <= 0, to any package holding the device),
	 * checked; null after telling the user why the device cannot be used.
	 */
	static DeviceAccessChecks check(DeviceAccessContext ctx, DeviceModel model, int packageInstanceId, boolean acquire) {
		DataAccess da = ctx.getDataAccess();
		TimeManager tm = ctx.getTimeManager();
		CustomerUsage found = null;
		for (CustomerUsage cu : da.getTrackingObjects(CustomerUsage.class)) {
			PackageInstance pi = cu.getPackageInstance();
			if (pi != null && (packageInstanceId > 0 ? pi.getID() == packageInstanceId : holdsDevice(pi, model.getDeviceID()))) {
				found = cu;
				break;
			}
		}
		MuserUsage uu = found == null ? null : tm.getUserUsageObject(found);
		String name = model.getDeviceName();
		if (uu == null)
			return refuse(ctx, "Device Not Available", "None of your packages gives you access to " + name + ".");
		int uuId = uu.getID();
		StringBuffer restriction = new StringBuffer();
		boolean reservedByMe = model.getDeviceIF().getReservingUserID() == da.getMuser().getID();
		if (!tm.canLockDevice(uuId, model.getDeviceID(), name, restriction) && !reservedByMe)
			return refuse(ctx, "Package Time Exceeded", "You have exceeded your allotted time in package '"
					+ tm.getPackageName(uuId) + "'. Please contact the administrator for additional time.");
		if (tm.getCustomerTrialID(uuId) > 0 && (tm.isCustomerTrialExpired(uuId) || tm.getRemainingTrialMinutes(uuId) <= 0))
			return refuse(ctx, "Your Trial Has Expired", "Your trial has expired, and devices can no longer be acquired.");
		if (acquire) {
			AccountType type = da.getCustomer().getAccountType();
			int limit = type == null ? 0 : type.getRestrictAcquireDeviceCount();
			int locked = 0;
			for (DeviceModel dm : ctx.getDeviceManager().getAllDevices())
				if (dm.isLocked())
					locked++;
			if (limit > 0 && locked >= limit)
				return refuse(ctx, "Device Not Acquired", "You must release your current device before you can acquire a new device!");
		}
		return new DeviceAccessChecks(found, uu);
	}

	int getCustomerPackageInstanceId() {
		return customerUsage.getCustomerPackageInstanceID();
	}

	private static boolean holdsDevice(PackageInstance pi, int deviceId) {
		for (PackageInstanceDevice pid : pi.getPackageInstanceDevices())
			if (pid.getDeviceID() == deviceId)
				return true;
		for (CustomerPackageInstanceDevice cpid : pi.getCustomerPackageInstanceDevices())
			if (cpid.getDevice() != null && cpid.getDevice().getID() == deviceId)
				return true;
		return false;
	}

	private static DeviceAccessChecks refuse(DeviceAccessContext ctx, String title, String message) {
		ctx.getMainFrame().getDialogCommon().errorMessage(title, message);
		return null;
	}
}
