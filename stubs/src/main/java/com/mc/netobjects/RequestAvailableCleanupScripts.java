// Stand-in for the host's network object RequestAvailableCleanupScripts (not served by any registry): asks
// for the cleanup scripts of a device.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class RequestAvailableCleanupScripts extends NetMessage {
	private int m_deviceID;
	private boolean m_isAdmin;
	private boolean m_isAvailableTest;

	public int getDeviceID() {
		return m_deviceID;
	}

	public void setDeviceID(int value) {
		m_deviceID = value;
	}

	public boolean getIsAdmin() {
		return m_isAdmin;
	}

	public void setIsAdmin(boolean value) {
		m_isAdmin = value;
	}

	public boolean getIsAvailableTest() {
		return m_isAvailableTest;
	}

	public void setIsAvailableTest(boolean value) {
		m_isAvailableTest = value;
	}
}
