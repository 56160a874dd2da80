package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.Log;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.common.resource.Messages;
import com.mc.netobjects.DeviceUpdate;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.deprecated.ModalProgressDialog;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeListener;

/**
 *
 * Disconnects the virtual port of the device
 *
 */
public class ActionDisconnectVirtualPort extends DeviceAction {

    // ivar to hold progress bar
    protected ModalProgressDialog m_progressDialog = null;
    private String m_virtualPortType = null;

    /**
     * ActionDisconnectVirtualPort constructor
     */
    public ActionDisconnectVirtualPort(MainFrame mainFrame) {
        super(mainFrame, Messages.MSG_COMPONENT_DISCONNECT_VIRTUAL_PORT, new  ImageIcon(UIDefines.IMG_DEVICE_BATTERY));
    }

    /**
     * Disconnects the virtual port while showing a progress dialog
     *
     * @param event  the triggering event
     */
    public void execute(ActionEvent event)
    {

        if ( m_legacyDeviceModel != null )
        {
            // create the task
            TaskDisconnectVirtualPort task = new TaskDisconnectVirtualPort(Messages.MSG_COMPONENT_VIRTUAL_PORT_5);
            m_progressDialog = new ModalProgressDialog(m_mainFrame, Messages.MSG_COMPONENT_VIRTUAL_PORT_6, Messages.MSG_COMPONENT_DISCONNECT_VIRTUAL_DATA_CONNECTION, Messages.MSG_COMPONENT_SHUTTING_DOWN_VIRTUAL_DATA_CONNECTION);
            m_progressDialog.addTask(task);
            m_progressDialog.setIndeterminate(true);
            m_progressDialog.run();
        }
    }

    /**
     * Disconnects the port on the dialog's task and reports status through a single
     * ChangeListener. Device display text is forwarded as status messages.
     */
    private class TaskDisconnectVirtualPort implements ModalProgressDialog.Task, IDeviceStatusEvent
    {
        protected ChangeListener m_listener = null;
        protected String m_applicationName = null;
        protected String m_message = null;
        protected int m_progress = 0;


        /**
         * Constructor for the Task object
         *
         * @param applicationName  the application name
         */
        public TaskDisconnectVirtualPort(String applicationName) {
            m_applicationName = applicationName;
        }


        /**
         * Gets the message attribute of the Task object
         *
         * @return   The message value
         */
        public String getMessage() {
            return m_message;
        }


        /**
         * Gets the percentComplete attribute of the Task object
         *
         * @return   The percentComplete value
         */
        public int getPercentComplete() {
            return m_progress;
        }


        /**
         * Sets the ChangeListener of the Task object
         *
         * @param l  the listener to notify of progress
         */
        public void addChangeListener(ChangeListener l) {
            // Only one listener is kept; a second call replaces the first.
            m_listener = l;
        }


        /**
         * Main processing method for the Task object
         */
        public void run() {

            m_legacyDeviceModel.getDeviceIF().addListener(this);
            try {
                // The first message is sent before the disconnect call and the second after it
                // returns.
                notifyListener(Messages.MSG_COMPONENT_SHUTTING_DOWN_THE_VIRTUAL_PORT);

                // this should drop the connection
                m_legacyDeviceModel.getDeviceIF().disconnectVirtualPort();
                notifyListener(Messages.MSG_COMPONENT_CLOSED_VIRTUAL_DATA_CONNECTION_TO_THE_REMOTE_DEVICE);
                // Keeps the final message up for four seconds. An interrupt here ends in the catch
                // below.
                Thread.sleep(4000L);
            }
            catch (Exception e) {
                // Any failure, including interruption, is only logged. Unlike the connect task,
                // this task shows no result dialog on any path.
                Log.error(e);
                e.printStackTrace();
            }
            finally {
                m_legacyDeviceModel.getDeviceIF().removeListener(this);
            }
        }

        public void eventDeviceLockUpdate(DeviceIF deviceIF, boolean primaryLock, boolean testLock, boolean monitorLock, boolean fromWaitQueue, boolean isRecording) {
        }

        public void eventDeviceDisplay(String displayText) {
            notifyListener(displayText);
        }

        public void eventStatusUpdate(DeviceUpdate deviceStatus) {
        }

        /**
         * Updates the status message, advances the progress and notifies the listener
         *
         * @param status  the status message
         */
        protected void notifyListener(String status)

        {
            m_message = status;
            // Each call adds 5 with no cap; for example, two messages give 10. The listener
            // receives a null event.
            m_progress += 5;
            if (m_listener != null)
                m_listener.stateChanged(null);
        }
    }
}
