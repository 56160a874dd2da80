// Stand-in for the host's network object KeyData (not served by any registry): one key press: key, hold time
// and delay (ms).
package com.mc.netobjects;

public class KeyData {
	private String m_vKeyCode;
	private int m_holdTime;
	private int m_delayTime;

	public String getVKeyCode() {
		return m_vKeyCode;
	}

	public void setVKeyCode(String value) {
		m_vKeyCode = value;
	}

	public void setHoldTime(int value) {
		m_holdTime = value;
	}

	public void setDelayTime(int value) {
		m_delayTime = value;
	}
}
