// Stand-in for the host's phone view interface (not served by any registry): told when its phone is shown or hidden.
package com.mc.device.access.views.device;

public interface PhonePanel {
	void phoneVisible();

	void phoneInvisible();
}
