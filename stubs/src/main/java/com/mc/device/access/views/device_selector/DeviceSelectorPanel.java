// Stand-in for the host's device selector (not served by any registry): lists the devices of the DataAccess with
// their state; a double click (or Enter) selects one, a right click opens the popup menu for it.
package com.mc.device.access.views.device_selector;

import com.mc.common.ensemble.DeviceIF;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DevicePopupProvider;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.utils.DeviceStateListenerAdapter;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class DeviceSelectorPanel extends JPanel {
	protected final DeviceAccessContext m_context;
	private final DefaultListModel<DeviceController> m_devices = new DefaultListModel<>();
	private final JList<DeviceController> m_list = new JList<>(m_devices);
	private Predicate<DeviceModel> m_filter = dm -> true;
	private DevicePopupProvider m_popupProvider;

	protected DeviceSelectorPanel(DeviceAccessContext context) {
		super(new BorderLayout());
		m_context = context;
		m_list.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
				DeviceController c = (DeviceController) value;
				super.getListCellRendererComponent(list, "<html><b>" + c.getModel().getDeviceName() + "</b><br>"
						+ state(c.getModel()) + "</html>", index, selected, focus);
				setIcon(c.getDeviceIcon());
				return this;
			}
		});
		m_list.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				popup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				popup(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
					select();
			}
		});
		m_list.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					select();
			}
		});
		add(new JScrollPane(m_list), BorderLayout.CENTER);
		context.getDeviceManager().addDeviceStateListener(new DeviceStateListenerAdapter() {
			@Override
			public void deviceAdded(DeviceModel device) {
				refresh();
			}

			@Override
			public void deviceUpdated(DeviceModel device) {
				m_list.repaint();
			}

			@Override
			public void deviceLockStatusChanged(DeviceModel device, DeviceLockState state) {
				m_list.repaint();
			}
		});
		refresh();
	}

	private static String state(DeviceModel dm) {
		DeviceIF d = dm.getDeviceIF();
		if (!d.getDeviceOnline())
			return "offline";
		if (dm.isLocked())
			return "acquired by you";
		if (d.getWaitingForQueue())
			return "you are waiting";
		return d.getDeviceAvailable() ? "available" : "in use";
	}

	protected void setFilter(Predicate<DeviceModel> filter) {
		m_filter = filter;
		refresh();
	}

	private void refresh() {
		SwingUtilities.invokeLater(() -> {
			m_devices.clear();
			for (DeviceController c : m_context.getDevices())
				if (m_filter.test(c.getModel()))
					m_devices.addElement(c);
		});
	}

	private void select() {
		DeviceController c = m_list.getSelectedValue();
		if (c != null)
			m_context.fireControllerSelected(this, c);
	}

	private void popup(MouseEvent e) {
		if (!e.isPopupTrigger() || m_popupProvider == null)
			return;
		int index = m_list.locationToIndex(e.getPoint());
		if (index < 0)
			return;
		m_list.setSelectedIndex(index);
		m_popupProvider.getPopupMenu(m_devices.get(index)).show(m_list, e.getX(), e.getY());
	}

	public void setDevicePopupProvider(DevicePopupProvider provider) {
		m_popupProvider = provider;
	}
}
