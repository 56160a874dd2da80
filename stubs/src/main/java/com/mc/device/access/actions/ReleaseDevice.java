// Stand-in for the host's "release device" action (not served by any registry): gives every lock the session
// holds on the device back to the server.
package com.mc.device.access.actions;

import com.mc.common.ensemble.DeviceIF;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public class ReleaseDevice extends AbstractAction {
	private final DeviceModel m_model;

	public ReleaseDevice(DeviceModel model, DeviceAccessContext context) {
		super("Release Device");
		m_model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final DeviceIF d = m_model.getDeviceIF();
		new Thread(() -> d.unlockDevice(d.getIsLockedPrimary(), d.getIsLockedTest(), d.getIsLockedMonitor(),
				d.getIsLockedSubtest(), true), "ReleaseDevice").start();
	}
}
