// Stand-in for MiG Calendar's DefaultInteractionBroker (not served by any registry): the command ids of shape
// interactions: fire an interaction event to the root's listeners, or set / remove an attribute override.
package com.miginfocom.ashape.interaction;

public class DefaultInteractionBroker {

	public static final String CMD_FIRE_INTERACTION_EVENT = "fireInteractionEvent", CMD_SET_OVERRIDE = "setOverride",
			CMD_REMOVE_OVERRIDE = "removeOverride";
}
