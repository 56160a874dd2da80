// Stand-in for the host's device view (not served by any registry): the phone body with the device's live
// frames in its screen, at the device's zoom and orientation; keys and touches go to the device, a right click
// opens the popup menu; typed text goes to the device in the host's keyboard mode; a console shows the device's messages; the view can be undocked into its own window.
package com.mc.device.access.views.device;

import com.mc.common.Byte2d;
import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.DeviceVideoQualityManager;
import com.mc.common.ensemble.ImageWrapper;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.common.event.callback.IImageEvent;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DevicePopupProvider;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceHardwareState;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.utils.DeviceStateListenerAdapter;
import com.mc.device.access.utils.phone_resources.PhoneResource;
import com.mc.netobjects.DeviceUpdate;
import com.mc.ui.framework.components.panels.DockablePanel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class DockableDevicePanel {
	private final DeviceController m_controller;
	private final DeviceModel m_model;
	private final DeviceIF m_deviceIF;
	private final DeviceAccessContext m_context;
	private final PhoneView m_view = new PhoneView();
	private final JTextArea m_console = new JTextArea(4, 20);
	private final JScrollPane m_consolePane = new JScrollPane(m_console);
	private final DockablePanel m_dock;
	private final DeviceVideoQualityManager.DeviceVideoQualityUpdateListener m_zoomListener = () -> m_view.relayout();
	private final DeviceStateListenerAdapter m_hardwareListener = new DeviceStateListenerAdapter() {
		@Override
		public void deviceHardwareStatusChanged(DeviceModel device, DeviceHardwareState state) {
			m_view.relayout();
		}

		@Override
		public void deviceLockStatusChanged(DeviceModel device, DeviceLockState state) {
			log(state.isLocked ? "Acquired" : state.isWaiting ? "Waiting" : "Released");
		}
	};
	private final IDeviceStatusEvent m_statusListener = new IDeviceStatusEvent() {
		public void eventDeviceLockUpdate(DeviceIF d, boolean primary, boolean test, boolean monitor, boolean fromQueue, boolean recording) {
		}

		public void eventDeviceDisplay(String text) {
			log(text);
		}

		public void eventStatusUpdate(DeviceUpdate update) {
		}
	};
	private DevicePopupProvider m_popupProvider;

	/** @param display the device display shown (0 = main) */
	public DockableDevicePanel(DeviceController controller, int display, String prefix, DeviceAccessContext context) {
		m_controller = controller;
		m_model = controller.getModel();
		m_deviceIF = m_model.getDeviceIF();
		m_context = context;
		m_console.setEditable(false);

		JToggleButton undock = new JToggleButton("Undock");
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.add(undock);
		JPanel content = new JPanel(new BorderLayout());
		content.add(bar, BorderLayout.NORTH);
		content.add(m_view, BorderLayout.CENTER);
		content.add(m_consolePane, BorderLayout.SOUTH);
		m_dock = new DockablePanel(content);
		m_dock.setName(prefix + m_model.getDeviceName());
		undock.addActionListener(e -> m_dock.setDocked(!undock.isSelected()));
		m_dock.addDockStateListener(docked -> {
			undock.setSelected(!docked);
			undock.setText(docked ? "Undock" : "Dock");
		});

		m_deviceIF.addListener(m_statusListener);
		m_deviceIF.getVideoQualityManager().addListener(m_zoomListener);
		context.getDeviceManager().addDeviceStateListener(m_model, m_hardwareListener);
		m_deviceIF.addTivoListener(m_view, display);
	}

	private void log(final String text) {
		SwingUtilities.invokeLater(() -> m_console.append(text + "\n"));
	}

	public JComponent getDockedComponent() {
		return m_dock.getDockedComponent();
	}

	public void setConsolePanelVisible(boolean visible) {
		m_consolePane.setVisible(visible);
		m_dock.revalidate();
	}

	public void setDevicePopupProvider(DevicePopupProvider provider) {
		m_popupProvider = provider;
	}

	public void addDockStateListener(DockablePanel.DockStateListener l) {
		m_dock.addDockStateListener(l);
	}

	public void removeDockStateListener(DockablePanel.DockStateListener l) {
		m_dock.removeDockStateListener(l);
	}

	public Dimension getDeviceImageSize() {
		return m_view.getPreferredSize();
	}

	public void cleanup() {
		m_deviceIF.removeImageListener(m_view);
		m_deviceIF.removeListener(m_statusListener);
		m_deviceIF.getVideoQualityManager().removeListener(m_zoomListener);
		m_context.getDeviceManager().removeDeviceStateListener(m_model, m_hardwareListener);
		m_dock.setDocked(true);
	}

	/** The phone body at the device's zoom, with the latest frame drawn into its screen. */
	private class PhoneView extends JComponent implements IImageEvent {
		private volatile BufferedImage m_frame;
		private PhoneButton m_pressed;

		PhoneView() {
			MouseAdapter mouse = new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
						if (m_popupProvider != null)
							m_popupProvider.getPopupMenu(m_controller).show(PhoneView.this, e.getX(), e.getY());
						return;
					}
					requestFocusInWindow();
					m_context.fireControllerSelected(DockableDevicePanel.this, m_controller);
					Point p = toPhone(e);
					Rectangle screen = resource().getScreen(orientation());
					if (screen.contains(p)) {
						m_deviceIF.getKeyManager().sendTouchDown(p.x - screen.x, p.y - screen.y, e.isShiftDown());
						return;
					}
					m_pressed = buttonAt(p);
					if (m_pressed != null)
						m_deviceIF.getKeyManager().sendKeyDownAndUpFromMask(m_pressed.getMaskIndex(), orientation());
					repaint();
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					Point p = toPhone(e);
					Rectangle screen = resource().getScreen(orientation());
					if (m_pressed == null && screen.contains(p) && SwingUtilities.isLeftMouseButton(e))
						m_deviceIF.getKeyManager().sendTouchUp(p.x - screen.x, p.y - screen.y);
					m_pressed = null;
					repaint();
				}
			};
			addMouseListener(mouse);
			setFocusable(true);
			addKeyListener(new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent e) {
					// typed text goes to the device in the host's keyboard mode (Alpha, Numeric or Web)
					String mode = m_context.getMainFrame().getKeyMode().name();
					m_deviceIF.getKeyManager().sendString(String.valueOf(e.getKeyChar()),
						mode.charAt(0) + mode.substring(1).toLowerCase(), 0, 0);
				}
			});
		}

		private PhoneResource resource() {
			return m_context.getPhoneResourceManager().getPhoneResource(m_deviceIF);
		}

		private Orientation orientation() {
			return m_model.getHardwareState().orientation;
		}

		private int zoom() {
			return Math.max(1, m_deviceIF.getVideoQualityManager().getZoom());
		}

		private Point toPhone(MouseEvent e) {
			return new Point(e.getX() / zoom(), e.getY() / zoom());
		}

		private PhoneButton buttonAt(Point p) {
			Byte2d mask = resource().getButtonMask(orientation());
			BufferedImage body = resource().getPhoneImage(orientation());
			if (p.x >= body.getWidth() || p.y >= body.getHeight())
				return null;
			int index = Byte2d.getUnsignedByte(mask.get(p.x, p.y));
			return index == 0 ? null : resource().getPhoneButtons(orientation()).get(index - 1);
		}

		void relayout() {
			SwingUtilities.invokeLater(() -> {
				revalidate();
				repaint();
			});
		}

		@Override
		public Dimension getPreferredSize() {
			BufferedImage body = resource().getPhoneImage(orientation());
			return new Dimension(body.getWidth() * zoom(), body.getHeight() * zoom());
		}

		@Override
		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.scale(zoom(), zoom());
			g2.drawImage(resource().getPhoneImage(orientation()), 0, 0, this);
			Rectangle screen = resource().getScreen(orientation());
			BufferedImage frame = m_frame;
			if (frame != null)
				g2.drawImage(frame, screen.x, screen.y, screen.width, screen.height, this);
			if (m_pressed != null)
				m_pressed.paintDepressed(g2, this);
			g2.dispose();
		}

		@Override
		public void eventImageData(ImageWrapper image, boolean newData) {
			m_frame = image.getBufferedImage();
			repaint();
		}

		@Override
		public void eventClearImage() {
			m_frame = null;
			repaint();
		}

		@Override
		public boolean isVirtualImageListener() {
			return false;
		}
	}
}
