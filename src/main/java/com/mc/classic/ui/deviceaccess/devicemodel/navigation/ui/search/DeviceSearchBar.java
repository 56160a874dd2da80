package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.search;

import com.jidesoft.swing.SearchableBar;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.DeviceModelNavigation;

/**
 * The search bar above a navigation's device list. Text typed into it is searched in the list
 * through the searchable, which selects the first matching device and scrolls it into view; the
 * bar's buttons step to the next and previous match. The searchable already holds the list, so
 * the navigation is not kept.
 */
public class DeviceSearchBar extends SearchableBar
{
    public DeviceSearchBar(DeviceSearchListSearchable searchable, DeviceModelNavigation navigation, boolean compact)
    {
        super(searchable, compact);
    }
}
