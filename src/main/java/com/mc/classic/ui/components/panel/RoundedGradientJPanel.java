/*
 * Paints a rounded rectangle filled with a two-color GradientPaint over the whole panel, with an
 * optional outline in a solid color. The panel is not opaque, so whatever lies behind shows
 * through the cut-off corners. GradientPaint cannot be changed, so each color, point or cyclic
 * setter builds a new one from the old one's other four values and repaints; the arc and border
 * setters only store their values and wait for the next paint.
 */
package com.mc.classic.ui.components.panel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

public class RoundedGradientJPanel extends JPanel
//----------------------------------------------
{
	private static final boolean s_DEFAULT_DOUBLE_BUFFERED = true;
	
	//gradient paint
	protected GradientPaint m_gradientPaint;
	
	//arc width, height
	protected int m_arcWidth;
	protected int m_arcHeight;
	
	protected boolean m_paintBorder;
	protected Color m_borderColor;
	protected BasicStroke m_stroke;
	protected int m_strokeSize;
	protected int m_halfStrokeSize;
	
	public RoundedGradientJPanel(boolean isDoubleBuffered, int arcWidth, int arcHeight, int x1, int y1, Color color1, int x2, int y2, Color color2)
	{		
		this(isDoubleBuffered, arcWidth, arcHeight, x1, y1, color1, x2, y2, color2, false);
	}
	
	public RoundedGradientJPanel(int arcWidth, int arcHeight, int x1, int y1, Color color1, int x2, int y2, Color color2, boolean cyclic)
	{		
		this(s_DEFAULT_DOUBLE_BUFFERED, arcWidth, arcHeight, x1, y1, color1, x2, y2, color2, cyclic);
	}
	
	public RoundedGradientJPanel(int arcWidth, int arcHeight, int x1, int y1, Color color1, int x2, int y2, Color color2)
	{		
		this(s_DEFAULT_DOUBLE_BUFFERED, arcWidth, arcHeight, x1, y1, color1, x2, y2, color2, false);
	}
	
	/**
	 * Every other constructor ends here; they default double buffering to true and cyclic to
	 * false.
	 */
	public RoundedGradientJPanel(boolean isDoubleBuffered, int arcWidth, int arcHeight, int x1, int y1, Color color1, int x2, int y2, Color color2, boolean cyclic)
	{		
		super(isDoubleBuffered);
		m_arcWidth = arcWidth;
		m_arcHeight = arcHeight;
		// The two points are fixed panel coordinates, so the gradient does not stretch when the
		// panel resizes; past the points a non-cyclic gradient keeps the end colors.
		m_gradientPaint = new GradientPaint(x1, y1, color1, x2, y2, color2, cyclic);
		setOpaque(false);
	}
	
	public int getArcWidth() {
		return m_arcWidth;
	}

	public int getArcHeight() {
		return m_arcHeight;
	}

	public Color getColor1() {
		return m_gradientPaint.getColor1();
	}

	public Color getColor2() {
		return m_gradientPaint.getColor2();
	}

	public Point2D getPoint1() {
		return m_gradientPaint.getPoint1();
	}

	public Point2D getPoint2() {
		return m_gradientPaint.getPoint2();
	}

	public void setArcWidth(int arcWidth) {
		m_arcWidth = arcWidth;
	}

	public void setArcHeight(int arcHeight) {
		m_arcHeight = arcHeight;
	}

	/**
	 * Must be called before an outline is drawn, since m_stroke stays null until then and
	 * m_paintBorder starts false.
	 */
	public void setBorder(boolean paintBorder, Color borderColor, int lineSize) {
		m_paintBorder = paintBorder;
		m_borderColor = borderColor;
		
		m_stroke = new BasicStroke(lineSize);
		m_strokeSize = (int)m_stroke.getLineWidth();
		// Half the width, truncated: a line size of 4 gives 4 and 2, and a line size of 5 gives 5
		// and 2.
		m_halfStrokeSize = (int)(m_stroke.getLineWidth()/2f);
	}

	public void setColor1(Color color) 
	{
		m_gradientPaint = new GradientPaint(m_gradientPaint.getPoint1(), color, m_gradientPaint.getPoint2(), m_gradientPaint.getColor2(), m_gradientPaint.isCyclic());
		//force redraw
		repaint();
	}

	public void setColor2(Color color) 
	{
		m_gradientPaint = new GradientPaint(m_gradientPaint.getPoint1(), m_gradientPaint.getColor1(), m_gradientPaint.getPoint2(), color, m_gradientPaint.isCyclic());
		//force redraw
		repaint();
	}

	public void setCyclic(boolean cyclic) 
	{
		m_gradientPaint = new GradientPaint(m_gradientPaint.getPoint1(), m_gradientPaint.getColor1(), m_gradientPaint.getPoint2(), m_gradientPaint.getColor2(), cyclic);
		//force redraw
		repaint();
	}

	public void setPoint1(Point2D point1) 
	{
		m_gradientPaint = new GradientPaint(point1, m_gradientPaint.getColor1(), m_gradientPaint.getPoint2(), m_gradientPaint.getColor2(), m_gradientPaint.isCyclic());
		//force redraw
		repaint();
	}

	public void setPoint2(Point2D point2) 
	{
		m_gradientPaint = new GradientPaint(m_gradientPaint.getPoint1(), m_gradientPaint.getColor1(), point2, m_gradientPaint.getColor2(), m_gradientPaint.isCyclic());
		//force redraw
		repaint();
	}

	@Override
	public void paintComponent(Graphics g) 
	{
		super.paintComponent(g);		
		Graphics2D g2 = (Graphics2D)g;
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setPaint(m_gradientPaint);
		g2.fillRoundRect(0, 0, getWidth(), getHeight(), m_arcWidth, m_arcHeight);
		
		if(m_paintBorder)
		{
			g2.setColor(m_borderColor);
			Stroke oldStroke = g2.getStroke();
			g2.setStroke(m_stroke);
			// A stroke is centered on its path, so the rectangle is inset by half the stroke width
			// to stay inside the panel: with a width 4 stroke on a 100 by 50 panel the outline
			// runs from 2,2 at size 96 by 46.
			g2.drawRoundRect(m_halfStrokeSize, m_halfStrokeSize, getWidth()- m_strokeSize, getHeight() - m_strokeSize, m_arcWidth, m_arcHeight);
			// Restores the stroke so later painting with this Graphics is not drawn at the
			// outline's width.
			g2.setStroke(oldStroke);		
		}
	}	
}
