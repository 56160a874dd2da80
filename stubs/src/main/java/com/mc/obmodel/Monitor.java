// Stand-in for the host's data object Monitor (not served by any registry): a test monitor of the user's
// workspace.
package com.mc.obmodel;

import java.util.Date;

public class Monitor extends DataObject {
	public String getName() {
		return s("Name");
	}

	public Project getProject() {
		return ref(Project.class, "ProjectID");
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
