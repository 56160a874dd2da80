// Stand-in for the host's "wait for device" action (not served by any registry): after the access checks and the
// user's confirmation, puts the session in the device's wait queue on the server.
package com.mc.device.access.actions;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class WaitForDevice extends AbstractAction {
	private static final int MAX_WAITING = 3;
	private final DeviceModel m_model;
	private final int m_packageInstanceId;
	private final DeviceAccessContext m_context;

	public WaitForDevice(DeviceModel model, int packageInstanceId, DeviceAccessContext context) {
		super("Wait for Device");
		m_model = model;
		m_packageInstanceId = packageInstanceId;
		m_context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final DeviceAccessChecks access = DeviceAccessChecks.check(m_context, m_model, m_packageInstanceId, false);
		if (access == null)
			return;
		if (m_context.getMainFrame().getEnsembleManager().getWaitingDevices().size() >= MAX_WAITING) {
			m_context.getMainFrame().getDialogCommon().errorMessage("Wait list is full",
					"You are already waiting for " + MAX_WAITING + " devices. Stop waiting for one of them first.");
			return;
		}
		if (JOptionPane.showConfirmDialog(m_context.getMainFrame(), "Wait for " + m_model.getDeviceName()
				+ "? You will be notified when it becomes available.", "Wait for Device",
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		new Thread(() -> m_model.getDeviceIF().deviceEnqueueRequest(access.userUsage.getID(), access.customerUsage.getID(),
				access.getCustomerPackageInstanceId(), null), "WaitForDevice").start();
	}
}
