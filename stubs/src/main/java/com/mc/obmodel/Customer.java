// Stand-in for the host's data object Customer (not served by any registry): the signed-in user's company and
// its account.
package com.mc.obmodel;

public class Customer extends DataObject {
	public int getID() {
		return getObjectID();
	}

	public int getCustomerType() {
		return i("CustomerType");
	}

	public AccountType getAccountType() {
		return ref(AccountType.class, "AccountTypeID");
	}

	public Muser getPrimaryContactMuser() {
		return ref(Muser.class, "PrimaryContactMuserID");
	}

	public Muser[] getMusers() {
		return kids(Muser.class, "CustomerID");
	}

	public CustomerPackageInstance[] getCustomerPackageInstances() {
		return kids(CustomerPackageInstance.class, "CustomerID");
	}

	public CustomerUsage[] getCustomerUsages() {
		return kids(CustomerUsage.class, "CustomerID");
	}

	public PackageRequest[] getPackageRequests() {
		return kids(PackageRequest.class, "CustomerID");
	}

	public CustomerTrial[] getCustomerTrials() {
		return kids(CustomerTrial.class, "CustomerID");
	}

	public CustomerErrorCategory[] getCustomerErrorCategorys() {
		return kids(CustomerErrorCategory.class, "CustomerID");
	}

	public String getEdition() {
		return s("Edition");
	}

	public String getFeatures() {
		return s("Features");
	}
}
