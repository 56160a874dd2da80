// Stand-in for the host's screen text extractor (not served by any registry): reads text off a device's screen
// image by matching its glyphs against the device's font mappings (glyph images with their characters).
package com.mc.common.component.phone;

import com.mc.common.Log;
import com.mc.common.ensemble.DeviceIF;
import com.mc.obmodel.FontMappings;
import com.mc.obmodel.ImageData;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public class TextExtractor {
    private final DeviceIF m_deviceIF;

    public TextExtractor(DeviceIF deviceIF) {
        m_deviceIF = deviceIF;
    }

    public static class TextExtractionOptions {
        final int m_background;
        final int m_foreground;
        Rectangle m_region;

        /** Colours as RGB ints; the selected colour and mode are the screen's transformation, already applied to its preview. */
        public TextExtractionOptions(int background, int foreground, int selected, String language, int transMode) {
            m_background = background;
            m_foreground = foreground;
        }

        public void setRegion(Rectangle region) {
            m_region = region;
        }

        /** Only the font mappings' own characters are recognised, whatever the language. */
        public void setLanguage(String language) {
        }
    }

    private record Glyph(boolean[][] ink, String text) {
    }

    /** The text of the image's region, lines separated by '\n'; '?' for a glyph no font mapping matches. */
    public String extractText(BufferedImage image, TextExtractionOptions options) {
        Rectangle r = options.m_region == null ? new Rectangle(0, 0, image.getWidth(), image.getHeight())
                : options.m_region.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
        if (r.isEmpty())
            return "";
        boolean[][] ink = binarize(image.getSubimage(r.x, r.y, r.width, r.height), options.m_foreground, options.m_background);
        List<Glyph> font = loadFont();
        StringBuilder text = new StringBuilder();
        for (int[] line : bands(ink, true)) {
            boolean[][] row = crop(ink, 0, line[0], ink.length, line[1] - line[0]);
            List<int[]> glyphs = bands(row, false);
            int prevEnd = -1, width = 0;
            for (int[] g : glyphs)
                width += g[1] - g[0];
            int avg = glyphs.isEmpty() ? 0 : width / glyphs.size();
            if (text.length() > 0)
                text.append('\n');
            for (int[] g : glyphs) {
                if (prevEnd >= 0 && g[0] - prevEnd > Math.max(2, avg / 2))
                    text.append(' ');
                text.append(match(trim(crop(row, g[0], 0, g[1] - g[0], row[0].length)), font));
                prevEnd = g[1];
            }
        }
        return text.toString();
    }

    private List<Glyph> loadFont() {
        List<Glyph> font = new ArrayList<>();
        FontMappings[] mappings = m_deviceIF.getDevice().getFontMappingss();
        for (FontMappings m : mappings == null ? new FontMappings[0] : mappings) {
            try {
                ImageData data = m.getImageHeader() == null ? null : m.getImageHeader().getImageData();
                BufferedImage img = data == null || data.getImageBytes() == null ? null
                        : ImageIO.read(new ByteArrayInputStream(data.getImageBytes()));
                String chars = m.getFontCharacter() == null ? "" : m.getFontCharacter().replace(" ", "");
                if (img == null || chars.isEmpty())
                    continue;
                int fg = rgb(m.getThresholdFgR(), m.getThresholdFgG(), m.getThresholdFgB());
                int bg = rgb(m.getThresholdBgR(), m.getThresholdBgG(), m.getThresholdBgB());
                boolean[][] ink = binarize(img, fg, bg);
                List<int[]> parts = bands(ink, false);
                // One glyph a character when the image splits so; else the whole image is the sequence.
                if (parts.size() == chars.length())
                    for (int i = 0; i < parts.size(); i++)
                        font.add(new Glyph(trim(crop(ink, parts.get(i)[0], 0, parts.get(i)[1] - parts.get(i)[0], ink[0].length)),
                                chars.substring(i, i + 1)));
                else
                    font.add(new Glyph(trim(ink), chars));
            } catch (Exception e) {
                Log.error("Unreadable font mapping " + m.getID(), e);
            }
        }
        return font;
    }

    private static String match(boolean[][] g, List<Glyph> font) {
        String best = "?";
        double bestScore = 0.1;
        for (Glyph f : font) {
            if (f.ink.length != g.length || f.ink[0].length != g[0].length)
                continue;
            int diff = 0;
            for (int x = 0; x < g.length; x++)
                for (int y = 0; y < g[0].length; y++)
                    if (g[x][y] != f.ink[x][y])
                        diff++;
            double score = diff / (double) (g.length * g[0].length);
            if (score <= bestScore) {
                bestScore = score;
                best = f.text;
            }
        }
        return best;
    }

    private static int rgb(int r, int g, int b) {
        return (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
    }

    private static int dist(int a, int b) {
        int dr = (a >> 16 & 0xff) - (b >> 16 & 0xff), dg = (a >> 8 & 0xff) - (b >> 8 & 0xff), db = (a & 0xff) - (b & 0xff);
        return dr * dr + dg * dg + db * db;
    }

    /** [x][y]: the pixel is nearer the foreground than the background colour. */
    private static boolean[][] binarize(BufferedImage img, int fg, int bg) {
        boolean[][] ink = new boolean[img.getWidth()][img.getHeight()];
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++) {
                int p = img.getRGB(x, y);
                ink[x][y] = (p >>> 24) > 0x7f && dist(p, fg) < dist(p, bg);
            }
        return ink;
    }

    /** The [start, end) runs of rows (horizontal) or columns holding ink. */
    private static List<int[]> bands(boolean[][] ink, boolean rows) {
        List<int[]> out = new ArrayList<>();
        int n = ink.length == 0 ? 0 : rows ? ink[0].length : ink.length, start = -1;
        for (int i = 0; i <= n; i++) {
            boolean any = false;
            for (int j = 0; i < n && j < (rows ? ink.length : ink[0].length) && !any; j++)
                any = rows ? ink[j][i] : ink[i][j];
            if (any && start < 0)
                start = i;
            else if (!any && start >= 0) {
                out.add(new int[] { start, i });
                start = -1;
            }
        }
        return out;
    }

    private static boolean[][] crop(boolean[][] ink, int x0, int y0, int w, int h) {
        boolean[][] out = new boolean[w][h];
        for (int x = 0; x < w; x++)
            System.arraycopy(ink[x0 + x], y0, out[x], 0, h);
        return out;
    }

    private static boolean[][] trim(boolean[][] ink) {
        List<int[]> rows = bands(ink, true), cols = bands(ink, false);
        if (rows.isEmpty())
            return new boolean[1][1];
        int y0 = rows.get(0)[0], y1 = rows.get(rows.size() - 1)[1], x0 = cols.get(0)[0], x1 = cols.get(cols.size() - 1)[1];
        return crop(ink, x0, y0, x1 - x0, y1 - y0);
    }
}
