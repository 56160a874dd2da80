/*
 * Lists the times of one day as short formatted strings, starting at midnight and spaced a fixed
 * number of minutes apart. It maps between the selected index and minutes since midnight as index
 * times interval.
 */
package com.mc.classic.ui.components.combobox;

import com.mc.common.model.recurrence.RecurrenceModel;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;

public class ComboBoxTime extends JComboBox
{
  private static final int DEFAULT_INTERVAL = 60; //60 minutes

  protected int m_interval;

  public ComboBoxTime()
  {
    this( 0 );
  }

  public ComboBoxTime( int intervalInMinutes )
  {
    if ( intervalInMinutes <= 0 )
    {
      m_interval = DEFAULT_INTERVAL;
    }
    else
    {
      m_interval = intervalInMinutes;
    }

    // For example, 45 minutes gives 1440 / 45 = 32 items, from midnight to 23:15; zero or negative
    // input has already fallen back to 60, which gives 24 items.
    int items = (24 * 60)/ m_interval;
    Calendar time = Calendar.getInstance();
    time.set( Calendar.HOUR_OF_DAY, 0 );
    time.set( Calendar.MINUTE, 0 );
    DateFormat timeformat = DateFormat.getTimeInstance( DateFormat.SHORT );

    for ( int i = 0; i < items; i++ )
    {
      addItem( timeformat.format( time.getTime() ) );
      time.add( Calendar.MINUTE, m_interval );
    }
  }

  public int getSelectedTime()
  {
    int index = getSelectedIndex();
    return m_interval * index;
  }

  public void setSelectedTime( int timeInMinutes )
  {
    int index = timeInMinutes / m_interval;

    // Values at or below 0, or 1440 and up, select midnight; others round down, so 90 with a 60
    // interval picks index 1.
    if ( timeInMinutes <= 0 || timeInMinutes >= (24 * 60) )
    {
      index = 0;
    }
    setSelectedIndex( index );	
  }

  public void setSelectedTime( Date time )
  {
    int timeInMinutes = RecurrenceModel.getLocalTimeInMinutes( time );
    setSelectedTime( timeInMinutes );
  }

}
