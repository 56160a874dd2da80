// Stand-in for MiG Calendar's GfxUtil (not served by any registry): text drawing inside boxes with alignment,
// underline and shadow. Each draw method returns the bounds the text takes (drawing only when doDraw).
package com.miginfocom.util.gfx;

import com.miginfocom.ashape.shapes.TextAShape;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GfxUtil {

	public static Graphics2D getDummyGraphics() {
		return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
	}

	/** A hint above 1 turns anti-aliasing on; text sets the text hint, otherwise the shape hint. */
	public static void confAntiAliasingHint(Graphics2D g, boolean text, Integer hint) {
		boolean on = hint != null && hint > 1;
		if (text) {
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, on ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		} else {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		}
	}

	public static void cropRect(Rectangle r, Insets i) {
		r.x += i.left;
		r.y += i.top;
		r.width -= i.left + i.right;
		r.height -= i.top + i.bottom;
	}

	/** Draws text line by line (split at newlines, word-wrapped to the box when wrap), at most maxLines (-1 = all). */
	public static Rectangle2D drawTextLinesInRect(Graphics2D g, String text, Rectangle r, int ulW, AtRefRangeNumber alignX,
			AtRefRangeNumber alignY, int lineSpaceAdd, Point shdOff, boolean wrap, boolean doDraw, int maxLines) {
		FontMetrics fm = g.getFontMetrics();
		List<String> lines = new ArrayList<String>();
		for (String para : (text == null ? "" : text).split("\n", -1)) {
			String line = "";
			for (String word : para.split(" ", -1)) {
				String next = line.isEmpty() ? word : line + " " + word;
				if (wrap && !line.isEmpty() && fm.stringWidth(next) > r.width) {
					lines.add(line);
					line = word;
				} else {
					line = next;
				}
			}
			lines.add(line);
		}
		if (maxLines >= 0 && lines.size() > maxLines) {
			lines = lines.subList(0, maxLines);
		}
		int lineH = fm.getHeight() + lineSpaceAdd;
		int top = r.y + pos(alignY, r.height - lineH * lines.size());
		Rectangle2D bounds = null;
		for (String line : lines) {
			Rectangle2D b = drawString(g, line, r.x + pos(alignX, r.width - fm.stringWidth(line)), top, ulW, shdOff, doDraw);
			bounds = bounds == null ? b : bounds.createUnion(b);
			top += lineH;
		}
		return bounds;
	}

	/** Draws the first of the shape's strings that fits the box width (or the string at index when >= 0, else the last). */
	public static Rectangle2D drawFittingStringInRect(Graphics2D g, TextAShape ts, Rectangle r, AtRefRangeNumber alignX,
			AtRefRangeNumber alignY, int ulW, Point shdOff, boolean doDraw, int index) {
		FontMetrics fm = g.getFontMetrics();
		String s = fittingString(fm, ts, r.width, index);
		return drawString(g, s, r.x + pos(alignX, r.width - fm.stringWidth(s)), r.y + pos(alignY, r.height - fm.getHeight()), ulW, shdOff, doDraw);
	}

	/** As drawFittingStringInRect, with the text turned 90 degrees (clockwise when cw) so it runs along the box height. */
	public static Rectangle2D drawFittingStringRot90(Graphics2D g, TextAShape ts, boolean cw, Rectangle r, AtRefRangeNumber alignX,
			AtRefRangeNumber alignY, int ulW, Point shdOff, boolean doDraw, int index) {
		FontMetrics fm = g.getFontMetrics();
		String s = fittingString(fm, ts, r.height, index);
		AffineTransform old = g.getTransform();
		AffineTransform rot = new AffineTransform();
		if (cw) {
			rot.translate(r.x + r.width, r.y);
			rot.rotate(Math.PI / 2);
		} else {
			rot.translate(r.x, r.y + r.height);
			rot.rotate(-Math.PI / 2);
		}
		g.transform(rot);
		Rectangle2D b = drawString(g, s, pos(alignX, r.height - fm.stringWidth(s)), pos(alignY, r.width - fm.getHeight()), ulW, shdOff, doDraw);
		g.setTransform(old);
		return rot.createTransformedShape(b).getBounds2D();
	}

	private static String fittingString(FontMetrics fm, TextAShape ts, int width, int index) {
		if (index >= 0) {
			return ts.getString(index);
		}
		int count = ts.getStringCount();
		for (int i = 0; i < count - 1; i++) {
			String s = ts.getString(i);
			if (s != null && fm.stringWidth(s) <= width) {
				return s;
			}
		}
		String s = ts.getString(count - 1);
		return s != null ? s : "";
	}

	private static int pos(AtRefRangeNumber align, int room) {
		return align != null ? align.getIntValue(0, room) : 0;
	}

	private static Rectangle2D drawString(Graphics2D g, String s, int x, int top, int ulW, Point shdOff, boolean doDraw) {
		FontMetrics fm = g.getFontMetrics();
		int base = top + fm.getAscent();
		int w = fm.stringWidth(s);
		if (doDraw) {
			if (shdOff != null) {
				Paint p = g.getPaint();
				g.setPaint(g.getBackground());
				g.drawString(s, x + shdOff.x, base + shdOff.y);
				g.setPaint(p);
			}
			g.drawString(s, x, base);
			if (ulW > 0) {
				g.fillRect(x, base + 1, w, ulW);
			}
		}
		return new Rectangle2D.Float(x, top, w, fm.getHeight());
	}
}
