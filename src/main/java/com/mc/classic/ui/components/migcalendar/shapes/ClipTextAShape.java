package com.mc.classic.ui.components.migcalendar.shapes;

import com.mc.ui.framework.utils.DCSwingUtilities;
import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.ashape.shapes.TextAShape;
import com.miginfocom.util.MigUtil;
import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.geometry.PlaceRect;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * A TextAShape that clips its text while painting so that it fits
 * inside the (clipped) bounding box of the shape.
 */
public class ClipTextAShape extends TextAShape {

	/**
	 * These four fields hold paint-time state. They are set in paintShape and reset to null at its
	 * end, so getString clips only while painting.
	 */
	private Rectangle m_pntBnd;
	private AtRefRangeNumber m_alignX;
	private AtRefRangeNumber m_alignY;
	private FontMetrics m_fontMetrics;

	public ClipTextAShape(String name, String text, PlaceRect indentations,
			int orientation, Font font, Paint paint) {
		super(name, text, indentations, orientation, font, paint);
	}

	public ClipTextAShape(String name, String text, PlaceRect indentations,
			int orientation, Font font, Paint paint, AtRefRangeNumber alignX,
			AtRefRangeNumber alignY, int antiAliasHint) {
		super(name, text, indentations, orientation, font, paint, alignX,
				alignY, antiAliasHint);
	}

	public ClipTextAShape(String name, String text, PlaceRect indentations,
			int orientation, Font font, Paint paint, AtRefRangeNumber alignX,
			AtRefRangeNumber alignY, int antiAliasHint, Point shadowOffset,
			Color shadowColor) {
		super(name, text, indentations, orientation, font, paint, alignX,
				alignY, antiAliasHint, shadowOffset, shadowColor);
	}

	/**
	 * Retrieves the represented string. 
	 * 
	 * While painting, the clipped string is presented to callers.
	 * Clipping is computed as follows: First the clipped bounding box
	 * of this shape is retrieved. The width is reduced by the offset 
	 * of the alignX attribute. Following the reduced width
	 * the return value is clipped, so that it fits inside the bounding box.
	 * 
	 * @param index The string index. 
	 * @return The string. If there is no longer a string at the
	 *         specified index, null or an empty string is returned.
	 */
	@Override
	public String getString(int index) {

		String str = super.getString(index);

        // Outside painting the fields are null and the full string is returned. Example: bounds
        // 120 wide with an alignX offset of 6 leave 114 pixels for the text.
        if (m_pntBnd != null && m_alignX != null && m_alignY != null && m_fontMetrics != null) {
            return 	DCSwingUtilities.clipStringIfNecessary(m_fontMetrics, str, m_pntBnd.width - m_alignX.getIntValue(0, Float.MAX_VALUE));
        }

		return str;
	}

	@Override
	public int getStringCount() {
		return super.getStringCount();
	}

	/**
	 * A null Graphics means only the hit shape is wanted. A dummy graphics is used, and it is
	 * neither disposed nor stored as the hit shape.
	 */
	public Shape paintShape(Graphics2D g, Shape clip, Rectangle visibleRect) {
		if (g == null) {
			return paintShape(GfxUtil.getDummyGraphics(), clip, visibleRect,
					true);
		}
		return paintShape(g, clip, visibleRect, false);
	}

	private Shape paintShape(Graphics2D g, Shape clip, Rectangle visRect,
			boolean returnHitShapeOnly) {
		Paint paint = (Paint) getAttribute(AShape.A_PAINT);
		Font font = (Font) getAttribute(AShape.A_FONT);
		if (font == null || paint == null)
			return null;

		m_pntBnd = getShapeBounds();

		if (m_pntBnd.width <= 0 || m_pntBnd.height <= 0)
			return null;

		// A real paint works on a copy, so font, paint, hints and clip changes do not leak to the
		// caller. The copy is disposed at the end.
		if (!returnHitShapeOnly) {
			g = (Graphics2D) g.create();
		}

		Object antAlias = getAttribute(A_ANTI_ALIAS);

		// These must be set before the text is drawn, because the drawing helpers get this shape
		// and read its text through getString.
		m_alignX = (AtRefRangeNumber) getAttribute(AShape.A_ALIGN_X);
		m_alignY = (AtRefRangeNumber) getAttribute(AShape.A_ALIGN_Y);
		Integer ulW = (Integer) getAttribute(AShape.A_UNDERLINE_HEIGHT);
		Insets crop = (Insets) getAttribute(AShape.A_CROP);
		int type = getIntAttribute(A_TEXT_TYPE, 1);
		int lineSpaceAdd = getIntAttribute(A_TEXT_LINE_SPACE_CORRECTION, -2);

		Point shdOff = (Point) getAttribute(A_TEXT_SHADOW_OFFSET);
		Color shdCol = null;
		if (shdOff != null) {
			shdCol = (Color) getAttribute(A_TEXT_SHADOW_COLOR);
			if (shdCol != null) {
				g.setBackground(shdCol);
			}
		}

		Boolean b = (Boolean) getAttribute(A_TEXT_NO_OPTIMIZE_CLIP);
		// Clip optimization is on unless A_TEXT_NO_OPTIMIZE_CLIP is Boolean.TRUE.
		boolean doClipOpt = b == null || !b.booleanValue();

		// The bounds are narrowed in place to the visible part and the clip, so the width used for
		// clipping in getString covers only what can be seen.
		if (visRect != null
				&& MigUtil.isTrue(getAttribute(A_CROP_TO_VISIBILITY_BOUNDS))) {
			Rectangle.intersect(m_pntBnd, visRect, m_pntBnd);
		}

		if (clip != null) {
			Rectangle2D clipBnds = (clip instanceof Rectangle2D ? (Rectangle2D) clip
					: clip.getBounds());
			Rectangle.intersect(m_pntBnd, clipBnds, m_pntBnd);
		}

		Shape gClip = g.getClip();

		// Draw when a real paint has optimization off, when the graphics has no clip, or when the
		// bounds meet both clips. Otherwise the helpers only measure (doDraw false).
		boolean doDraw = (!returnHitShapeOnly && !doClipOpt)
				|| gClip == null
				|| (gClip.intersects(m_pntBnd) && (clip == null || clip
						.intersects(m_pntBnd)));

		if (doDraw) {
			if (antAlias != null) {
				if (antAlias instanceof Boolean)
					antAlias = new Integer(((Boolean) antAlias).booleanValue() ? 9
							: 1);

				if (antAlias instanceof Integer) {
					GfxUtil.confAntiAliasingHint(g, true, (Integer) antAlias);
				} else {
					g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
							antAlias);
				}
			}

			g.setPaint(paint);

			if (crop != null) {
				GfxUtil.cropRect(m_pntBnd, crop);
				g.clip(m_pntBnd);
			}

			if (clip != null)
				g.clip(clip);
		}

		Rectangle2D tr = null;

		g.setFont(font);
		int ulWI = (ulW != null ? ulW.intValue() : 0);
		// Metrics are taken after setFont, so clipping measures with this shape's font.
		m_fontMetrics = g.getFontMetrics();
		
		// Types outside 0 to 3 draw nothing and return null. getString(0) already returns the
		// clipped text here.
		switch (type) {
		case 0:
			tr = GfxUtil.drawTextLinesInRect(g, getString(0), m_pntBnd, ulWI,
					m_alignX, m_alignY, lineSpaceAdd, shdOff, true, doDraw, -1);
			break;
		case 1:
			// Uses a clipped version of the text rather than the full text.
			tr = GfxUtil.drawFittingStringInRect(g, this, m_pntBnd, m_alignX,
					m_alignY, ulWI, shdOff, doDraw, -1);
			break;
		case 2:
		case 3:
			tr = GfxUtil.drawFittingStringRot90(g, this,
					type == 2, m_pntBnd, m_alignX, m_alignY, ulWI,
					shdOff, doDraw, -1);
			break;
		}

		if (!returnHitShapeOnly) {
			g.dispose();
			setHitShape(clip, tr);
		}
		
		// Reset so that getString returns unclipped text outside painting.
		m_pntBnd = null;
		m_alignX = null;
		m_alignY = null;
		m_fontMetrics = null;
		
		return tr;
	}
}
