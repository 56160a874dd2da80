// Stand-in for the host's text-extraction preview (not served by any registry): inside the region, pixels
// within the transformation parameter (RGB distance) of the foreground colour become the foreground colour
// and all others the background colour; outside the region the image is unchanged.
package com.mc.ui.framework.components.images;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class TransformableImage
{
    private int m_foreground;
    private int m_background;
    private int m_parameter;
    private Rectangle m_region;

    public void setForegroundColor(int rgb)
    {
        m_foreground = rgb;
    }

    public void setBackgroundColor(int rgb)
    {
        m_background = rgb;
    }

    public void setTransformationParameter(int parameter)
    {
        m_parameter = parameter;
    }

    public void setRegion(Rectangle region)
    {
        m_region = region;
    }

    public BufferedImage createTransformedImage(BufferedImage src)
    {
        if (src == null)
            return null;
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        Rectangle r = m_region != null ? m_region.intersection(new Rectangle(src.getWidth(), src.getHeight())) : new Rectangle();
        for (int y = 0; y < src.getHeight(); y++)
        {
            for (int x = 0; x < src.getWidth(); x++)
            {
                int rgb = src.getRGB(x, y);
                if (r.contains(x, y))
                    rgb = distance(rgb, m_foreground) <= m_parameter ? m_foreground : m_background;
                out.setRGB(x, y, rgb);
            }
        }
        return out;
    }

    private static int distance(int a, int b)
    {
        int dr = ((a >> 16) & 0xff) - ((b >> 16) & 0xff);
        int dg = ((a >> 8) & 0xff) - ((b >> 8) & 0xff);
        int db = (a & 0xff) - (b & 0xff);
        return (int) Math.sqrt(dr * dr + dg * dg + db * db);
    }
}
