// Stand-in for the host's "orientation" action (not served by any registry): sends the orientation to the device
// as its hardware state, and the phone views turn with it.
package com.mc.device.access.actions;

import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public class SetDeviceOrientation extends AbstractAction {
	private final Orientation m_orientation;
	private final DeviceModel m_model;
	private final DeviceAccessContext m_context;

	public SetDeviceOrientation(Orientation orientation, DeviceModel model, DeviceAccessContext context) {
		super(orientation.name());
		m_orientation = orientation;
		m_model = model;
		m_context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DeviceIF d = m_model.getDeviceIF();
		d.getHardwareState().setOrientationState(m_orientation.getNetID());
		d.sendHardwareState();
		if (m_model.updateOrientation())
			m_context.getDeviceManager().fireHardwareChanged(m_model);
	}
}
