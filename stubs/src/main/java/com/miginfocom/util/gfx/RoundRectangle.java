// Stand-in for MiG Calendar's RoundRectangle (not served by any registry): a round rectangle whose x, y, width
// and height are fractions of the box it is placed in, and whose arcs are in pixels.
package com.miginfocom.util.gfx;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

public class RoundRectangle extends RoundRectangle2D.Float {

	public RoundRectangle(float x, float y, float w, float h, float arcW, float arcH) {
		super(x, y, w, h, arcW, arcH);
	}

	public Shape placeIn(Rectangle r) {
		return new RoundRectangle2D.Float(r.x + x * r.width, r.y + y * r.height, width * r.width, height * r.height, arcwidth, archeight);
	}
}
