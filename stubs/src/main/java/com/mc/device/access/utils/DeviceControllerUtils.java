// Stand-in for the host's device controller helpers (not served by any registry).
package com.mc.device.access.utils;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.obmodel.Device;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DeviceControllerUtils {
	/** The controller of a model of the default context, or null for an unknown model. */
	public static DeviceController retrieveDeviceController(DeviceModel model) {
		return DeviceAccessContext.getDefaultContext().getController(model);
	}

	/** Shows an (HTML) error message about the device, without blocking the caller. */
	public static void setDeviceErrorMessage(final Device device, final String message) {
		SwingUtilities.invokeLater(() -> {
			JEditorPane text = new JEditorPane("text/html", message);
			text.setEditable(false);
			text.setOpaque(false);
			JOptionPane.showMessageDialog(DeviceAccessContext.getDefaultContext().getMainFrame(), text,
					device.getName(), JOptionPane.WARNING_MESSAGE);
		});
	}
}
