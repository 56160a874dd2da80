// Stand-in for the host's image scaling (not served by any registry).
package com.mc.common.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class ImageSizeHelper {
    /** The image scaled by the factor (bilinear). */
    public static BufferedImage resize(BufferedImage image, double factor) {
        int w = Math.max(1, (int) (image.getWidth() * factor)), h = Math.max(1, (int) (image.getHeight() * factor));
        BufferedImage out = new BufferedImage(w, h,
                image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return out;
    }
}
