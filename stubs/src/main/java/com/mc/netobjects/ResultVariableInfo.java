// Stand-in for the host's network object ResultVariableInfo (not served by any registry): a named value of an
// uploaded step.
package com.mc.netobjects;

public class ResultVariableInfo {
	private long m_resultStepID;
	private String m_name;
	private String m_value;

	public long getResultStepID() {
		return m_resultStepID;
	}

	public void setResultStepID(long value) {
		m_resultStepID = value;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String value) {
		m_name = value;
	}

	public String getValue() {
		return m_value;
	}

	public void setValue(String value) {
		m_value = value;
	}
}
