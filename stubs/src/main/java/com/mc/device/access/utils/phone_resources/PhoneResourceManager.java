// Stand-in for the host's phone resource manager (not served by any registry): one PhoneResource per device.
package com.mc.device.access.utils.phone_resources;

import com.mc.common.ensemble.DeviceIF;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneResourceManager {
	private final Map<Integer, PhoneResource> m_resources = new ConcurrentHashMap<>();

	public PhoneResource getPhoneResource(DeviceIF deviceIF) {
		return m_resources.computeIfAbsent(deviceIF.getDeviceID(), id -> new PhoneResource(deviceIF));
	}
}
