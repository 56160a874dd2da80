// Stand-in for the host's resource kinds (not served by any registry): the kinds of test resources, with the
// icons the program registers for them.
package com.mc.common.dos;

import java.util.HashMap;
import java.util.Map;
import javax.swing.Icon;

public enum ResourceID {
    FOLDER, KEY, IMAGE, MACRO, TEXT, VARIABLE, AUDIO;

    private static Map<ResourceID, Icon> s_icons = new HashMap<>();
    private static Map<ResourceID, Icon> s_implementedIcons = new HashMap<>();
    private static Map<ResourceID, Icon> s_notImplementedIcons = new HashMap<>();

    public static void setIcons(Map<ResourceID, Icon> icons, Map<ResourceID, Icon> implementedIcons,
            Map<ResourceID, Icon> notImplementedIcons) {
        s_icons = new HashMap<>(icons);
        s_implementedIcons = new HashMap<>(implementedIcons);
        s_notImplementedIcons = new HashMap<>(notImplementedIcons);
    }
}
