/*
 * Powers up a device through a timed sequence: wait for it to detect power, hold the power key,
 * wait, send command code 183, then wait for it to start. Each wait or hold takes the device's own
 * millisecond setting, or a fixed default when that setting is zero. Status messages are shown
 * only when a main frame is given.
 */
package com.mc.classic.ui.util;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.netobjects.KeyData;
import com.mc.netobjects.PressKeys;
import com.mc.netobjects.SendCommand;
import com.mc.studio.MainFrame;

public class DeviceUtil {
	public static void powerUpDevice(MainFrame mainFrame, DeviceIF deviceIf, Thread callingThread) {
		
		try {
			if (mainFrame != null) {
			    mainFrame.setStatusMessage(Messages.MSG_COMPONENT_WAITING_FOR_THE_PHONE_TO_DETECT_POWER);
			}
			// A zero setting means the default is used, so a setting of 0 gives a 5000 ms wait.
			if (deviceIf.getDevice().getBattconnectToPowerpressInMilliseconds() != 0) {
			    Thread.sleep(deviceIf.getDevice().getBattconnectToPowerpressInMilliseconds() );
			} else {
				Thread.sleep(5000);
			}
		} catch (Exception e) {
			// An interrupt restores the flag and stops before any key is pressed; other exceptions
			// are ignored and the sequence goes on.
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		
		if (mainFrame != null) {
			    mainFrame.setStatusMessage(Messages.MSG_COMPONENT_PRESSING_THE_POWER_KEY);
		}

		PressKeys pressKeys = new PressKeys();
		KeyData keyData = pressKeys.growKeyData();
		keyData.setVKeyCode(Messages.MSG_COMPONENT_POWER_4);
		// A zero setting here gives a 5000 ms hold.
		if (deviceIf.getDevice().getPowerpressInMilliseconds() != 0) {
		    keyData.setHoldTime(deviceIf.getDevice().getPowerpressInMilliseconds());
		} else {
		    keyData.setHoldTime(5000);	
		}
		      
		keyData.setDelayTime(100);
		
		deviceIf.sendPressKeys(pressKeys);
		
		try {
			
			if (deviceIf.getDevice().getPowerpressToSendresetInMilliseconds() != 0) {
				Thread.sleep(deviceIf.getDevice().getPowerpressToSendresetInMilliseconds());
			} else {
				Thread.sleep(3000);
			}
			
			SendCommand sendCommand = new SendCommand();
			sendCommand.setCode(183);
			sendCommand.send(deviceIf);
			
			if (deviceIf.getDevice().getSendresetToPowerupInMilliseconds() != 0) {
				Thread.sleep(deviceIf.getDevice().getSendresetToPowerupInMilliseconds());
			} else {
				Thread.sleep(20000);
			}
		} catch (Exception e) {
			// An interrupt during a wait or the send skips the rest of the sequence and restores
			// the flag; other failures are printed.
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			} else {
				e.printStackTrace();
			}
		}
		
	}
}
