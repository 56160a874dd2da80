// Stand-in for the host's platform helper (not served by any registry): the operating system it runs on.
package com.mc.common.multiplatform;

public class MultiPlatformUtil {
    public enum OS {
        WINDOWS, MAC, OTHER
    }

    public static final OS OPERATINGSYSTEM = detect(System.getProperty("os.name", ""));

    private static OS detect(String name) {
        String n = name.toLowerCase();
        return n.startsWith("windows") ? OS.WINDOWS : n.startsWith("mac") ? OS.MAC : OS.OTHER;
    }
}
