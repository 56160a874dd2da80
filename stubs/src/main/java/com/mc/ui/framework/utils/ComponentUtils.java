// Stand-in for the host's component helpers (not served by any registry).
package com.mc.ui.framework.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public final class ComponentUtils
{
    private ComponentUtils()
    {
    }

    public static void makeBold(JComponent c)
    {
        c.setFont(c.getFont().deriveFont(Font.BOLD));
    }

    /** White background; for a scroll pane, its viewport too. */
    public static void makeWhite(JComponent c)
    {
        c.setBackground(Color.WHITE);
        if (c instanceof JScrollPane)
            ((JScrollPane) c).getViewport().setBackground(Color.WHITE);
    }

    /** No border; for a scroll pane, no viewport border either. */
    public static void removeBorder(JComponent c)
    {
        c.setBorder(null);
        if (c instanceof JScrollPane)
            ((JScrollPane) c).setViewportBorder(null);
    }

    /** The nearest enclosing component (the component itself included) of the given type, or null. */
    public static <T> T findComponent(Component c, Class<T> type)
    {
        for (Component p = c; p != null; p = p.getParent())
        {
            if (type.isInstance(p))
                return type.cast(p);
        }
        return null;
    }
}
