// Stand-in for the host's network object UploadScheduleResultResponse (not served by any registry): the ids
// the server gave an uploaded result.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class UploadScheduleResultResponse extends NetMessage {
	private int m_scheduleResultID;
	private int m_resultID;

	/** The message as a UploadScheduleResultResponse, or null when it is another message. */
	public static UploadScheduleResultResponse factory(NetMessage m) {
		return m instanceof UploadScheduleResultResponse x ? x : null;
	}

	public int getScheduleResultID() {
		return m_scheduleResultID;
	}

	public void setScheduleResultID(int value) {
		m_scheduleResultID = value;
	}

	public int getResultID() {
		return m_resultID;
	}

	public void setResultID(int value) {
		m_resultID = value;
	}
}
