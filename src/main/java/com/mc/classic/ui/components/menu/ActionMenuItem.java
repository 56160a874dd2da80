package com.mc.classic.ui.components.menu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Variant of JMenuItem that listens for action property changes; When changed to a particular
 * property, certain items can remain unchanged; because of this, they are not automatically
 * updated when the action changes items.<br>
 * 
 * For example, when a disabled action is initialized to use an icon, the icon changes to 
 * disable icon.  However, as designed, we want a default disabled image. Thus, the need for this class.
 */

public class ActionMenuItem extends JMenuItem implements PropertyChangeListener {

  private static final boolean s_DEFAULT_SUPPRESS = false;
  /**
   * Same key string as Action.SMALL_ICON.
   */
  private static final String s_SMALL_ICON = "SmallIcon";   //  Property to update
  
  private boolean m_suppressImageUpdate;

  /**
   * Constructor; Image update (to property SmallIcon), is not suppressed
   * @param action
   */
  public ActionMenuItem(Action action) {
    this(action, s_DEFAULT_SUPPRESS);
  }

  /**
   * Constructor
   * @param action
   * @param suppressImageUpdate - if <code>true</code>, image update is suppressed
   */
  public ActionMenuItem(Action action, boolean suppressImageUpdate) {
    super(action);
    
    m_suppressImageUpdate = suppressImageUpdate;
    // Registered after JMenuItem's own listener, so a suppressed icon is cleared after it is set.
    if (action != null) {
      action.addPropertyChangeListener(this);
    }
    if (m_suppressImageUpdate) {
      // Clears the icon that super(action) copied from the action.
      setIcon(null);
    }
  }


  /**
   * @return the flag indicating if image update should be suppressed
   */
  public boolean getSuppressImageUpdate() {
    return m_suppressImageUpdate;
  }

  /**
   * Sets the flag indicating if image update should be suppressed
   * @param suppressImageUpdate
   */
  public void setSuppressImageUpdate(boolean suppressImageUpdate) {
    // A changed flag affects only later SmallIcon changes. An icon already shown is not cleared or
    // restored.
    m_suppressImageUpdate = suppressImageUpdate;
  }

  /**
   * Reacts to action changes
   * @param e - change event
   */
  public void propertyChange(PropertyChangeEvent e) {

    String property = e.getPropertyName();
    
    // Reacts only to SmallIcon changes from its own action. Other properties and other sources
    // leave the item untouched.
    if ((m_suppressImageUpdate) && (e.getSource() == getAction()) && (property.equals(s_SMALL_ICON))) {
      setIcon(null);
    }        
  }
  
}
