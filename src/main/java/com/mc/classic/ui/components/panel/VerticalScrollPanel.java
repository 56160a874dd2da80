/*
 * Shows m_content inside a scroll pane whose scroll bars are never shown, with an up button above
 * and a down button below; the buttons and the mouse wheel move the content by m_increment pixels.
 * MigLayout stacks the three in one column. Resizing or showing the panel sets which buttons
 * appear by summing the preferred heights of m_content's children against the visible height; each
 * scroll then hides a button once its end of the range is reached.
 */
package com.mc.classic.ui.components.panel;

import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.components.buttons.FlatButton;
import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

public class VerticalScrollPanel extends JXPanel implements	ComponentListener {
	private static final long serialVersionUID = 1L;
	protected final JXPanel m_content;
	protected final JButton m_scrollUp;
	protected final JButton m_scrollDown;
	protected final JScrollPane m_scrollPane;
	protected int m_increment = 80;
	protected long m_scrollPeriod = 250;

	public VerticalScrollPanel() {
		this.addComponentListener(this);

		m_content = new JXPanel();
		m_scrollPane = new JScrollPane(m_content);
		ComponentUtils.removeBorder(m_scrollPane);
		m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		m_scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		m_scrollPane.setWheelScrollingEnabled(true);
		m_scrollPane.addMouseWheelListener(new MouseWheelListener() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				// Each wheel notch moves 80 pixels by default, and a negative rotation scrolls up.
				scroll(e.getWheelRotation() * m_increment);
			}
		});

		m_scrollUp = new FlatButton(new ImageIcon(UIDefines.IMG_UP_16));
		m_scrollUp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				scroll(-m_increment);
			}
		});

		// Create the down scroll button
		m_scrollDown = new FlatButton(
				new ImageIcon(UIDefines.IMG_DOWN_16));

		m_scrollDown.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				scroll(m_increment);
			}
		});

		// 3x1 layout: up button, scroll pane, down button
		setLayout(new MigLayout("fill", "0[center]0", "0[]0[]0"));
		// In MigLayout, hidemode 2 gives a hidden button zero size and zero gaps, so the scroll
		// pane takes back its space.
		add(m_scrollUp, "wrap, growx, hidemode 2, wmin 50");
		add(m_scrollPane, "wrap, grow");
		add(m_scrollDown, "wrap, growx, hidemode 2, wmin 50");
	}

	private void scroll(int delta) {
		int currentValue = m_scrollPane.getVerticalScrollBar().getValue();
		int newValue = currentValue + delta;

		// The scroll bar's model clamps the value to its range, so a delta past either end stops
		// at that end.
		m_scrollPane.getVerticalScrollBar().setValue(newValue);

		updateButtons(newValue);
	}

	private void updateButtons(int newValue) {
		// show buttons only if content size is greater than window size

		boolean needsScrolling = m_content.getHeight() > m_scrollPane
				.getVerticalScrollBar().getVisibleAmount();

		// When the content fits, the buttons are left as they are.
		if (needsScrolling) {
			int minumum = m_scrollPane.getVerticalScrollBar().getMinimum();
			int maximum = m_scrollPane.getVerticalScrollBar().getMaximum();
			int extent = m_scrollPane.getVerticalScrollBar()
					.getVisibleAmount();

			// Compares against the unclamped value. With a minimum of 0, scrolling to -80 hides
			// the up button. With a maximum of 1000 and an extent of 400, the down button stays
			// shown while the value is below 600.
			m_scrollUp.setVisible(newValue > minumum);
			m_scrollDown.setVisible(newValue < maximum - extent);
		}
	}

	@Override
	public void componentHidden(ComponentEvent arg0) {
	}

	@Override
	public void componentMoved(ComponentEvent arg0) {
	}

	@Override
	public void componentResized(ComponentEvent arg0) {

		if (isAllVisible()) {
			m_scrollUp.setVisible(false);
			m_scrollDown.setVisible(false);
		} else {
			m_scrollUp.setVisible(true);
			m_scrollDown.setVisible(true);
		}
	}

	@Override
	public void componentShown(ComponentEvent arg0) {
		if (isAllVisible()) {
			m_scrollUp.setVisible(false);
			m_scrollDown.setVisible(false);
		} else {			
			// Unlike componentResized, this leaves the up button as it was.
			m_scrollDown.setVisible(true);
		}
	}

	private boolean isAllVisible() {
		int total = 0;
		// Zero while the scroll pane has no size, so then any child with a positive preferred
		// height makes this method return false.
		double availableArea = m_scrollPane.getVisibleRect().getHeight();

		Container mainContainer = m_content;

		for (Component cmp : mainContainer.getComponents()) {
			total += cmp.getPreferredSize().getHeight();

			// Returns as soon as the running total passes the visible height; content with no
			// children counts as all visible.
			if (total > availableArea)
				return false;
		}
		return true;
	}

}
