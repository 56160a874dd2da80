/*
 * Shows a white panel, ruled along its bottom edge, that holds a read-only HTML text pane with a
 * short notice and one link, whose target is read from Config. The nested mouse listener makes
 * that link live inside a plain text pane. On movement it maps the pointer to a document offset
 * and asks getHref for a link there, then shows a hand cursor and the URL as a tooltip. On a click
 * it passes the same URL to BrowserControl.displayURL. Hover and click both use getHref, so they
 * agree on what counts as a link.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.common.Config;
import com.mc.common.util.BrowserControl;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.deprecated.VerticalLayout;

import java.awt.Color;
import java.awt.Cursor;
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

public class MotoDevPackageErrorPanel extends JPanel {

    JEditorPane editorPane = null;

    /**
     * Static, so every listener instance shares the same two cursors; resetView switches back to
     * the default one.
     */
    private static final Cursor s_handCursor   = Cursor.getPredefinedCursor( Cursor.HAND_CURSOR );

    private static final Cursor s_normalCursor = Cursor.getDefaultCursor();
    
    /**
     * Constructor. Builds an HTML pane telling the user that the package is not
     * accessible, with a link to the support contact page.
     * 
     * @param mainFrame
     *            reference to the main frame
     */
    public MotoDevPackageErrorPanel(final MainFrame mainFrame) {
    	super(new VerticalLayout(0, 3, 1));
    	setBackground(Color.WHITE);
        // The matte border draws a 1-pixel black line along the bottom edge only, and the inner
        // empty border pads the content by 4 pixels top and bottom and 10 pixels left and right.
        Border s_EMPTY_BORDER = new CompoundBorder( BorderFactory.createMatteBorder( 0, 0, 1, 0, Color.black), BorderFactory.createEmptyBorder(4, 10, 4, 10));
        setBorder(s_EMPTY_BORDER);
        setBackground(Color.WHITE);
        setFont( new java.awt.Font("Arial", java.awt.Font.BOLD, 14));
		setForeground( new Color( 0, 0, 153 ));
		setOpaque( true );
		
	    final JTextPane m_textPane = new JTextPane();
	    // The content type must be set before setText so the string is parsed as HTML. The
	    // resulting HTML document is a DefaultStyledDocument, so the listener's instanceof checks
	    // pass and anchor elements exist for getHref to find.
	    m_textPane.setContentType( "text/html" );
	    // One instance is registered for both motion and button events, because it handles
	    // hovering in mouseMoved and clicking in mouseClicked.
	    final HyperlinkListener hyperlinkListener = new HyperlinkListener(m_textPane);
        m_textPane.addMouseMotionListener( hyperlinkListener );
        m_textPane.addMouseListener( hyperlinkListener );
        // Read-only matters to the listener, which acts on a link without Ctrl held only when
        // isEditable() is false.
        m_textPane.setEditable( false );
        
    	// The href is spliced directly into the markup; the literal URL is the second argument to
    	// Config.get.
    	final String html = "<html><head/><body><font size='3' face='Tahoma'><p>You do not currently have access to <br>this package. If you believe you have <br>received this message in error, please <br>click <a href=\""+ Config.get("motodevSupport.contact", "https://developer.partner.example/contactus/" ) +"\">here</a></p></font></body></html>";
    	m_textPane.setText( html );
    	add( m_textPane );
    }

    /**
     * 
     * When a hyperlink is activated, its URL is loaded into the editor pane.
     * 
     * @param event
     *            hyperlink event
     */
    public void hyperlinkUpdate( HyperlinkEvent event ) {
        // Only ACTIVATED events load a page; ENTERED and EXITED events are ignored.
        if ( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED ) {
            try {
                editorPane.setPage( event.getURL() );
                

            } catch ( IOException ioe ) {
            }
        }
    }
    
    /**
     * Auxiliary method to obtain the href attribute of an 'a' element found at
     * the given position.
     * 
     * @param document
     * @param position
     * @return the value of the 'href' attribute or null if no such URL can be
     *         found there
     */
    private static String getHref( final DefaultStyledDocument document, final int position ) {
        // Walks to the leaf element under the offset. In parsed HTML, text inside an anchor
        // usually carries the anchor's attributes as a nested AttributeSet stored under
        // HTML.Tag.A, which the else branch reads. A leaf that holds HREF directly is taken first.
        // For example, an offset inside "here" finds A to {href=...} and returns that URL, while
        // an offset inside "click " finds no A key and yields null.
        final Element element = document.getCharacterElement( position );
        final AttributeSet attributes = element.getAttributes();
        if ( attributes != null ) {
            final String href = ( String ) attributes.getAttribute( HTML.Attribute.HREF );
            if ( href != null ) {
                return href;
            } else {
                final Object anchorAttribute = attributes.getAttribute( HTML.Tag.A );
                if ( ( anchorAttribute != null ) && ( anchorAttribute instanceof AttributeSet ) ) {
                    final AttributeSet anchorAttributes = ( AttributeSet ) anchorAttribute;
                    return ( String ) anchorAttributes.getAttribute( HTML.Attribute.HREF );
                }
            }
        }
        return null;
    }

    private static class HyperlinkListener extends MouseAdapter implements MouseMotionListener {

        private final JTextPane m_textPane;

        private HyperlinkListener( final JTextPane textPane ) {
            m_textPane = textPane;
        }

        @Override
        public void mouseMoved( final MouseEvent e ) {
            final Point pt = new Point( e.getX(), e.getY() );
            // Converts the pointer to a model offset; a negative result means no offset could be
            // mapped, and the view is reset.
            final int position = m_textPane.viewToModel( pt );
            if ( position >= 0 ) {
                final Document document = m_textPane.getDocument();
                if ( document instanceof DefaultStyledDocument ) {
                    final DefaultStyledDocument hdoc = ( DefaultStyledDocument ) document;
                    final String url = MotoDevPackageErrorPanel.getHref( hdoc, position );
                    if ( url != null ) {
                        // The hand cursor needs Ctrl or a read-only pane, and this pane is
                        // read-only, so it appears on any hover over the link; the tooltip is set
                        // either way.
                        if ( e.isControlDown() || !m_textPane.isEditable() ) {
                            m_textPane.setCursor( s_handCursor );
                        }
                        m_textPane.setToolTipText( url );
                    } else {
                        // Leaving the link, moving onto non-HTML content or leaving the text all
                        // clear both the cursor and the tooltip, so nothing stays stuck on screen.
                        resetView();
                    }
                } else {
                    resetView();
                }
            } else {
                resetView();
            }
        }

        @Override
        public void mouseClicked( final MouseEvent e ) {
            final Point pt = new Point( e.getX(), e.getY() );
            final int position = m_textPane.viewToModel( pt );
            if ( position >= 0 ) {
                final Document document = m_textPane.getDocument();
                if ( document instanceof DefaultStyledDocument ) {
                    final DefaultStyledDocument hdoc = ( DefaultStyledDocument ) document;
                    final String url = MotoDevPackageErrorPanel.getHref( hdoc, position );
                    if ( url != null ) {
                        // Uses the same gate as hovering, so a click opens the browser exactly
                        // where the hand cursor would appear.
                        if ( e.isControlDown() || !m_textPane.isEditable() ) {
                            BrowserControl.displayURL( url );
                        }
                    }
                }
            }
        }

        @Override
        public void mouseDragged( final MouseEvent e ) {
            // ignore
        }

        /**
         * Restores the default cursor and removes the tooltip in one step.
         */
        private void resetView() {
            m_textPane.setCursor( s_normalCursor );
            m_textPane.setToolTipText( null );
        }
    }

}
