package com.mc.classic.ui.components.menubar.actions;

import com.mc.api.device.helper.KeyMode;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action providing an UI and mechamism to modify the Studio keyboard mode
 */
public class SetKeyboardMode extends AbstractAction {

  private static final long serialVersionUID = 1L;
  
  private MainFrame m_mainFrame;
  private KeyMode m_newMode;
  
  /**
   * Constructor of common UI component
   */
  public SetKeyboardMode(MainFrame mainFrame, KeyMode newMode) {
    super();
    
    // Both arguments are required; null fails construction.
    if (mainFrame == null) {
      throw new IllegalArgumentException("No main framespecified");
    }
    else if (newMode == null) {
      throw new IllegalArgumentException("No new node specified");
    }
    
    m_mainFrame = mainFrame;
    m_newMode = newMode;
    
    // The label is built once here, marking the mode current now "(active)".
    String actionName = getModeName(newMode) + getActiveFlag(newMode);
    putValue(NAME, actionName);
  }

  /**
   * Action processing
   * @param event - action event
   */
  public void actionPerformed(ActionEvent event) {
    m_mainFrame.setKeyMode(m_newMode);
  }
  
  /**
   * @return simple, descriptive name of the key mode
   */
  private String getModeName(KeyMode mode) {
    
    if (mode == KeyMode.ALPHA) {
      return Messages.MSG_COMPONENT_KEYBOARD_ALPHA;
    }
    else if (mode == KeyMode.WEB) {
      return Messages.MSG_COMPONENT_KEYBOARD_WEB;
    }
    else if (mode == KeyMode.NUMERIC) {
      return Messages.MSG_COMPONENT_KEYBOARD_NUMERIC;
    }
    else {
      // Only ALPHA, WEB and NUMERIC have names. Any other KeyMode makes the constructor throw.
      throw new IllegalArgumentException("Unknown keyboard mode: " + mode);
    }
  }

  /**
   * @return a flag identifying if the key mode is the active
   */
  private String getActiveFlag(KeyMode newMode) {
    KeyMode currentMode = getCurrentMode();
    boolean isActive = (currentMode == newMode);
    return (isActive) ? " (active)" : "";
  }

  /**
   * @return the Studio current key mode
   */
  private KeyMode getCurrentMode() {
    
    return m_mainFrame.getKeyMode();
  }
}
