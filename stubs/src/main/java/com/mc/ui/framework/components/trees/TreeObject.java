// Stand-in for the host's tree node object (not served by any registry): an object shown as a node of a
// TreeBase, which it can add children to, remove, refresh, expand, rename and give a context menu.
package com.mc.ui.framework.components.trees;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeObject
{
    protected TreeBase m_activeTree;
    private final boolean m_allowsRename;
    private boolean m_expanded;

    public TreeObject(boolean allowsRename)
    {
        m_allowsRename = allowsRename;
    }

    boolean allowsRename()
    {
        return m_allowsRename;
    }

    boolean isExpandedInTree()
    {
        return m_expanded;
    }

    public TreeBase getTree()
    {
        return m_activeTree;
    }

    public DefaultMutableTreeNode getTreeNode()
    {
        return m_activeTree == null ? null : m_activeTree.findNode(this);
    }

    public TreeObject getParentInTree()
    {
        DefaultMutableTreeNode node = getTreeNode();
        TreeNode parent = node == null ? null : node.getParent();
        if (parent instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) parent).getUserObject() instanceof TreeObject)
            return (TreeObject) ((DefaultMutableTreeNode) parent).getUserObject();
        return null;
    }

    public DefaultMutableTreeNode addChildToTree(DefaultMutableTreeNode parent, TreeObject child, boolean select)
    {
        child.m_activeTree = m_activeTree;
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(child);
        m_activeTree.addNode(parent, node, select);
        return node;
    }

    public void removeFromTree()
    {
        DefaultMutableTreeNode node = getTreeNode();
        if (node != null && node.getParent() != null)
            m_activeTree.getDefaultModel().removeNodeFromParent(node);
    }

    public void updateTreeNode()
    {
        DefaultMutableTreeNode node = getTreeNode();
        if (node != null)
            m_activeTree.getDefaultModel().nodeChanged(node);
    }

    public void reloadTree()
    {
        if (m_activeTree != null)
            m_activeTree.reloadTree();
    }

    public void saveTreeState()
    {
        if (m_activeTree != null)
            m_activeTree.saveTreeState();
    }

    public void restoreTreeState()
    {
        if (m_activeTree != null)
            m_activeTree.restoreTreeState();
    }

    public void setExpanded(boolean expanded)
    {
        m_expanded = expanded;
        DefaultMutableTreeNode node = getTreeNode();
        if (node != null)
        {
            TreePath path = new TreePath(node.getPath());
            if (expanded)
                m_activeTree.expandPath(path);
            else
                m_activeTree.collapsePath(path);
        }
    }

    /** Starts editing this node's name in the tree, if renaming is allowed. */
    public void renameInTree()
    {
        DefaultMutableTreeNode node = getTreeNode();
        if (m_allowsRename && node != null)
            m_activeTree.startEditingAtPath(new TreePath(node.getPath()));
    }

    /** Called by the tree with the name the user typed. */
    public void renameEvent(String newName)
    {
    }

    public JPopupMenu getContextMenu()
    {
        return null;
    }

    /** Siblings are ordered by this (lower first), then by name. */
    public int getSortPriority()
    {
        return 0;
    }
}
