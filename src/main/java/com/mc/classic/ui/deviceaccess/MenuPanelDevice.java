package com.mc.classic.ui.deviceaccess;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Implementation of the <code>JPopupMenu</code> class that is used to display a
 * JPopupMenu for panel device entries.
 */
public class MenuPanelDevice extends JPopupMenu
{

	/* Declaration Section */
	/** reference to the monitor editor object */
	protected MonitorEditor m_monitorEditor = null;

	/** reference to the panel device */
	protected PanelDevice m_panelDevice = null;

	/* Menu Section */
	/** properties menu item */
	protected JMenuItem m_properties = null;

	/**
	 * Constructor for panel device pop-up menu object
	 * 
	 * @param monitorEditor reference to the monitor editor
	 * @param panelDevice the panel device
	 */
	public MenuPanelDevice(MonitorEditor monitorEditor, PanelDevice panelDevice)
	{
		// Builds an empty menu. No item is added here, and m_properties stays null.
		super();

		m_monitorEditor = monitorEditor;
		m_panelDevice = panelDevice;
	}
}
