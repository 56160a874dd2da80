/*
 * Paints table cells with one shared JSpinner: each call recolors the spinner's text field to the
 * table's selected or normal colors, loads the cell value, and returns that same spinner.
 */
package com.mc.classic.ui.components.table.renderer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SpinnerTableCellRenderer extends DefaultTableCellRenderer {
	JSpinner m_spinner = null;
	
	public SpinnerTableCellRenderer(JSpinner spinner){
		m_spinner = spinner;
	}
    public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		//hack to get the background color of the text box if the cell is selected
		JComponent editor = m_spinner.getEditor();
		// Only a DefaultEditor exposes a text field to recolor; any other editor keeps its own
		// colors.
		if(editor instanceof JSpinner.DefaultEditor) {
			if(isSelected) {
				((JSpinner.DefaultEditor)editor).getTextField().setForeground(table.getSelectionForeground());
				((JSpinner.DefaultEditor)editor).getTextField().setBackground(table.getSelectionBackground());
			}
			else {
				((JSpinner.DefaultEditor)editor).getTextField().setForeground(table.getForeground());
				((JSpinner.DefaultEditor)editor).getTextField().setBackground(table.getBackground());
			}
		}

		// The spinner is reused for every cell, so each call overwrites the previous cell's value.
		m_spinner.setValue(value);
		return m_spinner;
    }
}
