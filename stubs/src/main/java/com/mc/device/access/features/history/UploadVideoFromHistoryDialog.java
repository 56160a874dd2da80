// Stand-in for the host's upload-frames dialog (not served by any registry): the user picks a range of the
// device's recorded frames, a name, the outcome and notes for single frames; the frames are then fetched and
// handed to the caller's upload callback.
package com.mc.device.access.features.history;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.FrameData;
import com.mc.studio.MainFrame;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public class UploadVideoFromHistoryDialog extends JDialog {
	public interface VideoUploadCallback {
		void uploadVideo(Collection<FrameData> framesToUpload, Map<Integer, String> frameComments, String uploadMessage, boolean isSuccessFlag);
	}

	private final Map<Integer, String> m_notes = new TreeMap<>();

	public UploadVideoFromHistoryDialog(int startFrame, int endFrame, final DeviceIF deviceIF, final VideoUploadCallback callback,
			final MainFrame mainFrame, final int percent) {
		super(mainFrame, "Upload Frames", true);
		int last = Math.max(startFrame, endFrame);
		final JSpinner from = new JSpinner(new SpinnerNumberModel(startFrame, startFrame, last, 1));
		final JSpinner to = new JSpinner(new SpinnerNumberModel(last, startFrame, last, 1));
		final JTextField name = new JTextField(deviceIF.getDevice().getName(), 20);
		final JCheckBox success = new JCheckBox("The recording shows a success", true);
		final JSpinner noteFrame = new JSpinner(new SpinnerNumberModel(startFrame, startFrame, last, 1));
		final JTextField note = new JTextField(20);
		final DefaultListModel<String> noteList = new DefaultListModel<>();
		JButton addNote = new JButton("Add note");
		addNote.addActionListener(e -> {
			if (note.getText().trim().isEmpty())
				return;
			m_notes.put((Integer) noteFrame.getValue(), note.getText().trim());
			noteList.clear();
			for (Map.Entry<Integer, String> n : m_notes.entrySet())
				noteList.addElement("Frame " + n.getKey() + ": " + n.getValue());
			note.setText("");
		});

		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		fields.add(new JLabel("Name:"));
		fields.add(name);
		fields.add(new JLabel("First frame:"));
		fields.add(from);
		fields.add(new JLabel("Last frame:"));
		fields.add(to);
		fields.add(success);
		fields.add(new JLabel());
		fields.add(noteFrame);
		fields.add(note);
		fields.add(new JLabel());
		fields.add(addNote);

		JButton upload = new JButton("Upload");
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		upload.addActionListener(e -> {
			final int a = Math.min((Integer) from.getValue(), (Integer) to.getValue());
			final int b = Math.max((Integer) from.getValue(), (Integer) to.getValue());
			final String title = name.getText().trim();
			final boolean ok = success.isSelected();
			dispose();
			new Thread(() -> {
				try {
					callback.uploadVideo(HistoryFrames.load(deviceIF, a, b, percent), m_notes, title, ok);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(mainFrame, "Unable to read the frames: " + ex.getMessage(), "Upload Frames",
							JOptionPane.ERROR_MESSAGE);
				}
			}, "UploadVideoFromHistory").start();
		});
		JPanel buttons = new JPanel();
		buttons.add(upload);
		buttons.add(cancel);

		getContentPane().add(fields, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JList<>(noteList)), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(upload);
		pack();
		setLocationRelativeTo(mainFrame);
	}

	public void showDialog() {
		setVisible(true);
	}
}
