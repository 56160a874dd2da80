// Stand-in for the host's repeat thread (not served by any registry): starts at once and calls the callback's
// eventRepeat(id) every period until it returns false.
package com.mc.common.util;

import com.mc.common.Log;
import com.mc.common.event.callback.IRepeatEvent;

public class RepeatThread extends Thread {
    private final IRepeatEvent m_callback;
    private final long m_periodMs;
    private final int m_id;

    public RepeatThread(IRepeatEvent callback, long periodMs, int id) {
        super("RepeatThread-" + Counter.nextThreadNum());
        m_callback = callback;
        m_periodMs = periodMs;
        m_id = id;
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        try {
            do
                Thread.sleep(m_periodMs);
            while (m_callback.eventRepeat(m_id));
        } catch (InterruptedException e) {
            // stopped
        } catch (RuntimeException e) {
            Log.error(e);
        }
    }
}
