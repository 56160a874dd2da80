// Stand-in for the host's device session (not served by any registry): the session to one remote phone.
// Locks and the wait queue go to the stand-in server; the phone itself is simulated here: it keeps its hardware
// lines, power and input state, and renders its screen into a new frame for its image listeners on each change.
package com.mc.common.ensemble;

import com.mc.common.device_bridge.Orientation;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.common.event.callback.IImageEvent;
import com.mc.common.event.callback.IPhoneRegionEvent;
import com.mc.common.resource.Messages;
import com.mc.net.NetMessage;
import com.mc.net.NetSession;
import com.mc.net.server.StandInServer;
import com.mc.netobjects.DeviceUpdate;
import com.mc.netobjects.HardwareControl;
import com.mc.netobjects.KeyData;
import com.mc.netobjects.PressKeys;
import com.mc.netobjects.ResetDeviceRequest;
import com.mc.netobjects.SendCommand;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Device;
import com.mc.obmodel.DeviceType;
import com.mc.obmodel.PackageInstanceDevice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceIF extends NetSession {
    /** SendCommand code that restarts the device. */
    private static final int COMMAND_RESET = 183;
    private static final int MAX_KEYS_SHOWN = 6;

    private final EnsembleManager m_manager;
    private final Device m_device;
    private final List<IDeviceStatusEvent> m_listeners = new CopyOnWriteArrayList<>();
    private final HardwareControl m_hardwareState = new HardwareControl();
    private final PhoneHistoryManager m_history = new PhoneHistoryManager();
    private final TivoControlManager m_tivo = new TivoControlManager(m_history);
    private final KeyManager m_keyManager = new KeyManager(this);
    private final DeviceVideoQualityManager m_quality = new DeviceVideoQualityManager(this);

    // lock state as last read from the server: owners of primary/test/monitor, then the queue
    private volatile List<Object> m_lockSnapshot = List.of();
    private volatile boolean m_primary, m_test, m_monitor, m_waiting;
    private volatile int m_userUsageID, m_customerUsageID;
    private volatile IPhoneRegionEvent m_regionListener;
    private volatile String m_virtualPort;

    // the phone: the hardware lines last sent, power, lights and input
    private volatile boolean m_battery = true, m_wallPower, m_rfSwitch = true, m_dataCable = true, m_brightLED, m_lowBattery;
    private volatile int m_orientation = Orientation.OPEN.getNetID();
    private volatile boolean m_powerOn = true, m_keylightOn, m_lcdLightOn = true;
    private final StringBuilder m_text = new StringBuilder();
    private final LinkedList<String> m_keys = new LinkedList<>();
    private final Set<String> m_held = new LinkedHashSet<>();
    private Point m_touch;
    private int m_nextFrameID = 1;

    DeviceIF(EnsembleManager manager, StandInServer server, Device device) {
        super(server);
        m_manager = manager;
        m_device = device;
        copyHardwareTo(m_hardwareState);
        readLocks();
    }

    public Device getDevice() { return m_device; }
    public int getDeviceID() { return m_device.getID(); }
    public DataAccess getDataAccess() { return m_manager.getDataAccess(); }
    PhoneHistoryManager getHistory() { return m_history; }

    public String getDeviceLocation() {
        return m_device.getEnsemble() == null ? "" : m_device.getEnsemble().getLocationID();
    }

    // ---- status listeners and selection

    /** A listener already registered is not added twice (the module registers again on each device data refresh). */
    public void addListener(IDeviceStatusEvent l) { if (!m_listeners.contains(l)) m_listeners.add(l); }
    public void removeListener(IDeviceStatusEvent l) { m_listeners.remove(l); }

    private void display(String text) {
        for (IDeviceStatusEvent l : m_listeners) {
            l.eventDeviceDisplay(text);
        }
    }

    public void selectDevice() { m_manager.setSelectedDevice(this); }

    public void deselectDevice() {
        if (m_manager.getSelectedDevice() == this) {
            m_manager.setSelectedDevice(null);
        }
    }

    // ---- locks and the wait queue (held by the server)

    private int me() { return getServer().getSignedInMuserId(); }

    /** The monitor lock comes second here, as the module's monitoring panels ask for it. */
    public boolean lockDevice(boolean primary, boolean monitor, boolean test) {
        return lockDevice(primary, test, monitor, m_userUsageID, m_customerUsageID, 0, "", 0, false, null, 0);
    }

    /** Asks the server for the locks; a refusal is shown through eventDeviceDisplay. Returns whether all were granted. */
    public boolean lockDevice(boolean primary, boolean test, boolean monitor, int userUsageID, int customerUsageID,
            int customerPackageInstanceID, String comment, int billingCodeID, boolean overrideReservation,
            String reservationMessage, int reservationID) {
        m_userUsageID = userUsageID;
        m_customerUsageID = customerUsageID;
        StandInServer server = getServer();
        String refused = null;
        int[] types = { StandInServer.LOCK_PRIMARY, StandInServer.LOCK_TEST, StandInServer.LOCK_MONITOR };
        boolean[] wanted = { primary, test, monitor };
        for (int i = 0; i < types.length && refused == null; i++) {
            if (wanted[i]) {
                refused = server.requestLock(getDeviceID(), me(), types[i]);
            }
        }
        lockChanged();
        if (refused != null) {
            display(refused);
        }
        return refused == null;
    }

    /** Releases the locks named (and, with leaveQueue, the place in the wait queue). */
    public void unlockDevice(boolean primary, boolean test, boolean monitor, boolean leaveQueue, boolean userRequested) {
        StandInServer server = getServer();
        if (primary) {
            disconnectVirtualPort();
            server.releaseLock(getDeviceID(), me(), StandInServer.LOCK_PRIMARY);
        }
        if (test) {
            server.releaseLock(getDeviceID(), me(), StandInServer.LOCK_TEST);
        }
        if (monitor) {
            server.releaseLock(getDeviceID(), me(), StandInServer.LOCK_MONITOR);
        }
        if (leaveQueue) {
            server.dequeue(getDeviceID(), me());
        }
        lockChanged();
    }

    /** Joins the wait queue; returns the 1-based place, or -1 when refused. */
    public int deviceEnqueueRequest(int userUsageID, int customerUsageID, int customerPackageInstanceID, String reservationIDs) {
        m_userUsageID = userUsageID;
        m_customerUsageID = customerUsageID;
        int place = getServer().enqueue(getDeviceID(), me());
        lockChanged();
        if (place < 0) {
            display(getDevice().getName() + " cannot be waited for");
        }
        return place;
    }

    public void deviceUnqueueRequest() {
        getServer().dequeue(getDeviceID(), me());
        lockChanged();
    }

    /** Reads this device's locks and queue from the server; true when they changed since the last read. */
    private synchronized boolean readLocks() {
        StandInServer server = getServer();
        int id = getDeviceID(), me = me();
        List<Object> snapshot = new ArrayList<>();
        snapshot.add(server.getLockOwner(id, StandInServer.LOCK_PRIMARY));
        snapshot.add(server.getLockOwner(id, StandInServer.LOCK_TEST));
        snapshot.add(server.getLockOwner(id, StandInServer.LOCK_MONITOR));
        snapshot.addAll(server.getQueue(id));
        if (snapshot.equals(m_lockSnapshot)) {
            return false;
        }
        m_lockSnapshot = snapshot;
        m_primary = snapshot.get(0).equals(me);
        m_test = snapshot.get(1).equals(me);
        m_monitor = snapshot.get(2).equals(me);
        m_waiting = server.getQueue(id).contains(me);
        return true;
    }

    /** The server's locks or queue of this device may have changed: tell the status listeners. */
    void lockChanged() {
        boolean hadPrimary = m_primary;
        if (!readLocks()) {
            return;
        }
        for (IDeviceStatusEvent l : m_listeners) {
            l.eventDeviceLockUpdate(this, m_primary, m_test, m_monitor, m_waiting, false);
        }
        DeviceUpdate update = new DeviceUpdate();
        for (IDeviceStatusEvent l : m_listeners) {
            l.eventStatusUpdate(update);
        }
        if (m_primary && !hadPrimary) {
            render();
        }
    }

    public boolean getIsLockedPrimary() { return m_primary; }
    public boolean getIsLockedTest() { return m_test; }
    public boolean getIsLockedMonitor() { return m_monitor; }
    /** The session's sub-test hold: its place in the wait queue. */
    public boolean getIsLockedSubtest() { return m_waiting; }
    public boolean getWaitingForQueue() { return m_waiting; }
    public Date getPrimaryLockTime() { return getServer().getLockTime(getDeviceID(), StandInServer.LOCK_PRIMARY); }
    public int getDeviceOwnerUserID() { return getServer().getLockOwner(getDeviceID(), StandInServer.LOCK_PRIMARY); }
    public int getDeviceWaitQueueSize() { return getServer().getQueue(getDeviceID()).size(); }
    public int getUserUsageID() { return m_userUsageID; }
    public int getCustomerUsageID() { return m_customerUsageID; }
    /** The user who holds a reservation of the device (its record's ReservingMuserID), 0 for none. */
    public int getReservingUserID() { return m_device.getReservingMuserID(); }
    /** Whether the rig is reachable: its record is not marked IsOffline. */
    public boolean getDeviceOnline() { return !m_device.getIsOffline(); }
    public boolean getDeviceAvailable() { return getDeviceOwnerUserID() == 0; }
    /** The stand-in rigs have no SIM switch. */
    public boolean isSimConnected() { return false; }

    public boolean isDeviceGhosted() {
        PackageInstanceDevice[] pids = m_device.getPackageInstanceDevices();
        for (int i = 0; pids != null && i < pids.length; i++) {
            if (pids[i].getIsGhosted()) {
                return true;
            }
        }
        return false;
    }

    public String getBareDeviceStatus() {
        int owner = getDeviceOwnerUserID();
        return !getDeviceOnline() ? " is offline" : owner == 0 ? " is available" : owner == me() ? " acquired by you" : " acquired by Another User";
    }

    public String getDeviceStatus() { return m_device.getName() + getBareDeviceStatus(); }

    // ---- frames

    public TivoControlManager getTivoControlManager() { return m_tivo; }
    public TivoControlManager getImageManager() { return m_tivo; }
    public DeviceVideoQualityManager getVideoQualityManager() { return m_quality; }
    public KeyManager getKeyManager() { return m_keyManager; }

    public int getVideoFrameID() {
        ImageWrapper visible = m_tivo.getVisibleImage();
        return visible == null ? 0 : visible.getFrameIndex();
    }

    /** Listens on one display (0 first, 1 second); the device sends a new frame. */
    public void addTivoListener(IImageEvent l, int slot) {
        m_tivo.addImageListener(l, slot);
        render();
    }

    public void addImageListener(IImageEvent l) {
        addTivoListener(l, TivoControlManager.ALL_DISPLAYS);
    }

    public void removeImageListener(IImageEvent l) { m_tivo.removeImageListener(l); }

    public IPhoneRegionEvent getPhoneRegionListener() { return m_regionListener; }
    /** The host hands in the listener told of presses and regions on the phone screen. */
    public void setPhoneRegionListener(IPhoneRegionEvent l) { m_regionListener = l; }

    private boolean isSecondDisplayShown() {
        return getFlipClosed() && m_device.getIsDualDisplay() && !m_device.getIsSimulDisplay();
    }

    /** The size of the (first) screen the device shows now, at zoom 1. */
    public Dimension getCurrentScreenSize() {
        DeviceType type = m_device.getDeviceType();
        return isSecondDisplayShown() ? new Dimension(type.getScreenWidthClosed(), type.getScreenHeightClosed())
            : new Dimension(type.getScreenWidth(), type.getScreenHeight());
    }

    /** Renders the screen(s) the device shows now as new frames and hands them to the video control. */
    void render() {
        DeviceType type = m_device.getDeviceType();
        List<ImageWrapper> frames = new ArrayList<>();
        synchronized (this) {
            Dimension size = getCurrentScreenSize();
            frames.add(renderScreen(size.width, size.height, isSecondDisplayShown() ? 1 : 0));
            if (m_device.getIsSimulDisplay()) {
                frames.add(renderScreen(type.getScreenWidthSimul(), type.getScreenHeightSimul(), 1));
            }
        }
        for (ImageWrapper frame : frames) {
            m_tivo.newFrame(frame);
        }
    }

    private ImageWrapper renderScreen(int width, int height, int videoFormat) {
        int zoom = m_quality.getZoom();
        Orientation o = orientation();
        BufferedImage image = new BufferedImage(width * zoom, height * zoom, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.scale(zoom, zoom);
        g.setColor(!m_powerOn ? Color.BLACK : m_brightLED ? Color.WHITE : m_lcdLightOn ? new Color(0xDDE8F0) : Color.GRAY);
        g.fillRect(0, 0, width, height);
        if (m_powerOn) {
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, Math.min(14, Math.min(height / 16, width / 14)))));
            FontMetrics fm = g.getFontMetrics();
            List<String> lines = new ArrayList<>();
            lines.add(m_device.getName() + (videoFormat == 1 ? " (2nd display)" : ""));
            lines.add(o == Orientation.OPEN ? "Flip open" : "Flip closed, " + o.name().toLowerCase().replace("closed_", ""));
            lines.add("Battery " + onOff(m_battery) + (m_lowBattery ? " (low)" : ""));
            lines.add("Wall-wart " + onOff(m_wallPower));
            lines.add("RF switch " + onOff(m_rfSwitch));
            lines.add("Data cable " + onOff(m_dataCable) + (m_virtualPort != null ? ", " + m_virtualPort : ""));
            lines.add("Bright LED " + onOff(m_brightLED));
            wrap("Keys: " + String.join(" ", m_keys) + (m_held.isEmpty() ? "" : " held " + String.join(" ", m_held)), fm, width, lines);
            wrap("Text: " + m_text, fm, width, lines);
            g.setColor(Color.BLACK);
            for (int i = 0; i < lines.size(); i++) {
                g.drawString(lines.get(i), 2, (i + 1) * fm.getHeight());
            }
            if (m_touch != null) {
                g.setColor(Color.RED);
                g.drawLine(m_touch.x - 4, m_touch.y, m_touch.x + 4, m_touch.y);
                g.drawLine(m_touch.x, m_touch.y - 4, m_touch.x, m_touch.y + 4);
            }
        }
        g.dispose();
        int turns = o == Orientation.CLOSED_LEFT ? 3 : o == Orientation.CLOSED_RIGHT ? 1 : 0;
        return new ImageWrapper(image, m_nextFrameID++, videoFormat, turns);
    }

    private static void wrap(String text, FontMetrics fm, int width, List<String> lines) {
        int start = 0;
        for (int end = 1; end <= text.length(); end++) {
            if (end == text.length() || fm.stringWidth(text.substring(start, end + 1)) > width - 4) {
                lines.add(text.substring(start, end));
                start = end;
            }
        }
    }

    private static String onOff(boolean on) { return on ? "on" : "off"; }

    private Orientation orientation() {
        for (Orientation o : Orientation.values()) {
            if (o.getNetID() == m_orientation) {
                return o;
            }
        }
        return Orientation.OPEN;
    }

    // ---- hardware state and power

    /** The hardware lines to send: change them here, then sendHardwareState(). */
    public HardwareControl getHardwareState() { return m_hardwareState; }

    public void sendHardwareState() { deliver(m_hardwareState); }

    private void copyHardwareTo(HardwareControl hc) {
        hc.setEnableBattery(m_battery);
        hc.setEnableWallPower(m_wallPower);
        hc.setEnableRfSwitch(m_rfSwitch);
        hc.setEnableDataCable(m_dataCable);
        hc.setEnableBrightLED(m_brightLED);
        hc.setEnableLowBattery(m_lowBattery);
        hc.setOrientationState(m_orientation);
    }

    public int getOrientationState() { return m_orientation; }
    public boolean getFlipClosed() { return m_orientation != Orientation.OPEN.getNetID(); }
    public boolean isPhonePowerOn() { return m_powerOn; }
    public boolean getKeylightOn() { return m_keylightOn; }
    public boolean isLcdLightOn() { return m_lcdLightOn; }
    /** The stand-in phones have no vibrate motor. */
    public boolean getVibrateOn() { return false; }
    public boolean getPowerDetectOn() { return m_powerOn && (m_battery || m_wallPower); }

    /** The tunnel of the virtual port, for devices that have one. */
    public boolean getTunnelCreated() { return m_device.getIsTunnel() && m_virtualPort != null; }

    // ---- virtual port

    /** Connects the device's data port to a local virtual port (needs the primary lock and the data cable). */
    public String connectVirtualPort(String type) {
        boolean supported = "MC_COM".equals(type) ? m_device.getIsVcomEnabled() : m_device.getIsVusbEnabled();
        if (!m_primary || !m_dataCable || !supported) {
            display("The virtual port of " + m_device.getName() + " cannot be connected");
            return null;
        }
        display("Connecting the virtual port of " + m_device.getName());
        m_virtualPort = ("MC_COM".equals(type) ? "COM" : "USB") + (100 + getDeviceID());
        render();
        return m_virtualPort;
    }

    public void disconnectVirtualPort() {
        if (m_virtualPort != null) {
            m_virtualPort = null;
            render();
        }
    }

    public boolean isVirtualPortConnected() { return m_virtualPort != null; }
    /** The virtual port runs over the data cable. */
    public boolean disconVPortWhenDisconDataCable() { return m_virtualPort != null; }

    // ---- input (from the key managers and the netobjects)

    private boolean mayControl() {
        if (!m_primary && !m_test) {
            display(m_device.getName() + " is not acquired by you");
            return false;
        }
        return true;
    }

    static boolean isPowerKey(String vkey) {
        return vkey != null && (vkey.equalsIgnoreCase("Power") || vkey.equalsIgnoreCase("PowerClosed")
            || vkey.equals(Messages.MSG_COMPONENT_POWER_4));
    }

    boolean isWakeUpString(String keys) {
        return keys.equals(Messages.MSG_COMPONENT___WAKEUP__) || keys.equalsIgnoreCase("[WakeUp]");
    }

    void wakeUp() {
        if (!mayControl()) {
            return;
        }
        synchronized (this) {
            m_powerOn = true;
            m_lcdLightOn = true;
        }
        render();
    }

    void keyDown(String vkey) {
        if (vkey == null || !mayControl()) {
            return;
        }
        synchronized (this) {
            m_held.add(vkey);
        }
        render();
    }

    void keyUp(String vkey) {
        boolean wasHeld;
        synchronized (this) {
            wasHeld = m_held.remove(vkey);
        }
        if (wasHeld) {
            keyPress(vkey);
        }
    }

    /** One press of a virtual key: the power key switches the phone on or off; other keys act while it is on. */
    void keyPress(String vkey) {
        if (vkey == null || !mayControl()) {
            return;
        }
        m_history.addKeystroke(vkey);
        synchronized (this) {
            if (isPowerKey(vkey)) {
                m_powerOn = !m_powerOn;
                m_lcdLightOn = m_powerOn;
                m_keylightOn = false;
            } else if (m_powerOn) {
                m_keylightOn = true;
                m_lcdLightOn = true;
                if (vkey.length() == 1) {
                    m_text.append(vkey);
                } else if (vkey.equalsIgnoreCase("Space")) {
                    m_text.append(' ');
                } else if (vkey.equalsIgnoreCase("Clear") && m_text.length() > 0) {
                    m_text.setLength(m_text.length() - 1);
                }
                m_keys.addLast(vkey);
                if (m_keys.size() > MAX_KEYS_SHOWN) {
                    m_keys.removeFirst();
                }
            }
        }
        render();
    }

    void touch(int x, int y, boolean down) {
        if (!mayControl()) {
            return;
        }
        synchronized (this) {
            m_touch = down ? new Point(x, y) : null;
        }
        render();
    }

    private void reset() {
        synchronized (this) {
            m_text.setLength(0);
            m_keys.clear();
            m_held.clear();
            m_touch = null;
            m_powerOn = true;
            m_lcdLightOn = true;
            m_keylightOn = false;
        }
        display(m_device.getName() + " restarted");
        render();
    }

    public void sendPressKeys(PressKeys keys) { deliver(keys); }

    /**
     * A message sent to the device (seam 3): hardware lines, key presses, commands and resets act on the phone.
     * The netobjects pass what the server must answer to it themselves.
     */
    public void deliver(NetMessage m) {
        if (m instanceof HardwareControl hc) {
            if (mayControl()) {
                synchronized (this) {
                    m_battery = hc.getEnableBattery();
                    m_wallPower = hc.getEnableWallPower();
                    m_rfSwitch = hc.getEnableRfSwitch();
                    m_dataCable = hc.getEnableDataCable();
                    m_brightLED = hc.getEnableBrightLED();
                    m_lowBattery = hc.getEnableLowBattery();
                    m_orientation = hc.getOrientationState();
                    if (!m_battery && !m_wallPower) {
                        m_powerOn = false;
                    }
                }
                render();
            }
            copyHardwareTo(m_hardwareState);
        } else if (m instanceof PressKeys pk) {
            for (KeyData k : pk.getKeyData()) {
                keyPress(k.getVKeyCode());
            }
        } else if (m instanceof ResetDeviceRequest || m instanceof SendCommand sc && sc.getCode() == COMMAND_RESET) {
            if (mayControl()) {
                reset();
            }
        }
    }
}
