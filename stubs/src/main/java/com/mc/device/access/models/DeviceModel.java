// Stand-in for the host's per-device model (not served by any registry): a Device of the DataAccess, its
// device session, and the lock and hardware state the session reports.
package com.mc.device.access.models;

import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.obmodel.Device;

public class DeviceModel {
	/** The host's measuring tool; the phone view leaves touches to it while it measures. */
	public static class MeasureToolSupport {
		private volatile boolean m_measureMode;

		public boolean isMeasureMode() {
			return m_measureMode;
		}
	}

	private final Device m_device;
	private final DeviceIF m_deviceIF;
	private final DeviceHardwareState m_hardwareState = new DeviceHardwareState();
	private final MeasureToolSupport m_measureToolSupport = new MeasureToolSupport();
	private volatile DeviceLockState m_lockState;
	private boolean m_loaded;

	public DeviceModel(Device device, DeviceIF deviceIF) {
		m_device = device;
		m_deviceIF = deviceIF;
		m_lockState = new DeviceLockState(deviceIF.getIsLockedPrimary(), deviceIF.getIsLockedTest(),
				deviceIF.getIsLockedMonitor(), deviceIF.getWaitingForQueue());
		updateOrientation();
	}

	public int getDeviceID() {
		return m_device.getID();
	}

	public int getMCD() {
		return m_device.getJumperPosition();
	}

	public String getDeviceName() {
		return m_device.getName();
	}

	public String getCarrierName() {
		return m_device.getDeviceType().getCarrierName();
	}

	public int getDeviceTypeID() {
		return m_device.getDeviceType().getID();
	}

	public Device getDevice() {
		return m_device;
	}

	public DeviceIF getDeviceIF() {
		return m_deviceIF;
	}

	public boolean isDescriptorLoaded() {
		return m_device.getDeviceType() != null;
	}

	/** Marks the device session opened; true the first time. */
	public synchronized boolean load() {
		boolean first = !m_loaded;
		m_loaded = true;
		return first;
	}

	/** Held by this session under the primary lock. */
	public boolean isLocked() {
		return m_deviceIF.getIsLockedPrimary();
	}

	/** Free to acquire now. */
	public boolean isLockable() {
		return !isLocked() && m_deviceIF.getDeviceOnline() && m_deviceIF.getDeviceAvailable();
	}

	/** Busy with another user, so the session can join its wait queue. */
	public boolean isWaitable() {
		return !isLocked() && m_deviceIF.getDeviceOnline() && !m_deviceIF.getDeviceAvailable() && !m_deviceIF.getWaitingForQueue();
	}

	public DeviceLockState getDeviceLockState() {
		return m_lockState;
	}

	public DeviceLockState updateLockState(boolean primary, boolean test, boolean monitor, boolean waiting) {
		m_lockState = new DeviceLockState(primary, test, monitor, waiting);
		return m_lockState;
	}

	public DeviceHardwareState getHardwareState() {
		return m_hardwareState;
	}

	/** Reads the orientation from the device session; true when it changed. */
	public boolean updateOrientation() {
		Orientation o = Orientation.valueOf(m_deviceIF.getOrientationState());
		if (o == null || o == m_hardwareState.orientation)
			return false;
		m_hardwareState.orientation = o;
		return true;
	}

	public MeasureToolSupport getMeasureToolSupport() {
		return m_measureToolSupport;
	}

	@Override
	public String toString() {
		return getDeviceName();
	}
}
