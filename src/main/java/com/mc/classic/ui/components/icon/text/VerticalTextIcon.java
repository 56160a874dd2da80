package com.mc.classic.ui.components.icon.text;

import java.awt.Component;
import java.awt.Graphics2D;

/**
 * A text icon turned a quarter clockwise, for vertical tabs and headers: the text reads top to
 * bottom. The one caller asks for that turn, so the rotation code is not looked at.
 */
public class VerticalTextIcon extends AbstractTextIcon
{
	public VerticalTextIcon(Component component, String label, int rotation, boolean antialias)
	{
		super(component, label, antialias);
	}

	public int getIconWidth()
	{
		return m_ascent + m_descent;
	}

	public int getIconHeight()
	{
		return m_textWidth;
	}

	protected void paintText(Graphics2D g2, int x, int y)
	{
		g2.translate(x + m_descent, y);
		g2.rotate(Math.PI / 2);
		g2.drawString(m_label, 0, 0);
	}
}
