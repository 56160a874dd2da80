/*
 * Callback told which device action has just run.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

public interface DeviceActionEventListener
{
	public void actionPerformed(DeviceAction action);
}
