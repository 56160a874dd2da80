// Stand-in for MiG Calendar's DefaultInteractionBroker (not served by any registry): runs the commands of shape
// interactions: fire an interaction event to the root's listeners, or set / remove an attribute override.
package com.miginfocom.ashape.interaction;

import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.ashape.shapes.RootAShape;
import com.miginfocom.util.command.DefaultCommand;

import java.awt.event.MouseEvent;

public class DefaultInteractionBroker {

	public static final String CMD_FIRE_INTERACTION_EVENT = "fireInteractionEvent", CMD_SET_OVERRIDE = "setOverride",
			CMD_REMOVE_OVERRIDE = "removeOverride";

	/** The command's target is the shape of that name in the tree, or shape when it names none. */
	public static void execute(DefaultCommand cmd, AShape shape, MouseEvent e) {
		RootAShape root = shape.getRoot();
		AShape target = cmd.getTarget() == null ? shape : root != null ? root.findShape(cmd.getTarget().toString()) : null;
		if (target == null) {
			return;
		}
		if (CMD_FIRE_INTERACTION_EVENT.equals(cmd.getCommand())) {
			if (root != null) {
				root.fireInteraction(target, String.valueOf(cmd.getValue()), e);
			}
		} else if (CMD_SET_OVERRIDE.equals(cmd.getCommand())) {
			target.setOverride(cmd.getKey(), cmd.getValue());
		} else if (CMD_REMOVE_OVERRIDE.equals(cmd.getCommand())) {
			target.removeOverride(cmd.getKey());
		}
	}
}
