// Stand-in for the host's vertical layout (not served by any registry): stacks the visible children top to
// bottom with a gap; alignment places each child across the width, anchor places the stack in the height.
package com.mc.ui.framework.deprecated;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalLayout implements LayoutManager
{
    public static final int CENTER = 0;
    public static final int RIGHT = 1;
    public static final int LEFT = 2;
    public static final int BOTH = 3;
    public static final int TOP = 1;
    public static final int BOTTOM = 2;

    private final int m_vgap;
    private final int m_alignment;
    private final int m_anchor;

    public VerticalLayout()
    {
        this(5, CENTER, TOP);
    }

    public VerticalLayout(int vgap)
    {
        this(vgap, CENTER, TOP);
    }

    public VerticalLayout(int vgap, int alignment, int anchor)
    {
        m_vgap = vgap;
        m_alignment = alignment;
        m_anchor = anchor;
    }

    @Override
    public void addLayoutComponent(String name, Component comp)
    {
    }

    @Override
    public void removeLayoutComponent(Component comp)
    {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            Insets in = parent.getInsets();
            int w = 0;
            int h = 0;
            int n = 0;
            for (Component c : parent.getComponents())
            {
                if (!c.isVisible())
                    continue;
                Dimension d = c.getPreferredSize();
                w = Math.max(w, d.width);
                h += d.height;
                n++;
            }
            h += m_vgap * Math.max(0, n - 1);
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }
    }

    @Override
    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            Insets in = parent.getInsets();
            int width = parent.getWidth() - in.left - in.right;
            int free = parent.getHeight() - preferredLayoutSize(parent).height;
            int y = in.top + (m_anchor == CENTER ? free / 2 : m_anchor == BOTTOM ? free : 0);
            for (Component c : parent.getComponents())
            {
                if (!c.isVisible())
                    continue;
                Dimension d = c.getPreferredSize();
                int w = m_alignment == BOTH ? width : Math.min(d.width, width);
                int x = in.left + (m_alignment == CENTER ? (width - w) / 2 : m_alignment == RIGHT ? width - w : 0);
                c.setBounds(x, y, w, d.height);
                y += d.height + m_vgap;
            }
        }
    }
}
