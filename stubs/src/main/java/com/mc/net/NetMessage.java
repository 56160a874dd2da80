// Stand-in for the host's network message base (not served by any registry): a message sent to the
// in-process stand-in server (through a NetSession) or to a device (through its DeviceIF).
package com.mc.net;

import com.mc.common.ensemble.DeviceIF;

public class NetMessage {
	public void send(NetSession session) {
		session.send(this);
	}

	public NetMessage sendSync(NetSession session) {
		return session.sendSync(this);
	}

	public NetMessage sendSync(NetSession session, int timeoutSeconds) {
		return session.sendSync(this);
	}

	public void send(DeviceIF device) {
		device.deliver(this);
	}

	/** The session of a device: the DeviceIF itself when it is a session, else the data session. */
	protected static NetSession sessionOf(DeviceIF device) {
		Object o = device;
		return o instanceof NetSession s ? s : device.getDataAccess().getDataNetwork();
	}
}
