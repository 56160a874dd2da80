// Stand-in for the host's "audio out" toggle (not served by any registry): switches the audio played by the
// device on or off in the device's hardware state and tells the listeners.
package com.mc.device.access.features.device_audio.actions;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceHardwareState;
import com.mc.device.access.models.DeviceModel;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public class ToggleAudioOut extends AbstractAction {
	private final DeviceModel m_model;
	private final DeviceAccessContext m_context;

	public ToggleAudioOut(DeviceModel model, DeviceAccessContext context) {
		super(model.getHardwareState().audioOut ? "Turn Audio Out Off" : "Turn Audio Out On");
		m_model = model;
		m_context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DeviceHardwareState state = m_model.getHardwareState();
		state.audioOut = !state.audioOut;
		m_context.getDeviceManager().fireHardwareChanged(m_model);
	}
}
