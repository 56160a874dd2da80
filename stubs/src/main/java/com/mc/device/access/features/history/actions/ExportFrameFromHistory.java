// Stand-in for the host's "export frames from history" action (not served by any registry): writes a range of
// the device's recorded frames as PNG files into the folder the user picks.
package com.mc.device.access.features.history.actions;

import com.mc.common.ensemble.FrameData;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.features.history.HistoryFrames;
import com.mc.device.access.models.DeviceModel;
import java.awt.event.ActionEvent;
import java.io.File;
import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class ExportFrameFromHistory extends AbstractAction {
	private final DeviceModel m_model;
	private final DeviceAccessContext m_context;
	private final int m_percent;

	public ExportFrameFromHistory(DeviceModel model, DeviceAccessContext context, int percent, String label) {
		super(label);
		m_model = model;
		m_context = context;
		m_percent = percent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final int[] range = HistoryFrames.chooseRange(m_context.getMainFrame(), m_model.getDeviceIF(), "Export Frames");
		if (range == null)
			return;
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setDialogTitle("Folder for the frames");
		if (chooser.showSaveDialog(m_context.getMainFrame()) != JFileChooser.APPROVE_OPTION)
			return;
		final File folder = chooser.getSelectedFile();
		HistoryFrames.export(m_context.getMainFrame(), m_model.getDeviceIF(), range, m_percent, "Exporting frames...", "Unable to export the frames: ",
				(frames, listener) -> {
					for (int i = 0; i < frames.size(); i++) {
						FrameData f = frames.get(i);
						File file = new File(folder, m_model.getDeviceName().replaceAll("\\W+", "_") + "_" + f.getFrameID() + ".png");
						ImageIO.write(f.getImage().getBufferedImage(), "png", file);
						listener.notifyProgress((i + 1) * 100 / frames.size());
					}
				});
	}
}
