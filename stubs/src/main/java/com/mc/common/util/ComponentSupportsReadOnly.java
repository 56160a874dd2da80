// Stand-in for the host's read-only interface (not served by any registry): a component that can be made read-only.
package com.mc.common.util;

public interface ComponentSupportsReadOnly {
    boolean isReadOnly();

    void setReadOnly(boolean readOnly);
}
