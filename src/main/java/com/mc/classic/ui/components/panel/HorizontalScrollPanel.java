/*
 * Shows a component through a JViewport centered in a BorderLayout and slides it sideways with two
 * arrow buttons. Each resize of this panel compares the view's width with the viewport's and adds
 * the button panel at the east side only when the view is wider. Both buttons run ActionNav, which
 * picks the direction from the action command and clamps the new x position to the view's bounds.
 */
package com.mc.classic.ui.components.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JViewport;

public class HorizontalScrollPanel extends JComponent implements ComponentListener
{
	private static final String s_LEFT = "left";
	private static final String s_RIGHT = "right";
	
	JViewport m_viewport;
	JPanel m_buttonPanel;
	JButton m_left;
	JButton m_right;
	int m_increment;
	
	public HorizontalScrollPanel(JComponent scrollComponent, ImageIcon leftButton, ImageIcon rightButton, Dimension rigidDim, int increment) 
	{		
		setLayout(new BorderLayout());
		
		m_increment = increment;
		
		//make the viewport
		m_viewport = new JViewport();
		m_viewport.setView(scrollComponent);
		m_viewport.setOpaque(false);

		//buttons
		m_left = createJButton(leftButton, s_LEFT);
		m_right = createJButton(rightButton, s_RIGHT);
		
		//button panel
		m_buttonPanel = new JPanel();
		m_buttonPanel.setOpaque(false);
		m_buttonPanel.setLayout(new BoxLayout(m_buttonPanel, BoxLayout.X_AXIS));
		m_buttonPanel.add(new JSeparator(JSeparator.VERTICAL));
		m_buttonPanel.add(m_left);
		m_buttonPanel.add(Box.createRigidArea(rigidDim));
		m_buttonPanel.add(m_right);
		
		addComponentListener(this);
		add(m_viewport, BorderLayout.CENTER);
	}
	
	private JButton createJButton(ImageIcon icon, String actCommand)
	{
		JButton but = new JButton(new ActionNav(icon,actCommand));
		but.setOpaque(false);
		but.setFocusPainted(false);
		but.setBorderPainted(false);
		but.setContentAreaFilled(false);
		
		// The icon must be non-null; the button's minimum, preferred and maximum sizes all equal
		// the icon's size, so BoxLayout neither grows nor shrinks it.
		Dimension butDim = new Dimension(icon.getIconWidth(), icon.getIconHeight());
		but.setMaximumSize( butDim );
		but.setMinimumSize( butDim );
		but.setPreferredSize( butDim );
		return but;
	}
	
	private boolean isAllVisible() 
	{
		// True when the view is no wider than the viewport, such as a 300-wide view in a 400-wide
		// viewport.
		return m_viewport.getView().getWidth() <= m_viewport.getWidth();
	}
	
	@Override
	public void componentHidden(ComponentEvent arg0) {
	}

	@Override
	public void componentMoved(ComponentEvent arg0) {
	}

	@Override
	public void componentResized(ComponentEvent arg0) {
				
		boolean isAllVisible = isAllVisible();
		
		if(!isAllVisible) 	add(m_buttonPanel, BorderLayout.EAST);
		else					remove(m_buttonPanel);
		// Lays the panel out again at once, so the buttons show or go with this resize.
		revalidate();
		repaint();
	}

	@Override
	public void componentShown(ComponentEvent arg0) {
	}
	
	 public class ActionNav extends AbstractAction
	 {
	    public ActionNav(Icon icon, String actionCommand)
	    {
	      super(null, icon);
	      // The command, s_LEFT or s_RIGHT, is what actionPerformed reads to pick the direction,
	      // so one class serves both buttons.
	      putValue(ACTION_COMMAND_KEY, actionCommand);
	    }

	    @Override
		public void actionPerformed(ActionEvent e)
	    {
	    	String name = e.getActionCommand();
	    	
	    	Point point = m_viewport.getViewPosition();
	    	if(name.equals(s_LEFT))
	    	{
	    		// Stops at the left edge: at x 30 with an increment of 50, x becomes 0, not -20.
	    		point.x = Math.max(0, point.x - m_increment);
	    		m_viewport.setViewPosition(point);
	    	}
	    	else if(name.equals(s_RIGHT))
	    	{
	    		// Clamps so the view's right edge meets the viewport's: with a 500-wide view, a
	    		// 200-wide viewport and an increment of 50, x 280 goes to 300 and x 100 goes to
	    		// 150.
	    		if(point.x + m_increment + m_viewport.getWidth() >= m_viewport.getView().getWidth())
	    			{
	    				point.x = m_viewport.getView().getWidth() - m_viewport.getWidth();
	    			}
	    		else {	    		
	    			point.x += m_increment;
	    		}
	    		m_viewport.setViewPosition(point);
	    	}
	    }
	 }

	public Component getView() 
	{
		return m_viewport.getView();
	}
	
	public void setView(Component comp) 
	{
		// Button visibility is not re-checked here, only when this panel is next resized.
		m_viewport.setView(comp);
	}
}
