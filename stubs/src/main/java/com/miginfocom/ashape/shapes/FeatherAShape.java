// Stand-in for MiG Calendar's FeatherAShape (not served by any registry): paints a source fill shape with edges
// fading, over the feather width, into the fade colour (a soft shadow); nothing when the source has no colour.
package com.miginfocom.ashape.shapes;

import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.SliceSpec;
import com.miginfocom.util.gfx.geometry.AbsRect;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

public class FeatherAShape extends AShape {

	private final AShape m_source;
	private final Color m_fadeColor;
	private final int m_width;
	private final SliceSpec m_sliceSpec;

	public FeatherAShape(String name, AShape source, Color fadeColor, int featherWidth, SliceSpec sliceSpec) {
		super(name, AbsRect.FILL);
		m_source = source;
		m_fadeColor = fadeColor;
		m_width = featherWidth;
		m_sliceSpec = sliceSpec;
	}

	@Override
	public Shape paintShape(Graphics2D g, Shape clip, Rectangle visibleRect) {
		m_source.layout(getShapeBounds());
		Shape s = m_source.paintShape(null, clip, visibleRect);
		Object paint = m_source.getAttribute(A_PAINT);
		if (g != null && s != null && paint instanceof Color) {
			Color c = (Color) paint;
			int w = Math.min(m_width, m_sliceSpec.getMinBorder());
			Graphics2D g2 = (Graphics2D) g.create();
			GfxUtil.confAntiAliasingHint(g2, false, 9);
			if (clip != null) {
				g2.clip(clip);
			}
			for (int i = w; i > 0; i--) {
				float f = (float) (w - i + 1) / (w + 1);
				g2.setColor(new Color(mix(c.getRed(), m_fadeColor.getRed(), f), mix(c.getGreen(), m_fadeColor.getGreen(), f),
						mix(c.getBlue(), m_fadeColor.getBlue(), f), mix(c.getAlpha(), m_fadeColor.getAlpha(), f)));
				g2.setStroke(new BasicStroke(2 * i, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g2.draw(s);
			}
			g2.setColor(c);
			g2.fill(s);
			g2.dispose();
			setHitShape(clip, s);
		}
		return s;
	}

	private static int mix(int a, int b, float f) {
		return Math.round(b + (a - b) * f);
	}
}
