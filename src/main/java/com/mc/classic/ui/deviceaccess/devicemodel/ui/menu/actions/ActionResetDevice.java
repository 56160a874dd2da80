/*
 * Restarts the selected device and shows progress in a modal dialog. execute creates a
 * TaskResetDevice, adds it to a new ModalProgressDialog and runs the dialog. The task sends a
 * reset request and waits for the reply. While waiting, it passes each display text from the
 * device to the dialog as the status, then sets the dialog's completion message from the reply.
 * The inner task uses the action's device model and its m_progressDialog field, which execute
 * assigns before running the dialog.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.Log;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.common.resource.Messages;
import com.mc.netobjects.DeviceUpdate;
import com.mc.netobjects.ResetDeviceRequest;
import com.mc.netobjects.ResetDeviceResponse;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.deprecated.ModalProgressDialog;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeListener;

import org.eclipse.osgi.util.NLS;

public class ActionResetDevice extends DeviceAction
{
    private String m_titleDialog = Messages.MSG_COMPONENT_DEVICE_RESTART;

	/**
	 * Replaced on every execute; the running task reads it to set the completion message.
	 */
	protected ModalProgressDialog m_progressDialog = null;

	/**
	 * @param mainFrame
	 */
	public ActionResetDevice(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_RESTART_DEVICE, new ImageIcon(UIDefines.IMG_DEVICE_RESET));
	}

	/**
	 * Actually execute the action
	 * @param event
	 */
	public void execute(ActionEvent event)
	{
		// Without a device model nothing is sent and no dialog opens.
		if (m_legacyDeviceModel != null)
		{
			TaskResetDevice task = new TaskResetDevice();

			m_progressDialog = new ModalProgressDialog(m_mainFrame, m_titleDialog, Messages.MSG_COMPONENT_RESTARTING_DEVICE, Messages.MSG_COMPONENT_INITIALIZING_DEVICE_RESTART);
			m_progressDialog.addTask(task);
			m_progressDialog.run();
		}
	}

	public class TaskResetDevice implements ModalProgressDialog.Task, IDeviceStatusEvent
	{
		/**
		 * Read by the dialog through the getters below and changed only by notifyListener.
		 */
		protected String m_message = null;
		protected int    m_progress = 0;
		protected ChangeListener m_listener = null;

		public String getMessage()
		{
			return m_message;
		}

		public int getPercentComplete()
		{
			return m_progress;
		}

		public void addChangeListener(ChangeListener l)
		{
			// Only one listener is kept; a later call replaces the earlier one.
			m_listener = l;
		}

		public void run()
		{
			ResetDeviceResponse response;
			try
			{
				// The listener is added before the request goes out, so display text sent during
				// the reset reaches the dialog. It is removed when the task finishes.
				m_legacyDeviceModel.getDeviceIF().addListener(this);
				notifyListener(Messages.MSG_COMPONENT_SENDING_RESTART_MESSAGE_TO_THE_SERVER);
				ResetDeviceRequest resetDevice = new ResetDeviceRequest();
				// sendSync waits for the reply on this thread. If anything here throws, no
				// completion message is set and the error is only logged, and finally still
				// removes the listener.
				response = ResetDeviceResponse.factory(resetDevice.sendSync(m_legacyDeviceModel.getDeviceIF()));
				if (response.getSuccess())
				{
					String message = NLS.bind(Messages.MSG_COMPONENT_DEVICE_0_RESTART_SUCCESSFUL, m_legacyDeviceModel.getDeviceName());
					m_progressDialog.setCompletionMessage(message);
				}
				else
				{
					m_progressDialog.setCompletionMessage(response.getFailureMessage());
				}
			}
			catch (Exception e)
			{
				Log.error(e);
				e.printStackTrace();
			}
			finally
			{
				m_legacyDeviceModel.getDeviceIF().removeListener(this);
			}
		}

		/**
		 * Device display text changed; show it as the current status
		 * @param text Display text
		 */
		public void eventDeviceDisplay(String text)
		{
			notifyListener(text);
		}

		/**
		 * Device status update
		 * @param status
		 */
		public void eventStatusUpdate(DeviceUpdate status)
		{
		}

		/**
		 * Set the current status message and update the listener
		 * @param status
		 */
		protected void notifyListener(String status)
		{
			m_message = status;
			// Each status adds 10 with no cap: the sending message gives 10, nine display texts
			// after it reach 100, and a tenth makes 110.
			m_progress = m_progress + 10;

			if (m_listener != null)
			{
				// null is passed in place of a ChangeEvent; the new state is available through
				// getMessage and getPercentComplete.
				m_listener.stateChanged(null);
			}
		}

        @Override
        public void eventDeviceLockUpdate(DeviceIF deviceIF, boolean primaryLock, boolean testLock, boolean monitorLock, boolean fromWaitQueue, boolean isRecording) {
        }
	}
}
