// Stand-in for the host's network object AvailablePackageRequest (not served by any registry): asks for the
// packages the customer may still subscribe to.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class AvailablePackageRequest extends NetMessage {
	private int m_customerID;

	public int getCustomerID() {
		return m_customerID;
	}

	public void setCustomerID(int value) {
		m_customerID = value;
	}
}
