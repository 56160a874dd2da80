/*
 * Lets the user edit a device's alert message. execute fills a text dialog with the stored
 * message. Unless the dialog returns null, it passes the text to saveAlert, which writes it inside
 * a data-access transaction on a new thread.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.components.dialog.EditTextDialog;
import com.mc.common.Log;
import com.mc.obmodel.Device;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

public class ActionEditDeviceAlert extends DeviceAction 
{
	private static final long serialVersionUID = 1L;
	
	public ActionEditDeviceAlert(MainFrame mainFrame)
	{
		super(mainFrame, "Edit Alert Message...");
		m_mainFrame = mainFrame;
	}
	
	@Override
	public void execute(ActionEvent e)
	{
		EditTextDialog dialog = new EditTextDialog("Alert message", this.m_mainFrame);
		dialog.setText(this.m_legacyDeviceModel.getDevice().getAlertMessage());
		dialog.showDialog();
		// getText is null when the dialog was cancelled or closed: the stored text stays.
		final String result = dialog.getText();
		if (result != null)
			saveAlert(result);
	}
	
	private void saveAlert(final String deviceAlert)
	{
		// The save gets its own thread, so the transaction and commit run off the caller's thread
		// and execute returns before the write finishes.
		new Thread("save device alert")
		{
			public void run()
			{		
				final Device device = m_legacyDeviceModel.getDevice();
				
				try
				{
					device.getDataAccess().beginTransaction("edit device alert");
					
					device.setAlertMessage(deviceAlert == null ? "" : deviceAlert);
					
					device.getDataAccess().commit();
				}
				catch(Exception e)
				{
					// A failure here is only logged; the user sees no message.
					Log.error("Unable to edit device alert", e);
				}
			}
		}.start();
	}
}
