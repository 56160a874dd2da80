// Stand-in for the host's "upload frames" action (not served by any registry): uploads chosen frames of the device's
// history to the server as a result, through the module's upload action.
package com.mc.device.access.features.history.actions;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionUploadFrames;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public class UploadFramesFromHistory extends AbstractAction {
	private final DeviceModel m_model;
	private final DeviceAccessContext m_context;

	public UploadFramesFromHistory(DeviceModel model, DeviceAccessContext context, int percent, String label) {
		super(label);
		m_model = model;
		m_context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ActionUploadFrames upload = new ActionUploadFrames(m_context.getMainFrame());
		upload.setDeviceModel(new LegacyDeviceModel(m_context.getMainFrame(), m_model));
		upload.actionPerformed(e);
	}
}
