// Stand-in for the host's network object DeviceId (not served by any registry): a device id in a message.
package com.mc.netobjects;

public class DeviceId {
	private int m_deviceID;

	public void setdeviceID(int value) {
		m_deviceID = value;
	}
}
