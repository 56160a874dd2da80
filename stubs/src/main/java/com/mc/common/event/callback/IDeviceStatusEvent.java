// Stand-in for the host's device status callback (not served by any registry): told of a device's locks, display text and status.
package com.mc.common.event.callback;

import com.mc.common.ensemble.DeviceIF;
import com.mc.netobjects.DeviceUpdate;

public interface IDeviceStatusEvent {
    void eventDeviceDisplay(String displayText);

    void eventDeviceLockUpdate(DeviceIF deviceIF, boolean primaryLock, boolean testLock, boolean monitorLock,
            boolean fromWaitQueue, boolean isRecording);

    void eventStatusUpdate(DeviceUpdate deviceStatus);
}
