// Stand-in for the host's network object NameValuePair (not served by any registry): a name and value.
package com.mc.netobjects;

public class NameValuePair {
	private String m_name;
	private String m_value;

	public String getName() {
		return m_name;
	}

	public void setName(String value) {
		m_name = value;
	}

	public String getValue() {
		return m_value;
	}

	public void setValue(String value) {
		m_value = value;
	}
}
