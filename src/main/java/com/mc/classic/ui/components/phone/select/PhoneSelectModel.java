package com.mc.classic.ui.components.phone.select;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.tracking.DeviceTracker;
import com.mc.studio.MainFrame;

/**
 * Model that represents the phone display.
 */
public class PhoneSelectModel implements IPhoneSelectModel
{
    private static final boolean s_DEFAULT_AUTO_SORT = true;

    /**
     * MainFrame instance.
     */
    MainFrame m_mainFrame;

    /**
     * is device slotted in phone select panel
     */
    boolean m_isDeviceSlotted;

    /**
     * device tag for the virtual phone used in the phone select panel
     */
    String m_deviceTag;

    /**
     * device tracker used for tracking devices that are open in the phone select panel
     */
    DeviceTracker m_deviceTracker;

    /**
     * Each model builds its own device tracker, so every panel given this model shares that one
     * tracker and its device list.
     */
    public PhoneSelectModel ( MainFrame mainFrame, boolean isDeviceSlotted, String deviceTag )
    {
        m_mainFrame = mainFrame;
        m_deviceTag = deviceTag;
        m_isDeviceSlotted = isDeviceSlotted;

        // create device tracker
        m_deviceTracker = new DeviceTracker( m_mainFrame, true );
    }

    @Override
    public String getDeviceTag()
    {
        return m_deviceTag;
    }

    @Override
    public DeviceTracker getDeviceTracker()
    {
        return m_deviceTracker;
    }

    public MainFrame getMainFrame()
    {
        return m_mainFrame;
    }

    @Override
    public boolean isDeviceSlotted()
    {
        return m_isDeviceSlotted;
    }

    /**
     * Empty here, so selection changes nothing in this model; subclasses override it to reach the
     * selected device's panel for their tag.
     */
    @Override
    public void selectDeviceModel ( LegacyDeviceModel selectedDeviceModel )
    {
    }
}
