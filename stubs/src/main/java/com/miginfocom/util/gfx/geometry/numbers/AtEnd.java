// Stand-in for MiG Calendar's AtEnd (not served by any registry): the range end (exclusive) plus an offset.
package com.miginfocom.util.gfx.geometry.numbers;

public class AtEnd extends AtRefRangeNumber {

	private final float m_offset;

	public AtEnd(float offset) {
		m_offset = offset;
	}

	@Override
	public float getValue(float start, float end) {
		return end + m_offset;
	}
}
