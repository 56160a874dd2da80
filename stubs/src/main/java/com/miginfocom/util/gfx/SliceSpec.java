// Stand-in for MiG Calendar's SliceSpec (not served by any registry): how an image is sliced into border and
// centre parts; this stand-in keeps only the border insets (a feather never reaches past them).
package com.miginfocom.util.gfx;

import java.awt.Insets;

public class SliceSpec {

	public static final int OPT_BORDER = 1;

	private final Insets m_insets;

	public SliceSpec(Insets insets, int sliceMask, int options) {
		m_insets = insets;
	}

	public int getMinBorder() {
		return Math.min(Math.min(m_insets.top, m_insets.left), Math.min(m_insets.bottom, m_insets.right));
	}
}
