// Stand-in for the host's snapshot helpers (not served by any registry).
package com.mc.device.access.utils.snapshot;

import java.awt.Component;
import javax.swing.JOptionPane;

public class ImageSnapshotUtils {
	/** Tells the user that the device returned no usable snapshot; null texts take the defaults. */
	public static void handleInvalidSnapshotCaptured(Component parent, String title, String message) {
		JOptionPane.showMessageDialog(parent,
				message != null ? message : "The device did not return a valid snapshot. Please try again.",
				title != null ? title : "Snapshot", JOptionPane.WARNING_MESSAGE);
	}
}
