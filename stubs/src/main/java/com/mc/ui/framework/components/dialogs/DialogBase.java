// Stand-in for the host's dialog base (not served by any registry): a JDialog that can centre itself on its
// owner or the screen, and optionally closes on Escape.
package com.mc.ui.framework.components.dialogs;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class DialogBase extends JDialog
{
    private static final long serialVersionUID = 1L;

    public DialogBase(Frame owner, String title, boolean modal)
    {
        this(owner, title, modal, false);
    }

    public DialogBase(Frame owner, String title, boolean modal, boolean closeOnEscape)
    {
        super(owner, title, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        if (closeOnEscape)
        {
            getRootPane().registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }

    /** A dialog with no owner window (Swing's shared hidden frame owns it). */
    public DialogBase(String title, boolean modal)
    {
        this((Frame) null, title, modal);
    }

    public void centerInParent()
    {
        if (getOwner() == null || !getOwner().isShowing())
        {
            centerInScreen();
            return;
        }
        Rectangle p = getOwner().getBounds();
        setLocation(p.x + (p.width - getWidth()) / 2, p.y + (p.height - getHeight()) / 2);
    }

    public void centerInScreen()
    {
        Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((s.width - getWidth()) / 2, (s.height - getHeight()) / 2);
    }
}
