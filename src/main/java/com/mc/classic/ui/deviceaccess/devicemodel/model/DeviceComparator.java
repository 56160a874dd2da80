/*
 * Orders Device or LegacyDeviceModel objects for sorting: optionally by ascending load factor
 * first, then by case-insensitive name, and finally by device id. Because the id is the last
 * tie-break, two entries with different ids never compare as equal. Comparing a Device with a
 * LegacyDeviceModel, or any other type, throws IllegalArgumentException.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.model;

import com.mc.common.resource.Messages;
import com.mc.obmodel.Device;

import java.util.Comparator;

public class DeviceComparator
    implements Comparator
{
    /**
     * With the defaults, the no-argument constructor orders legacy models by sort name and ignores
     * availability.
     */
    private static final boolean s_DEFAULT_USE_SORT_NAME = true;
    private static final boolean s_DEFAULT_USE_SORT_AVAILABILITY = false;

    private boolean m_useSortName;
    private boolean m_useAvailability;

    public DeviceComparator()
    {
        this( s_DEFAULT_USE_SORT_NAME );
    }

    public DeviceComparator( boolean useSortName )
    {
        this( useSortName, s_DEFAULT_USE_SORT_AVAILABILITY );
    }

    public DeviceComparator( boolean useSortName, boolean useAvailability )
    {
        m_useSortName = useSortName;
        m_useAvailability = useAvailability;
    }

    private int compare( Device device1, Device device2 )
    {
        int cmp = 0;
        if ( m_useAvailability )
        {
            int engaged1 = device1.getLoadFactor();
            int engaged2 = device2.getLoadFactor();
            // A negative difference puts the lower load factor first; for example, 3 against 7
            // gives -4.
            cmp = engaged1 == engaged2 ? 0 : ( engaged1 - engaged2 );
        }

        String name1 = device1.getName();
        String name2 = device2.getName();
        if ( cmp == 0 )
            cmp = name1.compareToIgnoreCase( name2 );

        // Devices with equal load (when used) and equal names are ordered by ascending id.
        return cmp != 0 ? cmp : device1.getID() - device2.getID();
    }

    private int compare( LegacyDeviceModel deviceModel1, LegacyDeviceModel deviceModel2 )
    {
        int cmp = 0;
        if ( m_useAvailability )
        {
            int engaged1 = deviceModel1.getDevice().getLoadFactor();
            int engaged2 = deviceModel2.getDevice().getLoadFactor();
            cmp = engaged1 == engaged2 ? 0 : ( engaged1 - engaged2 );
        }

        String name1, name2;

        // The sort name flag applies only to legacy models; the Device path always compares
        // getName.
        if(m_useSortName)
        {
            name1 = deviceModel1.getSortName();
            name2 = deviceModel2.getSortName();
        }
        else
        {
            name1 = deviceModel1.getDeviceName();
            name2 = deviceModel2.getDeviceName();
        }

        if ( cmp == 0 )
            cmp = name1.compareToIgnoreCase( name2 );

        return cmp != 0 ? cmp : deviceModel1.getDeviceID() - deviceModel2.getDeviceID();
    }

    /**
     * Both arguments must be the same supported type to reach a typed overload.
     */
    public int compare( Object o1, Object o2 )
    {
        if ( ( o1 instanceof LegacyDeviceModel ) && ( o2 instanceof LegacyDeviceModel ) )
            return compare( (LegacyDeviceModel)o1, (LegacyDeviceModel)o2 );
        else if ( ( o1 instanceof Device) && ( o2 instanceof Device ) )
            return compare( (Device)o1, (Device)o2);
        else
            throw new IllegalArgumentException( Messages.MSG_COMPONENT_ONE_OR_MORE_PARAMETERS_PASSED_DONT_BELONG_TO_A_VALID_DEVICE_TYPE );
    }

    /**
     * Two comparators are equal when both flags match, which means they produce the same ordering.
     */
    public boolean equals( Object o1 )
    {
        if ( o1 instanceof DeviceComparator )
        {
            DeviceComparator dc = (DeviceComparator)o1;
            return dc.m_useAvailability == m_useAvailability && dc.m_useSortName == m_useSortName;
        }
        else
            return false;
    }
}
