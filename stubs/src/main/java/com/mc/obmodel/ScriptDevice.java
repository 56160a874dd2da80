// Stand-in for the host's data object ScriptDevice (not served by any registry): a device a script runs on,
// with its slot and SIM card.
package com.mc.obmodel;

public class ScriptDevice extends DataObject {
	public int getDeviceID() {
		return i("DeviceID");
	}

	public int getSlotNum() {
		return i("SlotNum");
	}

	public void setSlotNum(int value) {
		put("SlotNum", value);
	}

	public int getSimCardID() {
		return i("SimCardID");
	}

	public void setSimCardID(int value) {
		put("SimCardID", value);
	}
}
