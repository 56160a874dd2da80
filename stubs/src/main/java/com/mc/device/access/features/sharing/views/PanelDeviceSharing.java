// Stand-in for the host's device sharing panel (not served by any registry): the owner's view of a device it
// shares; "invite" sends a user an e-mail invitation naming the device, "stop" ends the sharing session.
package com.mc.device.access.features.sharing.views;

import com.mc.common.util.BrowserControl;
import com.mc.device.access.models.DeviceModel;
import com.mc.obmodel.Device;
import java.awt.event.ActionEvent;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PanelDeviceSharing extends JPanel {
	private final DeviceModel m_model;
	private final JLabel m_status = new JLabel();
	private final Action m_invite = new AbstractAction("Invite...") {
		@Override
		public void actionPerformed(ActionEvent e) {
			String to = JOptionPane.showInputDialog(PanelDeviceSharing.this, "E-mail address of the user to invite:");
			if (to == null || to.trim().isEmpty())
				return;
			String subject = URLEncoder.encode("Join me on " + getDevice().getName(), StandardCharsets.UTF_8).replace("+", "%20");
			BrowserControl.displayURL("mailto:" + to.trim() + "?subject=" + subject);
			m_status.setText("Invited " + to.trim());
		}
	};
	private final Action m_stop = new AbstractAction("Stop sharing") {
		@Override
		public void actionPerformed(ActionEvent e) {
			m_invite.setEnabled(false);
			setEnabled(false);
			m_status.setText("Sharing stopped");
		}
	};

	public PanelDeviceSharing(DeviceModel model) {
		m_model = model;
		m_status.setText("Sharing " + model.getDeviceName());
		add(m_status);
	}

	public Action getAction(int index) {
		switch (index) {
		case 0:
			return m_invite;
		case 1:
			return m_stop;
		default:
			throw new IllegalArgumentException("No action " + index);
		}
	}

	public Device getDevice() {
		return m_model.getDevice();
	}
}
