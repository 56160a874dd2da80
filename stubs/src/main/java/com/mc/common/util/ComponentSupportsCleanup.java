// Stand-in for the host's cleanup interface (not served by any registry): a component that frees its resources.
package com.mc.common.util;

public interface ComponentSupportsCleanup {
    void cleanup();
}
