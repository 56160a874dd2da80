// Stand-in for the host's cleanup-script manager (not served by any registry): lists the cleanup scripts the
// server holds for the device and runs the ones the administrator picks on it.
package com.mc.device.access.features.cleanup.actions;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import com.mc.netobjects.CleanupScriptObject;
import com.mc.netobjects.RequestAvailableCleanupScripts;
import com.mc.netobjects.RequestRunCleanupScriptset;
import com.mc.netobjects.ResponseAvailableCleanupScripts;
import java.awt.event.ActionEvent;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class ManageCleanupScripts extends AbstractAction {
	private final DeviceModel m_model;
	private final DeviceAccessContext m_context;

	public ManageCleanupScripts(DeviceModel model, DeviceAccessContext context) {
		super("Cleanup Scripts...");
		m_model = model;
		m_context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RequestAvailableCleanupScripts request = new RequestAvailableCleanupScripts();
		request.setDeviceID(m_model.getDeviceID());
		request.setIsAdmin(true);
		ResponseAvailableCleanupScripts response = ResponseAvailableCleanupScripts.factory(
				request.sendSync(m_context.getDataAccess().getDataNetwork(), 5));
		CleanupScriptObject[] scripts = response == null ? new CleanupScriptObject[0] : response.getCleanupScriptObject();
		if (scripts.length == 0) {
			JOptionPane.showMessageDialog(m_context.getMainFrame(), "There are no cleanup scripts for " + m_model.getDeviceName() + ".");
			return;
		}
		String[] names = new String[scripts.length];
		for (int i = 0; i < scripts.length; i++)
			names[i] = scripts[i].getScriptName();
		JList<String> list = new JList<>(names);
		if (JOptionPane.showConfirmDialog(m_context.getMainFrame(), new JScrollPane(list),
				"Run cleanup scripts on " + m_model.getDeviceName(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		List<String> chosen = list.getSelectedValuesList();
		for (CleanupScriptObject script : scripts) {
			if (!chosen.contains(script.getScriptName()))
				continue;
			script.setMuserID(m_context.getDataAccess().getMuser().getID());
			RequestRunCleanupScriptset run = new RequestRunCleanupScriptset();
			run.setCleanupScriptObject(script);
			run.send(m_model.getDeviceIF());
		}
	}
}
