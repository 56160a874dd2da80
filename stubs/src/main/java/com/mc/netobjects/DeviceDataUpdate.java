// Stand-in for the host's network object DeviceDataUpdate (not served by any registry): a change of one
// device's data.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class DeviceDataUpdate extends NetMessage {
	private int m_deviceID;

	/** The message as a DeviceDataUpdate, or null when it is another message. */
	public static DeviceDataUpdate factory(NetMessage m) {
		return m instanceof DeviceDataUpdate x ? x : null;
	}

	public int getDeviceID() {
		return m_deviceID;
	}

	public void setDeviceID(int value) {
		m_deviceID = value;
	}
}
