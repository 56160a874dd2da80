/*
 * Keeps one shared instance, built by the static initialize, that serves the classic UI with
 * network data, device tracking and resource icons. On creation it registers as a data network
 * message listener. It feeds every device whose descriptor is loaded into the global device
 * tracker, using a listener for later loads and a scan for earlier ones. It then builds the icon
 * maps handed to ResourceID. Each incoming message is tried as a feature catalog response, a user
 * device properties response and a device data complete notice. getInstance throws until the
 * static initialize has run.
 */
package com.mc.classic.ui;

import com.mc.classic.ui.components.icon.DecoratedIcon;
import com.mc.classic.ui.components.model.color.DCColorModel;
import com.mc.classic.ui.deviceaccess.devicemodel.globalsupport.GlobalDeviceModelSupport;
import com.mc.classic.ui.util.CopyPasteManager;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.classic.ui.util.SIDPropertyCatalogManager;
import com.mc.common.cache.PropertiesCache;
import com.mc.common.dos.ResourceID;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.utils.DeviceStateListenerAdapter;
import com.mc.net.NetMessage;
import com.mc.net.NetSession;
import com.mc.net.callback.INetMessageEvent;
import com.mc.netobjects.DeviceDataComplete;
import com.mc.netobjects.NameValuePair;
import com.mc.netobjects.SIDDeviceDataIndex;
import com.mc.netobjects.SIDDeviceFeatureCatalogRetrieveResponse;
import com.mc.netobjects.SIDFeatureDataIndex;
import com.mc.netobjects.SIDUserDevicesPropertiesRetrieveResponse;
import com.mc.netobjects.StringWrapper;
import com.mc.obmodel.DataAccess;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ClassicUICommons implements INetMessageEvent
{
	public interface SlotColorProvider
	{
		 DCColorModel getSlotColor(int slotNum);
	}
	
	
	/**
	 * Set once by the static initialize; later calls return early, so the first DataAccess and
	 * MainFrame passed in are the ones kept.
	 */
	private static ClassicUICommons s_instance;
	private final DataAccess m_dataAccess;
	private final MainFrame m_mainFrame;
	private GlobalDeviceModelSupport m_globalDeviceModelSupport;
	/**
	 * Null until setSlotColorProvider is called; the getter returns whatever was last set.
	 */
	private SlotColorProvider m_slotColorProvider;

	
	private ClassicUICommons(DataAccess dataAccess, MainFrame mainFrame)
	{
		m_dataAccess = dataAccess;
		m_mainFrame = mainFrame;
		m_globalDeviceModelSupport = new GlobalDeviceModelSupport( mainFrame );
	}

	
	/**
	 * Called once from the static initialize, right after the instance is stored.
	 */
	private void initialize()
	{
		// Registering here is what routes data network messages into netMessageCompleteEvent.
		m_dataAccess.getDataNetwork().addMessageListener(this);
		// Track every device whose descriptor gets loaded
		DeviceAccessContext.getDefaultContext().getDeviceManager().addDeviceStateListener( new DeviceStateListenerAdapter() {
			public void deviceDescriptorLoaded( DeviceModel device )
			{
				m_globalDeviceModelSupport.getGlobalDeviceTracker().addDevice( device );
			}
		});
		
		// Make sure we are tracking the devices that were already loaded before the listener was added
		for( DeviceController device : DeviceAccessContext.getDefaultContext().getDevices() )
			if( device.getModel().isDescriptorLoaded() )
				m_globalDeviceModelSupport.getGlobalDeviceTracker().addDevice( device.getModel() );
		
		// Initialize the resource manager icons
		initializeResourceManagerIcons();
	}
	
	
	public GlobalDeviceModelSupport getGlobalDeviceModelSupport()
	{
		return m_globalDeviceModelSupport;
	}


	
	public SlotColorProvider getSlotColorProvider()
	{
		return m_slotColorProvider;
	}
	
	
	public void setSlotColorProvider(SlotColorProvider slotColorProvider)
	{
		this.m_slotColorProvider = slotColorProvider;
	}
	
	
	@Override
	public void netMessageCompleteEvent(NetSession netSession, NetMessage newMessage)
	{
		// Each of the three factory results is checked for null on its own, so one message can
		// pass through any of the three branches below.
		SIDDeviceFeatureCatalogRetrieveResponse dfc = SIDDeviceFeatureCatalogRetrieveResponse.factory(newMessage);

		if (dfc != null)
		{
			StringWrapper[] wrappedValues = dfc.getStringWrapper();
			SIDFeatureDataIndex[] indices = dfc.getSIDFeatureDataIndex();

			// Begin indices split the flat value array into one slice per feature. For example,
			// begins 0, 3, 5 over 7 values give slices of 3, 2 and 2, with the last slice running
			// to the array end. Begins must ascend and stay in range, or the copy throws.
			for (int i = 0; i < indices.length; i++)
			{
				int start, len;

				if (i == (indices.length - 1))
				{
					start = indices[i].getBeginIndex();
					len = wrappedValues.length;
				}
				else
				{
					start = indices[i].getBeginIndex();
					len = indices[i + 1].getBeginIndex();
				}

				// Until here len holds the slice's end bound; subtracting start turns it into a
				// count.
				len -= start;

				String values[] = new String[len];

				for (int j = 0; j < len; j++)
				{
					values[j] = wrappedValues[start + j].getValue();
				}

				// Stores the feature's slice of strings under its feature name.
				SIDPropertyCatalogManager.addProperty(indices[i].getFeatureName(), values);
			}
		}
		
		SIDUserDevicesPropertiesRetrieveResponse dp = SIDUserDevicesPropertiesRetrieveResponse.factory(newMessage);	    
	    if (dp != null)
	    {
	    	// Only this branch catches exceptions; a failure in the feature catalog branch above
	    	// leaves this method.
	    	try
	    	{
		    	NameValuePair[] props = dp.getNameValuePair();
		    	SIDDeviceDataIndex [] indices = dp.getSIDDeviceDataIndex();		    	
		    	
		    	// Same slicing as above, applied to name/value pairs: each device index owns the
		    	// pairs from its begin index up to the next begin, or to the array end.
		    	for (int i = 0; i < indices.length; i++) //For each MCD
		    	{    		
		    		int start, len;
		        	if (i == (indices.length - 1)) 
		        	{
		        		start = indices[i].getBeginIndex();
		        		len = props.length;		    		
		        	}
		        	else
		        	{
		        		start = indices[i].getBeginIndex();
		        		len = indices[i+1].getBeginIndex();	    		
		        	}
		    		
		        	len -= start; //Number of properties for this MCD
		        	Properties p = new Properties(); //Create a new property object
		        					
					for(int j = 0; j < len; j++)
			    	{
			    		p.put(props[start + j].getName(), props[start + j].getValue());	    		  		
			    	}
					
					// Each slice becomes one Properties object saved under that index's MCD.
					PropertiesCache.saveSIDDeviceProperties(indices[i].getMCD(), p);     	
					
		    	}	//for (int i = 0; i < indices.length; i++)
	    	} 	//try
	    	catch (Exception e)
	    	{
	    		// A failure drops the remaining devices of this message, but the device data
	    		// complete check below still runs.
	    		e.printStackTrace();		 
	    	} 	//catch (Exception e)    	
	    } 	//if (dp != null)
		

    	// Checked last, after any catalog or property data in the same message has been stored.
    	DeviceDataComplete deviceDataComplete = DeviceDataComplete.factory( newMessage );
    	if( deviceDataComplete != null )
    	{
    		// All the device data has arrived so the global device model support can be initialized
    		m_globalDeviceModelSupport.initializeGlobalDeviceModelSupport();
    	}
    }
	
	
	/**
	 * Fills three maps keyed by ResourceID: the plain icon, the icon with a tick, and the icon
	 * with a warning. FOLDER is skipped in the loop and instead gets the open folder image as
	 * implemented and the closed one as not implemented. It gets no plain icon.
	 */
	private void initializeResourceManagerIcons()
	{
		HashMap<ResourceID, Icon> icons = new HashMap<ResourceID, Icon>();
		HashMap<ResourceID, Icon> implementedIcons = new HashMap<ResourceID, Icon>();
		HashMap<ResourceID, Icon> notImplementedIcons = new HashMap<ResourceID, Icon>();
				
		for (ResourceID resourceID : ResourceID.values())
		{
			if (resourceID == ResourceID.FOLDER)
				continue;
			createIcons( resourceID, icons, implementedIcons, notImplementedIcons );
		}

		// If loading a folder image throws, the exception is swallowed and the maps may lack
		// FOLDER entries.
		try
		{
			implementedIcons.put(ResourceID.FOLDER, new ImageIcon( UIDefines.IMG_FOLDER_OPEN));
			notImplementedIcons.put(ResourceID.FOLDER, new ImageIcon( UIDefines.IMG_FOLDER_CLOSED));
		} catch (Exception ex)
		{
			// do nothing
		}
		ResourceID.setIcons(icons, implementedIcons, notImplementedIcons);
	}
	
	
	/**
	 * Only the six IDs in the switch get icons; any other ID is left out of all three maps.
	 */
	private static void createIcons( ResourceID resourceID
			, HashMap<ResourceID, Icon> icons
			, HashMap<ResourceID, Icon> implementedIcons
			, HashMap<ResourceID, Icon> notImplementedIcons )
	{
		URL baseIcon = null;
		switch( resourceID )
		{
			case KEY: baseIcon = UIDefines.IMG_KEY; break;
			case IMAGE: baseIcon = UIDefines.IMG_IMAGE; break;
			case MACRO: baseIcon = UIDefines.IMG_MACRO; break;
			case TEXT: baseIcon = UIDefines.IMG_TEXT; break;
			case VARIABLE: baseIcon = UIDefines.IMG_VARIABLE; break;
			case AUDIO: baseIcon = UIDefines.IMG_PLAYAUDIO16; break;
			default:
		}

		if( baseIcon != null )
		{
			icons.put(resourceID, new ImageIcon( baseIcon ));
			implementedIcons.put(resourceID, new DecoratedIcon(new ImageIcon( baseIcon), new ImageIcon( UIDefines.IMG_DEC_TICK), DecoratedIcon.Location.LOWER_RIGHT));
            notImplementedIcons.put(resourceID, new DecoratedIcon(new ImageIcon( baseIcon), new ImageIcon( UIDefines.IMG_DEC_WARNING), DecoratedIcon.Location.LOWER_RIGHT));
		}
	}
	
	
	/**
	 * Synchronized and run once: a second call returns at once and ignores its arguments.
	 * ObjectMother is filled only after the instance has registered its listeners and built its
	 * icons.
	 */
	static public synchronized void initialize( DataAccess dataAccessManager, MainFrame mainFrame)
	{
		if( s_instance != null )
			return;
		
		s_instance = new ClassicUICommons( dataAccessManager, mainFrame );
		s_instance.initialize();
		
		// Object Mother holds references to global items
		ObjectMother.getInstance().setCopyPasteManager( new CopyPasteManager() );
		ObjectMother.getInstance().setDataAccess( dataAccessManager );
		ObjectMother.getInstance().setMainFrame( mainFrame );
	}
	
	
	/**
	 * Throws a RuntimeException if the static initialize has not run yet.
	 */
	static public ClassicUICommons getInstance()
	{
		if( s_instance == null )
			throw new RuntimeException( "Programming error: classic ui commons is not initialized" );
		return s_instance;
	}
}
