// Stand-in for MiG Calendar's AtStart (not served by any registry): the range start plus an offset.
package com.miginfocom.util.gfx.geometry.numbers;

public class AtStart extends AtRefRangeNumber {

	private final float m_offset;

	public AtStart(float offset) {
		m_offset = offset;
	}

	@Override
	public float getValue(float start, float end) {
		return start + m_offset;
	}
}
