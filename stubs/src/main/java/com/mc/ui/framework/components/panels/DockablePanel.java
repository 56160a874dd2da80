// Stand-in for the host's dockable panel (not served by any registry): a panel whose contents can be
// undocked into their own window and docked back; listeners are told of each change.
package com.mc.ui.framework.components.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DockablePanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    public interface DockStateListener
    {
        void dockStateChanged(boolean isDocked);
    }

    private final List<DockStateListener> m_listeners = new CopyOnWriteArrayList<DockStateListener>();
    private final JComponent m_content;
    private JDialog m_window;

    public DockablePanel(JComponent content)
    {
        super(new BorderLayout());
        m_content = content;
        add(content, BorderLayout.CENTER);
    }

    /** The component placed in the host layout; it holds the contents while docked. */
    public JComponent getDockedComponent()
    {
        return this;
    }

    public boolean isDocked()
    {
        return m_window == null;
    }

    public void setDocked(boolean docked)
    {
        if (docked == isDocked())
            return;
        if (docked)
        {
            JDialog window = m_window;
            m_window = null;
            add(m_content, BorderLayout.CENTER);
            window.dispose();
        }
        else
        {
            Window owner = SwingUtilities.getWindowAncestor(this);
            m_window = new JDialog(owner, getName());
            m_window.getContentPane().add(m_content);
            m_window.addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    setDocked(true);
                }
            });
            m_window.pack();
            m_window.setLocationRelativeTo((Component) owner);
            m_window.setVisible(true);
        }
        revalidate();
        repaint();
        for (DockStateListener l : m_listeners)
            l.dockStateChanged(docked);
    }

    public void addDockStateListener(DockStateListener l)
    {
        m_listeners.add(l);
    }

    public void removeDockStateListener(DockStateListener l)
    {
        m_listeners.remove(l);
    }
}
