// Stand-in for the host's message boxes (not served by any registry): error, warning and information
// messages over the main window, shown on the event thread; text with HTML is shown with working links.
package com.mc.studio;

import com.mc.common.util.BrowserControl;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;

public class DialogCommon
{
    private final Component m_parent;

    public DialogCommon(Component parent)
    {
        m_parent = parent;
    }

    public void errorMessage(String message)
    {
        errorMessage(UIManager.getString("OptionPane.messageDialogTitle"), message);
    }

    public void errorMessage(String title, String message)
    {
        show(title, message, JOptionPane.ERROR_MESSAGE);
    }

    public void warningMessage(String title, String message)
    {
        show(title, message, JOptionPane.WARNING_MESSAGE);
    }

    public void infoMessage(String title, String message)
    {
        show(title, message, JOptionPane.INFORMATION_MESSAGE);
    }

    /** A read-only HTML view whose links open in the browser; scrolling puts it in a scroll pane. */
    public static JComponent createHtmlMessageComponent(String html, boolean scrolling)
    {
        JEditorPane pane = new JEditorPane("text/html", html.startsWith("<html>") ? html : "<html>" + html + "</html>");
        pane.setEditable(false);
        pane.setOpaque(false);
        pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        pane.setFont(UIManager.getFont("Label.font"));
        pane.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                BrowserControl.displayURL(e.getURL() != null ? e.getURL().toString() : e.getDescription());
        });
        if (!scrolling)
            return pane;
        JScrollPane scroll = new JScrollPane(pane);
        scroll.setPreferredSize(new Dimension(420, 200));
        return scroll;
    }

    private void show(String title, String message, int type)
    {
        Object content = message != null && message.contains("<") ? createHtmlMessageComponent(message, false) : message;
        Runnable r = () -> JOptionPane.showMessageDialog(m_parent, content, title, type);
        if (SwingUtilities.isEventDispatchThread())
        {
            r.run();
            return;
        }
        try
        {
            SwingUtilities.invokeAndWait(r);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException e)
        {
            throw new IllegalStateException(e.getCause());
        }
    }
}
