// Stand-in for Borland JBCL's VerticalFlowLayout (not served by any registry): stacks the visible components
// top-down at their preferred heights, the full inner width, with the gap between them.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

public class VerticalFlowLayout implements LayoutManager2 {

	private final int m_gap;

	public VerticalFlowLayout(int gap) {
		m_gap = gap;
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			int w = 0, h = 0, n = 0;
			for (Component c : parent.getComponents()) {
				if (c.isVisible()) {
					Dimension d = c.getPreferredSize();
					w = Math.max(w, d.width);
					h += d.height;
					n++;
				}
			}
			Insets in = parent.getInsets();
			return new Dimension(w + in.left + in.right, h + Math.max(0, n - 1) * m_gap + in.top + in.bottom);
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
			int y = in.top, w = parent.getWidth() - in.left - in.right;
			for (Component c : parent.getComponents()) {
				if (c.isVisible()) {
					int h = c.getPreferredSize().height;
					c.setBounds(in.left, y, w, h);
					y += h + m_gap;
				}
			}
		}
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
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
