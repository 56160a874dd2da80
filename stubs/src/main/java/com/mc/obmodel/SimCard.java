// Stand-in for the host's data object SimCard (not served by any registry): a SIM card of the lab.
package com.mc.obmodel;

public class SimCard extends DataObject {
	public String getPhoneNum() {
		return s("PhoneNum");
	}
}
