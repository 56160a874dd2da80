// Stand-in for the host's device image geometry (not served by any registry): a device's screen size, open
// and closed, from its DeviceType.
package com.mc.common.device_bridge;

import com.mc.obmodel.Device;
import com.mc.obmodel.DeviceType;
import java.awt.Dimension;

public class DeviceImageUtils {
    public static Dimension getLcdImageSize(Device device) {
        DeviceType t = device.getDeviceType();
        return new Dimension(t.getScreenWidth(), t.getScreenHeight());
    }

    /** The closed screen; the open one for a device type without one. */
    public static Dimension getLcdImageSizeClosed(Device device) {
        DeviceType t = device.getDeviceType();
        return t.getScreenWidthClosed() > 0 && t.getScreenHeightClosed() > 0
                ? new Dimension(t.getScreenWidthClosed(), t.getScreenHeightClosed()) : getLcdImageSize(device);
    }
}
