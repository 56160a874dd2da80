// Stand-in for the host's network object CleanupScriptObject (not served by any registry): a cleanup script
// set of a device.
package com.mc.netobjects;

public class CleanupScriptObject {
	private int m_scriptsetID;
	private int m_projectID;
	private int m_muserID;
	private String m_scriptName;
	private String m_scriptPath;

	public int getScriptsetID() {
		return m_scriptsetID;
	}

	public void setScriptsetID(int value) {
		m_scriptsetID = value;
	}

	public int getProjectID() {
		return m_projectID;
	}

	public void setProjectID(int value) {
		m_projectID = value;
	}

	public void setMuserID(int value) {
		m_muserID = value;
	}

	public String getScriptName() {
		return m_scriptName;
	}

	public void setScriptName(String value) {
		m_scriptName = value;
	}

	public String getScriptPath() {
		return m_scriptPath;
	}

	public void setScriptPath(String value) {
		m_scriptPath = value;
	}
}
