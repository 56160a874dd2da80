// Stand-in for the host's network object SIDFeatureDataIndex (not served by any registry): where a feature's
// values begin in the SID catalogue.
package com.mc.netobjects;

public class SIDFeatureDataIndex {
	private String m_featureName;
	private int m_beginIndex;

	public String getFeatureName() {
		return m_featureName;
	}

	public void setFeatureName(String value) {
		m_featureName = value;
	}

	public int getBeginIndex() {
		return m_beginIndex;
	}

	public void setBeginIndex(int value) {
		m_beginIndex = value;
	}
}
