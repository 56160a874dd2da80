/*
 * Draws an optional status message as a translucent banner across the top of a PhoneImage's
 * display area. The constructor registers an inner layer with the phone image; setStatus only
 * stores the text, and each time the image paints that layer the banner and text are drawn from
 * the current message. A null or empty message draws nothing. The font size is chosen on each
 * paint so that a twenty-character sample fits the display width.
 */
package com.mc.classic.ui.components.phone;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.SwingUtilities;

/**
 * <code>PhoneImageStatus</code> is a manager for a status message that is
 * painted over a PhoneImage.
 *
 */
class PhoneImageStatus {

	/**
	 * An alpha of 200 out of 255 lets the phone image show faintly through the banner.
	 */
	private static final Color s_shadeColor = new Color(128, 128, 128, 200);
	private static final Color s_textColor  = Color.white;
	private static final Font  s_textFont   = new Font("Sans", Font.PLAIN, 10);

	/**
	 * Length of the sample string used to size the font, not a limit on the message itself.
	 */
	private static final int s_maxMessageLength = 20;
	private static final int s_maxMessageHeight = 40;

	/**
	 * Top 16 and bottom 5 add 21 pixels to the banner height, and left 16 offsets the text from
	 * the display edge.
	 */
	private static final Insets s_insets = new Insets(16, 16, 5, 0);

	private final PhoneImage m_phoneImage;

	private String m_statusMessage = null;

	PhoneImageStatus(PhoneImage phoneImage) {
		m_phoneImage = phoneImage;
		m_phoneImage.addPhoneImageLayer(new StatusLayer());
	}

	void setStatus(String status) {
		m_statusMessage = status;
	}

	private Font getFont() {

		if (s_maxMessageLength > 0) {
			// With the constant at 20, the sample is "W" followed by 19 "w".
			String longestMessage = "W"; // widest
			for (int i=0; (i<s_maxMessageLength-1); i++) {
				longestMessage += "w"; // wide
			}
			// Tries sizes 24 down to 7 and returns the first, and so largest, that fits: sample
			// width plus 16 must be under the display width and line height plus 21 under 40, so
			// the line height can be at most 18. If none fits, the 10-point base font is used.
			for (float fontSize = 24.0F; (fontSize>6); fontSize -= 1) {

				Font match = s_textFont.deriveFont(fontSize);
				FontMetrics metrix = m_phoneImage.getFontMetrics(match);

				int lineWidth = SwingUtilities.computeStringWidth(metrix, longestMessage);
				int lineHeight = metrix.getHeight();

				if (((lineWidth + s_insets.left + s_insets.right) < m_phoneImage.m_displayWidth) &&
					((lineHeight + s_insets.top + s_insets.bottom ) < s_maxMessageHeight)        ) {
					return match;
				}
			}
		}

		return s_textFont;
	}

	private class StatusLayer implements PhoneImageLayer {
		@Override
		public void paint(Graphics g) {
			if ((m_statusMessage != null) && (m_statusMessage.length() > 0)) {

				// Recomputed on every paint, so a change in display width leads to a new font
				// size.
				Font        font    = getFont();
				FontMetrics metrix  = m_phoneImage.getFontMetrics(font);
				int         height  = metrix.getHeight();

				g.setColor(s_shadeColor);
				// The banner spans the full display width and is one text line plus 21 pixels
				// tall.
				g.setClip(
						m_phoneImage.m_displayX,
						m_phoneImage.m_displayY,
						m_phoneImage.m_displayWidth,
						height+s_insets.top+s_insets.bottom);
				g.fillRect(
						m_phoneImage.m_displayX,
						m_phoneImage.m_displayY,
						m_phoneImage.m_displayWidth,
						height+s_insets.top+s_insets.bottom);

				g.setFont(font);
				g.setColor(s_textColor);
				// The baseline sits 16 pixels plus half the line height below the top of the
				// display.
				g.drawString(
						m_statusMessage,
						m_phoneImage.m_displayX     +s_insets.left,
						m_phoneImage.m_displayY+height/2+s_insets.top
						);
			}
		}
	}
}
