package com.mc.classic.ui.components.videoplayer;

import java.awt.Color;

/**
 * This interface contains all of the classic VideoPlayer Panel defines.
 */
public interface Defines {
	// This is the color used when clearing the screen.
	public final Color CLEARED_IMAGE_COLOR = Color.BLACK;
}
