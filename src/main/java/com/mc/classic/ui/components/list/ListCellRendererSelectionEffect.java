package com.mc.classic.ui.components.list;

/**
 * Specifies how the selected JList item is highlighted. How the appearanc of the 
 * JList item is changed when the list item is selected:<br> 
 *    SHADE - item colors are changed to high bit and reverse color<br>
 *    BOLD  = item text bolded<br>
 *    BOLD_SHADE = combines SHADE and BOLD
 */
public enum ListCellRendererSelectionEffect {

  /**
   * Ordinals follow this order, so reordering the constants changes ordinal().
   */
  SHADE,         // item colors are changed to high bit and reverse color
  BOLD,          // item text bolded
  BOLD_SHADE,    // combines SHADE and BOLD
  
}
