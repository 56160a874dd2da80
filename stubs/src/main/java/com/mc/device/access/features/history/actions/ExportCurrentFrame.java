// Stand-in for the host's "export current frame" action (not served by any registry): saves the frame shown now
// to the file the user picks, through the module's export chooser, at the given percent of its size.
package com.mc.device.access.features.history.actions;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.features.history.HistoryFrames;
import com.mc.device.access.models.DeviceModel;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.swing.AbstractAction;

public class ExportCurrentFrame extends AbstractAction {
	private final DeviceModel m_model;
	private final DeviceAccessContext m_context;
	private final int m_percent;

	public ExportCurrentFrame(DeviceModel model, DeviceAccessContext context, int percent, String label) {
		super(label);
		m_model = model;
		m_context = context;
		m_percent = percent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new com.mc.classic.ui.components.phone.ExportCurrentFrame(m_context.getMainFrame(), m_model.getDeviceIF()) {
			@Override
			protected void saveJPEG(File file, BufferedImage image) {
				super.saveJPEG(file, HistoryFrames.scale(image, m_percent));
			}

			@Override
			protected void savePNG(File file, BufferedImage image) {
				super.savePNG(file, HistoryFrames.scale(image, m_percent));
			}
		}.setVisible(true);
	}
}
