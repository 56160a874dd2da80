/*
 * Builds a new shape tree each time createDefault is called, for painting one activity view. A
 * container that fills the view gets three children, added in this order: a feathered shadow, a
 * rounded background holding a title text and a main text, and a rounded outline. All mouse
 * interaction is attached to the outline: the move cursor, the mouse-over state, resize boxes,
 * fired interaction events for press, click, double click and popup, and enter and exit commands.
 * The enter and exit commands fire events and toggle an override on the main text.
 */
package com.mc.classic.ui.components.migcalendar.shapes;

import com.miginfocom.ashape.AShapeUtil;
import com.miginfocom.ashape.interaction.DefaultInteractionBroker;
import com.miginfocom.ashape.interaction.MouseKeyInteractor;
import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.ashape.shapes.ContainerAShape;
import com.miginfocom.ashape.shapes.DrawAShape;
import com.miginfocom.ashape.shapes.FeatherAShape;
import com.miginfocom.ashape.shapes.FillAShape;
import com.miginfocom.ashape.shapes.RootAShape;
import com.miginfocom.ashape.shapes.TextAShape;
import com.miginfocom.util.command.DefaultCommand;
import com.miginfocom.util.gfx.RoundRectangle;
import com.miginfocom.util.gfx.SliceSpec;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.PlaceRect;
import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseEvent;

/**
 * Builds the default blueprint (root shape tree) used to paint an ActivityView.
 * <p>
 * The blueprint consists of a shadow, a rounded background holding a title text
 * and a main text, and an outline that carries the mouse interaction and the
 * resize boxes of the ActivityView.
 */
public class DefaultRootAShape {

	/**
	 * Shape names let other code find the child shapes in the tree; the main text name is also the
	 * target of the override commands set on the outline.
	 */
	public static final String DEFAULT_CONTAINER_SHAPE_NAME = "defaultContainer";
	public static final String DEFAULT_BACKGROUND_SHAPE_NAME = "defaultBackground";
	public static final String DEFAULT_TITLE_TEXT_SHAPE_NAME = "defaultTitleText";
	public static final String DEFAULT_MAIN_TEXT_SHAPE_NAME ="defaultMainText";
	public static final String DEFAULT_OUTLINE_SHAPE_NAME = "defaultOutline";
	public static final String DEFAULT_SHADOW_SHAPE_SHAPE_NAME = "defaultShadowShape";
	public static final String DEFAULT_SHADOW_SHAPE_NAME = "defaultShadow";
	
	/**
	 * lineWidth is used only to size the resize boxes on the outline.
	 */
	public static RootAShape createDefault(int lineWidth)
	{
		Color fillColor = new Color(200,200,200,255);
		Color outlineColor = new Color(100,100,150);
		Color textColor = new Color(50,50,50);
		Color shadowColor = null;
		Font font = new Font("sansserif", Font.BOLD, 11);

		RootAShape root = new RootAShape();
		
		ContainerAShape con = new ContainerAShape(DEFAULT_CONTAINER_SHAPE_NAME, AbsRect.FILL);

		FillAShape bg = new FillAShape(DEFAULT_BACKGROUND_SHAPE_NAME, new RoundRectangle(0, 0, 1, 1, 8, 8), AbsRect.FILL_UPPER_LEFT, fillColor, 3);
		
		// The title box starts 2 px in from the left and 1 px down, reaches the right edge, and
		// ends 14 px from the top, so it spans y 1 to 14.
		PlaceRect titleTextAbsRect = new AbsRect(new AtStart(2.0f), new AtStart(1.0f), new AtEnd(0.0f), new AtStart(14.0f), null,null,null);
		// The $...$ placeholders in the text are passed to TextAShape unchanged.
		TextAShape titleText = new TextAShape(DEFAULT_TITLE_TEXT_SHAPE_NAME, "$startTime$ - $endTimeExcl$ ($timeZoneShort$)", titleTextAbsRect, 1, font, textColor, new AtStart(0.0f), new AtStart(-3.0f), 9);
		// Clips the title text to its parent's bounds, which here is the background.
		titleText.setAttribute(AShape.A_CLIP_TYPE, "ParentBounds");

		// The main text starts at y 16, leaving a 2 px gap below the title box, and fills the rest
		// of the background.
		PlaceRect mainTextAbsRect = new AbsRect(new AtStart(2.0f), new AtStart(16.0f), new AtEnd(0.0f), new AtEnd(0.0f), null,null,null);
		TextAShape mainText = new TextAShape(DEFAULT_MAIN_TEXT_SHAPE_NAME, "$summary$", mainTextAbsRect, 0, font, textColor, new AtStart(0.0f), new AtStart(0.0f), 9);
		
		DrawAShape outlineAShape = new DrawAShape(DEFAULT_OUTLINE_SHAPE_NAME, new RoundRectangle(0, 0, 1, 1, 8, 8), AbsRect.FILL, outlineColor, new BasicStroke(1), 3);
		outlineAShape.setAttribute(AShape.A_MOUSE_CURSOR, Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		outlineAShape.setAttribute(AShape.A_REPORT_HIT_AREA, Boolean.TRUE);
		
		// Same full bounds as the view, adjusted by Insets(-2, -2, 2, 2).
		PlaceRect shapeBndRect = new AbsRect(new AtStart(0.0f), new AtStart(0.0f), new AtEnd(0.0f), new AtEnd(0.0f), null, null, new Insets(-2, -2, 2, 2));
		
		FillAShape shapeShape = new FillAShape(DEFAULT_SHADOW_SHAPE_SHAPE_NAME, new RoundRectangle(0, 0, 1, 1, 5, 5), shapeBndRect, shadowColor, 3);

		SliceSpec shwSI = new SliceSpec(new Insets(10, 10, 10, 10), 0x65, SliceSpec.OPT_BORDER);
		// Feathers the shadow shape towards fully transparent white, with a width of 5.
		FeatherAShape shwAShape = new FeatherAShape(DEFAULT_SHADOW_SHAPE_NAME, shapeShape, new Color(255, 255, 255, 0), 5, shwSI);
		
		bg.addSubShape(titleText);
		bg.addSubShape(mainText);
	
		con.addSubShape(shwAShape);
		con.addSubShape(bg);
		con.addSubShape(outlineAShape);
		root.addSubShape(con);
		
		// Widens the repaint area by 4 px on each side of the view.
		root.setRepaintPadding(new Insets(4,4,4,4));
	
		// Enable mouse over state on whole ActivityView
		AShapeUtil.enableMouseOverCursor(root);		
		AShapeUtil.enableMouseOverState(outlineAShape);

		// Define the displayed handles for all ActivityViews
		// of activities using this blueprint (root shape tree)
		AShapeUtil.setResizeBoxes(outlineAShape, lineWidth, 4);

		// Handle selection of activity
		Integer mouseButton1 = new Integer(MouseEvent.BUTTON1);
		// Both press events react to mouse button 1 and differ only in the fifth argument.
		AShapeUtil.addMouseFireEvent(outlineAShape, MouseKeyInteractor.MOUSE_PRESS, "selectedPressed", true, false, mouseButton1);
		// Start drag (resize and movement) of activity
		AShapeUtil.addMouseFireEvent(outlineAShape, MouseKeyInteractor.MOUSE_PRESS, "dragPressed", true, true, mouseButton1);

		DefaultCommand entCmd = new DefaultCommand(DefaultInteractionBroker.CMD_FIRE_INTERACTION_EVENT, null, "mouseEntered",  null);
		DefaultCommand exitCmd = new DefaultCommand(DefaultInteractionBroker.CMD_FIRE_INTERACTION_EVENT, null, "mouseExited", null);
		// The last argument is true here and false for the override commands below.
		AShapeUtil.addEnterExitCommands(outlineAShape, entCmd, exitCmd, true);
		
		// Handle clicking on the activity
		AShapeUtil.addMouseFireEvent(outlineAShape, MouseKeyInteractor.MOUSE_CLICK, "clicked", true, false, mouseButton1);
		AShapeUtil.addMouseFireEvent(outlineAShape, MouseKeyInteractor.MOUSE_DOUBLE_CLICK, "doubleClicked", true,	true, mouseButton1);

		// Handle request for popup in corresponding areas of the activity
		AShapeUtil.addMouseFireEvent(outlineAShape,
				MouseKeyInteractor.MOUSE_POPUP_TRIGGER, "popupTriggger", true,
				true, null);
		
		// Add enter and exit commands to set/remove an override to the mainText, 
		// if one enters the activity with a visible outline 
		DefaultCommand entCmd2 = new DefaultCommand(DefaultInteractionBroker.CMD_SET_OVERRIDE, AShape.A_UNDERLINE_HEIGHT, null, DEFAULT_MAIN_TEXT_SHAPE_NAME);
		DefaultCommand exitCmd2 = new DefaultCommand(DefaultInteractionBroker.CMD_REMOVE_OVERRIDE, AShape.A_UNDERLINE_HEIGHT, null, DEFAULT_MAIN_TEXT_SHAPE_NAME);
		AShapeUtil.addEnterExitCommands(outlineAShape, entCmd2, exitCmd2, false);
		
		// Adds a mouse event block on the outline for event id 503.
		AShapeUtil.addMouseEventBlock(outlineAShape, false, new Integer(503));

		// Returns a fresh tree, so separate calls share no shapes.
		return root;
	}
	
	
}
