// Stand-in for the host's network object AvailablePackageResponse (not served by any registry): the packages
// the customer may still subscribe to.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class AvailablePackageResponse extends NetMessage {
	private Package[] m_package;

	/** The message as a AvailablePackageResponse, or null when it is another message. */
	public static AvailablePackageResponse factory(NetMessage m) {
		return m instanceof AvailablePackageResponse x ? x : null;
	}

	public Package[] getPackage() {
		return m_package;
	}

	public void setPackage(Package[] value) {
		m_package = value;
	}
}
