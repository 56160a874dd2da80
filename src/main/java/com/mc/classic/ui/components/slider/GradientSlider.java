package com.mc.classic.ui.components.slider;

import com.mc.classic.ui.components.model.range.ExtendedBoundedRangeModel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

/**
 * A JComponent resembling a slider with a gradient fill. This component can be
 * placed in either a horizontal or vertical orientation specified in the
 * constructor.  The colors of the gradient fill, the borders and the background area
 * can be customized for a specific display appearance.
 * 
 * <p>
 * Additionally, the adjustment behavior can be controlled such that it can 
 * update the <b>value</b> continually as it is moved or remain static until the mouse button
 * is released to 'drop' the slider.  If using the static mode, an alpha tone will appear over 
 * the area where the slider is currently being dragged to, enabling the user to
 * estimate the adjustment change of the component.
 * </p>
 * 
 */
public class GradientSlider extends JPanel implements MouseListener, MouseMotionListener {

	private static final int s_DEFAULT_PAN_DIAMETER = 5;

	private static final boolean s_DEFAULT_CONSTANT_ADJUSTMENT = true;
	
	/**
	 * White at alpha 100 of 255, drawn over the pan position being dragged to while a non-constant
	 * adjustment is in progress.
	 */
	private static final Color s_WHITE_TRANSPARENT = new Color(255,255,255,100);

	private static final int s_DEFAULT_ARC = 5;

	/*** Color to use in the gradient fill. */
	private Color m_startColor;

	/*** Color to use in the gradient fill. */
	private Color m_endColor;

	/*** Color to use in the border of the gradient slider component. */
	private Color m_borderColor;

	/*** Color to use in the background of the gradient slider coimponemt. */
	private Color m_backgroundColor;

	/*** The gradient paint assigned to the slider rectangle and panel. */
	protected GradientPaint m_gradientPaint;

	/*** The width of the slider. */
	protected int m_width;

	/*** The height of the slider. */
	protected int m_height;

	/*** The 'percent' of adjustment that has occurred while dragging the 'pan'. */
	protected double m_adjustingPercent;

	/*** The 'percent' value of the slider. */
	protected int m_percent;

	/*** The orientation of the slider. */
	protected int m_orientation;

	/*** Flag indicating whether a value is being explicitly adjusted. */
	protected boolean m_valueAdjusting;

	/*** Flag indicating whether the value should be 'continually' adjusted. */
	protected boolean m_constantAdjustment;

	/*** The width of the 'pan' representing the value. */
	protected int m_panWidth;

	/*** The height of the 'pan' repesenting the value. */
	protected int m_panHeight;

	/*** The 'diameter' of the 'pan' representing the value. */
	protected int m_panDiameter;

	/*** The range within which the pan can operate from. */
	protected int m_panRange;

	/*** The offset of the pan. */
	protected int m_panOffset;

	/*** The x-position of the pan. */
	protected int m_panX;

	/*** The y-position of the pan. */
	protected int m_panY;

	/*** The center of the pan, based on its diameter. */
	protected int m_panCenter;

	/*** The offset of the pan from the 3d rectangle. */
	protected int m_posOffset;
	/**
	 * Holds the slider's value and its change listeners; the slider itself does not listen to it,
	 * so setters call repaint.
	 */
	ExtendedBoundedRangeModel m_boundedRangeModel;
	/**
	 * Stays null until the first setBounds; paintComponent then skips the rounded clip.
	 */
	RoundRectangle2D m_clipRect;

	/**
	 * Creates a slider of horizontal orientation and is constant in 
	 * value adjustment. Additionally, a range of 0 to 100 with an initial value
	 * of 50 will be assumed.
	 * 
	 * @param startColor color to initiate the gradient fill.
	 * @param endColor color to complete the gradient fill.
	 */
	public GradientSlider(Color startColor, Color endColor){
		this(startColor, endColor, s_DEFAULT_CONSTANT_ADJUSTMENT, SwingConstants.HORIZONTAL, 0, 100, 50);
	}

	/**
	 * Creates a slider of the specified orientation and is constant in 
	 * value adjustment. Additionally, a range of 0 to 100 with an initial value
	 * of 50 will be assumed.
	 * 
	 * @param startColor color to initiate the gradient fill.
	 * @param endColor color to complete the gradient fill.
	 * @param orientation the orientation of the slider where
	 * 			<code>SwingConstants.VERTICAL</code> indicates the gradient fills
	 * 			from the top to the bottom and
	 * 			<code>SwingConstants.HORIZONTAL</code> indicates the gradient fills
	 * 			from the left to the right.
	 */
	public GradientSlider(Color startColor, Color endColor, int orientation){
		this(startColor, endColor, s_DEFAULT_CONSTANT_ADJUSTMENT, orientation, 0, 100, 50);
	}
	
	/**
	 * Creates a slider of horizontal orientation and is constant in adjustment.
	 * An initial value of the mean (avgerage) of the range will be assumed.
	 * 
	 * @param startColor color to initiate the gradient fill.
	 * @param endColor color to complete the gradient fill.
	 * @param min the minimum value of the scope.
	 * @param max the maximum value of the scope.
	 */
	public GradientSlider(Color startColor, Color endColor, int min, int max){
		this(startColor, endColor, s_DEFAULT_CONSTANT_ADJUSTMENT, SwingConstants.HORIZONTAL, min, max, (min+max)/2);
	}

	/**
	 * Creates a slider of horizontal orientation and is constant in adjustment.
	 * 
	 * @param startColor color to initiate the gradient fill.
	 * @param endColor color to complete the gradient fill.
	 * @param min the minimum value of the scope.
	 * @param max the maximum value of the scope.
	 * @param value the initial value of the scope.
	 */
	public GradientSlider(Color startColor, Color endColor, int min, int max, int value){
		this(startColor, endColor, s_DEFAULT_CONSTANT_ADJUSTMENT, SwingConstants.HORIZONTAL, min, max, value);
	}

	/**
	 * Creates a gradient slider with a horizontal orientation.
	 * 
	 * @param startColor color to initiate the gradient fill.
	 * @param endColor color to complete the gradient fill.
	 * @param constantAdjustment flag indicating if the adjustment operation
	 * 			should result in value adjustment and change notification as
	 * 			adjustment occurs (<code>true</code>) or only at the cessation
	 * 			of an adjustment operation (e.g., upon mouse release).
	 * @param min the minimum value of the scope.
	 * @param max the maximum value of the scope.
	 * @param value the initial value of the scope.
	 */
	public GradientSlider(Color startColor, Color endColor, boolean constantAdjustment, int min, int max, int value){
		this(startColor, endColor, constantAdjustment, SwingConstants.HORIZONTAL, min, max, value);
	}
	
	/**
	 * Creates a gradient slider with a defined orientation.
	 * 
	 * @param startColor color to initiate the gradient fill.
	 * @param endColor color to complete the gradient fill.
	 * @param orientation the orientaion of the slider (either 
	 * 			{@link SwingConstants#HORIZONTAL} or
	 * 			{@link SwingConstants#VERTICAL}).
	 * @param min the minimum value of the scope.
	 * @param max the maximum value of the scope.
	 * @param value the initial value of the scope.
	 */
	public GradientSlider(Color startColor, Color endColor, int orientation, int min, int max, int value){
		this(startColor, endColor, s_DEFAULT_CONSTANT_ADJUSTMENT, orientation, min, max, value);
	}
	
	/**
	 * Creates a gradient slider with a defined orientation and adjustment
	 * behaviour, using the default diameter for the slider area.
	 * 
	 * @param startColor color to initiate the gradient fill.
	 * @param endColor color to complete the gradient fill.
	 * @param orientation the orientaion of the slider (either 
	 * 			{@link SwingConstants#HORIZONTAL} or
	 * 			{@link SwingConstants#VERTICAL}).
	 * @param min the minimum value of the scope.
	 * @param max the maximum value of the scope.
	 */
	public GradientSlider(Color startColor, Color endColor, boolean constantAdjustment, int orientation, int min, int max, int value){
		this(startColor, endColor, constantAdjustment, s_DEFAULT_PAN_DIAMETER, orientation, min, max, value);
	}
	
	/**
	 * Creates a gradient slider with a defined orientation. Additionally, a 
	 * defined diameter for the slider area can be defined using this method.
	 * 
	 * @param startColor color to initiate the gradient fill.
	 * @param endColor color to complete the gradient fill.
	 * @param orientation the orientaion of the slider (either 
	 * 			{@link SwingConstants#HORIZONTAL} or
	 * 			{@link SwingConstants#VERTICAL}).
	 * @param min the minimum value of the scope.
	 * @param max the maximum value of the scope.
	 */
	public GradientSlider(Color startColor, Color endColor, boolean constantAdjustment, int panDiameter, int orientation, int min, int max, int value){

		super(true);

		m_startColor = startColor;
		m_endColor = endColor;
		m_constantAdjustment = constantAdjustment;
		m_orientation = orientation;
		// The model is built with extent 0, so its value can range over the whole min..max span.
		m_boundedRangeModel = new ExtendedBoundedRangeModel(value,0,min,max);
		// The component has no size yet, so getWidth() and getHeight() return 0 here; setBounds
		// recomputes the pan size and gradient once the slider is laid out.
		if (orientation == SwingConstants.HORIZONTAL){
			m_panWidth = panDiameter;
			m_panHeight = getHeight();
		} else { 
			m_panWidth = getWidth();
			m_panHeight = panDiameter;
		}
		m_gradientPaint = new GradientPaint(0, 0, startColor, getWidth(), getHeight(), endColor, false);
		// Non-opaque, so the parent shows through the corners outside the rounded rectangle.
		setOpaque(false);
		// Only press and release are listened to here; drag handling is attached in mousePressed
		// and removed in mouseReleased.
		addMouseListener(this);
	}

	/* (non-Javadoc)
	 * @see javax.swing.BoundedRangeModel#addChangeListener(javax.swing.event.ChangeListener)
	 */
	public void addChangeListener(ChangeListener listener) {
		// Listeners are attached to the model, so change events come from it, not from this panel.
		m_boundedRangeModel.addChangeListener(listener);
	}

	/**
	 * Returns the color used to fill the slider's background.
	 * 
	 * @return color used to fill the slider's background.
	 */
	public Color getBackgroundColor() {
		return m_backgroundColor;
	}

	/**
	 * Returns the color used to render the slider's border.
	 * 
	 * @return color used to render the slider's border.
	 */
	public Color getBorderColor() {
		return m_borderColor;
	}

	/**
	 * Returns <code>true</code> if the slider adjusts its value continually
	 * while being dragged and <code>false</code> if it adjusts its value
	 * only when the mouse is released.
	 * 
	 * @return <code>true</code> if the slider adjusts its value continually
	 * 			while being dragged and <code>false</code> otherwise.
	 */
	public boolean getConstantAdjustment() {
		return m_constantAdjustment;
	}

	/**
	 * Returns the color at the end of the gradient paint.
	 * 
	 * @return color at the end of the gradient paint.
	 */
	public Color getEndColor() {
		return m_endColor;
	}

	/**
	 * Returns the color at the start of the gradient paint.
	 * 
	 * @return color at the start of the gradient paint.
	 */
	public Color getStartColor() {
		return m_startColor;
	}

	/**
	 * Returns the current value of the slider.
	 * 
	 * @return the current value of the slider.
	 */
	public int getValue() {
		return m_boundedRangeModel.getValue();
	}
	
	/**
	 * Removes the given ChangeListener from the slider
	 * @param listener to be removed
	 */
	public void removeChangeListener(ChangeListener listener) {
		m_boundedRangeModel.removeChangeListener(listener);
	}
	
	/**
	 * Sets the background color of the filled area of the slider.
	 * 
	 * @param color color to be set as the fill's background.
	 */
	public void setBackgroundColor(Color color){
		// A null color means paintComponent draws no background fill.
		m_backgroundColor = color;
	}
	
	/**
	 * Sets the color to be used in rendering the border of the gradient slider.
	 * 
	 * @param color color to be used with the border.
	 */
	public void setBorderColor(Color color){
		// A null color means paintComponent draws no border.
		m_borderColor = color;
	}
	
	/**
	 * Modifies whether this slider performs constant adjustment or not. 
	 * Setting this property to <code>true</code> will notify any 
	 * <code>ChangeListeners</code> each time the mouse is moved. Otherwise,
	 * the mouse-drag operation will not trifgger adjustment, just an indication
	 * of where the dragging operation currently is. In that case, when
	 * the mouse is finally released, the model will be adjusted accordingly.
	 * 
	 * @param constantAdjustment the flag indicating if the slider should
	 * performing continuous value adjustment.
	 */
	public void setConstantAdjustment(boolean constantAdjustment){
		m_constantAdjustment = constantAdjustment;
	}
	
	/**
	 * Sets the ending color of the gradient.
	 * 
	 * @param endColor color for the ending of the gradient.
	 */
	public void setEndColor(Color endColor){
		m_endColor = endColor;
		m_gradientPaint = new GradientPaint(0,0, m_startColor, m_width, m_height, m_endColor, false);
		repaint();
	}

	/**
	 * Positions and sizes the slider according to the specified parameters.
	 * 
	 * @param x the x coordinate of the location relative to its parent.
	 * @param y the y coordinate of the location relative to its parent.
	 * @param width the width of the slider.
	 * @param height the height of the slider.
	 */
	@Override
	public void setBounds(int x, int y, int width, int height){
		super.setBounds(x, y, width, height);
		m_width = width;
		m_height = height;
		// GradientPaint is fixed to absolute coordinates, so it is rebuilt on every resize; it
		// runs diagonally from the top-left to the bottom-right corner.
		m_gradientPaint = new GradientPaint(0,0, m_startColor, m_width, m_height, m_endColor, false);
		m_clipRect = new RoundRectangle2D.Double(0.0,0.0,m_width,m_height, s_DEFAULT_ARC, s_DEFAULT_ARC);
		if (m_orientation == SwingConstants.HORIZONTAL){// horizontal
			m_panHeight = m_height;
			m_panY = 1;
			// Travel of the pan's leading edge, e.g. width 105 and pan 5 give a range of 100, so
			// the pan's left edge moves from x=1 to x=101.
			m_panRange = width - m_panWidth;
			m_posOffset = 1;
			// Integer half of the pan, e.g. diameter 5 gives 2; mouse handlers subtract it so the
			// pan's middle follows the pointer.
			m_panCenter = m_panWidth/2;
		} else {// vertical
			m_panWidth = m_width;
			m_panX = 1;
			m_panRange = height - m_panHeight;
			// The vertical pan starts at the bottom and moves up as the value grows, e.g. height
			// 105 and pan 5 give offset 101, so percent 1.0 puts it at y=1.
			m_posOffset = 1 + height - m_panHeight;
			m_panCenter = m_panHeight/2;
		}
	}

	/**
	 * Sets the starting color of the gradient.
	 * 
	 * @param startColor color for the beginning of the gradient.
	 */
	public void setStartColor(Color startColor){
		m_startColor = startColor;
		m_gradientPaint = new GradientPaint(0,0, m_startColor, m_width, m_height, m_endColor, false);
		repaint();
	}
	
	/**
	 * Modifies the value of the slider.
	 * 
	 * @param value the new value for the slider.
	 */
	public void setValue(int value){
		// The slider does not listen to its own model, so it must repaint after a programmatic
		// change.
		m_boundedRangeModel.setValue(value);
		repaint();
	}
	
	/**
	 * Modifies the value of the slider through the model's forced setter.
	 * 
	 * @param value the new value for the slider.
	 * @param forceChange flag passed on to the model.
	 */
	public void setValue(int value, boolean forceChange){
		m_boundedRangeModel.setValue(value, forceChange);
		repaint();
	}

	/**
	 * Called to paint the JComponent on the Graphics area.
	 * 
	 * @param g the graphics object.
	 */
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// render the slider 'rectangle' and pan based on the current value
		double percent = (double)(m_boundedRangeModel.getValue() - m_boundedRangeModel.getMinimum())/(m_boundedRangeModel.getMaximum() - m_boundedRangeModel.getMinimum());

		// perform rounded clip of the panel's region if it is smaller than this panel's scaled boundaries
		if (m_clipRect != null){
			Shape clipShape = m_clipRect;
			// During a partial repaint the incoming clip is shorter than the slider, so it is
			// kept; otherwise the rounded rectangle clips the full area.
			if (g2.getClip().getBounds().height < m_clipRect.getBounds().height){// only the height is compared
				clipShape = g2.getClip();
			}
			g2.setClip(clipShape);
		}
		// render the panel's background fill if non-null
		if (m_backgroundColor != null){
			g2.setColor(m_backgroundColor);
			if (m_orientation == SwingConstants.HORIZONTAL){// horizontal - fill the width of the area (for rounding reasons)
				g2.fillRoundRect(1,1,m_width-2,m_height-2,s_DEFAULT_ARC,s_DEFAULT_ARC);
			} else {// vertical
				g2.fillRoundRect(1,1,m_width-2,m_height-2,s_DEFAULT_ARC,s_DEFAULT_ARC);
			}
		}
		// render the slider according its value
		if (isEnabled()){
			// standard fill
			Paint oldPaint = g2.getPaint();
			g2.setPaint(m_gradientPaint);
			// render the slider based on the value within its range
			if (m_orientation == SwingConstants.HORIZONTAL){// horizontal - fill the width of the area (for rounding reasons)
				// Fill length grows from the left edge, e.g. 0.5 of width 105 draws 52 pixels.
				g2.fillRoundRect(1,1,(int)(percent*m_width),m_height-2,s_DEFAULT_ARC,s_DEFAULT_ARC);
			} else {// vertical
				// The vertical fill is anchored at the bottom edge and grows upwards by percent of
				// the height, matching the pan.
				g2.fillRoundRect(1,m_height-1-(int)(percent*m_height),m_width-2,(int)(percent*m_height),s_DEFAULT_ARC,s_DEFAULT_ARC);
			}
			// Restores the previous paint before the pan is drawn in plain white.
			g2.setPaint(oldPaint);

			// render the pan
			g2.setColor(Color.WHITE);
			if (m_orientation == SwingConstants.HORIZONTAL){// horizontal
				// Pan left edge is 1 plus the share of the range, e.g. 0.5 of range 100 puts it at
				// x=51.
				g2.fill3DRect(m_posOffset+(int)(percent*(m_panRange)),m_panY,m_panWidth,m_panHeight,true);
			} else {// vertical
				g2.fill3DRect(m_panX,m_posOffset-(int)(percent*(m_panRange)),m_panWidth,m_panHeight,true);
			}

			// render an alpha 'tone' for the amount of adjustment currently undergone
			if (m_valueAdjusting){
				// Only drawn in non-constant mode, the only mode in which mousePressed sets
				// m_valueAdjusting; it marks where the value will land on release.
				g2.setColor(s_WHITE_TRANSPARENT);
				if (m_orientation == SwingConstants.HORIZONTAL){// horizontal
					g2.fillRect(m_posOffset+(int)(m_adjustingPercent*(m_panRange)),m_panY,m_panWidth,m_panHeight);
				} else {// vertical
					g2.fillRect(m_panX,m_posOffset-(int)(m_adjustingPercent*(m_panRange)),m_panWidth,m_panHeight);			
				}
			}
		}
		// render a border using the border color if it has been defined.
		if (m_borderColor != null){
			g2.setColor(m_borderColor);
			g2.drawRoundRect(0,0,m_width-1,m_height-1,s_DEFAULT_ARC,s_DEFAULT_ARC);
		}
	}
	
	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
		
	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent event) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent event) {
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent event) {
		// only respond to left-mouse button clicks
		if (event.getButton() != MouseEvent.BUTTON1){
			// Other buttons neither start an adjustment nor attach the drag listener.
			return;
		}
		
		// in non-constant mode, indicate where the 'adjustment'
		// pointer is at
		if (!m_constantAdjustment){
			m_valueAdjusting = true;
		}
		
		// assign the percentage of adjustment that is taking place
		if (m_orientation == SwingConstants.HORIZONTAL){
			// Pointer position minus the pan's half width, over the range, e.g. x=52, center 2,
			// range 100 gives 0.5.
			m_adjustingPercent = (double)(event.getX() - m_panCenter)/(m_panRange);
		} else {
			m_adjustingPercent = ((double)(m_panRange - (event.getY() - m_panCenter))/(m_panRange));
		}

		// ensure a valid range on the adjustment percentage
		if (m_adjustingPercent < 0d){
			m_adjustingPercent = 0d;
		}
		if (m_adjustingPercent > 1d){
			m_adjustingPercent = 1d;
		}
		
		// register for drag events
		addMouseMotionListener(this);
		// Repaint shows the preview tone immediately on press, before any drag.
		repaint();
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent event) {
		// only respond to left-mouse button clicks
		if (event.getButton() != MouseEvent.BUTTON1){
			return;
		}
		// Cleared before the value is set so the following repaint draws no preview tone.
		m_valueAdjusting = false;
		// reassign the slider model's value
		if (m_orientation == SwingConstants.HORIZONTAL){
			// The new value is minimum plus the range times the pointer fraction, truncated, e.g.
			// 0..100, x=52, center 2, range 100 gives 50; it is not clamped here, so a release
			// outside the track hands the model a value outside minimum..maximum.
			m_boundedRangeModel.setValue(m_boundedRangeModel.getMinimum()+(int)((double)((m_boundedRangeModel.getMaximum()-m_boundedRangeModel.getMinimum())*(event.getX() - m_panCenter))/m_panRange));
		} else {
			m_boundedRangeModel.setValue(m_boundedRangeModel.getMinimum()+(int)((double)((m_boundedRangeModel.getMaximum()-m_boundedRangeModel.getMinimum())*(m_panRange - (event.getY() - m_panCenter)))/m_panRange));
		}
		
		// unregister the mouse motion listener
		removeMouseMotionListener(this);
		repaint();
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseMoved(MouseEvent event) {
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseDragged(MouseEvent event) {
		// assign the adjustment percent to the current coordinate of
		// the mouse event along the slider's orientation
		if (m_orientation == SwingConstants.HORIZONTAL){
			m_adjustingPercent = (double)(event.getX() - m_panCenter)/m_panRange;
		} else {
			m_adjustingPercent = ((double)(m_panRange - (event.getY() - m_panCenter))/(m_panRange));
		}

		// ensure a valid range on the adjustment percentage
		if (m_adjustingPercent < 0d){
			m_adjustingPercent = 0d;
		}
		if (m_adjustingPercent > 1d){
			m_adjustingPercent = 1d;
		}
		// In constant mode every drag step updates the model and so notifies its change listeners;
		// otherwise only m_adjustingPercent moves and the model changes on release.
		if (m_constantAdjustment){
			if (m_orientation == SwingConstants.HORIZONTAL){
				// Uses the clamped fraction, so drag updates stay within minimum..maximum, e.g. 0.5
				// of 0..100 gives 50.
				m_boundedRangeModel.setValue(m_boundedRangeModel.getMinimum()+(int)((m_boundedRangeModel.getMaximum()-m_boundedRangeModel.getMinimum())*m_adjustingPercent));
			} else {
				m_boundedRangeModel.setValue(m_boundedRangeModel.getMinimum()+(int)((m_boundedRangeModel.getMaximum()-m_boundedRangeModel.getMinimum())*m_adjustingPercent));
			}
		}
		// Repaints on every drag event so the pan or preview tone follows the pointer.
		repaint();
	}

}
