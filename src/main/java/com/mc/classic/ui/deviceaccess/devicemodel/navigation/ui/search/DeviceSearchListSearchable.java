package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.search;

import com.jidesoft.swing.ListSearchable;

import javax.swing.JList;

/**
 * Searchable over a device list: a match selects the device and scrolls it into view. Users of
 * this class override convertElementToString and compare to say what text of a device is searched
 * and how it matches. The search wraps around the end of the list.
 */
public class DeviceSearchListSearchable extends ListSearchable
{
    public DeviceSearchListSearchable(JList list)
    {
        super(list);
        setRepeats(true);
    }
}
