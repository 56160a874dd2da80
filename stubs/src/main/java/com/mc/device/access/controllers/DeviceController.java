// Stand-in for the host's device controller (not served by any registry): the handle the device views and
// actions use for one device model.
package com.mc.device.access.controllers;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.views.device.DeviceIcon;

public class DeviceController {
	private final DeviceModel m_model;
	private final DeviceAccessContext m_context;
	private DeviceIcon m_icon;

	public DeviceController(DeviceModel model, DeviceAccessContext context) {
		m_model = model;
		m_context = context;
	}

	public DeviceModel getModel() {
		return m_model;
	}

	public synchronized DeviceIcon getDeviceIcon() {
		if (m_icon == null)
			m_icon = new DeviceIcon(m_context.getPhoneResourceManager().getPhoneResource(m_model.getDeviceIF()));
		return m_icon;
	}
}
