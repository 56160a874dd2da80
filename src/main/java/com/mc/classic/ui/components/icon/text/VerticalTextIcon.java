package com.mc.classic.ui.components.icon.text;

import java.awt.Component;
import java.awt.Graphics2D;

/**
 * A text icon turned on its side, for vertical tabs and headers. The rotation codes say which way
 * it is turned; any other code is taken as ROTATE_RIGHT.
 */
public class VerticalTextIcon extends AbstractTextIcon
{
	/**
	 * Turned a quarter counter-clockwise: the text reads bottom to top.
	 */
	public static final int ROTATE_LEFT = 2;
	/**
	 * Turned a quarter clockwise: the text reads top to bottom.
	 */
	public static final int ROTATE_RIGHT = 4;

	private final int m_rotation;

	public VerticalTextIcon(Component component, String label, int rotation, boolean antialias)
	{
		super(component, label, antialias);
		m_rotation = (rotation == ROTATE_LEFT) ? ROTATE_LEFT : ROTATE_RIGHT;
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
		if (m_rotation == ROTATE_LEFT)
		{
			g2.translate(x + m_ascent, y + m_textWidth);
			g2.rotate(-Math.PI / 2);
		}
		else
		{
			g2.translate(x + m_descent, y);
			g2.rotate(Math.PI / 2);
		}
		g2.drawString(m_label, 0, 0);
	}
}
