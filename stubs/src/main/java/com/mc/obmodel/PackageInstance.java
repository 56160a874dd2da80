// Stand-in for the host's data object PackageInstance (not served by any registry): a package of devices.
package com.mc.obmodel;

public class PackageInstance extends DataObject {
	public int getID() {
		return getObjectID();
	}

	public String getName() {
		return s("Name");
	}

	public boolean getIsManaged() {
		return b("IsManaged");
	}

	public int getPackageTypeID() {
		return i("PackageTypeID");
	}

	public int getPackageCategoryID() {
		return i("PackageCategoryID");
	}

	public int getPackageInstanceCategory() {
		return i("PackageInstanceCategory");
	}

	public String getVdlTypeID() {
		return s("VdlTypeID");
	}

	public String getVdlType() {
		return s("VdlType");
	}

	public PackageInstanceDevice[] getPackageInstanceDevices() {
		return kids(PackageInstanceDevice.class, "PackageInstanceID");
	}

	public CustomerPackageInstanceDevice[] getCustomerPackageInstanceDevices() {
		return kids(CustomerPackageInstanceDevice.class, "PackageInstanceID");
	}
}
