package com.mc.classic.ui.components.property;

import com.mc.common.util.ComponentSupportsReadOnly;
import com.mc.studio.MainFrame;

import java.net.URL;

import javax.swing.JPanel;

/**
 * The UI for a property element. This is a common interface that should be
 * implemented in order to provide properties for various objects.
 */

public interface IPropertyPage extends ComponentSupportsReadOnly {

    /**
     * Each page supplies its own panel, tab title and icon, and is handed the IPropertyPeer that
     * holds it.
     */
    public abstract JPanel getJPanel();

    public abstract URL getIconPath();

    public abstract String getTabName();

    public void setPropertyPeer(IPropertyPeer peer);

    public boolean validateData(MainFrame frame);

    public void saveData();

    public void cleanup();

}
