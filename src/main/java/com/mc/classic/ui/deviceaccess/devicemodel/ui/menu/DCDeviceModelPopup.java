/*
 * Builds and shows Swing popup menus for a legacy device model. Menu providers and device action
 * listeners are passed through to a DeviceMenuModel created in the constructor, and its
 * createMenuList turns a device model into a list of menu components. configurePopup empties the
 * one shared NotifyPopupMenu and refills it from that list. Both show methods and createPopupMenu
 * call configurePopup before showing or returning that popup. configureNewPopup instead builds a
 * fresh popup from a separately constructed DeviceMenuModel, not the one that addMenuProvider and
 * addDeviceActionListener fill. Property change listener calls go straight to the shared popup.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu;

import com.mc.classic.ui.components.popup.NotifyPopupMenu;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.DeviceActionEventListener;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.LegacyDeviceMenuProvider;
import com.mc.studio.MainFrame;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class DCDeviceModelPopup {

    /**
     * One popup reused by every configurePopup, show and createPopupMenu call, so listeners
     * registered on it stay attached while its items are replaced on each call.
     */
    protected NotifyPopupMenu m_popupMenu;
    protected DeviceMenuModel m_deviceMenuModel;
    private MainFrame m_mainFrame;

    public DCDeviceModelPopup(MainFrame mainFrame) {

        m_mainFrame = mainFrame;
        m_deviceMenuModel = new DeviceMenuModel(m_mainFrame);
        m_popupMenu = new NotifyPopupMenu();
    }

    public void addMenuProvider(LegacyDeviceMenuProvider menuProvider) {
        m_deviceMenuModel.addMenuProvider(menuProvider);
    }

    public void addDeviceActionListener(DeviceActionEventListener listener) {
        m_deviceMenuModel.addDeviceActionListener(listener);
    }

    /**
     * Returns the component list without touching the shared popup, calling createMenuList again
     * on every call.
     */
    public List configurePopupList(LegacyDeviceModel newDeviceModel) {
        return m_deviceMenuModel.createMenuList(newDeviceModel);
    }

    public NotifyPopupMenu configurePopup(LegacyDeviceModel newDeviceModel) {

        // The popup is shared, so it must be cleared first; without this, items built for the
        // previous device would remain in the menu.
        m_popupMenu.removeAll();

        List menuComponentsList = m_deviceMenuModel.createMenuList(newDeviceModel);
        Iterator iter = menuComponentsList.iterator();
        while (iter.hasNext()) {
            // Every list element is cast to JComponent, so any other type in the list throws
            // ClassCastException here.
            m_popupMenu.add((JComponent)iter.next());
        }

        return m_popupMenu;
    }

    public NotifyPopupMenu configureNewPopup(LegacyDeviceModel newDeviceModel) {

        NotifyPopupMenu popupMenu = new NotifyPopupMenu();
        // Uses a newly constructed model rather than m_deviceMenuModel, so the returned popup is
        // independent of the shared one.
        List menuComponentsList = new DeviceMenuModel(m_mainFrame).createMenuList(newDeviceModel);
        Iterator iter = menuComponentsList.iterator();
        while (iter.hasNext()) {
            popupMenu.add((JComponent)iter.next());
        }

        return popupMenu;
    }

    /**
     * Show the correct popup menu for the DC device at the given position
     */
    public void show(LegacyDeviceModel legacyDeviceModel, Component invoker, int x, int y)
    {
        // A null model shows nothing and leaves the shared popup unchanged.
        if (legacyDeviceModel == null) return;

        configurePopup(legacyDeviceModel);
        m_popupMenu.show(invoker, x, y);
    }

    /**
     * Show the correct popup menu for the DC device for the given invoker
     */
    public void show(LegacyDeviceModel legacyDeviceModel, Component invoker)
    {
        if (legacyDeviceModel == null) return;

        configurePopup(legacyDeviceModel);
        // No position is given, so the invoker is set and the popup is made visible without
        // setting a location.
        m_popupMenu.setInvoker(invoker);
        m_popupMenu.setVisible(true);
    }

    /**
     * Method returns JPopupMenu so that the invoker can use this as a popup menu in their own way
     */
    public JPopupMenu createPopupMenu(LegacyDeviceModel legacyDeviceModel) {
        // Callers must handle null for a null model. Otherwise the shared popup is returned, so a
        // later configure or show call replaces the items of the menu the caller holds.
        if (legacyDeviceModel == null) return null;

        configurePopup(legacyDeviceModel);
        return m_popupMenu;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
       m_popupMenu.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener, String property)
    {
       // The single-property form swaps the argument order to match the Swing
       // addPropertyChangeListener(String, PropertyChangeListener) signature.
       m_popupMenu.addPropertyChangeListener(property, listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener, String[] property)
    {
       m_popupMenu.addPropertyChangeListener(listener, property);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
       m_popupMenu.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener, String property)
    {
       m_popupMenu.removePropertyChangeListener(listener, property);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener, String[] property)
    {
       m_popupMenu.removePropertyChangeListener(listener, property);
    }
}
