// Stand-in for the host's network object ServerWaitTime (not served by any registry): tells a device's server
// how long (ms) the client's input will take.
package com.mc.netobjects;

import com.mc.common.ensemble.DeviceIF;
import com.mc.net.NetMessage;

public class ServerWaitTime extends NetMessage {
	private int m_deviceID;
	private int m_waitTime;

	public int getDeviceID() {
		return m_deviceID;
	}

	public int getWaitTime() {
		return m_waitTime;
	}

	public void setWaitTime(int value) {
		m_waitTime = value;
	}

	/** Goes to the device, and the server answers on the device's session. */
	@Override
	public void send(DeviceIF device) {
		m_deviceID = device.getDeviceID();
		super.send(device);
		sessionOf(device).send(this);
	}
}
