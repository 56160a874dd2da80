/*
 * Carries one image-editor notification: a type fixed at construction plus a colour or image
 * attached afterwards. ImageDisplay reads the image for region selections and the colour for
 * colour picks.
 */
package com.mc.classic.ui.util.fontextract;

import java.awt.Color;

import javax.media.jai.PlanarImage;

public class ImageEditingEvent {
    
    public final static int EVENT_REGION_SELECTED = 0x01;
    public final static int EVENT_COLOR_PICKED = 0x02;
    
    /**
     * The default 0 matches neither event constant.
     */
    private int eventType = 0;
    private Color m_color;
    private PlanarImage m_Image;
    
    public ImageEditingEvent(int type) {
        eventType = type;
    }
    
    public int getEventType() { return eventType; }
    
    public Color getColorObject() { return m_color; }
    
    public void setColorObject(Color c) { m_color = c; }
    
    public PlanarImage getImageObject() { return m_Image; }
    
    public void setImageObject(PlanarImage pi) { m_Image = pi; }
}
