// Stand-in for the host's data object PackageInstanceDevice (not served by any registry): a device in a
// package.
package com.mc.obmodel;

public class PackageInstanceDevice extends DataObject {
	public int getPackageInstanceID() {
		return i("PackageInstanceID");
	}

	public PackageInstance getPackageInstance() {
		return ref(PackageInstance.class, "PackageInstanceID");
	}

	public int getDeviceID() {
		return i("DeviceID");
	}

	public Device getDevice() {
		return ref(Device.class, "DeviceID");
	}

	public boolean getIsGhosted() {
		return b("IsGhosted");
	}

	public void setIsGhosted(boolean value) {
		put("IsGhosted", value);
	}

	public void setIsDataChanged(boolean value) {
		put("IsDataChanged", value);
	}
}
