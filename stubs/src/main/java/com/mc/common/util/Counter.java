// Stand-in for the host's thread counter (not served by any registry): numbers for thread names.
package com.mc.common.util;

import java.util.concurrent.atomic.AtomicInteger;

public class Counter {
    private static final AtomicInteger s_next = new AtomicInteger();

    public static int nextThreadNum() {
        return s_next.incrementAndGet();
    }
}
