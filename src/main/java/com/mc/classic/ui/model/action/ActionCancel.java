/*
 * Closes its owning window: execute casts the stored parent back to Window and disposes it, on the
 * thread ActionBase starts.
 */
package com.mc.classic.ui.model.action;

import com.mc.common.Config;
import com.mc.common.resource.Messages;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.ImageIcon;

public class ActionCancel extends ActionBase
{
    public static final String ACTION_TEXT_CANCEL =
        Messages.MSG_COMPONENT_CANCEL_68;
    public static final URL ACTION_ICON_CANCEL =
        Config.getFullUrl( "images/schedule/action_icon_cancel.png" );

    public ActionCancel( Window parent )
    {
        super( parent, ACTION_TEXT_CANCEL, new ImageIcon(ACTION_ICON_CANCEL) );
    }

    public void execute( ActionEvent actionEvent )
    {
        // The cast holds because the only constructor takes a Window.
        Window parent = ( Window ) m_parent;
        parent.dispose();
    }
}
