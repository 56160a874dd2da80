// Stand-in for MiG Calendar's AtRefRangeNumber (not served by any registry): a position relative to a start..end range.
package com.miginfocom.util.gfx.geometry.numbers;

public abstract class AtRefRangeNumber {

	public abstract float getValue(float start, float end);

	public int getIntValue(float start, float end) {
		return Math.round(getValue(start, end));
	}
}
