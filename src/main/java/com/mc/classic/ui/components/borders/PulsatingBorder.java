package com.mc.classic.ui.components.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTargetAdapter;

/**
 * A glowing edge that fades in and out while started. The edge is s_THICKNESS pixels wide, strongest
 * at the outside, and its strength follows the animation fraction (0 to 1 and back, once a second).
 * The insets never change, so starting or stopping the pulse does not move the component's content.
 */
public class PulsatingBorder implements Border
{
	private static final int s_THICKNESS = 4;
	private static final int s_PULSE_DURATION = 1000;

	private final JComponent m_component;
	private final Color m_color;
	private final Animator m_animator;
	/**
	 * Current pulse strength, 0 (invisible) to 1 (full colour). Written on the EDT by the animator.
	 */
	private float m_strength = 0.0f;

	public PulsatingBorder(JComponent component, Color color)
	{
		m_component = component;
		m_color = color;
		m_animator = new Animator(s_PULSE_DURATION, Animator.INFINITE, Animator.RepeatBehavior.REVERSE, new TimingTargetAdapter()
		{
			@Override
			public void timingEvent(float fraction)
			{
				m_strength = fraction;
				m_component.repaint();
			}
		});
	}

	/**
	 * Starts pulsing; a border that is already pulsing keeps its phase.
	 */
	public void start()
	{
		if (!m_animator.isRunning())
			m_animator.start();
	}

	/**
	 * Stops pulsing and clears the edge.
	 */
	public void stop()
	{
		if (m_animator.isRunning())
			m_animator.stop();
		m_strength = 0.0f;
		m_component.repaint();
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		if (m_strength <= 0.0f)
			return;
		Color oldColor = g.getColor();
		// Each inner ring is fainter than the one outside it, so the edge fades into the content.
		for (int i = 0; i < s_THICKNESS; i++)
		{
			int alpha = Math.round(255 * m_strength * (s_THICKNESS - i) / s_THICKNESS);
			g.setColor(new Color(m_color.getRed(), m_color.getGreen(), m_color.getBlue(), alpha));
			g.drawRect(x + i, y + i, width - 2 * i - 1, height - 2 * i - 1);
		}
		g.setColor(oldColor);
	}

	public Insets getBorderInsets(Component c)
	{
		return new Insets(s_THICKNESS, s_THICKNESS, s_THICKNESS, s_THICKNESS);
	}

	public boolean isBorderOpaque()
	{
		return false;
	}
}
