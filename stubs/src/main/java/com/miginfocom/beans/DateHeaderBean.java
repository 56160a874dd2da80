// Stand-in for MiG Calendar's DateHeaderBean (not served by any registry): the labels along one side of a date area,
// a day label per day column (north and south) or an hour label per hour row (east and west).
package com.miginfocom.beans;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;

public class DateHeaderBean extends JComponent {

	private DateAreaBean m_area;
	private boolean m_horizontal;

	void attach(DateAreaBean area, boolean horizontal) {
		m_area = area;
		m_horizontal = horizontal;
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new Font(Font.SANS_SERIF, Font.PLAIN, 12));
		return m_horizontal ? new Dimension(0, fm.getHeight() + 6) : new Dimension(fm.stringWidth("00:00") + 10, 0);
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (m_area == null) {
			return;
		}
		FontMetrics fm = g.getFontMetrics();
		g.setColor(getForeground());
		if (m_horizontal) {
			SimpleDateFormat f = new SimpleDateFormat("EEE d MMM");
			List<Date> days = m_area.getVisibleDays();
			int w = m_area.getDayWidth();
			for (int i = 0; i < days.size(); i++) {
				String s = f.format(days.get(i));
				g.drawString(s, i * w + (w - fm.stringWidth(s)) / 2, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
				g.drawLine(i * w, 0, i * w, getHeight());
			}
		} else {
			int h = m_area.getHourHeight();
			for (int hour = 0; hour < 24; hour++) {
				String s = String.format("%02d:00", hour);
				g.drawString(s, (getWidth() - fm.stringWidth(s)) / 2, hour * h + fm.getAscent() + 1);
				g.drawLine(0, hour * h, getWidth(), hour * h);
			}
		}
	}
}
