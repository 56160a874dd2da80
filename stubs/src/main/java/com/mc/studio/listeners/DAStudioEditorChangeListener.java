// Stand-in for the host's editor listener (not served by any registry): an editor reports the actions that
// show its display panels, and the host rebuilds its menu from them.
package com.mc.studio.listeners;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.Action;

public interface DAStudioEditorChangeListener
{
    void availableEditorsChanged(AvailableEditorsChangedEvent event);

    class AvailableEditorsChangedEvent extends EventObject
    {
        private static final long serialVersionUID = 1L;

        private final String m_editorID;
        private final List<Action> m_actions;

        public AvailableEditorsChangedEvent(Object source, String editorID, List<Action> actions)
        {
            super(source);
            m_editorID = editorID;
            m_actions = new ArrayList<Action>(actions);
        }

        public String getEditorID()
        {
            return m_editorID;
        }

        public List<Action> getActions()
        {
            return m_actions;
        }
    }
}
