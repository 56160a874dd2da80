// Stand-in for the host's card pane (not served by any registry): named cards, one shown at a time; adding
// under a name already in use replaces that card.
package com.mc.studio.views.frame.panes;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;

public class DCCardPane extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final Map<String, Component> m_cards = new LinkedHashMap<String, Component>();

    public DCCardPane()
    {
        super(new CardLayout());
    }

    public void addLayoutComponent(Component comp, String name)
    {
        Component old = m_cards.get(name);
        if (old != null && old != comp && old.getParent() == this)
            remove(old);
        add(comp, name);
        m_cards.put(name, comp);
        revalidate();
    }

    public void select(String name)
    {
        ((CardLayout) getLayout()).show(this, name);
    }

    /** The name of the card shown, or null. */
    public String getSelected()
    {
        Component shown = getSelectedComponent();
        for (Map.Entry<String, Component> e : m_cards.entrySet())
        {
            if (e.getValue() == shown)
                return e.getKey();
        }
        return null;
    }

    public Component getSelectedComponent()
    {
        for (Component c : getComponents())
        {
            if (c.isVisible())
                return c;
        }
        return null;
    }

    @Override
    public void remove(Component comp)
    {
        super.remove(comp);
        m_cards.values().remove(comp);
    }
}
