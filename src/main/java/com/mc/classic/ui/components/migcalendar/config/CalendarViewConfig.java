package com.mc.classic.ui.components.migcalendar.config;

import com.mc.classic.ui.components.migcalendar.CalendarView;
import com.miginfocom.util.gfx.geometry.SizeSpec;

/**
 * Abstract class identifying methods that must be provided to build and permit modification of
 * a calendar view display.
 */

public abstract class CalendarViewConfig {

  /**
   * Assigns display attributes of a calendar view
   * @param view
   * @param useDefaults
   */
  public abstract void setAttributes(CalendarView view, boolean useDefaults);
  
  /**
   * @return the default size specification used for the row height.<br>
   * <strong>This effects the duration displayed (and time increment for newly defined 
   * activities.</strong>
   */
  public abstract SizeSpec getRowHeightSizeSpec();
  
  /**
   * @return the size specification for a given row height, used as a modifier for the row height.<br>
   * <strong>This effects the duration displayed (and time increment for newly defined 
   * activities.</strong>
   * @param rowHeightMod
   */
  public abstract SizeSpec getRowHeightSizeSpec(float rowHeightMod);
  
  /**
   * @return the default size specification used for the row width.<br>
   * <strong>This effects the duration displayed (and time increment for newly defined 
   * activities.</strong>
   */
  public abstract SizeSpec getRowWidthSizeSpec();
  
  /**
   * @return the size specification for a given row width, used as a modifier for the row width.<br>
   * <strong>This effects the duration displayed (and time increment for newly defined 
   * activities.</strong>
   * @param rowWidthMod
   */
  public abstract SizeSpec getRowWidthSizeSpec(float rowWidthMod);
}
