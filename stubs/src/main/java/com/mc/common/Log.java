// Stand-in for the host's log (not served by any registry): writes to java.util.logging.
package com.mc.common;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
    private static final Logger s_log = Logger.getLogger("com.mc");

    public static void info(String message) {
        s_log.info(message);
    }

    public static void info(String source, Throwable t) {
        s_log.log(Level.INFO, source, t);
    }

    public static void debug3(String source, String message) {
        s_log.fine(source + ": " + message);
    }

    public static void error(String message) {
        s_log.severe(message);
    }

    public static void error(String source, String message) {
        s_log.severe(source + ": " + message);
    }

    public static void error(Throwable t) {
        s_log.log(Level.SEVERE, String.valueOf(t), t);
    }

    public static void error(String message, Throwable t) {
        s_log.log(Level.SEVERE, message, t);
    }
}
