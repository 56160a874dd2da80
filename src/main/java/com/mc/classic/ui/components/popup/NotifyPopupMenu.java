/*
 * A popup menu that reports every show and hide request to its own listeners before Swing changes
 * the menu's visibility. Listeners added here are kept in a private PropertyChangeSupport, for
 * every property or for named ones, instead of the inherited listener list. In this class,
 * setVisible is the only place that fires through it, always under the s_VISIBLE name.
 */
package com.mc.classic.ui.components.popup;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPopupMenu;

public class NotifyPopupMenu extends JPopupMenu {

    public static final String s_VISIBLE = "NOTIFYPOPUPMENU_VISIBLE";

    private static final Boolean s_TRUE = new Boolean(true);
    private static final Boolean s_FALSE = new Boolean(false);

    private PropertyChangeSupport m_propertyChangeSupport = new PropertyChangeSupport(this);

    public NotifyPopupMenu() {
        super();
    }

    public NotifyPopupMenu(String label) {
        super(label);
    }

    /**
     * The old value is passed as null, so PropertyChangeSupport fires on every call, even when the
     * menu is already in the requested state. Listeners run before super.setVisible, so they see
     * the menu in its previous state.
     */
    @Override
    public void setVisible(boolean flag) {
        if (flag) {
            m_propertyChangeSupport.firePropertyChange(s_VISIBLE, null, s_TRUE);
        } else {
            m_propertyChangeSupport.firePropertyChange(s_VISIBLE, null, s_FALSE);
        }

        super.setVisible(flag);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener, String property) {
        m_propertyChangeSupport.addPropertyChangeListener(property, listener);
    }

    /**
     * Walks the array from its last element down to the first. An empty array adds nothing, and a
     * null array throws NullPointerException. The listener comes first here, the reverse of
     * PropertyChangeSupport's argument order.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener, String properties[]) {
        for (int cntr = properties.length; --cntr >= 0;) {
            m_propertyChangeSupport.addPropertyChangeListener(properties[cntr], listener);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener, String property) {
        m_propertyChangeSupport.removePropertyChangeListener(property, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener, String properties[]) {
        for (int cntr = properties.length; --cntr >= 0;) {
            m_propertyChangeSupport.removePropertyChangeListener(properties[cntr], listener);
        }
    }
}
