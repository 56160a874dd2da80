// Stand-in for the host's device image callback (not served by any registry): receives the device's frames.
package com.mc.common.event.callback;

import com.mc.common.ensemble.ImageWrapper;

public interface IImageEvent {
    void eventClearImage();

    void eventImageData(ImageWrapper image, boolean newData);

    boolean isVirtualImageListener();
}
