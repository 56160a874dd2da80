// Stand-in for the host's device model manager (not served by any registry): one DeviceModel per Device of
// the DataAccess, kept up to date from the device sessions' status callbacks and the data session.
package com.mc.device.access;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.EnsembleManager;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.device.access.models.DeviceHardwareState;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.net.NetMessage;
import com.mc.netobjects.DeviceDataComplete;
import com.mc.netobjects.DeviceDataUpdate;
import com.mc.netobjects.DeviceUpdate;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Device;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceModelManager {
	public enum DeviceConnectionState { CONNECTED, DISCONNECTED }

	public interface DeviceStateListener {
		void deviceAdded(DeviceModel device);
		void deviceHidden(DeviceModel device);
		void deviceUpdated(DeviceModel device);
		void deviceLoaded(DeviceModel device);
		void deviceDescriptorLoaded(DeviceModel device);
		void deviceLockStatusChanged(DeviceModel device, DeviceLockState lockState);
		void deviceHardwareStatusChanged(DeviceModel device, DeviceHardwareState hardwareState);
		void deviceConnectionStatusChanged(DeviceModel device, DeviceConnectionState connectionState);
		void deviceDataUpdated(DeviceModel device, DeviceDataUpdate deviceDataUpdate);
	}

	private final DataAccess m_dataAccess;
	private final EnsembleManager m_ensembleManager;
	private final Map<Integer, DeviceModel> m_devices = new ConcurrentHashMap<>();
	private final List<DeviceModel> m_order = new CopyOnWriteArrayList<>();
	private final List<DeviceStateListener> m_listeners = new CopyOnWriteArrayList<>();
	private final Map<DeviceModel, CopyOnWriteArrayList<DeviceStateListener>> m_deviceListeners = new ConcurrentHashMap<>();

	public DeviceModelManager(DataAccess dataAccess, EnsembleManager ensembleManager) {
		m_dataAccess = dataAccess;
		m_ensembleManager = ensembleManager;
		scanDevices();
		// New devices arrive with the device data; each DeviceDataUpdate names a changed device.
		dataAccess.getDataNetwork().addQueuedMessageListener((session, message) -> netMessage(message));
	}

	private void netMessage(NetMessage message) {
		if (DeviceDataComplete.factory(message) != null)
			scanDevices();
		DeviceDataUpdate update = DeviceDataUpdate.factory(message);
		if (update != null) {
			DeviceModel dm = m_devices.get(update.getDeviceID());
			if (dm != null) {
				for (DeviceStateListener l : listenersOf(dm))
					l.deviceDataUpdated(dm, update);
			}
		}
	}

	private synchronized void scanDevices() {
		for (Device device : m_dataAccess.getTrackingObjects(Device.class)) {
			if (m_devices.containsKey(device.getID()))
				continue;
			DeviceIF deviceIF = m_ensembleManager.getDeviceInterface(device);
			final DeviceModel dm = new DeviceModel(device, deviceIF);
			m_devices.put(device.getID(), dm);
			m_order.add(dm);
			deviceIF.addListener(new StatusListener(dm));
			for (DeviceStateListener l : listenersOf(dm)) {
				l.deviceAdded(dm);
				l.deviceDescriptorLoaded(dm);
			}
		}
	}

	public List<DeviceModel> getAllDevices() {
		return new ArrayList<>(m_order);
	}

	public DeviceModel getDeviceForID(int deviceId) {
		return m_devices.get(deviceId);
	}

	public DeviceModel getDevice(Device device) {
		return device == null ? null : m_devices.get(device.getID());
	}

	/** Opens the model's device session; the listeners hear deviceLoaded the first time. */
	public void loadDevice(DeviceModel dm) {
		if (dm.load()) {
			for (DeviceStateListener l : listenersOf(dm))
				l.deviceLoaded(dm);
		}
	}

	public void addDeviceStateListener(DeviceStateListener l) {
		m_listeners.add(l);
	}

	public void addDeviceStateListener(DeviceModel dm, DeviceStateListener l) {
		m_deviceListeners.computeIfAbsent(dm, k -> new CopyOnWriteArrayList<>()).addIfAbsent(l);
	}

	public void removeDeviceStateListener(DeviceModel dm, DeviceStateListener l) {
		List<DeviceStateListener> own = m_deviceListeners.get(dm);
		if (own != null)
			own.remove(l);
	}

	private List<DeviceStateListener> listenersOf(DeviceModel dm) {
		List<DeviceStateListener> result = new ArrayList<>(m_listeners);
		List<DeviceStateListener> own = m_deviceListeners.get(dm);
		if (own != null)
			result.addAll(own);
		return result;
	}

	/** Tells the listeners that the model's hardware state (orientation, audio) has changed. */
	public void fireHardwareChanged(DeviceModel dm) {
		for (DeviceStateListener l : listenersOf(dm))
			l.deviceHardwareStatusChanged(dm, dm.getHardwareState());
	}

	private class StatusListener implements IDeviceStatusEvent {
		private final DeviceModel m_model;
		private boolean m_online;

		StatusListener(DeviceModel model) {
			m_model = model;
			m_online = model.getDeviceIF().getDeviceOnline();
		}

		@Override
		public void eventDeviceLockUpdate(DeviceIF deviceIF, boolean primaryLock, boolean testLock, boolean monitorLock,
				boolean fromWaitQueue, boolean isRecording) {
			DeviceLockState state = m_model.updateLockState(primaryLock, testLock, monitorLock, deviceIF.getWaitingForQueue());
			for (DeviceStateListener l : listenersOf(m_model))
				l.deviceLockStatusChanged(m_model, state);
		}

		@Override
		public void eventDeviceDisplay(String text) {
		}

		@Override
		public void eventStatusUpdate(DeviceUpdate update) {
			boolean online = m_model.getDeviceIF().getDeviceOnline();
			boolean hardwareChanged = m_model.updateOrientation();
			for (DeviceStateListener l : listenersOf(m_model)) {
				l.deviceUpdated(m_model);
				if (online != m_online)
					l.deviceConnectionStatusChanged(m_model, online ? DeviceConnectionState.CONNECTED : DeviceConnectionState.DISCONNECTED);
				if (hardwareChanged)
					l.deviceHardwareStatusChanged(m_model, m_model.getHardwareState());
			}
			m_online = online;
		}
	}
}
