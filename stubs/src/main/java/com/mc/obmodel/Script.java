// Stand-in for the host's data object Script (not served by any registry): one version of a script set.
package com.mc.obmodel;

public class Script extends DataObject {
	public ScriptDevice[] getScriptDevices() {
		return kids(ScriptDevice.class, "ScriptID");
	}
}
