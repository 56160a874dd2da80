// Stand-in for the host's network object PressKeys (not served by any registry): key presses sent to a
// device.
package com.mc.netobjects;

import com.mc.net.NetMessage;
import java.util.ArrayList;
import java.util.List;

public class PressKeys extends NetMessage {
	private final List<KeyData> m_keys = new ArrayList<>();

	public KeyData growKeyData() {
		KeyData k = new KeyData();
		m_keys.add(k);
		return k;
	}

	public KeyData[] getKeyData() {
		return m_keys.toArray(new KeyData[0]);
	}
}
