/*
 * Wraps one DataObject as a node in a UI tree and connects it to an ObjectWrapperManager, which
 * maps data objects back to their wrappers and hosts the shared selection. Subclasses supply their
 * children through getChildrenVec, and most tree-walking methods here iterate that vector. These
 * methods include tree building, dependent-ID updates, cloning for copy and paste, and recursive
 * unlocking. Assigning a data object registers it with the manager, so the manager passed to the
 * constructor must be set before setDataObject runs. The copy-constructor path instead builds a
 * detached clone for clipboard use.
 */
package com.mc.classic.ui.model.objectwrapper;

import com.mc.classic.ui.components.property.IPropertyPage;
import com.mc.common.Objectvector;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.DataCollection;
import com.mc.obmodel.DataObject;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.trees.TreeObject;

import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class ObjectWrapper extends TreeObject
{
	// Data
	protected DataObject	m_dataObject = null;
	/**
	 * Set to an empty Vector by the copy constructor; while it holds elements, deleteDataObject
	 * clears it instead of deleting m_dataObject.
	 */
	protected Vector		m_clonedObjects = null;

	protected boolean		m_isSelected = false;
	protected boolean		m_isCut = false;
	protected boolean		m_isExpanded = true;
	/**
	 * Children with this flag set are skipped by addTreeRecurse and unLockAll, so they never get
	 * tree nodes or unlock calls.
	 */
	protected boolean		m_isTempObject = false;
	private boolean			m_isPasted = false;
	protected ObjectWrapperManager	m_objectWrapperManager;

	public ObjectWrapper(ObjectWrapperManager objectWrapperManager, boolean allowsRename)
	{
		super(allowsRename);
		m_objectWrapperManager = objectWrapperManager;
	}

	public ObjectWrapper(ObjectWrapperManager objectWrapperManager, DataObject dataObject, boolean allowsRename)
	{
		super(allowsRename);
		m_objectWrapperManager = objectWrapperManager;
		setDataObject(dataObject);
	}

	/**
	 * Clones the source's primary object rather than its data object itself, and assigns it
	 * directly instead of calling setDataObject. The clone is therefore neither stored in the
	 * manager's map nor given the manager as a listener here.
	 */
	protected ObjectWrapper(ObjectWrapper srcObject)
	{
		super(true);
		m_objectWrapperManager = srcObject.getManager();
        m_dataObject = srcObject.getDataObject().getPrimaryObject().cloneDataObject();
		m_clonedObjects = new Vector();
		m_activeTree = srcObject.m_activeTree;
	}

	/**
	 * With a non-empty clone list, only the list is emptied and the data object stays intact.
	 * Otherwise the data object is deleted, which needs m_dataObject to be non-null.
	 */
	public void deleteDataObject()
	{
		if (m_clonedObjects != null && m_clonedObjects.size() > 0)
			m_clonedObjects.removeAllElements();
		else
		{
			m_dataObject.delete();
		}
	}

	public ObjectWrapperManager getManager()
	{
		return(m_objectWrapperManager);
	}

	public DataAccess getDataAccess()
	{
		return(m_objectWrapperManager.getDataAccess());
	}

	public MainFrame getMainFrame()
	{
		return(m_objectWrapperManager.getMainFrame());
	}

	/**
	 * A null argument just clears the field. A non-null object gets the manager as listener and is
	 * stored under that object in the manager's map. A previously held object is not removed from
	 * that map.
	 */
	public void setDataObject(DataObject dataObject)
	{
		m_dataObject = dataObject;
		if (dataObject != null)
		{
			dataObject.addListener(m_objectWrapperManager);
			m_objectWrapperManager.storeWrapper(this, dataObject);
		}
	}

	public DataObject getDataObject()
	{
		return(m_dataObject);
	}

	/**
	 * Returns 0 when no data object is held.
	 */
	public int getID()
	{
		if (m_dataObject != null)
			return(m_dataObject.getObjectID());
		return(0);
	}

	abstract public DataCollection getParentCollection();
	abstract public boolean checkSelectionCompatibility(ObjectWrapper checkObject);
	abstract public boolean checkPasteCompatibility(ObjectWrapper checkObject);
	abstract public int pasteIntoTarget(ObjectWrapper pasteTarget, boolean asDependency);
	public DataCollection getPasteCollection() {
		return null;
	}
	abstract public ObjectWrapper cloneWrapperForCopy();
	abstract public ObjectWrapper cloneWrapperForPaste(Vector pasteObjects, ObjectWrapper pasteTarget);
	abstract public void cloneObjectsRecurse(Vector cloneObjects);
	abstract public Vector getChildrenVec();

	public IPropertyPage[] getPropertyPages() {
		return(null);
	}

	public void addDependencies(Objectvector dependVector) {
	}

	/**
	 * By default only forwards the call to every child, so the whole subtree is visited.
	 * Subclasses that hold a reference to objectType override this to swap oldID for newID.
	 */
	public void updateDependentID(Class<? extends DataObject> objectType, int oldID, int newID)
	{
		Vector vecChildren = getChildrenVec();
		for (int iChild = 0; iChild < vecChildren.size(); iChild++)
		{
			ObjectWrapper childObject = (ObjectWrapper)vecChildren.elementAt(iChild);
			childObject.updateDependentID(objectType, oldID, newID);
		}
	}

	public void selectObject()
	{
		// Clears the existing selection first, which makes this wrapper the only selected one.
		// addToSelection below keeps the current selection.
		m_objectWrapperManager.deselectAll();
		m_objectWrapperManager.addToSelection(this);
	}

	public void addToSelection()
	{
		m_objectWrapperManager.addToSelection(this);
	}

	public void cloneVector(Vector dataObjects, Vector copiedObjects)
	{
		// A null vector is treated as empty. cloneArray has no such check, so it needs a non-null
		// array.
		if (dataObjects == null)
			return;
		for (int iObject = 0; iObject < dataObjects.size(); iObject++)
		{
			DataObject dataObject = (DataObject)dataObjects.elementAt(iObject);
			cloneObject(dataObject, copiedObjects);
		}
	}

	public void cloneArray(DataObject[] dataObjects, Vector cloneObjects)
	{
		for (int iObject = 0; iObject < dataObjects.length; iObject++)
		{
			DataObject dataObject = dataObjects[iObject];
			cloneObject(dataObject, cloneObjects);
		}
	}

	/**
	 * Null entries produce no clone and return null. Each real clone is appended to cloneObjects,
	 * so the vector accumulates every clone across repeated calls.
	 */
	public DataObject cloneObject(DataObject dataObject, Vector cloneObjects)
	{
		DataObject clone = null;
		if (dataObject != null)
		{
			clone = dataObject.cloneDataObject();
			cloneObjects.addElement(clone);
		}
		return(clone);
	}

	public void cloneChildren(Vector cloneObjects)
	{
		Vector vecChildren = getChildrenVec();
		for (int iChild = 0; iChild < vecChildren.size(); iChild++)
		{
			ObjectWrapper childObject = (ObjectWrapper)vecChildren.elementAt(iChild);
			childObject.cloneObjectsRecurse(cloneObjects);
		}
	}

	/**
	 * Matches on both object ID and exact primary class, and returns the vector element itself
	 * rather than its primary. For example, with searchPrimary of ID 7 and class A, an element
	 * whose primary has ID 7 but class B is passed over. Returns null when nothing matches.
	 */
	protected DataObject findPrimaryObject(DataObject searchPrimary, Vector searchVector)
	{
		DataObject foundObject = null;
		for (int iSearch = 0; iSearch < searchVector.size(); iSearch++)
		{
			DataObject checkObject = (DataObject)searchVector.elementAt(iSearch);
			DataObject checkPrimary = checkObject.getPrimaryObject();
			if (searchPrimary.getObjectID() == checkPrimary.getObjectID() &&
				searchPrimary.getClass().equals(checkPrimary.getClass()))
			{
				foundObject = checkObject;
				break;
			}
		}
		return(foundObject);
	}

	/**
	 * A wrapper with no data object counts as not deleted.
	 */
	public boolean getIsDeleted() {
		if (m_dataObject != null)
			return(m_dataObject.getIsDeleted());
		return(false);
	}

	public boolean getIsSelected() {
		return(m_isSelected);
	}

	public void setIsSelected(boolean isSelected) {
		m_isSelected = isSelected;
	}

	public boolean getIsCut() {
		return(m_isCut);
	}

	public void setIsCut(boolean isCut) {
		m_isCut = isCut;
	}

	public boolean getIsExpanded() {
		return(m_isExpanded);
	}

	public boolean getCanExpand() {
		return(false);
	}

	public void addTreeRecurse() {
		addTreeRecurse(false);
	}

	/**
	 * Starts from this wrapper's node in the active tree. Nothing happens if the wrapper is
	 * deleted or not in a tree.
	 */
	public void addTreeRecurse(boolean addExistingNodes)
	{
		// Check disabled/deleted nodes
		if (!getIsDeleted() && m_activeTree != null) {
			addTreeRecurse(m_activeTree.findNode(this), addExistingNodes);
		}
	}

	/**
	 * Walks the subtree depth first. A non-temporary child without a tree node gets a new node
	 * under thisNode, and its own children are then added beneath it. A child that already has a
	 * node is re-attached under thisNode only when addExistingNodes is true. Either way the walk
	 * continues into that child's descendants.
	 */
	public void addTreeRecurse(DefaultMutableTreeNode thisNode, boolean addExistingNodes)
	{
		// Check disabled/deleted nodes
		if (getIsDeleted() || m_activeTree == null || thisNode == null) {
			return;
		}

		Vector vecChildren = getChildrenVec();
		for (Object object : vecChildren) {
			ObjectWrapper child = (ObjectWrapper)object;
			DefaultMutableTreeNode newNode = null;
			
			if (child != null && !child.m_isTempObject) {
				// OK - Not a temporary node
				if (child.getTreeNode() == null) {
					newNode = addChildToTree(thisNode, child, false);
					child.addTreeRecurse(newNode, addExistingNodes);
				} else {
					// Check for existing node
					if (addExistingNodes) {
						m_activeTree.addNode(thisNode, child.getTreeNode(), false);
					}
					child.addTreeRecurse(child.getTreeNode(), addExistingNodes);
				}
			}
		}
	}

	/*==============================================
		unLockAll()
	==============================================*/
    public boolean unLockAll(boolean validate)
	{
		// In non-validate mode retVal is only ever assigned from recursive calls in the same mode,
		// so that mode always returns false.
		boolean retVal = false;
		
		if (getIsDeleted() || m_activeTree == null)
			return(retVal);

		// Check for a valid node
		DefaultMutableTreeNode thisNode = m_activeTree.findNode(this);
		if (thisNode != null)
		{
			// Unlock all children
			Vector vecChildren = getChildrenVec();
			for (int iObj = 0; iObj < vecChildren.size(); iObj++)
			{
				ObjectWrapper child = (ObjectWrapper)vecChildren.elementAt(iObj);

				if (child != null && !child.m_isTempObject)
				{
					// Only children that actually sit under this node in the tree are checked or
					// unlocked. With validate true, the first checked-out child ends the whole
					// search with true.
					if (m_activeTree.findNode(thisNode, child) != null)
					{
						if (validate)
						{
							retVal = child.isCheckedOutUser();
							if (retVal)
								return true;	// A checkout was found
						}
						else
							child.unlock();
					}
				}
				// The recursion runs for every non-temporary child, even one not found under this
				// node. Such a child returns false from its own findNode check.
				if (child != null && !child.m_isTempObject)
				{
					retVal = child.unLockAll(validate);
					if (validate && retVal)
						return true;			// A checkout was found
				}
			}
		}

		return retVal;	// False
	}

	protected void unlock() {
	}

	public boolean isCheckedOutUser()
	{
        return false;
	}

	/**
	 * Copies the child vector into a new array of the same size; each element must be an
	 * ObjectWrapper or the cast fails.
	 */
	public ObjectWrapper[] getChildren()
	{
		Vector vec = getChildrenVec();
		ObjectWrapper[] objs = new ObjectWrapper[vec.size()];
		for (int iObj = 0; iObj < objs.length; iObj++)
			objs[iObj] = (ObjectWrapper)vec.elementAt(iObj);
		return(objs);
	}

	public void renameEvent(String newName)
	{
	}

	@Override
	public int getSortPriority() {
		return super.getSortPriority();
	}

	public Icon getIcon16(boolean selected, boolean expanded) {
		return(null);
	}

	@Override
	public String toString() {
		// Falls back to the literal "unknown" when no data object is held.
		DataObject dataObject = getDataObject();
		if (dataObject != null)
			return(dataObject.toString());
		return("unknown");
	}
	
	public void setIsTempObject(boolean isTempObject) {
		this.m_isTempObject = isTempObject;
	}
	
	/**
	 * Lets the subclass handle a pasted object if it is this wrapper's data object
	 * @param oldObject The object before pasting
	 * @param newObject The object containing the pasted object ID
	 * @return The subclass result if newObject is this wrapper's data object, otherwise false
	 */
	public boolean testPasted(DataObject oldObject, DataObject newObject)
	{
		// Uses reference identity, so an equal but distinct object does not reach the subclass.
		if (newObject == m_dataObject)
			return(subclassTestPasted(oldObject, newObject));
		return(false);
	}
	
	abstract protected boolean subclassTestPasted(DataObject oldObject, DataObject newObject);
	abstract public void pastePostProcess(ObjectWrapper pasteTarget);

	public boolean canCopyObject() {
		return(true);	// Default behavior
	}

	public Rectangle createPasingRectable(Objectvector pastingObjectsts){
		return null;
	}
}
