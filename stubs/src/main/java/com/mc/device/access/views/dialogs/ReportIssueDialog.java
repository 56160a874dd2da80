// Stand-in for the host's "report an issue" dialog (not served by any registry): the user describes the problem
// with the device, and the report opens in the support portal configured as "portal.url".
package com.mc.device.access.views.dialogs;

import com.mc.common.Config;
import com.mc.common.util.BrowserControl;
import com.mc.device.access.DeviceAccessContext;
import com.mc.obmodel.Device;
import java.awt.BorderLayout;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ReportIssueDialog extends JDialog {
	public ReportIssueDialog(final int packageInstanceId, final Device device) {
		super(DeviceAccessContext.getDefaultContext().getMainFrame(), "Report an Issue - " + device.getName(), true);
		final JTextField summary = new JTextField(30);
		final JTextArea description = new JTextArea(8, 30);
		description.setLineWrap(true);
		JButton send = new JButton("Send");
		JButton cancel = new JButton("Cancel");
		send.setEnabled(false);
		summary.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
			public void insertUpdate(javax.swing.event.DocumentEvent e) {
				send.setEnabled(!summary.getText().trim().isEmpty());
			}

			public void removeUpdate(javax.swing.event.DocumentEvent e) {
				insertUpdate(e);
			}

			public void changedUpdate(javax.swing.event.DocumentEvent e) {
				insertUpdate(e);
			}
		});
		send.addActionListener(e -> {
			BrowserControl.displayURL(Config.get("portal.url", "") + "/reportIssue?packageInstanceId=" + packageInstanceId
					+ "&deviceId=" + device.getID() + "&summary=" + encode(summary.getText().trim())
					+ "&description=" + encode(description.getText().trim()));
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel top = new JPanel(new BorderLayout(4, 4));
		top.add(new JLabel("Summary:"), BorderLayout.WEST);
		top.add(summary, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(send);
		buttons.add(cancel);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(description), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
	}

	private static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	public void showDialog() {
		setVisible(true);
	}
}
