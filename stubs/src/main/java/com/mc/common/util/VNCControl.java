// Stand-in for the host's VNC launcher (not served by any registry): starts a VNC viewer on the device's VNC
// server where one is installed (setting vnc.viewer, else vncviewer on the PATH); false when it cannot.
package com.mc.common.util;

import com.mc.common.Config;
import com.mc.common.Log;
import java.io.File;

public class VNCControl {
    /** The viewer is started on host::port; it asks for the password itself, which is not put on a command line. */
    public static boolean launchVNC(String server, int port, String password) {
        String viewer = findViewer();
        if (viewer == null || server == null || server.isEmpty()) {
            Log.error("No VNC viewer installed or no VNC server for the device");
            return false;
        }
        try {
            new ProcessBuilder(viewer, server + "::" + port).inheritIO().start();
            return true;
        } catch (Exception e) {
            Log.error("Cannot start the VNC viewer " + viewer, e);
            return false;
        }
    }

    private static String findViewer() {
        String configured = Config.get("vnc.viewer");
        if (configured != null && new File(configured).canExecute())
            return configured;
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
            for (String name : new String[] { "vncviewer", "vncviewer.exe", "tvnviewer.exe" }) {
                File f = new File(dir, name);
                if (f.canExecute())
                    return f.getPath();
            }
        return null;
    }
}
