package com.mc.classic.ui.deviceaccess.version;

import com.mc.classic.ui.deviceaccess.MonitorEditor;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.VDLPackageNavigation;
import com.mc.classic.ui.deviceaccess.version.da.PanelNavigationDA;
import com.mc.classic.ui.deviceaccess.version.pro.PanelNavigationPro;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.studio.views.frame.panes.DCCardPane;
import com.mc.studio.views.sidebar.panels.PanelChild;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Base sidebar panel with a card pane, a VDL package navigation and an action list. Subclasses
 * fill the actions and lay out the panel. Callers get the right subclass from create().
 */
public class PanelNavigation extends PanelChild
{
    protected MonitorEditor m_monitorEditor;
    protected DCCardPane m_cardPane;
    protected VDLPackageNavigation m_vdlPackageNavigation;
    protected List<Action> m_actions = new ArrayList<Action>();

    protected PanelNavigation( MonitorEditor monitorEditor )
    {
        super( monitorEditor );
        m_monitorEditor = monitorEditor;
        m_cardPane = new DCCardPane();
        // The package navigation itself: the adapter drops its package combo and per-package lists.
        m_vdlPackageNavigation = new VDLPackageNavigation( m_mainFrame );
    }

    /**
     * Create the proper instance of this class for the distribution
     * (DA or Pro, based from the StaticCustomerModel) being used.
     */
    public static PanelNavigation create( MonitorEditor monitorEditor )
    {
        // The DA check decides the subclass. Any other distribution gets the Pro panel.
        return StaticCustomerModel.isDA() ? new PanelNavigationDA( monitorEditor) : new PanelNavigationPro( monitorEditor );
    }

    public List<Action> getActions()
    {
        // Returns the live list, not a copy, so callers see and can change the subclass's actions.
        return m_actions;
    }

    public DCCardPane getCardPane()
    {
        return m_cardPane;
    }

    public MonitorEditor getMonitorEditor()
    {
        return m_monitorEditor;
    }

    /**
     * Set the customer combo of the VDL package navigation from the
     * main frame's customer.
     */
    public void setupVDLPanel()
    {
        // m_mainFrame is inherited from PanelChild and must be set before this is called.
        m_vdlPackageNavigation.setCustomerCombo( m_mainFrame.getCustomer() );
    }

    public VDLPackageNavigation getVDLPackageNavigation()
    {
        return m_vdlPackageNavigation;
    }
}
