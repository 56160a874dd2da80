/*
 * Callback through which ImageDisplay receives ImageEditingEvent notifications from the image
 * editor.
 */
package com.mc.classic.ui.util.fontextract;

public interface ImageEditingObserver {
    
    void imageUpdated(ImageEditingEvent e);
    
}
