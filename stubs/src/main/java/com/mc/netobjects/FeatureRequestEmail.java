// Stand-in for the host's network object FeatureRequestEmail (not served by any registry): a request e-mail
// to the account administrator (the server records it).
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class FeatureRequestEmail extends NetMessage {
	private String m_userName;
	private String m_accountAdminEmail;
	private String m_feature;
	private String m_comments;
	private int m_automationEmailType;

	public String getUserName() {
		return m_userName;
	}

	public void setUserName(String value) {
		m_userName = value;
	}

	public String getAccountAdminEmail() {
		return m_accountAdminEmail;
	}

	public void setAccountAdminEmail(String value) {
		m_accountAdminEmail = value;
	}

	public String getFeature() {
		return m_feature;
	}

	public void setFeature(String value) {
		m_feature = value;
	}

	public String getComments() {
		return m_comments;
	}

	public void setComments(String value) {
		m_comments = value;
	}

	public int getAutomationEmailType() {
		return m_automationEmailType;
	}

	public void setAutomationEmailType(int value) {
		m_automationEmailType = value;
	}
}
