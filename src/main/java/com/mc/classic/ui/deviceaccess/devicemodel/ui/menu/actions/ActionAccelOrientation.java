package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Sets the orientation via the keymanager and tells the server
 */
public class ActionAccelOrientation extends DeviceAction {
    /**
     * Network IDs of the orientation states, taken from Orientation.
     */
    public static final int s_ORIENTATION_STATE_OPEN = Orientation.OPEN.getNetID();
    public static final int s_ORIENTATION_STATE_CLOSED_VERTICAL = Orientation.CLOSED_VERTICAL.getNetID();
    public static final int s_ORIENTATION_STATE_CLOSED_LEFT = Orientation.CLOSED_LEFT.getNetID();
    public static final int s_ORIENTATION_STATE_CLOSED_RIGHT = Orientation.CLOSED_RIGHT.getNetID();
    private String m_display;

    public ActionAccelOrientation(MainFrame mainFrame, String dispaly, URL icon)
    {
        super(mainFrame, dispaly, new ImageIcon(icon));

        m_display = dispaly;
    }

    /**
     * Turns the device to the orientation named by the display text.
     *
     * @param  event  the triggering event
     */
    public void execute(ActionEvent event)
    {
        int command, orientState;
        if ( m_legacyDeviceModel != null )
        {
            String sendString;
            // The display text is compared, ignoring case, with the localized labels. Any text
            // that is neither vertical nor left falls through to turning right.
            if (m_display.equalsIgnoreCase(Messages.MSG_COMPONENT_VERTICAL))
            {
                sendString = "[TurnVertical]";
                // command is 1 for every orientation; only orientState tells them apart.
                command=1;
                orientState=Orientation.CLOSED_VERTICAL.getNetID();
            }
            else
            {
                if (m_display.equalsIgnoreCase(Messages.MSG_COMPONENT_LEFT))
                {
                    sendString = "[TurnLeft]";
                    command=1;
                    orientState=Orientation.CLOSED_LEFT.getNetID();
                }
                else
                {
                    sendString = "[TurnRight]";
                    command=1;
                    orientState=Orientation.CLOSED_RIGHT.getNetID();
                }
            }
            // change the orientation and send the hardware state
            DeviceIF deviceIF = m_legacyDeviceModel.getDeviceIF();
            // The local hardware state is set before it is sent, so the server gets the new
            // orientation. The global device models are updated next, and the turn key string is
            // sent last.
            deviceIF.getHardwareState().setOrientationState(orientState);
            deviceIF.sendHardwareState();
           //Send hardware state change to all Global device models for this Device.
           ClassicUICommons.getInstance().getGlobalDeviceModelSupport().globalDeviceModelCommand(deviceIF, command, orientState);
            //send the turn key string
            deviceIF.getKeyManager().sendString(sendString, "Alpha", 200, 300);
        }
    }
}
