// Stand-in for the host's internal frame (not served by any registry): a closable frame inside the main
// window's desktop pane that listens to its own frame events.
package com.mc.studio.views.frame;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class DCInternalFrame extends JInternalFrame implements InternalFrameListener
{
    private static final long serialVersionUID = 1L;

    private final JDesktopPane m_desktop;

    public DCInternalFrame(JDesktopPane desktop, String title, boolean maximizable, boolean resizable)
    {
        super(title, resizable, true, maximizable, false);
        m_desktop = desktop;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addInternalFrameListener(this);
        desktop.add(this);
    }

    public void disposeFrame()
    {
        dispose();
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e)
    {
        m_desktop.repaint();
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e)
    {
    }

    @Override
    public void internalFrameClosing(InternalFrameEvent e)
    {
    }

    @Override
    public void internalFrameIconified(InternalFrameEvent e)
    {
    }

    @Override
    public void internalFrameDeiconified(InternalFrameEvent e)
    {
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e)
    {
    }

    @Override
    public void internalFrameDeactivated(InternalFrameEvent e)
    {
    }
}
