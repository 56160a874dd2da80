package com.mc.classic.ui.deviceaccess.version.pro;

import com.mc.classic.ui.deviceaccess.MonitorEditor;
import com.mc.classic.ui.deviceaccess.version.PanelNavigation;
import com.mc.common.resource.Messages;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Pro variant: like the DA panel, but its device access card key comes from a different message.
 */
public class PanelNavigationPro extends PanelNavigation
{
    private static final String s_COMP_DEVICEACCESS =
            Messages.MSG_COMPONENT_DEVICE_ACCESS_4;

    public PanelNavigationPro( MonitorEditor monitorEditor )
    {
        super( monitorEditor );
        // Here the layout is set first, so the later add with CENTER is placed by BorderLayout.
        setLayout( new BorderLayout(0, 0) );
        initActions();
        /*
        * Add this panel to the card pane
        */
        m_cardPane.addLayoutComponent(
                this, s_COMP_DEVICEACCESS);

        // We default to the device access panel.
        m_cardPane.select( s_COMP_DEVICEACCESS );
        add( m_vdlPackageNavigation, BorderLayout.CENTER );
    }

    /**
     * One action for now.
     */
    private void initActions()
    {
        // The action text is also the card key that is checked and selected below.
        m_actions.add( new AbstractAction( s_COMP_DEVICEACCESS ) {
            @Override
            public void actionPerformed( ActionEvent e ) {
                // Nothing to do if already selected...
                if ( PanelNavigationPro.s_COMP_DEVICEACCESS
                        .equals( m_cardPane.getSelected() ) ) {
                    // Reselecting the card already shown does nothing.
                    return;
                }

                // Select the device access panel...
                m_cardPane.select( s_COMP_DEVICEACCESS );
            }
        }
        );
    }
}
