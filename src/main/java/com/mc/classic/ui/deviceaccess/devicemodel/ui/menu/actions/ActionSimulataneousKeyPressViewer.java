/*
 * Offers a viewer for a device's multiple-key-press mappings, and is enabled only when the device
 * has at least one independent key. setDeviceModel recomputes the enabled state each time a model
 * is set. execute opens the mapping panel for the model's device interface.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.common.resource.Messages;
import com.mc.device.access.views.dialogs.DeviceMultiplekeyPressMappingPanel;
import com.mc.obmodel.Device;
import com.mc.obmodel.KeyDeviceMap;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ActionSimulataneousKeyPressViewer extends DeviceAction
{

    /**
     * @param mainframe
     */
    public ActionSimulataneousKeyPressViewer(MainFrame mainframe)
    {
        super(mainframe, Messages.MSG_COMPONENT_MULTIPLE_KEY_MAPPING, new ImageIcon(UIDefines.IMG_MULTIPLE_KEY));

    }

	/**
	 * Set the device model on which to operate
	 * @param legacyDeviceModel
	 */
	public void setDeviceModel(LegacyDeviceModel legacyDeviceModel)
	{
		// The superclass stores the model in m_legacyDeviceModel first, and the lines below read
		// it from there.
		super.setDeviceModel(legacyDeviceModel);

		// Starts disabled, so a device whose key map array is empty, or has no independent key,
		// leaves the action off.
		setEnabled(false);

		Device device = m_legacyDeviceModel.getDevice();
		KeyDeviceMap keyDeviceMaps[] = device.getKeyDeviceMaps();

		for(int i = 0; i < keyDeviceMaps.length; i++)
		{
			if (keyDeviceMaps[i].getIsIndependentKey())
			{
				setEnabled(true);
				// One independent key is enough, so the scan stops at the first match.
				break;
			}
		}
	}

    /**
     * Actually execute the action
     * @param e
     */
    public void execute(ActionEvent e)
    {
        DeviceMultiplekeyPressMappingPanel mappingPanel = DeviceMultiplekeyPressMappingPanel.getMappingPanel(m_mainFrame, m_legacyDeviceModel.getDeviceIF(), true);

        mappingPanel.setVisible(true);
    }

}
