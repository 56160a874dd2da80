/*
 * Lays the label out on one line. The width is the text's advance, the height is ascent plus
 * descent, and the baseline sits ascent pixels below the icon's top.
 */
package com.mc.classic.ui.components.icon.text;

import java.awt.Component;
import java.awt.Graphics2D;

/**
 * A text icon that reads left to right.
 */
public class HorizontalTextIcon extends AbstractTextIcon
{
	public HorizontalTextIcon(Component component, String label, boolean antialias)
	{
		super(component, label, antialias);
	}

	public int getIconWidth()
	{
		return m_textWidth;
	}

	public int getIconHeight()
	{
		return m_ascent + m_descent;
	}

	protected void paintText(Graphics2D g2, int x, int y)
	{
		g2.drawString(m_label, x, y + m_ascent);
	}
}
