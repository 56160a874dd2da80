// Stand-in for MiG Calendar's MouseKeyInteractor (not served by any registry): the mouse triggers of shape interactions.
package com.miginfocom.ashape.interaction;

import java.awt.event.MouseEvent;

public class MouseKeyInteractor {

	public static final int MOUSE_PRESS = 1, MOUSE_CLICK = 2, MOUSE_DOUBLE_CLICK = 3, MOUSE_POPUP_TRIGGER = 4, MOUSE_ENTER = 5, MOUSE_EXIT = 6;

	/** Whether e is the trigger (enter and exit are decided by the shape tree, not by one event); button null = any. */
	public static boolean matches(int trigger, Integer button, MouseEvent e) {
		if (button != null && e.getButton() != button) {
			return false;
		}
		switch (trigger) {
			case MOUSE_PRESS:
				return e.getID() == MouseEvent.MOUSE_PRESSED;
			case MOUSE_CLICK:
				return e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 1;
			case MOUSE_DOUBLE_CLICK:
				return e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2;
			case MOUSE_POPUP_TRIGGER:
				return e.isPopupTrigger();
			default:
				return false;
		}
	}
}
