// Stand-in for the host's fetched-frame record (not served by any registry): a frame id and its image.
package com.mc.common.ensemble;

public class FrameData {
    private final ImageWrapper m_image;

    public FrameData(ImageWrapper image) {
        m_image = image;
    }

    public int getFrameID() { return m_image.getFrameIndex(); }
    public ImageWrapper getImage() { return m_image; }
}
