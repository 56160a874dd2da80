/*
 * Drives ErrorCategoriesPage over the sample data through its New..., Edit... and Delete buttons.
 * The table lists each root category followed by its sub-categories, indented with five spaces.
 * Dialogs are handled by a Modal.when callback registered before the click that opens them. Each
 * message box is handled by a Modal.answer future, created before the click, whose value is
 * compared with the expected message. Stored state is checked apart from the table through a fresh
 * ErrorCode.
 */
package com.mc.classic.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.Program;
import com.mc.classic.ui.components.Modal;
import com.mc.common.resource.Messages;
import com.mc.common.util.ErrorCode;
import com.mc.obmodel.CustomerErrorCategory;
import com.mc.obmodel.DataAccess;
import com.mc.studio.MainFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ErrorCategoriesTest
{
	/**
	 * Takes the column 0 text of every row in table order; String.valueOf turns an empty cell into
	 * "null" instead of failing.
	 */
	private static List<String> rows(ErrorCategoriesPage page)
	{
		JTable table = Modal.find(page, JTable.class);
		List<String> rows = new ArrayList<String>();
		for (int r = 0; r < table.getRowCount(); r++)
			rows.add(String.valueOf(table.getValueAt(r, 0)));
		return rows;
	}

	private static void select(ErrorCategoriesPage page, String row)
	{
		JTable table = Modal.find(page, JTable.class);
		// indexOf takes the first matching row, so of two sub-categories with the same name the
		// one listed first is selected. A missing name gives -1, which setRowSelectionInterval
		// rejects with an IllegalArgumentException.
		int index = rows(page).indexOf(row);
		table.setRowSelectionInterval(index, index);
	}

	/**
	 * Returns the first stored category with exactly that name, or null; it is used only for
	 * unique names and to prove a deletion at the end.
	 */
	private static CustomerErrorCategory category(DataAccess da, String name)
	{
		for (CustomerErrorCategory c : new ErrorCode(da).getCustomerErrorCategories())
			if (c.getName().equals(name))
				return c;
		return null;
	}

	@Test
	public void addEditAndDeleteCategoriesWithTheirChecks() throws Exception
	{
		MainFrame frame = Program.start();
		DataAccess da = frame.getDataAccess();
		// A sub-category of another parent that shares the name added below.
		ErrorCode ec = new ErrorCode(da);
		// The inner call makes the root Video (null parent), and its result becomes the parent of
		// this Flicker.
		ec.createCustomerErrorCategory("Flicker", "Video flickers", ec.createCustomerErrorCategory("Video", "Video problems", null));
		AtomicReference<ErrorCategoriesPage> page = new AtomicReference<ErrorCategoriesPage>();
		SwingUtilities.invokeAndWait(() -> page.set(new ErrorCategoriesPage(frame)));
		assertEquals(List.of("Display", "     Frozen screen"), rows(page.get()).subList(0, 2));

		// Add a sub-category of Display; a root name that exists already (any case) is refused first.
		AtomicReference<CompletableFuture<String>> duplicate = new AtomicReference<CompletableFuture<String>>();
		Modal.when(AddNewCategoryPage.class, d -> {
			JTextField name = Modal.find(d.getContentPane(), JTextField.class);
			name.setText("display");
			// Queued before the first Save so the refusal of "display" is answered; the second
			// Save, with a new name under Display, then succeeds.
			duplicate.set(Modal.answer(JOptionPane.OK_OPTION));
			Modal.click(d, "Save");
			name.setText("Flicker");
			Modal.find(d.getContentPane(), javax.swing.JTextArea.class).setText("Screen flickers");
			Modal.click(d, "Sub-category of");
			// The combo is given the stored category object, looked up by name, not its text.
			Modal.find(d.getContentPane(), JComboBox.class).setSelectedItem(category(da, "Display"));
			Modal.click(d, "Save");
			return null;
		});
		SwingUtilities.invokeAndWait(() -> Modal.click(page.get(), "New..."));
		assertEquals(Messages.MSG_COMPONENT_RECORD_ALREADY_EXIST_PLEASE_ENTER_NEW_NAME_3, duplicate.get().get(10, TimeUnit.SECONDS));
		// The new Flicker sorts under Display before Frozen screen, while Video's Flicker is
		// untouched.
		assertEquals(List.of("Display", "     Flicker", "     Frozen screen", "Video", "     Flicker"), rows(page.get()));

		// Edit keeps the parent and changes the chosen row's category, not Video's "Flicker".
		Modal.when(AddNewCategoryPage.class, d -> {
			Modal.find(d.getContentPane(), JTextField.class).setText("Flickering");
			Modal.click(d, "Save");
			return null;
		});
		SwingUtilities.invokeAndWait(() -> {
			// Both sub-categories are named Flicker; select takes the first row, the one under
			// Display.
			select(page.get(), "     Flicker");
			Modal.click(page.get(), "Edit...");
		});
		assertEquals(List.of("Display", "     Flickering", "     Frozen screen"), rows(page.get()).subList(0, 3));
		// The renamed category still points at Display as its parent.
		assertEquals(category(da, "Display").getID(), category(da, "Flickering").getCustomerErrorCategoryID());

		// A category with sub-categories cannot be deleted; a leaf is deleted after a Yes.
		CompletableFuture<String> refused = Modal.answer(JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(() -> {
			select(page.get(), "Display");
			Modal.click(page.get(), "Delete");
		});
		assertEquals(Messages.MSG_COMPONENT_PLEASE_DELETE_SUB_CATEGORIES_ASSOCIATED_WITH_THIS_CATEGORY, refused.get(10, TimeUnit.SECONDS));
		// nor one with error types under it
		CompletableFuture<String> hasTypes = Modal.answer(JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(() -> {
			select(page.get(), "     Frozen screen");
			Modal.click(page.get(), "Delete");
		});
		assertEquals(Messages.MSG_COMPONENT_PLEASE_DELETE_ERROR_TYPES_ASSOCIATED_WITH_THIS_CATEGORY, hasTypes.get(10, TimeUnit.SECONDS));
		// Only this leaf, which has no error types, reaches the confirmation; the Yes answer
		// carries out the delete.
		CompletableFuture<String> confirm = Modal.answer(JOptionPane.YES_OPTION);
		SwingUtilities.invokeAndWait(() -> {
			select(page.get(), "     Flickering");
			Modal.click(page.get(), "Delete");
		});
		assertEquals(Messages.MSG_COMPONENT_DO_YOU_WANT_TO_DELETE_CATEGORY, confirm.get(10, TimeUnit.SECONDS));
		assertFalse(rows(page.get()).contains("     Flickering"));
		// The category is gone from storage as well as from the table, while its former parent
		// stays.
		assertEquals(null, category(da, "Flickering"));
		assertTrue(rows(page.get()).contains("Display"));
	}

	@Test
	public void editOrDeleteWithoutARowSelectedAsksForOne() throws Exception
	{
		MainFrame frame = Program.start();
		AtomicReference<ErrorCategoriesPage> page = new AtomicReference<ErrorCategoriesPage>();
		SwingUtilities.invokeAndWait(() -> page.set(new ErrorCategoriesPage(frame)));
		CompletableFuture<String> message = Modal.answer(JOptionPane.OK_OPTION);
		// Nothing is selected on a freshly built page, so Edit... asks for a row.
		SwingUtilities.invokeAndWait(() -> Modal.click(page.get(), "Edit..."));
		assertEquals(Messages.MSG_COMPONENT_PLEASE_SELECT_A_ROW_FOR_EDIT_4, message.get(10, TimeUnit.SECONDS));
	}
}
