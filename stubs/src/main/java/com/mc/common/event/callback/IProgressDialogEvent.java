// Stand-in for the host's progress dialog callback (not served by any registry): polled while the dialog runs, told of a cancel.
package com.mc.common.event.callback;

public interface IProgressDialogEvent {
    void eventPoll();

    void eventCancel();
}
