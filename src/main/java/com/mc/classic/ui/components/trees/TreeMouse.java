package com.mc.classic.ui.components.trees;

import com.mc.classic.ui.model.objectwrapper.ObjectWrapper;
import com.mc.common.Log;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.trees.TreeObject;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
* Mouse handler for a tree that selects the node under the mouse and shows its
* context menu on a right click.
*/
public class TreeMouse extends MouseAdapter {
	// the tree this handler is attached to
	private JTree m_tree;
	protected MainFrame m_mainFrame;

	public TreeMouse(JTree tree, MainFrame mainFrame) {
		m_tree = tree;
		m_mainFrame = mainFrame;
	}

	/**
	 * BUTTON3 is checked as well as isPopupTrigger because on some platforms the trigger flag is
	 * set only on release, not on press.
	 */
	public void mousePressed(MouseEvent e) {
		// check to see if a right click or popup trigger occurred
		if ((e.getButton() == MouseEvent.BUTTON3) || (e.isPopupTrigger())) {
			// only react to a single click
			if (e.getClickCount() == 1) {

				// This is null when the click is not on a row. The node in the path is cast to
				// DefaultMutableTreeNode, so every node in this tree must be one.
				TreePath selPath = m_tree.getPathForLocation(e.getX(), e.getY());

				// tree path will most likely never be null but best to check
				if (selPath != null) {
					// focus on a single tree item and is easier to perform
					// actions on
					m_tree.setSelectionPath(selPath);

					// get the node the pressed mouse is above, do this by getting the last ppath component (object) and cast to a node
					DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();

					// get the user object whose instance should be of a
					// TreeObject class
					if (selNode.getUserObject() instanceof TreeObject) {
						TreeObject treeNode = (TreeObject)selNode.getUserObject();
						// An ObjectWrapper is made primary selected in its manager before its menu
						// is built, so the menu works on this node.
						if(treeNode instanceof ObjectWrapper) {
							((ObjectWrapper)treeNode).getManager().setPrimarySelected((ObjectWrapper)treeNode);
						}
						
						// Any failure while building or showing the menu is logged and no menu
						// appears. The exception does not reach the event thread.
						try {
							// create popup menu
							JPopupMenu contextMenu = treeNode.getContextMenu();

							// display the popup menu at the mouse point
							if(contextMenu != null) {
								contextMenu.show(m_tree, e.getX(), e.getY());
								contextMenu.requestFocus();
							}
						}
						catch(Exception ex) {
							Log.error("Unable to build a context menu", ex);
						}
					}
				}
			}
		}
	}

}
