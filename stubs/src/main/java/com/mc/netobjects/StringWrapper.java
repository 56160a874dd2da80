// Stand-in for the host's network object StringWrapper (not served by any registry): a string in a message.
package com.mc.netobjects;

public class StringWrapper {
	private String m_value;

	public String getValue() {
		return m_value;
	}

	public void setValue(String value) {
		m_value = value;
	}
}
