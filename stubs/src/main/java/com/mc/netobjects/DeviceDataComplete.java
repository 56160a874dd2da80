// Stand-in for the host's network object DeviceDataComplete (not served by any registry): sent once all
// device data has been sent.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class DeviceDataComplete extends NetMessage {
	/** The message as a DeviceDataComplete, or null when it is another message. */
	public static DeviceDataComplete factory(NetMessage m) {
		return m instanceof DeviceDataComplete x ? x : null;
	}
}
