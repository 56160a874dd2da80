// Stand-in for Borland JBCL's XYLayout (not served by any registry): places each component at its XYConstraints
// (inside the container's insets); its preferred size is the set width and height, or else covers all components.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {

	private static final XYConstraints AT_ORIGIN = new XYConstraints(0, 0, -1, -1);

	private final Map<Component, XYConstraints> m_constraints = new HashMap<Component, XYConstraints>();
	private int m_width, m_height;

	public void setWidth(int width) {
		m_width = width;
	}

	public void setHeight(int height) {
		m_height = height;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		m_constraints.put(comp, constraints instanceof XYConstraints ? (XYConstraints) constraints : AT_ORIGIN);
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		m_constraints.put(comp, AT_ORIGIN);
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		m_constraints.remove(comp);
	}

	private Rectangle boundsOf(Component c) {
		XYConstraints xy = m_constraints.getOrDefault(c, AT_ORIGIN);
		Dimension pref = xy.width < 0 || xy.height < 0 ? c.getPreferredSize() : null;
		return new Rectangle(xy.x, xy.y, xy.width < 0 ? pref.width : xy.width, xy.height < 0 ? pref.height : xy.height);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			int w = 0, h = 0;
			for (Component c : parent.getComponents()) {
				if (c.isVisible()) {
					Rectangle r = boundsOf(c);
					w = Math.max(w, r.x + r.width);
					h = Math.max(h, r.y + r.height);
				}
			}
			Insets in = parent.getInsets();
			return new Dimension((m_width > 0 ? m_width : w) + in.left + in.right, (m_height > 0 ? m_height : h) + in.top + in.bottom);
		}
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			for (Component c : parent.getComponents()) {
				Rectangle r = boundsOf(c);
				c.setBounds(r.x + in.left, r.y + in.top, r.width, r.height);
			}
		}
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}
}
