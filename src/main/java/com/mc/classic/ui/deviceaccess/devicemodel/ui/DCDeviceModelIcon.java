package com.mc.classic.ui.deviceaccess.devicemodel.ui;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.components.button.colorbutton.DCColorButton;
import com.mc.classic.ui.components.icon.text.AbstractTextIcon;
import com.mc.classic.ui.components.icon.text.HorizontalTextIcon;
import com.mc.classic.ui.components.icon.text.VerticalTextIcon;
import com.mc.classic.ui.components.model.color.DCColorModel;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.ui.framework.UIDefines;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Icon component which will display a <code>LegacyDeviceModel</code> in a
 * horizontal or vertical orientation. This <code>Icon</code> implementation
 * will also register itself as a <code>PropertyChangeListener</code> on the
 * <code>LegacyDeviceModel</code> object. It will also register itself on the
 * <code>DCColorModel</code> object associated with the
 * <code>LegacyDeviceModel</code>. If any of these model objects change, the
 * <code>DCDeviceModelIcon</code> will appropriately repaint itself based on
 * the type of property change that occured in the specific model object
 * being monitored. Pressing the right-mouse button on the icon will display a
 * popup menu that is defined in the <code>LegacyDeviceModel</code> object.
 */
public class DCDeviceModelIcon extends JLabel implements Icon,
														 MouseListener,
														 PropertyChangeListener
{
	////////////////////////////////////////////////////////////////////////
	// Public Constants
	////////////////////////////////////////////////////////////////////////

	/**
	 * Create a horizontal icon
	 */
	public static final int 					s_HORIZONTAL=0;
	/**
	 * Create a vertical icon
	 */
	public static final int 					s_VERTICAL=1;

	////////////////////////////////////////////////////////////////////////
	// Private Constants
	////////////////////////////////////////////////////////////////////////

	private static final int					s_DEFAULT_TEXT_ROTATION=4;
	/**
	 * These defaults fill in whatever the shorter constructors leave out.
	 */
	private static final int					s_DEFAULT_ORIENTATION=s_HORIZONTAL;
	private static final boolean				s_DEFAULT_ANTIALIAS=true;
	private static final boolean				s_DEFAULT_SHOW_SLOTTED=true;
	private static final boolean				s_DEFAULT_SHOW_SORT_NAME=false;

	/**
	 * This label is shown whenever no device model is set.
	 */
	private static final String 				s_NO_DEVICE="<None>";

	private static final int					s_HORZ_ICON_MIN_HEIGHT=12;
	private static final int					s_VERT_ICON_MIN_WIDTH=12;
	private static final int					s_VERT_X_SPACER=2;
	private static final int					s_HORZ_Y_SPACER=2;
	private static final int 					s_SPACER=4;
	private static final int 					s_BUTTON_SPACER=3;
	/**
	 * The button, lock and record sizes are used by both the calc and the paint methods, so
	 * changing one moves the layout and the drawing together.
	 */
	private static final Dimension				s_BUTTON_DIMENSION=new Dimension(10, 10);
	private static final Dimension				s_LOCKED_DIMENSION=new Dimension(14, 14);
	private static final Dimension				s_RECORD_DIMENSION=new Dimension(10, 10);
	private static final boolean				s_BUTTON_DRAWLINE=false;

	////////////////////////////////////////////////////////////////////////
	// Private Member Variables
	////////////////////////////////////////////////////////////////////////

	private int									m_iconWidth;
	/**
	 * The cached size starts at 0 x 0. Any computed size is at least s_SPACER wide or tall, so the
	 * first calculation always stores a new size and invalidates.
	 */
	private int									m_iconHeight;
	private LegacyDeviceModel 					m_legacyDeviceModel;
	private int 								m_orientation;
	private Component 							m_component;
	private DCColorButton						m_colorButton;
	private AbstractTextIcon					m_textIcon;
	/**
	 * The slot button is laid out and painted only when this is above -1, which it stays without
	 * a device model.
	 */
	private int									m_deviceSlotIndex = -1;
	private boolean								m_deviceLocked;
	private boolean								m_deviceRecording;
	private boolean								m_showSlotted;
	private boolean								m_showSortName;
	private BufferedImage						m_deviceLockImage;
	private BufferedImage						m_deviceRecordImage;

	////////////////////////////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////////////////////////////
	
	public DCDeviceModelIcon()
	{
		this(null, null, s_DEFAULT_ORIENTATION, s_DEFAULT_ANTIALIAS, s_DEFAULT_SHOW_SLOTTED, s_DEFAULT_SHOW_SORT_NAME);
	}
	
	public DCDeviceModelIcon(Component component)
	{
		this(component, null, s_DEFAULT_ORIENTATION, s_DEFAULT_ANTIALIAS, s_DEFAULT_SHOW_SLOTTED, s_DEFAULT_SHOW_SORT_NAME);
	}
	
	public DCDeviceModelIcon(int orientation)
	{
		this(null, null, orientation, s_DEFAULT_ANTIALIAS, s_DEFAULT_SHOW_SLOTTED, s_DEFAULT_SHOW_SORT_NAME);
	}
	
	public DCDeviceModelIcon(Component component, int orientation)
	{
		this(component, null, orientation, s_DEFAULT_ANTIALIAS, s_DEFAULT_SHOW_SLOTTED, s_DEFAULT_SHOW_SORT_NAME);
	}

	public DCDeviceModelIcon(int orientation, boolean antialias)
	{
		this(null, null, orientation, antialias, s_DEFAULT_SHOW_SLOTTED, s_DEFAULT_SHOW_SORT_NAME);
	}
	
	public DCDeviceModelIcon(Component component, int orientation, boolean antialias)
	{
		this(component, null, orientation, antialias, s_DEFAULT_SHOW_SLOTTED, s_DEFAULT_SHOW_SORT_NAME);
	}
	
	public DCDeviceModelIcon(int orientation, boolean antialias, boolean showSortName)
	{
		this(null, null, orientation, antialias, s_DEFAULT_SHOW_SLOTTED, showSortName);
	}
	
	/**
	 * Construct a <code>DCDeviceModelIcon</code>.
	 * 
	 * @param legacyDeviceModel Legacy device model that this icon represents.
	 */
	public DCDeviceModelIcon(LegacyDeviceModel legacyDeviceModel)
	{
		this(null, legacyDeviceModel, s_DEFAULT_ORIENTATION, s_DEFAULT_ANTIALIAS, s_DEFAULT_SHOW_SLOTTED, s_DEFAULT_SHOW_SORT_NAME);
	}
	
	/**
	 * Construct a <code>DCDeviceModelIcon</code>.
	 * 
	 * @param component Component to associate with this icon.
	 * If this parameter is <code>null</code> then <code>this</code>
	 * will be used instead. The component should be the component
	 * that this icon is associated with. It is needed for text
	 * size calculations.
	 * @param legacyDeviceModel Legacy device model that this icon represents.
	 */
	public DCDeviceModelIcon(Component component, LegacyDeviceModel legacyDeviceModel)
	{
		this(component, legacyDeviceModel, s_DEFAULT_ORIENTATION, s_DEFAULT_ANTIALIAS, s_DEFAULT_SHOW_SLOTTED, s_DEFAULT_SHOW_SORT_NAME);
	}
	
	/**
	 * Construct a <code>DCDeviceModelIcon</code>.
	 * 
	 * @param legacyDeviceModel Legacy device model that this icon represents.
	 * @param orientation Orientation to use for icon. If invalid the icon will
	 * default to a <code>s_HORIZONTAL</code> orientation.
	 */
	public DCDeviceModelIcon(LegacyDeviceModel legacyDeviceModel, int orientation)
	{
		this(null, legacyDeviceModel, orientation, s_DEFAULT_ANTIALIAS, s_DEFAULT_SHOW_SLOTTED, s_DEFAULT_SHOW_SORT_NAME);
	}
	
	/**
	 * Construct a <code>DCDeviceModelIcon</code>.
	 * 
	 * @param component Component to associate with this icon.
	 * If this parameter is <code>null</code> then <code>this</code>
	 * will be used instead. The component should be the component
	 * that this icon is associated with. It is needed for text
	 * size calculations.
	 * @param legacyDeviceModel Legacy device model that this icon represents.
	 * @param orientation Orientation to use for icon. If invalid the icon will
	 * default to a <code>s_HORIZONTAL</code> orientation.
	 */
	public DCDeviceModelIcon(Component component, LegacyDeviceModel legacyDeviceModel, int orientation)
	{
		this(component, legacyDeviceModel, orientation, s_DEFAULT_ANTIALIAS, s_DEFAULT_SHOW_SLOTTED, s_DEFAULT_SHOW_SORT_NAME);
	}
	
	/**
	 * Construct a <code>DCDeviceModelIcon</code>.
	 * 
	 * @param legacyDeviceModel Legacy device model that this icon represents.
	 * @param orientation Orientation to use for icon. If invalid the icon will
	 * default to a <code>s_HORIZONTAL</code> orientation.
	 * @param antialias Should text rendering within the icon be antialiased.
	 */
	public DCDeviceModelIcon(LegacyDeviceModel legacyDeviceModel, int orientation, boolean antialias)
	{
		this(null, legacyDeviceModel, orientation, antialias, s_DEFAULT_SHOW_SLOTTED, s_DEFAULT_SHOW_SORT_NAME);
	}
	
	/**
	 * Construct a <code>DCDeviceModelIcon</code>.
	 * 
	 * @param component Component to associate with this icon.
	 * If this parameter is <code>null</code> then <code>this</code>
	 * will be used instead. The component should be the component
	 * that this icon is associated with. It is needed for text
	 * size calculations.
	 * @param legacyDeviceModel Legacy device model that this icon represents.
	 * @param orientation Orientation to use for icon. If invalid the icon will
	 * default to a <code>s_HORIZONTAL</code> orientation.
	 * @param antialias Should text rendering within the icon be antialiased.
	 * @param showSlotted Should the colored slotted surround button be shown
	 * when displaying the icon.
	 */
	public DCDeviceModelIcon(Component component, LegacyDeviceModel legacyDeviceModel, int orientation, boolean antialias, boolean showSlotted)
	{
		this(component, legacyDeviceModel, orientation, antialias, showSlotted, s_DEFAULT_SHOW_SORT_NAME);
	}
	
	/**
	 * Construct a <code>DCDeviceModelIcon</code>.
	 * 
	 * @param component Component to associate with this icon.
	 * If this parameter is <code>null</code> then <code>this</code>
	 * will be used instead. The component should be the component
	 * that this icon is associated with. It is needed for text
	 * size calculations.
	 * @param legacyDeviceModel Legacy device model that this icon represents.
	 * @param orientation Orientation to use for icon. If invalid the icon will
	 * default to a <code>s_HORIZONTAL</code> orientation.
	 * @param antialias Should text rendering within the icon be antialiased.
	 * @param showSlotted Should the colored slotted surround button be shown
	 * when displaying the icon.
	 */
	public DCDeviceModelIcon(Component component, LegacyDeviceModel legacyDeviceModel, int orientation, boolean antialias, boolean showSlotted, boolean showSortName)
	{
		super();

		// Make sure that this icon will be used
		// as the icon for this component
		setIcon(this);

		// Set member variables
		m_legacyDeviceModel=legacyDeviceModel;
		// A null component means this label is used for text measurement. In that case it also
		// becomes the mouse listener for popups.
		m_component=(component!=null) ? component : this;
		m_orientation=orientation;
		m_showSlotted=showSlotted;
		m_showSortName = showSortName;
		// An out-of-range orientation falls back to horizontal. Every orientation switch below
		// therefore hits a case, and m_textIcon is always set.
		if ((m_orientation<0) || (m_orientation>s_VERTICAL))
			m_orientation=s_HORIZONTAL;

		// Get cached device lock image
		m_deviceLockImage=UIDefines.IMG_DEVICE_LOCKED14;

		// Get cached device record image
		m_deviceRecordImage=UIDefines.IMG_RECORD_ENABLED_10;

		// Instantiate text icon
		switch (m_orientation)
		{
			case s_HORIZONTAL:
				// The showSortName flag decides between sort name and device name, both here and
				// in setDeviceModel.
				if (m_legacyDeviceModel!=null)
					m_textIcon=new HorizontalTextIcon(m_component, m_showSortName ? m_legacyDeviceModel.getSortName() : m_legacyDeviceModel.getDeviceName(), antialias);
				else
					m_textIcon=new HorizontalTextIcon(m_component, s_NO_DEVICE, antialias);
				break;

			case s_VERTICAL:
				if (m_legacyDeviceModel!=null)
					m_textIcon=new VerticalTextIcon(m_component, m_showSortName ? m_legacyDeviceModel.getSortName() : m_legacyDeviceModel.getDeviceName(), s_DEFAULT_TEXT_ROTATION, antialias);
				else
					m_textIcon=new VerticalTextIcon(m_component, s_NO_DEVICE, s_DEFAULT_TEXT_ROTATION, antialias);
				break;
		}

		// Instantiate button using default color
		m_colorButton=new DCColorButton(s_BUTTON_DIMENSION, s_BUTTON_DRAWLINE);

		// Set button color and listen to color model changes only
		// if legacy device model is not null.
		if (m_legacyDeviceModel!=null)
		{
			// Set slot close button color
			DCColorModel colorModel=getSlotColor(m_legacyDeviceModel);
			// The color model is null when no SlotColorProvider is set. The button then keeps its
			// default color and no color listener is registered.
			m_colorButton.setDCColorModel(colorModel);

			// Register as a non-default listener to the color model
			if (colorModel!=null)
				colorModel.registerNonDefaultColorModelListener(this);

			// Save slot index
			m_deviceSlotIndex=m_legacyDeviceModel.getSlotIndex();

			// Save lock state
			m_deviceLocked=m_legacyDeviceModel.getLocked();

			// Save record state
			m_deviceRecording=m_legacyDeviceModel.getRecording();

			// Register as a listener to the legacy device model.
			m_legacyDeviceModel.addPropertyChangeListener(this);
		}

		// Register as a mouse listener if the component is <code>this</code>
		if (m_component==this) addMouseListener(this);

		// Calc the dimensions of the label icon
		calcDimensions();
	}

	/**
	 * Perform cleanup of resources used by this instance of
	 * <code>DCDeviceModelIcon</code>. Primarily used to remove
	 * <code>DCDeviceModelIcon</code> as a listener from other
	 * objects.
	 */
	public void cleanup()
	{
		// Call this when the icon is discarded. Until then the device model holds this icon as a
		// listener.
		if (m_legacyDeviceModel!=null)
		{
			m_legacyDeviceModel.removePropertyChangeListener(this);

			DCColorModel colorModel=getSlotColor(m_legacyDeviceModel);
			if (colorModel!=null) colorModel.removePropertyChangeListener(this);
		}
		if (m_textIcon!=null) m_textIcon.cleanup();
	}
	
	////////////////////////////////////////////////////////////////////////
	// Protected Methods
	////////////////////////////////////////////////////////////////////////

	protected void calcDimensions()
	{
		// Call this after any change to orientation-relevant state, such as slot, lock, record or
		// text. The component is invalidated only if the size actually changes.
		switch (m_orientation)
		{
			case s_HORIZONTAL:
				calcHorizontalDimension();
				break;

			case s_VERTICAL:
				calcVerticalDimension();
				break;
		}
	}

	////////////////////////////////////////////////////////////////////////
	// Private Methods
	////////////////////////////////////////////////////////////////////////

	private void calcHorizontalDimension()
	{
		// Horizontal layout is s_SPACER, then each optional part followed by s_SPACER, with the
		// text always present. Example: slot shown, text 50x15, locked, not recording gives width
		// 4+(10+4)+(50+4)+(14+4)=90 and height 2+max(12,15)+2=19.
		int iconWidth=0;
		int iconHeight=0;

		// Initialize the width of the icon. Note the use of the spacers
		// which is positioned before, in between and after the components.
		iconWidth+=s_SPACER;

		// Initialize the height
		iconHeight=s_HORZ_Y_SPACER+Math.max(s_HORZ_ICON_MIN_HEIGHT, m_textIcon.getIconHeight())+s_HORZ_Y_SPACER;

		// Add for the slot close button
		if (m_showSlotted && m_deviceSlotIndex > -1)
			iconWidth+=s_BUTTON_DIMENSION.width+s_SPACER;

		// Add in the width of the text
		iconWidth+=m_textIcon.getIconWidth()+s_SPACER;

		// Add space for the lock image if it will be displayed
		if (m_deviceLocked) iconWidth+=s_LOCKED_DIMENSION.width+s_SPACER;

		// Add space for the record image if it will be displayed
		if (m_deviceRecording) iconWidth+=s_RECORD_DIMENSION.width+s_SPACER;

		// Invalidating only on a real change avoids relayout on repeated recalculation with the
		// same state.
		if ((iconWidth!=m_iconWidth) || (iconHeight!=m_iconHeight))
		{
			m_iconWidth=iconWidth;
			m_iconHeight=iconHeight;

			m_component.invalidate();
		}
	}

	private void calcVerticalDimension()
	{
		// Vertical width is the text width but at least 12, with no side spacers. Height is
		// s_SPACER, then the button with no gap, then the text, then lock and record each plus
		// s_SPACER. Example: slot shown, text 12x60, nothing else gives 12 wide and 4+10+60=74
		// high.
		int iconWidth=0;
		int iconHeight=0;

		// Initialize the width
		iconWidth=Math.max(s_VERT_ICON_MIN_WIDTH, m_textIcon.getIconWidth());

		// Initialize the height of the of the icon. Note the use of the
		// spacers which is positioned before, in between and after the
		// components.
		iconHeight+=s_SPACER;

		// Add for the slot close button
		if (m_showSlotted && m_deviceSlotIndex > -1)
			iconHeight+=s_BUTTON_DIMENSION.height;

		// Add in the height of the text
		iconHeight+=m_textIcon.getIconHeight();

		// Add space for the locked image if it will be displayed
		if (m_deviceLocked) iconHeight+=s_LOCKED_DIMENSION.height+s_SPACER;

		// Add space for the record image if it will be displayed
		if (m_deviceRecording) iconHeight+=s_RECORD_DIMENSION.height+s_SPACER;

		// This mirrors the horizontal case: invalidate only when the size changed.
		if ((iconWidth!=m_iconWidth) || (iconHeight!=m_iconHeight))
		{
			m_iconWidth=iconWidth;
			m_iconHeight=iconHeight;

			m_component.invalidate();
		}
	}

	////////////////////////////////////////////////////////////////////////
	// Interface Methods - Icon
	////////////////////////////////////////////////////////////////////////

	/**
	 * Get the associated legacy device model object.
	 * 
	 * @return the legacy device model, or <code>null</code> if none is set
	 */
	public LegacyDeviceModel getDeviceModel() { return m_legacyDeviceModel; }
	
	/**
	 * @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight()
	{
		return m_iconHeight;
	}

	/**
	 * @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth()
	{
		return m_iconWidth;
	}

	/**
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	public void paintIcon(Component component, Graphics g, int x, int y)
	{
		// This relies on Swing painting with a Graphics2D.
		Graphics2D g2=(Graphics2D)g;
		switch (m_orientation)
		{
			case s_HORIZONTAL:
				paintHorizontal(component, g2, x, y);
				break;

			case s_VERTICAL:
				paintVertical(component, g2, x, y);
				break;
		}
	}

	////////////////////////////////////////////////////////////////////////
	// Private Methods
	////////////////////////////////////////////////////////////////////////

	private void paintHorizontal(Component component, Graphics2D g2, int x, int y)
	{
		// Initialize pos
		x+=s_SPACER;
		// The offsets here must stay in step with calcHorizontalDimension. Any part drawn must
		// have had its width reserved there.
		y+=s_HORZ_Y_SPACER;
		int xPos=x;
		int yPos=y;

		// Paint the color button
		if (m_showSlotted && m_deviceSlotIndex > -1)
		{
			// The 10 px button is drawn 3 px lower than the text row, which is at least 12 px
			// high. yPos is restored afterwards so the text stays on the row's top line.
			yPos+=s_BUTTON_SPACER;
			m_colorButton.paintIcon(component, g2, xPos, yPos);
			yPos-=s_BUTTON_SPACER;
			xPos+=s_BUTTON_DIMENSION.width+s_SPACER;
		}

		// Paint the text
		if (component!=null)
		{
			// The text takes the component's current foreground and font. With a null component,
			// it uses whatever the Graphics already has.
			g2.setColor(component.getForeground());
			g2.setFont(component.getFont());
		}
		m_textIcon.paintIcon(component, g2, xPos, yPos);
		xPos+=m_textIcon.getIconWidth()+s_SPACER;

		// Paint the locked image
		if (m_deviceLocked)
		{
			g2.drawImage(m_deviceLockImage, xPos, yPos, null);
			xPos+=s_LOCKED_DIMENSION.width+s_SPACER;
		}

		// Paint the record image
		if (m_deviceRecording)
		{
			// The record image gets the same 3 px drop as the button. It is the last part, so yPos
			// is not restored.
			yPos+=s_BUTTON_SPACER;
			g2.drawImage(m_deviceRecordImage, xPos, yPos, null);
		}
	}

	/**
	 * The offsets here must stay in step with calcVerticalDimension. The button and record image
	 * are inset s_VERT_X_SPACER from the left edge.
	 */
	private void paintVertical(Component component, Graphics2D g2, int x, int y)
	{
		// Initialize pos
		int xPos=x;
		y+=s_SPACER;
		int yPos=y;

		// Paint the color button
		if (m_showSlotted && m_deviceSlotIndex > -1)
		{
			xPos+=s_VERT_X_SPACER;
			m_colorButton.paintIcon(component, g2, xPos, yPos);
			xPos-=s_VERT_X_SPACER;
			yPos+=s_BUTTON_DIMENSION.height;
		}

		// Paint the text
		if (component!=null)
		{
			g2.setColor(component.getForeground());
			g2.setFont(component.getFont());
		}
		m_textIcon.paintIcon(component, g2, xPos, yPos);
		yPos+=m_textIcon.getIconHeight();

		// Paint the locked image
		if (m_deviceLocked)
		{
			g2.drawImage(m_deviceLockImage, xPos, yPos, null);
			yPos+=s_LOCKED_DIMENSION.height+s_SPACER;
		}

		// Paint the record image
		if (m_deviceRecording)
		{
			xPos+=s_VERT_X_SPACER;
			g2.drawImage(m_deviceRecordImage, xPos, yPos, null);
		}
	}

	/**
	 * Set the legacy device model that this icon represents.
	 * 
	 * @param legacyDeviceModel
	 */
	public void setDeviceModel(LegacyDeviceModel legacyDeviceModel)
	{
		// Stop any listening to previous object
		if (m_legacyDeviceModel!=null)
			m_legacyDeviceModel.removePropertyChangeListener(this);

		// Set the new legacyDeviceModel
		m_legacyDeviceModel=legacyDeviceModel;

		// Perform tasks if the new legacy device model is not null
		if (m_legacyDeviceModel!=null)
		{
			// Save slot index
			m_deviceSlotIndex=m_legacyDeviceModel.getSlotIndex();

			// Save lock state
			m_deviceLocked=m_legacyDeviceModel.getLocked();

			// Save record state
			m_deviceRecording=m_legacyDeviceModel.getRecording();

			// Reset slot close button color
			if (m_colorButton.getDCColorModel()!=null)
				m_colorButton.getDCColorModel().removePropertyChangeListener(this);
			// The old slot's color listener is dropped before the new one is registered. Color
			// changes then repaint this icon only for its current slot.
			DCColorModel colorModel=getSlotColor(m_legacyDeviceModel);
			m_colorButton.setDCColorModel(colorModel);
			if (colorModel!=null)
				colorModel.registerNonDefaultColorModelListener(this);

			// Reset the label text
			m_textIcon.setLabel(m_showSortName ? m_legacyDeviceModel.getSortName() : m_legacyDeviceModel.getDeviceName());

			// Start listening to new object
			m_legacyDeviceModel.addPropertyChangeListener(this);
		}
		// Perform tasks if the new legacy device model is null
		else
		{
			// Stop listening to the previous slot color model
			if (m_colorButton.getDCColorModel()!=null)
				m_colorButton.getDCColorModel().removePropertyChangeListener(this);

			// Reset slot index
			m_deviceSlotIndex=-1;

			// Reset lock state
			m_deviceLocked=false;

			// Reset record state
			m_deviceRecording=false;

			// Reset the label text
			m_textIcon.setLabel(s_NO_DEVICE);
		}
		// The label, slot, lock and record state may all have changed, and with them the size.
		calcDimensions();
		m_component.repaint();
	}

	////////////////////////////////////////////////////////////////////////
	// Interface Methods - MouseListener
	////////////////////////////////////////////////////////////////////////

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e)
	{
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e)
	{
	}

	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e)
	{
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e)
	{
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e)
	{
		// Initiate popup menu
		if ((m_legacyDeviceModel!=null) && (e.getSource()==this) && (e.isPopupTrigger() || (e.getButton()==MouseEvent.BUTTON3)))
			m_legacyDeviceModel.showPopup(this, e.getX(), e.getY());
	}

	////////////////////////////////////////////////////////////////////////
	// Interface Methods - PropertyChangeListener
	////////////////////////////////////////////////////////////////////////

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		// Property names are matched exactly. Any other event is ignored.
		String property=e.getPropertyName();
		if (property.equals("DCCOLORMODEL_CHANGE_COLOR"))
		{
			// A color change never alters the size, so only a repaint is needed.
			m_component.repaint();
		}
		else if (property.equals("DEVICEMODEL_CHANGE_RECORD"))
		{
			// The size is recomputed only when the record flag flips, but the icon always
			// repaints.
			boolean oldDeviceRecording=m_deviceRecording;
			m_deviceRecording=m_legacyDeviceModel.getRecording();
			if (oldDeviceRecording!=m_deviceRecording) calcDimensions();
			m_component.repaint();
		}
		else if (property.equals("DEVICEMODEL_CHANGE_SLOT"))
		{
			// A slot change can switch the button on or off, and can move the icon to another
			// slot's color model. Both the listener and the size are updated.
			int oldSlotIndex=m_deviceSlotIndex;
			m_deviceSlotIndex=m_legacyDeviceModel.getSlotIndex();
			if (m_colorButton.getDCColorModel()!=null)
				m_colorButton.getDCColorModel().removePropertyChangeListener(this);
			DCColorModel colorModel=getSlotColor(m_legacyDeviceModel);
			m_colorButton.setDCColorModel(colorModel);
			if (colorModel!=null)
				colorModel.registerNonDefaultColorModelListener(this);
			// Crossing -1 adds or removes the button's space. The new color needs a repaint either
			// way.
			if (oldSlotIndex!=m_deviceSlotIndex) calcDimensions();
			m_component.repaint();
		}
		else if (property.equals("DEVICEMODEL_CHANGE_NAME"))
		{
			m_textIcon.setLabel(m_showSortName ? m_legacyDeviceModel.getSortName() : m_legacyDeviceModel.getDeviceName());
			calcDimensions();
			m_component.repaint();
		}
		else if (property.equals("DEVICEMODEL_CHANGE_LOCK"))
		{
			boolean oldDeviceLocked=m_deviceLocked;
			m_deviceLocked=m_legacyDeviceModel.getLocked();
			if (oldDeviceLocked!=m_deviceLocked) calcDimensions();
			m_component.repaint();
		}
	}
	
	/**
	 * Returns null when no SlotColorProvider is configured. Otherwise it returns the color for the
	 * device's current slot index.
	 */
	private DCColorModel getSlotColor(LegacyDeviceModel device)
	{
		ClassicUICommons instance = ClassicUICommons.getInstance();
		ClassicUICommons.SlotColorProvider slotColorProvider = instance.getSlotColorProvider();
		if (slotColorProvider != null)
		{
			return slotColorProvider.getSlotColor(device.getSlotIndex());
		}
		return null;
	}
}
