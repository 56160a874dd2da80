package com.mc.classic.ui.components.table.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Decorates a TableCellEditor with a button that opens a dialog that allows editing the cell value beyond the actual value that is edited within
 * the cell, though usually this would be based on the current cell value. This results in a special button appearing beside the cell when it's
 * being edited.
 *
 */
public abstract class ActionTableCellEditor implements TableCellEditor, ActionListener {
	/**
	 * Every CellEditor call is passed to m_editor, so listeners added here are added to the
	 * wrapped editor, and the stop and cancel events come from it.
	 */
	protected TableCellEditor m_editor;
	private JButton m_customEditorButton = new JButton("...");
	protected JTable m_table;
	protected int m_row;
	protected int m_column;
	
	JPanel m_panel = new JPanel(new BorderLayout());
	
	/**
	 * Creates this editor (decorator).
	 * 
	 * @param editor
	 *            The editor that allows inline table cell editing.
	 */
	public ActionTableCellEditor(TableCellEditor editor) {
		m_editor = editor;

		// One button and one panel are shared by every cell this editor edits. The button acts on
		// the cell recorded by the last getTableCellEditorComponent call.
		m_customEditorButton.addActionListener(this);

		// Hack to make this work, without it the table messes with us.
		m_customEditorButton.setFocusable(false);
		m_customEditorButton.setFocusPainted(false);
		m_customEditorButton.setMargin(new Insets(0, 0, 0, 0));
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The panel is reused for each edit. Clearing it first stops the previous cell's editor
		// component from staying in the panel next to the new one.
		m_panel.removeAll();
		m_panel.add(m_editor.getTableCellEditorComponent(table, value, isSelected, row, column));
		m_panel.add(m_customEditorButton, BorderLayout.EAST);
		
		// Remembers the cell so that actionPerformed knows which cell the button belongs to.
		m_table = table;
		m_row = row;
		m_column = column;
		
		return m_panel;
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	@Override
	public Object getCellEditorValue() {
		return m_editor.getCellEditorValue();
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
	 */
	@Override
	public boolean isCellEditable(final EventObject anEvent) {
		return m_editor.isCellEditable(anEvent);
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
	 */
	@Override
	public boolean shouldSelectCell(final EventObject anEvent) {
		return m_editor.shouldSelectCell(anEvent);
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#stopCellEditing()
	 */
	@Override
	public boolean stopCellEditing() {
		return m_editor.stopCellEditing();
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#cancelCellEditing()
	 */
	@Override
	public void cancelCellEditing() {
		m_editor.cancelCellEditing();
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	@Override
	public void addCellEditorListener(CellEditorListener l) {
		m_editor.addCellEditorListener(l);
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		m_editor.removeCellEditorListener(l);
	}

	/**
	 * Called when the custom edit button is pressed.
	 * 
	 * @param e
	 *            generated event upon clicking the button.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Cancelling first takes the table out of edit mode. An in-cell value that was not
		// committed is discarded before editCell runs.
		m_editor.cancelCellEditing();
		editCell(m_table, m_row, m_column);
	}

	/**
	 * Implemented to allow editing the cell when the edit button is clicked.
	 * 
	 * @param row
	 *            The table row, zero based.
	 * @param column
	 *            The table column, zero based.
	 */
	protected abstract void editCell(JTable table, int row, int column);
}
