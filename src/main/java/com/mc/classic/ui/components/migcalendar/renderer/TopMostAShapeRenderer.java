/*
 * Paints activity views in two passes, so that views registered as top most are drawn after all
 * others and land above them. Callers register views with add, which skips duplicates, and
 * unregister them with removeActivityView or clear. Each paint call moves the registered views
 * found in the incoming list into a reused list and paints that list last.
 */
package com.mc.classic.ui.components.migcalendar.renderer;

import com.miginfocom.calendar.activity.renderer.AShapeRenderer;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.dates.TimeSpanList;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class TopMostAShapeRenderer extends AShapeRenderer {
	
	/**
	 * Registered top-most views, in the order they were added.
	 */
	private List<ActivityView> m_topMostViews;
	/**
	 * Scratch list reused across paint calls to hold the top-most views found in the current
	 * paint.
	 */
	private TimeSpanList m_timeSpanList;
	
	public TopMostAShapeRenderer() {
		super();
		m_topMostViews = new ArrayList<ActivityView>();
		m_timeSpanList = new TimeSpanList();
	}

	public void add(ActivityView aView) {
		if (!m_topMostViews.contains(aView)) {
			m_topMostViews.add(aView);
		}
	}
	
	public void clear() {
		m_topMostViews.clear();
	}
	
	public boolean contains(ActivityView aView) {
		return m_topMostViews.contains(aView);
	}

	@Override
	public void paint(Graphics2D g2, Rectangle visibleRect, TimeSpanList otherActViews) {

		// Reset the scratch list so views from an earlier paint are not painted again.
		m_timeSpanList.clear(m_topMostViews.size());
		for (ActivityView topMost: m_topMostViews) {
			if (otherActViews.contains(topMost)) {
				// The view is taken out of the caller's list, which keeps it out of the first
				// pass.
				otherActViews.remove(topMost);
				m_timeSpanList.add(topMost);
			}
		}
	
		// First paint the other activities, then the top most ones above them
		super.paint(g2, visibleRect, otherActViews);
		
		// Skip the second pass when none of the registered views were in the incoming list.
		if (m_timeSpanList.size() > 0) {
			super.paint(g2, visibleRect, m_timeSpanList);
		}
		
	}
	
	public boolean removeActivityView(ActivityView actView) {
		return(m_topMostViews.remove(actView));
	}
}
