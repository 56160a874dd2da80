// Stand-in for the host's child panel (not served by any registry): a panel inside another panel, sharing
// its main window.
package com.mc.studio.views.sidebar.panels;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

public class PanelChild extends PanelParent
{
    private static final long serialVersionUID = 1L;

    public PanelChild(PanelParent parent)
    {
        this(parent, new FlowLayout());
    }

    public PanelChild(PanelParent parent, LayoutManager layout)
    {
        super(parent.getMainFrame(), layout);
    }
}
