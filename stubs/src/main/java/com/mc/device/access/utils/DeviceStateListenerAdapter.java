// Stand-in for the host's empty device state listener (not served by any registry).
package com.mc.device.access.utils;

import com.mc.device.access.DeviceModelManager;
import com.mc.device.access.models.DeviceHardwareState;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.netobjects.DeviceDataUpdate;

public abstract class DeviceStateListenerAdapter implements DeviceModelManager.DeviceStateListener {
	public void deviceAdded(DeviceModel device) {
	}

	public void deviceHidden(DeviceModel device) {
	}

	public void deviceUpdated(DeviceModel device) {
	}

	public void deviceLoaded(DeviceModel device) {
	}

	public void deviceDescriptorLoaded(DeviceModel device) {
	}

	public void deviceLockStatusChanged(DeviceModel device, DeviceLockState lockState) {
	}

	public void deviceHardwareStatusChanged(DeviceModel device, DeviceHardwareState hardwareState) {
	}

	public void deviceConnectionStatusChanged(DeviceModel device, DeviceModelManager.DeviceConnectionState state) {
	}

	public void deviceDataUpdated(DeviceModel device, DeviceDataUpdate deviceDataUpdate) {
	}
}
