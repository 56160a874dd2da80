/*
 * Shows an HTML page from a URL in a non-modal, read-only dialog of 600 by 400 pixels, owned by a
 * given frame or dialog. ShowHelp picks the constructor by the parent's type, and both
 * constructors run init to lay out a scrolling editor pane. The page is then loaded with
 * setHTMLPage and the dialog is shown. Activating a link scrolls the same pane to the link's
 * anchor rather than loading another page.
 */
package com.mc.classic.ui.components.dialog;

import com.mc.ui.framework.UIDefines;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class SimpleHTMLHelp extends JDialog {

    /**
     * Any parent that is not a JDialog, including null, is cast to JFrame. Disposing on close
     * releases the dialog once the user dismisses it.
     */
    public static void ShowHelp(String title, URL url, Object parent) {
        SimpleHTMLHelp frame;

        if (parent instanceof JDialog) {
            frame = new SimpleHTMLHelp(title, (JDialog) parent);

        } else {
            frame = new SimpleHTMLHelp(title, (JFrame) parent);
        }

        frame.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        frame.setHTMLPage(url);
        frame.setVisible(true);
    }
    final JEditorPane editorPane = new JEditorPane();
    private static final int DEFAULT_WIDTH = 600;
    private static final int DEFAULT_HEIGHT = 400;

    public SimpleHTMLHelp(String title, JDialog parent) {
        super(parent);
        this.setTitle(title);
        init();
    }

    public SimpleHTMLHelp(String title, JFrame parent) {
        super(parent);
        this.setTitle(title);
        init();
    }

    public void init() {

        this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        this.setModal(false);
        new ImageIcon(UIDefines.APP_SMALL_ICON);

        editorPane.setEditable(false);
        // Activated links scroll to the referenced anchor within the page
        editorPane.addHyperlinkListener(new HyperlinkListener() {

            @Override
            public void hyperlinkUpdate(HyperlinkEvent event) {
                if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    try {
                        // The anchor named after the '#' of the link's description is scrolled to.
                        // Any failure is ignored, so a link that cannot be resolved does nothing.
                        String scrollto = event.getDescription().substring(event.getDescription().indexOf('#') + 1);

                        // scrollto holds the text after the first '#', so "page.html#setup" gives
                        // "setup". A description without '#' has indexOf -1, so the whole
                        // description is taken as the anchor name.
                        editorPane.scrollToReference(scrollto);

                    } catch (Exception e) {
                    }
                }
            }
        });

        add(new JScrollPane(editorPane), BorderLayout.CENTER);
    }

    public void setHTMLPage(URL url) {
        try {
            // Any exception while loading is caught and only reported on standard output, so the
            // dialog still opens.
            editorPane.setPage(url);
        } catch (Exception e) {
            System.out.println("Exception: not able to find page " + url);
        }
    }
}
