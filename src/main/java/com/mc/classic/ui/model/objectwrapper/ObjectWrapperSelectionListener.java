/*
 * Callback that receives the current selection whenever it changes.
 */
package com.mc.classic.ui.model.objectwrapper;

import com.mc.common.Objectvector;

public interface ObjectWrapperSelectionListener
{
    public abstract void onSelection(Objectvector selection);
}
