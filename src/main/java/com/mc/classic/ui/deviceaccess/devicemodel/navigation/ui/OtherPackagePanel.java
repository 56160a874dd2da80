/*
 * Wraps a given component in a BorderLayout panel, with the component in the center under an
 * empty, transparent strip at the top. The strip's only visible part is its border: a bottom rule
 * padded 2 pixels vertically and 4 pixels horizontally.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * Shows the guarded component under an empty bordered strip at the top.
 */
public class OtherPackagePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Border s_DEFAULT_INTERNAL_BORDER = new CompoundBorder( BorderFactory.createMatteBorder( 0, 0, 1, 0, Color.black), BorderFactory.createEmptyBorder(2, 4, 2, 4) );

	private static final Font s_DEFAULT_INTERNAL_FONT = new Font("Arial", Font.BOLD, 14);

	private static final Color s_DEFAULT_INTERNAL_COLOR = new Color( 0, 0, 153 );

	private static final boolean s_OPAQUE = true;

	/**
	 * Placed in CENTER by the constructor, so it takes all the space the strip leaves;
	 * getGuardedComponent returns this same reference.
	 */
	private JComponent m_guardedComponent;
	
	public OtherPackagePanel( JComponent p_guardedComponent ) {
		super(new BorderLayout());
		m_guardedComponent = p_guardedComponent;
		setBorder( null );
		setBackground( Color.WHITE );
		setFont( s_DEFAULT_INTERNAL_FONT );
		setForeground( s_DEFAULT_INTERNAL_COLOR );
		setOpaque( s_OPAQUE );
		final JPanel warningPanel = new JPanel( new BorderLayout() );
		// Transparent so the white background of the outer panel shows through, leaving only the
		// border visible.
		warningPanel.setOpaque( false );
		warningPanel.setBorder( s_DEFAULT_INTERNAL_BORDER );
		add( warningPanel, BorderLayout.NORTH );
		add( m_guardedComponent, BorderLayout.CENTER );
	}

	public void enableAccessGuard() {
	}

	public JComponent getGuardedComponent() {
		return m_guardedComponent;
	}
	
}
