// Stand-in for the host's network object UserAvailableTimeResponse (not served by any registry): a user
// usage's time this month (seconds).
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class UserAvailableTimeResponse extends NetMessage {
	private int m_muserUsageID;
	private int m_monthlyTimeUsed;
	private int m_monthlyTimeLimit;
	private int m_availableTime;

	/** The message as a UserAvailableTimeResponse, or null when it is another message. */
	public static UserAvailableTimeResponse factory(NetMessage m) {
		return m instanceof UserAvailableTimeResponse x ? x : null;
	}

	public int getMuserUsageID() {
		return m_muserUsageID;
	}

	public void setMuserUsageID(int value) {
		m_muserUsageID = value;
	}

	public int getMonthlyTimeUsed() {
		return m_monthlyTimeUsed;
	}

	public void setMonthlyTimeUsed(int value) {
		m_monthlyTimeUsed = value;
	}

	public int getMonthlyTimeLimit() {
		return m_monthlyTimeLimit;
	}

	public void setMonthlyTimeLimit(int value) {
		m_monthlyTimeLimit = value;
	}

	public int getAvailableTime() {
		return m_availableTime;
	}

	public void setAvailableTime(int value) {
		m_availableTime = value;
	}
}
