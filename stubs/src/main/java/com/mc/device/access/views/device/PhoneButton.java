// Stand-in for the host's phone skin button (not served by any registry): the mask region grown from a seed
// pixel, recorded in the button mask under the button's number, with highlight, pressed and active looks.
package com.mc.device.access.views.device;

import com.mc.common.Byte2d;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class PhoneButton {
	private static final int MASK_BACKGROUND = 0xFFFFFF;

	private final int m_maskIndex;
	private final Rectangle m_bounds;
	private final BufferedImage m_highlight, m_depressed, m_active;

	/**
	 * @param index the button's number (1-based), written into buttonMask for each of its pixels
	 * @param maskOffset added to the number to give the key manager's mask index
	 */
	public PhoneButton(int index, BufferedImage phoneImage, BufferedImage maskImage, Byte2d buttonMask, int x, int y, int maskOffset) {
		m_maskIndex = index + maskOffset;
		int w = maskImage.getWidth(), h = maskImage.getHeight();
		List<int[]> pixels = new ArrayList<>();
		ArrayDeque<int[]> todo = new ArrayDeque<>();
		todo.push(new int[] { x, y });
		int minX = x, minY = y, maxX = x, maxY = y;
		while (!todo.isEmpty()) {
			int[] p = todo.pop();
			int px = p[0], py = p[1];
			if (px < 0 || py < 0 || px >= w || py >= h || buttonMask.get(px, py) != 0
					|| (maskImage.getRGB(px, py) & 0xFFFFFF) == MASK_BACKGROUND)
				continue;
			buttonMask.set(px, py, (byte) index);
			pixels.add(p);
			minX = Math.min(minX, px);
			minY = Math.min(minY, py);
			maxX = Math.max(maxX, px);
			maxY = Math.max(maxY, py);
			todo.push(new int[] { px + 1, py });
			todo.push(new int[] { px - 1, py });
			todo.push(new int[] { px, py + 1 });
			todo.push(new int[] { px, py - 1 });
		}
		m_bounds = new Rectangle(minX, minY, maxX - minX + 1, maxY - minY + 1);
		m_highlight = look(phoneImage, pixels, 1.25f, 0x30, 0);
		m_depressed = look(phoneImage, pixels, 0.7f, 0, 0);
		m_active = look(phoneImage, pixels, 1f, 0, 0x60);
	}

	/** The button's pixels with brightness scaled, then lifted, and optionally tinted green. */
	private BufferedImage look(BufferedImage phone, List<int[]> pixels, float scale, int lift, int green) {
		BufferedImage img = new BufferedImage(m_bounds.width, m_bounds.height, BufferedImage.TYPE_INT_ARGB);
		for (int[] p : pixels) {
			int rgb = phone.getRGB(p[0], p[1]);
			int r = Math.min(255, (int) (((rgb >> 16) & 0xFF) * scale) + lift);
			int g = Math.min(255, (int) (((rgb >> 8) & 0xFF) * scale) + lift + green);
			int b = Math.min(255, (int) ((rgb & 0xFF) * scale) + lift);
			img.setRGB(p[0] - m_bounds.x, p[1] - m_bounds.y, 0xFF000000 | (r << 16) | (g << 8) | b);
		}
		return img;
	}

	public int getMaskIndex() {
		return m_maskIndex;
	}

	public void paintHighlight(Graphics g, Component c) {
		paintHighlight(g, 0, 0, c);
	}

	/** Drawn shifted by (dx, dy), for a skin drawn away from the origin. */
	public void paintHighlight(Graphics g, int dx, int dy, Component c) {
		g.drawImage(m_highlight, m_bounds.x + dx, m_bounds.y + dy, c);
	}

	public void paintDepressed(Graphics g, Component c) {
		paintDepressed(g, 0, 0, c);
	}

	public void paintDepressed(Graphics g, int dx, int dy, Component c) {
		g.drawImage(m_depressed, m_bounds.x + dx + 1, m_bounds.y + dy + 1, c);
	}

	public void paintActive(Graphics g, Component c) {
		g.drawImage(m_active, m_bounds.x, m_bounds.y, c);
	}

	public void invalidateButton(Component c) {
		c.repaint(m_bounds.x, m_bounds.y, m_bounds.width + 1, m_bounds.height + 1);
	}
}
