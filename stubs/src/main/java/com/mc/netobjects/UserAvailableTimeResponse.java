// Stand-in for the host's network object UserAvailableTimeResponse (not served by any registry): a user
// usage's time this month (seconds).
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class UserAvailableTimeResponse extends NetMessage {
	private int m_monthlyTimeUsed;

	/** The message as a UserAvailableTimeResponse, or null when it is another message. */
	public static UserAvailableTimeResponse factory(NetMessage m) {
		return m instanceof UserAvailableTimeResponse x ? x : null;
	}

	public int getMonthlyTimeUsed() {
		return m_monthlyTimeUsed;
	}

	public void setMonthlyTimeUsed(int value) {
		m_monthlyTimeUsed = value;
	}
}
