// Stand-in for the host's editor base (not served by any registry): a workspace editor shown as a card of
// the host's PanelSelect, identified by its state id.
package com.mc.studio.views.sidebar.panels;

import java.awt.BorderLayout;

import javax.swing.Action;

public class PanelEditor extends PanelParent
{
    private static final long serialVersionUID = 1L;

    private final String m_stateID;

    public PanelEditor(PanelParent parent, PanelSelect select, String stateID)
    {
        super(parent.getMainFrame(), new BorderLayout());
        m_stateID = stateID;
    }

    @Override
    public String getID()
    {
        return m_stateID;
    }

    /** The action that shows the editor's welcome page, which the host keeps in its "Panels" menu; none here. */
    public Action getWelcomeAction()
    {
        return null;
    }
}
