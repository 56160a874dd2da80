// Stand-in for the host's network object ResponseAvailableCleanupScripts (not served by any registry): the
// cleanup scripts of a device.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class ResponseAvailableCleanupScripts extends NetMessage {
	private CleanupScriptObject[] m_cleanupScriptObject;

	/** The message as a ResponseAvailableCleanupScripts, or null when it is another message. */
	public static ResponseAvailableCleanupScripts factory(NetMessage m) {
		return m instanceof ResponseAvailableCleanupScripts x ? x : null;
	}

	public CleanupScriptObject[] getCleanupScriptObject() {
		return m_cleanupScriptObject;
	}

	public void setCleanupScriptObject(CleanupScriptObject[] value) {
		m_cleanupScriptObject = value;
	}
}
