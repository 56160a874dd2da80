// Stand-in for the host's cancellable task (not served by any registry): work running elsewhere that can be cancelled.
package com.mc.common.util.concurrency;

public interface CancellableTask {
    void cancel();
}
