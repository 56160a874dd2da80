// Stand-in for the host's data object VdlAuthenticationCode (not served by any registry): a user's sign-up
// with a device-lab partner.
package com.mc.obmodel;

public class VdlAuthenticationCode extends DataObject {
	public String getVdlTypeID() {
		return s("VdlTypeID");
	}

	public String getVdlType() {
		return s("VdlType");
	}

	public boolean getIsValidated() {
		return b("IsValidated");
	}
}
