/*
 * Shows a white panel with two labels: a no-access warning on top and an instruction to contact an
 * admin below it. Both labels sit in a transparent inner panel, and the panel around them draws a
 * black rule along its bottom edge with 2 pixels of padding vertically and 4 pixels horizontally.
 * The labels use the same bold 14-point font and dark blue color as the panel.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.common.resource.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * This panel displays a warning message telling the user that there is no
 * access to the VDL package.
 */
public class VDLPackageWarningPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Bottom-only 1-pixel black rule on the outside, with 2 pixels of padding above and below and
	 * 4 pixels on each side inside.
	 */
	private static final Border s_DEFAULT_INTERNAL_BORDER = new CompoundBorder( BorderFactory.createMatteBorder( 0, 0, 1, 0, Color.black), BorderFactory.createEmptyBorder(2, 4, 2, 4));

	private static final Font s_DEFAULT_INTERNAL_FONT = new Font("Arial", Font.BOLD, 14);

	private static final Color s_DEFAULT_INTERNAL_COLOR = new Color( 0, 0, 153 );

	private static final boolean s_OPAQUE = true;
	
	private final JLabel m_warning = new JLabel( Messages.MSG_COMPONENT_0_YOU_DO_NOT_HAVE_ACCESS_TO_THIS_VDL_PACKAGE );
	
	private final JLabel m_instruction = new JLabel( Messages.MSG_COMPONENT_0_IF_YOU_REQUIRE_ACCESS_TO_THIS_PACKAGE_PLEASE_CONTACT_YOUR_ADMIN );
	
	public VDLPackageWarningPanel() {
		super(new BorderLayout());
		setBorder( null );
		setBackground( Color.WHITE );
		setFont( s_DEFAULT_INTERNAL_FONT );
		setForeground( s_DEFAULT_INTERNAL_COLOR );
		// Font and color are set on each label directly, because a label keeps the font and color
		// its look and feel gives it rather than taking the panel's settings.
		m_warning.setFont( s_DEFAULT_INTERNAL_FONT );
		m_warning.setForeground( s_DEFAULT_INTERNAL_COLOR );
		m_instruction.setFont( s_DEFAULT_INTERNAL_FONT );
		m_instruction.setForeground( s_DEFAULT_INTERNAL_COLOR );
		setOpaque( s_OPAQUE );
		final JPanel warningPanel = new JPanel( new BorderLayout() );
		// Both inner panels are transparent, so the outer panel's white background shows behind
		// the text and only the border is drawn.
		warningPanel.setOpaque( false );
		warningPanel.setBorder( s_DEFAULT_INTERNAL_BORDER );
		final JPanel textPanel = new JPanel( new BorderLayout() );
		textPanel.setOpaque( false );
		// NORTH and SOUTH with nothing in CENTER keep the warning at the top and the instruction
		// at the bottom of whatever height the panel is given.
		textPanel.add( m_warning, BorderLayout.NORTH );
		textPanel.add( m_instruction, BorderLayout.SOUTH );
		warningPanel.add( textPanel, BorderLayout.CENTER );
		add( warningPanel, BorderLayout.CENTER );
	}
	
}
