/*
 * Builds the DA version of the navigation sidebar panel. It registers itself in the inherited card
 * pane under the device access label and selects that card. It fills the panel with the inherited
 * VDL package navigation and adds one action that reselects that card.
 */
package com.mc.classic.ui.deviceaccess.version.da;

import com.mc.classic.ui.deviceaccess.MonitorEditor;
import com.mc.classic.ui.deviceaccess.version.PanelNavigation;
import com.mc.common.resource.Messages;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PanelNavigationDA extends PanelNavigation
{
    private static final String s_COMP_DEVICEACCESS =
            Messages.MSG_COMPONENT_DEVICE_ACCESS_3;
    private static final String s_COMP_CERTIFICATION =
            Messages.MSG_COMPONENT_CERTIFICATION_PROGRAMS_2;

    public PanelNavigationDA( MonitorEditor monitorEditor )
    {
        // The superclass must run first because it creates m_cardPane and m_vdlPackageNavigation,
        // which every following step uses.
        super( monitorEditor );
        initActions();
        /*
        * Add this panel to the card pane
        */
        m_cardPane.addLayoutComponent(
                this, s_COMP_DEVICEACCESS);

        // We default to the device access panel.
        m_cardPane.select( s_COMP_DEVICEACCESS );

        setLayout( new BorderLayout(0, 0) );
        add( m_vdlPackageNavigation, BorderLayout.CENTER );
    }

    /**
     * One action for now.
     */
    private void initActions()
    {
        // The action's name is the same label used as the card key, so the action text and the
        // selected card stay matched.
        m_actions.add( new AbstractAction( s_COMP_DEVICEACCESS ) {
            @Override
            public void actionPerformed( ActionEvent e ) {
                // Nothing to do if already selected...
                if ( PanelNavigationDA.s_COMP_DEVICEACCESS
                        .equals( m_cardPane.getSelected() ) ) {
                    return;
                }

                // Select the device access panel...
                m_cardPane.select( s_COMP_DEVICEACCESS );
            }
        }
        );
    }
}
