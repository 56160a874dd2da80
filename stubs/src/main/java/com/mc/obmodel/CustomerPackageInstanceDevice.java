// Stand-in for the host's data object CustomerPackageInstanceDevice (not served by any registry): a device of
// a customer's own package.
package com.mc.obmodel;

public class CustomerPackageInstanceDevice extends DataObject {
	public int getCustomerID() {
		return i("CustomerID");
	}

	public Device getDevice() {
		return ref(Device.class, "DeviceID");
	}
}
