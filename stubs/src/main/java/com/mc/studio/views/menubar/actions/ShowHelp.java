// Stand-in for the host's help action (not served by any registry): opens the document of the given type
// from the install's help folder in the browser.
package com.mc.studio.views.menubar.actions;

import com.mc.common.Config;
import com.mc.common.lookup.UserDocumentType;
import com.mc.common.util.BrowserControl;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowHelp extends AbstractAction
{
    private static final long serialVersionUID = 1L;

    private final UserDocumentType m_type;

    public ShowHelp(UserDocumentType type)
    {
        super(String.valueOf(type));
        m_type = type;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        BrowserControl.displayURL(Config.getFullUrl("help/" + String.valueOf(m_type).toLowerCase() + ".html").toString());
    }
}
