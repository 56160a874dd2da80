/*
 * Base class for clipboard-paste actions. sendKeys passes a string to the device's key manager,
 * which returns the total typing time. It then tells the server to wait that long and blocks the
 * calling thread for the same span. Subclasses call it from their own worker threads.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.ensemble.KeyGeneric;
import com.mc.netobjects.ServerWaitTime;
import com.mc.studio.MainFrame;
import com.mc.test.common.exception.DeviceNotFoundException;

import javax.swing.Icon;

public abstract class ActionPasteStringToDevice extends DeviceAction
{
	public ActionPasteStringToDevice(MainFrame mainFrame, String text, Icon icon)
	{
		super(mainFrame, text, icon);
	}

	protected void sendKeys(String vkeyString, String keyMode, int holdTime, int delayTime) throws DeviceNotFoundException
	{
		// A null string sends no keys and causes no waiting.
		if (vkeyString != null)
		{
			KeyGeneric keyGeneric = m_legacyDeviceModel.getDeviceIF().getKeyManager();

			int totalTime = keyGeneric.sendString(vkeyString, keyMode, holdTime, delayTime);

			serverWaitTime(totalTime);
			waitTimeMillis(totalTime);
		}
	}
	
	/**
	 * Builds a server wait message carrying the given milliseconds and sends it through the device
	 * interface.
	 */
	protected void serverWaitTime(int milliSecond)
	{
		ServerWaitTime timer = new ServerWaitTime();
		timer.setWaitTime(milliSecond);
		timer.send(m_legacyDeviceModel.getDeviceIF());
	}
	
	protected void waitTimeMillis(int milTimeout)
	{
		// Sleeps in one-second steps while more than 1001 ms remain, then sleeps the remainder.
		// For example, 2500 ms gives sleeps of 1000, 1000 and 500. An interrupt only cuts the
		// current step short.
		while (milTimeout > 1001)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ex)
			{
			}
			milTimeout = milTimeout - 1000;
		}
		try
		{
			// A total of zero or less skips the final sleep.
			if (milTimeout > 0)
				Thread.sleep(milTimeout);
		}
		catch (Exception ex)
		{
		}
	}
}
