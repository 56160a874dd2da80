package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.netobjects.CleanupScriptObject;
import com.mc.netobjects.RequestStopCleanupScriptset;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.deprecated.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The class represents the individual panel for showing the script in
 * navigation panel.
 * 
 */
public class CleanupScriptIndividualPanel extends JPanel {

	MainFrame m_mainFrame = null;
	String m_scriptName = null;
	int m_ScriptsetID = 0;
	private int m_projectID;
	private String m_scriptPath;
	// Flag to check if the panel is runable, set to true by the constructor.
	boolean m_isRunable = false;

	// Flag to check if the panel is running its corresponds script.
	boolean m_isRunning = false;

	DeviceIF m_deviceIF;

	JPanel m_statusBody = null;
	JPanel m_scriptPanel = null;
	JLabel m_scriptLabel = null;
	JPanel m_statusPanel = null;

	JButton m_stopButton = null;
	JButton m_cancelButton = null;

	ImageIcon m_successIcon = null;
	ImageIcon m_stoppedIcon = null;
	ImageIcon m_failIcon = null;
	JLabel m_statusLabel = null;

	Color m_panelColor = new Color(232, 237, 233);

	/**
	 * The constructor with params.
	 * 
	 * @param mainFrame
	 *            the UI main window.
	 * @param deviceIF
	 *            the device the script runs on.
	 * @param script
	 *            the clean up script.
	 */
	public CleanupScriptIndividualPanel(MainFrame mainFrame,
			DeviceIF deviceIF, CleanupScriptObject script) {
		this.m_mainFrame = mainFrame;
		this.m_deviceIF = deviceIF;
		this.m_scriptName = script.getScriptName();
		this.m_ScriptsetID = script.getScriptsetID();
		this.m_scriptPath = script.getScriptPath();
		this.m_projectID = script.getProjectID();
		// A new panel starts out queued: runnable and not running. Only markScriptAsStarted makes
		// it running. Stop, finish and cancel clear both flags. Only this constructor sets
		// m_isRunable to true, so a panel never becomes runnable again.
		this.m_isRunable = true;
		init();
	}

	/**
	 * This method is for initializing the individual panel for showing script.
	 */
	private void init() {

		setLayout(new BorderLayout());
		setBackground(this.m_panelColor);

		// getWidth() is still 0 before the first layout, so in practice only the 20-pixel height
		// is fixed here.
		this.setPreferredSize(new Dimension(this.getWidth(), 20));

		this.m_statusBody = new JPanel();
		this.m_statusBody.setBackground(this.m_panelColor);
		add(m_statusBody, BorderLayout.WEST);

		this.m_scriptPanel = new JPanel(new VerticalLayout(0, 3, 0));
		this.m_scriptPanel.setBackground(this.m_panelColor);
		this.m_scriptLabel = new JLabel(this.m_scriptName);
		this.m_scriptPanel.add(this.m_scriptLabel);
		add(m_scriptPanel, BorderLayout.CENTER);

		this.m_statusLabel = new JLabel();
		this.m_statusPanel = new JPanel(new VerticalLayout(0, 0, 0));
		this.m_statusPanel.setBackground(this.m_panelColor);
		this.m_statusPanel.setPreferredSize(new Dimension(20, 20));
		this.m_successIcon = new ImageIcon(UIDefines.URL_DEVICE_AVAILABLE);
		this.m_failIcon = new ImageIcon(UIDefines.URL_DEVICE_NOT_AVAILABLE);

		this.m_stoppedIcon = new ImageIcon(UIDefines.IMG_STOPED_SCRIPT);

		// cancel button
		this.m_cancelButton = new JButton(new ImageIcon(UIDefines.IMG_CANCEL_SCRIPT));
		this.m_cancelButton.setBackground(this.m_panelColor);
		this.m_cancelButton.setFocusable(false);
		this.m_cancelButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.m_cancelButton.setToolTipText(Messages.MSG_COMPONENT_REMOVE_SCRIPT);

		this.m_cancelButton.setBorder(new EmptyBorder(0, 0, 0, 0));

		this.m_cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// if this panel is running, higher level call this method
				// to get the question dialog,so only this panel is
				// no running and runnable at that time to call this method can
				// be invoked.
				if (m_isRunable && !m_isRunning) {
					// ask user whether he/she wants to stop the panel or not.
					Object[] options = {
							Messages.MSG_COMPONENT_CANCEL_15,
							Messages.MSG_COMPONENT_STOP_SCRIPT };
					int result = JOptionPane
							.showOptionDialog(
									m_mainFrame,
									"\""
											+ getScriptName()
											+ "\" "
											+ Messages.MSG_COMPONENT_SCRIPT_IS_QUEUED_TO_RUN_ON_THIS_DEVICE_DO_YOU_WANT_TO_STOP_THIS_SCRIPT_FROM_RUNNING,
									Messages.MSG_COMPONENT_STOP_SCRIPT_BEFORE_IT_RUNS,
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE, new ImageIcon(
											UIDefines.IMG_DEC_WARNING_48),
									options, null);

					// Index 1 is the second option, "stop". Cancel gives 0 and closing the dialog
					// gives -1. m_isRunning is checked again because the script may have been
					// marked started while the modal dialog was open.
					if (result == 1 && !m_isRunning) {
						// if user choose 'stop' in the dialog box, this panel
						// to be invisible.
						setVisible(false);
						m_isRunable = false;
						validate();
					}
				}

			}
		});

		// stop button
		this.m_stopButton = new JButton(new ImageIcon(UIDefines.IMG_STOP_SCRIPT));
		this.m_stopButton.setBackground(this.m_panelColor);
		this.m_stopButton.setFocusable(false);
		this.m_stopButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.m_stopButton.setToolTipText(Messages.MSG_COMPONENT_STOP_RUNNING_SCRIPT_2);
		// stop button action event
		this.m_stopButton.setBorder(new EmptyBorder(0, 0, 0, 0));
		this.m_stopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The button only acts on a running script. Index 1 below is the "stop" option.
				if (m_isRunning) {
					// ask user whether he/she wants to stop the panel or not.
					Object[] options = {
							Messages.MSG_COMPONENT_CANCEL_15,
							Messages.MSG_COMPONENT_STOP_SCRIPT };
					int result = JOptionPane
							.showOptionDialog(
									m_mainFrame,
									"\""
											+ getScriptName()
											+ "\" "
											+ Messages.MSG_COMPONENT_SCRIPT_IS_CURRENCTLY_RUNNING_ON_THIS_DEVICENNDO_YOU_WANT_TO_STOP_THIS_SCRIPT,
									Messages.MSG_COMPONENT_STOP_RUNNING_SCRIPT,
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE,
									new ImageIcon(UIDefines.IMG_DEC_WARNING_48),
									options, null);

					if (result == 1) {
						stopCurrentScript();
					}
				}

			}
		});

		// A queued script first shows the cancel button. markScriptAsStarted replaces it with the
		// stop button.
		this.m_statusPanel.add(this.m_cancelButton);

		add(m_statusPanel, BorderLayout.EAST);

	}

	/**
	 * This method is to update the status panel to show the script has been
	 * started to run, by showing the stop button.
	 */

	public void markScriptAsStarted() {

		// The status panel holds at most one child: the cancel button, the stop button or the
		// status label. remove(0) swaps that child out. The count can already be 0 after
		// initializRunning or stopCurrentScript has removed it.
		if (this.m_statusPanel.getComponentCount() > 0) {
			this.m_statusPanel.remove(0);
		}
		this.m_statusPanel.add(this.m_stopButton);

		this.m_isRunning = true;
		this.m_isRunable = false;

		validate();
	}

	/**
	 * This method is to cancel the script if the script is not running and then
	 * the panel is invisible.
	 */
	public void cancelCurrentScript() {
		if (!this.m_isRunning && this.m_isRunable) {
			this.setVisible(false);
			this.m_isRunable = false;
			validate();
		}
	}

	/**
	 * This method is stop the current running script.
	 */
	public void stopCurrentScript() {
		if (this.m_isRunning) {

			// send the request to stop the current running script
			RequestStopCleanupScriptset stopScript = new RequestStopCleanupScriptset();
			// The stop request carries every identifying field copied in the constructor: user,
			// scriptset ID, name, project and path.
			CleanupScriptObject scriptset = new CleanupScriptObject();
			scriptset.setMuserID(m_mainFrame.getMuser().getID());
			scriptset.setScriptsetID(m_ScriptsetID);
			scriptset.setScriptName(m_scriptName);
			scriptset.setProjectID(m_projectID);
			scriptset.setScriptPath(m_scriptPath);
			stopScript.setCleanupScriptObject(scriptset);
			stopScript.send(m_deviceIF);

			// m_isRunning stays true after the request is sent. The panel becomes idle only when
			// scriptStoppedStauts runs. Removing the button keeps the user from sending a second
			// stop request meanwhile.
			this.m_statusPanel.remove(this.m_stopButton);
			// This tint marks the row as having a stop requested. scriptStoppedStauts and
			// scriptFinished restore m_panelColor.
			setStatusColors(new Color(255, 206, 206));// TODO move this color to
														// resource

			validate();
		}
	}

	/**
	 * This method is to show after the script stopped by use the stop button.
	 */
	public void scriptStoppedStauts() {
		if (this.m_statusPanel.getComponentCount() > 0) {
			this.m_statusPanel.remove(0);
		}
		// change the image after stopped a script
		this.m_statusLabel.setIcon(this.m_stoppedIcon);
		this.m_statusLabel.setToolTipText(Messages.MSG_COMPONENT_SCRIPT_HAS_BEEN_STOPPED);

		this.m_statusPanel.add(this.m_statusLabel);

		this.m_isRunning = false;
		this.m_isRunable = false;

		setStatusColors(this.m_panelColor);
		validate();
	}

	/**
	 * This method is to show after script complete notification arrived.
	 * 
	 * @param isSuccess
	 *            the result flag of running the script. if isSuccess is true, a
	 *            success icon will be shown, else a fail icon will be shown.
	 */
	public void scriptFinished(boolean isSuccess) {
		if (this.m_statusPanel.getComponentCount() > 0) {
			this.m_statusPanel.remove(0);
		}
		if (isSuccess) {
			// change the image after successfully runs a script
			this.m_statusLabel.setIcon(this.m_successIcon);
			this.m_statusLabel.setToolTipText(Messages.MSG_COMPONENT_SCRIPT_FINISHED_SUCCESSFULLY);
		} else {
			// change the image after shows a fail script
			this.m_statusLabel.setIcon(this.m_failIcon);
			this.m_statusLabel.setToolTipText(Messages.MSG_COMPONENT_SCRIPT_WAS_NOT_COMPLETED_SUCCESSFULLY);
		}
		this.m_statusPanel.add(this.m_statusLabel);

		this.m_isRunning = false;
		this.m_isRunable = false;
		// This undoes the bold font set by initializRunning.
		this.m_scriptLabel.setFont(this.m_scriptLabel.getFont().deriveFont(
				Font.PLAIN));

		setStatusColors(this.m_panelColor);
		validate();
	}

	/**
	 * This method is to initialize the execution of the script.
	 */
	public void initializRunning() {
		// The cancel button is removed so a script being launched can no longer be cancelled from
		// this row. The flags are left unchanged: the panel stays runnable until
		// markScriptAsStarted runs.
		if (this.m_statusPanel.getComponentCount() > 0) {
			this.m_statusPanel.remove(0);
			validate();
		}
		// Bold marks the script being launched. scriptFinished sets it back to plain.
		this.m_scriptLabel.setFont(this.m_scriptLabel.getFont().deriveFont(
				Font.BOLD));

		setStatusColors(new Color(248, 249, 232));

	}

	/**
	 * Gets the script name.
	 * 
	 * @return the script name.
	 */
	public String getScriptName() {
		return this.m_scriptName;
	}

	/**
	 * Gets the scriptset id.
	 * 
	 * @return the scriptset id.
	 */
	public int getScriptsetID() {
		return this.m_ScriptsetID;
	}

	/**
	 * Checks the flag to see if the panel is runnable, if true, otherwise
	 * false.
	 * 
	 * @return the runnable flag.
	 */
	public boolean isRunable() {
		return this.m_isRunable;
	}

	/**
	 * Checks the flag to see if the panel is running it's corresponds script,
	 * if true, otherwise false.
	 */
	public boolean isRunning() {
		return this.m_isRunning;
	}

	/**
	 * Sets the flag to see if the panel is running it's corresponds script.
	 * 
	 * @param isRunning
	 *            the running status flag.
	 */
	public void setIsRunning(boolean isRunning) {
		this.m_isRunning = isRunning;
	}

	/**
	 * Set background colors on sub-panels.
	 * 
	 * @param color
	 *            - color to set
	 */
	private void setStatusColors(Color color) {
		// The stop button is recoloured even while it is not in the status panel, so its colour
		// already matches when it is added.
		this.m_statusBody.setBackground(color);
		this.m_scriptPanel.setBackground(color);
		this.m_statusPanel.setBackground(color);
		this.m_cancelButton.setBackground(color);
		this.m_stopButton.setBackground(color);
	}

}
