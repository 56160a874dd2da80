package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.vportHelpers.VportPrereqTest;
import com.mc.common.Log;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.common.resource.Messages;
import com.mc.common.vport.ClientVirtualPortImpl;
import com.mc.common.vport.ClientVirutalPort;
import com.mc.device.access.features.connections.views.VportLatencyWarning;
import com.mc.netobjects.DeviceUpdate;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.deprecated.ModalProgressDialog;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeListener;

import org.eclipse.osgi.util.NLS;

/**
 *
 * Connects a virtual port to the device
 *
 */
public class ActionConnectVirtualPort extends DeviceAction {
    // ivar to hold progress bar
    protected ModalProgressDialog m_progressDialog = null;

    /**
     * The port type chooses the menu label and the implementation used by the task. "MC_COM" and
     * "ELTIMA_USB" get their own labels; any other value gets the generic one.
     */
    private String m_virtualPortType = null;
    /**
     * Written by the task and read in its finally block to pick the info or error dialog. Both
     * persist between runs of this action.
     */
    private boolean m_success = false;
    private String m_msg = "";

    private VportPrereqTest m_vportPrereqTest;
    private VportLatencyWarning m_vportLatencyWarning;

    /**
     * ActionConnectVirtualPort constructor
     */
    public ActionConnectVirtualPort(MainFrame mainFrame, String virtualPortType) {
        super(mainFrame,new ImageIcon(UIDefines.IMG_DEVICE_BATTERY));
        m_virtualPortType = virtualPortType;
        // virtualPortType must not be null, or equals throws NullPointerException.
        if(m_virtualPortType.equals("MC_COM"))
        	putValue(Action.NAME, Messages.MSG_COMPONENT_CONNECT_TO_VIRTUAL_COM_PORT);
        else if (m_virtualPortType.equals("ELTIMA_USB"))
        	putValue(Action.NAME, Messages.MSG_COMPONENT_CONNECT_TO_VIRTUAL_USB_PORT);
        else
        	putValue(Action.NAME, Messages.MSG_COMPONENT_CONNECT_TO_VIRTUAL_PORT);
    }

    /**
     * Runs the latency test and, if it passes or the user chooses to continue,
     * connects the virtual port while showing a progress dialog.
     *
     * @param event  the triggering event
     */
    public void execute(ActionEvent event)
    {
        if ( m_legacyDeviceModel != null )
        {
            m_vportPrereqTest = new VportPrereqTest(m_mainFrame, m_legacyDeviceModel);
            m_vportLatencyWarning = new VportLatencyWarning();

            // The latency warning is consulted only when the latency test fails, because ||
            // short-circuits.
            if (m_vportPrereqTest.executeLatencyTest() || m_vportLatencyWarning.getContinue())
            {
                TaskConnectVirtualPort task = new TaskConnectVirtualPort(Messages.MSG_COMPONENT_VIRTUAL_PORT);
                m_progressDialog = new ModalProgressDialog(m_mainFrame, Messages.MSG_COMPONENT_VIRTUAL_PORT_2, Messages.MSG_COMPONENT_GET_VIRTUAL_DATA_CONNECTION, Messages.MSG_COMPONENT_INITIALIZING_THE_VIRTUAL_PORT, true);
                m_progressDialog.addTask(task);
                // Progress is shown as indeterminate; the task's percentage only grows by 5 per
                // status message.
                m_progressDialog.setIndeterminate(true);
                m_progressDialog.run();
            }

        }
    }

    /**
     * Connects the port on the dialog's task. It reports status through a single ChangeListener
     * and forwards device display text as status messages.
     */
    private class TaskConnectVirtualPort implements ModalProgressDialog.Task, IDeviceStatusEvent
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
        public TaskConnectVirtualPort(String applicationName) {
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

            // Added before the connect request, so device display text reaches the dialog;
            // removed in the finally block.
            m_legacyDeviceModel.getDeviceIF().addListener(this);
            try {

                String userMessage = Messages.MSG_COMPONENT_INITIALIZING_VIRTUAL_DATA_CONNECTION;
                // If the implementation is unsupported, the error is logged, the generic message
                // is kept, and the connection is still attempted.
                try {
                	//Get the virtual port implementation specific connection message
					userMessage = ClientVirtualPortImpl.getVirtualPortImpl(m_virtualPortType).getClientInitMessage();
				} catch (ClientVirutalPort.UnsupportedVirtualPortImplException e) {
					Log.error(e);
				}
                notifyListener(userMessage);
                // sleep throws InterruptedException if the thread was interrupted, which sends the
                // task to the cancellation path.
                Thread.sleep(1L);
                String virtualPortString = m_legacyDeviceModel.getDeviceIF().connectVirtualPort(m_virtualPortType);
                Thread.sleep(1L);
                // A null port string means the connection failed, and the port is disconnected
                // again.
                if (virtualPortString != null) {
                    String message = NLS.bind(Messages.MSG_COMPONENT_DEVICE_IS_ACCESSIBLE_ON_0, new String[] {virtualPortString});
                    m_success = true;
                    m_msg = message;
                    notifyListener(m_msg);
                }
                else {
                    m_success = false;
                    m_msg = Messages.MSG_COMPONENT_CONNECTION_TO_THE_REMOTE_DEVICE_FAILED;
                    notifyListener(m_msg);
                    m_legacyDeviceModel.getDeviceIF().disconnectVirtualPort();
                }

                // Waits one second after the final status message before the result dialog.
                Thread.sleep(1000L);
            }
            catch (InterruptedException e) {
                // An interrupt during any sleep counts as cancellation: failure is recorded and
                // the port is disconnected.
                m_success = false;
                m_msg = Messages.MSG_COMPONENT_THE_VIRTUAL_PORT_CONNECTION_WAS_CANCELLED;

                m_legacyDeviceModel.getDeviceIF().disconnectVirtualPort();
            }
            catch (Exception e) {
                // Other exceptions count as a failed connection: failure is recorded and the
                // port is disconnected.
                Log.error(e);
                e.printStackTrace();
                m_success = false;
                m_msg = Messages.MSG_COMPONENT_CONNECTION_TO_THE_REMOTE_DEVICE_FAILED;
                m_legacyDeviceModel.getDeviceIF().disconnectVirtualPort();
            }
            finally {
                m_legacyDeviceModel.getDeviceIF().removeListener(this);
                // Exactly one result dialog is shown on every path, including cancellation and
                // exceptions.
                if (m_success) {
                    m_mainFrame.getDialogCommon().infoMessage(Messages.MSG_COMPONENT_VIRTUAL_PORT_3, m_msg);
                }
                else {
                    m_mainFrame.getDialogCommon().errorMessage(Messages.MSG_COMPONENT_VIRTUAL_PORT_4, m_msg);
                }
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
            // Each call adds 5 with no cap; for example, after three messages getPercentComplete
            // returns 15. The listener receives a null event.
            m_message = status;
            m_progress += 5;
            if (m_listener != null)
                m_listener.stateChanged(null);
        }
    }
}
