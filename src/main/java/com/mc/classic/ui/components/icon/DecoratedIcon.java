package com.mc.classic.ui.components.icon;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon drawn with a small decoration (a badge such as a tick or a warning) over one of its
 * corners. The size is the base icon's, grown only if the decoration is larger.
 */
public class DecoratedIcon implements Icon
{
	/**
	 * The corner the decoration is drawn in.
	 */
	public static enum Location
	{
		UPPER_LEFT, UPPER_RIGHT, LOWER_LEFT, LOWER_RIGHT
	}

	private final Icon m_baseIcon;
	private final Icon m_decoration;
	private final Location m_location;

	public DecoratedIcon(Icon baseIcon, Icon decoration, Location location)
	{
		m_baseIcon = baseIcon;
		m_decoration = decoration;
		m_location = location;
	}

	public int getIconWidth()
	{
		return Math.max(m_baseIcon.getIconWidth(), m_decoration.getIconWidth());
	}

	public int getIconHeight()
	{
		return Math.max(m_baseIcon.getIconHeight(), m_decoration.getIconHeight());
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		m_baseIcon.paintIcon(c, g, x, y);
		boolean right = (m_location == Location.UPPER_RIGHT || m_location == Location.LOWER_RIGHT);
		boolean lower = (m_location == Location.LOWER_LEFT || m_location == Location.LOWER_RIGHT);
		int decorationX = right ? x + getIconWidth() - m_decoration.getIconWidth() : x;
		int decorationY = lower ? y + getIconHeight() - m_decoration.getIconHeight() : y;
		m_decoration.paintIcon(c, g, decorationX, decorationY);
	}
}
