package com.mc.classic.ui.components.list;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * List that is always as wide as its longest item; Will scroll horizontally when there is not enough room
 * to show all items
 */
public class HorizontallyScrollableJList extends JList {
  
  private int m_originalWidth;
  private boolean m_autoResize;
  private JScrollPane m_containerScrollPane;
  
  /**
   * Constructor
   */
  public HorizontallyScrollableJList() {
    super();
    setAutoResize(false);
  }
  
  /**
   * Constructor
   * @param listModel
   */
  public HorizontallyScrollableJList(AbstractListModel listModel) {
    super(listModel);
    setAutoResize(false);
  }

  /* (non-Javadoc)
   * @see java.awt.Component#addNotify()
   */
  @Override
  public void addNotify() {
    
    super.addNotify();
    if (getFixedCellWidth() <= 0) {
      // Use the standard preferred viewport width, less the insets, as the cell width.
      Insets insets = getInsets();
      setFixedCellWidth(super.getPreferredScrollableViewportSize().width - insets.left - insets.right);
    }
    
    // Width fixed at attach time; the model listener never shrinks the list below it, and the
    // viewport width is based on it. With no fixed cell width set it comes from the standard width.
    m_originalWidth = getFixedCellWidth();
  }

  /* (non-Javadoc)
   * @see javax.swing.JList#getPreferredScrollableViewportSize()
   */
  @Override
  public Dimension getPreferredScrollableViewportSize() {
        
    //  Find container scroll pane *only* once and *only* when first needed (when jlist
    //  is first displayed )
    if (m_containerScrollPane == null) {
      Container parent = getParent();
      // Only a JViewport inside a JScrollPane counts as the container. Until one is found this
      // lookup runs on every call, and no model listener exists, so the width does not track the
      // items.
      if (parent != null && parent instanceof javax.swing.JViewport) {
        Container grandparent = parent.getParent();
        if (grandparent != null && grandparent instanceof javax.swing.JScrollPane) {
          // After this the field is non-null, so the listener is registered only once.
          setScrollPane((JScrollPane)grandparent);
        }
      }
    }
    
    //  Standard behavior override, if so desired
    if (isAutoResize()) {
      return super.getPreferredScrollableViewportSize();
    }
    
    //  Set the row height so it is consistent.  If there are one or more items
    //  in the list, we use the height of an item.  If there are *no* items, we just
    //  make up a valid row height (otherwise the list will not display correctly)
    if (getModelSize() > 0) {
      // Row height follows the first item's bounds; null bounds leave the current height in place.
      Rectangle r = getCellBounds(0, 0);
      if (r != null) {
        setFixedCellHeight(r.height);
      }
    }
    else if (getFixedCellHeight() < 0) {
      // Only an empty list with no fixed height gets the 16 pixel default.
      setFixedCellHeight(16);
    }
    
    //  Calculate the desired viewport size.  The width is the original width of the list
    //  plus the insets.  The height of the list is computed
    //  as the visible row count times the fixed cell height.
    Insets insets = getInsets();
    int dx = insets.left + insets.right;
    int dy = insets.top + insets.bottom;

    // Uses the attach-time width rather than the widened cell width, so longer items scroll
    // horizontally.
    int width = m_originalWidth + dx;
    // Example: 8 visible rows of 16 pixels with insets of 2 at top and bottom give 8*16+4 = 132.
    int height = (getVisibleRowCount() * getFixedCellHeight()) + dy;
    return new Dimension(width,height);
  }
  
  /**
   * Sets whether JList will auto resize
   * @param autoResize
   */
  public void setAutoResize(boolean autoResize) {
    m_autoResize = autoResize;
  }

  /**
   * @return <code>true</code> if JList will auto resize; else <code>false</code>
   */
  public boolean isAutoResize() {
    return m_autoResize;
  }


  /**
   * @return the number of items in the model
   */
  protected int getModelSize() {
    // The model must extend AbstractListModel; any other ListModel throws ClassCastException here.
    return ((AbstractListModel)getModel()).getSize();
  }

  /**
   * Get an item object at a given index
   * @param index
   * @return the item at the given index
   */
  protected Object getModelElementAt(int index) {
    return ((AbstractListModel)getModel()).getElementAt(index);
  }

  /**
   * Sets the container JScrollPane for this JList
   * @param containerScrollPane
   */
  protected void setScrollPane(JScrollPane containerScrollPane) {
    
    if (containerScrollPane == null) {
      throw new IllegalArgumentException("Container JScrollPane is null");
    }
    
    //  Set the viewport for the scroll pane and keep track of it
    containerScrollPane.setViewportView(this);
    // The listener goes on the model present at this call; a model set later with setModel is not
    // observed.
    m_containerScrollPane = containerScrollPane;

    //  Add listener to update the JList width whenever the model changes
 getModel().addListDataListener(new javax.swing.event.ListDataListener() {
      public void intervalAdded(javax.swing.event.ListDataEvent e) {
        resize(e);
      }
      public void intervalRemoved(javax.swing.event.ListDataEvent e) {
        resize(e);
      }
      public void contentsChanged(javax.swing.event.ListDataEvent e) {
        resize(e);
      }
      private void resize(javax.swing.event.ListDataEvent e) {
        
        // Pixels added to each measured text width, e.g. 74 becomes 84.
        int pad = 10;
        int maxLength = 0;
        FontMetrics fm =  getFontMetrics(getFont());
        for (int i=0; i < getModelSize(); i++) {
          // Every element must be non-null, because toString is called on each one.
          String text = getModelElementAt(i).toString();
         maxLength = Math.max(maxLength, fm.stringWidth(text) + pad);
        }
        
        // The list only grows to fit. It drops back to the attach-time width when all items are
        // narrower than that width. Example: fixed 200, longest 150, original 120 keeps 200.
        if (getFixedCellWidth() < maxLength) {
          setFixedCellWidth(maxLength);
        }
        else if (maxLength < m_originalWidth) {
          setFixedCellWidth(m_originalWidth);
        }
        
        // Position the JList so the item(s) change (e.g., added or removed) will be 
        // in view when the JList resizes
        if (m_containerScrollPane != null) {
          
          switch (e.getType()) {
            
            case javax.swing.event.ListDataEvent.INTERVAL_ADDED:
              
              // Brings the first added row to the top-left of the viewport.
              m_containerScrollPane.getViewport().setViewPosition(indexToLocation(e.getIndex0()));
              break;
              
            case javax.swing.event.ListDataEvent.INTERVAL_REMOVED:
              
              // After a removal, shows the row before the removed range, or the top when row 0 was
              // removed.
              Point scrollTo = (e.getIndex0() > 0) ? indexToLocation(e.getIndex0()-1) : new Point(0,0);
              m_containerScrollPane.getViewport().setViewPosition(scrollTo);
              break;
              
            case javax.swing.event.ListDataEvent.CONTENTS_CHANGED:
              // Any content change scrolls back to the origin.
              m_containerScrollPane.getViewport().setViewPosition(new Point(0,0));
              break;
              
          }

        }
      }
    });
  }
}
