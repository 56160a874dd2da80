// Stand-in for the host's data object CustomerPackageInstance (not served by any registry): a package the
// customer has subscribed to.
package com.mc.obmodel;

public class CustomerPackageInstance extends DataObject {
	public int getPackageInstanceID() {
		return i("PackageInstanceID");
	}

	public PackageInstance getPackageInstance() {
		return ref(PackageInstance.class, "PackageInstanceID");
	}

	public CustomerTrial getCustomerTrial() {
		return ref(CustomerTrial.class, "CustomerTrialID");
	}

	public boolean getIsRequiresApproval() {
		return b("IsRequiresApproval");
	}

	public boolean getIsValidated() {
		return b("IsValidated");
	}

	public CustomerUsage[] getCustomerUsages() {
		return kids(CustomerUsage.class, "CustomerPackageInstanceID");
	}
}
