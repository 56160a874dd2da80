// Stand-in for MiG Calendar's AbsRect (not served by any registry): a rectangle given by its two corners
// relative to the reference, optionally sized by SizeSpecs and adjusted by insets.
package com.miginfocom.util.gfx.geometry;

import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;

import java.awt.Insets;
import java.awt.Rectangle;

public class AbsRect extends PlaceRect {

	public static final AbsRect FILL = new AbsRect(new AtStart(0), new AtStart(0), new AtEnd(0), new AtEnd(0), null, null, null);
	/** The reference without its last column and row, the inside of an outline drawn on FILL. */
	public static final AbsRect FILL_UPPER_LEFT = new AbsRect(new AtStart(0), new AtStart(0), new AtEnd(-1), new AtEnd(-1), null, null, null);

	private final AtRefRangeNumber m_x1, m_y1, m_x2, m_y2;
	private final SizeSpec m_width, m_height;
	private final Insets m_insets;

	/** A non-null width or height spec sizes that side from x1 / y1 (the corner distance is its available size). */
	public AbsRect(AtRefRangeNumber x1, AtRefRangeNumber y1, AtRefRangeNumber x2, AtRefRangeNumber y2,
			SizeSpec width, SizeSpec height, Insets insets) {
		m_x1 = x1;
		m_y1 = y1;
		m_x2 = x2;
		m_y2 = y2;
		m_width = width;
		m_height = height;
		m_insets = insets;
	}

	@Override
	public Rectangle getRect(Rectangle ref) {
		int x = m_x1.getIntValue(ref.x, ref.x + ref.width);
		int y = m_y1.getIntValue(ref.y, ref.y + ref.height);
		int w = m_x2.getIntValue(ref.x, ref.x + ref.width) - x;
		int h = m_y2.getIntValue(ref.y, ref.y + ref.height) - y;
		Rectangle r = new Rectangle(x, y, m_width != null ? m_width.getSize(w) : w, m_height != null ? m_height.getSize(h) : h);
		if (m_insets != null) {
			r.x += m_insets.left;
			r.y += m_insets.top;
			r.width -= m_insets.left + m_insets.right;
			r.height -= m_insets.top + m_insets.bottom;
		}
		return r;
	}
}
