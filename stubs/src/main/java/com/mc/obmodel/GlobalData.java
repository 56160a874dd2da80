// Stand-in for the host's data object GlobalData (not served by any registry): the data shared by all
// customers.
package com.mc.obmodel;

public class GlobalData extends DataObject {
}
