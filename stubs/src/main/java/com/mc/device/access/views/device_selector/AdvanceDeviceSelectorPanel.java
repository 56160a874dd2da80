// Stand-in for the host's device selector with a search field (not served by any registry): the listed devices
// are those whose name or MCD contains the typed text.
package com.mc.device.access.views.device_selector;

import com.mc.device.access.DeviceAccessContext;
import java.awt.BorderLayout;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AdvanceDeviceSelectorPanel extends DeviceSelectorPanel {
	private final JTextField m_search = new JTextField();

	/** @param prefix names the panel's components (the host keys its settings by it) */
	public AdvanceDeviceSelectorPanel(String prefix, DeviceAccessContext context) {
		super(context);
		setName(prefix + "deviceSelector");
		m_search.setToolTipText("Search devices by name or MCD");
		m_search.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				search();
			}

			public void removeUpdate(DocumentEvent e) {
				search();
			}

			public void changedUpdate(DocumentEvent e) {
				search();
			}
		});
		add(m_search, BorderLayout.NORTH);
	}

	private void search() {
		final String text = m_search.getText().trim().toLowerCase();
		setFilter(dm -> text.isEmpty() || dm.getDeviceName().toLowerCase().contains(text) || String.valueOf(dm.getMCD()).contains(text));
	}
}
