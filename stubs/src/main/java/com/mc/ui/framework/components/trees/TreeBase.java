// Stand-in for the host's object tree (not served by any registry): a JTree of DefaultMutableTreeNodes whose
// user objects are TreeObjects, with sorted insertion, node lookup, renaming and saved expansion state.
package com.mc.ui.framework.components.trees;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeBase extends JTree
{
    private static final long serialVersionUID = 1L;

    private final Set<Object> m_expandedObjects = new HashSet<Object>();

    public TreeBase(TreeObject root)
    {
        super(new DefaultTreeModel(new DefaultMutableTreeNode(root))
        {
            private static final long serialVersionUID = 1L;

            // DefaultTreeModel would replace the node's user object with the edited value. Here
            // the user object stays in place: a TreeObject gets the text, converted by
            // String.valueOf, through renameEvent. Any other user object is left as it was before
            // listeners are told the node changed.
            @Override
            public void valueForPathChanged(TreePath path, Object newValue)
            {
                Object obj = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                if (obj instanceof TreeObject)
                    ((TreeObject) obj).renameEvent(String.valueOf(newValue));
                nodeChanged((TreeNode) path.getLastPathComponent());
            }
        });
        root.m_activeTree = this;
        setEditable(true);
    }

    DefaultTreeModel getDefaultModel()
    {
        return (DefaultTreeModel) getModel();
    }

    /**
     * JTree's own version returns isEditable(). This one ignores that flag and allows editing only
     * for a TreeObject whose allowsRename is true.
     */
    @Override
    public boolean isPathEditable(TreePath path)
    {
        Object obj = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        return obj instanceof TreeObject && ((TreeObject) obj).allowsRename();
    }

    public DefaultMutableTreeNode findNode(Object obj)
    {
        return findNode((DefaultMutableTreeNode) getModel().getRoot(), obj);
    }

    public DefaultMutableTreeNode findNode(DefaultMutableTreeNode start, Object obj)
    {
        for (Enumeration<TreeNode> e = start.breadthFirstEnumeration(); e.hasMoreElements();)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getUserObject() == obj)
                return node;
        }
        return null;
    }

    /** Inserts node under parent in sort order (priority, then name); selects it if asked. */
    public void addNode(DefaultMutableTreeNode parent, DefaultMutableTreeNode node, boolean select)
    {
        if (node.getParent() != null)
            getDefaultModel().removeNodeFromParent(node);
        int index = 0;
        while (index < parent.getChildCount() && compare((DefaultMutableTreeNode) parent.getChildAt(index), node) <= 0)
            index++;
        getDefaultModel().insertNodeInto(node, parent, index);
        if (select)
            setSelectionPath(new TreePath(node.getPath()));
    }

    private static int compare(DefaultMutableTreeNode a, DefaultMutableTreeNode b)
    {
        int pa = a.getUserObject() instanceof TreeObject ? ((TreeObject) a.getUserObject()).getSortPriority() : 0;
        int pb = b.getUserObject() instanceof TreeObject ? ((TreeObject) b.getUserObject()).getSortPriority() : 0;
        return pa != pb ? Integer.compare(pa, pb) : String.valueOf(a.getUserObject()).compareToIgnoreCase(String.valueOf(b.getUserObject()));
    }

    public void reloadTree()
    {
        getDefaultModel().reload();
    }

    public void saveTreeState()
    {
        m_expandedObjects.clear();
        Enumeration<TreePath> paths = getExpandedDescendants(new TreePath(getModel().getRoot()));
        while (paths != null && paths.hasMoreElements())
            m_expandedObjects.add(((DefaultMutableTreeNode) paths.nextElement().getLastPathComponent()).getUserObject());
    }

    /** Expands the nodes saved as expanded and those whose object was set expanded. */
    public void restoreTreeState()
    {
        for (Enumeration<TreeNode> e = ((DefaultMutableTreeNode) getModel().getRoot()).breadthFirstEnumeration(); e.hasMoreElements();)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            Object obj = node.getUserObject();
            if (m_expandedObjects.contains(obj) || (obj instanceof TreeObject && ((TreeObject) obj).isExpandedInTree()))
                expandPath(new TreePath(node.getPath()));
        }
    }
}
