package com.mc.classic.ui.deviceaccess;

import com.mc.device.access.features.sharing.views.PanelDeviceSharing;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Implementation of the <code>JPopupMenu</code> class that is used to display a
 * JPopupMenu for panel device entries.
 */
public class MenuDeviceSharing extends JPopupMenu
{

	/* Declaration Section */
	/** reference to the monitor editor object */
	protected MonitorEditor m_monitorEditor = null;

	/** reference to the panel device */
	protected PanelDeviceSharing m_panelDeviceSharing = null;

	/* Menu Section */
	/** invite users menu item */
	protected JMenuItem m_inviteUsers = null;

	/** stop sharing menu item */
	protected JMenuItem m_stopSharing = null;

	/** properties menu item */
	protected JMenuItem m_properties = null;

	/**
	 * Constructor for panel device pop-up menu object
	 * 
	 * @param monitorEditor reference to the monitor editor
	 * @param panelDeviceSharing the sharing panel device
	 */
	public MenuDeviceSharing(MonitorEditor monitorEditor,
		PanelDeviceSharing panelDeviceSharing)
	{
		super();

		m_monitorEditor = monitorEditor;
		m_panelDeviceSharing = panelDeviceSharing;

		// Invite users
		m_inviteUsers = new JMenuItem(panelDeviceSharing
			.getAction(0));
		// Action index 0 of the sharing panel is used for invite. Items appear in the order they
		// are added.
		add(m_inviteUsers);

		// Stop sharing
		m_stopSharing = new JMenuItem(panelDeviceSharing
			.getAction(1));
		// Index 1 is used for stop sharing. Both indices must match the order of the panel's
		// actions. m_properties stays null.
		add(m_stopSharing);

	}
}
