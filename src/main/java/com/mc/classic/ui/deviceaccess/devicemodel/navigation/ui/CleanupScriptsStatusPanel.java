package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.event.callback.ICleanupScriptStopAllScriptEvent;
import com.mc.common.event.callback.ICleanupScriptsEvent;
import com.mc.common.resource.Messages;
import com.mc.netobjects.CleanupScriptObject;
import com.mc.netobjects.RequestRunCleanupScriptset;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.deprecated.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.HorizontalLayout;
import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.painter.MattePainter;

/**
 * The class represents the panel for showing status of running scripts.
 * 
 */
public class CleanupScriptsStatusPanel extends JPanel implements
		ICleanupScriptsEvent, ICleanupScriptStopAllScriptEvent {

	MainFrame m_mainFrame = null;
	DeviceIF m_deviceIF = null;
	UserDevicePanel m_userDevicePanel = null;
	ArrayList<CleanupScriptIndividualPanel> scriptList = new ArrayList<CleanupScriptIndividualPanel>();
	JPanel m_mainPanel = null;
	JLabel m_deviceName = null;
	JPanel m_header = null;
	JLabel m_headerLabel = null;
	JPanel m_footerPanel = null;
	JPanel m_buttonPane = null;
	JButton m_stopAllButton = null;
	JButton m_doneCleanScript = null;
	JLabel m_lblDone = null;
	JPanel m_scriptsPanel = null;

	Color m_panelColor = new Color(232, 237, 233);

	/**
	 * The construcotr with params.
	 * 
	 * @param mainFrame
	 *            the UI main window.
	 * @param userDevicePanel
	 *            the user device panel.
	 * @param deviceIF
	 *            the device the scripts run on.
	 * @param scripts
	 *            the cleaning-up scripts.
	 */
	public CleanupScriptsStatusPanel(MainFrame mainFrame,
			UserDevicePanel userDevicePanel, DeviceIF deviceIF,
			CleanupScriptObject[] scripts) {

		this.m_mainFrame = mainFrame;
		this.m_deviceIF = deviceIF;
		this.m_userDevicePanel = userDevicePanel;

		// There is one row per script, in array order. That order decides which script
		// runNextScript launches first.
		for (CleanupScriptObject cleanupScriptObj : scripts) {
			scriptList.add(new CleanupScriptIndividualPanel(m_mainFrame,
					m_deviceIF, cleanupScriptObj));
		}
		init();
	}

	/**
	 * This method is to initialize the panel.
	 */
	private void init() {
		m_mainPanel = new JPanel(new BorderLayout());
		m_header = new JPanel(new HorizontalLayout());
		m_header.add(Box.createVerticalStrut(8));
		m_header.add(Box.createHorizontalStrut(4));
		m_header.setBackground(m_panelColor);
		// m_deviceIF must be non-null here, or construction fails.
		m_headerLabel = new JLabel(m_deviceIF.getDevice().getName());

		m_headerLabel.setFont(new Font("SansSerif", Font.BOLD, 11));
		m_header.add(m_headerLabel);
		m_mainPanel.add(m_header, BorderLayout.NORTH);

		m_scriptsPanel = new JPanel(new VerticalLayout(0, 3, 1));
		// Iterate through scripts and add them to panels. Order as in the
		// array.
		for (CleanupScriptIndividualPanel panel : scriptList) {
			m_scriptsPanel.add(panel);

		}

		m_scriptsPanel.setBackground(m_panelColor);

		JScrollPane scroller = new JScrollPane(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroller.setBorder(BorderFactory.createEmptyBorder());
		scroller.getViewport().add(m_scriptsPanel);

		// add script panel to center
		m_mainPanel.add(scroller, BorderLayout.CENTER);

		// stop all button
		m_stopAllButton = new JButton(Messages.MSG_COMPONENT_STOP_ALL_SCRIPTS_2);
		m_stopAllButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		m_stopAllButton.setBackground(m_panelColor);

		// initial disable
		m_stopAllButton.setEnabled(false);

		// add action event to the stop all button
		m_stopAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				stopAllRunningScripts();
			}
		});

		// ok button
		m_doneCleanScript = new JButton(Messages.MSG_COMPONENT___OK);
		m_doneCleanScript.setFont(new Font("SansSerif", Font.PLAIN, 10));
		m_doneCleanScript.setBackground(m_panelColor);

		// initial invisible
		m_doneCleanScript.setVisible(false);
		// add action event to the script complete button
		m_doneCleanScript.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				finishCleanupScript();
			}
		});

		// footer panel
		m_footerPanel = new JPanel(new BorderLayout());
		m_footerPanel.setBackground(m_panelColor);
		m_footerPanel.add(Box.createHorizontalStrut(6), BorderLayout.WEST);

		m_lblDone = new JLabel(Messages.MSG_COMPONENT_CLEANUP_SCRIPTS_ARE_FINISHED);
		m_lblDone.setVisible(false);

		m_lblDone.setFont(new Font("SansSerif", Font.PLAIN, 11));
		m_lblDone.setBackground(m_panelColor);
		JPanel messagePanel = new JPanel(new HorizontalLayout(5));
		messagePanel.add(Box.createHorizontalStrut(4));
		messagePanel.add(m_lblDone);
		messagePanel.setBackground(m_panelColor);
		m_footerPanel.add(messagePanel, BorderLayout.NORTH);

		m_buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		m_buttonPane.setBackground(m_panelColor);
		m_buttonPane.add(m_stopAllButton);
		m_buttonPane.add(m_doneCleanScript);

		m_footerPanel.add(m_buttonPane, BorderLayout.EAST);

		// Both ends use the same colour, so the title bar is painted flat light gray.
		GradientPaint titleGradient = new GradientPaint(0, 0,
				SystemColor.LIGHT_GRAY, 0, 0, SystemColor.LIGHT_GRAY);
		MattePainter<GradientPaint> painter = new MattePainter<GradientPaint>(titleGradient);
		painter.setPaintStretched(true);

		JXTitledPanel titlePane = new JXTitledPanel(Messages.MSG_COMPONENT_RUNNING_SCRIPTS, m_mainPanel);
		titlePane.setBackground(SystemColor.LIGHT_GRAY);
		titlePane.setTitleForeground(Color.BLACK);
		titlePane.setTitleFont(new Font("SansSerif", Font.BOLD, 11));
		titlePane.setTitlePainter(painter);
		titlePane.setBorder(BorderFactory.createEmptyBorder());

		// set layout of this panel
		setLayout(new BorderLayout());
		setBackground(m_panelColor);
		add(titlePane, BorderLayout.CENTER);
		add(m_footerPanel, BorderLayout.SOUTH);

		setBorder(BorderFactory.createLineBorder(SystemColor.LIGHT_GRAY));
	}

	/**
	 * This method is run the next script if it is available to run in to the
	 * list.
	 * 
	 * @return true if a runnable script was found and requested to run, false
	 *         otherwise.
	 */
	public boolean runNextScript() {

		// This picks the first runnable panel in the order of the scripts array. It returns false
		// once none is left.
		for (CleanupScriptIndividualPanel panel : scriptList) {
			if (panel.isRunable()) {
				RequestRunCleanupScriptset request = new RequestRunCleanupScriptset();
				CleanupScriptObject scriptset = new CleanupScriptObject();
				scriptset.setScriptName(panel.getScriptName());
				scriptset.setScriptsetID(panel.getScriptsetID());
				scriptset.setMuserID(this.m_mainFrame.getMuser().getID());
				request.setCleanupScriptObject(scriptset);
				request.send(this.m_deviceIF);

				// This only updates the display. The panel's flags change when status 1 arrives
				// through updateScriptStatus.
				panel.initializRunning();

				return true;
			}
		}

		return false;
	}

	/**
	 * This method is to update the status of the script.
	 * 
	 * @param scriptID
	 *            the ID of the script.
	 * @param statusID
	 *            the type of the status.
	 * @return true the operation procedure runs successfully, false otherwise.
	 */
	public boolean updateScriptStatus(int scriptID, int statusID) {

		CleanupScriptIndividualPanel individualPanel = null;

		// The first panel with a matching scriptset ID wins. Later panels with the same ID are
		// never updated.
		for (CleanupScriptIndividualPanel panel : scriptList) {
			if (panel.getScriptsetID() == scriptID) {
				// change the status
				individualPanel = panel;
				break;
			}
		}

		if (individualPanel != null) {
			// Status 1 marks the script started. Status 4 means stopped, 2 finished successfully
			// and 3 failed. Each of the last three moves on to the next runnable script and
			// returns whether one was found. Any other code on a known script changes nothing but
			// still returns true.
			if (statusID == 1) {
				individualPanel.markScriptAsStarted();
			} else if (statusID == 4) {
				individualPanel.scriptStoppedStauts();
				return runNextScript();
			} else if (statusID == 2) {
				individualPanel.scriptFinished(true);
				return runNextScript();
			} else if (statusID == 3) {
				individualPanel.scriptFinished(false);
				return runNextScript();

			}
			// if the progress was made, return true
			return true;
		}

		// if the script could not find - return false
		return false;
	}

	/**
	 * This method is to get the device ID.
	 * 
	 * @return the device ID.
	 */
	public int getDeviceId() {
		// Returns 0 when no device is set.
		if (m_deviceIF != null) {
			return m_deviceIF.getDeviceID();
		}
		return 0;
	}

	/**
	 * This method is to stop all running scripts.
	 */
	public void stopAllRunningScripts() {
		// The parent must use a CardLayout whose card for this panel is named after the device ID.
		// Otherwise the cast or show call fails. This brings this device's card to the front
		// before the dialog is shown.
		CardLayout cardLayout = (CardLayout) getParent().getLayout();
		cardLayout.show(getParent(), String.valueOf(m_deviceIF.getDeviceID()));
		Object[] options = { Messages.MSG_COMPONENT_CANCEL_16,
				Messages.MSG_COMPONENT_STOP_ALL_SCRIPT };
		int result = JOptionPane
				.showOptionDialog(
						m_mainFrame,
						Messages.MSG_COMPONENT_CLEANUP_SCRIPTS_ARE_CURRENTLY_RUNNING_ON_THIS_DEVICENNDO_YOU_WANT_TO_STOP_ALL_SCRIPTS,
						Messages.MSG_COMPONENT_STOP_ALL_SCRIPTS,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, new ImageIcon(
								UIDefines.IMG_DEC_WARNING_48), options, null);

		// Index 1 is the "stop all" option. Cancel or closing the dialog leaves every script as it
		// is.
		if (result == 1) {

			// stop every script which is already running
			for (CleanupScriptIndividualPanel panel : scriptList) {
				// Running scripts get a stop request. Queued ones are hidden and stop being
				// runnable, so runNextScript skips them.
				if (panel.isRunning()) {

					panel.stopCurrentScript();

				} else if (panel.isRunable()) {

					panel.cancelCurrentScript();
				}
			}

		}

	}

	/**
	 * This method is to finish of this panel by user's click.
	 */
	public void finishCleanupScript() {
		// The panel is only hidden. It stays in its parent.
		setVisible(false);
	}

	/**
	 * callback for the event- Clean up scripts end notification.
	 * 
	 * @param device
	 *            the device.
	 */
	public void cleanupScriptEndedEvent(DeviceIF device) {

		// The stop-all button is swapped for the OK button and the finished message is shown,
		// whatever device is passed in.
		m_lblDone.setVisible(true);
		m_stopAllButton.setVisible(false);
		m_doneCleanScript.setVisible(true);
	}

	/**
	 * callback for the event- Clean up scripts start notification.
	 * 
	 * @param deviceIF
	 *            the device.
	 */
	public void cleanupScriptStartedEvent(DeviceIF deviceIF) {
		m_stopAllButton.setEnabled(true);

	}

}
