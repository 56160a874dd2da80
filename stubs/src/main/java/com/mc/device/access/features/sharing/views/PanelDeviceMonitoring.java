// Stand-in for the host's device monitoring panel (not served by any registry): holds a monitor lock on another
// user's device and shows its live frames until the user stops monitoring.
package com.mc.device.access.features.sharing.views;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.ImageWrapper;
import com.mc.common.event.callback.IImageEvent;
import com.mc.device.access.models.DeviceModel;
import com.mc.obmodel.Device;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PanelDeviceMonitoring extends JPanel implements IImageEvent {
	private final DeviceModel m_model;
	private final JLabel m_screen = new JLabel("waiting for device", SwingConstants.CENTER);
	private final Action m_stop = new AbstractAction("Stop monitoring") {
		@Override
		public void actionPerformed(ActionEvent e) {
			DeviceIF d = m_model.getDeviceIF();
			d.removeImageListener(PanelDeviceMonitoring.this);
			d.unlockDevice(false, false, true, false, false);
			m_screen.setIcon(null);
			m_screen.setText("not monitoring");
			setEnabled(false);
		}
	};

	public PanelDeviceMonitoring(DeviceModel model) {
		super(new BorderLayout());
		m_model = model;
		add(m_screen, BorderLayout.CENTER);
		DeviceIF d = model.getDeviceIF();
		d.lockDevice(false, true, false);
		d.addImageListener(this);
	}

	public Action getAction(int index) {
		if (index != 0)
			throw new IllegalArgumentException("No action " + index);
		return m_stop;
	}

	public Device getDevice() {
		return m_model.getDevice();
	}

	public void eventImageData(final ImageWrapper image, boolean newData) {
		SwingUtilities.invokeLater(() -> {
			m_screen.setText(null);
			m_screen.setIcon(new ImageIcon(image.getBufferedImage()));
		});
	}

	public void eventClearImage() {
		SwingUtilities.invokeLater(() -> m_screen.setIcon(null));
	}

	public boolean isVirtualImageListener() {
		return false;
	}
}
