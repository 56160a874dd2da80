// Stand-in for the host's editor area (not served by any registry): holds the open editors as cards, shows
// one at a time and tells editors when they are shown or hidden.
package com.mc.studio.views.sidebar.panels;

import com.mc.studio.MainFrame;

import java.awt.CardLayout;
import java.util.LinkedHashMap;
import java.util.Map;

public class PanelSelect extends PanelParent
{
    private static final long serialVersionUID = 1L;

    private final Map<String, PanelEditor> m_editors = new LinkedHashMap<String, PanelEditor>();
    private PanelEditor m_selected;

    public PanelSelect(MainFrame mainFrame)
    {
        super(mainFrame, new CardLayout());
    }

    /** Adds the editor as a card and shows it. */
    public void addEditor(PanelEditor editor)
    {
        m_editors.put(editor.getID(), editor);
        add(editor, editor.getID());
        selectEditor(editor.getID());
    }

    public void selectEditor(String id)
    {
        PanelEditor editor = m_editors.get(id);
        if (editor == null || editor == m_selected)
            return;
        if (m_selected != null)
            m_selected.panelInvisible();
        m_selected = editor;
        ((CardLayout) getLayout()).show(this, id);
        editor.panelVisible();
    }
}
