// Stand-in for the host API's keyboard modes (not served by any registry).
package com.mc.api.device.helper;

public enum KeyMode {
	ALPHA, NUMERIC, WEB
}
