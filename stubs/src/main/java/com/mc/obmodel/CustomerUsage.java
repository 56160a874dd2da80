// Stand-in for the host's data object CustomerUsage (not served by any registry): the customer's minutes in
// one subscribed package.
package com.mc.obmodel;

public class CustomerUsage extends DataObject {
	public int getID() {
		return getObjectID();
	}

	public int getCustomerID() {
		return i("CustomerID");
	}

	public Customer getCustomer() {
		return ref(Customer.class, "CustomerID");
	}

	public int getCustomerPackageInstanceID() {
		return i("CustomerPackageInstanceID");
	}

	public CustomerPackageInstance getCustomerPackageInstance() {
		return ref(CustomerPackageInstance.class, "CustomerPackageInstanceID");
	}

	public int getPackageInstanceID() {
		CustomerPackageInstance cpi = getCustomerPackageInstance();
		return cpi == null ? 0 : cpi.getPackageInstanceID();
	}

	public PackageInstance getPackageInstance() {
		return getDataAccess().findObject(PackageInstance.class, getPackageInstanceID());
	}

	public int getMinutes() {
		return i("Minutes");
	}

	public int getMinutesUsed() {
		return i("MinutesUsed");
	}

	public MuserUsage[] getMuserUsages() {
		return kids(MuserUsage.class, "CustomerUsageID");
	}
}
