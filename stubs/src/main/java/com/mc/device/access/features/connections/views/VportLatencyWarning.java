// Stand-in for the host's high-latency warning (not served by any registry): asks whether to connect the
// virtual port although the connection is slow.
package com.mc.device.access.features.connections.views;

import com.mc.device.access.DeviceAccessContext;
import javax.swing.JOptionPane;

public class VportLatencyWarning {
	public boolean getContinue() {
		return JOptionPane.showConfirmDialog(DeviceAccessContext.getDefaultContext().getMainFrame(),
				"The connection to the device is too slow for a reliable virtual port. Connect anyway?",
				"Connection Latency", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
	}
}
