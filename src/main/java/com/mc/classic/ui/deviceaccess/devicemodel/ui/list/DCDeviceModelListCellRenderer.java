/*
 * Renders items in device lists and combo boxes by reusing one JLabel for every cell, so each call
 * has to reset its icon, text and colours. A separator item is returned as its own component. A
 * LegacyDeviceModel is drawn through a single shared DCDeviceModelIcon. A String is shown as text,
 * and any other value, including null, as " <None>". The selection look is fixed at construction
 * by a ListCellRendererSelectionEffect, and SHADE is the default.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.list;

import com.mc.classic.ui.components.list.ListCellRendererSelectionEffect;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.DCDeviceModelIcon;

import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;

public class DCDeviceModelListCellRenderer extends JLabel implements ListCellRenderer {

	private static final long serialVersionUID = 1L;
	private static final String s_NODEVICE = new String(" <None>");

	private static final boolean s_DEFAULT_ANTIALIAS = false;

	private static final boolean s_DEFAULT_SHOW_SORT_NAME = false;
	private static final ListCellRendererSelectionEffect s_DEFAULT_SELECTION_EFFECT = ListCellRendererSelectionEffect.SHADE;

	private DCDeviceModelIcon m_deviceModelIcon;
	private ListCellRendererSelectionEffect m_selectionEffect;
	
	public DCDeviceModelListCellRenderer() {
		this(s_DEFAULT_SHOW_SORT_NAME);
	}
	
	public DCDeviceModelListCellRenderer(boolean p_showSortName) {
		this(p_showSortName, s_DEFAULT_SELECTION_EFFECT);
	}
	
	public DCDeviceModelListCellRenderer(boolean p_showSortName, ListCellRendererSelectionEffect p_selEffect) {
		super();
		// Opaque is needed for the background colours set in highlightSelection to be painted.
		setOpaque( true );
		m_selectionEffect = p_selEffect;
		// One icon is reused for every device cell and only its device model is swapped per call,
		// so the returned label reflects only the most recent call.
		m_deviceModelIcon = new DCDeviceModelIcon( 0, s_DEFAULT_ANTIALIAS, p_showSortName );
	}
	
	public Component getListCellRendererComponent( JList p_jList,
			                                       Object p_value,
			                                       int p_index,
			                                       boolean p_isSelected,
			                                       boolean p_cellHasFocus ) {
		// Separators are returned before any highlighting, so they are never coloured as selected.
		if ( p_value instanceof JSeparator ) {
			return (Component)p_value;
		}
	
		highlightSelection(p_jList, p_isSelected);
		
		if ( p_value instanceof LegacyDeviceModel ) {
			m_deviceModelIcon.setDeviceModel((LegacyDeviceModel)p_value );
			// The text is cleared so a device cell shows only the icon, with no leftover string
			// from an earlier cell.
			setText(null);
			setIcon( m_deviceModelIcon );
		} else if ( p_value instanceof String ) {
			setIcon( null );
			setText( (String)p_value );
		} else {
			// Reached for null, for example when a combo box has no selection, and for any type
			// not handled above.
			setIcon( null );
			setText( s_NODEVICE );
		}
		
		return this;
	}
	
	/**
	 * BOLD and BOLD_SHADE derive the font from the label's current font on every call, so bold is
	 * switched on and off as rows change state. SHADE never touches the font. BOLD_SHADE uses the
	 * system control highlight for the selected background instead of the list's selection
	 * background.
	 */
	private void highlightSelection(JList p_list, boolean p_isSelected) {
	
		switch(this.m_selectionEffect){
			case BOLD:
				this.setBackground(p_list.getBackground());
				if (p_isSelected) {
					this.setFont(getFont().deriveFont( Font.BOLD ));
					this.setForeground(p_list.getSelectionForeground());
					this.setBackground(p_list.getSelectionBackground());
				} else {
					this.setFont(getFont().deriveFont( Font.PLAIN ));
					this.setForeground(p_list.getForeground());
					this.setBackground(p_list.getBackground());
				}
				break;
			case SHADE:
				if (p_isSelected) {
					this.setBackground(p_list.getSelectionBackground());
					this.setForeground(p_list.getSelectionForeground());
				} else {
					this.setBackground(p_list.getBackground());
					this.setForeground(p_list.getForeground());
				}
				break;
			case BOLD_SHADE:
				if (p_isSelected) {
					this.setFont(getFont().deriveFont( Font.BOLD ));
					this.setBackground(SystemColor.controlHighlight);
					this.setForeground(p_list.getSelectionForeground());
				} else {
					this.setFont(getFont().deriveFont( Font.PLAIN ));
					this.setBackground(p_list.getBackground());
					this.setForeground(p_list.getForeground());
				}
				break;
		}
	}
}
