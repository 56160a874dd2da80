// Stand-in for the host's modal pane (not served by any registry): a dimming layer over the desktop pane
// that takes all mouse input while a modal internal frame is open; it follows the desktop's size.
package com.mc.studio.views.frame.panes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLayeredPane;

public class DCModalPane extends JComponent implements ComponentListener
{
    private static final long serialVersionUID = 1L;

    private final JDesktopPane m_desktop;

    public DCModalPane(JDesktopPane desktop)
    {
        m_desktop = desktop;
        addMouseListener(new MouseAdapter() { });
        setVisible(false);
        desktop.add(this, JLayeredPane.MODAL_LAYER);
        desktop.addComponentListener(this);
    }

    public void removeModalPane()
    {
        setVisible(false);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        g.setColor(new Color(0, 0, 0, 60));
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void componentResized(ComponentEvent e)
    {
        setBounds(0, 0, m_desktop.getWidth(), m_desktop.getHeight());
    }

    @Override
    public void componentMoved(ComponentEvent e)
    {
    }

    @Override
    public void componentShown(ComponentEvent e)
    {
    }

    @Override
    public void componentHidden(ComponentEvent e)
    {
    }
}
