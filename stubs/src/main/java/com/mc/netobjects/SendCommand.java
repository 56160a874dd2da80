// Stand-in for the host's network object SendCommand (not served by any registry): a numbered command for a
// device.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class SendCommand extends NetMessage {
	private int m_code;

	public int getCode() {
		return m_code;
	}

	public void setCode(int value) {
		m_code = value;
	}
}
