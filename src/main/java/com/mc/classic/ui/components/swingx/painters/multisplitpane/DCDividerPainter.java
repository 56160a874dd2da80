/*
 * Paints multi-split-pane dividers as a shaded capsule: a CompoundPainter wraps one CapsulePainter
 * and runs a ShadowFilter over its output. Each paint picks the gradient for the divider's
 * orientation, halves the divider's thin dimension, and draws at the divider's bounds.
 */
package com.mc.classic.ui.components.swingx.painters.multisplitpane;

import com.jhlabs.image.ShadowFilter;

import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.image.BufferedImageOp;

import org.jdesktop.swingx.JXMultiSplitPane;
import org.jdesktop.swingx.MultiSplitLayout;
import org.jdesktop.swingx.painter.CapsulePainter;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.GlossPainter;
import org.jdesktop.swingx.painter.Painter;

public class DCDividerPainter extends JXMultiSplitPane.DividerPainter
{
	
	CompoundPainter m_painter;
	CapsulePainter m_capsulePainter = new CapsulePainter();
	GlossPainter m_glossPainter = new GlossPainter();
	/**
	 * Darkens over the first 4 pixels along x and keeps the end colour beyond them; it is used for
	 * dividers that are not wider than tall.
	 */
	Paint m_horzGradient = new GradientPaint(
			0,0,SystemColor.controlShadow.darker(),
			4,0,SystemColor.controlShadow);
	Paint m_vertGradient = new GradientPaint(
			0,0,SystemColor.controlShadow.darker(),
			0,4,SystemColor.controlShadow);
	
			

	public DCDividerPainter()
	{
		// The compound painter holds the same m_capsulePainter instance, so fill changes made in
		// doPaint reach it.
		m_painter = new CompoundPainter(new Painter[] { m_capsulePainter });
		
		ShadowFilter shadow = new ShadowFilter();
		shadow.setAngle(-90f);
		shadow.setDistance(3f);
		shadow.setRadius(3f);
		shadow.setOpacity(0.75f);
		
		m_painter.setFilters(new BufferedImageOp[] { shadow });
	}
	
	@Override
	public void doPaint(Graphics2D g, MultiSplitLayout.Divider divider, int width, int height)
	{
		
		// A divider wider than tall counts as horizontal. For example, 200x6 gets the vertical
		// gradient and is painted as a 200x3 capsule.
		boolean horizontal = width > height;
		
		
		int newWidth = width;
		int newHeight = height;
		if(horizontal)
		{
			m_capsulePainter.setFillPaint(m_vertGradient);
			newHeight /= 2;
		}
		else
		{
			m_capsulePainter.setFillPaint(m_horzGradient);
			newWidth /= 2;
		}
		
		System.err.println("DCDividerPainter - doPaint -- divider.getBounds(): " + divider.getBounds() + "; width: "
		        + width + "; height: " + height);
		
		Rectangle bounds = divider.getBounds();
		
		// draw divider at new bounds
		g.translate(bounds.x, bounds.y);
		// The translation moves the origin to the divider's corner for painting and is undone
		// afterwards so later drawing on g is not shifted.
		m_painter.paint(g, divider, newWidth, newHeight);
		g.translate(-bounds.x, -bounds.y);
	}

}
