/*
 * Central coordinator for one tree of ObjectWrappers. It keeps the map from each DataObject to its
 * wrapper and listens to the data layer so that deletions, data changes and transaction completion
 * update the tree. Selection, clipboard, cut marks and paste geometry all live in the singleton
 * copy-paste manager reached through ObjectMother, and most methods here just delegate to it.
 * After cut and paste it reloads the tree, and it notifies selection listeners after selection
 * changes. A redraw flag records needed tree updates and is consumed at transaction end.
 */
package com.mc.classic.ui.model.objectwrapper;

import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.Calltable;
import com.mc.common.Log;
import com.mc.common.Objectvector;
import com.mc.common.event.callback.IObjectManager;
import com.mc.common.resource.Messages;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.DataObject;
import com.mc.obmodel.DataQueue;
import com.mc.obmodel.callback.IDataAdded;
import com.mc.obmodel.callback.IDataInterest;
import com.mc.obmodel.callback.IDataTransaction;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.trees.TreeBase;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Vector;

public class ObjectWrapperManager implements IObjectManager, IDataAdded, IDataTransaction, IDataInterest
{
    protected ObjectWrapper				m_rootWrapper = null;
    protected DataAccess				    m_dataAccess = null;
    
    protected MainFrame					m_mainFrame = null;
    /**
     * Filled by storeWrapper and cleared per entry in eventObjectDeleted. Lookups rely on
     * DataObject's equals and hashCode, so a later wrapper stored for an equal object replaces the
     * earlier one.
     */
    protected HashMap<DataObject, ObjectWrapper>		m_objectWrappers = new HashMap<DataObject, ObjectWrapper>();
    
    /**
     * Read and reset only in xactCompleteEvent, where it triggers a save, rebuild and restore of
     * the tree state.
     */
    protected boolean					m_reloadTreeAtXact = false;
    /**
     * Set by deselect, cut, paste and data-change handling. getRedrawNeeded reads it and resets it
     * in one call.
     */
    protected boolean					m_redrawNeeded = false;
    
    protected Calltable<ObjectWrapperSelectionListener> m_selectionListeners = new Calltable<ObjectWrapperSelectionListener>();

    public ObjectWrapperManager(DataAccess dataAccess, MainFrame mainFrame)
    {
            m_dataAccess = dataAccess;
            // Registers before m_mainFrame is assigned, so an event arriving during construction
            // would see a null main frame.
            m_dataAccess.addListener(this);//Add this DataAdded Object to the Data Access listener Calltable
            m_mainFrame = mainFrame;
    }

    public DataAccess getDataAccess()
    {
        return m_dataAccess;
    }

    public MainFrame getMainFrame()
    {
        return m_mainFrame;
    }

    public void setRootWrapper(ObjectWrapper rootWrapper)
    {
        m_rootWrapper = rootWrapper;
    }

    public ObjectWrapper getRootWrapper()
    {
        return m_rootWrapper;
    }

    /**
     * Besides mapping the object to its wrapper, this also makes the manager a listener on the
     * object, so its delete and data-change events reach this class.
     */
    public void storeWrapper(ObjectWrapper wrapper, DataObject object)
    {            
        m_objectWrappers.put(object, wrapper);
        object.addListener(this);
    }

    public ObjectWrapper findWrapper(DataObject object) {
        return m_objectWrappers.get(object);
    }

    public boolean isWrapped(DataObject object) {
        return m_objectWrappers.containsKey(object);
    }

    /**
     * Returns the flag and clears it, so a second call straight after returns false.
     */
    public boolean getRedrawNeeded() {
        boolean retValue = m_redrawNeeded;
        m_redrawNeeded = false;
        return(retValue);
    }

    /**
     * Builds any missing nodes, expands the root, reloads the tree and restores the saved tree
     * state, all inside one data transaction. Any exception, including one from commit, rolls back
     * and is logged without being rethrown. With no root wrapper only the empty transaction runs.
     */
    public void initializeTree() {
        try {
            m_dataAccess.beginTransaction("");
            if (m_rootWrapper != null)
            {
                m_rootWrapper.addTreeRecurse();
                TreeBase tree = m_rootWrapper.getTree();
                m_rootWrapper.setExpanded(true);

                tree.reloadTree();
                tree.restoreTreeState();
            }
            m_dataAccess.commit();
        } catch (Exception ex) {
            m_dataAccess.rollback();
            Log.error("ObjectWrapperManager, Error: " + ex);
            ex.printStackTrace();
        }
    }

    public ObjectWrapper getPrimarySelected() {
        return ObjectMother.getInstance().getCopyPasteManager().getPrimarySelected();
    }

    public void setPrimarySelected(ObjectWrapper primarySelected) {
        ObjectMother.getInstance().getCopyPasteManager().setPrimarySelected(primarySelected);
    }

    public ObjectWrapper getPrimaryCopied()
    {
        return ObjectMother.getInstance().getCopyPasteManager().getPrimaryCopied();
    }

    public Objectvector getSelectedObjects() {
        return ObjectMother.getInstance().getCopyPasteManager().getSelectedObjects();
    }

    public ObjectWrapper getPasteTarget() {
        return ObjectMother.getInstance().getCopyPasteManager().getPasteTarget();
    }

    /**
     * The copy-paste manager is updated first, so listeners receive the new selection list.
     */
    public void selectionEvent(Object primarySelection, Vector newObjects) {
        ObjectMother.getInstance().getCopyPasteManager().selectionEvent(primarySelection, newObjects);
        fireSelectionEvent(getSelectedObjects());
    }

    public void addToSelection(ObjectWrapper selectedObject) {
        ObjectMother.getInstance().getCopyPasteManager().addToSelection(selectedObject);
        fireSelectionEvent(getSelectedObjects());
    }

    /**
     * Unlike the two selection methods above, this fires no selection event. It only records
     * whether a redraw is needed.
     */
    public void deselectAll()
    {
        m_redrawNeeded = ObjectMother.getInstance().getCopyPasteManager().deselectAll();
    }

    public boolean areCutObjects()
    {
        return ObjectMother.getInstance().getCopyPasteManager().areCutObjects();
    }

    /**
     * Clears the existing cut marks before copying in cut mode, then reloads the tree. A root
     * wrapper must have been set.
     */
    public synchronized void cutSelectedObjects()
    {
        m_redrawNeeded = ObjectMother.getInstance().getCopyPasteManager().deselectCut();
        copySelectedObjects(true);
        m_rootWrapper.reloadTree();
    }

    public synchronized void copySelectedObjects()
    {
        ObjectMother.getInstance().getCopyPasteManager().copySelectedObjects(false);
    }
    public synchronized void copySelectedObjects(boolean isCut)
    {
        ObjectMother.getInstance().getCopyPasteManager().copySelectedObjects(isCut);
    }

    public boolean containsWrapper(ObjectWrapper wrapper) {
        return(m_objectWrappers.containsValue(wrapper));
    }

    /**
     * Clears the cut marks after the paste and reloads the tree, which requires a root wrapper.
     */
    public synchronized void pasteFromCut(ObjectWrapper pasteTarget)
    {
        ObjectMother.getInstance().getCopyPasteManager().pasteFromCut(pasteTarget);        
        m_redrawNeeded = ObjectMother.getInstance().getCopyPasteManager().deselectCut();
        m_rootWrapper.reloadTree();
    }

    public synchronized int pasteFromCopy(ObjectWrapper pasteTarget) 
    {
        // The pasting rectangle and position are reset after each paste so they do not carry over
        // to the next one; the copy-paste manager's result is passed back unchanged.
        int retVal = ObjectMother.getInstance().getCopyPasteManager().pasteFromCopy(pasteTarget);
        ObjectMother.getInstance().getCopyPasteManager().setPastingRectangle(null);
        ObjectMother.getInstance().getCopyPasteManager().setPastePosition(null);
        m_rootWrapper.reloadTree();
        
        return retVal;        
    }

    public void setRedrawNeeded(boolean b)
    {
        m_redrawNeeded = b;
    }
	
    public void eventObjectAdded(DataObject dataObject)
    {
    }

/**
 * Notify that an object has been deleted
 * @param dataObject the deleted object
 */
    public void eventObjectDeleted(DataObject dataObject)
    {
        // The map entry is removed even when no wrapper is found.
        ObjectWrapper wrapper = findWrapper(dataObject);
        if (wrapper != null)
        {
            // The warning is shown only when the deleted object is the primary selection and the
            // event runs on a DataQueue thread. Deletions on any other thread remove the node
            // silently.
            if ((wrapper == getPrimarySelected() ) && Thread.currentThread() instanceof DataQueue )
            {
                //The list of objects has changed, let the user know

                m_mainFrame.getDialogCommon().warningMessage(Messages.MSG_COMPONENT_OBJECT_DELETED, Messages.MSG_COMPONENT_THE_SELECTED_OBJECT_HAS_BEEN_DELETED_BY_ANOTHER_USER);
            }
            wrapper.removeFromTree();				
        }
        m_objectWrappers.remove(dataObject);
    }

    /**
     * Looks up the wrapper by newObject. A deleted object loses its node, and any other change
     * refreshes the node in place. Only a found wrapper sets the redraw flag.
     */
    public void eventObjectDataChange(DataObject oldObject, DataObject newObject)
    {
        ObjectWrapper wrapper = m_objectWrappers.get(newObject);
        if (wrapper != null) 
        {
            // Check for disabled/deleted
            if (newObject.getIsDeleted())
            {
                // Remove the node
                wrapper.removeFromTree();
            }
            else
            {
                // Redraw the tree
                wrapper.updateTreeNode();
            }
            m_redrawNeeded = true;
        }
    }

    public synchronized void pasteObjects()
    {
        ObjectMother.getInstance().getCopyPasteManager().pasteObjects();
    }

    public synchronized void createPastingRectangle(Objectvector pastingObjects)
    {
        ObjectMother.getInstance().getCopyPasteManager().createPastingRectangle(pastingObjects);
    }

    public synchronized void pasteDependency(ObjectWrapper pasteTarget)
    {
        ObjectMother.getInstance().getCopyPasteManager().pasteDependency(pasteTarget);
    }

    public void xactCompleteEvent()
    {
        // Redraw needed?
        if (getRedrawNeeded() &&  m_rootWrapper != null)
        {
            m_rootWrapper.addTreeRecurse();
            m_rootWrapper.reloadTree();
        }

        if (m_reloadTreeAtXact)
        {
            if (m_rootWrapper != null)
            {
                    // Save the state
                    m_rootWrapper.saveTreeState();

                    // Reload the tree (could go in deeper)
                    m_rootWrapper.addTreeRecurse();

                    // Restore the state
                    m_rootWrapper.restoreTreeState();
            }

            // Clear the flag
            m_reloadTreeAtXact = false;
        }
    }

    public String toString() {
        return(Messages.MSG_COMPONENT_PROJECTS);
    }

    public synchronized Rectangle getPastingRectangle() {
        return ObjectMother.getInstance().getCopyPasteManager().getPastingRectangle();
    }

    public void setPastingRectangle(Rectangle rectangle) {
        ObjectMother.getInstance().getCopyPasteManager().setPastingRectangle(rectangle);
    }

    public synchronized Point getPastePosition() {
        return ObjectMother.getInstance().getCopyPasteManager().getPastePosition();
    }

    public synchronized void setPastePosition(Point position) {
        ObjectMother.getInstance().getCopyPasteManager().setPastePosition(position);
    }

    public void setCopiedObjects(Objectvector copiedObjects){
        ObjectMother.getInstance().getCopyPasteManager().setCopiedObjects(copiedObjects);   
    }

    public Objectvector getCopiedObjects(){
        return ObjectMother.getInstance().getCopyPasteManager().getCopiedObjects();
    }

    public void addSelectionListener(ObjectWrapperSelectionListener listener)
    {
        // The contains check keeps a listener from being registered twice, so it receives each
        // event once.
        if (!m_selectionListeners.contains(listener))
            m_selectionListeners.addListener(listener);
    }

    public void removeSelectionListener(ObjectWrapperSelectionListener listener) {
        m_selectionListeners.removeListener(listener);
    }

    /**
     * Listeners are called in registration order on the caller's thread.
     */
    protected void fireSelectionEvent(Objectvector selections)
    {
        for (int i=0; i < m_selectionListeners.size(); i++)
            ((ObjectWrapperSelectionListener)m_selectionListeners.getCallback(i)).onSelection(selections);
    }
}
