// Stand-in for the host's device picture icon (not served by any registry): the device's phone body, scaled down.
package com.mc.device.access.views.device;

import com.mc.common.device_bridge.Orientation;
import com.mc.device.access.utils.phone_resources.PhoneResource;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import javax.swing.Icon;

public class DeviceIcon implements Icon {
	private static final int HEIGHT = 64;
	private final Image m_image;
	private final int m_width;

	public DeviceIcon(PhoneResource resource) {
		BufferedImage body = resource.getPhoneImage(Orientation.OPEN);
		m_width = Math.max(1, body.getWidth() * HEIGHT / Math.max(1, body.getHeight()));
		m_image = body.getScaledInstance(m_width, HEIGHT, Image.SCALE_SMOOTH);
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.drawImage(m_image, x, y, m_width, HEIGHT, c);
	}

	@Override
	public int getIconWidth() {
		return m_width;
	}

	@Override
	public int getIconHeight() {
		return HEIGHT;
	}
}
