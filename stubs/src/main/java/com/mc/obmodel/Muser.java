// Stand-in for the host's data object Muser (not served by any registry): a user of the customer.
package com.mc.obmodel;

public class Muser extends DataObject {
	public int getID() {
		return getObjectID();
	}

	public Customer getCustomer() {
		return ref(Customer.class, "CustomerID");
	}

	public String getEmail() {
		return s("Email");
	}

	public String getFirstName() {
		return s("FirstName");
	}

	public String getLastName() {
		return s("LastName");
	}

	public String getLastCustomerBillingCode() {
		return s("LastCustomerBillingCode");
	}

	public int getLastCustomerBillingCodeWID() {
		return i("LastCustomerBillingCodeWID");
	}

	public String getRoles() {
		return s("Roles");
	}

	public int getSecurityClearance() {
		return i("SecurityClearance");
	}

	public String getName() {
		return getFirstName() + " " + getLastName();
	}

	public VdlAuthenticationCode[] getVdlAuthenticationCodes() {
		return kids(VdlAuthenticationCode.class, "MuserID");
	}
}
