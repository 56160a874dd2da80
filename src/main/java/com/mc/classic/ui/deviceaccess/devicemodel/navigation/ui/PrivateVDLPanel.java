/*
 * Builds a vertical stack of a message label, an action button and a note, whose texts depend on
 * whether an access request is already waiting. Clicking the button asks BrowserControl for a
 * signup URL built from the main frame's data access, the package ID, the waiting flag and the
 * request ID, then opens that URL in a browser.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.common.resource.Messages;
import com.mc.common.util.BrowserControl;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.deprecated.VerticalLayout;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import org.eclipse.osgi.util.NLS;

public class PrivateVDLPanel extends JPanel {
	
		public PrivateVDLPanel(final MainFrame mainFrame, final String _packageId, boolean isWaiting, String requestDate, int _requestId) {
			super(new VerticalLayout(10, 3, 1));
			// Copies into final locals so the anonymous listener can capture the values.
			final String packageInstanceId = _packageId;
			// The request ID is turned into text once here, e.g. 42 becomes "42".
			final String requestId = Integer.toString( _requestId );	
	        final boolean waiting = isWaiting;	        
	        setBackground(Color.WHITE);
		    Border s_EMPTY_BORDER = new CompoundBorder( BorderFactory.createMatteBorder( 0, 0, 1, 0, Color.black), BorderFactory.createEmptyBorder(4, 10, 4, 10));
			setBorder(s_EMPTY_BORDER);
			setBackground(Color.WHITE);
			setFont( new java.awt.Font("Arial", java.awt.Font.BOLD, 14));
			setForeground( new Color( 0, 0, 153 ));
			setOpaque( true );

	        String strLabel = "";			
			if ( isWaiting ) {
	          // NLS.bind puts requestDate into the message's first placeholder.
	          strLabel = NLS.bind(Messages.MSG_COMPONENT_HTMLPYOU_HAVE_RAISED_THE_REQUEST_FOR_THIS_PACKAGEPPREQUEST_DATE_B0BPP, requestDate);
		  } else {
	          strLabel = Messages.MSG_COMPONENT_HTMLPACCESS_TO_THIS_PACKAGE_MUST_BE_APPROVED_BY_YOUR_VDL_ADMIN_TO_REQUEST_APPROVAL_C;
		  }	

		    JLabel lable = new JLabel( strLabel );
		
		    String strButtonLabel = "";
		    // The button text follows the same flag as the label, so the two always match.
		    if ( isWaiting ) {
		    	strButtonLabel = Messages.MSG_COMPONENT_REQUEST_STATUS;
		    } else {
		    	strButtonLabel = Messages.MSG_COMPONENT_REQUEST_APPROVAL;
		    }
		    
		    JButton button = new JButton( strButtonLabel );
			button.addActionListener( new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed( final java.awt.event.ActionEvent e ) {
					actionAuthenticatePrivateVDLSingup( packageInstanceId, waiting, requestId );
				}
				
				public void actionAuthenticatePrivateVDLSingup( String packageId, boolean isWaiting, String requestId ) {
					
					// mainFrame is read when the button is clicked, not when the panel is built,
					// so the URL uses the data access current at that moment.
					final String url = BrowserControl.buildAPrivateVDLSignupURL( mainFrame.getDataAccess(), packageId, isWaiting, requestId );

					BrowserControl.displayURL(url);
				}
			});

		    JLabel note = new JLabel( Messages.MSG_COMPONENT_HTMLBRPBNOTEB_YOU_MUST_RESTART_DEVICEANYWHERE_STUDIO_TO_USE_THIS_PACKAGE_AFTER);

			// The order of the add calls sets the top-to-bottom order in the vertical layout.
			add(lable);
			add(button);
			add(note);
		}
}
