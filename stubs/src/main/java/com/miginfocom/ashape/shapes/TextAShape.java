// Stand-in for MiG Calendar's TextAShape (not served by any registry): text painted in its bounds. The text may hold
// alternatives separated by '|' (longest first; the first that fits is drawn) and $name$ fields filled from the
// root's text values. Text type: 0 lines, 1 single fitting line, 2/3 turned 90 degrees clockwise/counter-clockwise.
package com.miginfocom.ashape.shapes;

import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.geometry.PlaceRect;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextAShape extends AShape {

	public static final String A_TEXT_TYPE = "textType", A_TEXT_LINE_SPACE_CORRECTION = "textLineSpaceCorrection",
			A_TEXT_SHADOW_OFFSET = "textShadowOffset", A_TEXT_SHADOW_COLOR = "textShadowColor",
			A_TEXT_NO_OPTIMIZE_CLIP = "textNoOptimizeClip";

	private static final Pattern FIELD = Pattern.compile("\\$(\\w+)\\$");

	private final String[] m_texts;

	public TextAShape(String name, String text, PlaceRect placeRect, int textType, Font font, Paint paint) {
		this(name, text, placeRect, textType, font, paint, null, null, 1);
	}

	public TextAShape(String name, String text, PlaceRect placeRect, int textType, Font font, Paint paint,
			AtRefRangeNumber alignX, AtRefRangeNumber alignY, int antiAliasHint) {
		this(name, text, placeRect, textType, font, paint, alignX, alignY, antiAliasHint, null, null);
	}

	public TextAShape(String name, String text, PlaceRect placeRect, int textType, Font font, Paint paint,
			AtRefRangeNumber alignX, AtRefRangeNumber alignY, int antiAliasHint, Point shadowOffset, Color shadowColor) {
		super(name, placeRect);
		m_texts = text.split("\\|", -1);
		setAttribute(A_TEXT_TYPE, textType);
		setAttribute(A_FONT, font);
		setAttribute(A_PAINT, paint);
		setAttribute(A_ALIGN_X, alignX);
		setAttribute(A_ALIGN_Y, alignY);
		setAttribute(A_ANTI_ALIAS, antiAliasHint);
		setAttribute(A_TEXT_SHADOW_OFFSET, shadowOffset);
		setAttribute(A_TEXT_SHADOW_COLOR, shadowColor);
	}

	public String getString(int index) {
		if (index < 0 || index >= m_texts.length) {
			return null;
		}
		RootAShape root = getRoot();
		Matcher m = FIELD.matcher(m_texts[index]);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			String v = root != null ? root.getTextValue(m.group(1)) : null;
			m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
		}
		return m.appendTail(sb).toString();
	}

	public int getStringCount() {
		return m_texts.length;
	}

	@Override
	public Shape paintShape(Graphics2D g, Shape clip, Rectangle visibleRect) {
		Font font = (Font) getAttribute(A_FONT);
		Paint paint = (Paint) getAttribute(A_PAINT);
		if (font == null || paint == null) {
			return null;
		}
		Rectangle r = getShapeBounds();
		Graphics2D g2 = g != null ? (Graphics2D) g.create() : GfxUtil.getDummyGraphics();
		g2.setFont(font);
		g2.setPaint(paint);
		Object aa = getAttribute(A_ANTI_ALIAS);
		GfxUtil.confAntiAliasingHint(g2, true, aa instanceof Boolean ? ((Boolean) aa ? 9 : 1) : (Integer) aa);
		Color shadow = (Color) getAttribute(A_TEXT_SHADOW_COLOR);
		if (shadow != null) {
			g2.setBackground(shadow);
		}
		Insets crop = (Insets) getAttribute(A_CROP);
		if (crop != null) {
			GfxUtil.cropRect(r, crop);
		}
		g2.clip(r);
		if (clip != null) {
			g2.clip(clip);
		}
		AtRefRangeNumber ax = (AtRefRangeNumber) getAttribute(A_ALIGN_X);
		AtRefRangeNumber ay = (AtRefRangeNumber) getAttribute(A_ALIGN_Y);
		int ul = getIntAttribute(A_UNDERLINE_HEIGHT, 0);
		Point off = (Point) getAttribute(A_TEXT_SHADOW_OFFSET);
		int type = getIntAttribute(A_TEXT_TYPE, 1);
		boolean draw = g != null;
		Rectangle2D tr = switch (type) {
			case 0 -> GfxUtil.drawTextLinesInRect(g2, getString(0), r, ul, ax, ay, getIntAttribute(A_TEXT_LINE_SPACE_CORRECTION, -2), off, true, draw, -1);
			case 1 -> GfxUtil.drawFittingStringInRect(g2, this, r, ax, ay, ul, off, draw, -1);
			case 2, 3 -> GfxUtil.drawFittingStringRot90(g2, this, type == 2, r, ax, ay, ul, off, draw, -1);
			default -> null;
		};
		g2.dispose();
		if (draw) {
			setHitShape(clip, tr);
		}
		return tr;
	}
}
