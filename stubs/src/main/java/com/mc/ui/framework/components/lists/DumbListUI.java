// Stand-in for the host's list UI (not served by any registry): a basic list UI that keeps no cached cell
// sizes, so cells whose renderer height changes are measured again on every layout and paint.
package com.mc.ui.framework.components.lists;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicListUI;

public class DumbListUI extends BasicListUI
{
    @Override
    public void paint(Graphics g, JComponent c)
    {
        updateLayoutStateNeeded = modelChanged;
        super.paint(g, c);
    }

    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        updateLayoutStateNeeded = modelChanged;
        return super.getPreferredSize(c);
    }
}
