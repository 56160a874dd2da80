package com.mc.classic.ui.components.phone;

import java.awt.Graphics;

/**
 * <code>PhoneImageLayer</code> is a layer painted over a PhoneImage.
 */
public interface PhoneImageLayer {
	/**
	 * Paints this layer over the phone image using the given Graphics.
	 */
	void paint(Graphics g);
}
