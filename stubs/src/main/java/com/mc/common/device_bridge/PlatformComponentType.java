// Stand-in for the host's device component kinds (not served by any registry).
package com.mc.common.device_bridge;

public enum PlatformComponentType {
    KEY
}
