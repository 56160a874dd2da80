// Stand-in for the host's data object Schedule (not served by any registry): a test schedule of the user's
// workspace.
package com.mc.obmodel;

import java.util.Date;

public class Schedule extends DataObject {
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
