// Stand-in for the host's device frame (not served by any registry): one screen image the device sent,
// with its frame id, display (video format 0 = first, 1 = second) and the quarter turns it is shown at.
package com.mc.common.ensemble;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class ImageWrapper {
    private final BufferedImage m_image;
    private final int m_frameIndex;
    private final int m_videoFormat;
    private final int m_quarterTurns;

    public ImageWrapper(BufferedImage image, int frameIndex, int videoFormat, int quarterTurns) {
        m_image = image;
        m_frameIndex = frameIndex;
        m_videoFormat = videoFormat;
        m_quarterTurns = quarterTurns;
    }

    public int getFrameIndex() { return m_frameIndex; }
    public int getVideoFormat() { return m_videoFormat; }
    public int getWidth() { return m_image.getWidth(); }
    public int getHeight() { return m_image.getHeight(); }
    public BufferedImage getBufferedImage() { return m_image; }

    public BufferedImage getBufferedImage(int width, int height) {
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(m_image, 0, 0, width, height, null);
        g.dispose();
        return scaled;
    }

    /** The frame turned the way the device is held (a closed-left or closed-right device shows it sideways). */
    public BufferedImage getRotatedBufferedImage() {
        if (m_quarterTurns % 4 == 0) {
            return m_image;
        }
        int w = getWidth(), h = getHeight();
        boolean sideways = m_quarterTurns % 2 != 0;
        BufferedImage turned = new BufferedImage(sideways ? h : w, sideways ? w : h, BufferedImage.TYPE_INT_RGB);
        AffineTransform t = new AffineTransform();
        t.translate(turned.getWidth() / 2.0, turned.getHeight() / 2.0);
        t.quadrantRotate(m_quarterTurns);
        t.translate(-w / 2.0, -h / 2.0);
        Graphics2D g = turned.createGraphics();
        g.drawImage(m_image, t, null);
        g.dispose();
        return turned;
    }
}
