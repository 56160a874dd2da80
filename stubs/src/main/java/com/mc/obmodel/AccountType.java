// Stand-in for the host's data object AccountType (not served by any registry): the limits of a customer's
// account.
package com.mc.obmodel;

public class AccountType extends DataObject {
	public int getRestrictAcquireDeviceCount() {
		return i("RestrictAcquireDeviceCount");
	}
}
