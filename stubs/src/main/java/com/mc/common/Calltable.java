// Stand-in for the host's listener table (not served by any registry): the callbacks to call, in order.
package com.mc.common;

import java.util.concurrent.CopyOnWriteArrayList;

public class Calltable<T> {
    private final CopyOnWriteArrayList<T> m_callbacks = new CopyOnWriteArrayList<>();

    public void addListener(T callback) {
        m_callbacks.add(callback);
    }

    public void removeListener(T callback) {
        m_callbacks.remove(callback);
    }

    public boolean contains(T callback) {
        return m_callbacks.contains(callback);
    }

    public int size() {
        return m_callbacks.size();
    }

    public T getCallback(int i) {
        return m_callbacks.get(i);
    }
}
