/*
 * Shows an image button with a soft glow behind it whose opacity is animated. initImages reads the
 * image, blurs a padded copy of it in two passes and tints it with the blur colour. It can also
 * build brightened rollover and shifted pressed icons. A PropertySetter on the "alpha" property,
 * which initTimer registers with the shared animator, drives setAlpha from 0 to 1. Each call
 * repaints, so paintComponent draws the glow at the new opacity beneath the normal icon.
 */
package com.mc.classic.ui.components.egrsoftware.button;

import com.mc.classic.ui.MCAnimator;
import com.mc.classic.ui.components.egrsoftware.filter.FilterUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.RescaleOp;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.jdesktop.animation.timing.interpolation.PropertySetter;
import org.jdesktop.swingx.image.ColorTintFilter;

public class EGRPulseButton extends JButton {

    protected static final Color s_DEFAULT_BLUR_COLOR = Color.WHITE;
    protected static final boolean s_DEFAULT_ROLLOVER_HIGHLIGHT = false;
    private BufferedImage m_selectedImage; // Used with rollover
    private BufferedImage m_glowImage; // Glow image
    /**
     * Read and written through getAlpha and setAlpha, which the PropertySetter finds by the
     * property name "alpha". Values must stay within 0 to 1, because AlphaComposite rejects others
     * when painting.
     */
    protected float m_glowAlpha = 0.0f; // The current glow state (alpha)
    /**
     * Pixels of glow border cut off on each side, both from the preferred size and by drawing the
     * glow shifted up and left.
     */
    private int m_trimBorder;
    private Dimension m_preferredSizeDim;
    protected PropertySetter m_setter = new PropertySetter(this, "alpha", 0.0f, 1.0f);
    MCAnimator m_animator;

    public EGRPulseButton(MCAnimator animator, URL imageURL, int blurFactor, int blurBorder) {
        this(animator, imageURL, s_DEFAULT_BLUR_COLOR, blurFactor, blurBorder, 0, s_DEFAULT_ROLLOVER_HIGHLIGHT);
    }

    public EGRPulseButton(MCAnimator animator, URL imageURL, Color blurColor, int blurFactor, int blurBorder) {
        this(animator, imageURL, blurColor, blurFactor, blurBorder, 0, s_DEFAULT_ROLLOVER_HIGHLIGHT);
    }

    public EGRPulseButton(MCAnimator animator, URL imageURL, Color blurColor, int blurFactor,
            int blurBorder, int trimBorder, boolean rolloverHighlight) {
        // The image is loaded here as the button's plain icon and read again by ImageIO in
        // initImages to build the glow.
        super(new ImageIcon(imageURL));
        m_animator = animator;
        m_trimBorder = trimBorder;
        setOpaque(false);
        setContentAreaFilled(false);
        initImages(imageURL, blurColor, blurBorder, blurFactor, rolloverHighlight);
        // initTimer runs from the constructor, so a subclass override executes before that
        // subclass's own field initializers.
        initTimer();
    }

    public float getAlpha() {
        return m_glowAlpha;
    }

    @Override
    public Dimension getPreferredSize() {
        return m_preferredSizeDim != null ? m_preferredSizeDim : super.getPreferredSize();
    }

    public Image getSelectedImage() {
        return m_selectedImage;
    }

    private void initImages(URL imageURL, Color blurColor, int blurBorder, int blurFactor, boolean rolloverHighlight) {
        try {
            BufferedImage image = ImageIO.read(imageURL);
            // ImageIO.read returns null when no reader accepts the data. That case is turned into
            // an IOException so the catch handles both failures alike.
            if (image == null) {
                throw new IOException("Not a readable image: " + imageURL);
            }
            // Compute the total border over the image size
            m_preferredSizeDim = new Dimension(image.getWidth() + (blurBorder - m_trimBorder) * 2, image.getHeight() + (blurBorder - m_trimBorder) * 2);
            // Create the glow image
            m_glowImage = new BufferedImage(image.getWidth() + blurBorder * 2, image.getHeight() + blurBorder * 2, BufferedImage.TYPE_INT_ARGB);
            // Example: a 32 by 32 image with blurBorder 8 and trimBorder 2 gets a 48 by 48 glow
            // image with the picture centred at (8, 8). Its preferred size is 32 + (8 - 2) * 2 =
            // 44. Painting the glow at (-2, -2) trims 2 pixels from each side, leaving exactly 44
            // visible.
            Graphics2D g2 = m_glowImage.createGraphics();
            g2.drawImage(image, (m_glowImage.getWidth() - image.getWidth()) / 2, (m_glowImage.getHeight() - image.getHeight()) / 2, null);
            g2.dispose();
            // Two blur passes, first with the flag true and then false, spread the picture into
            // the border. The tint then recolours the blurred shape with the blur colour.
            BufferedImageOp filter = FilterUtils.getGaussianBlurFilter(blurFactor, true);
            m_glowImage = filter.filter(m_glowImage, null);
            filter = FilterUtils.getGaussianBlurFilter(blurFactor, false);
            m_glowImage = filter.filter(m_glowImage, null);
            filter = new ColorTintFilter(blurColor, 1.0f);
            m_glowImage = filter.filter(m_glowImage, null);
            // Create the rollover image if requested
            if (rolloverHighlight) {
                BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
                // The pressed image is one pixel larger each way, so the brightened copy drawn at
                // (1, 1) fits without clipping.
                BufferedImage pressed = new BufferedImage(image.getWidth() + 1, image.getHeight() + 1, BufferedImage.TYPE_INT_ARGB);
                g2 = copy.createGraphics();
                g2.drawImage(image, 0, 0, null);
                g2.dispose();
                setRolloverEnabled(true);
                new RescaleOp(1.2f, 0f, null).filter(copy, copy);
                setRolloverIcon(new ImageIcon(copy));
                setSelectedIcon(new ImageIcon(copy));
                setRolloverSelectedIcon(new ImageIcon(copy));
                // getSelectedImage returns this brightened copy when rollover highlighting is on,
                // and the original image otherwise.
                m_selectedImage = copy;
                g2 = pressed.createGraphics();
                g2.drawImage(copy, 1, 1, null);
                g2.dispose();
                setPressedIcon(new ImageIcon(pressed));

            } else {
                m_selectedImage = image;
            }

        } catch (IOException ex) {
            // On a read failure, the glow image and the selected image stay null, and the
            // preferred size falls back to the button's default.
            ex.printStackTrace();
        }
    }

    /**
     * Initialize the timer for animation
     */
    protected void initTimer() {
        m_animator.addTarget(m_setter);
    }

    /**
     *
     * @param g The graphics context
     */
    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        // The glow is drawn first, on a copy of the context, so the button's own icon then paints
        // over it at full opacity.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getAlpha()));
        g2.drawImage(m_glowImage, -m_trimBorder, -m_trimBorder, null);
        g2.setComposite(AlphaComposite.SrcOver);
        g2.dispose();
        super.paintComponent(g);
    }

    public void setAlpha(float alpha) {
        // Each alpha change repaints, so every update from the animator becomes visible.
        m_glowAlpha = alpha;
        repaint();
    }
}
