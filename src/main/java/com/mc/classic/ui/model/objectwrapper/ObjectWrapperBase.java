/*
 * Concrete ObjectWrapper whose abstract methods all do nothing. It reports no parent collection
 * and rejects every selection and paste compatibility check. It returns null from both clone
 * methods and 0 from pasteIntoTarget.
 */
package com.mc.classic.ui.model.objectwrapper;

import com.mc.obmodel.DataCollection;
import com.mc.obmodel.DataObject;

import java.util.Vector;

public class ObjectWrapperBase extends ObjectWrapper
{
	protected ObjectWrapperBase(ObjectWrapperManager objectWrapperManager, DataObject dataObject, boolean allowsRename)
	{
		super(objectWrapperManager, dataObject, allowsRename);
	}

	protected ObjectWrapperBase(ObjectWrapper srcObject)
	{
		super(srcObject);
	}

	protected ObjectWrapperBase(ObjectWrapperManager objectWrapperManager, boolean allowsRename)
	{
		super(objectWrapperManager, allowsRename);
	}

	public DataCollection getParentCollection() {
		return(null);
	}
	public boolean checkSelectionCompatibility(ObjectWrapper checkObject) {
		return(false);
	}
	public boolean checkPasteCompatibility(ObjectWrapper checkObject) {
		return(false);
	}
	public int pasteIntoTarget(ObjectWrapper pasteTarget, boolean asDependency) {
		return 0;
	}
	public ObjectWrapper cloneWrapperForCopy() {
		return(null);
	}
	public ObjectWrapper cloneWrapperForPaste(Vector pasteObjects, ObjectWrapper pasteTarget) {
		return(null);
	}
	public void cloneObjectsRecurse(Vector cloneObjects) {
	}
	/**
	 * A fresh empty Vector on each call makes every child walk in ObjectWrapper, such as
	 * addTreeRecurse, unLockAll or getChildren, treat this wrapper as a leaf.
	 */
	public Vector getChildrenVec() {
		return(new Vector());
	}

	@Override
	protected boolean subclassTestPasted(DataObject oldObject, DataObject newObject) {
		return(false);
	}

	@Override
	public void pastePostProcess(ObjectWrapper pasteTarget) {
	}

}
