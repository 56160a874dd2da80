// Stand-in for the host's "acquire device" action (not served by any registry): after the access checks,
// asks the server, through the device session, for the primary lock.
package com.mc.device.access.actions;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public class AcquireDevice extends AbstractAction {
	private final DeviceModel m_model;
	private final int m_packageInstanceId;
	private final DeviceAccessContext m_context;

	public AcquireDevice(DeviceModel model, int packageInstanceId, DeviceAccessContext context) {
		super("Acquire Device");
		m_model = model;
		m_packageInstanceId = packageInstanceId;
		m_context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final DeviceAccessChecks access = DeviceAccessChecks.check(m_context, m_model, m_packageInstanceId, true);
		if (access == null)
			return;
		new Thread(() -> {
			if (!m_model.getDeviceIF().lockDevice(true, false, false, access.userUsage.getID(), access.customerUsage.getID(),
					access.getCustomerPackageInstanceId(), "", 0, false, "A user with an active reservation has acquired the device.", 0))
				m_context.getMainFrame().getDialogCommon().errorMessage("Device Not Acquired",
						m_model.getDeviceName() + " could not be acquired: it is in use by another user.");
		}, "AcquireDevice").start();
	}
}
