// Stand-in for the host's data object Scriptset (not served by any registry): a test script with its
// versions.
package com.mc.obmodel;

public class Scriptset extends DataObject {
	public String getName() {
		return s("Name");
	}

	public boolean getIsCheckedOut() {
		return b("IsCheckedOut");
	}

	public Script getCheckedOutScript() {
		return ref(Script.class, "CheckedOutScriptID");
	}

	public Script getLatestScript() {
		return ref(Script.class, "LatestScriptID");
	}
}
