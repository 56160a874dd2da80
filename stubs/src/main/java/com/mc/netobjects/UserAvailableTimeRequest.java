// Stand-in for the host's network object UserAvailableTimeRequest (not served by any registry): asks for a
// user usage's time this month.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class UserAvailableTimeRequest extends NetMessage {
	private int m_muserUsageID;

	public int getMuserUsageID() {
		return m_muserUsageID;
	}

	public void setMuserUsageID(int value) {
		m_muserUsageID = value;
	}
}
