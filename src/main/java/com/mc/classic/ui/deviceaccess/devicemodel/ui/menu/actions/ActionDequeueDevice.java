package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Stop waiting in the queue for the device
 */
public class ActionDequeueDevice extends DeviceAction {
    /**
     * ActionDequeueDevice constructor
     */
    public ActionDequeueDevice(MainFrame mainFrame)
    {
        super(mainFrame, Messages.MSG_COMPONENT_STOP_WAITING, new ImageIcon(UIDefines.IMG_DEVICE_DEQUEUE));
    }

    /**
     * Sends the unqueue request for the device.
     *
     * @param event  the triggering event
     */
    public void execute(ActionEvent event)
    {
        // The unqueue request runs on a new thread so the caller isn't blocked. Nothing waits for
        // it or reports its result.
        if ( m_legacyDeviceModel != null )
        {
            // let the server do the work in a detached thread
            new Thread()
            {
                public void run()
                {
                    m_legacyDeviceModel.getDeviceIF().deviceUnqueueRequest();
                }
            }.start();
        }
    }
}
