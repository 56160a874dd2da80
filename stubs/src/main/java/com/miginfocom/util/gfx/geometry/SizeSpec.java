// Stand-in for MiG Calendar's SizeSpec (not served by any registry): a size in pixels with optional minimum,
// preferred and maximum (null = not set; no preferred size means "take what is available").
package com.miginfocom.util.gfx.geometry;

public class SizeSpec {

	private final Integer m_min, m_preferred, m_max;

	public SizeSpec(Integer min, Integer preferred, Integer max) {
		m_min = min;
		m_preferred = preferred;
		m_max = max;
	}

	public int getSize(int available) {
		int size = m_preferred != null ? m_preferred : available;
		if (m_max != null) {
			size = Math.min(size, m_max);
		}
		return m_min != null ? Math.max(size, m_min) : size;
	}
}
