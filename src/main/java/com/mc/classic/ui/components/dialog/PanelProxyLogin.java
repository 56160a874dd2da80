/*
 * Builds a proxy settings form. Three check boxes choose between an HTTP proxy, a SOCKS proxy and
 * no proxy; they share one button group, so at most one is selected, and the no-proxy box starts
 * selected. The form also has a separate secure-connection box and address, port, user and
 * password fields. Every change to the three choice boxes runs m_jchkUseProxyStateChanged, which
 * works out from the current choice which fields are enabled and how they are colored. Callers
 * only set and read values through the getters and setters. The choice setters go through the
 * button group, which selectNone reaches through a box's model.
 */
package com.mc.classic.ui.components.dialog;

import com.mc.common.resource.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelProxyLogin extends javax.swing.JPanel {

	// Variables declaration - do not modify
	private GridBagLayout gridBagLayout1;
	private javax.swing.JLabel m_jlblProxyIP;
	private javax.swing.JLabel m_jlblProxyPort;
	private javax.swing.JLabel m_jlblProxyUser;
	private javax.swing.JLabel m_jlblProxyPassword;
	private javax.swing.JPanel m_jpnlProxySettings;
	private JCheckBox m_jchkUseProxy;
	private JCheckBox m_jchkUseSocks;
	/**
	 * Enabled only while the HTTP proxy box is selected, and forced off otherwise.
	 */
	private JCheckBox m_jchkUseSecure;
	private JTextField m_jtxtProxyIP;
	/**
	 * Held as a JPasswordField but handed out as a plain JTextField by getM_jtxtProxyPassword.
	 */
	private JPasswordField m_jtxtProxyPassword;
	private JTextField m_jtxtProxyPort;
	private JTextField m_jtxtProxyUser;

	// End of variables declaration

	/**
	 * Creates new form PanelProxyLogin
	 */
	public PanelProxyLogin() {
		// Must run first, because it creates every component the following lines touch.
		initComponents();
		// change the colour so that it looks not so disabled
		m_jtxtProxyIP.setDisabledTextColor(Color.DARK_GRAY);
		// Fields are disabled whenever the current proxy choice does not use them. The dark gray
		// disabled text keeps any value stored in them readable.
		m_jtxtProxyPort.setDisabledTextColor(Color.DARK_GRAY);
		m_jtxtProxyUser.setDisabledTextColor(Color.DARK_GRAY);
		m_jtxtProxyPassword.setDisabledTextColor(Color.DARK_GRAY);
	}

	/**
	 * Returns a boolean indicating whethere a proxy should be used for HTTP requests or not.
	 */
	public boolean getUseProxy() {
		// True only for the HTTP choice; the SOCKS choice is reported separately by getUseSocks.
		return m_jchkUseProxy.isSelected();
	}

	/**
	 * 
	 * Returns a boolean indicating whethere a proxy should be used for SOCKS requests or not.
	 */
	public boolean getUseSocks() {
		return m_jchkUseSocks.isSelected();
	}
	
	/**
	 * Sets a boolean indicating whether a proxy should be used for HTTP requests or not.
	 */
	public void setUseProxy(boolean bUseProxy) {
		// Selecting this box makes the group deselect SOCKS or none, and the change listener then
		// updates the fields.
		m_jchkUseProxy.setSelected(bUseProxy);
		// A ButtonGroup ignores setSelected(false) on its selected button, so after a false
		// request the box can still be selected, and only selecting the no-proxy box clears it. If
		// SOCKS was selected instead, a false request leaves SOCKS as it is.
		if (!bUseProxy && m_jchkUseProxy.isSelected()) {
			selectNone();
		}
	}

	/**
	 * Sets a boolean indicating whether a proxy should be used for SOCKS requests or not.
	 */
	public void setUseSocks(boolean bUseProxy) {
		m_jchkUseSocks.setSelected(bUseProxy);
		// Same group rule as in setUseProxy: clearing a selected SOCKS box needs the no-proxy box
		// to be selected in its place.
		if (!bUseProxy && m_jchkUseSocks.isSelected()) {
			selectNone();
		}
	}

	/**
	 * Selects the "none" choice of the button group.
	 */
	private void selectNone() {
		// A JCheckBox's default model is a ToggleButtonModel, which extends DefaultButtonModel, so
		// the cast gives access to getGroup and thus to the group created in initComponents.
		ButtonGroup group = ((DefaultButtonModel) m_jchkUseProxy.getModel()).getGroup();
		for (Enumeration<AbstractButton> e = group.getElements(); e.hasMoreElements();) {
			AbstractButton b = e.nextElement();
			// Skipping the two proxy boxes leaves only the no-proxy box; selecting it makes the
			// group deselect whichever proxy box was on.
			if (b != m_jchkUseProxy && b != m_jchkUseSocks) {
				b.setSelected(true);
			}
		}
	}
	
	/**
	 * Returns a boolean indicating whether a secured connection should be used.
	 */
	public boolean getUseSecure() {
		return m_jchkUseSecure.isSelected();
	}
	
	/**
	 * Sets a boolean indicating whether a secured connection should be used.
	 */
	public void setUseSecure(boolean bUseSecure) {
		// Only the three choice boxes recompute this box, so a later move of the choice away from
		// HTTP proxy clears it again. If the choice is already SOCKS or none, the value set here
		// stays but the box remains disabled.
		m_jchkUseSecure.setSelected(bUseSecure);
	}
	
	
	

	/**
	 * Returns the value of the proxy port
	 */
	public String getProxyPort() {
		// Returns the typed text without any check; an empty field gives an empty string, not a
		// number.
		return m_jtxtProxyPort.getText();
	}

	/**
	 * Sets the value of the proxy port
	 */
	public void setProxyPort(String strProxyPort) {
		m_jtxtProxyPort.setText(strProxyPort);
	}

	/**
	 * Returns the value of the proxy IP
	 */
	public String getProxyIP() {
		return m_jtxtProxyIP.getText();
	}

	/**
	 * Sets the value of the proxy IP
	 */
	public void setProxyIP(String strProxyIP) {
		m_jtxtProxyIP.setText(strProxyIP);
	}

	/**
	 * Returns the value of the proxy password
	 */
	public String getProxyPassword() {
		// JPasswordField.getText hands the password back as a String.
		return m_jtxtProxyPassword.getText();
	}

	/**
	 * Sets the value of the proxy password
	 */
	public void setProxyPassword(String strProxyPassword) {
		m_jtxtProxyPassword.setText(strProxyPassword);
	}

	/**
	 * Returns the value of the proxy user
	 */
	public String getProxyUser() {
		return m_jtxtProxyUser.getText();
	}

	/**
	 * Sets the value of the proxy user
	 */
	public void setProxyUser(String strProxyUser) {
		m_jtxtProxyUser.setText(strProxyUser);
	}

	/**
	 * Returns the checkbox for checking whether to use a proxy or not.
	 */
	public JCheckBox getM_jchkUseProxy() {
		return m_jchkUseProxy;
	}

	/**
	 * Returns the textbox for setting the proxy IP.
	 */
	public JTextField getM_jtxtProxyIP() {
		return m_jtxtProxyIP;
	}

	/**
	 * Returns the password textbox.
	 */
	public JTextField getM_jtxtProxyPassword() {
		return m_jtxtProxyPassword;
	}

	/**
	 * Returns the port textbox.
	 */
	public JTextField getM_jtxtProxyPort() {
		return m_jtxtProxyPort;
	}

	/**
	 * Returns the user textbox.
	 */
	public JTextField getM_jtxtProxyUser() {
		return m_jtxtProxyUser;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		
		gridBagLayout1 = new GridBagLayout();
		m_jpnlProxySettings = new JPanel();
		m_jchkUseProxy = new JCheckBox();
		m_jlblProxyIP = new JLabel();
		m_jchkUseSocks = new JCheckBox();
		// Kept as a local, so after construction it is reachable only as a member of the button
		// group.
		JCheckBox m_jchkUseNone = new JCheckBox();
		m_jtxtProxyIP = new JTextField();
		m_jlblProxyPort = new JLabel();
		m_jtxtProxyPort = new JTextField();
		m_jlblProxyUser = new JLabel();
		m_jtxtProxyUser = new JTextField();
		m_jlblProxyPassword = new JLabel();
		m_jtxtProxyPassword = new JPasswordField();
		GridBagConstraints gridBagConstraints;

		setLayout(new GridBagLayout());

		m_jpnlProxySettings.setLayout(new GridBagLayout());

		m_jpnlProxySettings.setBorder(new TitledBorder(new EtchedBorder(), Messages.MSG_COMPONENT_PROXY_SETTINGS));
		m_jchkUseProxy.setHorizontalTextPosition(JCheckBox.RIGHT);
		m_jchkUseProxy.setText(Messages.MSG_COMPONENT__USE_PROXY_SETTINGS);
		m_jchkUseProxy.setVerifyInputWhenFocusTarget(false);
		// A button's ChangeListener fires on every model change, including rollover and press, not
		// only on selection. Repeating the handler changes nothing, because it rebuilds the state
		// from the current selection alone.
		m_jchkUseProxy.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				m_jchkUseProxyStateChanged(evt);
			}
		});

		m_jchkUseSocks.setHorizontalTextPosition(JCheckBox.RIGHT);
		m_jchkUseSocks.setText(Messages.MSG_COMPONENT__USE_SOCKS_SETTINGS);
		m_jchkUseSocks.setVerifyInputWhenFocusTarget(false);
		m_jchkUseSocks.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				// All three choice boxes share one handler, so selecting any of them updates the
				// fields.
				m_jchkUseProxyStateChanged(evt);
			}
		});

		m_jchkUseNone.setHorizontalTextPosition(JCheckBox.RIGHT);
		m_jchkUseNone.setText(Messages.MSG_COMPONENT__NO_PROXY);
		// Selected before it joins the group, so the group takes it as its initial selection when
		// it is added below.
		m_jchkUseNone.setSelected(true);
		m_jchkUseNone.setVerifyInputWhenFocusTarget(false);
		m_jchkUseNone.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				m_jchkUseProxyStateChanged(evt);
			}
		});

		// The three choice boxes take columns 0 to 2; gridy is left relative, so each lands in the
		// first free row of its column, row 0.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		m_jpnlProxySettings.add(m_jchkUseProxy, gridBagConstraints);
		m_jchkUseProxy.getAccessibleContext().setAccessibleName("");

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		m_jpnlProxySettings.add(m_jchkUseSocks, gridBagConstraints);
		m_jchkUseSocks.getAccessibleContext().setAccessibleName("");

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		m_jpnlProxySettings.add(m_jchkUseNone, gridBagConstraints);
		m_jchkUseNone.getAccessibleContext().setAccessibleName("");

		// The group makes the three boxes act as one choice. The only later way back to it is
		// through a box's model, which selectNone relies on.
		final ButtonGroup group = new ButtonGroup();
		group.add(m_jchkUseProxy);
		group.add(m_jchkUseSocks);
		group.add(m_jchkUseNone);
		
		// Not added to the group, so it toggles on its own, separate from the proxy choice.
		m_jchkUseSecure = new JCheckBox(Messages.MSG_COMPONENT_USE_SECURE_CONNECTION);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		// REMAINDER makes the secure box span all three choice columns on its own row.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		m_jpnlProxySettings.add(m_jchkUseSecure, gridBagConstraints);
		

		m_jlblProxyIP.setLabelFor(m_jtxtProxyIP);
		m_jlblProxyIP.setText(Messages.MSG_COMPONENT_ADDRESS_);
		m_jlblProxyIP.setMaximumSize(new java.awt.Dimension(200, 14));
		m_jlblProxyIP.setMinimumSize(new java.awt.Dimension(100, 14));
		m_jlblProxyIP.setOpaque(true);
		m_jlblProxyIP.setPreferredSize(new java.awt.Dimension(100, 14));

		// Rows 2 to 5 each pair a label in column 0 with its field in column 1.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		m_jpnlProxySettings.add(m_jlblProxyIP, gridBagConstraints);

		m_jtxtProxyIP.setMaximumSize(new java.awt.Dimension(300, 19));
		m_jtxtProxyIP.setMinimumSize(new java.awt.Dimension(100, 19));
		m_jtxtProxyIP.setPreferredSize(new java.awt.Dimension(200, 19));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);

		m_jpnlProxySettings.add(m_jtxtProxyIP, gridBagConstraints);

		m_jlblProxyPort.setLabelFor(m_jtxtProxyPort);
		m_jlblProxyPort.setText(Messages.MSG_COMPONENT_PORT_);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);

		m_jpnlProxySettings.add(m_jlblProxyPort, gridBagConstraints);

		m_jtxtProxyPort.setMaximumSize(new java.awt.Dimension(300, 19));
		m_jtxtProxyPort.setMinimumSize(new java.awt.Dimension(100, 19));
		m_jtxtProxyPort.setPreferredSize(new java.awt.Dimension(200, 19));

		// No gridy is set, so GridBagLayout puts the field in the next free row of column 1, which
		// is the row of the port label just added. The user and password fields below are placed
		// the same way.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);

		m_jpnlProxySettings.add(m_jtxtProxyPort, gridBagConstraints);

		m_jlblProxyUser.setLabelFor(m_jtxtProxyUser);
		m_jlblProxyUser.setText(Messages.MSG_COMPONENT_USERNAME_);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);

		m_jpnlProxySettings.add(m_jlblProxyUser, gridBagConstraints);

		m_jtxtProxyUser.setMaximumSize(new java.awt.Dimension(300, 19));
		m_jtxtProxyUser.setMinimumSize(new java.awt.Dimension(100, 19));
		m_jtxtProxyUser.setPreferredSize(new java.awt.Dimension(200, 19));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);

		m_jpnlProxySettings.add(m_jtxtProxyUser, gridBagConstraints);

		m_jlblProxyPassword.setLabelFor(m_jtxtProxyPassword);
		m_jlblProxyPassword.setText(Messages.MSG_COMPONENT_PASSWORD_);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);

		m_jpnlProxySettings.add(m_jlblProxyPassword, gridBagConstraints);

		m_jtxtProxyPassword.setMaximumSize(new java.awt.Dimension(300, 19));
		m_jtxtProxyPassword.setMinimumSize(new java.awt.Dimension(100, 19));
		m_jtxtProxyPassword.setPreferredSize(new java.awt.Dimension(200, 19));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);

		m_jpnlProxySettings.add(m_jtxtProxyPassword, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		// The settings panel is the only child of this panel, centred by the outer GridBagLayout's
		// default constraints.
		add(m_jpnlProxySettings, gridBagConstraints);

		// No listener fired for the initial no-proxy selection, so the handler is run once by hand
		// to disable and color the fields. It never reads its event, so null is accepted.
		m_jchkUseProxyStateChanged(null);

	}// GEN-END:initComponents

	/**
	 * HTTP proxy enables every field and the secure box; SOCKS enables only address and port; none
	 * disables all of them. Each branch sets colors to match.
	 */
	private void m_jchkUseProxyStateChanged(ChangeEvent evt) {
		
		// enable/disable secure connection check box
		m_jchkUseSecure.setEnabled(m_jchkUseProxy.isSelected());
		// Clearing the box here means getUseSecure can only be true while the HTTP proxy is
		// chosen.
		if (m_jchkUseProxy.isSelected() == false) {
			m_jchkUseSecure.setSelected(false);
		}
		
		// enable the IP and Port text boxes if either Proxy or Socks is selected
		m_jtxtProxyIP.setEnabled(m_jchkUseProxy.isSelected() || m_jchkUseSocks.isSelected());
		m_jtxtProxyPort.setEnabled(m_jchkUseProxy.isSelected() || m_jchkUseSocks.isSelected());
		
		// enable/disable the username and password fields based on whether proxy is checked
		m_jtxtProxyUser.setEnabled(m_jchkUseProxy.isSelected());
		m_jtxtProxyPassword.setEnabled(m_jchkUseProxy.isSelected());

		if (m_jchkUseProxy.isSelected()) {

			// A null background lets the box take its parent's background again after the inactive
			// color was set.
			m_jchkUseSecure.setBackground(null);
			m_jtxtProxyIP.setBackground(Color.WHITE);
			m_jtxtProxyPort.setBackground(Color.WHITE);
			m_jtxtProxyUser.setBackground(Color.WHITE);
			m_jtxtProxyPassword.setBackground(Color.WHITE);
			m_jchkUseSocks.setSelected(false);

		} else 	{

			if (m_jchkUseSocks.isSelected()) {

				m_jtxtProxyIP.setBackground(Color.WHITE);
				m_jtxtProxyPort.setBackground(Color.WHITE);
				// User and password are not used for SOCKS, so they get the inactive color while
				// address and port stay white.
				m_jtxtProxyUser.setBackground(new java.awt.Color(236, 233, 216));
				m_jtxtProxyPassword.setBackground(new java.awt.Color(236, 233, 216));

			} else {

				// With no proxy, every field and the secure box get the same fixed inactive color.
				m_jchkUseSecure.setBackground(new java.awt.Color(236, 233, 216));
				m_jtxtProxyIP.setBackground(new java.awt.Color(236, 233, 216));
				m_jtxtProxyPort.setBackground(new java.awt.Color(236, 233, 216));
				m_jtxtProxyUser.setBackground(new java.awt.Color(236, 233, 216));
				m_jtxtProxyPassword.setBackground(new java.awt.Color(236, 233, 216));
			}
		}
	}
}
