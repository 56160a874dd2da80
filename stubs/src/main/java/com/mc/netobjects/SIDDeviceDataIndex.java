// Stand-in for the host's network object SIDDeviceDataIndex (not served by any registry): where a device's
// (MCD's) properties begin in the SID properties.
package com.mc.netobjects;

public class SIDDeviceDataIndex {
	private int m_mCD;
	private int m_beginIndex;

	public int getMCD() {
		return m_mCD;
	}

	public void setMCD(int value) {
		m_mCD = value;
	}

	public int getBeginIndex() {
		return m_beginIndex;
	}

	public void setBeginIndex(int value) {
		m_beginIndex = value;
	}
}
