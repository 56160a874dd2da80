// Stand-in for the host's network object SIDDeviceFeatureCatalogRetrieveResponse (not served by any
// registry): the SID feature catalogue: each feature's values, flat.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class SIDDeviceFeatureCatalogRetrieveResponse extends NetMessage {
	private StringWrapper[] m_stringWrapper;
	private SIDFeatureDataIndex[] m_sIDFeatureDataIndex;

	/** The message as a SIDDeviceFeatureCatalogRetrieveResponse, or null when it is another message. */
	public static SIDDeviceFeatureCatalogRetrieveResponse factory(NetMessage m) {
		return m instanceof SIDDeviceFeatureCatalogRetrieveResponse x ? x : null;
	}

	public StringWrapper[] getStringWrapper() {
		return m_stringWrapper;
	}

	public void setStringWrapper(StringWrapper[] value) {
		m_stringWrapper = value;
	}

	public SIDFeatureDataIndex[] getSIDFeatureDataIndex() {
		return m_sIDFeatureDataIndex;
	}

	public void setSIDFeatureDataIndex(SIDFeatureDataIndex[] value) {
		m_sIDFeatureDataIndex = value;
	}
}
