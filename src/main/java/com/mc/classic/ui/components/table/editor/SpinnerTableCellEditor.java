package com.mc.classic.ui.components.table.editor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * Each spinner change is written straight into the table through stateChanged, not only when
 * editing stops. The spinner instance is shared by all cells.
 */
public class SpinnerTableCellEditor extends AbstractCellEditor implements ChangeListener, TableCellEditor {
	JSpinner m_spinner = null;
    DefaultTableCellRenderer m_renderColor = new DefaultTableCellRenderer();
    JTable m_table;
    int m_row;
    int m_column;
    
    public SpinnerTableCellEditor(JSpinner spinner) {
		this.m_spinner = spinner;
		this.m_spinner.addChangeListener(this); 
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column){ 
	    // The listener is detached while the new value is set. Otherwise stateChanged would write
	    // that value into the previously edited cell, because m_table, m_row and m_column are only
	    // updated below.
	    m_spinner.removeChangeListener(this); //keep from firing event 
	    m_spinner.setValue(value); 
	    m_spinner.addChangeListener(this); 
	    
		m_table = table;
		m_row = row;
		m_column = column;

		//hack to get the background color of the text box if the cell is selected
		JComponent editor = m_spinner.getEditor();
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
	    
	    return m_spinner; 
	}  
	
	/**
	 * Tells whether the editor should allow editing of the cell.
	 */
	public boolean isCellEditable(EventObject evt){ 
		//this allows editing when the table cell is double-clicked... change the number (2) accordingly
	    if (evt instanceof MouseEvent){ 
	        // A mouse event needs a double click to start editing. Keyboard and other events start
	        // editing at once.
	        return ((MouseEvent)evt).getClickCount() >= 2; 
	    } 
	    return true; 
	}

	/*
	 * This is needed for the jspinner editor. Without it the table won't syncronize the new value. 
	 * (non-Javadoc)
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		return m_spinner.getValue();
	}

    /**
     * The value changed, set the table cell (row, col).
     */ 
	public void stateChanged(ChangeEvent event) {
		// This needs getTableCellEditorComponent to have run at least once, so that m_table is
		// set.
		m_table.setValueAt(m_spinner.getValue(), m_row, m_column); 
	}

}
