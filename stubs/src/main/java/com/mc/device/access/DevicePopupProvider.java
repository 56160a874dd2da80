// Stand-in for the host's device popup menu hook (not served by any registry).
package com.mc.device.access;

import com.mc.device.access.controllers.DeviceController;
import javax.swing.JPopupMenu;

public interface DevicePopupProvider {
	JPopupMenu getPopupMenu(DeviceController device);
}
