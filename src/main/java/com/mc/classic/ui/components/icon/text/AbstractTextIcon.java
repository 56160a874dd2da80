package com.mc.classic.ui.components.icon.text;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

/**
 * Text painted as an icon, in the colour and font already set on the Graphics. The text is
 * measured with the font of the component given at construction, and measured again when the label
 * or that component's font changes. Call cleanup() when the icon is no longer used, to stop
 * listening to the component.
 */
public abstract class AbstractTextIcon implements Icon, PropertyChangeListener
{
	private static final Font s_DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

	private final Component m_component;
	private final boolean m_antialias;
	protected String m_label;
	protected int m_textWidth;
	protected int m_ascent;
	protected int m_descent;

	protected AbstractTextIcon(Component component, String label, boolean antialias)
	{
		m_component = component;
		m_antialias = antialias;
		m_label = (label != null) ? label : "";
		m_component.addPropertyChangeListener("font", this);
		measure();
	}

	public void setLabel(String label)
	{
		m_label = (label != null) ? label : "";
		measure();
	}

	public void cleanup()
	{
		m_component.removePropertyChangeListener("font", this);
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		measure();
	}

	private void measure()
	{
		Font font = m_component.getFont();
		FontMetrics fm = m_component.getFontMetrics((font != null) ? font : s_DEFAULT_FONT);
		m_textWidth = fm.stringWidth(m_label);
		m_ascent = fm.getAscent();
		m_descent = fm.getDescent();
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				m_antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		paintText(g2, x, y);
		g2.dispose();
	}

	/**
	 * Draws the label with its top left corner at (x, y).
	 */
	protected abstract void paintText(Graphics2D g2, int x, int y);
}
