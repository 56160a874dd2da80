/*
 * Shows a warning above a wrapped component and keeps that component hidden until the user presses
 * a button. The constructor places two HTML labels and the button in a bordered strip at the top
 * and the guarded component, hidden, in the centre. Pressing the button hides the instruction and
 * the button and reveals the component; enableAccessGuard returns all three to the guarded state,
 * and the warning label stays visible in both states.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.common.resource.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import org.eclipse.osgi.util.NLS;

public class MonitoringPackageWarningPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * A one-pixel black rule on the bottom edge only, with 2 pixels of padding above and below and
     * 4 at the sides, separates the warning strip from the guarded component.
     */
    private static final Border s_DEFAULT_INTERNAL_BORDER = 
    	new CompoundBorder(
    		BorderFactory.createMatteBorder(0, 0, 1, 0, Color.black), 
    		BorderFactory.createEmptyBorder(2, 4, 2, 4));

    private static final Font s_DEFAULT_INTERNAL_FONT = new Font("Arial", Font.BOLD, 14); //$NON-NLS-1$
    private static final Color s_DEFAULT_INTERNAL_COLOR = new Color(0, 0, 153);
    private static final boolean s_OPAQUE = true;
    
    /**
     * JLabel renders its text as HTML only when the text starts with this tag, so both messages
     * are wrapped in these pieces.
     */
    private static final String s_startMarkup = "<HTML><BODY>"; 
    private static final String s_newLineMarkup = "<BR>"; 
    private static final String s_endMarkup = "</BODY></HTML>"; 
    
    /**
     * NLS.bind puts the opening markup in the message's first placeholder and puts two line breaks
     * plus the closing markup in the second.
     */
    private final JLabel m_warning = 
    	new JLabel(
    		NLS.bind(
    			Messages.MSG_COMPONENT_0_MONITORYANYWHERE_CUSTOMERS_MAY_HAVE_MONITORS_RUNNING_ON_DEVICES_IN_THIS_PACKAGE_PLEAS, 
    			s_startMarkup, 
    			s_newLineMarkup+s_newLineMarkup+s_endMarkup)); 

    private final JLabel m_instruction = 
    	new JLabel(
    		NLS.bind(
    			Messages.MSG_COMPONENT_0IF_YOU_STILL_REQUIRE_ACCESS_TO_THE_DEVICES_PLEASE_CLICK_SHOW_DEVICES_BUTTON1, 
    			s_startMarkup, 
    			s_newLineMarkup+s_newLineMarkup+s_endMarkup)); 
    
    private final JButton m_showDevices = new JButton(Messages.MSG_COMPONENT_SHOW_DEVICES);
    
    private JComponent m_guardedComponent;
    
    public MonitoringPackageWarningPanel(JComponent p_guardedComponent) {
    	
        super(new BorderLayout());
        
    	m_guardedComponent = p_guardedComponent;
    	
        setBorder(null);
        setBackground(Color.WHITE);
        setFont(s_DEFAULT_INTERNAL_FONT);
        setForeground(s_DEFAULT_INTERNAL_COLOR);
        m_warning.setFont(s_DEFAULT_INTERNAL_FONT);
        m_warning.setForeground(s_DEFAULT_INTERNAL_COLOR);
        m_instruction.setFont(s_DEFAULT_INTERNAL_FONT);
        m_instruction.setForeground(s_DEFAULT_INTERNAL_COLOR);
        setOpaque(s_OPAQUE);

        // Holds the text and the button; placed NORTH so the guarded component gets all remaining
        // space.
        JPanel warningPanel = new JPanel(new BorderLayout());
        warningPanel.setOpaque(false);
        warningPanel.setBorder(s_DEFAULT_INTERNAL_BORDER);
        
        JPanel textPanel = new JPanel(new BorderLayout());
        textPanel.setOpaque(false);

        textPanel.add(m_warning, BorderLayout.NORTH);
        textPanel.add(m_instruction, BorderLayout.SOUTH);
        
        warningPanel.add(textPanel, BorderLayout.CENTER);
        warningPanel.add(m_showDevices, BorderLayout.SOUTH);

        // Hidden before it is added, so the component is not shown until the button is pressed.
        m_guardedComponent.setVisible(false);
        
        add(warningPanel, BorderLayout.NORTH);
        add(m_guardedComponent, BorderLayout.CENTER);
        
        // This listener only reveals the component; hiding it again is left to enableAccessGuard.
        m_showDevices.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_instruction.setVisible(false);
				m_showDevices.setVisible(false);
				m_guardedComponent.setVisible(true);
			}
        });
    }

    /**
     * Can be called repeatedly; it leaves the warning label and the button's listener as they are.
     */
    public void enableAccessGuard() {
		m_showDevices.setVisible(true);
		m_instruction.setVisible(true);
		m_guardedComponent.setVisible(false);
    }

    public JComponent getGuardedComponent() {
    	return m_guardedComponent;
    }
    
}
