package com.mc.classic.ui.model.action;

import com.mc.classic.ui.model.objectwrapper.ObjectWrapper;
import com.mc.ui.framework.UIDefines;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Action to rename a user object (i.e., DataObject) inside
 * an object wrapper.  The "renameInTree" method of the object wrapper
 * is used to handle the actual renaming.  This action is agnostic
 * about the how the object wrapper actually does the renaming.
 */
public class ActionRename extends ActionBase
{
   protected ObjectWrapper m_objectWrapper = null;
   public ActionRename( Container parent, ObjectWrapper objectWrapper, String actionString )
   {
   	// The icon is always the rename image; callers only choose the label.
   	super( parent, actionString,new ImageIcon(UIDefines.IMG_RENAME));
   	m_objectWrapper = objectWrapper;
   }
   protected void execute( ActionEvent actionEvent )
   {
   	// Runs on the thread that ActionBase starts, not the event thread. How the rename is done is
   	// left entirely to the wrapper.
   	m_objectWrapper.renameInTree();
   }
}
