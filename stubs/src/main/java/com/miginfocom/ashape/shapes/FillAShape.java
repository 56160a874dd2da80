// Stand-in for MiG Calendar's FillAShape (not served by any registry): fills a shape (given in unit-box fractions)
// placed in its bounds with its A_PAINT (nothing when the paint is null).
package com.miginfocom.ashape.shapes;

import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.geometry.PlaceRect;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;

public class FillAShape extends AShape {

	private final Shape m_shape;

	public FillAShape(String name, Shape shape, PlaceRect placeRect, Paint paint, int antiAlias) {
		super(name, placeRect);
		m_shape = shape;
		setAttribute(A_PAINT, paint);
		setAttribute(A_ANTI_ALIAS, antiAlias);
	}

	@Override
	public Shape paintShape(Graphics2D g, Shape clip, Rectangle visibleRect) {
		Shape s = place(m_shape, getShapeBounds());
		Paint paint = (Paint) getAttribute(A_PAINT);
		if (g != null && paint != null) {
			Graphics2D g2 = (Graphics2D) g.create();
			GfxUtil.confAntiAliasingHint(g2, false, getIntAttribute(A_ANTI_ALIAS, 1));
			g2.setPaint(paint);
			if (clip != null) {
				g2.clip(clip);
			}
			g2.fill(s);
			g2.dispose();
			setHitShape(clip, s);
		}
		return s;
	}
}
