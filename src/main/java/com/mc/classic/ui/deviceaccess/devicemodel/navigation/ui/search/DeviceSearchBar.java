package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.search;

import com.jidesoft.swing.SearchableBar;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.DeviceModelNavigation;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.list.DeviceModelNavigationListRenderer;

import javax.swing.JList;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The search bar above a navigation's device list. Text typed into it is searched in the list
 * through the searchable, which selects the first matching device and scrolls it into view; the
 * bar's buttons step to the next and previous match. The typed text is handed to the list's
 * renderer, which highlights it in the device names. The searchable already holds the list, so
 * the navigation is not kept.
 */
public class DeviceSearchBar extends SearchableBar
{
    public DeviceSearchBar(DeviceSearchListSearchable searchable, DeviceModelNavigation navigation, boolean compact)
    {
        super(searchable, compact);
        final JList list = (JList) searchable.getComponent();
        _textField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                highlight();
            }

            public void removeUpdate(DocumentEvent e)
            {
                highlight();
            }

            public void changedUpdate(DocumentEvent e)
            {
            }

            private void highlight()
            {
                ((DeviceModelNavigationListRenderer) list.getCellRenderer()).setHighlightString(getSearchingText());
                list.repaint();
            }
        });
    }
}
