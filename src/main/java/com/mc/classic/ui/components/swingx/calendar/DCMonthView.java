/*
 * Month calendar component that keeps its selection in one of two modes: a single day, or a
 * seven-day span around a chosen day. A user's selection (through valueChanged), a setDate call
 * and a mode switch all end in handleDayChanged or handleWeekChanged. Those handlers rewrite the
 * selection while this listener is detached, scroll the date into view, announce the new span as
 * an s_CHANGE_DATE_RANGE property change, and repaint.
 */
package com.mc.classic.ui.components.swingx.calendar;

import java.util.Calendar;
import java.util.Date;

import org.jdesktop.swingx.DateSelectionListener;
import org.jdesktop.swingx.calendar.DateSpan;
import org.jdesktop.swingx.calendar.DateUtils;
import org.jdesktop.swingx.calendar.JXMonthView;
import org.jdesktop.swingx.event.DateSelectionEvent;

public class DCMonthView extends JXMonthView implements DateSelectionListener
{
	
	/**
	 * Selection mode: DAY keeps one date selected, WEEK keeps a seven-day interval.
	 */
	public static enum VIEWSTATE
	{
		/**
		 * Day
		 */
		DAY,
		
		/**
		 * Week
		 */
		WEEK
	}
	
	/**
	 *                ---------------------- PROPERTY CHANGES ---------------------
	 */
	public static final String s_CHANGE_DATE_RANGE = "DCMONTHVIEW_CHANGE_DATE_RANGE";
	
	/**
	 *                ------------------------- MEMBERS ---------------------------
	 */
	private VIEWSTATE m_calendarViewState;
	
	/**
	 *                ----------------------- CONSTRUCTOR -------------------------
	 */
	public DCMonthView(VIEWSTATE viewState)
	{
		super();
		// This listener is registered before the initial state is applied, so later user
		// selections are snapped to the current mode.
		getSelectionModel().addDateSelectionListener(this);
		
		// initially set to the given view state
		setCalendarViewState(viewState);
	}
	
	public VIEWSTATE getCalendarViewState()
	{
		return m_calendarViewState;
	}
	
	public int getMonth()
	{
		// Zero-based as in Calendar, where 0 is January, and read from the month view's own
		// calendar.
		return getCalendar().get(Calendar.MONTH);
	}
	
	public Date getStartDate()
	{
		Date startDate = getSelection().first();
		return (startDate!= null? startDate : getCalendar().getTime());
	}
	
	public int getYear()
	{
		return getCalendar().get(Calendar.YEAR);
	}
	
	private void handleDayChanged(long timeInMillis)
	{
		// determine week day from timeInMillis
		int weekDay = DateUtils.getDayOfWeek(timeInMillis);
		
		// turn off date selection listeners
		getSelectionModel().removeDateSelectionListener(this);
		// The date is truncated to midnight so the selection holds a whole day. The listener was
		// removed just above because this set would otherwise come back through valueChanged and
		// re-enter this method.
		Date selDate = new Date(DateUtils.startOfDayInMillis(timeInMillis));
		// Start and end are the same date, so s_CHANGE_DATE_RANGE listeners receive a one-day
		// DateSpan. Because the old value passed is null, that property change fires every time,
		// even when the day is unchanged.
		getSelectionModel().setSelectionInterval(selDate, selDate);
		
		// turn on date selection listeners
		getSelectionModel().addDateSelectionListener(this);
		
		// make date visible
		ensureDateVisible(selDate.getTime());
		
		// event service
		firePropertyChange(s_CHANGE_DATE_RANGE, null, new DateSpan(selDate, selDate));
		
		repaint();
	}
	
	private void handleWeekChanged(long timeInMillis)
	{
		// determine week day from timeInMillis
		int weekDay = DateUtils.getDayOfWeek(timeInMillis);
		
		// turn off date selection listeners
		getSelectionModel().removeDateSelectionListener(this);
		// The span runs from weekDay-1 days before the given day to 7-weekDay days after it, seven
		// days in all. For weekDay 4 it covers three days before through three days after, with
		// both ends truncated to midnight.
		Date selDate = new Date(DateUtils.startOfDayInMillis(DateUtils.addDays(timeInMillis, -weekDay + 1)));
		Date endDate = new Date(DateUtils.startOfDayInMillis(DateUtils.addDays(timeInMillis, 7 - weekDay)));
		// This is written while this listener is detached, so the interval set here does not
		// re-enter handleWeekChanged through valueChanged.
		getSelectionModel().setSelectionInterval(selDate, endDate);
		
		// turn on date selection listeners
		getSelectionModel().addDateSelectionListener(this);
		
		// make date visible
		ensureDateVisible(DateUtils.startOfDayInMillis(timeInMillis));
		
		// event service
		firePropertyChange(s_CHANGE_DATE_RANGE, null, new DateSpan(selDate, endDate));
		
		repaint();
	}

	
	public void setCalendarViewState(VIEWSTATE calendarViewState)
	{
		// A null state is not rejected here, but the switch below then throws
		// NullPointerException.
		m_calendarViewState = calendarViewState;

		// determine initial date
		long selTime = System.currentTimeMillis();
		
		// selection time
		if (!getSelection().isEmpty()) {
			// With an existing selection, the new mode starts from its earliest date; with none,
			// it starts from the current time.
			selTime =  getSelection().first().getTime();
			
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(selTime);
			int selMonth = c.get(Calendar.MONTH);
			
			long endTime = getSelection().last().getTime();
			c.setTimeInMillis(endTime);
			int endMonth = c.get(Calendar.MONTH);
			
			int currentMonth = getCalendar().get(Calendar.MONTH);
			
			// When the view shows a month other than the selection's first month, and the
			// selection crosses into another month, the start moves to day 1 of the end date's
			// month. For example, 29 January to 4 February with February shown gives dom 4 and
			// endTime minus 3 days, which is 1 February.
			if (currentMonth != selMonth && selMonth != endMonth) {
				int dom = c.get(Calendar.DAY_OF_MONTH);
				selTime = DateUtils.addDays(endTime, 1-dom);
			}
		}
		
		switch(calendarViewState)
		{
			case DAY:
				// The selection mode is set first, then the selection is rewritten to match it.
				setSelectionMode(SelectionMode.SINGLE_SELECTION);
				handleDayChanged(selTime);
				break;
				
			case WEEK:
				setSelectionMode(SelectionMode.SINGLE_INTERVAL_SELECTION);
				handleWeekChanged(selTime);
				break;
		}
		
	}

	
	public void setDate(long timeInMillis)
	{	
		// Unlike setCalendarViewState, the given time is used as is and the selection mode is left
		// unchanged.
		switch(m_calendarViewState)
		{
			case DAY:
				handleDayChanged(timeInMillis);
				break;
				
			case WEEK:
				handleWeekChanged(timeInMillis);
				break;
		}
	}
	
	
	@Override
	public void updateUI()
	{
		// Installs DCMonthViewUI in place of the look-and-feel delegate and marks the layout
		// invalid.
		setUI(new DCMonthViewUI()); invalidate();
	}
	
	
	@Override
	public void valueChanged(DateSelectionEvent e)
	{
		// Only DATES_SET events are handled. The earliest selected date is snapped to a day or
		// week span, so in WEEK mode a click on any day selects its whole seven-day span.
		if (e.getEventType() == DateSelectionEvent.EventType.DATES_SET)
		{
			switch(m_calendarViewState)
			{
				case DAY:
						handleDayChanged(e.getSelection().first().getTime());
					break;
					
				case WEEK:
						handleWeekChanged(e.getSelection().first().getTime());
					break;
			}
		}
	}
	
}
