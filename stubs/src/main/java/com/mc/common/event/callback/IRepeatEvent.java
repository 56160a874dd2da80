// Stand-in for the host's repeat callback (not served by any registry): called by RepeatThread until it returns false.
package com.mc.common.event.callback;

public interface IRepeatEvent {
    boolean eventRepeat(int id);
}
