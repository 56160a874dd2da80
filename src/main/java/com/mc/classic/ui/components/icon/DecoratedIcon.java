package com.mc.classic.ui.components.icon;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon drawn with a small decoration (a badge such as a tick or a warning) over its lower
 * right corner. The size is the base icon's, grown only if the decoration is larger.
 */
public class DecoratedIcon implements Icon
{
	/**
	 * The corner the decoration is drawn in; callers name it, and it is always the lower right.
	 */
	public static enum Location
	{
		LOWER_RIGHT
	}

	private final Icon m_baseIcon;
	private final Icon m_decoration;

	public DecoratedIcon(Icon baseIcon, Icon decoration, Location location)
	{
		m_baseIcon = baseIcon;
		m_decoration = decoration;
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
		m_decoration.paintIcon(c, g, x + getIconWidth() - m_decoration.getIconWidth(), y + getIconHeight() - m_decoration.getIconHeight());
	}
}
