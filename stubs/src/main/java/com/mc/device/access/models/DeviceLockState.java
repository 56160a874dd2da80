// Stand-in for the host's device lock state (not served by any registry): the locks this session holds on a
// device, as last reported by the device session.
package com.mc.device.access.models;

public class DeviceLockState {
	public final boolean isLocked;
	public final boolean isTestLocked;
	public final boolean isMonitorLocked;
	public final boolean isWaiting;

	public DeviceLockState(boolean locked, boolean testLocked, boolean monitorLocked, boolean waiting) {
		isLocked = locked;
		isTestLocked = testLocked;
		isMonitorLocked = monitorLocked;
		isWaiting = waiting;
	}
}
