// Stand-in for the host's marker of components that draw a device's phone resources (not served by any registry).
package com.mc.device.access.utils.phone_resources;

public interface IPhoneResourceConsumer {
}
