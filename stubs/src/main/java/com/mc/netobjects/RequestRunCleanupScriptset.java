// Stand-in for the host's network object RequestRunCleanupScriptset (not served by any registry): runs a
// cleanup script set on a device.
package com.mc.netobjects;

import com.mc.common.ensemble.DeviceIF;
import com.mc.net.NetMessage;

public class RequestRunCleanupScriptset extends NetMessage {
	private int m_deviceID;
	private CleanupScriptObject m_cleanupScriptObject;

	public int getDeviceID() {
		return m_deviceID;
	}

	public CleanupScriptObject getCleanupScriptObject() {
		return m_cleanupScriptObject;
	}

	public void setCleanupScriptObject(CleanupScriptObject value) {
		m_cleanupScriptObject = value;
	}

	/** Goes to the device, and the server answers on the device's session. */
	@Override
	public void send(DeviceIF device) {
		m_deviceID = device.getDeviceID();
		super.send(device);
		sessionOf(device).send(this);
	}
}
