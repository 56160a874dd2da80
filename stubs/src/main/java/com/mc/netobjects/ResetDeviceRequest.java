// Stand-in for the host's network object ResetDeviceRequest (not served by any registry): restarts a device.
package com.mc.netobjects;

import com.mc.common.ensemble.DeviceIF;
import com.mc.net.NetMessage;

public class ResetDeviceRequest extends NetMessage {
	private int m_deviceID;
	private boolean m_responseNeeded = true;

	public int getDeviceID() {
		return m_deviceID;
	}

	public boolean getResponseNeeded() {
		return m_responseNeeded;
	}

	public void setResponseNeeded(boolean value) {
		m_responseNeeded = value;
	}

	/** Goes to the device, and the server answers on the device's session. */
	@Override
	public void send(DeviceIF device) {
		m_deviceID = device.getDeviceID();
		super.send(device);
		sessionOf(device).send(this);
	}

	/** Restarts the device and waits for the server's ResetDeviceResponse. */
	public NetMessage sendSync(DeviceIF device) {
		m_deviceID = device.getDeviceID();
		device.deliver(this);
		return sessionOf(device).sendSync(this);
	}
}
