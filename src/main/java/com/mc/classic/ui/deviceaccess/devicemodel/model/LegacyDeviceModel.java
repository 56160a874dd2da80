/*
 * Wraps a DeviceModel for the classic UI, caching its ID, slot, lock and closed state at
 * construction and registering itself with the shared GlobalDeviceModelSupport under that ID.
 * Device changes are rebroadcast to listeners as named property-change events keyed by the
 * s_CHANGE_* constants, and flip changes also go to FlipStateListeners. Phone panels are built
 * lazily per caller key and cached until removePhoneOuterPanel or cleanup releases them. Slot and
 * SIM changes are written to the ScriptDevice inside a DataAccess transaction before their event
 * fires. Accessors needing the full Device call ensureDeviceLoaded first.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.model;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.components.phone.PhoneOuterPanelAdapter;
import com.mc.classic.ui.components.popup.NotifyPopupMenu;
import com.mc.classic.ui.deviceaccess.devicemodel.globalsupport.GlobalDeviceModelSupport;
import com.mc.common.Log;
import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.FlipStateListener;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.actions.ShowDeviceInfo;
import com.mc.device.access.models.DeviceModel;
import com.mc.netobjects.DeviceUpdate;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Device;
import com.mc.obmodel.DeviceType;
import com.mc.obmodel.ScriptDevice;
import com.mc.obmodel.SimCard;
import com.mc.studio.MainFrame;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class LegacyDeviceModel implements IDeviceStatusEvent {

	/**
	 * Sentinel used for the slot index and the SIM card id when no ScriptDevice is attached.
	 */
	public final static int s_NO_DEVICE = -1;

	/**
	 * Property names passed to firePropertyChange; listeners subscribe to these exact strings
	 * through addPropertyChangeListener.
	 */
	public final static String s_CHANGE_LOCK = "DEVICEMODEL_CHANGE_LOCK";
	public final static String s_CHANGE_NAME = "DEVICEMODEL_CHANGE_NAME";
	public final static String s_CHANGE_RECORD = "DEVICEMODEL_CHANGE_RECORD";
	public final static String s_CHANGE_STATE = "DEVICEMODEL_STATE_UPDATE";
	public final static String s_CHANGE_SLOT = "DEVICEMODEL_CHANGE_SLOT";
	public final static String s_CHANGE_SIMCARD = "DEVICEMODEL_CHANGE_SIMCARD";
	public final static String s_CHANGE_DEVICELOCATION = "DEVICEMODEL_CHANGE_DEVICELOCATION";	
	public final static String s_DEVICE_CLOSED = "DEVICEMODEL_DEVICE_CLOSED";
	public final static String s_REPAINT = "DEVICEMODEL_REPAINT";


	// Internal Device attributes
	private Device m_device;
	/**
	 * Wrapped model; most getters delegate to it rather than to cached fields.
	 */
	private DeviceModel m_deviceModel;
	private ScriptDevice m_scriptDevice;
	private MainFrame m_mainFrame;

	/**
	 * When non-null this overrides the model's name in getDeviceName and toString.
	 */
	private String m_customDeviceName;
	/**
	 * Used by getSortName in place of the model name when non-null.
	 */
	private String m_sortDeviceName;
	private int m_deviceID;
	private int m_slotIndex = -1;
	private boolean m_deviceRecording;

	/**
	 * Primary lock as last reported to eventDeviceLockUpdate, which is separate from getLocked,
	 * which asks the model directly; volatile makes writes visible to other threads reading it.
	 */
	private volatile boolean m_deviceLocked;					// True if the device holds the primary lock
	private boolean m_deviceClosed;	

	/**
	 * Filled by setupMonitorDevices; setDeviceLocation indexes into this array using positions
	 * stored in m_monDevLocationMap.
	 */
	private Device[] monitorDevices;
	private Device seletedMonitorDevice;
	/**
	 * Maps an ensemble location ID to positions in monitorDevices, in array order.
	 */
	private HashMap<String, ArrayList<Integer>> m_monDevLocationMap = new HashMap<String, ArrayList<Integer>>();

	/**
	 * Panel cache keyed by the caller's map key; entries stay until removed or cleanup runs.
	 */
	private HashMap <String, PhoneOuterPanelAdapter> m_phoneOuterPanels;

	private GlobalDeviceModelSupport m_globalDeviceModelSupport;
	/**
	 * PropertyChangeSupport skips an event whose old and new values are equal and non-null, so
	 * null/null events always fire.
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	//*************Flip State ******************/
	private Set<FlipStateListener> m_flipStateListeners = new HashSet<FlipStateListener>();
	//*************Flip State ******************/	

	private SimCard m_selectedSimcard;
	/**
	 * Copied into each panel when it is created; changing it later does not update panels already
	 * cached.
	 */
	private int customerPackageInstanceId = 0;
	public LegacyDeviceModel(MainFrame mainFrame, DeviceModel deviceIF) {
		this(mainFrame, deviceIF, null);
	}

	public LegacyDeviceModel(MainFrame mainFrame, DeviceModel deviceIF, ScriptDevice scriptDevice) {
		this(mainFrame, deviceIF, scriptDevice, null);
	}

	public LegacyDeviceModel(MainFrame mainFrame, DeviceModel deviceModel, ScriptDevice scriptDevice,
			String deviceLocation) {
		m_mainFrame = mainFrame;
		m_deviceModel = deviceModel;
		m_scriptDevice = scriptDevice;

		// ID is cached once; getDeviceID never asks the model again.
		m_deviceID = m_deviceModel.getDeviceID();

		// Without a ScriptDevice the slot starts as s_NO_DEVICE.
		m_slotIndex = m_scriptDevice != null ? m_scriptDevice.getSlotNum()  : s_NO_DEVICE;

		m_globalDeviceModelSupport = ClassicUICommons.getInstance().getGlobalDeviceModelSupport();

		// Any orientation other than OPEN counts as closed.
		m_deviceClosed = deviceModel.getHardwareState().orientation != Orientation.OPEN;

		m_phoneOuterPanels = new HashMap<String, PhoneOuterPanelAdapter>();
		m_deviceLocked = m_deviceModel.getDeviceLockState().isLocked;

		m_globalDeviceModelSupport.addDeviceModel(deviceModel.getDeviceID(),this);
		// Order matters: the array must exist before the map is built from it, and
		// setDeviceLocation reads both.
		setupMonitorDevices();
		setupMonitorDeviceMap();
		setDeviceLocation(deviceLocation);

	}

	/**
	 * Groups monitor-device positions by location; for devices at locations A, B, A the map
	 * becomes {A:[0,2], B:[1]}. A null array clears the map instead.
	 */
	private void setupMonitorDeviceMap() {
		if (monitorDevices != null) {
			for (int i = 0; i < monitorDevices.length; i++) {
				Device monDev = monitorDevices[i];
				
				String devLocation = monDev.getEnsemble().getLocationID();
				ArrayList<Integer> devLocationList = m_monDevLocationMap.get(devLocation);
				if (devLocationList != null ) {
					devLocationList.add(i);
				}
				else {
					devLocationList = new ArrayList<Integer>();
					devLocationList.add(i);
					m_monDevLocationMap.put(devLocation, devLocationList);
				}
			}
		}
		else {
			m_monDevLocationMap.clear();
		}
	}

	private void setupMonitorDevices() {
		List<Device> devList = new ArrayList<Device>();

		// The list is empty here, so monitorDevices becomes a zero-length array and the location
		// map stays empty.
		monitorDevices = devList.toArray(new Device[0]);
	}

	public Device[] getAvailableMonitorDevices() {
		// Returns the internal array itself, so callers see the same instance the model indexes.
		return monitorDevices;
	}

	public HashMap<String, ArrayList<Integer>> getMonitorDevicesMap() {
		return m_monDevLocationMap;
	}

	/**
	 * Calls phoneCleanup on every cached panel and empties the cache, so a later
	 * createPhoneOuterPanel with any key builds a new panel.
	 */
	public void cleanup() {
		for (PhoneOuterPanelAdapter panel : m_phoneOuterPanels.values()) {
			panel.phoneCleanup();
		}
		m_phoneOuterPanels.clear();
	}

	/******************************
	 * Clear Attributes
	 ******************************/ 
	public void clearAttributes() {
		// Resets only the field; no event fires and the ScriptDevice slot is left unchanged.
		m_slotIndex = s_NO_DEVICE;
	}

	/******************************
	 * Clear Script Device
	 ******************************/ 
	public void clearScriptDevice() {
		// The slot index is kept, so getSlotIndex can still report the old script device's slot.
		m_scriptDevice = null;
	}

	/********************************
	 * This method Creates a customized PhoneOuterPanel
	 * @param 
	 * String to key off
	 * boolean flag to enabled the status panel on the sidebar
	 * The panel is added to the internal PhoneOuterPanel Map upon
	 * creat, the first request will create the instance and any later requests will
	 * retrun that instance.  Therfore the created panels MUST be cleans upon deviceModel
	 * shutdown.  There is a clean up method in this class that can be called should there be
	 * reason.  
	 ********************************/ 
	public PhoneOuterPanelAdapter createPhoneOuterPanel(String mapKey, boolean statusEnabled,
			boolean forMonitoring, boolean isForReal) {
		// statusEnabled is reused as the panel-select flag, and the panel is not a drop target.
		return createPhoneOuterPanel(mapKey, statusEnabled, statusEnabled, forMonitoring, isForReal, false);
	}

	public PhoneOuterPanelAdapter createPhoneOuterPanel(String mapKey, boolean statusEnabled,
			boolean forMonitoring, boolean isForReal, boolean isDropTarget) {
		return createPhoneOuterPanel(mapKey, statusEnabled, statusEnabled, forMonitoring, isForReal, isDropTarget);
	}

	public PhoneOuterPanelAdapter createPhoneOuterPanel(String mapKey, boolean statusEnabled, boolean panelSelectEnabeld,
			boolean forMonitoring, boolean isForReal, boolean isDropTarget) {


		// On a cache hit the existing panel is returned and every flag passed in is ignored.
		if(m_phoneOuterPanels.containsKey(mapKey)) return m_phoneOuterPanels.get(mapKey);

		PhoneOuterPanelAdapter phonePanel=new PhoneOuterPanelAdapter(m_mainFrame, m_deviceModel, statusEnabled, panelSelectEnabeld, forMonitoring, isForReal, isDropTarget);
		// The package ID is set before updateVisibleImage so the first image drawn can use it.
		phonePanel.setCustomerPackageInstanceID(customerPackageInstanceId);
		phonePanel.updateVisibleImage();
		m_phoneOuterPanels.put(mapKey, phonePanel);

		return phonePanel;
	}
	
	public PhoneOuterPanelAdapter createPhoneOuterScrollPanel(String mapKey, boolean statusEnabled,
			boolean isForReal) {
		// Same cache as createPhoneOuterPanel with forMonitoring and drop target off, so reusing a
		// key already cached returns that panel.
		return createPhoneOuterPanel(mapKey, statusEnabled, false, isForReal, false);
	}

	/******************************
	 * Returns TRUE is the device is closed, FALSE is it is open
	 * @return
	 ******************************/ 
	public boolean getDeviceClosed() {
		return m_deviceClosed;
	}

	/******************************
	 * Returns DeviceID
	 * @return Device's Unique ID
	 ******************************/ 
	public int getDeviceID() {
		return m_deviceID;
	}

	/******************************
	 * Returns Device's MCD number
	 ******************************/ 
	public int getMCD()
	{
		return m_deviceModel.getMCD();
	}
	public String getCarrierName() {
		return m_deviceModel.getCarrierName();
	}
	/******************************
	 * Returns
	 * @return the device
	 ******************************/ 
	public DeviceIF getDeviceIF() {
		// Loads the device through the default context before delegating.
		ensureDeviceLoaded();
		return m_deviceModel.getDeviceIF();
	}
	
	/******************************
	 * Returns Device's Name
	 * @return Device's name
	 ******************************/ 
	public String getDeviceName() {
		return m_customDeviceName != null ? m_customDeviceName : m_deviceModel.getDeviceName();
	}
	
	public String getSortName(){
		// With macros available the MCD is prefixed in parentheses: MCD 12, no sort name, model
		// name "X" gives "(12)X".
		if(StaticCustomerModel.isMacroAvailable()){
			StringBuffer s1 = new StringBuffer();
			s1.append("(");
			s1.append(getMCD());
			s1.append(")");
			s1.append(m_sortDeviceName != null ? m_sortDeviceName : m_deviceModel.getDeviceName());
			return s1.toString();

		}
		else
		{
			return m_sortDeviceName != null? m_sortDeviceName : m_deviceModel.getDeviceName();
		}
	}
	
	public void setSortName(String deviceName){
		m_sortDeviceName = deviceName;
	}

	public boolean getLocked() {
		// Asks the model, not the m_deviceLocked value kept by lock events.
		return m_deviceModel.isLocked();
	}

	public boolean getLockable() {
		return m_deviceModel.isLockable();
	}

	public boolean getWaitable() {
		return m_deviceModel.isWaitable();
	}

	public PhoneOuterPanelAdapter getPhoneOuterPanel(String mapKey) {
		// Returns null for an unknown key rather than creating a panel.
		return m_phoneOuterPanels.containsKey(mapKey)?m_phoneOuterPanels.get(mapKey):null;
	}
	
	public PhoneOuterPanelAdapter getPhoneOuterPanelAdapter(String mapKey) {
		return getPhoneOuterPanel(mapKey);
	}

	/******************************
	 * Returns TRUE is the device is recording, FALSE if it is not.
	 * @return Boolean purpose
	 ******************************/ 
	public boolean getRecording() {
		return m_deviceRecording;

	}

	/******************************
	 * Returns SlotIndex
	 * @return int index
	 ******************************/ 
	public  int getSlotIndex() {
		return m_slotIndex;
	}

	/******************************
	 * Gets the currently associated scriptDevice
	 * @return scriptDevice 
	 ******************************/ 
	public  ScriptDevice getScriptDevice() {
		return m_scriptDevice;
	}


	/********************************
	 *  This method removes and closes the PhoneOuterPanel if it exists within the map.
	 *  This is an alternative to using the internal clean up method.  Calling this method 
	 *  also allows the user to close a particular panel without sending clean up to the
	 *  others that might be in use.
	 ********************************/ 
	public PhoneOuterPanelAdapter removePhoneOuterPanel(String mapKey) {
		PhoneOuterPanelAdapter phonePanel =null;
		// Only cached keys are touched, so an unknown key returns null and no cleanup runs.
		if(m_phoneOuterPanels.containsKey(mapKey)){
			phonePanel = m_phoneOuterPanels.remove(mapKey);

			if (phonePanel != null) {
				// Panels under keys starting with DISCOVER_PHONEPANEL only have their LCD cleared;
				// all others are fully cleaned up. A null key takes the full cleanup path.
				if (mapKey != null && ( (mapKey.startsWith("DISCOVER_PHONEPANEL")) )) {
					phonePanel.clearLCDScreen();
				}
				else {
					phonePanel.phoneCleanup();
				}
			}
		}
		return phonePanel;
	}
	
	public PhoneOuterPanelAdapter removePhoneOuterScrollPanel(String mapKey) {
		// Returns null and leaves the panel cache untouched.
		return null;
	}

	public void repaint() {
		// Null old and new values make this fire on every call.
		propertyChangeSupport.firePropertyChange(s_REPAINT, null, null);
	}

	/******************************
	 * Set the device closed 
	 * @param boolean (true for closed)
	 * This method fires PropertyChange
	 ******************************/ 
	public void setDeviceClosed( boolean deviceClosed,int netOrientation){

		m_deviceClosed = deviceClosed;

		// Old value is null, so the event fires even when the state did not change.
		propertyChangeSupport.firePropertyChange(s_DEVICE_CLOSED, null, m_deviceClosed);

		//*************Flip State ******************/
		for (FlipStateListener l:m_flipStateListeners)
			l.handleFlipState(!m_deviceClosed);

		//*************Flip State ******************/
	}

	/******************************
	 * Sets the device name 
	 * @param new name for this phone
	 * This method fires PropertyChange
	 ******************************/ 
	public void setDeviceName(String deviceName) {

		String oldName=m_customDeviceName;
		m_customDeviceName=deviceName;

		// Fires only when the custom name actually changes; a null old name with a new name always
		// fires.
		propertyChangeSupport.firePropertyChange(s_CHANGE_NAME, oldName, this.m_customDeviceName);

	}

	public void setScriptDevice(ScriptDevice scriptDevice) {
		// A null argument is ignored: the current script device and slot stay as they are.
		if (scriptDevice != null)
		{
			this.m_scriptDevice = scriptDevice;
			int oldIndex = m_slotIndex;
			// Slot comes from the script device and is not written back to the database, unlike
			// setSlotIndex.
			m_slotIndex = m_scriptDevice.getSlotNum();
			propertyChangeSupport.firePropertyChange(s_CHANGE_SLOT, oldIndex, m_slotIndex);

		}
	}

	/******************************
	 * Set the SlotIndex
	 * @param int index
	 * This methodFires PropertyChange
	 ******************************/ 
	public void setSlotIndex( int index) {
		int oldIndex = m_slotIndex;
		m_slotIndex = index;

		// Without a ScriptDevice the new slot is held only in memory.
		DataAccess m_dataAccess=m_mainFrame.getDataAccess();
		if (m_scriptDevice != null)
		{
			try{
				m_dataAccess.beginTransaction("Device Slot Association");
				m_scriptDevice.setSlotNum(m_slotIndex);
				m_dataAccess.commit();

			}catch(Exception ex){
				// On failure the slot is restored, so the event below carries equal values and
				// PropertyChangeSupport does not fire it.
				m_dataAccess.rollback();
				m_slotIndex = oldIndex;
				Log.error("DeviceModel, Error: "+ex);
				ex.printStackTrace();
			}
		}
		propertyChangeSupport.firePropertyChange(s_CHANGE_SLOT, oldIndex, m_slotIndex);

	}

	
	public void setScriptDeviceSimacard( int simcardId) {
		// Old SIM id is read before the write so listeners can compare both values.
		int oldSimcardId = m_scriptDevice != null ? m_scriptDevice.getSimCardID() : s_NO_DEVICE;

		DataAccess m_dataAccess=m_mainFrame.getDataAccess();
		if (m_scriptDevice != null)
		{
			try{
				m_dataAccess.beginTransaction("Device Slot Association");
				m_scriptDevice.setSimCardID(simcardId);
				m_dataAccess.commit();

			}catch(Exception ex){
				m_dataAccess.rollback();
				Log.error("DeviceModel, Error: "+ex);
				ex.printStackTrace();
			}
		}
		// New value is read back from the script device rather than taken from the argument.
		propertyChangeSupport.firePropertyChange(s_CHANGE_SIMCARD, oldSimcardId,
				m_scriptDevice != null ? m_scriptDevice.getSimCardID() : s_NO_DEVICE);

	}

	public void setDeviceLocation(String location) {
		Device oldMonitorDevice = seletedMonitorDevice;
		seletedMonitorDevice = null;
		// Picks the first monitor device listed for the location; an unknown or null location
		// selects nothing, and the event is skipped if the selection is the same object or null
		// before and after.
		if (location != null && m_monDevLocationMap.get(location) != null && m_monDevLocationMap.get(location).size() != 0) {
			int monitorDeviceIndex = m_monDevLocationMap.get(location).get(0);
			seletedMonitorDevice = monitorDevices[monitorDeviceIndex];
		}

		propertyChangeSupport.firePropertyChange(s_CHANGE_DEVICELOCATION, oldMonitorDevice, seletedMonitorDevice);
	}
	
	/******************************
	 * Set the device recording state
	 * @param boolean (true for recording)
	 * This method fires PropertyChange
	 ******************************/ 
	public void setRecording(boolean recording){
		boolean oldRecording=m_deviceRecording;
		m_deviceRecording=recording;

		// Fires only when the recording flag actually changes.
		propertyChangeSupport.firePropertyChange(s_CHANGE_RECORD, oldRecording, m_deviceRecording);
	}

	/******************************
	 * This method displays the PhoneModel's Popup Menu upon the given invoker
	 * @param Component invoker
	 ******************************/ 
	public void showPopup(Component invoker) {
		// The popup is shared through GlobalDeviceModelSupport and shown for this model.
		m_globalDeviceModelSupport.getDeviceModelPopup().show(this, invoker );
	}

	/******************************
	 * This method displays the PhoneModel's Popup Menu upon the given invoker at the given offset
	 * @param Component invoker
	 ******************************/ 
	public void showPopup(Component invoker, int dX, int dY) {
		m_globalDeviceModelSupport.getDeviceModelPopup().show(this, invoker, dX, dY);
	}

	public NotifyPopupMenu getPopup() {
		return m_globalDeviceModelSupport.getDeviceModelPopup().configurePopup(this);
	}

	public NotifyPopupMenu getNewPopup() {
		return m_globalDeviceModelSupport.getDeviceModelPopup().configureNewPopup(this);
	}

	public void showDetails() {
		// Runs the info action directly with a null event.
		new ShowDeviceInfo(m_deviceModel, DeviceAccessContext.getDefaultContext()).actionPerformed(null);
	}
	
	public void setSelectedSimCard(SimCard simc){
		this.m_selectedSimcard=simc;
	}
	
	public SimCard getSelectedSimCard(){
		return m_selectedSimcard;
	}
	
	public SimCard findSlectedSimcard() {
		// Returns the same value as getSelectedSimCard.
		return m_selectedSimcard;
	}

	@Override
	public void eventDeviceDisplay(String displayText) 
	{
	}

	/**
	 * Only isPrimaryLocked is used; the test, monitor, wait-queue and recording flags are ignored
	 * here.
	 */
	@Override
	public void eventDeviceLockUpdate(DeviceIF deviceModel, boolean isPrimaryLocked,
			boolean isTestLocked, boolean isMonitorLocked, boolean isWaitQueue,
			boolean isRecording) 
	{
		//Get the old state for use on the propertyChangeSupport to allow the depent models and or graphics to provide a change
		boolean oldDeviceLocked=m_deviceLocked;

		m_deviceLocked=isPrimaryLocked; 

		// The closed state is refreshed when the device becomes locked
		if ( ! oldDeviceLocked && m_deviceLocked ) {
			boolean deviceClosed = m_deviceModel.getHardwareState().orientation != Orientation.OPEN;
			if ( deviceClosed != m_deviceClosed ) {
				setDeviceClosed(deviceClosed, m_deviceModel.getHardwareState().orientation.getNetID() );
				this.repaint();
			}
		}

		//launch notice if this is a new state
		if(oldDeviceLocked != m_deviceLocked){

			// Lock event fires only on a real change; the state event below fires on every lock
			// update.
			propertyChangeSupport.firePropertyChange(s_CHANGE_LOCK, oldDeviceLocked, m_deviceLocked);

		}

		propertyChangeSupport.firePropertyChange(s_CHANGE_STATE, null,null);

	}

	public void eventStatusUpdate(DeviceUpdate deviceStatus) {
		// Old value is null, so every status update reaches s_CHANGE_STATE listeners.
		propertyChangeSupport.firePropertyChange(s_CHANGE_STATE, null,deviceStatus);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener, String property) {
		propertyChangeSupport.addPropertyChangeListener(property, listener);
	}	

	public void addPropertyChangeListener(PropertyChangeListener listener, String[] properties) {
		// Registers the listener once per name, walking the array from last to first; a null array
		// throws NullPointerException.
		int cntr=properties.length;

		while(--cntr >=0 ){
			propertyChangeSupport.addPropertyChangeListener(properties[cntr], listener);
		}
	}

	public void removePropertyChangeListener(PropertyChangeListener listener){
		propertyChangeSupport.removePropertyChangeListener(listener);
	}	

	public void removePropertyChangeListener(PropertyChangeListener listener, String property){
		propertyChangeSupport.removePropertyChangeListener(property, listener);
	}	

	public void removePropertyChangeListener(PropertyChangeListener listener, String[] properties) {
		// Mirrors the array add, removing the listener from each named property.
		int cntr=properties.length;

		while(--cntr >=0 ){
			propertyChangeSupport.removePropertyChangeListener(properties[cntr], listener);
		}
	}

	/**
	 * Stays -1 until setUserUsageId is called.
	 */
	int m_userUsageId = -1;
	
	public void setUserUsageId(int userUsageId){
		m_userUsageId=userUsageId;
	}

	public int getUserUsage() {
		return m_userUsageId;
	}
	
	public Device getDevice(){
		// m_device is null until one of the loading accessors runs.
		ensureDeviceLoaded();
		return m_device;
	}
	
	public int getCustomerPackageInstanceId() {
		return customerPackageInstanceId;
	}

	public DeviceType getDeviceType() {
		ensureDeviceLoaded();
		// Loads the device first, so a failed load would surface here rather than in the
		// constructor.
		return m_device.getDeviceType();
	}
	
	public int getDeviceTypeID() {
		// Read from the model directly, without loading the device.
		return m_deviceModel.getDeviceTypeID();
	}

	public void setCustomerPackageInstanceId(int packageInstanceId) {
		this.customerPackageInstanceId = packageInstanceId;
	}

	@Override
	public String toString() {
		// Uses the custom name when set, so anything that displays this object through toString
		// shows that name.
		return getDeviceName();
	}
	
	private TreePath m_selPath = null;
	
	/**
	 * Stored for callers; nothing in this class reads the path or the tree.
	 */
	public TreePath getSelPath() {
		return m_selPath;
	}

	 public void setSelPath(TreePath path) {
		 m_selPath = path;
	 }

	private JTree m_tree = null;
	public JTree getTree() {
		return m_tree;
	}

	public void setTree(JTree m_tree) {
		this.m_tree = m_tree;
	}

	public void addFlipStateListener(FlipStateListener l) {
		// Listeners are kept in a set, so adding the same listener twice registers it once.
		m_flipStateListeners.add(l);
	}
	
	public void removeFlipStateListener(FlipStateListener l) {
		m_flipStateListeners.remove(l);
	}

	public DeviceModel getDeviceModel() {
		return m_deviceModel;
	}

	/**
	 * Asks the default context's device manager to load the model's device, then refreshes
	 * m_device from the model; this runs on every call to getDevice, getDeviceType and
	 * getDeviceIF.
	 */
	private void ensureDeviceLoaded() {
		// Let this device access context take care of it
		DeviceAccessContext context = DeviceAccessContext.getDefaultContext();
		context.getDeviceManager().loadDevice(m_deviceModel);
		m_device = m_deviceModel.getDevice();
	}
}
