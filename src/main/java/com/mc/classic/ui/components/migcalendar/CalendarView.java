package com.mc.classic.ui.components.migcalendar;

import com.mc.classic.ui.components.migcalendar.config.CalendarViewConfig;
import com.miginfocom.beans.DateAreaBean;
import com.miginfocom.beans.DateHeaderBean;
import com.miginfocom.beans.GridDimensionLayoutBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.Calendar;

import org.jdesktop.swingx.calendar.DateSpan;

/**
 * View component to be used for a calendar-based display of activities from an activity depository;
 * It leverages the capabilities of {@link DateAreaBean} to display a date range.<br>
 * 
 * Row sizes of the display are taken from a {@link CalendarViewConfig}
 */
public class CalendarView extends DateAreaBean implements PropertyChangeListener {

  //  Event notifications handled by this component
  public static final String s_CHANGE_ROW_HEIGHT = "CALENDARVIEW_CHANGE_ROW_HEIGHT";
  public static final String s_CHANGE_ROW_WIDTH = "CALENDARVIEW_CHANGE_ROW_WIDTH";
  
  private DateHeaderBean m_northHeader;
  private DateHeaderBean m_southHeader;
  private DateHeaderBean m_eastHeader;
  private DateHeaderBean m_westHeader;
  private GridDimensionLayoutBean m_horizontalLayout;
  private GridDimensionLayoutBean m_verticalLayout;
  
  private String m_activityDepositoryID;
  private CalendarViewConfig m_calendarViewConfig;

  /**
   * Constructor
   * @param activityDepositoryID = full path of an ActivityDepository to use with this display
   * @param config - configuration defining basic attributes and defaults for this display
   */
  public CalendarView(String activityDepositoryID, CalendarViewConfig config) {
    
    m_activityDepositoryID = activityDepositoryID;
    m_calendarViewConfig = config;
    
    m_westHeader = new DateHeaderBean();
    m_northHeader = new DateHeaderBean();
    m_verticalLayout = new GridDimensionLayoutBean();
    m_eastHeader = new DateHeaderBean();
    m_southHeader = new DateHeaderBean();
    m_horizontalLayout = new GridDimensionLayoutBean();
    
    //  Assign the depository, layouts and headers to this component
    setActivityDepositoryContext(m_activityDepositoryID);
    // Row height is applied to the vertical, primary layout and row width to the horizontal,
    // secondary one. propertyChange casts both back to GridDimensionLayoutBean.
    setPrimaryDimensionLayout(m_verticalLayout);
    setSecondaryDimensionLayout(m_horizontalLayout);
    setNorthDateHeader(m_northHeader);
    setSouthDateHeader(m_southHeader);
    setEastDateHeader(m_eastHeader);
    setWestDateHeader(m_westHeader);
    setDesignTimeHelp(false);
    
    setSelectionType(1);
    setBorder(null);
  }

  /**
   * Sets the visible date range for this display from a date span
   * @param dateSpan - date range to set visible
   */
  public void setVisibleDateSpan(DateSpan dateSpan) {
    
    // The default time zone decides which calendar day the start and end fall on. dateSpan must
    // not be null.
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(dateSpan.getStart());
    
    NumberFormat nf = NumberFormat.getInstance();
    // Pads to two digits: month 3 and day 5 become "03" and "05". MONTH gets +1 because Calendar
    // months are zero-based. The year is concatenated unformatted.
    nf.setMinimumIntegerDigits(2);    
    
    //  Build range string; The start day always begins at 000000000 and
    //  the end day always ends at 235959999
    String dateRangeString = c.get(Calendar.YEAR) + nf.format((c.get(Calendar.MONTH)+1)) + nf.format(c.get(Calendar.DAY_OF_MONTH)) + 
                             "T" + "000000000-";
    
    //  Complete the range string with the end date
    c.setTimeInMillis(dateSpan.getEnd());
    // The start date ends with T000000000- and this end date with T235959999, so both boundary
    // days are covered whole.
    dateRangeString += c.get(Calendar.YEAR) + nf.format((c.get(Calendar.MONTH)+1)) + nf.format(c.get(Calendar.DAY_OF_MONTH)) + 
                       "T" + "235959999";

    //  Set the range for this display; The range covers whole days
    //  from the start day through the end day
    setVisibleDateRangeString(dateRangeString);
  }
  
  /**
   * Reacts to calendar property change events affecting the display
   * @param event
   */
  public void propertyChange(PropertyChangeEvent event) {
    
    String propertyName = event.getPropertyName();
    // Other property names are ignored.
    if (s_CHANGE_ROW_HEIGHT.equals(propertyName)) {
      ((GridDimensionLayoutBean)getPrimaryDimensionLayout()).setRowSizeNormal(m_calendarViewConfig.getRowHeightSizeSpec((Integer)event.getNewValue())); 
      repaint();
    }
    else if (s_CHANGE_ROW_WIDTH.equals(propertyName)) {
      ((GridDimensionLayoutBean)getSecondaryDimensionLayout()).setRowSizeNormal(m_calendarViewConfig.getRowWidthSizeSpec((Integer)event.getNewValue()));
      repaint();
    }
  }
}
