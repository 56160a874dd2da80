/*
 * Builds a vertical stack of an explanatory label, an authenticate button and a note on a white
 * panel ruled along its bottom edge. Clicking the button builds an authentication URL from the
 * main frame's data access through BrowserControl and opens it in a browser.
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

public class SonyEricssonErrorPanel extends JPanel {
	
		public SonyEricssonErrorPanel(final MainFrame mainFrame) {
			super(new VerticalLayout(10, 3, 1));

			setBackground(Color.WHITE);
		    // Bottom-only 1-pixel black rule outside, with 4 pixels of padding above and below and
		    // 10 pixels on each side inside.
		    Border s_EMPTY_BORDER = new CompoundBorder( BorderFactory.createMatteBorder( 0, 0, 1, 0, Color.black), BorderFactory.createEmptyBorder(4, 10, 4, 10));
			setBorder(s_EMPTY_BORDER);
			setBackground(Color.WHITE);
			setFont( new java.awt.Font("Arial", java.awt.Font.BOLD, 14));
			setForeground( new Color( 0, 0, 153 ));
			setOpaque( true );

			JLabel lable = new JLabel( Messages.MSG_COMPONENT_HTMLPTO_ACCESS_THE_SONY_ERICSSON_VIRTUAL_DEVELOPER_LAB_LOG_IN_TO_DEVICEANYWHERECOM_A );
		
			JButton button = new JButton( Messages.MSG_COMPONENT_AUTHENTICATE );
			button.addActionListener( new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed( final java.awt.event.ActionEvent e ) {
					actionAuthenticateSonyEricsson();
				}
				
				public void actionAuthenticateSonyEricsson() {
					
					// The URL is built on each click, from the data access the main frame holds at
					// that moment.
					final String url = BrowserControl.buildAuthenticateSonyEricssonURL( mainFrame.getDataAccess() );
					BrowserControl.displayURL(url);
				}
			});			

		    JLabel note = new JLabel( Messages.MSG_COMPONENT_HTMLBRPBNOTEB_YOU_MUST_RESTART_DEVICEANYWHERE_STUDIO_TO_USE_THIS_PACKAGE_AFTER_2 );

			// The order of the add calls sets the top-to-bottom order: label, button, then note.
			add(lable);
			add(button);
			add(note);
		}
}
