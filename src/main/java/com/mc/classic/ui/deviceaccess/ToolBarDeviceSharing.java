/*
 * Builds the header toolbar for a device being shared: on the left, a label naming the device as
 * host; on the right, invite and stop buttons driven by the sharing panel's actions 0 and 1. The
 * constructor stores the panel before init, which reads the device and the actions from it.
 */
package com.mc.classic.ui.deviceaccess;

import com.mc.common.resource.Messages;
import com.mc.device.access.features.sharing.views.PanelDeviceSharing;
import com.mc.ui.framework.components.panels.GradientToolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.eclipse.osgi.util.NLS;

public class ToolBarDeviceSharing extends GradientToolbar {

	protected PanelDeviceSharing m_panelDeviceSharing = null;
	protected JButton m_buttonInvite = null;
	protected JButton m_buttonStop = null;
	protected String m_title = null;
	
	
	public ToolBarDeviceSharing(PanelDeviceSharing panelDeviceSharing) {
		super(0, 0, SystemColor.controlShadow.brighter(), 0, 25, SystemColor.controlShadow);
		setLayout(new FlowLayout(FlowLayout.CENTER));
		// Must be assigned before init, which dereferences it.
		m_panelDeviceSharing = panelDeviceSharing;
		init();
	}
	
	protected void init() {
		// Overrides the constructor's flow layout so the title goes west and the button bar east.
		setLayout(new BorderLayout(5, 5));
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, SystemColor.controlDkShadow));
		setFloatable(false);
		setRollover(true);
		
		String message = NLS.bind (Messages.MSG_COMPONENT_0_HOST, m_panelDeviceSharing.getDevice().getName());
		m_title = message;
		
		// Relies on the panel's action order: index 0 is bound to the invite button and index 1 to
		// stop.
		m_buttonInvite = new JButton(m_panelDeviceSharing.getAction(0));
		m_buttonInvite.setOpaque(false);
		m_buttonInvite.setMnemonic(KeyEvent.VK_I);
		m_buttonInvite.setToolTipText(Messages.MSG_COMPONENT_INVITE_USERS_TO_MONITOR_DEVICE);

		m_buttonStop = new JButton(m_panelDeviceSharing.getAction(1));
		m_buttonStop.setOpaque(false);
		m_buttonStop.setMnemonic(KeyEvent.VK_S);
		m_buttonStop.setToolTipText(Messages.MSG_COMPONENT_STOP_SHARING_THE_DEVICE);
		
		JPanel panelLeft = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelLeft.setOpaque(false);
		panelLeft.add(new JLabel(m_title));

		JToolBar panelButtons = new JToolBar();
		panelButtons.setOpaque(false);
		panelButtons.setFloatable(false);
		panelButtons.setRollover(true);
		// Each button is preceded by a separator, which also spaces the bar away from the title.
		panelButtons.addSeparator();
		panelButtons.add(m_buttonInvite);
		panelButtons.addSeparator();
		panelButtons.add(m_buttonStop);
		
		add(panelLeft, BorderLayout.WEST);
		add(panelButtons, BorderLayout.EAST);
	}
	
}
