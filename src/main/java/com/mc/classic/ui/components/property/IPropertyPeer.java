/*
 * Operations that a host of property pages offers, which a page receives through
 * IPropertyPage.setPropertyPeer. Through the peer it can add, remove and reorder pages by page
 * object or tab title, and enable or mark tabs as disabled. It can also reach the tabbed pane and
 * trigger save-and-close or cancel.
 */
package com.mc.classic.ui.components.property;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTabbedPane;

public interface IPropertyPeer {

    public int getTabCount();

    public void addPage(IPropertyPage page);

    public void addPageAtIndex(IPropertyPage page, int index);

    public void removePage(IPropertyPage page);

    public void removePage(String title);

    public void movePageUp(IPropertyPage page);

    public void movePageDown(IPropertyPage page);

    public void eventSaveAndClose();

    public void eventCancel();

    public Vector getPanels();

    public JTabbedPane getTabbedPane();

    public Component getComponentAt(String title);

    public void setEnableAt(String title, boolean value);

    public void setEnableAt(int index, boolean value);

    public void addDisabledTabs(String title);

    public boolean isDisabledTab(String title);

}
