// Stand-in for the host's progress listener (not served by any registry): told of a task's progress and end.
package com.mc.common.util.concurrency;

public interface ProgressListener {
    void notifyProgress(int percentDone);

    void notifyCompleted();

    void notifyError(String message);
}
