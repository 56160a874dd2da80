/*
 * Defines how device menus are supplied: one method fills a list of device actions, the other
 * fills a list of menu components for a given device model.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;

import java.util.ArrayList;

import javax.swing.JComponent;

public interface LegacyDeviceMenuProvider
{
	public void initializeActionList(ArrayList<DeviceAction> actionList);
	public void fillMenu(ArrayList<JComponent> list, LegacyDeviceModel legacyDeviceModel);
}
