// Stand-in for the host's network object ResultInfo (not served by any registry): the result of one device in
// an upload.
package com.mc.netobjects;

public class ResultInfo {
	private long m_tempID;
	private long m_startTime;
	private int m_deviceID;
	private int m_totalRunTimeInMilliseconds;
	private String m_scriptReturnCode;

	public long getTempID() {
		return m_tempID;
	}

	public void setTempID(long value) {
		m_tempID = value;
	}

	public void setStartTime(long value) {
		m_startTime = value;
	}

	public int getDeviceID() {
		return m_deviceID;
	}

	public void setDeviceID(int value) {
		m_deviceID = value;
	}

	public void setTotalRunTimeInMilliseconds(int value) {
		m_totalRunTimeInMilliseconds = value;
	}

	public String getScriptReturnCode() {
		return m_scriptReturnCode;
	}

	public void setScriptReturnCode(String value) {
		m_scriptReturnCode = value;
	}
}
