// Stand-in for the host's network object RefreshFontExtract (not served by any registry): tells a device to
// reload its font extract.
package com.mc.netobjects;

import com.mc.net.NetMessage;

public class RefreshFontExtract extends NetMessage {
}
