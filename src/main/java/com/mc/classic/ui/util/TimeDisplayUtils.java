package com.mc.classic.ui.util;

import com.mc.common.resource.Messages;


public class TimeDisplayUtils 
{
	//converts  number of seconds received by the user to minutes
	// and returns a formatted string representing the time in minutes
	//examples:
	//	120 seconds  ==> 2 mins
	//	0..59 seconds ==> 0
	//	negative      ==> unlimited
	public static String getTimeDisplayStringInMinutes(int seconds, boolean displayUnit)
	{
		StringBuffer sbuf = new StringBuffer();
		if (seconds < 0)
		{
			sbuf.append(Messages.MSG_COMPONENT_UNLIMITED_2);
			if (displayUnit)
				sbuf.append(Messages.MSG_COMPONENT__MINUTES);
		}
		else
		{
			// Integer division drops the remainder, so 119 seconds gives 1 minute.
			int minutes = seconds / 60;
			if (minutes > 0)
			{
				sbuf.append(minutes);
				if (displayUnit)
				{
					// Singular unit only for exactly one minute.
					if (minutes == 1)
						sbuf.append(Messages.MSG_COMPONENT__MINUTE);
					else
						sbuf.append(Messages.MSG_COMPONENT__MINUTES_2);
				}
			}
		}
		// 0 to 59 seconds leave the buffer empty, so "0" is returned with no unit even when
		// displayUnit is set.
		if (sbuf.toString().equals("")) sbuf.append("0");
		return sbuf.toString();
		
	}
}
