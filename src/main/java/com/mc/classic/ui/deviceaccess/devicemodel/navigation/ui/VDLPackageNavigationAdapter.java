/*
 * Subclasses VDLPackageNavigation and builds it with the default context's main frame, then
 * removes every child and shows an advanced device selector filling the whole panel. Each device's
 * popup menu is built on request. The device's model is loaded into the device manager and wrapped
 * in a LegacyDeviceModel tagged with the customer package instance ID of the inherited card pane's
 * selected tab. The menu itself is built by the global device-model popup.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.deviceaccess.devicemodel.globalsupport.GlobalDeviceModelSupport;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceModelManager;
import com.mc.device.access.DevicePopupProvider;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.views.device_selector.AdvanceDeviceSelectorPanel;
import com.mc.device.access.views.device_selector.DeviceSelectorPanel;

import java.awt.BorderLayout;

import javax.swing.JPopupMenu;

/**
 * Alternate VDLPackageNavigation that replaces its content with a device
 * selector panel.
 */
public class VDLPackageNavigationAdapter
    extends VDLPackageNavigation
{
	private static final long serialVersionUID = 1L;
    
    private final DeviceSelectorPanel m_deviceSelectorPanel;
    
    private final DeviceAccessContext m_context;
 
    
    public VDLPackageNavigationAdapter() {
		// The super call must come first, so the default context is fetched here and again on the
		// next line.
		super( DeviceAccessContext.getDefaultContext().getMainFrame() );
		m_context = DeviceAccessContext.getDefaultContext();
		
	    m_deviceSelectorPanel = new AdvanceDeviceSelectorPanel("classic.", m_context);
	    m_deviceSelectorPanel.setDevicePopupProvider( new DevicePopupProvider() {

			@Override
			public JPopupMenu getPopupMenu( DeviceController device ) {
				final DeviceModelManager deviceManager = m_context.getDeviceManager();
				// The device's model is loaded before any popup is built for it.
				deviceManager.loadDevice( device.getModel() );
				final GlobalDeviceModelSupport globalDeviceModelSupport = ClassicUICommons.getInstance().getGlobalDeviceModelSupport();
				// Reads the selected tab of the inherited m_cardPane, cast to
				// DeviceModelNavigation, to learn which package the popup applies to.
				DeviceModelNavigation navigationPanel = (DeviceModelNavigation) m_cardPane.getSelectedComponent();
				LegacyDeviceModel deviceModel = new LegacyDeviceModel( m_context.getMainFrame(), device.getModel() );
				// Tags the wrapper with the selected tab's package so the popup actions are tied
				// to that package.
				deviceModel.setCustomerPackageInstanceId( navigationPanel.getCustomerPackageInstanceID() );
				return globalDeviceModelSupport.getDeviceModelPopup().createPopupMenu( deviceModel );
			}
	    });
	    
	    // Clears whatever the superclass constructor added, then swaps in a BorderLayout so the
	    // selector alone fills the panel.
	    removeAll();
		setLayout( new BorderLayout() );
	    add( m_deviceSelectorPanel, BorderLayout.CENTER );
    }
}
