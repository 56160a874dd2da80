/*
 * Event carrying only its source, fired when the day picker's checked days change.
 */
package com.mc.classic.ui.components.swingx.calendar;

import java.util.EventObject;

public class DCMultipleDayPickerEvent extends EventObject
{
	
	public DCMultipleDayPickerEvent(Object source)
	{
		super(source);
	}
	
}
