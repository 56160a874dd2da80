// Stand-in for the host's device orientation (not served by any registry): the phone's orientation states
// with the ids sent to and received from the device.
package com.mc.common.device_bridge;

public enum Orientation {
    OPEN(0), CLOSED_VERTICAL(1), CLOSED_LEFT(2), CLOSED_RIGHT(3);

    private final int m_netID;

    Orientation(int netID) {
        m_netID = netID;
    }

    public int getNetID() {
        return m_netID;
    }

    /** The orientation of a net id; OPEN for an unknown id. */
    public static Orientation valueOf(int netID) {
        for (Orientation o : values())
            if (o.m_netID == netID)
                return o;
        return OPEN;
    }
}
