// Stand-in for MiG Calendar's PlaceRect (not served by any registry): places a rectangle inside a reference rectangle.
package com.miginfocom.util.gfx.geometry;

import java.awt.Rectangle;

public abstract class PlaceRect {

	public abstract Rectangle getRect(Rectangle ref);
}
