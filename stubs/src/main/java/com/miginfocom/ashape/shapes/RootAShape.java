// Stand-in for MiG Calendar's RootAShape (not served by any registry): the top of a shape tree (a blueprint). It is
// laid out into the bounds it paints in, fills $name$ text fields, and runs the tree's mouse interactions, telling
// its interaction listeners (ActionEvent: source the shape, command the interaction name).
package com.miginfocom.ashape.shapes;

import com.miginfocom.ashape.interaction.DefaultInteractionBroker;
import com.miginfocom.ashape.interaction.MouseKeyInteractor;
import com.miginfocom.util.gfx.geometry.AbsRect;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RootAShape extends AShape {

	private final List<ActionListener> m_listeners = new CopyOnWriteArrayList<ActionListener>();
	private final Set<AShape> m_mouseOver = new HashSet<AShape>();
	private Map<String, String> m_textValues = new HashMap<String, String>();
	private Insets m_repaintPadding = new Insets(0, 0, 0, 0);

	public RootAShape() {
		super("root", AbsRect.FILL);
	}

	public void setRepaintPadding(Insets padding) {
		m_repaintPadding = padding;
	}

	public void setTextValues(Map<String, String> values) {
		m_textValues = values;
	}

	public String getTextValue(String name) {
		return m_textValues.get(name);
	}

	public void addInteractionListener(ActionListener l) {
		m_listeners.add(l);
	}

	public void fireInteraction(AShape shape, String name, MouseEvent e) {
		ActionEvent ae = new ActionEvent(shape, ActionEvent.ACTION_PERFORMED, name, e.getWhen(), e.getModifiersEx());
		for (ActionListener l : m_listeners) {
			l.actionPerformed(ae);
		}
	}

	public void paint(Graphics2D g, Rectangle bounds, Rectangle visibleRect) {
		layout(bounds);
		paintTree(g, visibleRect);
	}

	/** Runs the interactions of the shapes under the event point (e in the coordinates the tree is painted in). */
	public void processMouseEvent(MouseEvent e, Rectangle bounds) {
		layout(bounds);
		List<AShape> shapes = new ArrayList<AShape>();
		collect(shapes);
		boolean inside = e.getID() != MouseEvent.MOUSE_EXITED;
		boolean changed = false;
		Cursor cursor = null;
		List<AShape> hits = new ArrayList<AShape>();
		for (AShape s : shapes) {
			boolean hit = inside && s.isHit(e.getPoint());
			if (hit) {
				hits.add(0, s);
				if (s.getAttribute(A_MOUSE_CURSOR) != null && s.isTrueUpwards(A_MOUSE_OVER_CURSOR)) {
					cursor = (Cursor) s.getAttribute(A_MOUSE_CURSOR);
				}
			}
			if (hit != m_mouseOver.contains(s)) {
				if (hit) {
					m_mouseOver.add(s);
				} else {
					m_mouseOver.remove(s);
				}
				if (Boolean.TRUE.equals(s.getAttribute(A_MOUSE_OVER_STATE))) {
					s.setAttribute(A_MOUSE_OVER, hit);
					changed = true;
				}
				for (Interaction in : s.getInteractions()) {
					if (in.trigger() == (hit ? MouseKeyInteractor.MOUSE_ENTER : MouseKeyInteractor.MOUSE_EXIT)) {
						changed |= run(in, s, e);
					}
				}
			}
		}
		for (AShape s : hits) {
			for (Interaction in : s.getInteractions()) {
				if (MouseKeyInteractor.matches(in.trigger(), in.button(), e) && (!e.isConsumed() || in.evenIfConsumed())) {
					changed |= run(in, s, e);
				}
			}
			Boolean block = s.getMouseEventBlock(e.getID());
			if (block != null) {
				if (block) {
					e.consume();
				}
				break;
			}
		}
		Component c = e.getComponent();
		if (c != null) {
			if (e.getID() == MouseEvent.MOUSE_MOVED || e.getID() == MouseEvent.MOUSE_EXITED) {
				c.setCursor(cursor);
			}
			if (changed) {
				Insets p = m_repaintPadding;
				c.repaint(bounds.x - p.left, bounds.y - p.top, bounds.width + p.left + p.right, bounds.height + p.top + p.bottom);
			}
		}
	}

	private static boolean run(Interaction in, AShape s, MouseEvent e) {
		DefaultInteractionBroker.execute(in.command(), s, e);
		if (in.consume()) {
			e.consume();
		}
		return true;
	}
}
