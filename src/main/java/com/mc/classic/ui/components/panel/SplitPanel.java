/*
 * Lays out two components side by side or one above the other with TableLayout: a first track of
 * fixed size, an optional thin separator track, and a last track set to TableLayout.FILL. The
 * orientation chosen at construction fixes which cells the components occupy; the setters then
 * change track sizes or swap components and lay the panel out again. Hiding the first component
 * sets its track and the separator track to 0 while keeping m_dividerPosition, so showing it again
 * restores the stored size.
 */
package com.mc.classic.ui.components.panel;

import com.mc.ui.framework.deprecated.table_layout.TableLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class SplitPanel extends JPanel
//------------------------------------
{
	//horizontal, vertical split values
	public static final int HORIZONTAL_SPLIT = 0;
	public static final int VERTICAL_SPLIT = 1;
	
	//defaults
	public static final int s_DEFAULT_DIVIDER_SIZE = 2;
	public static final int s_DEFAULT_DIVIDER_POSITION = 100;
	public static final int s_DEFAULT_ORIENTATION = HORIZONTAL_SPLIT;
	public static final boolean s_DEFAULT_SHOW_SEPARATOR = false;
	
	private int m_dividerPosition;
	private int m_orientation;
	private boolean m_showSeparator;
	
	//layout
	private JSeparator horizontalSeparator = new JSeparator(JSeparator.HORIZONTAL);
	private JSeparator verticalSeparator = new JSeparator(JSeparator.VERTICAL);
	TableLayout tableLayout;
	
	//split the comps
	private JComponent m_component1, m_component2;
	
	//--------------------------------------------------------------------
	public SplitPanel(int orientation, JComponent component1, JComponent component2)
	//--------------------------------------------------------------------
	{
		this(s_DEFAULT_DIVIDER_POSITION, orientation, component1, component2, false);
	}
	
	//--------------------------------------------------------------------
	public SplitPanel(int dividerPosition, int orientation, JComponent component1, JComponent component2, boolean showSeparator)
	//--------------------------------------------------------------------
	{
		m_dividerPosition = dividerPosition;
		// Must be HORIZONTAL_SPLIT or VERTICAL_SPLIT: for any other value initialize adds nothing
		// and tableLayout stays null, so the later setters throw NullPointerException.
		m_orientation = orientation;
			
		m_showSeparator = showSeparator;
		
		initialize(component1, component2);
	}
	
	/************************
	 * Getters/Setters
	 **********************/	
	//--------------------------------------------------------------------
	public JComponent getComponent1() {
		return m_component1;
	}

	//--------------------------------------------------------------------
	public JComponent getComponent2() {
		return m_component2;
	}
	
	//--------------------------------------------------------------------
	public int getDividerPosition() {
		return m_dividerPosition;
	}
	
	//--------------------------------------------------------------------
	private void initialize(JComponent component1, JComponent component2)
	//-------------------------------------------------------------------
	{
		m_component1 = component1;
		m_component2 = component2;
		
		if(m_orientation == HORIZONTAL_SPLIT)
		{
			// Three columns and one row: the first component's column, a separator column that is
			// 2 wide with a separator and 0 without, and a column for the second component.
			double [][] size = {	{m_dividerPosition, (m_showSeparator)?(s_DEFAULT_DIVIDER_SIZE):(0), TableLayout.FILL},// Columns
								{TableLayout.FILL}}; 												// Rows
			tableLayout = new TableLayout(size); 
			setLayout(tableLayout);
			
			add(component1, "0, 0");
			// A horizontal split puts the components side by side, so its dividing line runs
			// vertically.
			if(m_showSeparator)
				add(verticalSeparator, "1, 0");
			add(component2, "2, 0");            
		}
		else if (m_orientation == VERTICAL_SPLIT)
		{
			double [][] size = {	{TableLayout.FILL},											// Columns
								{m_dividerPosition, (m_showSeparator)?(s_DEFAULT_DIVIDER_SIZE):(0), TableLayout.FILL}};	// Rows
			tableLayout = new TableLayout(size); 
			setLayout(tableLayout);
			
			add(component1, "0, 0");
			if(m_showSeparator)
				add(horizontalSeparator, "0, 1");
			add(component2, "0, 2");
        }
	}
	
	//----------------------------
	public boolean isComponent1Hidden()
	//----------------------------
	{
		// True whenever the first track is 0, whether from setHideComponent1(true) or from a
		// divider position of 0.
		return ((m_orientation == HORIZONTAL_SPLIT) ? (tableLayout.getColumn(0) == 0) : (tableLayout.getRow(0) == 0));
	}
	
	//----------------------------
	public void setComponent1(JComponent component1)
	//----------------------------
	{
		if (m_component1 != null)
			remove(m_component1);
		m_component1 = component1;
		
		// Cell 0, 0 is the first component's cell in both orientations, so no orientation check is
		// needed here.
		add(m_component1, "0, 0");
		
		// Lays out the children now; revalidate then marks the panel invalid so that its ancestors
		// lay out again too.
		tableLayout.layoutContainer(this);
		revalidate();		
	}
	
	//----------------------------
	public void setComponent2(JComponent component2)
	//----------------------------
	{
		if (m_component2 != null)
			remove(m_component2);
		m_component2 = component2;
		
		// The second component's cell is the third column in a horizontal split and the third row
		// in a vertical one.
		if(m_orientation == HORIZONTAL_SPLIT)
			add(m_component2, "2, 0");
		else if (m_orientation == VERTICAL_SPLIT)
			add(m_component2, "0, 2");
		
		tableLayout.layoutContainer(this);
		revalidate();
	}
	
	//----------------------------
	public void setDividerPosition(int dividerPosition)
	//----------------------------
	{
		// Stored so that setHideComponent1(false) can later restore the first track to this size.
		m_dividerPosition = dividerPosition;
		if(m_orientation == HORIZONTAL_SPLIT)
			tableLayout.setColumn(0, m_dividerPosition);
        else if (m_orientation == VERTICAL_SPLIT)
			tableLayout.setRow(0, m_dividerPosition);
        
		tableLayout.layoutContainer(this);
		revalidate();
	}
	
	//----------------------------
	public void setHideComponent1(boolean hideComponent1)
	//----------------------------
	{
		// Zeroing the first track and the separator track leaves all the space to the FILL track
		// that holds the second component.
		if(hideComponent1)
		{
			if(m_orientation == HORIZONTAL_SPLIT)
			{
				tableLayout.setColumn(0, 0);
				tableLayout.setColumn(1, 0);
			}
	        else if (m_orientation == VERTICAL_SPLIT)
			{
				tableLayout.setRow(0, 0);
				tableLayout.setRow(1, 0);
			}
		}
		else 
		{
			if(m_orientation == HORIZONTAL_SPLIT)
			{
				tableLayout.setColumn(0, m_dividerPosition);
				tableLayout.setColumn(1, s_DEFAULT_DIVIDER_SIZE);
			}
	        else if (m_orientation == VERTICAL_SPLIT)
			{
				tableLayout.setRow(0, m_dividerPosition);
				tableLayout.setRow(1, s_DEFAULT_DIVIDER_SIZE);
			}
		}
        
		tableLayout.layoutContainer(this);
		revalidate();
	}
}
