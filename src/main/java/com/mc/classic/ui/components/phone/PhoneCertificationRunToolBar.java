/*
 * Builds a narrow vertical strip of seven icon buttons for a certification run, laid out by a
 * one-column TableLayout. The constructor keeps the main frame and device model, takes the device
 * interface from the model, then calls jbInit to create the layout, buttons, tooltips and handler
 * before fixing the panel size. Only the upload button gets an action listener; it opens a
 * multi-select file chooser over the main frame.
 */
package com.mc.classic.ui.components.phone;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.deprecated.table_layout.TableLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * <code>PhoneCertificationRunToolBar</code> - Shows the buttons necessary for 
 * operating a certification run.
 */
public class PhoneCertificationRunToolBar extends JPanel {

	/** Main Mobile Center Studio GUI + global data store. **/
	private MainFrame m_mainFrame = null;
	
	/** backend data **/
	private LegacyDeviceModel m_legacyDeviceModel = null;
	/**
	 * Taken from the legacy device model in the constructor, so the model passed in must not be
	 * null.
	 */
	private DeviceIF m_deviceIF = null;
	
	
	/** toolbar's layout **/
	private TableLayout m_tableLayout = null;
	
	/** toolbar's buttons **/
	private JButton m_btnUploadFiles = null;
	private JButton m_btnStartCr = null;
	private JButton m_btnStopCr = null;
	private JButton m_btnStartCrStep = null;
	private JButton m_btnStopCrStep = null;
	private JButton m_btnRedoCrStep = null;
	private JButton m_btnCancelCr = null;
	
	/**
	 * Replaced by a new chooser on each upload click, so no selection or folder state carries over
	 * between clicks.
	 */
	private JFileChooser m_fileChsrUploadFiles = null;
	
	
	/**
	 * Constructor
	 * 
	 * @param maiFrame Main Mobile Center Studio GUI + global data store.
	 * @param legacyDeviceModel device model providing the backend device
	 */
	public PhoneCertificationRunToolBar(MainFrame maiFrame, LegacyDeviceModel legacyDeviceModel) {
		m_mainFrame = maiFrame;
		m_legacyDeviceModel = legacyDeviceModel;
		m_deviceIF = legacyDeviceModel.getDeviceIF();
		
		jbInit();
		
		// The size is set only after jbInit has built the components; 22 matches the button cell
		// width used there.
		this.setSize(22, 216);
	} 

	private void jbInit() {
		this.setBackground(new Color(232, 237, 233));
		
		
		// layout
		
		int btnWidth = 22;
		
		double cols[] = {btnWidth};
		// Eight 22-pixel rows but only seven buttons, placed in rows 0 to 6, so the last row stays
		// empty.
		double rows[] = {btnWidth, btnWidth, btnWidth, btnWidth, btnWidth, btnWidth, btnWidth, btnWidth};
		double size[][] = {cols, rows};
		
		m_tableLayout = new TableLayout(size);
		m_tableLayout.setHGap(2);
		m_tableLayout.setVGap(2);
		
		this.setLayout(m_tableLayout);
		
		
		// buttons
		
		m_btnUploadFiles = new JButton(new ImageIcon(UIDefines.IMG_UPLOAD_FILES));
		m_btnStartCr = new JButton(new ImageIcon(UIDefines.IMG_START_CR));
		m_btnStopCr = new JButton(new ImageIcon(UIDefines.IMG_STOP_CR));
		m_btnStartCrStep = new JButton(new ImageIcon(UIDefines.IMG_START_CR_STEP));
		m_btnStopCrStep = new JButton(new ImageIcon(UIDefines.IMG_STOP_CR_STEP));
		m_btnRedoCrStep = new JButton(new ImageIcon(UIDefines.IMG_REDO_CR_STEP));
		m_btnCancelCr = new JButton(new ImageIcon(UIDefines.IMG_CANCEL_CR));
		
		m_btnUploadFiles.setToolTipText(Messages.MSG_COMPONENT_UPLOAD_FILES_2);
		m_btnStartCr.setToolTipText(Messages.MSG_COMPONENT_START_CERTIFICATION_RUN);
		m_btnStopCr.setToolTipText(Messages.MSG_COMPONENT_STOP_CERTIFICATION_RUN);
		m_btnStartCrStep.setToolTipText(Messages.MSG_COMPONENT_START_STEP);
		m_btnStopCrStep.setToolTipText(Messages.MSG_COMPONENT_STOP_STEP);
		m_btnRedoCrStep.setToolTipText(Messages.MSG_COMPONENT_REDO_STEP);
		m_btnCancelCr.setToolTipText(Messages.MSG_COMPONENT_CANCEL_CERTIFICATION_RUN);
		
		// Each constraint string names a "column, row" cell of the table layout, so every button
		// fills one 22 by 22 cell.
		this.add(m_btnUploadFiles, "0, 0");
		this.add(m_btnStartCr, "0, 1");
		this.add(m_btnStopCr, "0, 2");
		this.add(m_btnStartCrStep, "0, 3");
		this.add(m_btnStopCrStep, "0, 4");
		this.add(m_btnRedoCrStep, "0, 5");
		this.add(m_btnCancelCr, "0, 6");
		
		// This is the only button given an action listener in this class.
		m_btnUploadFiles.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				m_fileChsrUploadFiles = new JFileChooser();
				m_fileChsrUploadFiles.setMultiSelectionEnabled(true);
				// The message constant becomes the approve button's text, and the call blocks
				// until the modal dialog is closed.
				m_fileChsrUploadFiles.showDialog(m_mainFrame, Messages.MSG_COMPONENT_UPLOAD_FILES);
			} 
		});
	} 
}
