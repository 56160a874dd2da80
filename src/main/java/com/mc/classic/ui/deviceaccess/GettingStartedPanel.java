/*
 * Shows an HTML page from a remote server in a read-only, borderless editor pane that fills the
 * panel. The panel is also the pane's hyperlink listener. Frame links are resolved inside the
 * document. Other clicked links open in an external browser, and links under the internal website
 * are first rebuilt through BrowserControl.buildCustomURL.
 */
package com.mc.classic.ui.deviceaccess;

import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.Config;
import com.mc.common.Log;
import com.mc.common.util.BrowserControl;
import com.mc.common.util.CommonUtils;
import com.mc.studio.views.sidebar.panels.PanelParent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class GettingStartedPanel extends PanelParent implements HyperlinkListener
{
    private static final long serialVersionUID = 1L;
	/* Declaration Section */

	/** Content of this Panel */
	private final JEditorPane editorPane = createEditorPane();

	/* Defines Section */
	/** String identifying this panel */
	public static final String DEVICEACCESS_GETTINGSTARTEDPANEL = ("GettingStartedPanel"); //$NON-NLS-1$

	/**
	 * Reads the page path from configuration, falling back to the built-in welcome page path, and
	 * delegates to the path constructor.
	 */
	public GettingStartedPanel() 
	{
		this(Config.get(
				"harmony.marketingGettingStartedUrl", "/DA_Studio_Pages/DA_Welcome/da_product_inside.html")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The constructor
	 * @param path The path to the content of this Panel
	 */
	public GettingStartedPanel(final String path)
	{
		super(ObjectMother.getInstance().getMainFrame(), new BorderLayout());
		
		// The editorPane field initializer has already run after super(), so the listener is
		// attached to the pane that is displayed.
		editorPane.addHyperlinkListener(this);
		JScrollPane scrollPane = new JScrollPane(editorPane);
		scrollPane.setBorder(null);
		add(scrollPane, BorderLayout.CENTER);
		try
		{
			// The URL is the server base concatenated directly with path, with no separator added.
			// An IOException from setPage is logged and leaves the pane empty.
			editorPane.setPage(CommonUtils.getGettingStartedSever() + path);
			// This is logged only when setPage returned without throwing.
			Log.info("Getting url: " + CommonUtils.getGettingStartedSever() + path);
		}
		catch(IOException ioe)
		{
			Log.error(ioe);
		}
	}
	
	private JEditorPane createEditorPane()
	{
		JEditorPane editPane = new JEditorPane();
		editPane.setEditable(false);
		editPane.setEditorKit(new HTMLEditorKit());
		editPane.setContentType("text/html");
		editPane.setBorder(null);
		// Non-opaque lets the panel background show through the page.
		editPane.setOpaque(false);
		return editPane;
	}

	@Override
	public String getID()
	{
		return DEVICEACCESS_GETTINGSTARTEDPANEL;
	}
	
	public static boolean isGettingStartedPanel(String panelID)
	{
		// This matches when the given ID occurs anywhere within the constant, so both
		// "GettingStartedPanel" and "Started" return true.
		return (DEVICEACCESS_GETTINGSTARTEDPANEL.indexOf(panelID) != -1);
	}

	public void hyperlinkUpdate(HyperlinkEvent event)
	{
		// Entered and exited events are ignored.
		if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			if(event instanceof HTMLFrameHyperlinkEvent)
			{
				((HTMLDocument)editorPane.getDocument()).processHTMLFrameHyperlinkEvent((HTMLFrameHyperlinkEvent)event);
			}
			else
			{
				// The hand cursor is shown only while the browser call runs.
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				String linkUrl = event.getURL().toString();
				String internalWebsite = CommonUtils.getDAHttpUrl();
				
				// The link is rewritten only when it extends the internal prefix by more than two
				// characters; with a 20-character prefix, a 23-character link is rewritten and a
				// 22-character one is not.
				if (linkUrl.startsWith(internalWebsite) && linkUrl.length()>internalWebsite.length() + 2){
					linkUrl = linkUrl.substring(internalWebsite.length(),linkUrl.length());
					linkUrl = BrowserControl.buildCustomURL(ObjectMother.getInstance().getDataAccess(), linkUrl);
				}
				// This receives either the rebuilt link or the original one unchanged.
				BrowserControl.displayURL(linkUrl);
				setCursor(Cursor.getDefaultCursor());
			}
		}
	}
}
