// Stand-in for MiG Calendar's DateAreaBean (not served by any registry): a grid showing the visible date range as
// whole days, one column per day (width from the secondary dimension layout) and one row per hour (height from the
// primary dimension layout), with date headers on its sides. A selection type other than 0 lets the mouse select
// a run of hour cells.
package com.miginfocom.beans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DateAreaBean extends JPanel {

	private static final int HOURS = 24;

	private final JComponent m_grid = new Grid();
	private final DateHeaderBean[] m_headers = new DateHeaderBean[4]; // north, south, east, west
	private GridDimensionLayoutBean m_primary = new GridDimensionLayoutBean();
	private GridDimensionLayoutBean m_secondary = new GridDimensionLayoutBean();
	private String m_depositoryContext;
	private String m_rangeString;
	private List<Date> m_days = new ArrayList<Date>();
	private boolean m_designTimeHelp;
	private int m_selectionType;
	private int m_selFrom = -1, m_selTo = -1;

	public DateAreaBean() {
		super(null);
		add(m_grid);
		Calendar c = Calendar.getInstance();
		String today = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
		setVisibleDateRangeString(today + "T000000000-" + today + "T235959999");
	}

	public void setActivityDepositoryContext(String context) {
		m_depositoryContext = context;
	}

	public GridDimensionLayoutBean getPrimaryDimensionLayout() {
		return m_primary;
	}

	public void setPrimaryDimensionLayout(GridDimensionLayoutBean layout) {
		m_primary = listen(layout);
	}

	public GridDimensionLayoutBean getSecondaryDimensionLayout() {
		return m_secondary;
	}

	public void setSecondaryDimensionLayout(GridDimensionLayoutBean layout) {
		m_secondary = listen(layout);
	}

	private GridDimensionLayoutBean listen(GridDimensionLayoutBean layout) {
		layout.addPropertyChangeListener(e -> {
			revalidate();
			repaint();
		});
		revalidate();
		return layout;
	}

	public void setNorthDateHeader(DateHeaderBean h) {
		setHeader(0, h, true);
	}

	public void setSouthDateHeader(DateHeaderBean h) {
		setHeader(1, h, true);
	}

	public void setEastDateHeader(DateHeaderBean h) {
		setHeader(2, h, false);
	}

	public void setWestDateHeader(DateHeaderBean h) {
		setHeader(3, h, false);
	}

	private void setHeader(int side, DateHeaderBean h, boolean horizontal) {
		if (m_headers[side] != null) {
			remove(m_headers[side]);
		}
		m_headers[side] = h;
		if (h != null) {
			h.attach(this, horizontal);
			add(h);
		}
		revalidate();
	}

	public void setDesignTimeHelp(boolean help) {
		m_designTimeHelp = help;
		repaint();
	}

	public void setSelectionType(int type) {
		m_selectionType = type;
		m_selFrom = m_selTo = -1;
		repaint();
	}

	/** The range as "yyyyMMddTHHmmssSSS-yyyyMMddTHHmmssSSS"; every day the range touches is shown whole. */
	public void setVisibleDateRangeString(String range) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HHmmssSSS");
		f.setLenient(false);
		int dash = range.indexOf('-');
		Date start, end;
		try {
			start = f.parse(range.substring(0, dash));
			end = f.parse(range.substring(dash + 1));
		} catch (ParseException | StringIndexOutOfBoundsException e) {
			throw new IllegalArgumentException("Bad date range: " + range, e);
		}
		List<Date> days = new ArrayList<Date>();
		Calendar c = Calendar.getInstance();
		c.setTime(start);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		while (!c.getTime().after(end)) {
			days.add(c.getTime());
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		m_rangeString = range;
		m_days = days;
		m_selFrom = m_selTo = -1;
		revalidate();
		repaint();
	}

	public List<Date> getVisibleDays() {
		return new ArrayList<Date>(m_days);
	}

	public int getDayWidth() {
		return m_secondary.getRowSizeNormal().getSize(m_grid.getWidth() / Math.max(1, m_days.size()));
	}

	public int getHourHeight() {
		return m_primary.getRowSizeNormal().getSize(m_grid.getHeight() / HOURS);
	}

	@Override
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		Insets in = getInsets();
		return new Dimension(size(2) + size(3) + m_days.size() * m_secondary.getRowSizeNormal().getSize(100) + in.left + in.right,
				size(0) + size(1) + HOURS * m_primary.getRowSizeNormal().getSize(20) + in.top + in.bottom);
	}

	private int size(int side) {
		Component h = m_headers[side];
		return h == null ? 0 : side < 2 ? h.getPreferredSize().height : h.getPreferredSize().width;
	}

	@Override
	public void doLayout() {
		Insets in = getInsets();
		int x = in.left + size(3), y = in.top + size(0);
		int w = getWidth() - in.right - size(2) - x, h = getHeight() - in.bottom - size(1) - y;
		m_grid.setBounds(x, y, w, h);
		int[][] b = {{x, in.top, w, size(0)}, {x, y + h, w, size(1)}, {x + w, y, size(2), h}, {in.left, y, size(3), h}};
		for (int side = 0; side < 4; side++) {
			if (m_headers[side] != null) {
				m_headers[side].setBounds(b[side][0], b[side][1], b[side][2], b[side][3]);
			}
		}
	}

	private class Grid extends JComponent {

		Grid() {
			MouseAdapter ma = new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (m_selectionType != 0) {
						m_selFrom = m_selTo = cellAt(e);
						repaint();
					}
				}

				@Override
				public void mouseDragged(MouseEvent e) {
					if (m_selectionType != 0 && m_selFrom >= 0) {
						m_selTo = cellAt(e);
						repaint();
					}
				}
			};
			addMouseListener(ma);
			addMouseMotionListener(ma);
		}

		/** The cell as day * 24 + hour, kept inside the grid (-1 when no cell is there). */
		private int cellAt(MouseEvent e) {
			int day = Math.min(m_days.size() - 1, Math.max(0, e.getX() / Math.max(1, getDayWidth())));
			int hour = Math.min(HOURS - 1, Math.max(0, e.getY() / Math.max(1, getHourHeight())));
			return m_days.isEmpty() ? -1 : day * HOURS + hour;
		}

		@Override
		protected void paintComponent(Graphics g) {
			int dw = getDayWidth(), hh = getHourHeight();
			int w = dw * m_days.size(), h = hh * HOURS;
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, w, h);
			if (m_selFrom >= 0) {
				g.setColor(new Color(180, 200, 240));
				for (int cell = Math.min(m_selFrom, m_selTo); cell <= Math.max(m_selFrom, m_selTo); cell++) {
					g.fillRect(cell / HOURS * dw, cell % HOURS * hh, dw, hh);
				}
			}
			g.setColor(new Color(225, 225, 225));
			for (int hour = 1; hour < HOURS; hour++) {
				g.drawLine(0, hour * hh, w, hour * hh);
			}
			g.setColor(Color.GRAY);
			for (int day = 0; day <= m_days.size(); day++) {
				g.drawLine(day * dw, 0, day * dw, h);
			}
			g.drawLine(0, 0, w, 0);
			g.drawLine(0, h, w, h);
			if (m_designTimeHelp) {
				g.drawString(m_rangeString, 4, g.getFontMetrics().getAscent() + 2);
			}
		}
	}
}
