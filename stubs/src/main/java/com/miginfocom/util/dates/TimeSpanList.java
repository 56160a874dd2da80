// Stand-in for MiG Calendar's TimeSpanList (not served by any registry): the list of time spans
// (activity views) a renderer paints, in paint order.
package com.miginfocom.util.dates;

import java.util.ArrayList;

public class TimeSpanList extends ArrayList<Object> {

	public void clear(int capacity) {
		clear();
		ensureCapacity(capacity);
	}
}
