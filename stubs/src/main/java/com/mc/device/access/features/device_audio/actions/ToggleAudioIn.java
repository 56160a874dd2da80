// Stand-in for the host's "audio in" toggle (not served by any registry): switches the audio sent into the
// device on or off in the device's hardware state and tells the listeners.
package com.mc.device.access.features.device_audio.actions;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceHardwareState;
import com.mc.device.access.models.DeviceModel;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public class ToggleAudioIn extends AbstractAction {
	private final DeviceModel m_model;
	private final DeviceAccessContext m_context;

	public ToggleAudioIn(DeviceModel model, DeviceAccessContext context) {
		super(model.getHardwareState().audioIn ? "Turn Audio In Off" : "Turn Audio In On");
		m_model = model;
		m_context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DeviceHardwareState state = m_model.getHardwareState();
		state.audioIn = !state.audioIn;
		m_context.getDeviceManager().fireHardwareChanged(m_model);
	}
}
