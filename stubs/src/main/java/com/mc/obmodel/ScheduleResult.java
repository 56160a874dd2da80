// Stand-in for the host's data object ScheduleResult (not served by any registry): the result of a run (or of
// uploaded frames).
package com.mc.obmodel;

public class ScheduleResult extends DataObject {
	public int getID() {
		return getObjectID();
	}

	public String getName() {
		return s("Name");
	}

	public Project getProject() {
		return ref(Project.class, "ProjectID");
	}

	public int getCustomerID() {
		return i("CustomerID");
	}

	public String getRunBy() {
		return s("RunBy");
	}

	public String getScriptReturnCode() {
		return s("ScriptReturnCode");
	}

	public long getStartTime() {
		return l("StartTime");
	}

	public int getTotalRunTimeInMilliseconds() {
		return i("TotalRunTimeInMilliseconds");
	}
}
