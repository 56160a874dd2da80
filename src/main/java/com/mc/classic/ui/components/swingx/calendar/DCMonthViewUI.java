package com.mc.classic.ui.components.swingx.calendar;

import java.awt.Color;
import java.awt.Graphics;

import org.jdesktop.swingx.plaf.basic.BasicMonthViewUI;

/**
 * Month view UI for DCMonthView. The basic UI leaves the selection colour on the Graphics after a
 * selected day's background, and the day numbers are then drawn in it: the selected week vanished
 * into its own band and the later days came out pale. Each day's background here leaves the
 * Graphics colour as it found it, so the numbers keep the month view's day colour.
 */
public class DCMonthViewUI extends BasicMonthViewUI
{
	@Override
	protected void paintDayBackground(Graphics g, int x, int y, int width, int height, long date)
	{
		Color dayColor = g.getColor();
		super.paintDayBackground(g, x, y, width, height, date);
		g.setColor(dayColor);
	}
}
