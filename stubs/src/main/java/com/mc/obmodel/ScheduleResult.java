// Stand-in for the host's data object ScheduleResult (not served by any registry): the result of a run (or of
// uploaded frames).
package com.mc.obmodel;

public class ScheduleResult extends DataObject {
	public String getName() {
		return s("Name");
	}

	public Project getProject() {
		return ref(Project.class, "ProjectID");
	}
}
