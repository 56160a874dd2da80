// Stand-in for the host's ensemble manager (not served by any registry): hands out the one DeviceIF of each
// device, keeps the selected device, and passes the server's lock changes on to the devices' sessions.
package com.mc.common.ensemble;

import com.mc.net.server.StandInServer;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Device;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class EnsembleManager {
    private final DataAccess m_dataAccess;
    private final StandInServer m_server;
    private final Map<Integer, DeviceIF> m_devices = new HashMap<>();
    private volatile DeviceIF m_selected;

    public EnsembleManager(DataAccess da) {
        m_dataAccess = da;
        m_server = da.getDataNetwork().getServer();
        for (Device d : da.getTrackingObjects(Device.class)) {
            getDeviceInterface(d);
        }
        m_server.addLockListener(deviceId -> {
            DeviceIF d;
            synchronized (this) {
                d = m_devices.get(deviceId);
            }
            if (d != null) {
                d.lockChanged();
            }
        });
    }

    DataAccess getDataAccess() { return m_dataAccess; }

    public synchronized DeviceIF getDeviceInterface(Device device) {
        return m_devices.computeIfAbsent(device.getID(), id -> new DeviceIF(this, m_server, device));
    }

    /** The devices whose wait queue the signed-in user is in (a raw Vector of DeviceIF). */
    public synchronized Vector getWaitingDevices() {
        Vector<DeviceIF> waiting = new Vector<>();
        for (DeviceIF d : m_devices.values()) {
            if (d.getWaitingForQueue()) {
                waiting.add(d);
            }
        }
        return waiting;
    }

    public DeviceIF getSelectedDevice() { return m_selected; }
    public void setSelectedDevice(DeviceIF deviceIF) { m_selected = deviceIF; }
}
