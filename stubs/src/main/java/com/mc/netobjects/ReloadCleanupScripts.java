// Stand-in for the host's network object ReloadCleanupScripts (not served by any registry): makes the server
// reload the cleanup scripts of devices.
package com.mc.netobjects;

import com.mc.net.NetMessage;
import java.util.ArrayList;
import java.util.List;

public class ReloadCleanupScripts extends NetMessage {
	private final List<DeviceId> m_deviceIds = new ArrayList<>();

	public DeviceId growDeviceId() {
		DeviceId id = new DeviceId();
		m_deviceIds.add(id);
		return id;
	}
}
