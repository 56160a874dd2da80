// Stand-in for MiG Calendar's DrawAShape (not served by any registry): draws the outline of a shape (given in
// unit-box fractions) placed in its bounds, with its A_PAINT and A_STROKE; its hit area is the enclosed shape.
package com.miginfocom.ashape.shapes;

import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.geometry.PlaceRect;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

public class DrawAShape extends AShape {

	private final Shape m_shape;

	public DrawAShape(String name, Shape shape, PlaceRect placeRect, Paint paint, Stroke stroke, int antiAlias) {
		super(name, placeRect);
		m_shape = shape;
		setAttribute(A_PAINT, paint);
		setAttribute(A_STROKE, stroke);
		setAttribute(A_ANTI_ALIAS, antiAlias);
	}

	@Override
	public Shape paintShape(Graphics2D g, Shape clip, Rectangle visibleRect) {
		Rectangle r = getShapeBounds();
		// An outline covers one pixel more than its size, so it is drawn one pixel smaller to stay in the bounds.
		r.width--;
		r.height--;
		Shape s = place(m_shape, r);
		Paint paint = (Paint) getAttribute(A_PAINT);
		if (g != null && paint != null) {
			Graphics2D g2 = (Graphics2D) g.create();
			GfxUtil.confAntiAliasingHint(g2, false, getIntAttribute(A_ANTI_ALIAS, 1));
			g2.setPaint(paint);
			Stroke stroke = (Stroke) getAttribute(A_STROKE);
			if (stroke != null) {
				g2.setStroke(stroke);
			}
			if (clip != null) {
				g2.clip(clip);
			}
			g2.draw(s);
			g2.dispose();
			setHitShape(clip, s);
		}
		return s;
	}
}
