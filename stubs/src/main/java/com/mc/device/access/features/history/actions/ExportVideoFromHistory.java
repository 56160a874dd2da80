// Stand-in for the host's "export video from history" action (not served by any registry): writes a range of the
// device's recorded frames as an animated GIF to the file the user picks.
package com.mc.device.access.features.history.actions;

import com.mc.common.ensemble.FrameData;
import com.mc.common.util.concurrency.ProgressListener;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.features.history.HistoryFrames;
import com.mc.device.access.models.DeviceModel;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ExportVideoFromHistory extends AbstractAction {
	private static final String FRAME_DELAY = "10"; // hundredths of a second
	private final DeviceModel m_model;
	private final DeviceAccessContext m_context;
	private final int m_percent;

	public ExportVideoFromHistory(DeviceModel model, DeviceAccessContext context, int percent, String label) {
		super(label);
		m_model = model;
		m_context = context;
		m_percent = percent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final int[] range = HistoryFrames.chooseRange(m_context.getMainFrame(), m_model.getDeviceIF(), "Export Video");
		if (range == null)
			return;
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("Animated GIF (*.gif)", "gif"));
		if (chooser.showSaveDialog(m_context.getMainFrame()) != JFileChooser.APPROVE_OPTION)
			return;
		File chosen = chooser.getSelectedFile();
		final File file = chosen.getName().toLowerCase().endsWith(".gif") ? chosen : new File(chosen.getParentFile(), chosen.getName() + ".gif");
		HistoryFrames.export(m_context.getMainFrame(), m_model.getDeviceIF(), range, m_percent, "Exporting video...", "Unable to export the video: ",
				(frames, listener) -> write(frames, file, listener));
	}

	private static void write(List<FrameData> frames, File file, ProgressListener listener) throws Exception {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(out);
			writer.prepareWriteSequence(null);
			for (int i = 0; i < frames.size(); i++) {
				BufferedImage image = frames.get(i).getImage().getBufferedImage();
				IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
				String format = meta.getNativeMetadataFormatName();
				IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
				IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
				control.setAttribute("disposalMethod", "none");
				control.setAttribute("userInputFlag", "FALSE");
				control.setAttribute("transparentColorFlag", "FALSE");
				control.setAttribute("delayTime", FRAME_DELAY);
				control.setAttribute("transparentColorIndex", "0");
				root.appendChild(control);
				meta.setFromTree(format, root);
				writer.writeToSequence(new IIOImage(image, null, meta), null);
				listener.notifyProgress((i + 1) * 100 / frames.size());
			}
			writer.endWriteSequence();
		} finally {
			writer.dispose();
		}
	}
}
