// Stand-in for the host's "device info" action (not served by any registry): shows the device's data and its
// current state as the device session reports it.
package com.mc.device.access.actions;

import com.mc.common.ensemble.DeviceIF;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import com.mc.obmodel.Device;
import com.mc.obmodel.DeviceType;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class ShowDeviceInfo extends AbstractAction {
	private final DeviceModel m_model;
	private final DeviceAccessContext m_context;

	public ShowDeviceInfo(DeviceModel model, DeviceAccessContext context) {
		super("Device Info...");
		m_model = model;
		m_context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Device device = m_model.getDevice();
		DeviceType type = device.getDeviceType();
		DeviceIF d = m_model.getDeviceIF();
		String state = !d.getDeviceOnline() ? "offline" : d.getIsLockedPrimary() ? "acquired by you"
				: d.getWaitingForQueue() ? "you are waiting for it" : d.getDeviceAvailable() ? "available" : "in use";
		StringBuilder text = new StringBuilder("<html><table>");
		row(text, "Name", device.getName());
		row(text, "MCD", String.valueOf(m_model.getMCD()));
		row(text, "Model", type.getManufacturer() + " " + type.getModel());
		row(text, "Screen", type.getScreenWidth() + " x " + type.getScreenHeight());
		row(text, "Location", d.getDeviceLocation());
		row(text, "Status", state);
		row(text, "Waiting users", String.valueOf(d.getDeviceWaitQueueSize()));
		text.append("</table></html>");
		JOptionPane.showMessageDialog(m_context.getMainFrame(), text.toString(), device.getName(), JOptionPane.INFORMATION_MESSAGE);
	}

	private static void row(StringBuilder text, String name, String value) {
		text.append("<tr><td><b>").append(name).append("</b></td><td>").append(value).append("</td></tr>");
	}
}
