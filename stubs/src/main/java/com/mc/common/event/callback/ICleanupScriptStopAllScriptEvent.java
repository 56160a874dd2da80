// Stand-in for the host's "stop all cleanup scripts" callback (not served by any registry).
package com.mc.common.event.callback;

public interface ICleanupScriptStopAllScriptEvent {
    void stopAllRunningScripts();
}
