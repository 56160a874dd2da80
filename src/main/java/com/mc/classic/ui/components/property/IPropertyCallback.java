/*
 * PropertiesDialog passes the name back through this callback when OK is accepted.
 */
package com.mc.classic.ui.components.property;

public interface IPropertyCallback {

    public void setName(String name);

}
