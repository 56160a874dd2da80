// Stand-in for the host's gradient tool bar (not served by any registry): a non-floatable tool bar painted
// with a linear gradient from (x1, y1, c1) to (x2, y2, c2).
package com.mc.ui.framework.components.panels;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JToolBar;

public class GradientToolbar extends JToolBar
{
    private static final long serialVersionUID = 1L;

    private final GradientPaint m_paint;

    public GradientToolbar(int x1, int y1, Color c1, int x2, int y2, Color c2)
    {
        m_paint = new GradientPaint(x1, y1, c1, x2, y2, c2);
        setFloatable(false);
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(m_paint);
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
        super.paintComponent(g);
    }
}
