package com.mc.classic.ui.util;

import com.mc.classic.ui.model.objectwrapper.ObjectWrapper;
import com.mc.common.Objectvector;
import com.mc.common.RollbackException;
import com.mc.common.resource.Messages;
import com.mc.common.util.ObjectModelUtils;
import com.mc.obmodel.DataCollection;
import com.mc.ui.framework.components.trees.TreeObject;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Keeps the selection, a clipboard of cloned objects and the cut originals, plus the rectangle and
 * position used while pasting.
 */
public class CopyPasteManager
{
  /** Objects currently on the clipboard */
  protected Objectvector m_copiedObjects = new Objectvector();

  /**
   * Dependencies of the selected originals, gathered at copy time and pasted after the main
   * objects.
   */
  protected Objectvector m_copiedDependencies = new Objectvector();

  /** Used to track currently selected object(s) */
  protected Objectvector m_selectedObjects = new Objectvector();

  /** Most recently selected object */
  protected ObjectWrapper m_primarySelected = null;

  /** Objectevector tracking cut objects */
  protected Objectvector m_cutObjects = new Objectvector();

  /** Most recently copied object */
  protected ObjectWrapper m_primaryCopied = null;

  /** Tracks the paste position */
  private Point m_pastePosition = null;

  /** Tracks non-null Rectangle when pasting is in progress */
  private Rectangle m_pastingRectangle = null;



  /** Deselects all selected objects */
  public boolean deselectAll()
  {
    boolean redrawNeeded = false;

    for(int iObj=0; iObj<m_selectedObjects.size(); iObj++)
    {
      ObjectWrapper object = (ObjectWrapper) m_selectedObjects.elementAt(iObj);

      object.setIsSelected(false);

      redrawNeeded = true;
    }

    m_selectedObjects.clear();

    return redrawNeeded;
  }

  /** Tracks the selection activity of the class */
  public void addToSelection(ObjectWrapper selectedObject)
  {
    // If the new object is incompatible with any current selection, the whole selection is dropped
    // first. An object that is already selected stays in the list once and becomes primary.
    boolean allCompatible = true;

    for(int iObj=0; iObj<m_selectedObjects.size(); iObj++)
    {
      if(!selectedObject.checkSelectionCompatibility((ObjectWrapper) m_selectedObjects.elementAt(iObj)))
      {
        allCompatible = false;
        break;
      }
      else //already in the list: only make it primary
      if(selectedObject == m_selectedObjects.elementAt(iObj))
      {
        m_primarySelected = selectedObject;
        return;
      }
    }

    if(!allCompatible)
      deselectAll();

    m_selectedObjects.addElement(selectedObject);
    selectedObject.setIsSelected(true);
    m_primarySelected = selectedObject;
  }


  /** This is invoked when multi-selections have been made in the tree. Reaches
    the primary selected object including branch objects to show the property page for*/
  public void selectionEvent(Object primarySelection, Vector newObjectSelection)
  {
    //go through current selection list and unselect
    //any that need to be unselected
    for(int iObj=0; iObj<m_selectedObjects.size(); iObj++)
    {
      ObjectWrapper object = (ObjectWrapper)m_selectedObjects.elementAt(iObj);
      object.setIsSelected(false);
    }

    //selection list cleared, will re-add below
    m_selectedObjects.clear();

    //if new selection list provided (i.e. not a single selection
    //from the property tree) select all the new objects
    if(newObjectSelection != null)
    {
      for(int iNew=0; iNew<newObjectSelection.size(); iNew++)
      {
        ObjectWrapper object = (ObjectWrapper)newObjectSelection.elementAt(iNew);
        m_selectedObjects.addElement(object);
        object.setIsSelected(true);
      }
    }

    // The primary selection still goes through the compatibility check, so an incompatible primary
    // clears the list just built.
    addToSelection((ObjectWrapper)primarySelection);
  }


  /**
   * Fills in copiedObjects to be copied
   * cutObjects to be cut
   * @return true if a redraw is needed (objects were cut), false otherwise or if the object cannot be copied
   */
  public synchronized boolean copySelectedObjects(boolean isCut)
  {
    // Assumes a primary selection exists. If it cannot be copied, the clipboard and cut list keep
    // their previous contents.
    ObjectWrapper primarySelected = m_primarySelected;

    boolean isRedrawNeeded = false;

    if(!primarySelected.canCopyObject())
      return false;

    m_copiedObjects.clear();
    m_cutObjects.clear();

    m_primaryCopied = primarySelected;

    for(int iSelected=0; iSelected<m_selectedObjects.size(); iSelected++)
    {
      ObjectWrapper selObject = (ObjectWrapper) m_selectedObjects.elementAt(iSelected);

      // The clipboard holds clones marked temporary; a cut keeps the originals in m_cutObjects and
      // flags them.
      ObjectWrapper copiedData = selObject.cloneWrapperForCopy();

      copiedData.setIsTempObject(true);
      m_copiedObjects.addElement(copiedData);

      if(isCut)
      {
        m_cutObjects.addElement(selObject);
        selObject.setIsCut(true);

        isRedrawNeeded = true;
      }
    }

    // Dependencies come from the selected originals, not from the clones.
    copySelectedDependency();

    // Primary copied becomes the first clone in selection order, so at least one object must be
    // selected.
    m_primaryCopied = (ObjectWrapper)(m_copiedObjects.elementAt(0));

    return isRedrawNeeded;
  }

  public void copySelectedDependency()
  {
   // clean up the dependency vector from past copy dependency operation
   //select all the dependency objects of the selected objects
   m_copiedDependencies.clear();

   // Each object appends into the shared vector; duplicates across objects are not filtered here.
   for(int iSelected=0; iSelected<m_selectedObjects.size(); iSelected++)
    {
      ObjectWrapper selObject = (ObjectWrapper) m_selectedObjects.elementAt(iSelected);

      selObject.addDependencies(m_copiedDependencies);
    }

  }

  /** Checks to see if this is part of a cut/paste operation*/
  public boolean isCutOperation()
  {
    return m_cutObjects.size() > 0;
  }

  /**
   * Pastes the copied objects into the pasteTarget,
   * and then removes cutObjects from tree and deletes their data
   * @param pasteTarget the property wrapper receiving the paste
   */
  public synchronized void pasteFromCut(ObjectWrapper pasteTarget)
  {
      try
      {
        int result = this.pasteFromCopy(pasteTarget);
        // Originals are removed and their data deleted only when every object pasted; on any other
        // result they stay in the tree.
        if(result == -1)
        {
          for(int iCopied=0; iCopied<m_cutObjects.size(); iCopied++)
          {
            ((ObjectWrapper)(m_cutObjects.elementAt(iCopied))).removeFromTree();
            ((ObjectWrapper)(m_cutObjects.elementAt(iCopied))).deleteDataObject();
          }
        }
      }
      catch(RollbackException re)
      {
          throw re;
      }
  }

  /**
   * Pastes copiedObjects into the pasteTarget
   * @param pasteTarget the property wrapper receiving the paste
   * @return -1 for successful completion, -3 for fatal error (contrast with -2 ,an 'editable' error)
   */
  public synchronized int pasteFromCopy(ObjectWrapper pasteTarget)
  {
    int retVal = -3; //set initial to fatal error

    Vector finalDataObjects = new Vector();
    Vector<ObjectWrapper> finalWrappers = new Vector<ObjectWrapper>();

    // The rectangle and position live only for this call; the finally block resets both.
    createPastingRectangle(m_copiedObjects);

    // keep the copied objects so they can be restored after pasting
    Objectvector temp = new Objectvector(this.m_copiedObjects);

    try
    {
      for(int iCopied=0; iCopied<m_copiedObjects.size(); iCopied++)
      {
        ObjectWrapper copiedWrapper = (ObjectWrapper) m_copiedObjects.elementAt(iCopied);

        // Data objects from every wrapper collect in finalDataObjects. A null wrapper means this
        // object is skipped.
        ObjectWrapper finalWrapper = copiedWrapper.cloneWrapperForPaste(finalDataObjects, pasteTarget);

        if(finalWrapper != null)
        {
          finalWrappers.add(finalWrapper);

          int result = finalWrapper.pasteIntoTarget(pasteTarget, false);
          // The first error ends the paste. Objects already pasted stay, no data is realized and
          // no dependencies are pasted.
          if(result == -3 || result == -2)
          {
            return -3; // what we got back was an error or only an edititable error
          }
        }
      }

      // Data objects are realized into the target's paste collection together, only after every
      // wrapper has pasted.
      boolean redrawNeeded = ObjectModelUtils.realizeCopiedObjects(pasteTarget.getPasteCollection(),
                                                               finalDataObjects);
      if(redrawNeeded)
      {
        for(ObjectWrapper wrapper : finalWrappers)
        {
            if(wrapper != null)
              wrapper.getManager().setRedrawNeeded(redrawNeeded);
        }
      }

      pasteDependency(pasteTarget);

      // Post-processing runs after the dependencies are pasted and their IDs remapped on the
      // target.
      for(ObjectWrapper o: finalWrappers)
      {
          o.pastePostProcess(pasteTarget);
      }

      retVal = -1;
    }
    catch(RollbackException re)
    {
        throw re;
    }
    finally
    {
        // restore copiedObjects to the saved vector
        m_pastingRectangle = null;
        m_pastePosition = null;
        // m_copiedObjects is set back to the vector built before the loop, so the same clipboard
        // can be pasted again.
        m_copiedObjects = temp;
    }

    return retVal;
  }

  /**
   * Generates a Java Rectangle around objects contained in the given vector.
   * Sets a null pasting rectangle if fewer than one item is on the clipboard
   * @param pastingObjectsts the objects to be pasted.
   */
  public synchronized void createPastingRectangle(Objectvector pastingObjectsts)
  {
    // Reset first, so an empty vector or a ClassCastException leaves no rectangle. The paste
    // position is cleared in every case.
    m_pastingRectangle = null;
    try
    {
      if(pastingObjectsts.size() != 0 )
      {
        // The first element computes the bounds for the whole vector.
        m_pastingRectangle = ((ObjectWrapper)pastingObjectsts.elementAt(0)).createPasingRectable(pastingObjectsts);
      }
    }
    catch(ClassCastException ex){}
      m_pastePosition = null;

  }

  /** Returns a reference to the pastingrectangle*/
  public synchronized Rectangle getPastingRectangle()
  {
    return m_pastingRectangle;
  }

  public void setPastingRectangle(Rectangle rectangle)
  {
    m_pastingRectangle = rectangle;
  }

  /** Returns a reference to the paste position*/
  public synchronized Point getPastePosition()
  {
    return m_pastePosition;

  }

  /** sets the paste position to point */
  public synchronized void setPastePosition(Point position)
  {
    m_pastePosition=position;

  }
  public void setCopiedObjects(Objectvector copiedObjects)
  {
    m_copiedObjects = copiedObjects;
  }

  /** Returns the current copied object vector*/
  public Objectvector getCopiedObjects()
  {
    return m_copiedObjects;
  }

  public synchronized void pasteDependency(ObjectWrapper pasteTarget)
  {
      createPastingRectangle(m_copiedDependencies);

      DataCollection collectionTarget = pasteTarget.getParentCollection();

      // A target without a parent collection gets no dependencies pasted.
      if(collectionTarget != null)
      {
        m_pastePosition = null;

        //Paste Dependency objects
        for(int iDepend=0; iDepend<m_copiedDependencies.size(); iDepend++)
        {
            ObjectWrapper dependObject = (ObjectWrapper)m_copiedDependencies.elementAt(iDepend);
            
            DataCollection dependCollection = dependObject.getParentCollection();

            // only dependencies from a different collection are pasted
            if(dependCollection != collectionTarget)
            {
                Vector pasteObjects = new Vector();

                ObjectWrapper copyClone = dependObject.cloneWrapperForCopy();

                ObjectWrapper pasteClone = copyClone.cloneWrapperForPaste(pasteObjects, null);

                // A null wrapper means this dependency is skipped.
                if(pasteClone == null)
                  continue;

                int oldID = dependObject.getID();

                // Here pasting returns the new ID, and the target then replaces references to the
                // old ID for that data class.
                int newID = pasteClone.pasteIntoTarget(pasteTarget, true);
                pasteTarget.updateDependentID(pasteClone.getDataObject().getClass(), oldID, newID);
              }
            }
       }

        // Cleared whether or not anything was pasted.
        m_pastingRectangle = null;
        m_pastePosition = null;

  }

  public boolean deselectCut()
  {
    boolean redrawNeeded = false;

    for(int iObj=0; iObj<m_cutObjects.size(); iObj++)
    {
      ObjectWrapper object = (ObjectWrapper) m_cutObjects.elementAt(iObj);

      object.setIsCut(false);

      redrawNeeded = true;
    }

    m_cutObjects.clear();

    return redrawNeeded;
  }

  /** Pastes the objects on the clipboard anywhere possible given the current selection. will not paste
   * a 'cut' object under itself*/
  public synchronized void pasteObjects()
  {
    ObjectWrapper pasteTarget = this.getPasteTarget();

    if(pasteTarget != null)
    {
      if(isCutOperation())
      {
        //if a cut operation and the target is a cut object or is a cut object's subchild
        //do nothing
        TreeObject current = pasteTarget;

        // Walks from the target up to the root and refuses the paste if the target or any ancestor
        // is a cut object.
        while(current != null)
        {
          if(this.m_cutObjects.contains(current))
          {
              pasteTarget.getMainFrame().getDialogCommon().errorMessage(Messages.MSG_COMPONENT_CANNOT_PASTE,
                  Messages.MSG_COMPONENT_A_CUT_OBJECT_CANNOT_BE_PASTED_UNDER_ITSELF__PLEASE_SELECT_A_DIFFERENT_LOCATION_TO_PASTE);
            return;
          }
          current = current.getParentInTree();
        }

        //otherwise do a regular 'cut' operation:
        pasteFromCut(pasteTarget);

        // Cut flags and the primary copied object are cleared, so later pastes copy the same
        // clones and use the primary selection without a compatibility search.
        deselectCut();
        this.m_primaryCopied = null;
      }
      else if(this.m_copiedObjects.size() > 0)
      {
          pasteFromCopy(pasteTarget);
      }
    }
  }
  
  public ObjectWrapper getPasteTarget()
  {
      // With nothing copied, the primary selection is returned unchecked. Otherwise the first
      // compatible object from it up to the root is returned, or null if there is none.
      ObjectWrapper pasteTarget = this.getPrimarySelected();
      ObjectWrapper primaryCopied = this.getPrimaryCopied();

      if(primaryCopied != null)
      {
          //find the first compatible selected object in the property tree for pasting
          //until Root is reached or until a compatible paste target found.
          while(true)
          {
              if(pasteTarget == null) //can't paste
              {
                  break;
              }
              else if (pasteTarget.checkPasteCompatibility(primaryCopied))
              {
                  break; //found a paste target
              }
              else
              {
                  pasteTarget = (ObjectWrapper)pasteTarget.getParentInTree(); //check parent for compatibility
              }
          }
      }

      return pasteTarget;
  }
  
  /** Returns the primary selected property for this pane */
  public ObjectWrapper getPrimarySelected()
  {
    return m_primarySelected;
  }

  /** Sets the primary selected object */
  public void setPrimarySelected(ObjectWrapper primarySelected)
  {
    m_primarySelected = primarySelected;
  }

  /** Returns the most recently copied object */
  public ObjectWrapper getPrimaryCopied()
  {
    return m_primaryCopied;
  }
    
  /** Returns a reference to the current selected objects */
  public Objectvector getSelectedObjects()
  {
    return m_selectedObjects;
  }
  
  public boolean areCutObjects()
  {
      return m_cutObjects.size() > 0;
  }
}
