// Stand-in for the host's "device not found" exception (not served by any registry).
package com.mc.test.common.exception;

public class DeviceNotFoundException extends Exception {
	public DeviceNotFoundException(String message) {
		super(message);
	}
}
