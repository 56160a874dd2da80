// Stand-in helper of the host's history features (not served by any registry): picks a range of a device's
// recorded frames and fetches them through the FrameFetcher.
package com.mc.device.access.features.history;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.FrameData;
import com.mc.common.ensemble.FrameFetcher;
import com.mc.common.ensemble.ImageWrapper;
import com.mc.common.ensemble.PhoneHistoryManager;
import com.mc.common.util.concurrency.ProgressListener;
import com.mc.ui.framework.components.dialogs.ProgressDialog;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class HistoryFrames {
	/** The first and last frame id the user picks from the device's history; null when cancelled or empty. */
	public static int[] chooseRange(Component parent, DeviceIF deviceIF, String title) {
		PhoneHistoryManager history = PhoneHistoryManager.getInstance(deviceIF);
		int first = history.getFirstFrameId(), last = history.getCurrentFrameId();
		if (last <= 0) {
			JOptionPane.showMessageDialog(parent, "The device has sent no frames yet.", title, JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		JSpinner from = new JSpinner(new SpinnerNumberModel(first, first, last, 1));
		JSpinner to = new JSpinner(new SpinnerNumberModel(last, first, last, 1));
		JPanel panel = new JPanel(new GridLayout(2, 2, 4, 4));
		panel.add(new JLabel("First frame:"));
		panel.add(from);
		panel.add(new JLabel("Last frame:"));
		panel.add(to);
		if (JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return null;
		int a = (Integer) from.getValue(), b = (Integer) to.getValue();
		return new int[] { Math.min(a, b), Math.max(a, b) };
	}

	/** What an export does with the fetched frames, reporting its progress. */
	public interface FramesTask {
		void run(List<FrameData> frames, ProgressListener listener) throws Exception;
	}

	/** Fetches the frames of the range and runs the task on its own thread behind a progress dialog, which shows a failure. */
	public static void export(Frame owner, DeviceIF deviceIF, int[] range, int percent, String message, String failure, FramesTask task) {
		ProgressDialog progress = new ProgressDialog("Exporting", message, false, owner);
		final ProgressListener listener = progress.getProgressListener();
		progress.centerInScreen();
		progress.showDialog();
		new Thread(() -> {
			try {
				task.run(load(deviceIF, range[0], range[1], percent), listener);
				listener.notifyCompleted();
			} catch (Exception ex) {
				listener.notifyError(failure + ex.getMessage());
			}
		}, message).start();
	}

	/** Fetches the frames first..last, scaled to percent of their size; blocks until all have arrived. */
	public static List<FrameData> load(DeviceIF deviceIF, int first, int last, int percent) throws Exception {
		final List<FrameData> frames = new ArrayList<>();
		FrameFetcher fetcher = new FrameFetcher(deviceIF);
		for (int id = first; id <= last; id++) {
			final CountDownLatch done = new CountDownLatch(1);
			final String[] error = new String[1];
			fetcher.requestFrames(new FrameFetcher.FrameFetchRequest(id), new FrameFetcher.FrameProcessor() {
				public void processFrame(FrameData frame, int number) {
					frames.add(frame);
				}

				public void processingFinished() {
				}
			}, new ProgressListener() {
				public void notifyProgress(int percentDone) {
				}

				public void notifyError(String message) {
					error[0] = message;
					done.countDown();
				}

				public void notifyCompleted() {
					done.countDown();
				}
			});
			done.await();
			if (error[0] != null)
				throw new Exception(error[0]);
		}
		if (percent == 100)
			return frames;
		List<FrameData> scaled = new ArrayList<>();
		for (FrameData f : frames)
			scaled.add(new FrameData(new ImageWrapper(scale(f.getImage().getBufferedImage(), percent), f.getFrameID(), 0, 0)));
		return scaled;
	}

	public static BufferedImage scale(BufferedImage image, int percent) {
		if (percent == 100)
			return image;
		int w = Math.max(1, image.getWidth() * percent / 100), h = Math.max(1, image.getHeight() * percent / 100);
		BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = result.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();
		return result;
	}
}
