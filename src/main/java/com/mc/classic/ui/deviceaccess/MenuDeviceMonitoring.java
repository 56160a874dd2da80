package com.mc.classic.ui.deviceaccess;

import com.mc.device.access.features.sharing.views.PanelDeviceMonitoring;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Implementation of the <code>JPopupMenu</code> class that is used to display a
 * JPopupMenu for panel device entries.
 */
public class MenuDeviceMonitoring extends JPopupMenu
{

	/* Declaration Section */
	/** reference to the monitor editor object */
	protected MonitorEditor m_monitorEditor = null;

	/** reference to the panel device */
	protected PanelDeviceMonitoring m_panelMonitoringDevice = null;

	/* Menu Section */
	/** stop monitoring menu item */
	protected JMenuItem m_stopMonitoring = null;

	/** properties menu item */
	protected JMenuItem m_properties = null;

	/**
	 * Constructor for panel device pop-up menu object
	 * 
	 * @param monitorEditor reference to the monitor editor
	 * @param panelMonitoringDevice the monitoring panel device
	 */
	public MenuDeviceMonitoring(MonitorEditor monitorEditor,
			PanelDeviceMonitoring panelMonitoringDevice)
	{
		super();

		m_monitorEditor = monitorEditor;
		m_panelMonitoringDevice = panelMonitoringDevice;

		// Stop monitoring
		m_stopMonitoring = new JMenuItem(panelMonitoringDevice
				.getAction(0));
		// The item is built from action 0 of the monitoring panel, so its text, icon and enabled
		// state follow that Action. m_properties is never created here and stays null.
		add(m_stopMonitoring);

	}
}
