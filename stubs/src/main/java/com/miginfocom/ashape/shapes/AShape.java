// Stand-in for MiG Calendar's AShape (not served by any registry): a node of a shape tree, placed by a PlaceRect
// inside its parent's bounds, with attributes, sub shapes and mouse interactions.
package com.miginfocom.ashape.shapes;

import com.miginfocom.util.MigUtil;
import com.miginfocom.util.command.DefaultCommand;
import com.miginfocom.util.gfx.RoundRectangle;
import com.miginfocom.util.gfx.geometry.PlaceRect;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AShape {

	public static final String A_PAINT = "paint", A_FONT = "font", A_STROKE = "stroke", A_ALIGN_X = "alignX", A_ALIGN_Y = "alignY",
			A_UNDERLINE_HEIGHT = "underlineHeight", A_CROP = "crop", A_CLIP_TYPE = "clipType", A_MOUSE_CURSOR = "mouseCursor",
			A_REPORT_HIT_AREA = "reportHitArea", A_ANTI_ALIAS = "antiAlias", A_CROP_TO_VISIBILITY_BOUNDS = "cropToVisibilityBounds",
			A_MOUSE_OVER = "mouseOver", A_MOUSE_OVER_STATE = "mouseOverState", A_MOUSE_OVER_CURSOR = "mouseOverCursor",
			A_RESIZE_BOX_SIZE = "resizeBoxSize", A_RESIZE_BOX_LINE_WIDTH = "resizeBoxLineWidth";

	/** trigger: a MouseKeyInteractor constant; button null = any; consume: consume the mouse event after running;
	 *  evenIfConsumed: run also when an earlier interaction consumed the event. */
	public record Interaction(int trigger, Integer button, boolean consume, boolean evenIfConsumed, DefaultCommand command) {
	}

	private final PlaceRect m_placeRect;
	private final Map<Object, Object> m_attributes = new HashMap<Object, Object>();
	private final List<AShape> m_subShapes = new ArrayList<AShape>();
	private final List<Interaction> m_interactions = new ArrayList<Interaction>();
	private final Map<Integer, Boolean> m_blocks = new HashMap<Integer, Boolean>();
	private AShape m_parent;
	private Rectangle m_bounds = new Rectangle();
	private Shape m_hitShape;

	public AShape(String name, PlaceRect placeRect) {
		m_placeRect = placeRect;
	}

	public void addSubShape(AShape shape) {
		shape.m_parent = this;
		m_subShapes.add(shape);
	}

	public Object getAttribute(Object key) {
		return m_attributes.get(key);
	}

	public void setAttribute(Object key, Object value) {
		m_attributes.put(key, value);
	}

	public int getIntAttribute(Object key, int defaultValue) {
		Object v = getAttribute(key);
		return v instanceof Number ? ((Number) v).intValue() : defaultValue;
	}

	public Rectangle getShapeBounds() {
		return new Rectangle(m_bounds);
	}

	protected void setHitShape(Shape clip, Shape hit) {
		m_hitShape = hit == null || clip == null ? hit : hit.getBounds2D().createIntersection(clip.getBounds2D());
	}

	public void addInteraction(Interaction interaction) {
		m_interactions.add(interaction);
	}

	/** Mouse events of this id over this shape go to no shape below it (and are consumed when consume). */
	public void addMouseEventBlock(int eventId, boolean consume) {
		m_blocks.put(eventId, consume);
	}

	public RootAShape getRoot() {
		AShape s = this;
		while (s.m_parent != null) {
			s = s.m_parent;
		}
		return s instanceof RootAShape ? (RootAShape) s : null;
	}

	/** Paints this shape (a null Graphics only computes its hit shape, which is returned). */
	public Shape paintShape(Graphics2D g, Shape clip, Rectangle visibleRect) {
		return null;
	}

	void layout(Rectangle ref) {
		m_bounds = m_placeRect.getRect(ref);
		for (AShape s : m_subShapes) {
			s.layout(m_bounds);
		}
	}

	void paintTree(Graphics2D g, Rectangle visibleRect) {
		paintShape(g, getClip(), visibleRect);
		int box = getIntAttribute(A_RESIZE_BOX_SIZE, 0);
		Object paint = getAttribute(A_PAINT);
		if (box > 0 && MigUtil.isTrue(getAttribute(A_MOUSE_OVER))) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setStroke(new BasicStroke(getIntAttribute(A_RESIZE_BOX_LINE_WIDTH, 1)));
			int cx = m_bounds.x + m_bounds.width / 2 - box / 2;
			for (int y : new int[] {m_bounds.y, m_bounds.y + m_bounds.height - box - 1}) {
				g2.setColor(Color.WHITE);
				g2.fillRect(cx, y, box, box);
				g2.setPaint(paint instanceof Paint ? (Paint) paint : Color.BLACK);
				g2.drawRect(cx, y, box, box);
			}
			g2.dispose();
		}
		for (AShape s : m_subShapes) {
			s.paintTree(g, visibleRect);
		}
	}

	private Shape getClip() {
		return m_parent != null && "ParentBounds".equals(getAttribute(A_CLIP_TYPE)) ? m_parent.getShapeBounds() : null;
	}

	/** Places a shape given in fractions of a unit box into r. */
	protected static Shape place(Shape unit, Rectangle r) {
		if (unit instanceof RoundRectangle) {
			return ((RoundRectangle) unit).placeIn(r);
		}
		AffineTransform t = new AffineTransform(r.width, 0, 0, r.height, r.x, r.y);
		return t.createTransformedShape(unit);
	}
}
