// Stand-in for the host's network message listener (not served by any registry).
package com.mc.net.callback;

import com.mc.net.NetMessage;
import com.mc.net.NetSession;

public interface INetMessageEvent {
	void netMessageCompleteEvent(NetSession netSession, NetMessage newMessage);
}
