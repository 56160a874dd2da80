package com.mc.classic.ui.components.dialog;

import com.mc.common.resource.Messages;
import com.mc.ui.framework.components.dialogs.DialogBase;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog that lists the given items and lets the user pick some of them. OK is enabled only while
 * something is selected. getSelections() returns the picks only if the dialog was closed with OK.
 */
public class ListSelectionDialog extends DialogBase {

	protected JList m_selectionList;
	protected JButton m_yesButton;
	protected JButton m_cancelButton;

	/**
	 * Starts true, and only the OK button sets it false. Any other way of hiding the dialog
	 * therefore reads as cancelled.
	 */
	protected boolean m_isCancelled = true;

	/**
	 * Constructor
	 *
	 * @param owner Owner frame that called the dialog
	 * @param items Items to be displayed in the list
	 * @param title Caption for the dialog window
	 * @param yesMessage Caption for the Yes button
	 * @param cancelMessage Caption for the Cancel button
	 * @param listSelectionMode Selection mode of the list
	 */
	public ListSelectionDialog(Frame owner, Vector<?> items, String title, String yesMessage, String cancelMessage, int listSelectionMode) {
		super(owner, title, true); // modal
		setItems(items, listSelectionMode, yesMessage, cancelMessage);
	}

	/**
	 * Populates the list with all items
	 *
	 * @param items Items to be displayed in the list
	 * @param listSelectionMode Selection mode of the list
	 * @param yesMessage Caption for the Yes button
	 * @param cancelMessage Caption for the Cancel button
	 */
	private void setItems(Vector<?> items, int listSelectionMode, String yesMessage, String cancelMessage) {
		// create selection list and add to dialog
		m_selectionList = new JList(items);
		m_selectionList.setVisibleRowCount(5);
		// The prototype fixes the cell size instead of measuring every item, so the list width
		// comes from the doubled title. A title "Pick" sizes cells as "PickPick", and wider items
		// are cut off.
		m_selectionList.setPrototypeCellValue(getTitle() + getTitle());
		m_selectionList.setSelectionMode(listSelectionMode);

		// create panel for the list
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BorderLayout());
		listPanel.setBorder(BorderFactory.createTitledBorder(Messages.MSG_COMPONENT_SELECT_FROM_LIST));

		JScrollPane scrollPane = new JScrollPane(m_selectionList);

		// enable the OK button only while at least one item is selected
		m_selectionList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (m_selectionList.getSelectedIndices().length > 0) {
					m_yesButton.setEnabled(true);
				} else {
					m_yesButton.setEnabled(false);
				}
			}
		});

		// Create the OK button
		m_yesButton = new JButton(yesMessage);
		// Disabled at start to match the empty initial selection.
		m_yesButton.setEnabled(false);
		m_yesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_isCancelled = false;
				setVisible(false);
			}
		});

		// Create the CANCEL button
		m_cancelButton = new JButton(cancelMessage);
		m_cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_isCancelled = true;
				setVisible(false);
			}
		});

		// Create button panel
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new FlowLayout());
		buttonsPanel.add(m_yesButton);
		buttonsPanel.add(m_cancelButton);

		// Config dialog
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		listPanel.add(scrollPane, BorderLayout.CENTER);

		contentPane.add(listPanel, BorderLayout.CENTER);
		contentPane.add(buttonsPanel, BorderLayout.SOUTH);

		setResizable(false);
		pack();
	}

	/**
	 * Retrieves user selections
	 *
	 * @return List of selected elements
	 */
	@SuppressWarnings("unchecked")
	public List getSelections() {

		// A cancelled dialog yields an empty list, never null, whatever is still highlighted in
		// the list.
		if (m_isCancelled) {
			return new Vector<Object>(); // return empty list
		}

		Vector selections = new Vector();

		// Indices come back in ascending order, so the result follows list order, not click order.
		int[] selectedIndices = m_selectionList.getSelectedIndices();
		for (int i = 0; i < selectedIndices.length; i++) {
			selections.add(m_selectionList.getModel().getElementAt(selectedIndices[i]));
		}

		return selections;
	}

	/**
	 * Set a renderer for the list elements
	 *
	 * @param renderer Renderer used for the list cells
	 */
	public void setRenderer(ListCellRenderer renderer) {
		m_selectionList.setCellRenderer(renderer);
	}

	/**
	 * Set the number of visible rows
	 *
	 * @param visibleRowCount Minimum 5 rows
	 */
	public void setVisibleRowCount(int visibleRowCount) {
		// Clamped to at least 5 rows: 3 becomes 5, and 8 stays 8.
		m_selectionList.setVisibleRowCount(Math.max(visibleRowCount, 5));
	}

	/**
	 * Retrieve whether user canceled this dialog
	 *
	 * @return true if user canceled, false otherwise
	 */
	public boolean isCancelled() {
		return m_isCancelled;
	}

}
