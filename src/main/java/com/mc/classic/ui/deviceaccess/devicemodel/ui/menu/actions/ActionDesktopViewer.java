/*
 * Menu action that tells the user how the device is connected to the server and then launches a
 * VNC viewer. It uses the device's VNC server, port and password. The information dialog is raised
 * before the launch. An error dialog follows only when launchVNC returns false.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.common.util.VNCControl;
import com.mc.obmodel.Device;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import org.eclipse.osgi.util.NLS;

public class ActionDesktopViewer extends DeviceAction {

    /**
     * Overwritten on every execute with the dialog title and text for the current device.
     */
    private String title = null;
    private String message = null;

    /**
     * launch VNC on the server machine
     */
    public ActionDesktopViewer(MainFrame mainFrame)
    {
        super(mainFrame, Messages.MSG_COMPONENT_CONNECT_SERVER_DESKTOP, new ImageIcon(UIDefines.IMG_VNC_VIEWER));
    }

    /**
     * Shows the device connection info and launches the VNC viewer.
     *
     * @param  event  the triggering event
     */
    public void execute(ActionEvent event)
    {
        // With no device model set, the action does nothing.
        if ( m_legacyDeviceModel != null )
        {
            Device device = m_legacyDeviceModel.getDeviceIF().getDevice();
            boolean isBrew = device.getIsBrewDevice();

            String message1 = NLS.bind(Messages.MSG_COMPONENT_0_INFORMATION, new String[] {device.getName()});
            title = message1;

            String message2 = NLS.bind(Messages.MSG_COMPONENT_THIS_DEVICE_IS_CONNECTED_TO_THE_SERVER_VIA_COM_PORT_0, new String[] {device.getDeviceComm()});
            message = message2;

            // For Brew devices the text is rebuilt by binding the COM port message as argument 0
            // and the Brew version as argument 1 of a second template.
            if (isBrew) {
                 String message3 = NLS.bind(Messages.MSG_COMPONENT_0__THIS_IS_A_1_DEVICE, new String[] {message, device.getBrewVersion()});
                 message = message3;
            }

            // display info to user
            m_mainFrame.getDialogCommon().infoMessage(title,message);

            // launch VNC
            boolean success = VNCControl.launchVNC(device.getVncServer(), device.getVncPort(), device.getVncPassword());

            // make sure we got the viewer to launch
            if (!success)
                m_mainFrame.getDialogCommon().errorMessage(Messages.MSG_COMPONENT_UNABLE_TO_LAUNCH_VNC_MONITOR__PLEASE_CONTACT_TECHNICAL_SUPPORT_FOR_DETAILS);
        }
    }

}
