package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;

import java.io.Serializable;

import javax.swing.Action;

/**
 * Swing action tied to one device model, which can be swapped with setDeviceModel.
 */
public interface IDeviceAction extends Action, Cloneable, Serializable
{
	/**
	 * Updates the device model instance of this action.
	 */
	void setDeviceModel(LegacyDeviceModel legacyDeviceModel);

	LegacyDeviceModel getDeviceModel();

}
