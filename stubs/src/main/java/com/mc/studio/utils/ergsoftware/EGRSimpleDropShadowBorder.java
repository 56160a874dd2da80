// Stand-in for the host's drop shadow border (not served by any registry): a soft shadow of the given
// opacity along the right and bottom edges.
package com.mc.studio.utils.ergsoftware;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class EGRSimpleDropShadowBorder extends AbstractBorder
{
    private static final long serialVersionUID = 1L;
    private static final int SIZE = 4;

    private final float m_opacity;

    public EGRSimpleDropShadowBorder(float opacity)
    {
        m_opacity = opacity;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        for (int i = 0; i < SIZE; i++)
        {
            int alpha = Math.round(255 * m_opacity * (SIZE - i) / (SIZE + 1));
            g.setColor(new Color(0, 0, 0, alpha));
            g.drawLine(x + width - SIZE + i, y + SIZE + i, x + width - SIZE + i, y + height - SIZE + i);
            g.drawLine(x + SIZE + i, y + height - SIZE + i, x + width - SIZE + i - 1, y + height - SIZE + i);
        }
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        return new Insets(0, 0, SIZE, SIZE);
    }
}
