// Stand-in for the host's data object ResourceBundle (not served by any registry): a bundle of test
// resources.
package com.mc.obmodel;

public class ResourceBundle extends DataObject {
	public int getID() {
		return getObjectID();
	}
}
