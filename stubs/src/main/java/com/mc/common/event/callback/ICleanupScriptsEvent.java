// Stand-in for the host's cleanup script callback (not served by any registry): a device's cleanup scripts started or ended.
package com.mc.common.event.callback;

import com.mc.common.ensemble.DeviceIF;

public interface ICleanupScriptsEvent {
    void cleanupScriptStartedEvent(DeviceIF deviceIF);

    void cleanupScriptEndedEvent(DeviceIF deviceIF);
}
