// Stand-in for the host's phone skin resources (not served by any registry): a plain phone body generated from
// the DeviceType geometry for each orientation, with the screen area, a button mask and the buttons.
// Buttons carry the key manager's mask indexes (KeyGeneric.VKEYS order), laid out as a phone keypad; their
// labels come from the device's key manager.
package com.mc.device.access.utils.phone_resources;

import com.mc.common.Byte2d;
import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.device.access.views.device.PhoneButton;
import com.mc.obmodel.DeviceType;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PhoneResource {
	private static final int[][] LAYOUT = { { 2, 4, 3 }, { 6, 8, 7 }, { 9, 5, 10 }, { 11, 0, 1 }, { 12, 13, 14 },
			{ 15, 16, 17 }, { 18, 19, 20 }, { 21, 22, 23 } };
	private static final int ROWS = LAYOUT.length, COLS = 3, MARGIN = 16;
	private static final int MASK_BACKGROUND = 0xFFFFFFFF, MASK_BUTTON = 0xFF0000FF, MASK_SEED = 0xFFFF00FF;

	private static class Skin {
		BufferedImage image, mask;
		Rectangle screen;
		Byte2d buttonMask;
		List<PhoneButton> buttons;
	}

	private final DeviceIF m_deviceIF;
	private final Map<Orientation, Skin> m_skins = new EnumMap<>(Orientation.class);

	public PhoneResource(DeviceIF deviceIF) {
		m_deviceIF = deviceIF;
	}

	public BufferedImage getPhoneImage(Orientation o) {
		return skin(o).image;
	}

	public BufferedImage getPhoneMask(Orientation o) {
		return skin(o).mask;
	}

	public BufferedImage getPhoneMaskImage(Orientation o) {
		return skin(o).mask;
	}

	/** Where the device's screen lies on the phone image. */
	public Rectangle getScreen(Orientation o) {
		return new Rectangle(skin(o).screen);
	}

	public Byte2d getButtonMask(Orientation o) {
		return skin(o).buttonMask;
	}

	public List<PhoneButton> getPhoneButtons(Orientation o) {
		return skin(o).buttons;
	}

	private synchronized Skin skin(Orientation o) {
		Skin skin = m_skins.get(o);
		if (skin == null) {
			skin = createSkin(o);
			m_skins.put(o, skin);
		}
		return skin;
	}

	private Skin createSkin(Orientation o) {
		DeviceType t = m_deviceIF.getDevice().getDeviceType();
		boolean closed = o != Orientation.OPEN && t.getImageWidthClosed() > 0;
		Rectangle screen = closed
				? new Rectangle(t.getScreenXClosed(), t.getScreenYClosed(), t.getScreenWidthClosed(), t.getScreenHeightClosed())
				: new Rectangle(t.getScreenX(), t.getScreenY(), t.getScreenWidth(), t.getScreenHeight());
		int w = closed ? t.getImageWidthClosed() : t.getImageWidth();
		int h = closed ? t.getImageHeightClosed() : t.getImageHeight();
		if (screen.width <= 0 || screen.height <= 0)
			screen.setSize(176, 220);
		if (w <= 0 || h <= 0) {
			// No skin geometry: place the screen at the top of a body with room for the keys.
			screen.setLocation(MARGIN, MARGIN * 3);
			w = screen.width + 2 * MARGIN;
			h = screen.y + screen.height + MARGIN + ROWS * 30 + MARGIN;
		}

		Skin skin = new Skin();
		skin.image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		skin.mask = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = skin.image.createGraphics();
		Graphics2D m = skin.mask.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		m.setColor(new Color(MASK_BACKGROUND, true));
		m.fillRect(0, 0, w, h);
		g.setColor(new Color(0x3A3F44));
		g.fillRoundRect(0, 0, w - 1, h - 1, 36, 36);
		g.setColor(new Color(0x6B7178));
		g.setStroke(new BasicStroke(2f));
		g.drawRoundRect(1, 1, w - 3, h - 3, 36, 36);
		g.setColor(Color.BLACK);
		g.fillRect(screen.x - 3, screen.y - 3, screen.width + 6, screen.height + 6);

		// Keys fill the body below the screen; keys.get(i) is the key of mask index i + 1.
		int top = screen.y + screen.height + MARGIN / 2, left = MARGIN;
		int rowH = (h - MARGIN / 2 - top) / ROWS, colW = (w - 2 * MARGIN) / COLS;
		List<Rectangle> keys = new ArrayList<>();
		if (rowH >= 10 && colW >= 12) {
			Rectangle[] byIndex = new Rectangle[ROWS * COLS + 1];
			for (int r = 0; r < ROWS; r++)
				for (int c = 0; c < COLS; c++)
					byIndex[LAYOUT[r][c]] = new Rectangle(left + c * colW + 3, top + r * rowH + 3, colW - 6, rowH - 6);
			for (int i = 1; i < byIndex.length && byIndex[i] != null; i++)
				keys.add(byIndex[i]);
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(9, Math.min(14, rowH / 2))));
		FontMetrics fm = g.getFontMetrics();
		for (int i = 0; i < keys.size(); i++) {
			Rectangle k = keys.get(i);
			g.setColor(new Color(0xB8BEC4));
			g.fillRoundRect(k.x, k.y, k.width, k.height, 10, 10);
			String label = label(i + 1, o);
			if (label != null) {
				g.setColor(Color.BLACK);
				g.drawString(label, k.x + (k.width - fm.stringWidth(label)) / 2, k.y + (k.height + fm.getAscent()) / 2 - 2);
			}
			m.setColor(new Color(MASK_BUTTON, true));
			m.fillRect(k.x, k.y, k.width, k.height);
			skin.mask.setRGB(k.x, k.y, MASK_SEED);
		}
		g.dispose();
		m.dispose();

		boolean turned = o == Orientation.CLOSED_LEFT || o == Orientation.CLOSED_RIGHT;
		boolean clockwise = o == Orientation.CLOSED_RIGHT;
		skin.screen = screen;
		if (turned) {
			skin.image = rotate(skin.image, clockwise);
			skin.mask = rotate(skin.mask, clockwise);
			skin.screen = clockwise ? new Rectangle(h - screen.y - screen.height, screen.x, screen.height, screen.width)
					: new Rectangle(screen.y, w - screen.x - screen.width, screen.height, screen.width);
		}
		// Buttons keep their numbers in every orientation: each is built from its seed pixel in key order.
		skin.buttonMask = new Byte2d(skin.mask.getWidth(), skin.mask.getHeight());
		List<PhoneButton> buttons = new ArrayList<>();
		for (Rectangle k : keys) {
			int x = k.x, y = k.y;
			if (turned) {
				x = clockwise ? h - 1 - k.y : k.y;
				y = clockwise ? k.x : w - 1 - k.x;
			}
			buttons.add(new PhoneButton(buttons.size() + 1, skin.image, skin.mask, skin.buttonMask, x, y, 0));
		}
		skin.buttons = Collections.unmodifiableList(buttons);
		return skin;
	}

	private String label(int maskIndex, Orientation o) {
		try {
			return m_deviceIF.getKeyManager().maskToVkeyForUI(maskIndex, o);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A quarter turn, clockwise or counter-clockwise. */
	private static BufferedImage rotate(BufferedImage src, boolean clockwise) {
		int w = src.getWidth(), h = src.getHeight();
		BufferedImage dst = new BufferedImage(h, w, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				if (clockwise)
					dst.setRGB(h - 1 - y, x, src.getRGB(x, y));
				else
					dst.setRGB(y, w - 1 - x, src.getRGB(x, y));
			}
		return dst;
	}
}
