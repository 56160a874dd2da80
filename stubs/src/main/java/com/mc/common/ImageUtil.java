// Stand-in for the host's image helpers (not served by any registry): screen-compatible images, copies,
// quarter turns, and raw grey-level text to pixels.
package com.mc.common;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;

public class ImageUtil {
    public static BufferedImage createCompatibleImage(int width, int height, int transparency) {
        if (GraphicsEnvironment.isHeadless())
            return new BufferedImage(width, height,
                    transparency == BufferedImage.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration()
                .createCompatibleImage(width, height, transparency);
    }

    public static BufferedImage cloneBufferedImage(BufferedImage image) {
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), imageType(image));
        Graphics2D g = copy.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return copy;
    }

    public static BufferedImage roateImageClockwise(BufferedImage image) {
        return rotate(image, true);
    }

    public static BufferedImage roateImageCounterclockwise(BufferedImage image) {
        return rotate(image, false);
    }

    private static BufferedImage rotate(BufferedImage image, boolean clockwise) {
        int w = image.getWidth(), h = image.getHeight();
        BufferedImage r = new BufferedImage(h, w, imageType(image));
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (clockwise)
                    r.setRGB(h - 1 - y, x, image.getRGB(x, y));
                else
                    r.setRGB(y, w - 1 - x, image.getRGB(x, y));
        return r;
    }

    private static int imageType(BufferedImage image) {
        return image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType();
    }

    /**
     * Pixels from raw text: width*height whitespace-separated grey levels (0-255), row by row; [x][y].
     * Missing values are 0.
     */
    public static int[][] rawStringToImage(String raw, int width, int height) {
        int[][] pixels = new int[width][height];
        String[] values = raw.trim().isEmpty() ? new String[0] : raw.trim().split("\\s+");
        for (int i = 0; i < values.length && i < width * height; i++)
            pixels[i % width][i / width] = Integer.parseInt(values[i]);
        return pixels;
    }
}
