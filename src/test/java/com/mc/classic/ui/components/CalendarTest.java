/*
 * Tests the calendar widgets. It covers the day picker's bit mask and its change events, the time
 * combo's rounding, the month view's week snapping and range events, and the calendar view's
 * visible days and row sizes. Components are built inside invokeAndWait so they are created on the
 * event thread. day() builds the expected instants in local time.
 */
package com.mc.classic.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.components.combobox.ComboBoxTime;
import com.mc.classic.ui.components.migcalendar.CalendarView;
import com.mc.classic.ui.components.migcalendar.config.CalendarViewConfig;
import com.mc.classic.ui.components.swingx.calendar.DCMonthView;
import com.mc.classic.ui.components.swingx.calendar.DCMultipleDayPickerUI;
import com.miginfocom.util.gfx.geometry.SizeSpec;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.calendar.DateSpan;
import org.junit.Test;

public class CalendarTest
{
	private static long day(int year, int month, int dayOfMonth, int hour)
	{
		Calendar c = Calendar.getInstance();
		// clear() zeroes minutes, seconds and milliseconds, so the values compare exactly with the
		// dates the views produce. The month is the zero-based Calendar constant.
		c.clear();
		c.set(year, month, dayOfMonth, hour, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void dayPickerKeepsItsMaskAndTellsEachChange()
	{
		DCMultipleDayPickerUI picker = new DCMultipleDayPickerUI();
		List<Integer> masks = new ArrayList<Integer>();
		picker.addMultipleDayPickerValueChangedListener(e -> masks.add(picker.toIntBitMask()));
		// From all seven bits (127), clearing bit 0 gives 126 and clearing bit 6 (64) gives 62.
		// Unselecting day 6 again leaves the mask unchanged and adds no event, so only two masks
		// are recorded.
		picker.unselectDay(0);
		picker.unselectDay(6);
		picker.unselectDay(6);
		assertEquals(List.of(126, 62), masks);
		picker.deselectAllDays();
		assertTrue(picker.hasNoDaySelected());
		picker.selectDay(3);
		// Day 3 alone is bit 3, which is 8.
		assertEquals(8, picker.toIntBitMask());
	}

	@Test
	public void timeComboGivesMinutesSinceMidnight()
	{
		ComboBoxTime combo = new ComboBoxTime(30);
		// With 30-minute steps a day holds 24 * 60 / 30 = 48 entries.
		assertEquals(48, combo.getItemCount());
		combo.setSelectedTime(100);
		// 100 minutes is expected to fall back to the 90-minute (1:30) entry.
		assertEquals(90, combo.getSelectedTime());
		combo.setSelectedTime(new Date(day(2024, Calendar.MARCH, 5, 13)));
		// 13:00 is 13 * 60 = 780 minutes after midnight.
		assertEquals(13 * 60, combo.getSelectedTime());
	}

	@Test
	public void monthViewSnapsTheSelectionToTheWeekAndTellsTheRange() throws Exception
	{
		AtomicReference<DCMonthView> view = new AtomicReference<DCMonthView>();
		List<DateSpan> spans = new ArrayList<DateSpan>();
		SwingUtilities.invokeAndWait(() -> {
			view.set(new DCMonthView(DCMonthView.VIEWSTATE.WEEK));
			view.get().addPropertyChangeListener(DCMonthView.s_CHANGE_DATE_RANGE, e -> spans.add((DateSpan) e.getNewValue()));
			// Wednesday 6 March 2024: the week runs from Sunday 3 to Saturday 9 March.
			view.get().setDate(day(2024, Calendar.MARCH, 6, 15));
			// Switching to DAY is expected to send a second range that starts and ends on the same
			// day.
			view.get().setCalendarViewState(DCMonthView.VIEWSTATE.DAY);
		});
		assertEquals(day(2024, Calendar.MARCH, 3, 0), spans.get(0).getStart());
		assertEquals(day(2024, Calendar.MARCH, 9, 0), spans.get(0).getEnd());
		assertEquals(day(2024, Calendar.MARCH, 3, 0), spans.get(1).getStart());
		assertEquals(spans.get(1).getStart(), spans.get(1).getEnd());
	}

	@Test
	public void calendarViewShowsWholeDaysAndResizesItsRows() throws Exception
	{
		// The stub ignores attributes and turns the modifier straight into fixed sizes, so only
		// the property events below set the row sizes.
		CalendarViewConfig config = new CalendarViewConfig() {
			public void setAttributes(CalendarView v, boolean useDefaults) { }

			public SizeSpec getRowHeightSizeSpec() { return getRowHeightSizeSpec(1f); }

			public SizeSpec getRowHeightSizeSpec(float mod) { return new SizeSpec((int) mod, (int) mod, (int) mod); }

			public SizeSpec getRowWidthSizeSpec() { return getRowWidthSizeSpec(1f); }

			public SizeSpec getRowWidthSizeSpec(float mod) { return new SizeSpec((int) mod, (int) mod, (int) mod); }
		};
		AtomicReference<CalendarView> view = new AtomicReference<CalendarView>();
		SwingUtilities.invokeAndWait(() -> {
			view.set(new CalendarView("schedules", config));
			// From 18:00 on 30 March to 06:00 on 2 April touches four days (30 and 31 March, 1 and
			// 2 April). The first day is expected at midnight.
			view.get().setVisibleDateSpan(new DateSpan(day(2024, Calendar.MARCH, 30, 18), day(2024, Calendar.APRIL, 2, 6)));
			// Each event's new value (40 and 90) is expected back as the hour height and the day
			// width.
			view.get().propertyChange(new PropertyChangeEvent(this, CalendarView.s_CHANGE_ROW_HEIGHT, null, 40));
			view.get().propertyChange(new PropertyChangeEvent(this, CalendarView.s_CHANGE_ROW_WIDTH, null, 90));
		});
		List<Date> days = view.get().getVisibleDays();
		assertEquals(4, days.size());
		assertEquals(day(2024, Calendar.MARCH, 30, 0), days.get(0).getTime());
		assertEquals(40, view.get().getHourHeight());
		assertEquals(90, view.get().getDayWidth());
	}
}
