// Stand-in for the host's "custom zoom" action (not served by any registry): asks for a zoom and sets it.
package com.mc.device.access.actions;

import com.mc.common.ensemble.DeviceVideoQualityManager;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SetCustomDeviceZoom extends AbstractAction {
	private final DeviceController m_controller;
	private final DeviceAccessContext m_context;

	public SetCustomDeviceZoom(DeviceController controller, DeviceAccessContext context) {
		super("Custom...");
		m_controller = controller;
		m_context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DeviceVideoQualityManager quality = m_controller.getModel().getDeviceIF().getVideoQualityManager();
		JSpinner zoom = new JSpinner(new SpinnerNumberModel(quality.getZoom(), 1, 10, 1));
		if (JOptionPane.showConfirmDialog(m_context.getMainFrame(), zoom, "Zoom", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
			quality.setZoom((Integer) zoom.getValue());
	}
}
