// Stand-in for MiG Calendar's ActivityView (not served by any registry): one activity (summary, start, end) shown in
// a rectangle by a blueprint shape tree.
package com.miginfocom.calendar.activity.view;

import com.miginfocom.ashape.shapes.RootAShape;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ActivityView {

	private final RootAShape m_blueprint;
	private final Rectangle m_bounds;
	private final Map<String, String> m_textValues = new HashMap<String, String>();

	/** The text fields: summary, startTime, endTimeExcl (HH:mm) and timeZoneShort. */
	public ActivityView(RootAShape blueprint, String summary, Date start, Date end, Rectangle bounds) {
		m_blueprint = blueprint;
		m_bounds = new Rectangle(bounds);
		SimpleDateFormat f = new SimpleDateFormat("HH:mm");
		m_textValues.put("summary", summary);
		m_textValues.put("startTime", f.format(start));
		m_textValues.put("endTimeExcl", f.format(end));
		m_textValues.put("timeZoneShort", TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(start), TimeZone.SHORT));
	}

	public void paint(Graphics2D g, Rectangle visibleRect) {
		if (visibleRect == null || visibleRect.intersects(m_bounds)) {
			m_blueprint.setTextValues(m_textValues);
			m_blueprint.paint(g, m_bounds, visibleRect);
		}
	}
}
