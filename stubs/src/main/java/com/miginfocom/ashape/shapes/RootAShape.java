// Stand-in for MiG Calendar's RootAShape (not served by any registry): the top of a shape tree (a blueprint). It is
// laid out into the bounds it paints in and fills $name$ text fields.
package com.miginfocom.ashape.shapes;

import com.miginfocom.util.gfx.geometry.AbsRect;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

public class RootAShape extends AShape {

	private Map<String, String> m_textValues = new HashMap<String, String>();
	private Insets m_repaintPadding = new Insets(0, 0, 0, 0);

	public RootAShape() {
		super("root", AbsRect.FILL);
	}

	public void setRepaintPadding(Insets padding) {
		m_repaintPadding = padding;
	}

	public void setTextValues(Map<String, String> values) {
		m_textValues = values;
	}

	public String getTextValue(String name) {
		return m_textValues.get(name);
	}

	public void paint(Graphics2D g, Rectangle bounds, Rectangle visibleRect) {
		layout(bounds);
		paintTree(g, visibleRect);
	}
}
