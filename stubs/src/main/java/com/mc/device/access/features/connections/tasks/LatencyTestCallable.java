// Stand-in for the host's connection latency test (not served by any registry): times a message sent to the
// device (upload) and the arrival of a fresh frame from it (download).
package com.mc.device.access.features.connections.tasks;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.ImageWrapper;
import com.mc.common.event.callback.IImageEvent;
import com.mc.device.access.features.diagnostics.DiagDeviceLatencyTestState;
import com.mc.device.access.models.DeviceModel;
import com.mc.netobjects.ServerWaitTime;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LatencyTestCallable implements Callable<DiagDeviceLatencyTestState> {
	private static final long TIMEOUT_SECONDS = 10;
	private final DeviceModel m_model;

	public LatencyTestCallable(DeviceModel model) {
		m_model = model;
	}

	@Override
	public DiagDeviceLatencyTestState call() throws Exception {
		DeviceIF d = m_model.getDeviceIF();
		DiagDeviceLatencyTestState state = new DiagDeviceLatencyTestState();

		long start = System.nanoTime();
		ServerWaitTime ping = new ServerWaitTime();
		ping.setWaitTime(0);
		ping.send(d);
		state.uploadTime = (System.nanoTime() - start) / 1e9;

		// A new image listener is sent the device's current frame.
		final CountDownLatch frame = new CountDownLatch(1);
		IImageEvent listener = new IImageEvent() {
			public void eventImageData(ImageWrapper image, boolean newData) {
				frame.countDown();
			}

			public void eventClearImage() {
			}

			public boolean isVirtualImageListener() {
				return false;
			}
		};
		start = System.nanoTime();
		d.addImageListener(listener);
		try {
			if (!frame.await(TIMEOUT_SECONDS, TimeUnit.SECONDS))
				throw new TimeoutException("No frame from " + m_model.getDeviceName());
			state.downloadTime = (System.nanoTime() - start) / 1e9;
		} finally {
			d.removeImageListener(listener);
		}
		return state;
	}
}
