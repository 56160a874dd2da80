package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.netobjects.ResetDeviceRequest;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

/**
 * This class is a companion to the ActionResetDevice class, but does not
 * require an ack from the server.
 */
public class ActionResetDeviceNoAck extends DeviceAction
{
    /**
     * @param mainFrame
     */
    public ActionResetDeviceNoAck(MainFrame mainFrame)
    {
        super(mainFrame, Messages.MSG_COMPONENT_RESTART_DEVICE);
    }

    /**
     * Actually execute the action
     * @param event
     */
    @Override
    public void execute(ActionEvent event)
    {
        if (m_legacyDeviceModel != null)
        {
            ResetDeviceRequest resetDevice = new ResetDeviceRequest();
            // No response is requested, and send is used instead of sendSync. The action returns
            // at once and reports neither success nor failure.
            resetDevice.setResponseNeeded(false);
            resetDevice.send(m_legacyDeviceModel.getDeviceIF());
        }
    }
}
