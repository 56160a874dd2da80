package com.mc.classic.ui.components.swingx.calendar;

import org.jdesktop.swingx.plaf.basic.BasicMonthViewUI;

/**
 * Month view UI for DCMonthView: the basic month view UI, which DCMonthView installs on every
 * updateUI.
 */
public class DCMonthViewUI extends BasicMonthViewUI
{
}
