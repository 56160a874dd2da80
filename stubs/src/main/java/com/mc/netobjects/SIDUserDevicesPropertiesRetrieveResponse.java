// Stand-in for the host's network object SIDUserDevicesPropertiesRetrieveResponse (not served by any
// registry): the SID properties of the user's devices, flat.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class SIDUserDevicesPropertiesRetrieveResponse extends NetMessage {
	private NameValuePair[] m_nameValuePair;
	private SIDDeviceDataIndex[] m_sIDDeviceDataIndex;

	/** The message as a SIDUserDevicesPropertiesRetrieveResponse, or null when it is another message. */
	public static SIDUserDevicesPropertiesRetrieveResponse factory(NetMessage m) {
		return m instanceof SIDUserDevicesPropertiesRetrieveResponse x ? x : null;
	}

	public NameValuePair[] getNameValuePair() {
		return m_nameValuePair;
	}

	public void setNameValuePair(NameValuePair[] value) {
		m_nameValuePair = value;
	}

	public SIDDeviceDataIndex[] getSIDDeviceDataIndex() {
		return m_sIDDeviceDataIndex;
	}

	public void setSIDDeviceDataIndex(SIDDeviceDataIndex[] value) {
		m_sIDDeviceDataIndex = value;
	}
}
