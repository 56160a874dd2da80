// Stand-in for the host's cleanup-script manager (not served by any registry): lists the cleanup scripts the
// server holds for the device and hands the ones the administrator picks to the module's cleanup-script runner.
package com.mc.device.access.features.cleanup.actions;

import com.mc.classic.ui.deviceaccess.AdHocPanel;
import com.mc.classic.ui.deviceaccess.MonitorEditor;
import com.mc.classic.ui.deviceaccess.PanelSelectTestDisplay;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import com.mc.netobjects.CleanupScriptObject;
import com.mc.netobjects.RequestAvailableCleanupScripts;
import com.mc.netobjects.ResponseAvailableCleanupScripts;
import java.awt.Component;
import java.awt.event.ActionEvent;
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
				"Run cleanup scripts on " + m_model.getDeviceName(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION || list.isSelectionEmpty())
			return;
		int[] chosen = list.getSelectedIndices();
		CleanupScriptObject[] run = new CleanupScriptObject[chosen.length];
		for (int i = 0; i < chosen.length; i++)
			run[i] = scripts[chosen[i]];
		// The module's runner in the Device Access editor's My Devices card shows their status and runs them in turn.
		for (Component c : m_context.getMainFrame().getPanelSelect().getComponents())
			if (c instanceof MonitorEditor editor) {
				PanelSelectTestDisplay display = editor.getPanelSelectTestDisplay();
				display.selectPanel(AdHocPanel.s_DEVICEACCESS_ADHOCPANEL);
				display.showSplit(true);
				display.getUserDevicePanel().runCleanupScript(m_context.getMainFrame(), m_model.getDeviceIF(), run);
			}
	}
}
