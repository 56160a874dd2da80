/*
 * Draws an action's name as text over a blurred shadow and uses the result as the button's icon,
 * with a second image for the pressed state. The button paints no background or focus ring of its
 * own. Setting the action leads to configurePropertiesFromAction, which copies the tooltip,
 * command and enabled state from the action. It then calls initImages to render both images and
 * fix the preferred size. The name is never set as the button's label text, so it appears only
 * inside the icons.
 */
package com.mc.classic.ui.components.egrsoftware.button;

import com.mc.classic.ui.components.egrsoftware.filter.FilterUtils;
import com.mc.common.ImageUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class EGRBlurTextButton extends JButton {

    protected static final Color s_DEFAULT_COLOR = Color.WHITE;
    protected static final Color s_DEFAULT_COLOR_PRESSED = Color.GRAY;
    protected static final Font s_DEFAULT_FONT = new Font("Tahoma", Font.BOLD, 16);
    /**
     * A height of zero lets the font alone decide the image height, because initImages takes the
     * larger of the font-based height and this value.
     */
    protected static final int s_DEFAULT_HEIGHT = 0;
    /**
     * Padding added to both the text's width and its height, ten pixels in all, leaving room
     * around the glyphs for the blur.
     */
    private static final int s_OVERSIZE = 10;
    private static final int s_HALF_OVERSIZE = s_OVERSIZE / 2;
    Font m_font;
    Color m_color;
    int m_height;
    // Keep size down just enough to fit text
    Dimension m_preferredDim;

    public EGRBlurTextButton(Action action) {
        this(action, s_DEFAULT_FONT, s_DEFAULT_COLOR, s_DEFAULT_HEIGHT);
    }

    public EGRBlurTextButton(Action action, Font font) {
        this(action, font, s_DEFAULT_COLOR, s_DEFAULT_HEIGHT);
    }

    /**
     * The fields are assigned before setAction because setAction leads to initImages, which reads
     * the font, colour and height.
     */
    public EGRBlurTextButton(Action action, Font font, Color color, int height) {
        m_font = font;
        m_color = color;
        m_height = height;
        setAction(action);
        setOpaque(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
    }

    @Override
    protected void configurePropertiesFromAction(Action action) {
        setToolTipText(action != null ? (String) action.getValue(Action.SHORT_DESCRIPTION) : null);
        setActionCommand(action != null ? (String) action.getValue(Action.ACTION_COMMAND_KEY) : null);
        setEnabled(action != null ? action.isEnabled() : true);
        initImages();
    }

    @Override
    public Dimension getPreferredSize() {
        return m_preferredDim;
    }

    private void initImages() {
        String name = (String) getAction().getValue(Action.NAME);
        FontMetrics fm = getFontMetrics(m_font);
        int width = fm.stringWidth(name) + s_OVERSIZE;
        // Example: with a font height of 19 and m_height 0, height = max(29, 0) = 29 and halfDiff
        // = (29 - 19) / 2 = 5. With m_height 40, height = 40 and halfDiff = 10, which centres the
        // text vertically in the taller image.
        int height = Math.max(fm.getHeight() + s_OVERSIZE, m_height);
        int halfDiff = Math.max((height - fm.getHeight()) / 2, 0);
        // Create the regular image
        BufferedImage image = ImageUtil.createCompatibleImage(width, height, BufferedImage.TRANSLUCENT);
        Graphics2D g2 = image.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(m_font);
        // The shadow pass draws the name in gray at x = 6 and blurs it with two Gaussian passes,
        // first with the flag true and then false. The text in the button colour is then written
        // over it.
        g2.setColor(s_DEFAULT_COLOR_PRESSED);
        g2.drawString(name, 6, fm.getAscent() + s_HALF_OVERSIZE - 4 + halfDiff);
        g2.dispose();
        BufferedImageOp filter = FilterUtils.getGaussianBlurFilter(3, true);
        image = filter.filter(image, null);
        filter = FilterUtils.getGaussianBlurFilter(3, false);
        image = filter.filter(image, null);
        g2 = image.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(m_font);
        g2.setColor(m_color);
        // The normal text sits at x = 5, one pixel left of the shadow and one pixel higher, so it
        // appears lifted above it.
        g2.drawString(name, s_HALF_OVERSIZE, fm.getAscent() + s_HALF_OVERSIZE - 5 + halfDiff);
        g2.dispose();
        // Create the pressed image
        BufferedImage pressedImage = ImageUtil.createCompatibleImage(width, height, BufferedImage.TRANSLUCENT);
        g2 = pressedImage.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(m_font);
        g2.setColor(s_DEFAULT_COLOR_PRESSED);
        g2.drawString(name, 6, fm.getAscent() + s_HALF_OVERSIZE - 4 + halfDiff);
        g2.dispose();
        filter = FilterUtils.getGaussianBlurFilter(3, true);
        pressedImage = filter.filter(pressedImage, null);
        filter = FilterUtils.getGaussianBlurFilter(3, false);
        pressedImage = filter.filter(pressedImage, null);
        g2 = pressedImage.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(m_color);
        g2.setFont(m_font);
        // The pressed image repeats the same blurred shadow but draws the text exactly over it, at
        // x = 6 on the shadow's baseline, so the label seems to sink by one pixel when pressed.
        g2.drawString(name, 6, fm.getAscent() + s_HALF_OVERSIZE - 4 + halfDiff);
        g2.dispose();
        setIcon(new ImageIcon(image));
        setPressedIcon(new ImageIcon(pressedImage));
        m_preferredDim = new Dimension(width, height);
    }
}
