// Stand-in for JAI's DisplayJAI widget (not served by any registry): a panel that paints its image at 0, 0 and
// is as large as the image.
package com.sun.media.jai.widget;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.media.jai.PlanarImage;
import javax.swing.JPanel;

public class DisplayJAI extends JPanel {

	private BufferedImage m_image;

	public DisplayJAI() {
		super(null);
	}

	public DisplayJAI(PlanarImage image) {
		this();
		set(image);
	}

	public void set(PlanarImage image) {
		m_image = image != null ? image.getAsBufferedImage() : null;
		revalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		return m_image != null ? new Dimension(m_image.getWidth(), m_image.getHeight()) : super.getPreferredSize();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (m_image != null) {
			g.drawImage(m_image, 0, 0, null);
		}
	}
}
