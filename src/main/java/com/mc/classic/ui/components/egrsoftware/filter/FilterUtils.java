/*
 * Builds a Gaussian blur that works in one direction as a BufferedImageOp. The static factory
 * computes the normalised weights and wraps them in a private op. The op reads the source as ARGB
 * ints, blurs four premultiplied channel planes along each row or column, and writes the
 * un-premultiplied result into the destination. Each call to filter allocates its own buffers and
 * never changes the kernel, so one op can be applied to many images.
 */
package com.mc.classic.ui.components.egrsoftware.filter;

import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

/**
 * Image filters for the EGR buttons.
 */
public class FilterUtils
{
    /**
     * One direction of a separable Gaussian blur; apply it once horizontally and once vertically
     * for a full blur. Weights use sigma = radius / 3 and sum to 1. Unlike a plain ConvolveOp the
     * blur runs on premultiplied colour, so transparent pixels do not darken the edges of text and
     * icons, and alpha is blurred with the colour. Pixels beyond the border repeat the edge pixel.
     * filter(src, null) creates the destination.
     */
    public static BufferedImageOp getGaussianBlurFilter(int radius, boolean horizontal)
    {
        // A radius of 0 would make sigma zero, and the weight at i = 0 would become 0/0 (NaN), so
        // it is refused.
        if (radius < 1) {
            throw new IllegalArgumentException("Radius must be >= 1");
        }
        float[] kernel = new float[radius * 2 + 1];
        // Worked example for radius 3: sigma is 1 and this value is 2. The raw weights for i =
        // 0..3 are 1, 0.607, 0.135 and 0.011, their total is about 2.506, and the centre weight
        // ends near 0.399.
        float twoSigmaSquare = 2.0F * (radius / 3.0F) * (radius / 3.0F);
        float total = 0.0F;
        for (int i = -radius; i <= radius; i++) {
            // -(i * i) is an int, and dividing it by the float gives a float exponent, so no
            // integer truncation happens.
            kernel[i + radius] = (float) Math.exp(-(i * i) / twoSigmaSquare);
            total += kernel[i + radius];
        }
        // Normalising keeps a flat area at its own value, because the weighted sum of equal pixels
        // is the pixel itself.
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= total;
        }
        return new GaussianBlurFilter(kernel, horizontal);
    }

    private static class GaussianBlurFilter implements BufferedImageOp
    {
        private final float[] m_kernel;
        private final boolean m_horizontal;

        GaussianBlurFilter(float[] kernel, boolean horizontal)
        {
            m_kernel = kernel;
            m_horizontal = horizontal;
        }

        public BufferedImage filter(BufferedImage src, BufferedImage dst)
        {
            int width = src.getWidth();
            int height = src.getHeight();
            if (dst == null) {
                dst = createCompatibleDestImage(src, null);
            }
            // getRGB converts any image type to non-premultiplied ARGB. The same array is later
            // overwritten with the results.
            int[] pixels = src.getRGB(0, 0, width, height, null, 0, width);
            // Premultiplied channels: a, r*a, g*a, b*a (each scaled back to 0..255).
            float[][] channels = new float[4][pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int argb = pixels[i];
                float a = argb >>> 24;
                channels[0][i] = a;
                channels[1][i] = ((argb >> 16) & 0xFF) * a / 255.0F;
                channels[2][i] = ((argb >> 8) & 0xFF) * a / 255.0F;
                channels[3][i] = (argb & 0xFF) * a / 255.0F;
            }
            int radius = m_kernel.length / 2;
            // A line is a row (step 1) or a column (step width). With width 10, column 3 at
            // position 2 is index 3 + 2 * 10 = 23.
            int length = m_horizontal ? width : height;
            int step = m_horizontal ? 1 : width;
            int lines = m_horizontal ? height : width;
            int lineStep = m_horizontal ? width : 1;
            float[] sum = new float[4];
            for (int line = 0; line < lines; line++) {
                int start = line * lineStep;
                for (int pos = 0; pos < length; pos++) {
                    sum[0] = sum[1] = sum[2] = sum[3] = 0.0F;
                    for (int k = -radius; k <= radius; k++) {
                        // Clamping pos + k to 0..length-1 makes taps past either end reuse the
                        // edge pixel.
                        int index = start + Math.min(length - 1, Math.max(0, pos + k)) * step;
                        float weight = m_kernel[k + radius];
                        for (int c = 0; c < 4; c++) {
                            sum[c] += channels[c][index] * weight;
                        }
                    }
                    // Colour is divided back by the blurred alpha. With sum[0] = 128 and a red sum
                    // of 64, red is round(64 * 255 / 128) = 128. A zero alpha skips the division
                    // and leaves the colour 0.
                    int a = Math.min(255, Math.round(sum[0]));
                    int argb = a << 24;
                    if (a > 0) {
                        for (int c = 1; c < 4; c++) {
                            // Channel c goes to shift 8 * (3 - c): red 16, green 8, blue 0.
                            argb |= Math.min(255, Math.round(sum[c] * 255.0F / sum[0])) << (8 * (3 - c));
                        }
                    }
                    // All reads come from channels, never from pixels, so writing here does not
                    // disturb the windows of later positions.
                    pixels[start + pos * step] = argb;
                }
            }
            // setRGB converts the ARGB results into the destination's own colour model.
            dst.setRGB(0, 0, width, height, pixels, 0, width);
            return dst;
        }

        public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel destCM)
        {
            if (destCM == null) {
                destCM = src.getColorModel();
            }
            // An indexed palette cannot hold the blended colours.
            if (destCM instanceof IndexColorModel) {
                return new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
            }
            // Any other model is kept, with a fresh raster of the source size and the model's
            // premultiplied flag.
            return new BufferedImage(destCM, destCM.createCompatibleWritableRaster(src.getWidth(), src.getHeight()),
                    destCM.isAlphaPremultiplied(), null);
        }

        public Rectangle2D getBounds2D(BufferedImage src)
        {
            // The blur does not change the size, so the bounds are those of the source raster.
            return src.getRaster().getBounds();
        }

        public Point2D getPoint2D(Point2D srcPt, Point2D dstPt)
        {
            if (dstPt == null) {
                dstPt = new Point2D.Float();
            }
            // Pixels do not move, so each point maps to itself.
            dstPt.setLocation(srcPt);
            return dstPt;
        }

        public RenderingHints getRenderingHints()
        {
            return null;
        }
    }
}
