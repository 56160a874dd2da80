// Stand-in for the host's simultaneous key-press mapping (not served by any registry): for a device with
// independent keys, maps F5-F12 to keys pressed together and released in order ("Send+End"), kept in the
// settings per device; the viewer shows and edits the table.
package com.mc.device.access.views.dialogs;

import com.mc.common.Config;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.KeyGeneric;
import com.mc.obmodel.KeyDeviceMap;
import com.mc.studio.MainFrame;
import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class DeviceMultiplekeyPressMappingPanel extends JDialog {
	private static final Map<Integer, DeviceMultiplekeyPressMappingPanel> s_panels = new ConcurrentHashMap<>();
	private static final int FIRST_KEY = KeyEvent.VK_F5, LAST_KEY = KeyEvent.VK_F12;

	public static class ParseException extends Exception {
		public ParseException(String message) {
			super(message);
		}
	}

	/** Keys pressed together, then released in order; key names are those of KeyGeneric.VKEYS. */
	public static class KeySequence {
		private final String m_down, m_release;

		KeySequence(String down, String release) {
			m_down = down;
			m_release = release;
		}

		public String[] parseDownSequenceIntoVKeys() throws ParseException {
			return parse(m_down);
		}

		public String[] parseReleaseSequenceIntoVKeys() throws ParseException {
			return parse(m_release);
		}

		private static String[] parse(String sequence) throws ParseException {
			if (sequence == null || sequence.trim().isEmpty())
				return new String[0];
			String[] keys = sequence.split("\\+", -1);
			for (int i = 0; i < keys.length; i++) {
				keys[i] = keys[i].trim();
				if (keys[i].isEmpty() || !Arrays.asList(KeyGeneric.VKEYS).contains(keys[i]))
					throw new ParseException("Unknown key \"" + keys[i] + "\" in \"" + sequence + "\"");
			}
			return keys;
		}
	}

	private final int m_deviceId;
	private final DefaultTableModel m_table = new DefaultTableModel(new Object[] { "Key", "Pressed together", "Released in order" }, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return column > 0 && m_editable;
		}
	};
	private boolean m_editable;

	/** The device's mapping, or null when the device has no independent keys. */
	public static DeviceMultiplekeyPressMappingPanel getMappingPanel(MainFrame frame, DeviceIF deviceIF, boolean editable) {
		boolean independent = false;
		for (KeyDeviceMap map : deviceIF.getDevice().getKeyDeviceMaps())
			independent |= map.getIsIndependentKey();
		if (!independent)
			return null;
		DeviceMultiplekeyPressMappingPanel panel = s_panels.computeIfAbsent(deviceIF.getDeviceID(),
				id -> new DeviceMultiplekeyPressMappingPanel(frame, deviceIF));
		panel.m_editable = editable;
		return panel;
	}

	private DeviceMultiplekeyPressMappingPanel(MainFrame frame, DeviceIF deviceIF) {
		super(frame, "Simultaneous key presses - " + deviceIF.getDevice().getName(), true);
		m_deviceId = deviceIF.getDeviceID();
		for (int key = FIRST_KEY; key <= LAST_KEY; key++)
			m_table.addRow(new Object[] { KeyEvent.getKeyText(key), Config.get(setting(key, "down"), ""), Config.get(setting(key, "up"), "") });
		getContentPane().add(new JLabel("Key names: " + String.join(", ", Arrays.asList(KeyGeneric.VKEYS).subList(1, KeyGeneric.VKEYS.length))),
				BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JTable(m_table)), BorderLayout.CENTER);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				save();
			}
		});
		pack();
		setLocationRelativeTo(frame);
	}

	private String setting(int key, String part) {
		return "MultiKeyPress." + m_deviceId + "." + KeyEvent.getKeyText(key) + "." + part;
	}

	private void save() {
		for (int key = FIRST_KEY; key <= LAST_KEY; key++) {
			Config.put(setting(key, "down"), String.valueOf(m_table.getValueAt(key - FIRST_KEY, 1)).trim());
			Config.put(setting(key, "up"), String.valueOf(m_table.getValueAt(key - FIRST_KEY, 2)).trim());
		}
		Config.save();
	}

	/** The sequence for a key code (F5-F12), or null when none is set. */
	public KeySequence getSimultaneousKeySequenceForMnemonic(int keyCode) {
		if (keyCode < FIRST_KEY || keyCode > LAST_KEY)
			return null;
		String down = String.valueOf(m_table.getValueAt(keyCode - FIRST_KEY, 1)).trim();
		return down.isEmpty() ? null : new KeySequence(down, String.valueOf(m_table.getValueAt(keyCode - FIRST_KEY, 2)));
	}
}
