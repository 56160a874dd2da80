// Stand-in for the host's network object ResetDeviceResponse (not served by any registry): the answer to a
// ResetDeviceRequest.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class ResetDeviceResponse extends NetMessage {
	private boolean m_success;
	private String m_failureMessage;

	/** The message as a ResetDeviceResponse, or null when it is another message. */
	public static ResetDeviceResponse factory(NetMessage m) {
		return m instanceof ResetDeviceResponse x ? x : null;
	}

	public boolean getSuccess() {
		return m_success;
	}

	public void setSuccess(boolean value) {
		m_success = value;
	}

	public String getFailureMessage() {
		return m_failureMessage;
	}

	public void setFailureMessage(String value) {
		m_failureMessage = value;
	}
}
