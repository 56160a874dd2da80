// Stand-in for the host's data object MuserUsage (not served by any registry): a user's share of a customer
// usage (monthly minutes).
package com.mc.obmodel;

public class MuserUsage extends DataObject {
	public int getID() {
		return getObjectID();
	}

	public int getMuserID() {
		return i("MuserID");
	}

	public int getCustomerUsageID() {
		return i("CustomerUsageID");
	}

	public CustomerUsage getCustomerUsage() {
		return ref(CustomerUsage.class, "CustomerUsageID");
	}

	public int getMonthlyTimeLimit() {
		return i("MonthlyTimeLimit");
	}

	public int getMonthlyTimeUsed() {
		return i("MonthlyTimeUsed");
	}
}
