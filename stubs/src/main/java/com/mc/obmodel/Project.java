// Stand-in for the host's data object Project (not served by any registry): a test project of the user's
// workspace.
package com.mc.obmodel;

import java.util.Date;

public class Project extends DataObject {
	public String getName() {
		return s("Name");
	}

	public Muser getCreatedByMuser() {
		return ref(Muser.class, "CreatedByMuserID");
	}

	public Date getCreatedAt() {
		return date("CreatedAt");
	}

	public Date getLastModified() {
		return date("LastModified");
	}
}
