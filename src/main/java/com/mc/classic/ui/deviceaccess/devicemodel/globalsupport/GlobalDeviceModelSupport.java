/*
 * Tracks which legacy device models belong to which device id and which device models belong to
 * which package instance id, and answers device lookups by delegating to a shared DeviceTracker.
 * Views register their legacy models per device id through addDeviceModel, and
 * globalDeviceModelCommand pushes repaint, open and closed states to every model registered for a
 * device. initializeGlobalDeviceModelSupport fills the package instance map from the tracked
 * PackageInstance objects and then sorts the tracker, and getCustomerUsageDeviceList later reads
 * that map for custom packages. Property change listeners are kept in one PropertyChangeSupport
 * owned by this instance.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.globalsupport;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.tracking.DeviceTracker;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.DCDeviceModelPopup;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.lookup.PackageCategory;
import com.mc.common.lookup.PackageType;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.utils.DeviceControllerUtils;
import com.mc.net.NetMessage;
import com.mc.net.NetSession;
import com.mc.net.callback.INetMessageEvent;
import com.mc.obmodel.CustomerPackageInstanceDevice;
import com.mc.obmodel.CustomerUsage;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Device;
import com.mc.obmodel.PackageInstance;
import com.mc.obmodel.PackageInstanceDevice;
import com.mc.studio.MainFrame;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;

public class GlobalDeviceModelSupport
    implements INetMessageEvent
{
    /**
     * Command codes accepted by globalDeviceModelCommand; any other value is ignored by its
     * switch.
     */
    public static final int s_REPAINT = 0;
    public static final int s_DEVICE_CLOSED = 1;
    public static final int s_DEVICE_OPEN = 2;
    public static final String s_DEVICEMODEL_UPDATE = "GLOBALDEVICEMODEL_UPDATE"; //$NON-NLS-1$

    private MainFrame m_mainFrame;
    private DeviceTracker m_globalDeviceTracker;
    private DCDeviceModelPopup m_globalDeviceModelPopup;
    /**
     * Device id to the set of legacy models showing that device; being a set, adding the same
     * model twice keeps one entry, as judged by its equals and hashCode.
     */
    private HashMap<Integer, HashSet<LegacyDeviceModel>> m_globalDeviceModels;
    /**
     * Backed by a ConcurrentHashMap, but each value is a plain ArrayList.
     */
    private Map<Integer, List<DeviceModel>> m_packageInstanceDeviceMap; //Map the packge instance id to a list of device models
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public GlobalDeviceModelSupport( MainFrame mainFrame )
    {
    	m_mainFrame = mainFrame;
        // Tracker and popup are built once here and handed out through getters, so every caller
        // shares the same instances.
        m_globalDeviceTracker = new DeviceTracker( m_mainFrame );
        m_globalDeviceModelPopup = new DCDeviceModelPopup( m_mainFrame );
        m_globalDeviceModels = new HashMap<Integer, HashSet<LegacyDeviceModel>>();
        m_packageInstanceDeviceMap = new ConcurrentHashMap<Integer, List<DeviceModel>>();
        
        //Register to receive queued network messages
        m_mainFrame.getDataAccess().getDataNetwork().addQueuedMessageListener( this );
    }

    public void addDeviceModel( int deiviceID, LegacyDeviceModel legacyDeviceModel )
    {
        // The first model for a device id creates its set; later models for that id join the
        // existing set.
        if ( m_globalDeviceModels.containsKey(deiviceID) )
        {
            m_globalDeviceModels.get( deiviceID ).add( legacyDeviceModel );
        }
        else
        {
            HashSet<LegacyDeviceModel> set = new HashSet<LegacyDeviceModel>();
            set.add( legacyDeviceModel );
            m_globalDeviceModels.put( deiviceID, set );
        }
    }

    public void removeDeviceModel( DeviceIF deviceIF, LegacyDeviceModel legacyDeviceModel )
    {
        // An unknown device id is ignored, and removing the last model leaves an empty set in the
        // map, which later commands simply iterate over.
        HashSet<LegacyDeviceModel> set = m_globalDeviceModels.get( deviceIF.getDeviceID() );
        if ( set != null )
        {
            set.remove( legacyDeviceModel );
        }
    }

    /**
     * The orientation argument is only passed on by the open and closed commands.
     */
    public void globalDeviceModelCommand( DeviceIF deviceIF, int command, int orientation )
    {
        HashSet<LegacyDeviceModel> set = m_globalDeviceModels.get( deviceIF.getDeviceID() );
        // A device with no registered legacy models receives no command.
        if ( set == null )
            return;
        
        switch ( command )
        {
            case s_REPAINT:
                for ( LegacyDeviceModel legacyDeviceModel : set )
                    legacyDeviceModel.repaint();
                break;

            case s_DEVICE_CLOSED:
                for ( LegacyDeviceModel legacyDeviceModel : set )
                    legacyDeviceModel.setDeviceClosed( true, orientation );
                // Repaints through a recursive call on the same set, so models redraw only after
                // their closed flag has changed.
                globalDeviceModelCommand( deviceIF, s_REPAINT, orientation );
                break;

            case s_DEVICE_OPEN:
                for ( LegacyDeviceModel legacyDeviceModel : set )
                    legacyDeviceModel.setDeviceClosed( false, orientation );
                globalDeviceModelCommand( deviceIF, s_REPAINT, orientation );
                break;
        }
    }
    
    public List<DeviceModel> getDevicesForPackageInstance(int packageID) {
    	// Returns the live stored list, or null when no device was ever added for that package
    	// instance id.
    	return m_packageInstanceDeviceMap.get(packageID);
    }

    public Icon getDeviceImageIcon( LegacyDeviceModel legacyDeviceModel )
    {
    	// The device controller is looked up again from the underlying DeviceModel on every call.
    	return DeviceControllerUtils.retrieveDeviceController(legacyDeviceModel.getDeviceModel()).getDeviceIcon();
    }
    
    public LegacyDeviceModel getDeviceModel(DeviceModel deviceIF) {
    	// These lookups return whatever the tracker finds; callers below check the result for
    	// null.
    	return m_globalDeviceTracker.getDeviceByID(deviceIF.getDeviceID());
    }

    public LegacyDeviceModel getDeviceModel( Device device )
    {
        return m_globalDeviceTracker.getDeviceByID( device.getID() );
    }
    
    public LegacyDeviceModel getDeviceModel( int deviceId )
    {
        return m_globalDeviceTracker.getDeviceByID( deviceId );
    }

    public LegacyDeviceModel getDeviceModelByMCD( int deviceMCD )
    {
        return m_globalDeviceTracker.getDeviceByMCD( deviceMCD );
    }

    public DeviceTracker getGlobalDeviceTracker()
    {
        return m_globalDeviceTracker;
    }

    public List<LegacyDeviceModel> getGlobalDeviceList()
    {
        return m_globalDeviceTracker.getDeviceList();
    }

    public MainFrame getMainFrame()
    {
        return m_mainFrame;
    }

    public List<LegacyDeviceModel> getCustomerUsageDeviceList(CustomerUsage customerUsage)
    {
    	// Stays 0 when the time manager has no user usage object for this customer usage.
    	int userUsageId = 0;
    	if (DeviceAccessContext.getDefaultContext().getTimeManager().getUserUsageObject(customerUsage) != null) {
    		userUsageId = DeviceAccessContext.getDefaultContext().getTimeManager().getUserUsageObject(customerUsage).getID();
    	}
        List<LegacyDeviceModel> filteredDevices = new ArrayList<LegacyDeviceModel>();
        PackageInstance pi = customerUsage.getPackageInstance();
        // Unmanaged packages that are not on board take devices from the package itself, while
        // managed or on-board packages take the customer package instance devices.
        if(!pi.getIsManaged() && pi.getPackageTypeID() != PackageType.ON_BOARD.getCode()) {
            if (pi.getPackageCategoryID() == PackageCategory.CUSTOM.getCode()) {
            	// Custom packages depend on the map filled by initializeGlobalDeviceModelSupport
            	// or addDevice, so this returns nothing if they have not run for the package.
            	List<DeviceModel> devices = m_packageInstanceDeviceMap.get(pi.getID());
            	if (devices != null) {
            		for (DeviceModel device : devices) {
            			LegacyDeviceModel legacyDeviceModel = getDeviceModel(device);
            			if (legacyDeviceModel != null) {
                			filteredDevices.add(legacyDeviceModel);
                			// Besides filtering, each returned model is stamped with the current
                			// user usage id.
                			legacyDeviceModel.setUserUsageId(userUsageId);
                		}
            		}
            	}
            } else {
	            PackageInstanceDevice[] pkgInstanceDevices = pi.getPackageInstanceDevices();
	        	for (PackageInstanceDevice pkgInstanceDevice : pkgInstanceDevices) {
	        		Device device = pkgInstanceDevice.getDevice();
	        		if (device != null) {
	        			LegacyDeviceModel legacyDeviceModel = getDeviceModel(device);
	        			if (legacyDeviceModel != null) {
	            			filteredDevices.add(legacyDeviceModel);
	            			legacyDeviceModel.setUserUsageId(userUsageId);
	            		}
	        		}
	        	}
            }
        } else {
    		CustomerPackageInstanceDevice[] pkgInstanceDevices = pi.getCustomerPackageInstanceDevices();
	    	for (CustomerPackageInstanceDevice pkgInstanceDevice : pkgInstanceDevices) {
	    		// Only devices assigned to the usage's own customer are kept.
	    		if (customerUsage.getCustomerID() == pkgInstanceDevice.getCustomerID()) {
	    			Device device = pkgInstanceDevice.getDevice();
	    			if (device != null) {
	    				LegacyDeviceModel legacyDeviceModel = getDeviceModel(device);
	        			if (legacyDeviceModel != null) {
	            			filteredDevices.add(legacyDeviceModel);
	            			legacyDeviceModel.setUserUsageId(userUsageId);
	            		}
	    			}
	    		}
	    	}
        }
        return filteredDevices;
    }

    public DCDeviceModelPopup getDeviceModelPopup()
    {
        return m_globalDeviceModelPopup;
    }

    public void initializeGlobalDeviceModelSupport()
    {
        DataAccess dataAccess = m_mainFrame.getDataAccess();
        // Every tracked package instance is walked, so every package instance device seen here
        // ends up in the package map.
        PackageInstance[] packages = (PackageInstance[]) dataAccess.getTrackingObjects( PackageInstance.class );
        for (PackageInstance pkg : packages)
        {
        	PackageInstanceDevice[] pids = pkg.getPackageInstanceDevices();
        	for (PackageInstanceDevice pid : pids) {
                addDevice( pid.getPackageInstanceID(), pid.getDeviceID() );
        	}
        }
        // Sorting once after all devices are added keeps the tracker's device list ordered.
        m_globalDeviceTracker.sort();
    }

    /**
     * Looks up the device model for the given device ID and adds it to the
     * device list of the given package instance.
     */
    public void addDevice( int packageInstanceId, int deviceId )
    {
        // The device manager may not know the id; the null it could return is handled by the
        // overload below.
        DeviceModel device = DeviceAccessContext.getDefaultContext().getDeviceManager().getDeviceForID(deviceId);
        addDevice(packageInstanceId, device);
    }
    
    /**
     * A new package id gets an entry even when the device is null, which leaves an empty list. An
     * existing list skips duplicates by contains, so addDevice(5, d) called twice leaves the list
     * for 5 as [d].
     */
    public void addDevice(int packageInstanceId, DeviceModel device) {
        List<DeviceModel> devices = null;
        // add it to the package instance's device list
    	if (m_packageInstanceDeviceMap.containsKey(packageInstanceId)) {
    		devices = m_packageInstanceDeviceMap.get(packageInstanceId);
    		if (!devices.contains(device) && device != null)
    			devices.add(device);
    	} else {
    		devices = new ArrayList<DeviceModel>();
    		if (device != null)
    			devices.add(device);
    		m_packageInstanceDeviceMap.put(packageInstanceId, devices);
        }
    }
    
    public void addPropertyChangeListener( PropertyChangeListener listener )
    {
        propertyChangeSupport.addPropertyChangeListener( listener );
    }

    public void addPropertyChangeListener( PropertyChangeListener listener, String property )
    {
        propertyChangeSupport.addPropertyChangeListener( property, listener );
    }

    public void addPropertyChangeListener( PropertyChangeListener listener, String[] properties )
    {
        // Walks the array from its end, which only changes the order of registration, not the
        // result.
        for ( int cntr = properties.length; --cntr >= 0; )
            propertyChangeSupport.addPropertyChangeListener( properties[cntr], listener );
    }

    public void removePropertyChangeListener( PropertyChangeListener listener )
    {
        propertyChangeSupport.removePropertyChangeListener( listener );
    }

    public void removePropertyChangeListener( PropertyChangeListener listener, String property )
    {
        propertyChangeSupport.removePropertyChangeListener( property, listener );
    }

    public void removePropertyChangeListener(  PropertyChangeListener listener, String[] properties )
    {
        for ( int cntr = properties.length; --cntr >= 0; )
            propertyChangeSupport.removePropertyChangeListener( properties[cntr], listener );
    }

    /**
     * Zero-pads a value to four digits, so 7 gives "0007" and 42 gives "0042". Values of 1000 or
     * more come back unpadded, so 12345 gives "12345", and any negative value gives "0000".
     */
    public static String intValue( int value )
    {
        if ( value < 0 )
        {
            return "0000"; //$NON-NLS-1$
        }
        else if ( value < 10 )
        {
            return "000" + value; //$NON-NLS-1$
        }
        else if ( value < 100 )
        {
            return "00" + value;  //$NON-NLS-1$
        }
        else if ( value < 1000 )
        {
            return "0" + value;  //$NON-NLS-1$
        }
        else
        {
            return "" + value;     //$NON-NLS-1$
        }
    }

    @Override
    public void netMessageCompleteEvent(NetSession netSession, NetMessage newMessage)
    {
    }
}
