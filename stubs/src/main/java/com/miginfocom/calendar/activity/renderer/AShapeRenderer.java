// Stand-in for MiG Calendar's AShapeRenderer (not served by any registry): paints activity views in list order.
package com.miginfocom.calendar.activity.renderer;

import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.dates.TimeSpanList;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class AShapeRenderer {

	public void paint(Graphics2D g2, Rectangle visibleRect, TimeSpanList activityViews) {
		for (Object o : activityViews) {
			if (o instanceof ActivityView) {
				((ActivityView) o).paint(g2, visibleRect);
			}
		}
	}
}
