// Stand-in for the host's network object ResponseCleanupScriptsetStatus (not served by any registry): the
// status of a cleanup script set on a device (1 started, 2 succeeded, 3 failed, 4 stopped).
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class ResponseCleanupScriptsetStatus extends NetMessage {
	private int m_scriptsetID;
	private int m_statusID;

	/** The message as a ResponseCleanupScriptsetStatus, or null when it is another message. */
	public static ResponseCleanupScriptsetStatus factory(NetMessage m) {
		return m instanceof ResponseCleanupScriptsetStatus x ? x : null;
	}

	public int getScriptsetID() {
		return m_scriptsetID;
	}

	public void setScriptsetID(int value) {
		m_scriptsetID = value;
	}

	public int getStatusID() {
		return m_statusID;
	}

	public void setStatusID(int value) {
		m_statusID = value;
	}
}
