// Stand-in for the host's network object EnsembleAdministration (not served by any registry): an
// administration command for the rack of a device (restart, reload a device).
package com.mc.netobjects;

import com.mc.common.ensemble.DeviceIF;
import com.mc.net.NetMessage;

public class EnsembleAdministration extends NetMessage {
	private int m_deviceID;
	private boolean m_delayedRestart;
	private boolean m_immediateRestart;
	private boolean m_reloadDevice;
	private int m_reloadDeviceID;

	public int getDeviceID() {
		return m_deviceID;
	}

	public boolean getDelayedRestart() {
		return m_delayedRestart;
	}

	public void setDelayedRestart(boolean value) {
		m_delayedRestart = value;
	}

	public boolean getImmediateRestart() {
		return m_immediateRestart;
	}

	public void setImmediateRestart(boolean value) {
		m_immediateRestart = value;
	}

	public boolean getReloadDevice() {
		return m_reloadDevice;
	}

	public void setReloadDevice(boolean value) {
		m_reloadDevice = value;
	}

	public int getReloadDeviceID() {
		return m_reloadDeviceID;
	}

	public void setReloadDeviceID(int value) {
		m_reloadDeviceID = value;
	}

	/** Goes to the device, and the server answers on the device's session. */
	@Override
	public void send(DeviceIF device) {
		m_deviceID = device.getDeviceID();
		super.send(device);
		sessionOf(device).send(this);
	}
}
