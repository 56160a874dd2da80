/*
 * Reapplies a device model's stored selection path to its JTree. When the node the tree then
 * reports as selected holds a LegacyDeviceModel, it asks that node for its context menu.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.trees.TreeObject;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ActionSelectDevice extends DeviceAction
{
    private MainFrame m_mainFrame = null;

    public ActionSelectDevice(MainFrame mainFrame)
    {
        super(mainFrame);
    }

    public ActionSelectDevice(MainFrame mainFrame, String name)
    {
        super(mainFrame, name);
    }

    public ActionSelectDevice(MainFrame mainFrame, Icon icon)
    {
        super(mainFrame, icon);
    }

    public ActionSelectDevice(MainFrame mainFrame, String name, Icon icon)
    {
        super(mainFrame, name, icon);
    }

    /**
     * Actually execute the action
     * @param e
     */
    public void execute(ActionEvent e)
    {
        // A device model must be set before execute runs, because it is used here without a null
        // check.
        TreePath selPath = m_legacyDeviceModel.getSelPath();

        JTree m_tree = m_legacyDeviceModel.getTree();
        m_tree.setSelectionPath(selPath);
        // The node is read back from the tree rather than taken from selPath, so it is whatever
        // the tree now reports as the last selected component.
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();

        // Nodes holding any other user object are left selected with nothing further done.
        if (selNode.getUserObject() instanceof LegacyDeviceModel)
        {
            TreeObject treeNode = (TreeObject)selNode.getUserObject();
            treeNode.getContextMenu();
        }
    }
}
