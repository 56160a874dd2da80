/*
 * Declares an empty public class in this table package, with no fields or methods.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.table;

public class DCDeviceModelTableCellEditor  {
}
