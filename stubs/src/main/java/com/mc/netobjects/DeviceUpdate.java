// Stand-in for the host's network object DeviceUpdate (not served by any registry): a status update of one
// device.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class DeviceUpdate extends NetMessage {
	private int m_deviceID;
	private String m_status;

	/** The message as a DeviceUpdate, or null when it is another message. */
	public static DeviceUpdate factory(NetMessage m) {
		return m instanceof DeviceUpdate x ? x : null;
	}

	public int getDeviceID() {
		return m_deviceID;
	}

	public void setDeviceID(int value) {
		m_deviceID = value;
	}

	public String getStatus() {
		return m_status;
	}

	public void setStatus(String value) {
		m_status = value;
	}
}
