/*
 * Keeps an ordered list of LegacyDeviceModel wrappers, one per DeviceModel, along with a single
 * selected device and a multi-selection list. Three hash maps index the same wrappers by
 * DeviceModel, by device ID and by MCD. Every add and remove path updates the list, the maps and
 * the cached size, may re-sort, and then reports the change to PropertyChangeListeners under the
 * s_ event names. Adding a device also registers this tracker with the default context's device
 * manager, which later calls the DeviceStateListener methods at the end of the class. Of those
 * callbacks, only lock-status changes are passed on.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.tracking;

import com.mc.classic.ui.deviceaccess.devicemodel.model.DeviceComparator;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceModelManager;
import com.mc.device.access.models.DeviceHardwareState;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.netobjects.DeviceDataUpdate;
import com.mc.studio.MainFrame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Acts as both the device collection behind the UI and a per-device state listener; each add path
 * registers the instance through addDeviceStateListener for every device it accepts.
 */
public class DeviceTracker implements Cloneable, DeviceModelManager.DeviceStateListener
{
    /**
     * Event names passed to propertyChangeSupport; listeners can register for a subset of them
     * through the String[] overloads of addPropertyChangeListener.
     */
    public static final String s_ADD_DEVICE = "ADD_DEVICE";
    public static final String s_ADD_DEVICES = "ADD_DEVICES";
    public static final String s_MOVE_DEVICE = "MOVE_DEVICE";
    public static final String s_REMOVE_DEVICE = "REMOVE_DEVICE";
    public static final String s_REMOVE_DEVICES = "REMOVE_DEVICES";
    public static final String s_SELECT_DEVICE = "SELECT_DEVICE";
    public static final String s_SELECT_MULT_DEVICES = "SELECT_MULT_DEVICES";
    public static final String s_SWAP_DEVICES = "SWAP_DEVICES";
    /**
     * Initial capacity for the list and all three maps when the caller gives no size.
     */
    private static final int s_DEFAULT_SIZE = 10;
    /**
     * Default for m_autoSortDeviceList in the constructors that take no sort flag, so those
     * trackers keep insertion order unless setAutoSort(true) is called.
     */
    private static final boolean s_AUTO_SORT_DEVICE_LIST = false;
    /**
     * One shared comparator instance, used by sort() for every tracker.
     */
    private static final DeviceComparator s_DEVICE_COMPARATOR = new DeviceComparator();

    /**
     * Events carry this tracker as their source; PropertyChangeSupport skips an event only when
     * old and new values are non-null and equal.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private MainFrame m_mainFrame;
    /**
     * Display order of the tracked wrappers; index-based methods such as getDevice(int),
     * moveDevice and swapDevice work on this list.
     */
    private ArrayList<LegacyDeviceModel> m_deviceList;
    /**
     * Primary index and duplicate guard: every add path tests this map before accepting a wrapper,
     * so each DeviceModel maps to at most one tracked wrapper.
     */
    private HashMap<DeviceModel, LegacyDeviceModel> m_deviceModelHash;
    /**
     * Filled by put on every add, so a second device reporting the same ID replaces the first in
     * this map, while both stay in m_deviceList.
     */
    private HashMap<Integer, LegacyDeviceModel> m_deviceIDHash; // Use Unique DB Device ID
    /**
     * Same put-replaces rule as the ID map, keyed by the value getMCD() returns.
     */
    private HashMap<Integer, LegacyDeviceModel> m_deviceMCDHash; // Use MCD
    /**
     * Cached copy of m_deviceList.size(); it is refreshed only after adds and removals, and
     * getDevice(int), addDevice(int, ...), moveDevice and swapDevice check their indexes against
     * it.
     */
    private int m_deviceListSize;
    /**
     * Null when nothing is selected; each removal path clears it when the removed wrapper is this
     * exact instance.
     */
    private LegacyDeviceModel m_selectedDeviceModel;
    /**
     * Separate from m_selectedDeviceModel; setSelectedDevices replaces its contents, and removals
     * take single entries out of it.
     */
    private ArrayList<LegacyDeviceModel> m_selectedDeviceModels;
    /**
     * When true, each successful add or remove re-sorts the whole list with s_DEVICE_COMPARATOR.
     */
    private boolean m_autoSortDeviceList;

    public DeviceTracker(MainFrame mainFrame)
    {
        // Uses the default capacity of 10 with auto-sorting off.
        this(mainFrame, s_DEFAULT_SIZE, s_AUTO_SORT_DEVICE_LIST);
    }

    public DeviceTracker(MainFrame mainFrame, boolean autoSortDeviceList)
    {
        this(mainFrame, s_DEFAULT_SIZE, autoSortDeviceList);
    }

    public DeviceTracker(MainFrame mainFrame, int startSize, boolean autoSortDeviceList)
    {
        // startSize is only an initial capacity; the list and maps grow past it as needed.
        m_mainFrame = mainFrame;
        m_autoSortDeviceList = autoSortDeviceList;
        m_deviceList = new ArrayList<LegacyDeviceModel>(startSize);
        m_deviceModelHash = new HashMap<DeviceModel, LegacyDeviceModel>(startSize);
        m_deviceIDHash = new HashMap<Integer, LegacyDeviceModel>(startSize);
        m_deviceMCDHash = new HashMap<Integer, LegacyDeviceModel>(startSize);
        m_selectedDeviceModel = null;
        m_selectedDeviceModels = new ArrayList<LegacyDeviceModel>(startSize);
    }

    public LegacyDeviceModel addDevice(LegacyDeviceModel legacyDeviceModel)
    {
        // Rejects a wrapper whose DeviceModel is already tracked and returns null, even when the
        // tracked wrapper is a different instance.
        if (m_deviceModelHash.containsKey(legacyDeviceModel.getDeviceModel()))
        {
            return null;
        }

        synchronized (m_deviceList)
        {
            // Appends at the end; the list is the only structure updated inside the lock, and the
            // maps are updated after it is released.
            m_deviceList.add(legacyDeviceModel);
        }

        m_deviceModelHash.put(legacyDeviceModel.getDeviceModel(), legacyDeviceModel);
        m_deviceIDHash.put(legacyDeviceModel.getDeviceID(), legacyDeviceModel);
        m_deviceMCDHash.put(legacyDeviceModel.getDeviceModel().getMCD(), legacyDeviceModel);
        // Refreshes the cached size before the event fires, so listeners that call
        // getDeviceListSize see the new count.
        m_deviceListSize = m_deviceList.size();

        // The old value is the live list, not a snapshot, so a listener that reads it already
        // finds the new device at the end.
        propertyChangeSupport.firePropertyChange(s_ADD_DEVICE, m_deviceList, legacyDeviceModel); // Old, new values

        // Subscribes this tracker to state callbacks for the newly added DeviceModel; lock changes
        // reach deviceLockStatusChanged through this registration.
        DeviceAccessContext.getDefaultContext().getDeviceManager().addDeviceStateListener(
                legacyDeviceModel.getDeviceModel(), this);

        // If autoSort then sort during the add even though it may be deemed as inaccurate sorting.
        if (m_autoSortDeviceList)
        {
            // Sorting runs after the ADD_DEVICE event, so listeners are notified while the new
            // device is still at the end of the list.
            this.sort();
        }

        return legacyDeviceModel;
    }

    public LegacyDeviceModel addDevice(DeviceModel deviceIF)
    {
        // Holding the list monitor across the check and the delegated add is allowed because Java
        // monitors are reentrant; the inner addDevice locks the same list again.
        synchronized (m_deviceList)
        {
            // Always do a check when adding interfaces since this is more flexible.
            if (m_deviceModelHash.containsKey(deviceIF))
            {
                // Returns the wrapper already tracked for this DeviceModel, not null, so callers
                // always get back the wrapper that is actually in the tracker.
                return m_deviceModelHash.get(deviceIF);
            }
            else
            {
                // Wraps the DeviceModel in a new LegacyDeviceModel bound to m_mainFrame and hands
                // it to the wrapper overload, which does all bookkeeping and fires the event.
                return this.addDevice(new LegacyDeviceModel(m_mainFrame, deviceIF));
            }
        }
    }

    public LegacyDeviceModel addDevice(int index, LegacyDeviceModel legacyDeviceModel)
    {
        // Duplicate DeviceModels are refused before the index is checked, so a duplicate returns
        // null whatever index is given.
        if (m_deviceModelHash.containsKey(legacyDeviceModel.getDeviceModel()))
        {
            return null;
        }

        synchronized (m_deviceList)
        {
            // The index must name an existing slot, 0 to size-1. For example, with three devices,
            // index 3 returns null, and when the tracker is empty, every index is refused.
            if (index < 0 || index >= m_deviceListSize)
            {
                return null;
            }

            // Inserts before the device now at index and shifts it and every later device one
            // place to the right.
            m_deviceList.add(index, legacyDeviceModel);
        }

        m_deviceModelHash.put(legacyDeviceModel.getDeviceModel(), legacyDeviceModel);
        m_deviceIDHash.put(legacyDeviceModel.getDeviceID(), legacyDeviceModel);
        m_deviceMCDHash.put(legacyDeviceModel.getDeviceModel().getMCD(), legacyDeviceModel);
        m_deviceListSize = m_deviceList.size();

        // Fires the same ADD_DEVICE event as the appending overload, so listeners find the new
        // position with indexOf on the list rather than from the event.
        propertyChangeSupport.firePropertyChange(s_ADD_DEVICE, m_deviceList, legacyDeviceModel); // Old, new values

        DeviceAccessContext.getDefaultContext().getDeviceManager().addDeviceStateListener(
                legacyDeviceModel.getDeviceModel(), this);

        // With auto-sort on, the requested index holds only until the sort right after the event.
        if (m_autoSortDeviceList)
        {
            this.sort();
        }

        return legacyDeviceModel;
    }

    public LegacyDeviceModel addDevice(int index, DeviceModel deviceModel)
    {
        // Always do a check when adding interfaces since this is more flexible.
        if (m_deviceModelHash.containsKey(deviceModel))
        {
            // As in the appending overload, a tracked DeviceModel yields its existing wrapper and
            // the index is ignored.
            return m_deviceModelHash.get(deviceModel);
        }
        else
        {
            // A new wrapper is built before the index is validated, so an out-of-range index
            // yields null and the new wrapper is dropped.
            return this.addDevice(index, new LegacyDeviceModel(m_mainFrame, deviceModel));
        }
    }

    public List<LegacyDeviceModel> addDevices(List<LegacyDeviceModel> newDeviceModelsList)
    {
        // Set only when at least one wrapper is accepted; it decides between firing one
        // ADD_DEVICES event and returning null.
        boolean addedDevices = false;
        // Holds only the wrappers accepted in this call, in input order, for the event and the
        // return value.
        ArrayList<LegacyDeviceModel> returnList = new ArrayList<LegacyDeviceModel>();

        synchronized (m_deviceList)
        {
            // Duplicates inside the input list are caught as well: once the first copy is put into
            // m_deviceModelHash, later copies with the same DeviceModel fail the check and are
            // skipped.
            for (LegacyDeviceModel legacyDeviceModel : newDeviceModelsList)
            {
                // Skip devices already added
                if (!m_deviceModelHash.containsKey(legacyDeviceModel.getDeviceModel()))
                {
                    m_deviceList.add(legacyDeviceModel);
                    m_deviceModelHash.put(legacyDeviceModel.getDeviceModel(), legacyDeviceModel);
                    m_deviceIDHash.put(legacyDeviceModel.getDeviceID(), legacyDeviceModel);
                    m_deviceMCDHash.put(legacyDeviceModel.getDeviceModel().getMCD(), legacyDeviceModel);

                    // Each accepted device gets its own listener registration, so the whole batch
                    // is wired up before the single event below fires.
                    DeviceAccessContext.getDefaultContext().getDeviceManager().addDeviceStateListener(
                            legacyDeviceModel.getDeviceModel(), this);

                    returnList.add(legacyDeviceModel);
                    addedDevices = true;
                }
            }

        }

        if (addedDevices)
        {
            // The size is refreshed once for the whole batch rather than per device.
            m_deviceListSize = m_deviceList.size();

            if (m_autoSortDeviceList)
            {
                this.sort();
            }

            // Unlike ADD_DEVICE, the new value is an array of only the devices added by this call,
            // and it is sent after any sort.
            propertyChangeSupport.firePropertyChange(new PropertyChangeEvent(this, s_ADD_DEVICES, m_deviceList,
                returnList.toArray(new LegacyDeviceModel[returnList.size()]))); // Old, new values
            return returnList;
        }

        // Returns null rather than an empty list when every input was already tracked or the input
        // was empty.
        return null;
    }

    /**
     * The raw List must hold only DeviceModel instances; any other element makes the cast below
     * throw ClassCastException.
     */
    public List<LegacyDeviceModel> addDeviceIFs(List newDeviceIFsList)
    {
        ArrayList<LegacyDeviceModel> tempDeviceModelList = new ArrayList<LegacyDeviceModel>();

        for (Iterator iter = newDeviceIFsList.iterator(); iter.hasNext();)
        {
            DeviceModel deviceModel = (DeviceModel) iter.next();

            // Skip devices already added
            if (!m_deviceModelHash.containsKey(deviceModel))
            {
                // The pre-check only avoids building wrappers for tracked devices; addDevices
                // checks again and also drops repeats within the input.
                tempDeviceModelList.add(new LegacyDeviceModel(m_mainFrame, deviceModel));
            }
        }

        // Result follows addDevices: the accepted wrappers, or null if none was new.
        return this.addDevices(tempDeviceModelList);
    }

    public List<LegacyDeviceModel> addDevices(LegacyDeviceModel[] newDeviceModels)
    {
        boolean addedDevices = false;
        ArrayList<LegacyDeviceModel> returnList = new ArrayList<LegacyDeviceModel>();

        synchronized (m_deviceList)
        {
            // Walks the array from last to first, so accepted devices are appended in reverse. For
            // example, {A, B, C} on an empty tracker gives the list order C, B, A, and returnList
            // holds C, B, A.
            for (int cntr = newDeviceModels.length; --cntr >= 0;)
            {
                // Skip devices already added
                if (!m_deviceModelHash.containsKey(newDeviceModels[cntr].getDeviceModel()))
                {
                    // Same bookkeeping as the List overload: list, three maps and listener
                    // registration for each accepted wrapper.
                    m_deviceList.add(newDeviceModels[cntr]);
                    m_deviceModelHash.put(newDeviceModels[cntr].getDeviceModel(), newDeviceModels[cntr]);
                    m_deviceIDHash.put(newDeviceModels[cntr].getDeviceID(), newDeviceModels[cntr]);
                    m_deviceMCDHash.put(newDeviceModels[cntr].getDeviceModel().getMCD(), newDeviceModels[cntr]);

                    DeviceAccessContext.getDefaultContext().getDeviceManager().addDeviceStateListener(
                            newDeviceModels[cntr].getDeviceModel(), this);

                    returnList.add(newDeviceModels[cntr]);
                    addedDevices = true;
                }
            }

        }

        if (addedDevices)
        {
            m_deviceListSize = m_deviceList.size();

            if (m_autoSortDeviceList)
            {
                this.sort();
            }

            // One ADD_DEVICES event for the whole batch, with the new value listing the accepted
            // devices in the reversed order they were appended.
            propertyChangeSupport.firePropertyChange(new PropertyChangeEvent(this, s_ADD_DEVICES, m_deviceList,
                returnList.toArray(new LegacyDeviceModel[returnList.size()]))); // Old, new values

            return returnList;
        }

        // Null again signals that no device was new.
        return null;
    }

    public List<LegacyDeviceModel> addDevices(DeviceModel[] newDeviceModels)
    {
        ArrayList<LegacyDeviceModel> tempDeviceModels = new ArrayList<LegacyDeviceModel>();

        // Also walks backwards, so tempDeviceModels is reversed. The List overload then appends in
        // that order, and {A, B, C} becomes C, B, A in the tracker.
        for (int cntr = newDeviceModels.length; --cntr >= 0;)
        {
            // Skip devices already added
            if (!m_deviceModelHash.containsKey(newDeviceModels[cntr]))
            {
                tempDeviceModels.add(new LegacyDeviceModel(m_mainFrame, newDeviceModels[cntr]));
            }
        }

        // Duplicate filtering and the ADD_DEVICES event happen in the List overload.
        return this.addDevices(tempDeviceModels);
    }

    /**
     * Creates a new DeviceTracker holding the same devices as this DeviceTracker. The new tracker is not linked to
     * this one, so devices added, moved or removed here later are not reflected in it.
     *
     * @return the new DeviceTracker
     */
    public DeviceTracker clone(boolean autoSortDeviceList, boolean createPhoneOuterPanels)
    {
        // The copy uses the given auto-sort flag and starts from an empty list and no selection;
        // neither selection is copied.
        DeviceTracker newTracker = new DeviceTracker(m_mainFrame, autoSortDeviceList);

        // Walks the DeviceModel key set, so the copy's order follows HashMap iteration, not this
        // tracker's list order. Each device gets a new LegacyDeviceModel wrapper and a new
        // listener registration for the copy.
        for (DeviceModel devicemodel : m_deviceModelHash.keySet())
        {
            newTracker.addDevice(devicemodel);
        }

        return newTracker;
    }

    public boolean contains(DeviceModel deviceModel)
    {
        // Membership by DeviceModel through the hash map, while the overload below searches the
        // list with equals.
        return m_deviceModelHash.containsKey(deviceModel);
    }

    public boolean contains(LegacyDeviceModel legacyDeviceModel)
    {
        // Linear search of the list using LegacyDeviceModel.equals; a different wrapper for a
        // tracked DeviceModel counts only if equals says so.
        return m_deviceList.contains(legacyDeviceModel);
    }

    public boolean containsDeviceID(int deviceID)
    {
        // Looks up the ID map, which holds the wrapper most recently added under each ID.
        return m_deviceIDHash.containsKey(deviceID);
    }

    public void clearAttributes()
    {
        // Walks the live list, so it must not run while another call adds or removes devices.
        for (LegacyDeviceModel legacyDeviceModel : m_deviceList)
        {
            legacyDeviceModel.clearAttributes();
        }
    }

    /**
     * Replaces the tracker's whole contents with deviceModelList: every currently tracked device
     * is removed (cleaned up only if cleanup is true), then the given wrappers are added.
     * Listeners see REMOVE_DEVICES followed by ADD_DEVICES.
     */
    public List<LegacyDeviceModel> flashExclusive(List<LegacyDeviceModel> deviceModelList, boolean cleanup)
    {
        // Create lists to hold the DeviceIFs
        ArrayList<DeviceModel> currentDeviceIFList = new ArrayList<DeviceModel>();
        // Copy of the caller's list, so the later add does not iterate a list the caller might
        // change during the call.
        ArrayList<LegacyDeviceModel> copyDeviceModelList = new ArrayList<LegacyDeviceModel>();

        // Add the Current DeviceModels of this DeviceTracker into the List.
        currentDeviceIFList.addAll(m_deviceModelHash.keySet());

        // Add the DeviceModels into the new List to be added to the DeviceTracker and change the ScriptDevice if it is
        // already present
        copyDeviceModelList.addAll(deviceModelList);

        // Check to change the ScriptDevice for the member Models if it is already present -- if an existing model does
        // not have a ScriptDevice set, then the new passed-in DeviceModels will.
        for (LegacyDeviceModel legacyDeviceModel : deviceModelList)
        {
            // For devices present both before and after, the existing wrapper gets the incoming
            // wrapper's script device before the removal step below takes it out of the tracker.
            DeviceModel deviceModel = legacyDeviceModel.getDeviceModel();

            if (m_deviceModelHash.containsKey(deviceModel))
            {
                // getDevice(DeviceModel) reads the same map just tested, so this returns the
                // tracked wrapper.
                LegacyDeviceModel existingDeviceModel = this.getDevice(deviceModel);

                if (existingDeviceModel != null)
                {
                    existingDeviceModel.setScriptDevice(legacyDeviceModel.getScriptDevice());
                }
            }
        }

        // Remove the current LegacyDeviceModels from the DeviceTracker -- according to the 'cleanup' parameter, we will
        // either remove only the model elements or perform a full clean-up
        if (currentDeviceIFList.size() >= 0)
        {
            // Removes through the DeviceModel keys snapshotted earlier; cleanup false leaves the
            // removed wrappers untouched after they leave the tracker.
            this.removeDeviceIFs(currentDeviceIFList, cleanup);
        }

        // Add the DeviceModels copied into the new list above.
        if (copyDeviceModelList.size() >= 0)
        {
            // With the tracker now empty, every wrapper in the copied list is accepted except
            // repeats of the same DeviceModel, and the result is the added list or null when the
            // input was empty.
            return this.addDevices(copyDeviceModelList);
        }

        return null;
    }

    /**
     * Brings the tracker in line with deviceIFList by difference instead of a full reload, while
     * holding this tracker's monitor. For example, with A and B tracked and input [B, C], A is
     * removed, C is added, and B keeps its wrapper and any selection.
     */
    public synchronized List<LegacyDeviceModel> flashExclusiveDeviceIF(List<DeviceModel> deviceIFList, boolean cleanup)
    {
        // Create a copy of the DeviceIFs
        ArrayList<DeviceModel> copyDeviceIFHashKeys = new ArrayList<DeviceModel>();
        // Starts as the full input; devices already tracked are taken out below, leaving only the
        // ones to add.
        ArrayList<DeviceModel> copyDeviceIFList = new ArrayList<DeviceModel>();
        // Starts as every tracked DeviceModel; devices also in the input are taken out below,
        // leaving only the ones to remove.
        copyDeviceIFHashKeys.addAll(m_deviceModelHash.keySet());
        copyDeviceIFList.addAll(deviceIFList);

        // Iterate and remove DeviceIFs already present from the copied list of keys and DeviceIF list
        for (DeviceModel deviceModel : deviceIFList)
        {
            if (m_deviceModelHash.containsKey(deviceModel))
            {
                // ArrayList.remove(Object) drops only the first equal element on each call.
                copyDeviceIFList.remove(deviceModel);
                copyDeviceIFHashKeys.remove(deviceModel);
            }
        }

        // Only devices missing from the input are removed, cleaned up according to the cleanup
        // flag.
        if (copyDeviceIFHashKeys.size() > 0) this.removeDeviceIFs(copyDeviceIFHashKeys, cleanup);

        if (copyDeviceIFList.size() > 0)
        {
            // Result is the newly added wrappers, or null when nothing new was in the input;
            // devices kept from before are not in it.
            return this.addDeviceIFs(copyDeviceIFList);
        }

        return null;
    }

    public boolean getAutoSort()
    {
        return m_autoSortDeviceList;
    }

    public LegacyDeviceModel getDevice(int index)
    {
        // Checks the index against the cached size and returns null for any out-of-range index
        // instead of throwing.
        return (m_deviceListSize > 0 && index >= 0 && index < m_deviceListSize ? m_deviceList.get(index) : null);
    }

    public LegacyDeviceModel getDevice(DeviceModel deviceModel)
    {
        // Returns null when the DeviceModel is not tracked.
        return m_deviceModelHash.get(deviceModel);
    }

    public LegacyDeviceModel getDeviceByID(int deviceID)
    {
        // Returns null for an unknown ID.
        return m_deviceIDHash.get(deviceID);
    }

    public LegacyDeviceModel getDeviceByMCD(int deviceMCD)
    {
        // Returns null for an unknown MCD.
        return m_deviceMCDHash.get(deviceMCD);
    }

    public List<LegacyDeviceModel> getDeviceList()
    {
        // Returns the backing list itself, not a copy; the maps and the cached size are kept in
        // step only by this class's own add and remove methods.
        return m_deviceList;
    }

    public int getDeviceListSize()
    {
        return m_deviceListSize;
    }

    public Set<DeviceModel> getDeviceModelsSet()
    {
        // A live key-set view of the map, so it changes as devices are added or removed.
        return m_deviceModelHash.keySet();
    }

    public Set<Integer> getDeviceIDSet()
    {
        // Also a live key-set view; it holds one entry per ID, however many devices share that ID.
        return m_deviceIDHash.keySet();
    }

    public LegacyDeviceModel getSelectedDevice()
    {
        return m_selectedDeviceModel;
    }

    public List<LegacyDeviceModel> getSelectedDevices()
    {
        // Returns the backing selection list, which setSelectedDevices and the removal methods
        // change in place.
        return m_selectedDeviceModels;
    }

    public boolean moveDevice(int fromIndex, int toIndex)
    {
        // Moving a device onto its own index succeeds with no event.
        if (fromIndex == toIndex)
        {
            return true;
        }

        // Both indexes are checked against the cached size, so each must name an existing slot.
        if (fromIndex < 0 || fromIndex >= m_deviceListSize || toIndex < 0 || toIndex >= m_deviceListSize)
        {
            return false;
        }

        // toIndex counts positions after the removal. For example, in [A, B, C, D], moveDevice(0,
        // 2) removes A to give [B, C, D], then inserts it at 2, giving [B, C, A, D].
        LegacyDeviceModel fromDevice = m_deviceList.remove(fromIndex);

        if (fromDevice != null)
        {
            m_deviceList.add(toIndex, fromDevice);
            // The size is unchanged, and no auto-sort runs here, so the moved order stands even
            // when auto-sort is on.
            propertyChangeSupport.firePropertyChange(s_MOVE_DEVICE, m_deviceList, fromDevice); // Old, new values

            return true;
        }

        return false;
    }

    public void removeAllDevices()
    {
        // Defaults to cleaning up every removed wrapper.
        this.removeAllDevices(true);
    }

    public void removeAllDevices(boolean cleanup)
    {
        // Clean-up the internal properties of the LegacyDeviceModels
        m_deviceModelHash.clear();
        // All three maps are cleared before the wrappers are cleaned up or the list is emptied, so
        // a lookup made during cleanup finds nothing.
        m_deviceIDHash.clear();
        m_deviceMCDHash.clear();

        ArrayList<LegacyDeviceModel> tempDeviceModels = new ArrayList<LegacyDeviceModel>();
        // Snapshot of every device in the tracker; it becomes the event's old value once the live
        // list is cleared.
        tempDeviceModels.addAll(m_deviceList);

        if (cleanup)
        {
            for (LegacyDeviceModel legacyDeviceModel : m_deviceList)
            {
                // Runs before the list is cleared, while each wrapper can still be reached.
                legacyDeviceModel.cleanup();
            }
        }

        m_deviceList.clear();
        m_deviceListSize = 0;

        // The old value is a list and the new value an empty array, so the two never compare equal
        // and the event fires even on an empty tracker.
        propertyChangeSupport.firePropertyChange(s_REMOVE_DEVICES, tempDeviceModels,
            m_deviceList.toArray(new LegacyDeviceModel[m_deviceList.size()])); // Old, new values

        // Selection events fire only after REMOVE_DEVICES, and only when there was a selection to
        // clear.
        if (m_selectedDeviceModel != null)
        {
            LegacyDeviceModel oldSelectedDeviceModel = m_selectedDeviceModel;
            m_selectedDeviceModel = null;

            propertyChangeSupport.firePropertyChange(s_SELECT_DEVICE, oldSelectedDeviceModel, m_selectedDeviceModel);
        }

        if (m_selectedDeviceModels.size() > 0)
        {
            // Reuses the snapshot list for the old multi-selection, since its device snapshot has
            // already been sent.
            tempDeviceModels.clear();
            tempDeviceModels.addAll(m_selectedDeviceModels);
            m_selectedDeviceModels.clear();

            propertyChangeSupport.firePropertyChange(s_SELECT_MULT_DEVICES, tempDeviceModels, m_selectedDeviceModels);
        }
    }

    public boolean removeDevice(LegacyDeviceModel legacyDeviceModel)
    {
        // Looks up the tracked wrapper for this device, which may be a different instance from the
        // one passed in.
        LegacyDeviceModel removedDeviceModel = m_deviceModelHash.get(legacyDeviceModel.getDeviceModel());
        // Removes by equals from the list, so result is false when the passed wrapper is not in
        // it.
        boolean result = m_deviceList.remove(legacyDeviceModel);
        // The map entries for this device are dropped whether or not the list removal succeeded.
        m_deviceModelHash.remove(legacyDeviceModel.getDeviceModel());
        m_deviceIDHash.remove(legacyDeviceModel.getDeviceID());
        m_deviceMCDHash.remove(legacyDeviceModel.getDeviceModel().getMCD());

        // If we actually removed the device from this tracker, then fire a removal property change notification.
        if (removedDeviceModel != null && result)
        {
            // Cleanup, re-sort and REMOVE_DEVICE run only when the device was both mapped and in
            // the list.
            removedDeviceModel.cleanup();
            m_deviceListSize = m_deviceList.size();

            if (m_autoSortDeviceList)
            {
                this.sort();
            }

            propertyChangeSupport.firePropertyChange(s_REMOVE_DEVICE, m_deviceList, removedDeviceModel); // Old, new values
        }

        // Compares by reference with the passed wrapper, and fires SELECT_DEVICE with null as the
        // new value.
        if (m_selectedDeviceModel == legacyDeviceModel)
        {
            LegacyDeviceModel oldSelectedDeviceModel = m_selectedDeviceModel;
            m_selectedDeviceModel = null;

            propertyChangeSupport.firePropertyChange(s_SELECT_DEVICE, oldSelectedDeviceModel, m_selectedDeviceModel);
        }

        if (m_selectedDeviceModels.contains(legacyDeviceModel))
        {
            ArrayList<LegacyDeviceModel> tempDeviceModels = new ArrayList<LegacyDeviceModel>();
            tempDeviceModels.addAll(m_selectedDeviceModels);
            // The old value is a snapshot taken before removal, so listeners can compare it with
            // the reduced live selection list.
            m_selectedDeviceModels.remove(legacyDeviceModel);

            propertyChangeSupport.firePropertyChange(s_SELECT_MULT_DEVICES, tempDeviceModels, m_selectedDeviceModels);
        }

        return result;
    }

    public boolean removeDeviceModel(DeviceModel deviceIF)
    {
        // Null when this DeviceModel is not tracked, in which case the list removal below finds
        // nothing.
        LegacyDeviceModel removedDeviceModel = m_deviceModelHash.get(deviceIF);
        boolean result = m_deviceList.remove(removedDeviceModel);
        m_deviceModelHash.remove(deviceIF);
        // The ID key comes from the DeviceModel here, while the add paths use the wrapper's
        // getDeviceID().
        m_deviceIDHash.remove(deviceIF.getDeviceID());
        m_deviceMCDHash.remove(deviceIF.getMCD());

        if (result)
        {
            // Here the wrapper is always cleaned up; the removeDeviceIFs methods can skip this
            // with cleanup false.
            removedDeviceModel.cleanup();
            m_deviceListSize = m_deviceList.size();

            if (m_autoSortDeviceList)
            {
                this.sort();
            }

            propertyChangeSupport.firePropertyChange(s_REMOVE_DEVICE, m_deviceList, removedDeviceModel); // Old, new values
        }

        // The selection checks compare against the tracked wrapper found in the map, not an
        // argument.
        if (m_selectedDeviceModel == removedDeviceModel)
        {
            LegacyDeviceModel oldSelectedDeviceModel = m_selectedDeviceModel;
            m_selectedDeviceModel = null;

            propertyChangeSupport.firePropertyChange(s_SELECT_DEVICE, oldSelectedDeviceModel, m_selectedDeviceModel);
        }

        if (m_selectedDeviceModels.contains(removedDeviceModel))
        {
            ArrayList<LegacyDeviceModel> tempDeviceModels = new ArrayList<LegacyDeviceModel>();
            tempDeviceModels.addAll(m_selectedDeviceModels);
            m_selectedDeviceModels.remove(removedDeviceModel);

            propertyChangeSupport.firePropertyChange(s_SELECT_MULT_DEVICES, tempDeviceModels, m_selectedDeviceModels);
        }

        return result;
    }

    public LegacyDeviceModel removeDevice(int index)
    {
        // Returns null for an empty tracker or an out-of-range index, based on the cached size.
        if (m_deviceListSize > 0 && index >= 0 && index < m_deviceListSize)
        {
            LegacyDeviceModel removedDeviceModel = m_deviceList.remove(index);

            if (removedDeviceModel != null)
            {
                // Unlike the other single removals, cleanup runs before the map entries are
                // removed.
                removedDeviceModel.cleanup();
                m_deviceModelHash.remove(removedDeviceModel.getDeviceModel());
                m_deviceIDHash.remove(removedDeviceModel.getDeviceID());
                m_deviceMCDHash.remove(removedDeviceModel.getDeviceModel().getMCD());
                m_deviceListSize = m_deviceList.size();

                if (m_autoSortDeviceList)
                {
                    this.sort();
                }

                // Fire property change event
                propertyChangeSupport.firePropertyChange(s_REMOVE_DEVICE, m_deviceList, removedDeviceModel); // Old, new values

                // Selection changes are checked only when a device was actually removed at that
                // index.
                if (m_selectedDeviceModel == removedDeviceModel)
                {
                    LegacyDeviceModel oldSelectedDeviceModel = m_selectedDeviceModel;
                    m_selectedDeviceModel = null;

                    propertyChangeSupport.firePropertyChange(s_SELECT_DEVICE, oldSelectedDeviceModel, m_selectedDeviceModel);
                }

                // If it was selected and its attached in the multiple selected device, remove it from the multiple selection
                if (m_selectedDeviceModels.contains(removedDeviceModel))
                {
                    ArrayList<LegacyDeviceModel> tempDeviceModels = new ArrayList<LegacyDeviceModel>();
                    tempDeviceModels.addAll(m_selectedDeviceModels);
                    m_selectedDeviceModels.remove(removedDeviceModel);

                    propertyChangeSupport.firePropertyChange(s_SELECT_MULT_DEVICES, tempDeviceModels,
                        m_selectedDeviceModels);
                }
            }

            return removedDeviceModel;
        }

        return null;
    }

    public void removeDevices(List removeDeviceModels)
    {
        // Each flag guards one event, so a batch fires at most one REMOVE_DEVICES, one
        // SELECT_DEVICE and one SELECT_MULT_DEVICES.
        boolean removedElements = false;
        boolean removedSelectedDevice = false;
        boolean removedMultDevices = false;
        LegacyDeviceModel removedDeviceModel;
        ArrayList<LegacyDeviceModel> removedDeviceModelList = new ArrayList<LegacyDeviceModel>();
        LegacyDeviceModel oldSelectedDeviceModel = null;
        ArrayList<LegacyDeviceModel> tempDeviceModels = new ArrayList<LegacyDeviceModel>();
        // Snapshot of the multi-selection taken before any removal, used as that event's old
        // value.
        tempDeviceModels.addAll(m_selectedDeviceModels);

        for (Iterator iter = removeDeviceModels.iterator(); iter.hasNext();)
        {
            // The raw list must hold LegacyDeviceModel instances, and null entries are skipped.
            removedDeviceModel = (LegacyDeviceModel) iter.next();

            if (removedDeviceModel != null)
            {
                // Cleanup, event collection and selection updates apply only to wrappers actually
                // found in the list by equals.
                if (m_deviceList.remove(removedDeviceModel))
                {
                    removedDeviceModel.cleanup();
                    removedDeviceModelList.add(removedDeviceModel);
                    removedElements = true;

                    if (m_selectedDeviceModel == removedDeviceModel)
                    {
                        oldSelectedDeviceModel = m_selectedDeviceModel;
                        m_selectedDeviceModel = null;
                        removedSelectedDevice = true;
                    }

                    if (m_selectedDeviceModels.contains(removedDeviceModel))
                    {
                        m_selectedDeviceModels.remove(removedDeviceModel);
                        removedMultDevices = true;
                    }
                }

                // Map entries are removed under the element's keys even when it was not in the
                // list.
                m_deviceModelHash.remove(removedDeviceModel.getDeviceModel());

                // Use java.lang.Integer to remove by correct Hash reference
                m_deviceIDHash.remove(new Integer(removedDeviceModel.getDeviceID()));
                m_deviceMCDHash.remove(removedDeviceModel.getDeviceModel().getMCD());
            }
        }

        if (removedElements)
        {
            m_deviceListSize = m_deviceList.size();

            if (m_autoSortDeviceList)
            {
                this.sort();
            }

            // The old value is the list of removed devices and the new value the remaining devices
            // as an array, sent after any sort.
            propertyChangeSupport.firePropertyChange(s_REMOVE_DEVICES, removedDeviceModelList,
                m_deviceList.toArray(new LegacyDeviceModel[m_deviceList.size()])); // Old, new
        }

        // If several removed devices were selected in turn, oldSelectedDeviceModel holds the last
        // one cleared, which is the one that was actually selected.
        if (removedSelectedDevice)
        {
            propertyChangeSupport.firePropertyChange(s_SELECT_DEVICE, oldSelectedDeviceModel, m_selectedDeviceModel);
        }

        if (removedMultDevices)
        {
            propertyChangeSupport.firePropertyChange(s_SELECT_MULT_DEVICES, tempDeviceModels, m_selectedDeviceModels);
        }
    }

    public boolean removeDeviceByID(int id)
    {
        // Resolves the ID to the wrapper most recently added under it, then uses the wrapper
        // overload of removeDevice.
        LegacyDeviceModel legacyDeviceModel = m_deviceIDHash.get(id);

        if (legacyDeviceModel == null)
        {
            return true;
        }

        return this.removeDevice(legacyDeviceModel);
    }

    public void removeDeviceIFs(List removeDeviceIFs, boolean cleanup)
    {
        boolean removedElements = false;
        boolean removedSelectedDevice = false;
        boolean removedMultDevices = false;
        LegacyDeviceModel removedDeviceModel;
        ArrayList<LegacyDeviceModel> tempDeviceModels = new ArrayList<LegacyDeviceModel>();
        ArrayList<LegacyDeviceModel> tempDeviceModels2 = new ArrayList<LegacyDeviceModel>();
        LegacyDeviceModel oldSelectedDeviceModel = null;
        // Snapshot of the multi-selection for the SELECT_MULT_DEVICES old value.
        tempDeviceModels2.addAll(m_selectedDeviceModels);

        // Lookup and use the internal DeviceModel reference
        DeviceModel removedDevice;

        for (Iterator iter = removeDeviceIFs.iterator(); iter.hasNext();)
        {
            removedDevice = (DeviceModel) iter.next();
            // Works from DeviceModels, finding each tracked wrapper through the map; untracked
            // entries skip the list and selection work.
            removedDeviceModel = m_deviceModelHash.get(removedDevice);

            if (removedDeviceModel != null)
            {
                if (m_deviceList.remove(removedDeviceModel))
                {
                    // With cleanup false, the wrapper leaves the tracker unchanged, as
                    // flashExclusive and flashExclusiveDeviceIF can request.
                    if (cleanup)
                    {
                        removedDeviceModel.cleanup();
                    }

                    tempDeviceModels.add(removedDeviceModel);
                    removedElements = true;

                    if (m_selectedDeviceModel == removedDeviceModel)
                    {
                        // Save old selected device model
                        oldSelectedDeviceModel = m_selectedDeviceModel;
                        m_selectedDeviceModel = null;
                        removedSelectedDevice = true;
                    }

                    if (m_selectedDeviceModels.contains(removedDeviceModel))
                    {
                        m_selectedDeviceModels.remove(removedDeviceModel);
                        removedMultDevices = true;
                    }
                }
            }

            // Removes the map entries for every listed DeviceModel, tracked or not.
            m_deviceModelHash.remove(removedDevice);

            // Use java.lang.Integer to remove by correct Hash reference
            m_deviceIDHash.remove(new Integer(removedDevice.getDevice().getID()));
            m_deviceMCDHash.remove(removedDevice.getMCD());
        }

        // The size is refreshed and the list re-sorted only when at least one wrapper left the
        // list.
        if (removedElements)
        {
            m_deviceListSize = m_deviceList.size();

            if (m_autoSortDeviceList)
            {
                this.sort();
            }
            // Like every batch removal, this event carries the removed devices as the old value and
            // the remaining devices as the new value.
            propertyChangeSupport.firePropertyChange(s_REMOVE_DEVICES, tempDeviceModels,
                m_deviceList.toArray(new LegacyDeviceModel[m_deviceList.size()])); // Old, new values
        }

        if (removedSelectedDevice)
        {
            propertyChangeSupport.firePropertyChange(s_SELECT_DEVICE, oldSelectedDeviceModel, m_selectedDeviceModel);
        }

        if (removedMultDevices)
        {
            // The old value is the snapshot from before the loop, and the new value the reduced
            // live selection list.
            propertyChangeSupport.firePropertyChange(s_SELECT_MULT_DEVICES, tempDeviceModels2, m_selectedDeviceModels);
        }
    }

    public void removeDevices(LegacyDeviceModel[] removeDeviceModels)
    {
        boolean removedElements = false;
        boolean removedSelectedDevice = false;
        boolean removedMultDevices = false;
        LegacyDeviceModel removedDeviceModel;
        ArrayList<LegacyDeviceModel> tempDeviceModels = new ArrayList<LegacyDeviceModel>();
        ArrayList<LegacyDeviceModel> tempDeviceModels2 = new ArrayList<LegacyDeviceModel>();
        LegacyDeviceModel oldSelectedDeviceModel = null;
        // Snapshot of the multi-selection before the loop, for the SELECT_MULT_DEVICES old value.
        tempDeviceModels2.addAll(m_selectedDeviceModels);

        // Iterates last to first, so the removed list in the event is in reverse array order.
        for (int cntr = removeDeviceModels.length; --cntr >= 0;)
        {
            // Matches by DeviceModel, so any wrapper for a tracked device removes the tracked
            // wrapper, even if it is a different instance.
            removedDeviceModel = m_deviceModelHash.get(removeDeviceModels[cntr].getDeviceModel());

            if (removedDeviceModel != null)
            {
                if (m_deviceList.remove(removedDeviceModel))
                {
                    // Cleanup is not optional in this overload, unlike removeDeviceIFs.
                    removedDeviceModel.cleanup();
                    tempDeviceModels.add(removedDeviceModel);
                    removedElements = true;

                    if (m_selectedDeviceModel == removedDeviceModel)
                    {
                        // Save old selected device model
                        oldSelectedDeviceModel = m_selectedDeviceModel;
                        m_selectedDeviceModel = null;
                        removedSelectedDevice = true;
                    }

                    if (m_selectedDeviceModels.contains(removedDeviceModel))
                    {
                        m_selectedDeviceModels.remove(removedDeviceModel);
                        removedMultDevices = true;
                    }
                }
            }

            // Keys come from the passed wrapper, so its map entries are removed even when nothing
            // was tracked for it.
            m_deviceModelHash.remove(removeDeviceModels[cntr].getDeviceModel());

            // Use java.lang.Integer to remove by correct Hash reference
            m_deviceIDHash.remove(new Integer(removeDeviceModels[cntr].getDeviceID()));
            m_deviceMCDHash.remove(removeDeviceModels[cntr].getDeviceModel().getMCD());
        }

        if (removedElements)
        {
            m_deviceListSize = m_deviceList.size();

            if (m_autoSortDeviceList)
            {
                this.sort();
            }

            // Same old and new value layout as the other batch removals.
            propertyChangeSupport.firePropertyChange(s_REMOVE_DEVICES, tempDeviceModels,
                m_deviceList.toArray(new LegacyDeviceModel[m_deviceList.size()]));
        }

        if (removedSelectedDevice)
        {
            propertyChangeSupport.firePropertyChange(s_SELECT_DEVICE, oldSelectedDeviceModel, m_selectedDeviceModel);
        }

        if (removedMultDevices)
        {
            propertyChangeSupport.firePropertyChange(s_SELECT_MULT_DEVICES, tempDeviceModels2, m_selectedDeviceModels);
        }
    }

    public void removeDeviceIFs(DeviceModel[] removeDeviceIFs, boolean cleanup)
    {
        boolean removedElements = false;
        boolean removedSelectedDevice = false;
        boolean removedMultDevices = false;
        LegacyDeviceModel removedDeviceModel;
        ArrayList<LegacyDeviceModel> tempDeviceModels = new ArrayList<LegacyDeviceModel>();
        ArrayList<LegacyDeviceModel> tempDeviceModels2 = new ArrayList<LegacyDeviceModel>();
        LegacyDeviceModel oldSelectedDeviceModel = null;
        // Snapshot of the multi-selection before any removal.
        tempDeviceModels2.addAll(m_selectedDeviceModels);

        // Reverse iteration, as in the other array overloads.
        for (int cntr = removeDeviceIFs.length; --cntr >= 0;)
        {
            // Looks up by DeviceModel; an untracked entry leaves the list and selection alone.
            removedDeviceModel = m_deviceModelHash.get(removeDeviceIFs[cntr]);

            if (removedDeviceModel != null)
            {
                if (m_deviceList.remove(removedDeviceModel))
                {
                    // cleanup decides whether removed wrappers are cleaned up.
                    if (cleanup)
                    {
                        removedDeviceModel.cleanup();
                    }

                    tempDeviceModels.add(removedDeviceModel);
                    removedElements = true;

                    if (m_selectedDeviceModel == removedDeviceModel)
                    {
                        // Save old selected device model
                        oldSelectedDeviceModel = m_selectedDeviceModel;
                        m_selectedDeviceModel = null;
                        removedSelectedDevice = true;
                    }

                    if (m_selectedDeviceModels.contains(removedDeviceModel))
                    {
                        m_selectedDeviceModels.remove(removedDeviceModel);
                        removedMultDevices = true;
                    }
                }
            }

            // Map entries for the DeviceModel are removed whether or not it was tracked.
            m_deviceModelHash.remove(removeDeviceIFs[cntr]);

            // Use java.lang.Integer to remove by correct Hash reference
            m_deviceIDHash.remove(new Integer(removeDeviceIFs[cntr].getDevice().getID()));
            m_deviceMCDHash.remove(removeDeviceIFs[cntr].getMCD());
        }

        if (removedElements)
        {
            m_deviceListSize = m_deviceList.size();

            if (m_autoSortDeviceList)
            {
                this.sort();
            }

            // Fires once for the batch, after the optional sort.
            propertyChangeSupport.firePropertyChange(s_REMOVE_DEVICES, tempDeviceModels,
                m_deviceList.toArray(new LegacyDeviceModel[m_deviceList.size()])); // Old, new values
        }

        if (removedSelectedDevice)
        {
            propertyChangeSupport.firePropertyChange(s_SELECT_DEVICE, oldSelectedDeviceModel, m_selectedDeviceModel);
        }

        if (removedMultDevices)
        {
            propertyChangeSupport.firePropertyChange(s_SELECT_MULT_DEVICES, tempDeviceModels2, m_selectedDeviceModels);
        }
    }

    public void removeDeviceTracker(DeviceTracker deviceTracker)
    {
        // Passes the other tracker's live list, and matches each of its wrappers against this list
        // by equals.
        this.removeDevices(deviceTracker.getDeviceList());
    }

    public void setAutoSort(boolean autoSortDeviceList)
    {
        // Affects only later adds and removals; the current order is left as is until sort() is
        // called.
        m_autoSortDeviceList = autoSortDeviceList;
    }

    public void setSelectedDevice(LegacyDeviceModel selectedDeviceModel)
    {
        // An untracked argument, including null, clears the selection instead of being stored.
        if (m_deviceList.contains(selectedDeviceModel))
        {
            LegacyDeviceModel oldDeviceModel = m_selectedDeviceModel;
            m_selectedDeviceModel = selectedDeviceModel;

            // Selecting the device that is already selected sends equal old and new values, so
            // PropertyChangeSupport fires no event.
            propertyChangeSupport.firePropertyChange(s_SELECT_DEVICE, oldDeviceModel, selectedDeviceModel);
        }
        else
        {
            LegacyDeviceModel oldDeviceModel = m_selectedDeviceModel;
            m_selectedDeviceModel = null;

            // With nothing selected before, old and new are both null, and PropertyChangeSupport
            // still delivers the event.
            propertyChangeSupport.firePropertyChange(s_SELECT_DEVICE, oldDeviceModel, null);
        }
    }

    public void setSelectedDevices(List<LegacyDeviceModel> selectedDeviceModels)
    {
        // A null list leaves the multi-selection unchanged with no event.
        if (selectedDeviceModels == null)
        {
            return;
        }

        // All or nothing: if any device is not tracked, the selection is unchanged and no event
        // fires, while an empty list passes and clears the selection.
        if (m_deviceList.containsAll(selectedDeviceModels))
        {
            ArrayList<LegacyDeviceModel> tempDeviceModels = new ArrayList<LegacyDeviceModel>();
            tempDeviceModels.addAll(m_selectedDeviceModels);
            m_selectedDeviceModels.clear();
            // Copies the caller's elements, so later changes to the caller's list do not affect
            // the stored selection.
            m_selectedDeviceModels.addAll(selectedDeviceModels);

            // The new value is the caller's list, and when it has the same contents as the old
            // selection, ArrayList.equals matches and no event fires.
            propertyChangeSupport.firePropertyChange(s_SELECT_MULT_DEVICES, tempDeviceModels, selectedDeviceModels);
        }
    }

    public void sort()
    {
        synchronized (m_deviceList)
        {
            // Sorts in place under the list monitor and fires no event; listeners that care about
            // order learn of it only through the add or remove event that came before.
            Collections.sort(m_deviceList, s_DEVICE_COMPARATOR);
        }
    }

    public boolean swapDevice(int deviceIndex1, int deviceIndex2)
    {
        // Unlike moveDevice, swapping an index with itself returns false.
        if (deviceIndex1 == deviceIndex2)
        {
            return false;
        }

        if (deviceIndex1 < 0 || deviceIndex1 >= m_deviceListSize || deviceIndex2 < 0 || deviceIndex2 >= m_deviceListSize)
        {
            return false;
        }

        Collections.swap(m_deviceList, deviceIndex1, deviceIndex2);
        // Indexes are boxed for the event; since they differ, old and new never compare equal and
        // the event always fires.
        propertyChangeSupport.firePropertyChange(s_SWAP_DEVICES, new Integer(deviceIndex1), new Integer(deviceIndex2));

        return true;
    }

    public boolean swapDevice(LegacyDeviceModel deviceModel1, LegacyDeviceModel deviceModel2)
    {
        if (deviceModel1 == deviceModel2)
        {
            return false;
        }

        // Fails only when neither wrapper is present. If just one is, indexOf gives -1 for the
        // other, and the index overload rejects it.
        if (!m_deviceList.contains(deviceModel1) && !m_deviceList.contains(deviceModel2))
        {
            return false;
        }

        // indexOf uses equals and returns the first matching position.
        return this.swapDevice(m_deviceList.indexOf(deviceModel1), m_deviceList.indexOf(deviceModel2));
    }

    public boolean swapDevice(DeviceModel deviceIF1, DeviceModel deviceIF2)
    {
        if (deviceIF1 == deviceIF2)
        {
            return false;
        }

        // Like the wrapper overload, this fails here only when neither device is tracked. An
        // untracked one maps to a null wrapper, whose index is -1 unless the list holds null, and
        // the index overload rejects -1.
        if (!m_deviceModelHash.containsKey(deviceIF1) && !m_deviceModelHash.containsKey(deviceIF2))
        {
            return false;
        }

        int index1 = m_deviceList.indexOf(m_deviceModelHash.get(deviceIF1));
        int index2 = m_deviceList.indexOf(m_deviceModelHash.get(deviceIF2));

        return this.swapDevice(index1, index2);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // A general registration receives every event name, including DEVICEMODEL_CHANGE_LOCK.
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener, String property)
    {
        // A named registration receives only events with that name; registering the same listener
        // generally and by name delivers each matching event twice.
        propertyChangeSupport.addPropertyChangeListener(property, listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener, String[] properties)
    {
        // Registers the listener once for each name, in reverse array order.
        for (int cntr = properties.length; --cntr >= 0;)
        {
            propertyChangeSupport.addPropertyChangeListener(properties[cntr], listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        // Removes only a general registration; listeners added by name need the named overloads.
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener, String property)
    {
        // Must use the same name the listener was registered under.
        propertyChangeSupport.removePropertyChangeListener(property, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener, String[] properties)
    {
        for (int cntr = properties.length; --cntr >= 0;)
        {
            propertyChangeSupport.removePropertyChangeListener(properties[cntr], listener);
        }
    }

    /**
     * Only deviceLockStatusChanged passes anything on; this and the other empty callbacks leave
     * the tracker and its listeners untouched.
     */
    @Override
    public void deviceAdded(DeviceModel device)
    {
    }

    @Override
    public void deviceHidden(DeviceModel device)
    {
    }

    @Override
    public void deviceUpdated(DeviceModel device)
    {
    }

    @Override
    public void deviceLoaded(DeviceModel device)
    {
    }

    @Override
    public void deviceDescriptorLoaded(DeviceModel device)
    {
    }

    @Override
    public void deviceLockStatusChanged(DeviceModel device, DeviceLockState lockState)
    {
        // The old value is the negation of the new one, so the two never compare equal and
        // PropertyChangeSupport always delivers the event. The device's own model is told first,
        // so its DEVICEMODEL_CHANGE_LOCK and state events name the device.
        final boolean primaryLock = lockState.isLocked;
        // For an untracked device, no wrapper is updated, but the tracker-level event below still
        // fires.
        LegacyDeviceModel legacyDeviceModel = m_deviceModelHash.get(device);
        if (legacyDeviceModel != null)
        {
            // Passes through the lock flags from lockState and re-sends the wrapper's current
            // recording flag unchanged.
            legacyDeviceModel.eventDeviceLockUpdate(device.getDeviceIF(), primaryLock, lockState.isTestLocked,
                lockState.isMonitorLocked, lockState.isWaiting, legacyDeviceModel.getRecording());
        }

        // Notify Property Change
        propertyChangeSupport.firePropertyChange("DEVICEMODEL_CHANGE_LOCK", !primaryLock, primaryLock);
    }

    /**
     * Hardware status changes are received but not acted on.
     */
    @Override
    public void deviceHardwareStatusChanged(DeviceModel device, DeviceHardwareState hardwareState)
    {
    }

    /**
     * Connection status changes are received but not acted on.
     */
    @Override
    public void deviceConnectionStatusChanged(DeviceModel device,
            DeviceModelManager.DeviceConnectionState connectionState)
    {
    }

    /**
     * Data updates are received but not acted on.
     */
    @Override
    public void deviceDataUpdated(DeviceModel device, DeviceDataUpdate deviceDataUpdate)
    {
    }
}
