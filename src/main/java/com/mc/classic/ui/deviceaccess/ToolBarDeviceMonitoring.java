/*
 * Builds the header toolbar for a monitored device: on the left, a label naming the device as a
 * participant; on the right, a stop button driven by the monitoring panel's first action. The
 * constructor stores the panel before calling init, because init reads the device name and the
 * action from it.
 */
package com.mc.classic.ui.deviceaccess;

import com.mc.common.resource.Messages;
import com.mc.device.access.features.sharing.views.PanelDeviceMonitoring;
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

public class ToolBarDeviceMonitoring extends GradientToolbar {
	
	protected PanelDeviceMonitoring m_panelDeviceMonitoring = null;
	protected JButton m_buttonStop = null;
	protected String m_title = null;
	
	public ToolBarDeviceMonitoring(PanelDeviceMonitoring panelDeviceMonitoring) {
		super(0, 0, SystemColor.controlShadow.brighter(), 0, 25, SystemColor.controlShadow);
		setLayout(new FlowLayout(FlowLayout.CENTER));
		// Must be assigned before init, which dereferences it.
		m_panelDeviceMonitoring = panelDeviceMonitoring;
		init();
	}
	
	protected void init() {
		// Replaces the flow layout set in the constructor, so the title sits west and the buttons
		// east.
		setLayout(new BorderLayout(5, 5));
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, SystemColor.controlDkShadow));
		setFloatable(false);
		setRollover(true);
		
		String message = NLS.bind (Messages.MSG_COMPONENT_0_PARTICIPANT, m_panelDeviceMonitoring.getDevice().getName());
		m_title = message;
		
		// The button takes its text and enabled state from action 0; the mnemonic and tooltip set
		// next apply to the button only.
		m_buttonStop = new JButton(m_panelDeviceMonitoring.getAction(0));
		m_buttonStop.setOpaque(false);
		m_buttonStop.setMnemonic(KeyEvent.VK_S);
		m_buttonStop.setToolTipText(Messages.MSG_COMPONENT_STOP_MONITORING_THE_DEVICE);
		
		JPanel panelLeft = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelLeft.setOpaque(false);
		panelLeft.add(new JLabel(m_title));

		JToolBar panelButtons = new JToolBar();
		panelButtons.setOpaque(false);
		panelButtons.setFloatable(false);
		panelButtons.setRollover(true);
		panelButtons.addSeparator();
		panelButtons.add(m_buttonStop);
		
		add(panelLeft, BorderLayout.WEST);
		add(panelButtons, BorderLayout.EAST);
	}
	
}
