// Stand-in for Java Advanced Imaging's PlanarImage (not served by any registry): an image whose pixels have an
// origin (minX, minY) that need not be 0, 0.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class PlanarImage {

	private final BufferedImage m_image;
	private final int m_minX, m_minY;

	PlanarImage(BufferedImage image, int minX, int minY) {
		m_image = image;
		m_minX = minX;
		m_minY = minY;
	}

	public int getMinX() {
		return m_minX;
	}

	public int getMinY() {
		return m_minY;
	}

	public int getWidth() {
		return m_image.getWidth();
	}

	public int getHeight() {
		return m_image.getHeight();
	}

	/** The pixels, in the image's own coordinates (starting at minX, minY). */
	public Raster getData() {
		return m_image.getData().createTranslatedChild(m_minX, m_minY);
	}

	/** A copy of the pixels as a BufferedImage starting at 0, 0. */
	public BufferedImage getAsBufferedImage() {
		WritableRaster copy = m_image.getRaster().createCompatibleWritableRaster(getWidth(), getHeight());
		copy.setRect(m_image.getRaster());
		return new BufferedImage(m_image.getColorModel(), copy, m_image.isAlphaPremultiplied(), null);
	}
}
