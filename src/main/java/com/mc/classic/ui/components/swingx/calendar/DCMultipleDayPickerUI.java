/*
 * Panel of seven day check boxes whose states are mirrored in a 7-bit integer mask, where bit i
 * stands for dayLabels[i]. Every change goes through the box's action listener, whether it is a
 * user click or a setSelectedDay call that clicks the box programmatically. That listener updates
 * the mask and notifies each registered DCMultipleDayPickerEventListener. All boxes start checked,
 * so the mask starts at 127.
 */
package com.mc.classic.ui.components.swingx.calendar;

import com.mc.common.resource.Messages;
import com.mc.ui.framework.UIDefines;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class DCMultipleDayPickerUI extends JPanel
{
	
	private static final long serialVersionUID = 1L;

	private static final int MIN_BIT_VALUE = 0;

	/**
	 * All seven low bits are set (binary 1111111), which is the mask with every day selected.
	 */
	private static final int MAX_BIT_VALUE = 127;

	private static final String[] dayLabels = { Messages.MSG_COMPONENT_SUN, Messages.MSG_COMPONENT_MON, Messages.MSG_COMPONENT_TUE, Messages.MSG_COMPONENT_WED, Messages.MSG_COMPONENT_THU,
	                                           Messages.MSG_COMPONENT_FRI, Messages.MSG_COMPONENT_SAT };
	
	private JPanel groupCheckBox = null;
	
	private final JCheckBox[] daysBox = new JCheckBox[7];
	
	/**
	 * Must stay in step with the check box states; only the check box action listeners write it.
	 */
	private int m_selectionMask = MAX_BIT_VALUE;
	
	/**
	 * Holds the value-changed listeners registered under DCMultipleDayPickerEventListener.class.
	 */
	private final EventListenerList listenerList = new EventListenerList();
	
	/**
	 * Creates a check boxes for each day of the week. Each check box is linked to a check box mask (Sunday = 0, Monday = 1, Tuesday = 2, etc). If a check box is selected,
	 * then its mask is added, otherwise its mask is removed from the value of the bitMask.
	 */
	public DCMultipleDayPickerUI() {
		super();
		
		setBackground(UIDefines.COLOR_PANEL_BACKGROUND);
		setLayout(new FlowLayout());
		
		initDCMultipleDayPickerUI();
		
		add(groupCheckBox);
	}
	
	private void initDCMultipleDayPickerUI() {
		groupCheckBox = new JPanel();
		groupCheckBox.setLayout(new FlowLayout());
		groupCheckBox.setOpaque(false);
		
		for (int i = 0; i < dayLabels.length; i++) {
			// Copied into a final local so each anonymous listener keeps its own box index and
			// bit.
			final int index = i;
			final String dayLabel = dayLabels[index];
            daysBox[index] = new JCheckBox(dayLabel, true);
            
				daysBox[index].setOpaque(false);
				
            daysBox[index].addActionListener(new ActionListener() {
            	
            	@Override
            	public void actionPerformed(final ActionEvent e) {
            		if (daysBox[index].isSelected()) {
            			m_selectionMask |= 1 << index;
            		} else {
            			// Clears bit index. For example, unchecking index 2 gives 127 & (127 ^ 4)
            			// = 123, and checking it again ORs 4 back in to give 127.
            			m_selectionMask &= MAX_BIT_VALUE ^ (1 << index);
            		}
	            	
	            	// The event's source is the check box's ActionEvent, not this panel.
	            	fireValueChagedEvent(new DCMultipleDayPickerEvent(e));	
            	}
								
            });

            groupCheckBox.add(daysBox[index]);
        }
	}
	
	public void addMultipleDayPickerValueChangedListener(final DCMultipleDayPickerEventListener listener) {
		listenerList.add(DCMultipleDayPickerEventListener.class, listener);
	}
	
	public void removeMultipleDayPickerValueChangedListener(final DCMultipleDayPickerEventListener listener) {
		listenerList.remove(DCMultipleDayPickerEventListener.class, listener);
	}
	
	private void fireValueChagedEvent(final DCMultipleDayPickerEvent event) {
		// getListenerList alternates class and listener entries, so the instanceof test skips the
		// Class objects and calls each listener.
		for (final Object listener : listenerList.getListenerList()) {
			if (listener instanceof DCMultipleDayPickerEventListener) {
				((DCMultipleDayPickerEventListener) listener).dayPickerValueChangedEventOccurred(event);
			}
		}
	}

	public void selectAllDays() {
		for (int i = 0; i < daysBox.length; i++) {
	        // Boxes already checked are left alone, so one event fires per day that actually
	        // changes.
	        selectDay(i);
        }
	}
	
	public void deselectAllDays() {
		for (int i = 0; i < daysBox.length; i++) {
			unselectDay(i);
        }
	}
	
	public boolean hasAllDaysSelected() {
		return m_selectionMask == MAX_BIT_VALUE;
	}
	
	public boolean hasNoDaySelected() {
		return m_selectionMask == 0;
	}

	public boolean isDaySelected(final int zeroBasedDayIndex) {
		int dayMask = 1 << zeroBasedDayIndex;
		// True when bit zeroBasedDayIndex is set; index 0 is the first label in dayLabels.
		return (m_selectionMask & dayMask) > MIN_BIT_VALUE;
	}

	public void selectDay(final int zeroBasedDayIndex) {
		setSelectedDay(zeroBasedDayIndex, true);
	}

	public void unselectDay(final int zeroBasedDayIndex) {
		setSelectedDay(zeroBasedDayIndex, false);
	}
	
	public void setSelectedDay(final int zeroBasedDayIndex, final boolean selected) {
		// The index must be 0 to 6, or the array access throws ArrayIndexOutOfBoundsException.
		JCheckBox dayCheckbox = daysBox[zeroBasedDayIndex];
		if (dayCheckbox.isSelected() != selected) {
			// doClick runs the action listener, so the mask update and event follow the same path
			// as a user click. Nothing fires when the box already has the wanted state.
			dayCheckbox.doClick();
		}
	}
	
	public int toIntBitMask() {
		return m_selectionMask;
	}

	@Override
	public void setEnabled(boolean enabled) {
	    // Only the panel and the seven boxes change; groupCheckBox keeps its own enabled state.
	    super.setEnabled(enabled);
	    
	    for (final JCheckBox dayBox : daysBox) {
	    	dayBox.setEnabled(enabled);
	    }
	}

}
