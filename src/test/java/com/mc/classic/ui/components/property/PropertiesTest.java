/*
 * Drives the property dialogs and the properties action against the sample program that
 * Program.start opens, and checks what the server has stored afterwards. RenamePage is a minimal
 * property page. It validates only when its text is non-empty, throws from saveData when its text
 * is "fail", and otherwise writes its text into a target object. The tests build the dialog or
 * frame on the Swing thread and register a Modal handler or answer before the window acts. They
 * then check the stored names, whether the window is still displayable or closed, and how many
 * transactions were committed.
 */
package com.mc.classic.ui.components.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.Program;
import com.mc.classic.ui.components.Modal;
import com.mc.classic.ui.model.action.ActionPropertiesDialog;
import com.mc.common.resource.Messages;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Muser;
import com.mc.obmodel.Project;
import com.mc.obmodel.Schedule;
import com.mc.obmodel.callback.IDataTransaction;
import com.mc.studio.MainFrame;
import com.mc.studio.views.sidebar.panels.PanelEditor;
import com.mc.studio.views.sidebar.panels.PanelParent;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PropertiesTest
{
	/** A page that renames an object to its text; an empty text does not validate. */
	static class RenamePage extends JPanel implements IPropertyPage
	{
		/**
		 * The page's only editor. Its text drives both validateData and saveData, and the
		 * constructor adds it to the panel so the dialog shows it.
		 */
		final JTextField m_text = new JTextField();
		/**
		 * The object that saveData renames. Several pages may share one target, as both pages in
		 * the first test rename user 2.
		 */
		final com.mc.obmodel.DataObject m_target;
		final String m_tab;

		RenamePage(String tab, com.mc.obmodel.DataObject target, String text)
		{
			m_tab = tab;
			m_target = target;
			m_text.setText(text);
			add(m_text);
		}
		public JPanel getJPanel() { return this; }
		public URL getIconPath() { return com.mc.ui.framework.UIDefines.IMG_COMMENT16; }
		public String getTabName() { return m_tab; }
		public void setPropertyPeer(IPropertyPeer peer) { }
		/**
		 * An empty text fails validation, which is how the second test makes Save and Close refuse
		 * to save.
		 */
		public boolean validateData(MainFrame frame) { return !m_text.getText().isEmpty(); }

		public void saveData()
		{
			// The text "fail" throws during the save, so tests can check that a failed save is
			// rolled back and leaves the window open.
			if (m_text.getText().equals("fail"))
				throw new IllegalStateException("save failed");
			// Renames the target through its string form; the tests read the result back through
			// toString or the Name field of the server's record.
			m_target.fromString(m_text.getText());
		}
		public void cleanup() { }
		public boolean isReadOnly() { return false; }
		public void setReadOnly(boolean readOnly) { }
	}

	/**
	 * Reads the Name field of the record the server holds for the type and id, so assertions see
	 * what was committed rather than the in-memory object. String.valueOf turns a missing Name
	 * into the text "null" instead of throwing.
	 */
	private static String serverName(DataAccess da, String type, int id) { return String.valueOf(da.getDataNetwork().getServer().getRecord(type, id).get("Name")); }

	@Test
	public void saveAndCloseSavesEveryPageAndTheNameInOneTransaction() throws Exception
	{
		MainFrame frame = Program.start();
		DataAccess da = frame.getDataAccess();
		Schedule schedule = da.findObject(Schedule.class, 1);
		Muser bob = da.findObject(Muser.class, 2);
		AtomicInteger commits = new AtomicInteger();
		// Counts every committed transaction. The cast gives the lambda its IDataTransaction type,
		// and the test expects exactly one commit.
		da.addListener((IDataTransaction) () -> commits.incrementAndGet());
		// The AtomicReference carries the dialog out of the Swing-thread lambda, since a lambda
		// can capture only effectively final locals.
		AtomicReference<PropertyDialog2> dialog = new AtomicReference<PropertyDialog2>();
		// Both pages rename user 2 to the same text, so the stored result does not depend on the
		// order in which the pages are saved.
		SwingUtilities.invokeAndWait(() -> dialog.set(new PropertyDialog2(frame, schedule, "Properties", "Schedule",
				new IPropertyPage[] { new RenamePage("General", bob, "Robert"), new RenamePage("Other", bob, "Robert") })));
		// Registered before the dialog is shown, because all editing and clicking happens in this
		// handler while the dialog is open.
		Modal.when(PropertyDialog2.class, d -> {
			d.getLabelTextField().setText("Weekly run");
			Modal.click(d, Messages.MSG_COMPONENT_SAVE_AND_CLOSE);
			return null;
		});
		SwingUtilities.invokeAndWait(() -> dialog.get().setVisible(true));
		// Save and Close disposed the dialog, so it is no longer displayable.
		assertFalse(dialog.get().isDisplayable());
		assertEquals("Weekly run", serverName(da, "Schedule", 1));
		assertEquals("Robert", serverName(da, "Muser", 2));
		// A single commit shows that the schedule's name and both page saves went through one
		// transaction.
		assertEquals(1, commits.get());
	}

	@Test
	public void aPageThatDoesNotValidateStopsTheSaveAndCancelCloses() throws Exception
	{
		MainFrame frame = Program.start();
		DataAccess da = frame.getDataAccess();
		Project project = da.findObject(Project.class, 1);
		AtomicReference<PropertyDialog2> dialog = new AtomicReference<PropertyDialog2>();
		AtomicReference<Boolean> openAfterSave = new AtomicReference<Boolean>();
		AtomicReference<Boolean> nameEditable = new AtomicReference<Boolean>();
		// With null as the fourth argument, the test expects the name field to be read-only. Page
		// B's empty text fails validation while page A's would pass.
		SwingUtilities.invokeAndWait(() -> dialog.set(new PropertyDialog2(frame, project, "Properties", null,
				new IPropertyPage[] { new RenamePage("A", project, "Renamed"), new RenamePage("B", project, "") })));
		// The handler records state while the dialog is open. The first click must leave it
		// showing because page B does not validate, and Cancel then closes it.
		Modal.when(PropertyDialog2.class, d -> {
			nameEditable.set(d.getLabelTextField().isEditable());
			Modal.click(d, Messages.MSG_COMPONENT_SAVE_AND_CLOSE);
			openAfterSave.set(d.isShowing());
			Modal.click(d, Messages.MSG_COMPONENT_CANCEL_8);
			return null;
		});
		SwingUtilities.invokeAndWait(() -> dialog.get().setVisible(true));
		assertFalse(nameEditable.get());
		assertTrue(openAfterSave.get());
		assertFalse(dialog.get().isDisplayable());
		// The project's stored name is unchanged, so page A's rename was not kept even though page
		// A itself validates.
		assertEquals("Regression", serverName(da, "Project", 1));
	}

	@Test
	public void aFailedSaveRollsBackTheEarlierPagesEvenWithoutADataObject() throws Exception
	{
		MainFrame frame = Program.start();
		DataAccess da = frame.getDataAccess();
		Muser bob = da.findObject(Muser.class, 2);
		String before = bob.toString();
		AtomicReference<PropertyDialog2> dialog = new AtomicReference<PropertyDialog2>();
		SwingUtilities.invokeAndWait(() -> {
			// Uses the constructor without a data object, so only the pages take part in the save.
			dialog.set(new PropertyDialog2(frame, "Other Packages",
					new IPropertyPage[] { new RenamePage("A", bob, "Bobby"), new RenamePage("B", bob, "fail") }));
			// Called directly on the Swing thread without showing the dialog. Page B's "fail" text
			// throws during the save, and the assertion below expects page A's rename to be undone
			// too.
			dialog.get().eventSaveAndClose();
		});
		assertEquals(before, bob.toString());
		// A failed save leaves the dialog undisposed, so the test disposes it itself.
		assertTrue(dialog.get().isDisplayable());
		SwingUtilities.invokeAndWait(() -> dialog.get().dispose());
	}

	@Test
	public void movePageUpMovesAPageOneLaterAndLeavesTheLastInPlace() throws Exception
	{
		MainFrame frame = Program.start();
		Project project = frame.getDataAccess().findObject(Project.class, 1);
		RenamePage a = new RenamePage("A", project, "x"), b = new RenamePage("B", project, "x"), c = new RenamePage("C", project, "x");
		AtomicReference<PropertyDialog2> dialog = new AtomicReference<PropertyDialog2>();
		SwingUtilities.invokeAndWait(() -> {
			dialog.set(new PropertyDialog2(frame, "Props", new IPropertyPage[] { a, b, c }));
			// Traced from tabs A, B, C: movePageUp(a) moves A one place later, giving B, A, C.
			// movePageUp(c) leaves C in place because it is already last. movePageDown(c) then
			// moves C one place earlier, giving B, C, A.
			dialog.get().movePageUp(a);
			dialog.get().movePageUp(c);
			dialog.get().movePageDown(c);
		});
		assertEquals("B", dialog.get().getTabbedPane().getTitleAt(0));
		assertEquals("C", dialog.get().getTabbedPane().getTitleAt(1));
		assertEquals("A", dialog.get().getTabbedPane().getTitleAt(2));
		SwingUtilities.invokeAndWait(() -> dialog.get().dispose());
	}

	@Test
	public void internalFrameInSpecialCancelModeAsksBeforeItCloses() throws Exception
	{
		MainFrame frame = Program.start();
		Project project = frame.getDataAccess().findObject(Project.class, 1);
		AtomicReference<PropertyInternalFrame2> props = new AtomicReference<PropertyInternalFrame2>();
		SwingUtilities.invokeAndWait(() -> {
			// The trailing true selects the special cancel mode named by the test. The only page
			// holds "fail", so its save throws.
			props.set(new PropertyInternalFrame2(frame, project, "Properties", null,
					new IPropertyPage[] { new RenamePage("A", project, "fail") }, true));
			props.get().setVisible(true);
			// A failed save keeps the frame open with the edits, and Cancel still asks.
			props.get().eventSaveAndClose();
		});
		assertFalse(props.get().isClosed());
		// The answer is set up before Cancel is clicked, so the confirmation is answered No; the
		// future yields the question's message.
		var question = Modal.answer(JOptionPane.NO_OPTION);
		SwingUtilities.invokeAndWait(() -> Modal.click(props.get(), Messages.MSG_COMPONENT_CANCEL_8));
		assertEquals(Messages.MSG_COMPONENT_YOUR_CHANGES_WILL_BE_LOST_ARE_YOU_SURE_YOU_WANT_TO_EXIT__2, question.get(10, TimeUnit.SECONDS));
		// Answering No keeps the frame open.
		assertFalse(props.get().isClosed());
		// The second Cancel is answered Yes, and only then does the frame close.
		Modal.answer(JOptionPane.YES_OPTION);
		SwingUtilities.invokeAndWait(() -> Modal.click(props.get(), Messages.MSG_COMPONENT_CANCEL_8));
		assertTrue(props.get().isClosed());
	}

	@Test
	public void generalPropertiesShowTheScheduleAndRejectAnUnknownType() throws Exception
	{
		MainFrame frame = Program.start();
		DataAccess da = frame.getDataAccess();
		AtomicReference<PanelEditor> editor = new AtomicReference<PanelEditor>();
		// The editor is built on the Swing thread and only serves as the context the action is
		// constructed with.
		SwingUtilities.invokeAndWait(() -> editor.set(new PanelEditor(new PanelParent(frame, new java.awt.BorderLayout()), null, "test")));
		ActionPropertiesDialog action = new ActionPropertiesDialog(editor.get());
		action.setDataObject(da.findObject(Schedule.class, 1));
		// The handler reads the name, project and creator texts while the dialog is open, then
		// closes it with OK. It returns the three texts joined with | so that one assertion checks
		// them all.
		var shown = Modal.when(PropertiesDialog.class, d -> {
			String texts = d.m_textfieldName.getText() + "|" + d.m_labelProjectName.getText() + "|" + d.m_labelCreatedBy.getText();
			Modal.click(d, Messages.MSG_COMPONENT_OK_4);
			return texts;
		});
		action.actionPerformed(new ActionEvent(this, 0, "properties"));
		String texts = shown.get(10, TimeUnit.SECONDS);
		// Schedule 1 is expected to be named Nightly run, belong to project Regression and have
		// user 2 as its creator.
		assertEquals("Nightly run|Regression|" + da.findObject(Muser.class, 2).getName(), texts);

		// A user is not an object type the action handles, so an error message is expected instead
		// of a dialog; answering OK dismisses it.
		action.setDataObject(da.findObject(Muser.class, 1));
		var error = Modal.answer(JOptionPane.OK_OPTION);
		action.actionPerformed(new ActionEvent(this, 0, "properties"));
		assertEquals(Messages.MSG_COMPONENT_UNKNOWN_OBJECT_TYPE, error.get(10, TimeUnit.SECONDS));
	}

}
