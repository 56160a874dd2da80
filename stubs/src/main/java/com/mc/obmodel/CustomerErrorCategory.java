// Stand-in for the host's data object CustomerErrorCategory (not served by any registry): a customer's error
// category (parent 0 = a root category).
package com.mc.obmodel;

public class CustomerErrorCategory extends DataObject {
	CustomerErrorCategory() {
	}

	/** A new category of the store. */
	public CustomerErrorCategory(DataAccess da) {
		super(da);
	}

	public int getID() {
		return getObjectID();
	}

	public String getName() {
		return s("Name");
	}

	public void setName(String value) {
		put("Name", value);
	}

	public String getDescription() {
		return s("Description");
	}

	public void setDescription(String value) {
		put("Description", value);
	}

	public void setCustomerID(int value) {
		put("CustomerID", value);
	}

	public int getCustomerErrorCategoryID() {
		return i("CustomerErrorCategoryID");
	}

	public void setCustomerErrorCategory(CustomerErrorCategory parent) {
		put("CustomerErrorCategoryID", parent == null ? 0 : parent.getID());
	}
}
