/*
 * Toggles a font extraction view on the east side of the panel that shows a device's interactive
 * access display. execute reaches that panel from the device's My Devices view, then checks the
 * panel's children by name. An existing font view is removed and the call ends. A key mapping view
 * is removed to make room for the new view. If no font view was found, a new ImageDisplay for the
 * device is added.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.components.phone.PhoneOuterPanelAdapter;
import com.mc.classic.ui.deviceaccess.AdHocPanel;
import com.mc.classic.ui.deviceaccess.InteractiveAccessPanel;
import com.mc.classic.ui.deviceaccess.PanelSelectTestDisplay;
import com.mc.classic.ui.util.fontextract.ImageDisplay;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * When invoked, extracts the font from a device.
 */
@SuppressWarnings("unused")
public class ActionFontExtract extends DeviceAction {

    private static final String TOKEN_DELIMITER = ",";

    /**
     * Creates the action.
     */
    public ActionFontExtract(MainFrame inMainFrame) {
        super(inMainFrame, Messages.MSG_COMPONENT_EXTRACT_FONT);
    }

    /**
     * Toggles the font extraction view beside the device display, removing
     * a key mapping view if one is shown.
     */
    public void execute(ActionEvent e) {
        // The device's interactive access panel, opened in the display that shows the device
        // under My Devices.
        PhoneOuterPanelAdapter myDevicesView = ClassicUICommons.getInstance().getGlobalDeviceModelSupport()
                .getDeviceModel(m_legacyDeviceModel.getDeviceID()).getPhoneOuterPanel(AdHocPanel.s_DEVICEACCESS_ADHOCPANEL);
        PanelSelectTestDisplay display = (PanelSelectTestDisplay) SwingUtilities.getAncestorOfClass(PanelSelectTestDisplay.class, myDevicesView);
        JPanel psTargetPane = display.selectPanel(InteractiveAccessPanel.getPanelID(m_legacyDeviceModel.getDeviceID()));

        // A new view is built on every call, even when the loop below only removes the old one;
        // its name is what later calls match on.
        ImageDisplay id = new ImageDisplay(m_legacyDeviceModel.getDeviceIF());
        id.setName("FontExtract");
        id.setPreferredSize(new Dimension(230,750));

        for (Component c : psTargetPane.getComponents()) {
            if (c.getName() != null) {
                if (c.getName().equals("FontExtract")) {
                    psTargetPane.remove(c);
                    psTargetPane.revalidate();
                    psTargetPane.repaint();
                    return;
                }
                else if (c.getName().equals("KeyMappingView")){
                    // Unlike the font view branch, this branch does not return, so the new font
                    // view takes the key mapping view's place.
                    psTargetPane.remove(c);
                    psTargetPane.revalidate();
                    psTargetPane.repaint();
                }
            }
        }
        psTargetPane.add(id,BorderLayout.EAST);

        // Validating two levels above the target pane makes the enclosing containers lay out again
        // around the added view.
        psTargetPane.getParent().getParent().validate();
    }
}
