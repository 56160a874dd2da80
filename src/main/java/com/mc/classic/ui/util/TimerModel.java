/*
 * Base for named timers that carry an on/off state, which starts as true. The static getDuration
 * turns a millisecond count into an hours, minutes and seconds string.
 */
package com.mc.classic.ui.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TimerModel
{

	public static final int s_TIME_HOUR = 60*60*1000;
	public static final int s_TIME_MIN = 60*1000;
	public static final float s_TIME_SEC = 1000;
	
	protected String m_timerName;
	protected boolean m_currentState;
	//to obtain the timestamps
	protected Date m_date = new Date();
	protected SimpleDateFormat m_dateFormat = new SimpleDateFormat("HH:mm:ss z");
	
	public TimerModel(String timerName)
	{
		m_timerName = timerName;
		m_currentState = true;
	}
	
	public boolean getCurrentState()
	{
		return m_currentState;
	}
	
	public static String getDuration(long duration)
	{
		// Long.MIN_VALUE marks a duration that was never set.
		if (duration == Long.MIN_VALUE)
			return "Undefined";
		long time = duration;
		long hours = time / s_TIME_HOUR;
		time -= hours * s_TIME_HOUR;
		long min = time / s_TIME_MIN;
		time -= min * s_TIME_MIN;
		// Example: 3,723,500 ms is 1 hour, leaving 123,500; that is 2 minutes, leaving 3,500,
		// which is 3.5 s, giving "01:02:03.500".
		float seconds = time / s_TIME_SEC;
		return String.format("%02d:%02d:%06.3f",hours,min,seconds);
	}
	
	public String getName()
	{
		return m_timerName;
	}
	
	public void setCurrentState(boolean currentState)
	{
		m_currentState = currentState;
	}
	
}
