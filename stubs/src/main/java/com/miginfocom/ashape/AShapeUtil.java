// Stand-in for MiG Calendar's AShapeUtil (not served by any registry): sets up the mouse behaviour of shapes.
package com.miginfocom.ashape;

import com.miginfocom.ashape.interaction.DefaultInteractionBroker;
import com.miginfocom.ashape.interaction.MouseKeyInteractor;
import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.util.command.DefaultCommand;

public class AShapeUtil {

	/** The mouse cursor follows the A_MOUSE_CURSOR of the top-most shape under it, in this shape's tree. */
	public static void enableMouseOverCursor(AShape shape) {
		shape.setAttribute(AShape.A_MOUSE_OVER_CURSOR, Boolean.TRUE);
	}

	/** The shape's A_MOUSE_OVER attribute tells whether the mouse is over it. */
	public static void enableMouseOverState(AShape shape) {
		shape.setAttribute(AShape.A_MOUSE_OVER_STATE, Boolean.TRUE);
	}

	/** Boxes of size pixels (outline lineWidth) at the top and bottom centre, painted while the mouse is over the shape. */
	public static void setResizeBoxes(AShape shape, int lineWidth, int size) {
		shape.setAttribute(AShape.A_RESIZE_BOX_LINE_WIDTH, lineWidth);
		shape.setAttribute(AShape.A_RESIZE_BOX_SIZE, size);
	}

	/** Fires the interaction event name on the trigger (button null = any button). */
	public static void addMouseFireEvent(AShape shape, int trigger, String name, boolean consume, boolean evenIfConsumed, Integer button) {
		shape.addInteraction(new AShape.Interaction(trigger, button, consume, evenIfConsumed,
				new DefaultCommand(DefaultInteractionBroker.CMD_FIRE_INTERACTION_EVENT, null, name, null)));
	}

	public static void addEnterExitCommands(AShape shape, DefaultCommand enter, DefaultCommand exit, boolean consume) {
		shape.addInteraction(new AShape.Interaction(MouseKeyInteractor.MOUSE_ENTER, null, consume, true, enter));
		shape.addInteraction(new AShape.Interaction(MouseKeyInteractor.MOUSE_EXIT, null, consume, true, exit));
	}

	public static void addMouseEventBlock(AShape shape, boolean consume, Integer eventId) {
		shape.addMouseEventBlock(eventId, consume);
	}
}
