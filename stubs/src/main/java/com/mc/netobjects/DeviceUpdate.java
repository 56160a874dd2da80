// Stand-in for the host's network object DeviceUpdate (not served by any registry): a status update of one
// device.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class DeviceUpdate extends NetMessage {
}
