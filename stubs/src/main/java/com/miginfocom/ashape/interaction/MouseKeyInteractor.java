// Stand-in for MiG Calendar's MouseKeyInteractor (not served by any registry): the mouse triggers of shape interactions.
package com.miginfocom.ashape.interaction;

public class MouseKeyInteractor {

	public static final int MOUSE_PRESS = 1, MOUSE_CLICK = 2, MOUSE_DOUBLE_CLICK = 3, MOUSE_POPUP_TRIGGER = 4, MOUSE_ENTER = 5, MOUSE_EXIT = 6;
}
