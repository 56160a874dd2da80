// Stand-in for the host's network object Package (not served by any registry): a package offered to the
// customer.
package com.mc.netobjects;

public class Package {
	private int m_iD;
	private String m_name;
	private int m_deviceCount;

	public int getID() {
		return m_iD;
	}

	public void setID(int value) {
		m_iD = value;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String value) {
		m_name = value;
	}

	public int getDeviceCount() {
		return m_deviceCount;
	}

	public void setDeviceCount(int value) {
		m_deviceCount = value;
	}
}
