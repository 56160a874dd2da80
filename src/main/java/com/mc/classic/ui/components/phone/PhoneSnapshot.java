/*
 * Swing panel that shows a device screen image, built from a caller's pixel array or captured from
 * the device, and lets the user drag a selection rectangle, pick colours with a one-shot dropper
 * and run text extraction. The raw pixels live in m_lcdImage, and createShadedRegion copies them
 * into m_shadedImage, dimming everything outside the selection. paintComponent then runs the
 * shaded image through the TransformableImage, whose colours extractText and refreshImage set, and
 * draws it offset by the border insets. Mouse handlers subtract those insets to reach image
 * coordinates, update the selection or sample pixels, and report through the IPhoneMouseEvent
 * callback. The integer m_mode decides which handlers act.
 */
package com.mc.classic.ui.components.phone;

import com.mc.common.Log;
import com.mc.common.component.phone.TextExtractor;
import com.mc.common.device_bridge.DeviceImageUtils;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.ImageWrapper;
import com.mc.common.event.callback.IPhoneMouseEvent;
import com.mc.common.util.image.InvalidSnapshotRetrievedException;
import com.mc.device.access.utils.snapshot.ImageSnapshotUtils;
import com.mc.obmodel.Device;
import com.mc.obmodel.DeviceType;
import com.mc.ui.framework.components.images.TransformableImage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PhoneSnapshot extends JPanel implements MouseListener, MouseMotionListener {

	// **************************************************
	// constants
	// **************************************************
	private static final Color s_SELECTION_COLOR		= new Color(220,0,0,150);
	private static final Color s_MARK_COLOR				= Color.GREEN;

	// **************************************************
	// member data
	// **************************************************
	private DeviceIF					m_deviceIF;
	private int							m_width = 1;
	private int							m_height = 1;
	/**
	 * Unshaded screen pixels; extractText, getImageData, getImageBuffer and the dropper all read
	 * this image, never the shaded one.
	 */
	private BufferedImage				m_lcdImage;
	/**
	 * Display copy that may be the same object as m_lcdImage when there is no selection;
	 * createShadedRegion then writes each pixel back onto itself.
	 */
	private BufferedImage				m_shadedImage;
	/**
	 * Selection in image coordinates, with border insets already removed. Once non-null it is only
	 * resized, never set back to null, so selection features depend on a region being passed at
	 * construction.
	 */
	private Rectangle					m_selectedRegion = null;
	private List<Rectangle>				m_markedRectangles = null;
	/**
	 * Anchor corner of a drag, fixed on the first button-one press and used by mouseDragged to
	 * normalise the rectangle.
	 */
	private int							m_startMouseX = 0;
	private int							m_startMouseY = 0;
	protected int						m_lastMouseX = 0;
	protected int						m_lastMouseY = 0;
	private boolean						m_lastMouseDown = false;
	private IPhoneMouseEvent			m_mouseEventCallback = null;
	private TransformableImage			m_transformableImage;
	private TextExtractor				m_textExtractor;

	private Insets						m_borderInsets = new Insets( 0, 0, 0, 0 );

	// mode
	private int	m_mode = 0;
	private final int MODE_NULL	= 0;
	private final int MODE_DROPPER_ENABLED = 1;
	private final int MODE_SELECTION_CANVAS = 2;
	private final int MODE_SELECTION_TARGET = 3;
	// **************************************************
	// constructor/destructor
	// **************************************************
	public PhoneSnapshot( DeviceIF					deviceIF,
						  int[][]					imageData,
						  int						width,
						  int						height,
						  boolean					allowSelection,
						  Rectangle					selection,
						  IPhoneMouseEvent			phoneMouseCallback )
	{
		// Delegates with mode 0.
		this( deviceIF, imageData, width, height, allowSelection, selection, phoneMouseCallback, 0);
	}

	/**
	 * Constructor. Constructs Phone Panel from its image data.
	 */
	public PhoneSnapshot( DeviceIF					deviceIF,
						  int[][]					imageData,
						  int						width,
						  int						height,
						  boolean					allowSelection,
						  Rectangle					selection,
						  IPhoneMouseEvent			phoneMouseCallback,
						  int						mode )
	{
		setLayout(null);

		m_deviceIF = deviceIF;
		m_width = width;
		m_height = height;

		// Enabling selection puts the panel in canvas selection mode before any snapshot is taken,
		// so takeImageSnapshot below allocates a separate shaded buffer.
		if ( allowSelection )
			m_mode = MODE_SELECTION_CANVAS;

		m_mouseEventCallback = phoneMouseCallback;

		m_transformableImage = new TransformableImage();
		m_textExtractor = new TextExtractor(m_deviceIF);

		// A copy is kept so later drags and clears do not change the caller's rectangle.
		if( selection != null )
			m_selectedRegion = new Rectangle(selection);

		// Supplied pixels are read row-major as imageData[y][x], the same layout getImageData
		// returns, so its output can be fed back here.
		if( imageData != null && width > 0 && height > 0 )
		{
			m_lcdImage = new BufferedImage( m_width, m_height, BufferedImage.TYPE_INT_RGB );

			// Without a selection nothing is ever dimmed, so the shaded view can share the LCD
			// buffer instead of allocating a second image.
			if( m_selectedRegion != null )
				m_shadedImage = new BufferedImage( m_width, m_height, BufferedImage.TYPE_INT_RGB );
			else
				m_shadedImage = m_lcdImage;

			try
			{
				for( int iY = 0; iY < m_height; iY++ )
					for( int iX = 0; iX < m_width; iX++ )
						m_lcdImage.setRGB( iX, iY, imageData[iY][iX] );
			}
			catch (Exception e)
			{
				Log.error(e);
				JOptionPane.showMessageDialog(null, "Cannot import image. Screen image and the image being imported have different dimensions.", "Error" ,JOptionPane.WARNING_MESSAGE);
			}
		}
		else 
		{
			takeImageSnapshot();
		}

		// Must run after the image exists, on either branch, so the shaded view is filled before
		// the first paint.
		createShadedRegion();

		addMouseListener(this);
		addMouseMotionListener(this);

		setSize( m_width + m_borderInsets.left + m_borderInsets.right,
				 m_height + m_borderInsets.top + m_borderInsets.bottom );
	}

	public void enableDropper()
	{
		m_mode = MODE_DROPPER_ENABLED;
		Log.debug3("PhoneSnapshot", "action mode: enableDropper");
	}

	public void disableDropper()
	{
		m_mode = MODE_NULL;
		Log.debug3("PhoneSnapshot", "action mode: NULL, after disableDropper");
	}

	/**
	 * Replaces the image by reference, adopts its size, resets any selection to the full image and
	 * rebuilds the shaded view.
	 */
	public void setImageData( BufferedImage image )
	{
		m_lcdImage = image;
		m_width = image.getWidth();
		m_height = image.getHeight();

		if( m_selectedRegion != null )
			m_shadedImage = new BufferedImage( m_width, m_height, BufferedImage.TYPE_INT_RGB );
		else
			m_shadedImage = m_lcdImage;

		setSize( m_width + m_borderInsets.left + m_borderInsets.right,
				 m_height + m_borderInsets.top + m_borderInsets.bottom );

		clearSelection();
		createShadedRegion();
	}

	
	/**
	 * With no locked primary device interface, this only makes a blank image at the current size.
	 * Otherwise it sizes the image from the device type, tries a full-size capture, and falls back
	 * to a grey gradient when the capture fails.
	 */
	public void takeImageSnapshot(  )
	{
		// only works for primary windows and while in the lock...
		
		if((m_deviceIF != null) && (m_deviceIF.getIsLockedPrimary()))
		{
			Device device = m_deviceIF.getDevice();
			DeviceType deviceType = device.getDeviceType();
			Dimension d = DeviceImageUtils.getLcdImageSize(device);
			// handle simul windows
            if( m_deviceIF.getDevice().getIsSimulDisplay() && m_deviceIF.getDevice().getInitSecDevIF() )
            {
               	d = new Dimension(deviceType.getScreenWidthSimul(), deviceType.getScreenHeightSimul());
            }
			else if (m_deviceIF.getFlipClosed()){
				d = DeviceImageUtils.getLcdImageSizeClosed(device);
			}
	
			m_width = (int)d.getWidth();
			m_height = (int)d.getHeight();

			m_lcdImage = new BufferedImage( m_width, m_height, BufferedImage.TYPE_INT_RGB );
			
			ImageWrapper il =  null;
			try {
				il = m_deviceIF.getTivoControlManager().captureFullSizeSnapshot();
			} catch (InvalidSnapshotRetrievedException e1) {
				// The capture failure is handed to the snapshot utility and il stays null, so the
				// gradient fallback below runs.
				ImageSnapshotUtils.handleInvalidSnapshotCaptured(this, null, null);
			}
			
			if (il != null)
			{
				BufferedImage image = il.getBufferedImage();

				// A successful capture wins over the size computed above; the panel takes the
				// captured image's own dimensions.
				int width = il.getWidth();
				int height = il.getHeight();
				m_width = width;
                m_height = height;
                m_lcdImage = image;

				setSize( m_width + m_borderInsets.left + m_borderInsets.right,
						 m_height + m_borderInsets.top + m_borderInsets.bottom );
			}
			else 
			{
				int color;
				try
				{
					for( int iX = 0; iX < m_width; iX++ )
					{
						for( int iY = 0; iY < m_height; iY++ )
						{
							// Diagonal grey ramp from the averaged x and y fractions. For a 100 by
							// 200 image, pixel (50,100) gives (0.5 + 1.0... no: 0.5 + 0.5) / 2 =
							// 0.5, so color 127 and RGB 0x7F7F7F; (0,0) stays black.
							float scale = (float)iX/m_width + (float)iY/m_height;
							scale /= 2.0f;
							color = (int)(scale*255.0);
							m_lcdImage.setRGB( iX, iY, (color<<16)|(color<<8)|color );
						}
					}

					setSize( m_width + m_borderInsets.left + m_borderInsets.right,
							 m_height + m_borderInsets.top + m_borderInsets.bottom );
				}
				catch( Exception e )
				{
					Log.error(e);
				}
			}

			// A separate shaded buffer is needed whenever dimming can happen, either in selection
			// mode or when a region already exists.
			if( m_mode == MODE_SELECTION_CANVAS || m_selectedRegion != null )
			{
				m_shadedImage = new BufferedImage( m_width, m_height, BufferedImage.TYPE_INT_RGB  );
			}
			else
			{
				m_shadedImage = m_lcdImage;
			}

			// clearSelection resets any region to the new full image size and reshades; the
			// following createShadedRegion repeats the fill.
			clearSelection();
			createShadedRegion();
		}
		else
		{
			// Keeps the image at least 1 by 1 so the BufferedImage constructor below gets positive
			// sizes.
			if( m_width == 0 )
			{
				m_width = 1;
			}
			if( m_height == 0 )
			{
				m_height = 1;
			}
			m_lcdImage = new BufferedImage( m_width, m_height, BufferedImage.TYPE_INT_RGB );

			if( m_mode == MODE_SELECTION_CANVAS || m_selectedRegion != null )
			{
				m_shadedImage = new BufferedImage( m_width, m_height, BufferedImage.TYPE_INT_RGB );
			}
			else
			{
				m_shadedImage = m_lcdImage;
			}
		}
	}

	public String extractText( int foregroundColor, int backgroundColor, int selectedColor ) {
		return extractText( foregroundColor, backgroundColor, selectedColor, 0 );
	}

	public String extractText( int foregroundColor, int backgroundColor, int selectedColor, int transMode ) {
		// Defaults: a copy of the current selection, or the whole image when there is none, and
		// language "English".
		return extractText(foregroundColor, backgroundColor, selectedColor, transMode,
				m_selectedRegion != null ? new Rectangle(m_selectedRegion) : new Rectangle(0, 0, m_width, m_height), "English");
	}

	public String extractText( int foregroundColor, int backgroundColor, int selectedColor, int transMode, Rectangle region, String language ) {
		// The same colours and region also go to the display transformer, and repaint shows the
		// user what the extractor is configured to see.
		m_transformableImage.setForegroundColor(foregroundColor);
		m_transformableImage.setBackgroundColor(backgroundColor);
		m_transformableImage.setTransformationParameter(selectedColor);
		m_transformableImage.setRegion(region);
		repaint();

		Log.debug3("PhoneSnaphot", "Transformation param: " + selectedColor);
		TextExtractor.TextExtractionOptions options = new TextExtractor.TextExtractionOptions(backgroundColor, foregroundColor,selectedColor,language,transMode);

		//set region where text is extracted from
		options.setRegion(region);
		options.setLanguage(language);

		// Extraction reads the raw LCD pixels, so the dimming of unselected areas does not affect
		// the result.
		return m_textExtractor.extractText(m_lcdImage, options);
	}
	
	public void refreshImage( int foregroundColor, int backgroundColor, int selectedColor, int transMode ){
		refreshImage(foregroundColor, backgroundColor, selectedColor, transMode, null);
	}

	
	/**
	 * Updates only the on-screen transformation; a null region leaves the transformer's previous
	 * region unchanged.
	 */
	public void refreshImage( int foregroundColor, int backgroundColor, int selectedColor, int transMode, Rectangle region ){
		
		m_transformableImage.setForegroundColor(foregroundColor);
		m_transformableImage.setBackgroundColor(backgroundColor);
		m_transformableImage.setTransformationParameter(selectedColor);
		
		if (region != null){
			m_transformableImage.setRegion(region);
		}
		
		
		repaint();		
	}

	public Rectangle getSelection()
	{
		return m_selectedRegion;
	}

	public void clearSelection()
	{
		// Clearing means widening the region to the whole image, not removing it, so mouse and
		// paint code keep a non-null region.
		if( m_selectedRegion != null )
			m_selectedRegion.setBounds( 0, 0, m_width, m_height );

		createShadedRegion();
		repaint();
	}

	public void setSelection(Rectangle rect)
	{
		// A non-null rect is copied into the existing region; if there is no region the rect is
		// ignored, but the view is still reshaded and repainted.
		if(rect != null)
		{
			if( m_selectedRegion != null )
				m_selectedRegion.setBounds(rect);

			createShadedRegion();
			repaint();
		}
	}
	
	public void setMarkedRegions( java.util.List<Rectangle> regions )
	{
		if( regions != null )
		{
			// Copies the list so later changes to the caller's list do not affect painting; the
			// Rectangle objects themselves are shared. No repaint happens here.
			List<Rectangle> newRegions = new ArrayList<Rectangle>();
			newRegions.addAll(regions);
			m_markedRectangles = newRegions;
		}
		else
		{
			m_markedRectangles = null;
		}
		
	}

	public void setMouseEventCallback( IPhoneMouseEvent mouseEventCallback )
	{
		m_mouseEventCallback = mouseEventCallback;
	}

	//-------------------------------------------------
	// copies the LCD image into the shaded image,
	// darkening the pixels outside the selection
	//-------------------------------------------------
	private void createShadedRegion()
	{
		int pixel;
		int r, g, b;

		// Pixels inside the selection, including the column at x + width and the row at y +
		// height, are copied unchanged; all others are dimmed.
		for( int iY = 0; iY < m_height; iY++ )
		{
			for( int iX = 0; iX < m_width; iX++ )
			{
				pixel = m_lcdImage.getRGB( iX, iY );

				if( m_selectedRegion == null ||
					(iX >= m_selectedRegion.x &&
					 iY >= m_selectedRegion.y &&
					 iX <= (m_selectedRegion.x + m_selectedRegion.width) &&
					 iY <= (m_selectedRegion.y + m_selectedRegion.height)) )
				{
					m_shadedImage.setRGB( iX, iY, pixel );
				}
				else
				{
					// Each channel is masked to its top six bits before the shift, so no bits
					// cross into the next channel, and the value drops to a quarter. Example:
					// 0xC8C8C8 (200 per channel) becomes 0x323232 (50 per channel).
					r = (pixel & 0xfc0000)>>2;
					g = (pixel & 0xfc00)>>2;
					b = (pixel & 0xfc)>>2;
					pixel = r | g | b;

					m_shadedImage.setRGB( iX, iY, pixel );
				}
			}
		}
	}
	public int getImageWidth()
	{
		return m_width;
	}

	public int getImageHeight()
	{
		return m_height;
	}

	public int[][] getImageData()
	{
		// Row-major copy, [y][x], in the layout the constructor accepts.
		int[][] imageData = new int[m_height][];
		for( int iY = 0; iY < m_height; iY++ )
		{
			imageData[iY] = new int[m_width];
			for( int iX = 0; iX < m_width; iX++ )
				imageData[iY][iX] = m_lcdImage.getRGB( iX, iY );
		}
		return imageData;
	}

	public BufferedImage getImageBuffer()
	{
		// Returns the live buffer, not a copy, so changes show on the next paint that follows a
		// createShadedRegion call.
		return m_lcdImage;
	}

	public void paintComponent( Graphics rGraphics )
	{
		super.paintComponent( rGraphics );
		// The colour transformation is recomputed from the shaded image on every paint.
		BufferedImage transformImage = m_transformableImage.createTransformedImage( m_shadedImage );
		rGraphics.drawImage( transformImage, m_borderInsets.left, m_borderInsets.top, this );

		if( m_markedRectangles != null )
		{
			for( Rectangle rectangle : m_markedRectangles )
			{
				rGraphics.setColor( s_MARK_COLOR );
				// Marks use their own coordinates, with no border-inset offset, unlike the
				// selection outline below.
				rGraphics.drawRect( rectangle.x, rectangle.y, rectangle.width, rectangle.height );
			}
		}

		// The outline is drawn only while button one is held during a selection drag; after
		// release only the dimming shows the region.
		if( m_lastMouseDown && m_selectedRegion != null && (m_mode == MODE_SELECTION_CANVAS || m_mode == MODE_SELECTION_TARGET) )
		{
			rGraphics.setColor( s_SELECTION_COLOR );
			rGraphics.drawRect( m_selectedRegion.x + m_borderInsets.left, m_selectedRegion.y + m_borderInsets.top, m_selectedRegion.width, m_selectedRegion.height );
		}
	}

	public void setBorder( Border border )
	{
		super.setBorder( border );

		if( border != null )
		{
			// Border insets shift the image inside the panel, so the panel is resized to image
			// size plus insets.
			Insets insets = border.getBorderInsets( this );
			m_borderInsets.set( insets.top, insets.left, insets.bottom, insets.right );
			setSize( m_width + m_borderInsets.left + m_borderInsets.right,
				 	 m_height + m_borderInsets.top + m_borderInsets.bottom );
			this.repaint();
		}
		else if( m_borderInsets != null )
		{
			m_borderInsets.set( 0, 0, 0, 0 );
			setSize( m_width + m_borderInsets.left + m_borderInsets.right,
				 	 m_height + m_borderInsets.top + m_borderInsets.bottom );
			this.repaint();
		}
	}
	public void setDeviceIF( DeviceIF deviceIF )
	{
		m_deviceIF =deviceIF;
	}

	public void mouseClicked( MouseEvent rMouseEvent )
	{
	}

	public void mouseEntered( MouseEvent rMouseEvent )
	{
	}

	public void mouseExited( MouseEvent rMouseEvent )
	{
	}

	/**
	 * Ends a drag. The callback hears of the region only when it has positive width and height, so
	 * a plain click that left a 0 by 0 region is not reported.
	 */
	public void mouseReleased( MouseEvent rMouseEvent )
	{
		if( rMouseEvent.getButton() == MouseEvent.BUTTON1 )
		{
			if( m_mode == MODE_SELECTION_CANVAS || m_mode == MODE_SELECTION_TARGET )
			{
				m_lastMouseDown = false;

				if( m_mouseEventCallback != null && m_selectedRegion != null && m_selectedRegion.width > 0 && m_selectedRegion.height > 0 )
				{
					m_mouseEventCallback.eventSetVisibleRegion( m_selectedRegion );
				}

				createShadedRegion();
				repaint();
				if (m_selectedRegion != null) {
					// The tooltip shows the final bounds in image coordinates, for example
					// "X=10,Y=20,Width=30,Height=40".
					this.setToolTipText("X="+(int) m_selectedRegion.getX() + ",Y=" + (int) m_selectedRegion.getY() + ",Width="
							+ (int) m_selectedRegion.getWidth() + ",Height=" + (int) m_selectedRegion.getHeight());
				}
			}
		}
	}

	public void mousePressed( MouseEvent rMouseEvent )
	{
		// if mouse is not withing visible area, do nothing
		if (rMouseEvent.getX() < m_borderInsets.left || rMouseEvent.getY() < m_borderInsets.top){
			return;
		}
		
		if( rMouseEvent.getButton() == MouseEvent.BUTTON1 )
		{
			if( m_mode == MODE_SELECTION_CANVAS || m_mode == MODE_SELECTION_TARGET )
			{
				m_lastMouseX = rMouseEvent.getX() - m_borderInsets.left;
				m_lastMouseY = rMouseEvent.getY() - m_borderInsets.top;

				// The anchor is set only on the first press of a drag, and the region collapses to
				// a zero-size point there until mouseDragged grows it.
				if( !m_lastMouseDown )
				{
					m_startMouseX = m_lastMouseX;
					m_startMouseY = m_lastMouseY;

					if( m_selectedRegion != null )
					{
						m_selectedRegion.setBounds( m_startMouseX, m_startMouseY,
													0, 0 );
					}

					m_lastMouseDown = true;
				}

				createShadedRegion();
				repaint();
			}
		}
		// Dropper sampling is one-shot: after reporting the pixel under the cursor it switches
		// back to MODE_NULL.
		if( m_mode == MODE_DROPPER_ENABLED )
		{
			m_lastMouseX = rMouseEvent.getX() - m_borderInsets.left;
			m_lastMouseY = rMouseEvent.getY() - m_borderInsets.top;

			if( m_lastMouseX < m_lcdImage.getWidth() &&
				m_lastMouseY < m_lcdImage.getHeight() )
			{
				m_mouseEventCallback.eventSetColor( m_lcdImage.getRGB( m_lastMouseX, m_lastMouseY ) );
			}

			disableDropper();
		}
	}

	/** 
	 * Enable/disable request for any action on panel
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// enableSelection runs last, so enabling leaves the panel in selection mode, not dropper
		// mode.
		if (enabled) {
			enableDropper();
			enableSelection();			
		} else {
			disableDropper();
			disableSelection();
		}
	}
	
	public void mouseMoved( MouseEvent rMouseEvent )
	{
		if( rMouseEvent.getX() < m_borderInsets.left || rMouseEvent.getY() < m_borderInsets.top){
			return;
		}

		// In dropper mode, each move inside the image reports the hovered pixel colour without
		// leaving the mode.
		if( m_mode == MODE_DROPPER_ENABLED )
		{
			m_lastMouseX = rMouseEvent.getX() - m_borderInsets.left;
			m_lastMouseY = rMouseEvent.getY() - m_borderInsets.top;

			if( m_lastMouseX < m_lcdImage.getWidth() &&
				m_lastMouseY < m_lcdImage.getHeight() )
			{
				m_mouseEventCallback.eventHoverColor( m_lcdImage.getRGB( m_lastMouseX, m_lastMouseY ) );
			}
		}
	}

	public void mouseDragged( MouseEvent rMouseEvent )
	{
		if( m_mode == MODE_SELECTION_CANVAS || m_mode == MODE_SELECTION_TARGET )
		{
			m_lastMouseX = rMouseEvent.getX() - m_borderInsets.left;
			m_lastMouseY = rMouseEvent.getY() - m_borderInsets.top;

			// Clamping keeps the moving corner inside 0..width-1 and 0..height-1 even when the
			// drag leaves the panel.
			if( m_lastMouseX < 0 )
				m_lastMouseX = 0;
			if( m_lastMouseY < 0 )
				m_lastMouseY = 0;
			if( m_lastMouseX > (m_width - 1) )
				m_lastMouseX = (m_width - 1);
			if( m_lastMouseY > (m_height - 1) )
				m_lastMouseY = (m_height - 1);

			if( m_selectedRegion != null )
			{
				// Picks the branch by which side of the anchor the cursor is on, so the rectangle
				// always has a top-left origin and non-negative size. Example: anchor (10,10),
				// cursor (4,20) gives x=4, y=10, width 6, height 10.
				if( m_lastMouseX > m_startMouseX && m_lastMouseY > m_startMouseY )
				{
					m_selectedRegion.setBounds( m_startMouseX, m_startMouseY,
												(m_lastMouseX - m_startMouseX), (m_lastMouseY - m_startMouseY) );
				}
				else if( m_lastMouseX <= m_startMouseX && m_lastMouseY > m_startMouseY )
				{
					m_selectedRegion.setBounds( m_lastMouseX, m_startMouseY,
												(m_startMouseX - m_lastMouseX), (m_lastMouseY - m_startMouseY) );
				}
				else if( m_lastMouseX > m_startMouseX && m_lastMouseY <= m_startMouseY )
				{
					m_selectedRegion.setBounds( m_startMouseX, m_lastMouseY,
												(m_lastMouseX - m_startMouseX), (m_startMouseY - m_lastMouseY) );
				}
				else if( m_lastMouseX <= m_startMouseX && m_lastMouseY <= m_startMouseY )
				{
					m_selectedRegion.setBounds( m_lastMouseX, m_lastMouseY,
												(m_startMouseX - m_lastMouseX), (m_startMouseY - m_lastMouseY) );
				}
			}

			createShadedRegion();
			// A 20 by 20 area at the raw cursor point is requested visible, so an enclosing scroll
			// pane follows the drag.
			Rectangle rect = new Rectangle((int)rMouseEvent.getPoint().getX(),
					(int)rMouseEvent.getPoint().getY(), 20, 20);
			this.scrollRectToVisible(rect);

			repaint();
		}
	}

	public void disableSelection()
	{
		m_mode = MODE_NULL;
		Log.debug3("PhoneSnapshot", "action mode: NULL, after disableSelection");
	}

	public void enableSelection()
	{
		m_mode = MODE_SELECTION_CANVAS;
		Log.debug3("PhoneSnapshot", "action mode: enableSelection");
	}

}
