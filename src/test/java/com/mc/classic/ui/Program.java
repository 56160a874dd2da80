package com.mc.classic.ui;

import com.mc.common.Config;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.EnsembleManager;
import com.mc.device.access.DeviceAccessContext;
import com.mc.net.NetSession;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Device;
import com.mc.studio.MainFrame;

import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/** Starts the program once per test JVM as the host does (README, ClassicUIExample), and helpers to wait for it. */
public final class Program
{
	private static MainFrame s_frame;

	private Program()
	{
	}

	public static synchronized MainFrame start() throws Exception
	{
		if (s_frame == null)
		{
			// The portal's pages are served on a free port of this machine (the settings move it from 8080).
			try (ServerSocket free = new ServerSocket(0))
			{
				for (String key : new String[] { "harmony.server", "harmony.marketingServer", "harmony.gettingStartedServer" })
					Config.put(key, "localhost:" + free.getLocalPort());
			}
			NetSession session = new NetSession();
			DataAccess da = new DataAccess(session);
			EnsembleManager em = new EnsembleManager(da);
			AtomicReference<MainFrame> frame = new AtomicReference<MainFrame>();
			SwingUtilities.invokeAndWait(() -> {
				frame.set(new MainFrame(da, em));
				DeviceAccessContext.createDefaultContext(frame.get());
				try
				{
					new ClassicUIFeatureProviderBase() {}.initialize(frame.get());
				}
				catch (Exception e)
				{
					throw new IllegalStateException(e);
				}
			});
			s_frame = frame.get();
		}
		return s_frame;
	}

	public static DeviceIF device(int id) throws Exception
	{
		MainFrame frame = start();
		return frame.getEnsembleManager().getDeviceInterface(frame.getDataAccess().findObject(Device.class, id));
	}

	/** Waits up to five seconds for the condition, letting the UI thread run in between. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			SwingUtilities.invokeAndWait(() -> {});
			if (condition.call())
				return true;
			Thread.sleep(50);
		}
		return false;
	}
}
