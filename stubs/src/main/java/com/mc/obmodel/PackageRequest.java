// Stand-in for the host's data object PackageRequest (not served by any registry): a customer's request to
// join a package.
package com.mc.obmodel;

public class PackageRequest extends DataObject {
	public int getID() {
		return getObjectID();
	}

	public int getPackageInstanceID() {
		return i("PackageInstanceID");
	}

	public int getRequestStatusID() {
		return i("RequestStatusID");
	}

	public String getDateOfRequestString() {
		return s("DateOfRequestString");
	}
}
