// Stand-in for the host's device hardware state (not served by any registry): the orientation the device
// reports and whether its audio is streamed in and out.
package com.mc.device.access.models;

import com.mc.common.device_bridge.Orientation;

public class DeviceHardwareState {
	public volatile Orientation orientation = Orientation.OPEN;
	public volatile boolean audioIn;
	public volatile boolean audioOut;
}
