// Stand-in for the host's network object ResultStepInfo (not served by any registry): one step (frame) of an
// uploaded result.
package com.mc.netobjects;

public class ResultStepInfo {
	private long m_resultID;
	private long m_tempID;
	private int m_scriptElementID;
	private int m_stepNumber;
	private int m_startOffsetInMilliseconds;
	private byte[] m_startPhoneImage;

	public long getResultID() {
		return m_resultID;
	}

	public void setResultID(long value) {
		m_resultID = value;
	}

	public long getTempID() {
		return m_tempID;
	}

	public void setTempID(long value) {
		m_tempID = value;
	}

	public void setScriptElementID(int value) {
		m_scriptElementID = value;
	}

	public int getStepNumber() {
		return m_stepNumber;
	}

	public void setStepNumber(int value) {
		m_stepNumber = value;
	}

	public int getStartOffsetInMilliseconds() {
		return m_startOffsetInMilliseconds;
	}

	public void setStartOffsetInMilliseconds(int value) {
		m_startOffsetInMilliseconds = value;
	}

	public byte[] getStartPhoneImage() {
		return m_startPhoneImage;
	}

	public void setStartPhoneImage(byte[] value) {
		m_startPhoneImage = value;
	}
}
