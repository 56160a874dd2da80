/*
 * Listener called through dayPickerValueChangedEventOccurred whenever a day check box in the
 * picker changes.
 */
package com.mc.classic.ui.components.swingx.calendar;

import java.util.EventListener;

public interface DCMultipleDayPickerEventListener extends EventListener
{
	
	public void dayPickerValueChangedEventOccurred(DCMultipleDayPickerEvent event);
	
}
