package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.netobjects.RequestAvailableCleanupScripts;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

/**
 * Sends a request for the cleanup scripts available to the device. Nothing here handles the reply.
 */
public class ActionDeviceCleanupScript extends DeviceAction {

    boolean m_isMCAdmin = false;

    /**
     * ActionDeviceCleanupScript constructor
     *
     * @param   mainFrame  the main frame
     * @param   itemText   the menu item text
     * @param   isMCAdmin  MC admin status
     */
    public ActionDeviceCleanupScript(MainFrame mainFrame, String itemText, boolean isMCAdmin)
    {
        super(mainFrame,itemText);
        m_isMCAdmin = isMCAdmin;
    }

    /**
     * Requests the available cleanup scripts for the device.
     *
     * @param event  the triggering event
     */
    public void execute(ActionEvent event)
    {
        if ( m_legacyDeviceModel != null )
        {
            // create RequestAvailableCleanupScripts
            RequestAvailableCleanupScripts request = new RequestAvailableCleanupScripts();
            request.setDeviceID(m_legacyDeviceModel.getDeviceID());
            // The admin flag fixed at construction is sent with every request.
            request.setIsAdmin(m_isMCAdmin);

           // send the request to the data network, to be handled there
            request.send(m_mainFrame.getDataAccess().getDataNetwork());
        }
    }
}
