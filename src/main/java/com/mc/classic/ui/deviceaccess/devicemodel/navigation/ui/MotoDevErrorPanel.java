/*
 * Shows a white, bordered panel with an HTML message that explains how to join a developer
 * programme and then link that account, with one link for each step. The text sits in a read-only
 * text pane, and a private listener class drives the links. On each mouse move the listener finds
 * the link under the pointer with getHref and shows a hand cursor and the link target as a
 * tooltip, or resets both. A click opens that target through BrowserControl.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.common.util.BrowserControl;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.deprecated.VerticalLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;

public class MotoDevErrorPanel extends JPanel {

	JEditorPane editorPane = null;

	public MotoDevErrorPanel(MainFrame mainFrame) {

		super(new VerticalLayout(0, 3, 1));
		setBackground(Color.WHITE);

		// This is a local variable despite its constant-style name; it gives the panel a black
		// bottom rule with 4 pixels of padding above and below and 10 at the sides.
		Border s_EMPTY_BORDER = new CompoundBorder(BorderFactory
				.createMatteBorder(0, 0, 1, 0, Color.black), BorderFactory
				.createEmptyBorder(4, 10, 4, 10));
		setBorder(s_EMPTY_BORDER);
		setBackground(Color.WHITE);
		setFont(new Font("Arial", Font.BOLD, 14)); //$NON-NLS-1$
		setForeground(new Color(0, 0, 153));
		setOpaque(true);

		JTextPane m_textPane = new JTextPane();
		// The content type is set before setText so the markup becomes an HTML document, a
		// DefaultStyledDocument subclass, which is the only document type the listener inspects.
		m_textPane.setContentType("text/html");
		// The same object receives both motion and click events, so hover feedback and clicks
		// resolve links the same way.
		HyperlinkListener hyperlinkListener = new HyperlinkListener(m_textPane);
		m_textPane.addMouseMotionListener(hyperlinkListener);
		m_textPane.addMouseListener(hyperlinkListener);
		// A read-only pane lets links respond without Ctrl, because the listener accepts Ctrl or
		// non-editable.
		m_textPane.setEditable(false);

		// The second anchor's target is built once, here, from the main frame's data access and
		// embedded in the string, so it stays fixed for the panel's lifetime.
		String html = "<html><head/><body><font size='3' face='Tahoma'><p>To access the Motorola VDL packages, <br>"
				+ "you must be a MOTODEV member. <br>"
				+ "Click <a href=\"http://developer.motorola.com/membership/join/\">here</a> to apply now."
				+ "<br>"
				+ "Once you have your MOTODEV account, <br>"
				+ "please click <a href=\""
				+ BrowserControl.buildAssociateAccountsUrl(mainFrame
						.getDataAccess())
				+ "\">here</a> to associate your account <br>"
				+ "and access Motorola VDL packages. <br>"
				+ "Please have your MOTODEV email address <br>"
				+ "available.</p></font></body></html>";

		m_textPane.setText(html);

		add(m_textPane);

	}

	/**
	 * Respond when the link is clicked, opening an HTML page
	 */
	public void hyperlinkUpdate(HyperlinkEvent event) {

		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {

			try {

				editorPane.setPage(event.getURL());

			} catch (IOException ioe) {

			}

		}

	}

	/**
	 * Finds the href at a document offset, or returns null when the offset is not inside a link.
	 * It looks first for an href directly on the character element and then inside the anchor tag
	 * attribute, whose value is a nested attribute set.
	 */
	private static String getHref(DefaultStyledDocument document, int position) {

		Element element = document.getCharacterElement(position);
		AttributeSet aWrapper = element.getAttributes();
		if (aWrapper != null) {
			String temp = (String) aWrapper.getAttribute(HTML.Attribute.HREF);
			if (temp != null)
				return (temp);
			final Object aAttribute = aWrapper.getAttribute(HTML.Tag.A);
			if (aAttribute != null && aAttribute instanceof AttributeSet) {
				AttributeSet a = (AttributeSet) aAttribute;
				return (String) a.getAttribute(HTML.Attribute.HREF);
			}
			return null;
		}
		return null;
	}

	private static class HyperlinkListener extends MouseAdapter implements
			MouseMotionListener {
		private final JTextPane m_textPane;

		private HyperlinkListener(JTextPane textPane) {
			m_textPane = textPane;

		}

		public @Override
		void mouseMoved(MouseEvent e) {
			Point pt = new Point(e.getX(), e.getY());
			// A negative offset means the point maps to no text, and the cursor and tooltip are
			// reset.
			int position = m_textPane.viewToModel(pt);
			if (position >= 0) {
				Document document = m_textPane.getDocument();

				if (document instanceof DefaultStyledDocument) {
					String url = getHref((DefaultStyledDocument) document,
							position);
					if (url != null) {
						if (e.isControlDown() || !m_textPane.isEditable()) {
							m_textPane.setCursor(s_handCursor);
						}
						// The tooltip shows the target even if the cursor stays normal, which
						// happens only in an editable pane without Ctrl held.
						m_textPane.setToolTipText(url);
					} else {
						resetView();
					}
				} else {
					resetView();
				}
			} else {
				resetView();
			}
		}

		public @Override
		void mouseClicked(MouseEvent e) {
			// Looks the link up again at the click point rather than relying on the last hover
			// result.
			Point pt = new Point(e.getX(), e.getY());
			int position = m_textPane.viewToModel(pt);
			if (position >= 0) {
				Document document = m_textPane.getDocument();
				if (document instanceof DefaultStyledDocument) {
					String url = getHref((DefaultStyledDocument) document,
							position);
					if (url != null
							&& (e.isControlDown() || !m_textPane.isEditable())) {
						BrowserControl.displayURL(url);
					}
				}
			}
		}

		/**
		 * Restores the default cursor and removes the tooltip when the pointer leaves a link.
		 */
		private void resetView() {

			m_textPane.setCursor(s_normalCursor);

			m_textPane.setToolTipText(null);

		}

		public @Override
		void mouseDragged(MouseEvent e) {
		}
	}

	/**
	 * Shared by every instance of the listener; static initialisation completes before any event
	 * can reach it.
	 */
	private static final Cursor s_handCursor = Cursor
			.getPredefinedCursor(Cursor.HAND_CURSOR);

	private static final Cursor s_normalCursor = Cursor.getDefaultCursor();

}
