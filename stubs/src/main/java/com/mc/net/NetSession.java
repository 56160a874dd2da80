// Stand-in for the host's client network session (not served by any registry): the session to the
// in-process stand-in server, which answers each request and pushes messages to the listeners.
package com.mc.net;

import com.mc.net.callback.INetMessageEvent;
import com.mc.net.server.StandInServer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.swing.SwingUtilities;

public class NetSession {
	private final StandInServer m_server;
	private final String m_sessionID;
	private final List<INetMessageEvent> m_listeners = new CopyOnWriteArrayList<>();
	private final List<INetMessageEvent> m_queuedListeners = new CopyOnWriteArrayList<>();
	private final List<NetMessage> m_deviceData = new CopyOnWriteArrayList<>();
	private final ExecutorService m_queue = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "NetSession queue");
		t.setDaemon(true);
		return t;
	});

	/** Starts the stand-in server, which loads the sample data and signs in its user. */
	public NetSession() {
		this(new StandInServer());
	}

	/** A further session (a device's) to a running server. */
	protected NetSession(StandInServer server) {
		m_server = server;
		m_sessionID = server.openSession(this);
	}

	public StandInServer getServer() {
		return m_server;
	}

	public String getSessionID() {
		return m_sessionID;
	}

	public String getPassword() {
		return m_server.getSignedInPassword();
	}

	/** Told on the thread that receives the message; a listener already registered is not added twice. */
	public synchronized void addMessageListener(INetMessageEvent l) {
		if (m_listeners.contains(l))
			return;
		m_listeners.add(l);
		replayDeviceData(l);
	}

	/** Told in order on the session's queue thread. */
	public synchronized void addQueuedMessageListener(INetMessageEvent l) {
		m_queuedListeners.add(l);
		replayDeviceData(l);
	}

	public void send(NetMessage m) {
		m_queue.execute(() -> receive(m_server.handle(this, m)));
	}

	public NetMessage sendSync(NetMessage m) {
		NetMessage reply = m_server.handle(this, m);
		receive(reply);
		return reply;
	}

	/** A message from the server: told to every listener. */
	public void receive(NetMessage m) {
		if (m == null)
			return;
		for (INetMessageEvent l : m_listeners)
			tell(l, m);
		List<INetMessageEvent> queued = List.copyOf(m_queuedListeners);
		m_queue.execute(() -> queued.forEach(l -> tell(l, m)));
	}

	/** The device data burst (SID data, then DeviceDataComplete); a listener added later gets it too. */
	public synchronized void receiveDeviceData(List<NetMessage> burst) {
		m_deviceData.clear();
		m_deviceData.addAll(burst);
		for (NetMessage m : burst)
			receive(m);
	}

	private void replayDeviceData(INetMessageEvent l) {
		List<NetMessage> burst = List.copyOf(m_deviceData);
		if (burst.isEmpty())
			return;
		Runnable replay = () -> m_queue.execute(() -> burst.forEach(m -> tell(l, m)));
		// Listeners register from their constructors: on the UI thread the replay waits until that event is done.
		if (SwingUtilities.isEventDispatchThread())
			SwingUtilities.invokeLater(replay);
		else
			replay.run();
	}

	private void tell(INetMessageEvent l, NetMessage m) {
		try {
			l.netMessageCompleteEvent(this, m);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
