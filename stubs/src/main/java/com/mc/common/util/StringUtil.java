// Stand-in for the host's string helpers (not served by any registry).
package com.mc.common.util;

public class StringUtil {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
