package com.mc.classic.ui.util;

import com.mc.common.cache.PropertiesCache;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Device;
import com.mc.obmodel.PackageInstanceDevice;

import java.beans.FeatureDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Catalog of the static search properties, keyed by the property constants below. Each key must
 * also have a branch in matchesStaticSearchCriteria, or any search using it rejects every device.
 */
public class DeviceSearch {
	/** 
	 * static properties of a Device
	 * 
	 * Note: if you add a static property here, make sure you also handle it in
	 * matchesStaticSearchCriteria below.
	 */ 
	  
	public static final String PACKAGE = "package";
	public static final String PACKAGE_DISPLAY_NAME = "Package";
	public static final String MANUFACTURER = "manufacturer";	
	public static final String MANUFACTURER_DISPLAY_NAME = "Manufacturer";	
	public static final String MODEL = "model";
	public static final String MODEL_DISPLAY_NAME = "Model";	
    public static final String IS_BREW_DEVICE = "isBrewDevice";
    public static final String IS_BREW_DEVICE_DISPLAY_NAME = "Brew Device";
    public static final String BREW_VERSION = "BrewVersion";
    public static final String BREW_VERSION_DISPLAY_NAME = "Brew Version";
    public static final String IS_CAMERA_LIGHT = "isCameraLight";
    public static final String IS_CAMERA_LIGHT_DISPLAY_NAME ="Camera Light";
    public static final String IS_VCOM_ENABLED="isVcomEnabled";
    public static final String IS_VCOM_ENABLED_DISPLAY_NAME="Vcom";
    public static final String IS_VUSB_ENABLED="isVusbEnabled";
    public static final String IS_VUSB_ENABLED_DISPLAY_NAME="Vusb";
    public static final String IS_RF_SWITCH="isRFSwitch";
    public static final String IS_RF_SWITCH_DISPLAY_NAME="RF";
    public static final String IS_DUAL_DISPLAY="isDualDisplay";
    public static final String IS_DUAL_DISPLAY_DISPLAY_NAME="Dual Display";
    
    /**
     * Keys of the values stored in the FeatureDescriptor of each of the above
     * static properties, next to its display name.
     */
	public static final String STATIC_PROPERTY_DATA_TYPE = "dataType";
	public static final String STATIC_PROPERTY_MULTI_VALUED = "multiValued";
	public static final String STATIC_PROPERTY_FILL_IN = "fillIn";
	public static final String STATIC_PROPERTY_VALUES = "values";
	
    public static Properties staticCatalog = new Properties();

    static {
    	/**
    	 * Initializing static property: package
    	 */
    	FeatureDescriptor devicePackage = new FeatureDescriptor();
    	devicePackage.setDisplayName(DeviceSearch.PACKAGE_DISPLAY_NAME);
    	// The data type tells the search UI how to collect a value. String properties are searched
    	// by a list of candidate values, and Boolean properties by presence alone.
    	devicePackage.setValue(STATIC_PROPERTY_DATA_TYPE, String.class);
    	devicePackage.setValue(STATIC_PROPERTY_MULTI_VALUED, Boolean.TRUE);
    	devicePackage.setValue(STATIC_PROPERTY_FILL_IN, Boolean.TRUE);
    	DeviceSearch.staticCatalog.put(DeviceSearch.PACKAGE, devicePackage);
    	
    	/**
    	 * Initializing static property: manufacturer 
    	 */
    	FeatureDescriptor deviceManufacturer = new FeatureDescriptor();
    	deviceManufacturer.setDisplayName(DeviceSearch.MANUFACTURER_DISPLAY_NAME);
    	deviceManufacturer.setValue(STATIC_PROPERTY_DATA_TYPE, String.class);
    	deviceManufacturer.setValue(STATIC_PROPERTY_MULTI_VALUED, Boolean.TRUE);
    	deviceManufacturer.setValue(STATIC_PROPERTY_FILL_IN, Boolean.TRUE);
    	DeviceSearch.staticCatalog.put(DeviceSearch.MANUFACTURER, deviceManufacturer);
    	
    
    	/**
    	 * Initializing static property: model
    	 */
    	FeatureDescriptor deviceModel = new FeatureDescriptor();
    	deviceModel.setDisplayName(DeviceSearch.MODEL_DISPLAY_NAME);
    	deviceModel.setValue(STATIC_PROPERTY_DATA_TYPE, String.class);
    	deviceModel.setValue(STATIC_PROPERTY_MULTI_VALUED, Boolean.TRUE);
    	deviceModel.setValue(STATIC_PROPERTY_FILL_IN, Boolean.TRUE);
    	DeviceSearch.staticCatalog.put(DeviceSearch.MODEL, deviceModel);
    	
    	/**
    	 * Initializing property for being a brew device
    	 */
    	FeatureDescriptor isBrewDevice = new FeatureDescriptor();
    	// Boolean properties carry no multi-valued or fill-in flags. For them only the key matters
    	// to matchesStaticSearchCriteria, which requires the device flag to be true.
    	isBrewDevice.setDisplayName(DeviceSearch.IS_BREW_DEVICE_DISPLAY_NAME);
    	isBrewDevice.setValue(STATIC_PROPERTY_DATA_TYPE, Boolean.class);
    	DeviceSearch.staticCatalog.put(DeviceSearch.IS_BREW_DEVICE, isBrewDevice);

        
    	 /**
    	  * Initializing Brew Version properties
    	  */
    	  FeatureDescriptor brewVersion = new FeatureDescriptor();
     	 brewVersion.setDisplayName(DeviceSearch.BREW_VERSION_DISPLAY_NAME);
     	 brewVersion.setValue(STATIC_PROPERTY_DATA_TYPE, String.class);
     	 brewVersion.setValue(STATIC_PROPERTY_MULTI_VALUED, Boolean.TRUE);
     	 brewVersion.setValue(STATIC_PROPERTY_FILL_IN, Boolean.TRUE);
     	
     	 DeviceSearch.staticCatalog.put(DeviceSearch.BREW_VERSION, brewVersion);
         	
    	 
      	/**
      	 * Initializing Camera light property of the device
      	 */
      	FeatureDescriptor isCameraLight = new FeatureDescriptor();
      	isCameraLight.setDisplayName(DeviceSearch.IS_CAMERA_LIGHT_DISPLAY_NAME);
      	isCameraLight.setValue(STATIC_PROPERTY_DATA_TYPE, Boolean.class);
      	DeviceSearch.staticCatalog.put(DeviceSearch.IS_CAMERA_LIGHT, isCameraLight);
      	
      	 

      	/**
      	 * Initializing Vcom property of the device
      	 */
      	FeatureDescriptor isVcomEnabled = new FeatureDescriptor();
      	isVcomEnabled.setDisplayName(DeviceSearch.IS_VCOM_ENABLED_DISPLAY_NAME);
      	isVcomEnabled.setValue(STATIC_PROPERTY_DATA_TYPE, Boolean.class);
      	DeviceSearch.staticCatalog.put(DeviceSearch.IS_VCOM_ENABLED, isVcomEnabled);
      	
    	/**
      	 * Initializing Vusb property of the device
      	 */
      	FeatureDescriptor isVusbEnabled = new FeatureDescriptor();
      	isVusbEnabled.setDisplayName(DeviceSearch.IS_VUSB_ENABLED_DISPLAY_NAME);
      	isVusbEnabled.setValue(STATIC_PROPERTY_DATA_TYPE, Boolean.class);
      	DeviceSearch.staticCatalog.put(DeviceSearch.IS_VUSB_ENABLED, isVusbEnabled);
      	
      	
    	/**
      	 * Initializing Rf Switch property of the device
      	 */
      	FeatureDescriptor isRFSwitch = new FeatureDescriptor();
      	isRFSwitch.setDisplayName(DeviceSearch.IS_RF_SWITCH_DISPLAY_NAME);
      	isRFSwitch.setValue(STATIC_PROPERTY_DATA_TYPE, Boolean.class);
      	DeviceSearch.staticCatalog.put(DeviceSearch.IS_RF_SWITCH, isRFSwitch);
      	
      	
    	/**
      	 * Initializing Dual Display property of the device
      	 */
      	FeatureDescriptor isDualDisplay = new FeatureDescriptor();
      	isDualDisplay.setDisplayName(DeviceSearch.IS_DUAL_DISPLAY_DISPLAY_NAME);
      	isDualDisplay.setValue(STATIC_PROPERTY_DATA_TYPE, Boolean.class);
      	DeviceSearch.staticCatalog.put(DeviceSearch.IS_DUAL_DISPLAY, isDualDisplay);
      	
      	
    }
    
    /**
     * Returns the shared instance, not a copy, so changes made by a caller are seen by every later
     * search.
     */
    public static Properties getStaticCatalog(){
    	return staticCatalog;
    }

    /**
     * This function returns a collection of devices matching the user
     * defined filters based on static and dynamic properties. 
     * 
     * @param dataAccess include the project model
     * @param staticSearchCriteria include user defined static seach criteria 
     * 		  <property, Object[] values> 
     * @param dynamicSearchCriteria include user defined dynamic seach criteria 
     * 		  <property, Object[] values> 
     * @return the list of devices matching the search criteria.
     */
    public static List<Device> searchDevices(DataAccess dataAccess, Properties staticSearchCriteria, Properties dynamicSearchCriteria) {
       // Both criteria maps must be non-null, since their sizes are read before any other check.
       ArrayList<Device> matchedDynamicDevices = new ArrayList<Device>();
       ArrayList<Device> matchedStaticDevices = new ArrayList<Device>();
       
       // If no criteria is provided, return all devices
       if( dynamicSearchCriteria.size() == 0 && staticSearchCriteria.size() == 0 ) {
    	   // This returns a fixed-size list backed by the array, so add or remove on it throws.
    	   // Every other path returns an ArrayList.
    	   return Arrays.asList(dataAccess.getTrackingObjects(Device.class));
       }

       // Stage 1. build an array of matching devices that meet the dynamic search criteria
       if( dynamicSearchCriteria.size() > 0 ) {
           // The device list is fetched again in each stage, so both stages see the current
           // tracking objects rather than a shared snapshot.
           Device[] devices = (Device[])dataAccess.getTrackingObjects(Device.class);
	       for (Device d : devices) {
		       	if (DeviceSearch.matchesDynamicSearchCriteria(d, dynamicSearchCriteria)) {
		       		matchedDynamicDevices.add(d);
		       	}
	       }	
       }

       // Stage 2. build an array of matching devices that meet the static search criteria
       if( staticSearchCriteria.size() > 0 ) {
       	Device[] devices = (Device[])dataAccess.getTrackingObjects(Device.class);
    	   for (Device d : devices) {
            	if (DeviceSearch.matchesStaticSearchCriteria(d, staticSearchCriteria)) {
            		matchedStaticDevices.add(d);
            	}
           }	
       }
       // With only one kind of criteria, that stage's list is the result and no intersection is
       // needed.
       if( dynamicSearchCriteria.size() == 0 ) {
    	   return matchedStaticDevices;
       }
       if( staticSearchCriteria.size() == 0 ) {
    	   return matchedDynamicDevices;
       }
       
       // Stage 3. build an array of matching devices that meet both static and dynamic criteria
        ArrayList<Device> matchedDevices = new ArrayList<Device>();
        // If either of the device array list are empty, no point iterating
        // thru as there can be no common devices.
        if ((matchedStaticDevices.size() == 0) || (matchedDynamicDevices.size() == 0)) {
        	return matchedDevices;
        }
        Device d = null;
        Iterator<Device> it = null;
        it = matchedStaticDevices.iterator();
        /*
         *     1) Iterate thru the matchedStaticDevices array list.
         *     2) Check if the element in matchedStaticDevices exists in the matchedDynamicDevices array list.
         *     3) If it does, add it to matchedDevices list.
         */
   		while (it.hasNext()) {
   			d = it.next();
   		    if (matchedDynamicDevices.contains(d)) {
   				matchedDevices.add(d);
   			}
   		}
   		return matchedDevices;
    }

    /**
     * Returns true if the device state is identical to the search criteria passed in.
     * Note: this method does not have access to any meta information of what the device
     *       search criteria are so it assumes you have an intimate understanding in how
     *       this works. For every display search criterion sent in, there is a matching
     *       dynamic device property you are looking at.
     *       E.G. Font Size as a display search criterion is always a dynamic property
     *       of each device in the list of all devices. If you send an array of values
     *       (e.g. 1.6, 0.5, 0.3) then the dynamic property of the device must be in that
     *       values array. However, if you send Underline as a search criterion with the
     *       value Boolean.TRUE, the device property must display Yes for the match to be okay.
     * @param d
     * @param dynamicSearchCriteria
     * @return boolean
     */
    public static boolean matchesDynamicSearchCriteria(Device d, Properties dynamicSearchCriteria) {
	    // Properties are loaded by jumper position for each device checked, so one search does one
	    // lookup per tracked device.
	    Properties deviceProperties = PropertiesCache.loadSIDDeviceProperties(d.getJumperPosition(), d.getDataAccess());
	    Set devicePropertyNames = deviceProperties.keySet();
	    
	    Iterator nameItr = dynamicSearchCriteria.keySet().iterator();
	    while (nameItr.hasNext()) {
	    	String name = nameItr.next().toString(); 
	    	// A device without the named property never matches, whatever value was asked for.
	    	if (!devicePropertyNames.contains(name)) {
	    		return false;
	    	}
	    	
	    	Object devicePropertyValue = deviceProperties.get(name);
		    Object values = dynamicSearchCriteria.get(name);
		    // This is an identity check against the Boolean.TRUE constant, which requires the
		    // stored value "Yes". A value that is neither this constant nor an Object[] places no
		    // constraint on the device. That includes Boolean.FALSE.
		    if (values == Boolean.TRUE) {
	    		if (!devicePropertyValue.equals("Yes")) {
	    			return false;
	    		}
	    	} else if (values instanceof Object[]){
		    	boolean found = false;
		    	Object[] possibleValues = (Object [])values;
    	    	for (int i = 0; i < possibleValues.length; i++) {
    	    		if(devicePropertyValue.equals(possibleValues[i])) {
    	    			found = true;
    	    			break;
    	    		}
    	    	}
    	    	if (!found) {
    	    		return false;
    	    	}
    	    }
	    }

	    return true;
    }

    /**
     * Every key must match for the device to pass, and an empty map passes every device. For
     * Boolean properties the criterion value is not read. The key alone requires the device flag
     * to be true.
     */
    public static boolean matchesStaticSearchCriteria(Device d, Properties staticSearchCriteria) {
		String property = null;
    	Iterator propertyItr = staticSearchCriteria.keySet().iterator();
    	while (propertyItr.hasNext()) {
    		property  =  propertyItr.next().toString();
    		if (property.equals(DeviceSearch.IS_BREW_DEVICE)) {
    			if (! d.getIsBrewDevice()) {
    				return false;
    			}
    		} else if (property.equals(DeviceSearch.BREW_VERSION)) {
        		/*
        		 * The brew version of the device should match one of the values
        		 */
    			Object[] values = (Object [])staticSearchCriteria.get(property);
        		if (!isDeviceMatchingAny(d, property, values)) {
    				return false;
    			}
        	} else if (property.equals("isCameraLight")) {
    			if (! d.getIsCameraLight()) {
    				return false;
    			}
    		} else if (property.equals("isVcomEnabled")) {
    			if (! d.getIsVcomEnabled()) {
    				return false;
    			}
			} else if (property.equals("isVusbEnabled")) {
				if (! d.getIsVusbEnabled()) {
					return false;
				}
			} else if (property.equals("isRFSwitch")) {
				if (! d.getIsRfSwitch()) {
					return false;
				}
			} else if (property.equals("isDualDisplay")) {
				if (! d.getIsDualDisplay()) {
					return false;
				}
			} else if (	property.equals(DeviceSearch.MANUFACTURER) || 
					property.equals(DeviceSearch.PACKAGE) || 
					property.equals(DeviceSearch.MODEL)){
    			Object[] values = (Object [])staticSearchCriteria.get(property);
        		if (!isDeviceMatchingAny(d, property, values)) {
    				return false;
    			}   			
        	} else {
    			// An unknown key rejects the device. A property added to the catalog without a
    			// branch here makes every search that uses it return nothing.
    			System.out.println("---> unexpected static property: " + property);
    			return false; 
    		}

    	}
    	
        return true;
	}
	
	/**
	 * Returns false for an empty array, so an empty value list excludes every device.
	 */
	private static boolean isDeviceMatchingAny(Device d, String property, Object[] targetValues) {
        /*
         * The device matches if any one of the values matches its static property
         */
		for (int i=0; i < targetValues.length; i++) {
			if (isDeviceMatchingStaticPropertyValue(d, property, targetValues[i])) {
				return true;
			}
		}
		return false;
	}
    
	private static boolean isDeviceMatchingStaticPropertyValue(Device d, String property, Object value) {
		if (property.equals(DeviceSearch.BREW_VERSION)) {
			// The comparison calls equals on the search value, so a null device field gives false
			// rather than an exception. The search value itself must be non-null.
			return value.equals(d.getBrewVersion());
		} else if (property.equals(DeviceSearch.MANUFACTURER)) {
			return value.equals(d.getDeviceType().getManufacturer());
		} else if (property.equals(DeviceSearch.MODEL)) {
			return value.equals(d.getDeviceType().getModel());
		} else if (property.equals(PACKAGE)) {
	    	// A device matches a package name if any one of its package instances has that name.
	    	// With no package instances it never matches.
	    	PackageInstanceDevice[] pids = d.getPackageInstanceDevices();
	    	for (int i = 0; i < pids.length; i++) {
	    		if(value.equals(pids[i].getPackageInstance().getName())) {
	    			return true;
	    		}
		    } 
    	}
		// A property with no branch above, including the Boolean ones, never matches by value.
		return false;
	}
}
