// Stand-in for the host's snapshot mouse callback (not served by any registry): the region and colours picked on a snapshot.
package com.mc.common.event.callback;

import java.awt.Rectangle;

public interface IPhoneMouseEvent {
    void eventSetVisibleRegion(Rectangle region);

    void eventSetColor(int rgb);

    void eventHoverColor(int rgb);
}
