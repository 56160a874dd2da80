// Stand-in for the host's network object HardwareControl (not served by any registry): the hardware lines of
// a device (power, battery, LED, data cable, RF switch, orientation).
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class HardwareControl extends NetMessage {
	private boolean m_enableWallPower;
	private boolean m_enableBattery;
	private boolean m_enableBrightLED;
	private boolean m_enableDataCable;
	private boolean m_enableRfSwitch;
	private boolean m_enableLowBattery;
	private int m_orientationState;

	public boolean getEnableWallPower() {
		return m_enableWallPower;
	}

	public void setEnableWallPower(boolean value) {
		m_enableWallPower = value;
	}

	public boolean getEnableBattery() {
		return m_enableBattery;
	}

	public void setEnableBattery(boolean value) {
		m_enableBattery = value;
	}

	public boolean getEnableBrightLED() {
		return m_enableBrightLED;
	}

	public void setEnableBrightLED(boolean value) {
		m_enableBrightLED = value;
	}

	public boolean getEnableDataCable() {
		return m_enableDataCable;
	}

	public void setEnableDataCable(boolean value) {
		m_enableDataCable = value;
	}

	public boolean getEnableRfSwitch() {
		return m_enableRfSwitch;
	}

	public void setEnableRfSwitch(boolean value) {
		m_enableRfSwitch = value;
	}

	public boolean getEnableLowBattery() {
		return m_enableLowBattery;
	}

	public void setEnableLowBattery(boolean value) {
		m_enableLowBattery = value;
	}

	public int getOrientationState() {
		return m_orientationState;
	}

	public void setOrientationState(int value) {
		m_orientationState = value;
	}
}
