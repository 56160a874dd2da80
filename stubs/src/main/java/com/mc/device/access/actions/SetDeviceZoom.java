// Stand-in for the host's "zoom" action (not served by any registry): sets the zoom the device renders at,
// which the phone views follow.
package com.mc.device.access.actions;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public class SetDeviceZoom extends AbstractAction {
	private final int m_zoom;
	private final DeviceController m_controller;

	public SetDeviceZoom(int zoom, DeviceController controller, DeviceAccessContext context) {
		super(zoom + "x");
		m_zoom = zoom;
		m_controller = controller;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		m_controller.getModel().getDeviceIF().getVideoQualityManager().setZoom(m_zoom);
	}
}
