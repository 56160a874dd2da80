// Stand-in for the host's data object KeyDeviceMap (not served by any registry): a key of a device.
package com.mc.obmodel;

public class KeyDeviceMap extends DataObject {
	public boolean getIsIndependentKey() {
		return b("IsIndependentKey");
	}
}
