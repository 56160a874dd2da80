// Stand-in for the host's per-device video quality (not served by any registry): the zoom the device
// renders its frames at (1 = screen size) and the listeners told when it changes.
package com.mc.common.ensemble;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceVideoQualityManager {
    private final DeviceIF m_deviceIF;
    private final List<DeviceVideoQualityUpdateListener> m_listeners = new CopyOnWriteArrayList<>();
    private volatile int m_zoom = 1;

    DeviceVideoQualityManager(DeviceIF deviceIF) {
        m_deviceIF = deviceIF;
    }

    public int getZoom() { return m_zoom; }

    public void setZoom(int zoom) {
        if (zoom < 1 || zoom == m_zoom) {
            return;
        }
        m_zoom = zoom;
        for (DeviceVideoQualityUpdateListener l : m_listeners) {
            l.videoQualityUpdated();
        }
        m_deviceIF.render();
    }

    public void addListener(DeviceVideoQualityUpdateListener l) { m_listeners.add(l); }
    public void removeListener(DeviceVideoQualityUpdateListener l) { m_listeners.remove(l); }

    public interface DeviceVideoQualityUpdateListener {
        void videoQualityUpdated();
    }
}
