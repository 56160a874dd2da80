/*
 * Fills a combo box with Integer items and reads or sets the selection as a plain int. Any special
 * values come first, in array order, then start to end inclusive in steps of delta.
 */
package com.mc.classic.ui.components.combobox;

import javax.swing.JComboBox;

public class ComboBoxIntegerSequence extends JComboBox
{
  protected int m_startInteger;
  protected int m_endInteger;
  protected int m_delta;
  protected int[] m_specials = null;

  public ComboBoxIntegerSequence( int startInteger, int endInteger )
  {
    this( startInteger, endInteger, 1 );
  }

  public ComboBoxIntegerSequence( int startInteger, int endInteger, int delta )
  {
    this( startInteger, endInteger, delta, null );
  }

  public ComboBoxIntegerSequence( int startInteger, int endInteger, int delta, int[] specials )
  {
    super();

    m_specials = specials;
    m_startInteger = startInteger;
    m_endInteger = endInteger;
    m_delta = delta;

    init();
  }

  protected void init()
  {
    if ( m_specials != null )
    {
      for ( int j = 0; j < m_specials.length; j++ )
      {
        addItem( new Integer( m_specials[j] ) );
      }
    }
    // Delta must be positive for the loop to end. For example, 0, 10, 5 with specials {-1} gives
    // -1, 0, 5, 10, and an end value not on a step is left out.
    for ( int i = m_startInteger; i <= m_endInteger; i+= m_delta )
    {
      addItem( new Integer( i ) );
    }
  }

  public void setSelectedInteger( int selectedInteger )
  {
    setSelectedItem( new Integer( selectedInteger ) );
  }

  public int getSelectedInteger()
  {
    return ( (Integer) getSelectedItem() ).intValue();
  }
}
