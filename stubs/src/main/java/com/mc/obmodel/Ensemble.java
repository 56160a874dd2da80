// Stand-in for the host's data object Ensemble (not served by any registry): the rack (location) a device is
// in.
package com.mc.obmodel;

public class Ensemble extends DataObject {
	public String getLocationID() {
		return s("LocationID");
	}
}
