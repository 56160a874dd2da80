/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu;

public class DCDeviceMenuCreator {}
