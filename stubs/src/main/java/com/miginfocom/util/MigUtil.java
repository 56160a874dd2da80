// Stand-in for MiG Calendar's MigUtil (not served by any registry).
package com.miginfocom.util;

public class MigUtil {

	/** True for Boolean.TRUE and the string "true" (any case). */
	public static boolean isTrue(Object o) {
		return o instanceof Boolean ? (Boolean) o : o != null && "true".equalsIgnoreCase(o.toString());
	}
}
