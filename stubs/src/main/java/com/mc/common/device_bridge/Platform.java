// Stand-in for the host's device platform (not served by any registry): whether a device component is driven
// by hardware (a touch-click key on the device type) or by software.
package com.mc.common.device_bridge;

import com.mc.obmodel.Device;

public enum Platform {
    HARDWARE, SOFTWARE;

    public static Platform getDevicePlatform(Device device, PlatformComponentType type) {
        return type == PlatformComponentType.KEY && device.getDeviceType() != null && device.getDeviceType().getIsTouchClick()
                ? HARDWARE : SOFTWARE;
    }
}
