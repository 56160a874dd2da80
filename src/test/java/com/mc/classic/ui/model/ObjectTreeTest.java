/*
 * Tests build a small wrapper tree on the started program's data access, with a root, two folders
 * and one leaf that wraps a cloned Schedule. They drive copy, cut, paste, selection, rename,
 * delete and right-click through ObjectWrapperManager. Node is a minimal ObjectWrapper: folders
 * have no data object and accept pastes, and leaves carry the schedule. tree() builds everything
 * on the event thread, and tests check results both in the wrappers and in the records held by the
 * data network's server.
 */
package com.mc.classic.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.Program;
import com.mc.classic.ui.components.Modal;
import com.mc.classic.ui.components.trees.TreeMouse;
import com.mc.classic.ui.model.action.ActionRename;
import com.mc.classic.ui.model.objectwrapper.ObjectWrapper;
import com.mc.classic.ui.model.objectwrapper.ObjectWrapperManager;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.Objectvector;
import com.mc.common.resource.Messages;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.DataCollection;
import com.mc.obmodel.DataObject;
import com.mc.obmodel.Schedule;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.trees.TreeBase;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class ObjectTreeTest
{
	/** A folder (no data object) takes pastes; a leaf wraps a schedule and renames it. */
	static class Node extends ObjectWrapper
	{
		/**
		 * Keeps deleted children too; getChildrenVec filters them out when the tree asks for
		 * children.
		 */
		final Vector<Node> m_children = new Vector<Node>();
		final boolean m_folder;
		final JPopupMenu m_menu = new JPopupMenu();

		Node(ObjectWrapperManager manager, DataObject object, boolean folder)
		{
			super(manager, object, !folder);
			m_folder = folder;
		}

		Node add(Node child)
		{
			m_children.add(child);
			return this;
		}

		public DataCollection getParentCollection() { return null; }

		public boolean checkSelectionCompatibility(ObjectWrapper o) { return true; }

		/**
		 * Only folders accept a paste, so a leaf target refuses whatever was copied.
		 */
		public boolean checkPasteCompatibility(ObjectWrapper copied) { return m_folder; }

		public int pasteIntoTarget(ObjectWrapper target, boolean asDependency)
		{
			((Node) target).m_children.add(this);
			target.addChildToTree(target.getTreeNode(), this, false);
			return -1;
		}

		public ObjectWrapper cloneWrapperForCopy() { return new Node(getManager(), getDataObject(), false); }

		public ObjectWrapper cloneWrapperForPaste(Vector pasteObjects, ObjectWrapper target)
		{
			// The data object is cloned and added to pasteObjects, and the new leaf wraps the
			// clone. That is why the pasted copy later has its own ID and stored record.
			DataObject copy = getDataObject().cloneDataObject();
			pasteObjects.add(copy);
			return new Node(getManager(), copy, false);
		}

		public void cloneObjectsRecurse(Vector cloneObjects) { }

		public Vector getChildrenVec()
		{
			Vector<Node> live = new Vector<Node>();
			for (Node child : m_children)
				if (!child.getIsDeleted())
					live.add(child);
			return live;
		}

		@Override public void renameEvent(String newName)
		{
			// The new name goes into the data object and is committed at once, which is what the
			// rename test reads back from the server record.
			getDataObject().fromString(newName);
			getDataAccess().commit();
		}

		@Override public JPopupMenu getContextMenu() { return m_menu; }

		protected boolean subclassTestPasted(DataObject oldObject, DataObject newObject) { return false; }

		public void pastePostProcess(ObjectWrapper pasteTarget) { }
	}

	private static class Fixture
	{
		ObjectWrapperManager manager;
		Node root, folderA, folderB, leaf;
		TreeBase tree;
		DataAccess da;
	}

	private static Fixture tree() throws Exception
	{
		MainFrame frame = Program.start();
		Fixture f = new Fixture();
		f.da = frame.getDataAccess();
		SwingUtilities.invokeAndWait(() -> {
			// Schedule 1 is cloned, renamed and committed, so the tests change and delete a fresh
			// record instead of the sample schedule.
			DataObject schedule = f.da.findObject(Schedule.class, 1).cloneDataObject();
			schedule.fromString("Leaf schedule");
			f.da.commit();
			f.manager = new ObjectWrapperManager(f.da, frame);
			f.root = new Node(f.manager, null, true);
			f.folderA = new Node(f.manager, null, true);
			f.folderB = new Node(f.manager, null, true);
			f.leaf = new Node(f.manager, schedule, false);
			// Resulting shape: root holds folderA, which holds leaf, and root also holds folderB.
			f.root.add(f.folderA.add(f.leaf)).add(f.folderB);
			f.tree = new TreeBase(f.root);
			// The root wrapper is set before initializeTree builds the tree from it.
			f.manager.setRootWrapper(f.root);
			f.manager.initializeTree();
		});
		return f;
	}

	@Test
	public void copyAndPasteMakesAStoredCopyUnderTheTarget() throws Exception
	{
		Fixture f = tree();
		AtomicReference<Objectvector> heard = new AtomicReference<Objectvector>();
		f.manager.addSelectionListener(selection -> heard.set(selection));
		assertSame(f.folderA, f.leaf.getParentInTree());
		SwingUtilities.invokeAndWait(() -> {
			f.leaf.selectObject();
			f.manager.copySelectedObjects();
			f.folderB.selectObject();
			f.manager.pasteObjects();
		});
		// After the paste, the selection listener last heard folderB alone, the paste target.
		assertEquals(List.of(f.folderB), heard.get());
		assertTrue(f.leaf.getIsSelected() == false && f.folderB.getIsSelected());
		Node copy = f.folderB.m_children.get(0);
		assertSame(f.folderB, copy.getParentInTree());
		assertNotSame(f.leaf.getDataObject(), copy.getDataObject());
		java.util.Map<String, Object> stored = f.da.getDataNetwork().getServer().getRecord("Schedule", copy.getID());
		assertEquals("Leaf schedule", stored.get("Name"));
		// the copy's record carries its own ID, not the source's
		assertEquals(String.valueOf(copy.getID()), String.valueOf(stored.get("ID")));
	}

	@Test
	public void cutAndPasteMovesTheObjectAndRefusesToPasteUnderItself() throws Exception
	{
		Fixture f = tree();
		int oldId = f.leaf.getID();
		// The refusal is expected when folderA is cut and pasted while it is still the selection,
		// that is, under itself. The dialog is answered OK and the future yields its message.
		CompletableFuture<String> refused = Modal.answer(JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(() -> {
			f.folderA.selectObject();
			f.manager.cutSelectedObjects();
			f.manager.pasteObjects();
		});
		assertEquals(Messages.MSG_COMPONENT_A_CUT_OBJECT_CANNOT_BE_PASTED_UNDER_ITSELF__PLEASE_SELECT_A_DIFFERENT_LOCATION_TO_PASTE, refused.get(10, TimeUnit.SECONDS));

		SwingUtilities.invokeAndWait(() -> {
			f.leaf.selectObject();
			f.manager.cutSelectedObjects();
			f.folderB.selectObject();
			f.manager.pasteObjects();
			// The commit after the move removes the leaf's tree node and its old server record,
			// and the new child under folderB shows the same name.
			f.da.commit();
		});
		assertNull(f.leaf.getTreeNode());
		assertNull(f.da.getDataNetwork().getServer().getRecord("Schedule", oldId));
		assertEquals("Leaf schedule", f.folderB.m_children.get(0).toString());
	}

	@Test
	public void theSelectedPrimaryOfAMultiSelectionBecomesPrimary() throws Exception
	{
		Fixture f = tree();
		SwingUtilities.invokeAndWait(() -> {
			f.folderA.selectObject();
			// The current folderA selection is replaced: leaf is passed as primary, with folderB
			// and leaf as the full set, in that order.
			f.manager.selectionEvent(f.leaf, new Vector<Object>(List.of(f.folderB, f.leaf)));
		});
		assertSame(f.leaf, f.manager.getPrimarySelected());
		assertEquals(List.of(f.folderB, f.leaf), f.manager.getSelectedObjects());
	}

	@Test
	public void renameEditsTheNodeAndRenamesItsObject() throws Exception
	{
		Fixture f = tree();
		// folderA is expanded first so that the leaf's row is visible to edit.
		SwingUtilities.invokeAndWait(() -> f.tree.expandPath(new TreePath(f.folderA.getTreeNode().getPath())));
		// Called from the test thread; editing starts later, so the test polls for it.
		new ActionRename(f.tree, f.leaf, "Rename").actionPerformed(new ActionEvent(f.tree, 0, "rename"));
		assertTrue(Program.waitFor(() -> f.tree.isEditing()));
		SwingUtilities.invokeAndWait(() -> {
			// The tree's editor field is found and filled. stopEditing then commits the edit,
			// which reaches Node.renameEvent and the server record.
			Modal.find(f.tree, JTextField.class).setText("Renamed");
			f.tree.stopEditing();
		});
		assertEquals("Renamed", f.da.getDataNetwork().getServer().getRecord("Schedule", f.leaf.getID()).get("Name"));
	}

	@Test
	public void dataEventsKeepTheTreeInStep() throws Exception
	{
		Fixture f = tree();
		SwingUtilities.invokeAndWait(() -> {
			// Deleting and committing the data object must make the manager drop both the leaf's
			// tree node and its wrapper.
			f.leaf.getDataObject().delete();
			f.da.commit();
		});
		assertNull(f.leaf.getTreeNode());
		assertNull(f.manager.findWrapper(f.leaf.getDataObject()));
	}

	@Test
	public void rightClickSelectsTheNodeAndShowsItsMenu() throws Exception
	{
		Fixture f = tree();
		AtomicReference<javax.swing.JFrame> window = new AtomicReference<javax.swing.JFrame>();
		// The tree is shown in a packed, visible frame so getPathBounds yields a real row
		// rectangle. The press lands 2 pixels inside folderB's row with button 3 and popup trigger
		// set.
		SwingUtilities.invokeAndWait(() -> {
			window.set(new javax.swing.JFrame());
			window.get().add(f.tree);
			window.get().pack();
			window.get().setVisible(true);
			java.awt.Rectangle row = f.tree.getPathBounds(new TreePath(f.folderB.getTreeNode().getPath()));
			new TreeMouse(f.tree, ObjectMother.getInstance().getMainFrame()).mousePressed(new MouseEvent(f.tree, MouseEvent.MOUSE_PRESSED,
					0, 0, row.x + 2, row.y + 2, 1, true, MouseEvent.BUTTON3));
		});
		assertSame(f.folderB, f.manager.getPrimarySelected());
		// The shown menu is folderB's own m_menu, the one its getContextMenu returns.
		assertTrue(f.folderB.m_menu.isVisible());
		SwingUtilities.invokeAndWait(() -> {
			// The menu is hidden and the window disposed on the event thread, so no window is left
			// behind for later tests.
			f.folderB.m_menu.setVisible(false);
			window.get().dispose();
		});
	}
}
