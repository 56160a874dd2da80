// Stand-in for the host's phone region callback (not served by any registry): told of mouse presses and the region dragged on the phone screen.
package com.mc.common.event.callback;

import java.awt.Rectangle;

public interface IPhoneRegionEvent {
    void eventPhoneMouseDown();

    void eventPhoneMouseUp();

    void eventPhoneMouseIsDragged();

    void eventPhoneSetRegion(Rectangle region);
}
