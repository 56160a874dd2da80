// Stand-in for the host's panel base (not served by any registry): a panel of the main window that the host
// tells when it is shown or hidden and cleans up when it is closed.
package com.mc.studio.views.sidebar.panels;

import com.mc.studio.MainFrame;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PanelParent extends JPanel
{
    private static final long serialVersionUID = 1L;

    protected MainFrame m_mainFrame;

    public PanelParent(MainFrame mainFrame, LayoutManager layout)
    {
        super(layout);
        m_mainFrame = mainFrame;
    }

    public MainFrame getMainFrame()
    {
        return m_mainFrame;
    }

    /** The panel's identity; subclasses with several instances override it. */
    public String getID()
    {
        return getClass().getName();
    }

    /** The scroll pane to place instead of the panel itself, or null. */
    public JScrollPane getScrollPane()
    {
        return null;
    }

    public void panelVisible()
    {
    }

    public void panelInvisible()
    {
    }

    public void cleanup()
    {
    }
}
