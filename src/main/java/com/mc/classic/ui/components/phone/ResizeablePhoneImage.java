/*
 * Shows a device's screen image scaled by scalingFactor and centred horizontally, with the phone
 * skin image drawn directly under the scaled screen. eventImageData stores each incoming frame,
 * picks a rotated, direct or resampled copy that fits the display size, recomputes the screen
 * origin and repaints. paintComponent then draws the skin, the keylight pixels, the scaled screen,
 * the button highlight or pressed state, and a selected-region outline. mouseMoved maps the
 * pointer back through the same offsets to find the button under it and whether it lies over the
 * screen.
 */
package com.mc.classic.ui.components.phone;

import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.ImageWrapper;
import com.mc.common.event.callback.IPhoneRegionEvent;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.views.device.PhoneButton;
import com.mc.device.access.views.device.PhonePanel;
import com.mc.obmodel.DeviceType;
import com.mc.studio.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class ResizeablePhoneImage extends PhoneImage {

	/**
	 * Multiplier applied to m_displayWidth and m_displayHeight wherever the screen is placed,
	 * drawn or hit-tested; 1.0 draws the screen at its native size.
	 */
	private double scalingFactor = 1.0;
	
	public ResizeablePhoneImage(
			MainFrame owner,
			PhonePanel phonePanel,
			DeviceModel dm,
			DeviceType defaultDeviceType,
			boolean phoneClosed,
			boolean forMonitor,
			int currentOrientation
			) {
		super(owner, phonePanel, dm, defaultDeviceType, phoneClosed, forMonitor, currentOrientation);

		setBackground(new Color(232,237,233));
	}

	public PhoneOuterPanel getPhoneOuterPanel() { return null; }
	
	public void showPhoneClosed() {
	}
	
	public void showPhoneOpen() {
	}

	public synchronized void eventImageData( ImageWrapper imageWrapper, boolean isLiveVideo)
	{
		if( !isValidImageRecipient( imageWrapper) )
			return;

		// Save the image.
		m_latestImage = imageWrapper;

		if( !m_phoneVisible )
			return;
		
		if( !m_isVirtualMode ) {
			// only repaint while this view holds the matching device lock
			if( !m_forMonitor && !m_deviceIF.getIsLockedPrimary())
				return;
			if( m_forMonitor && !m_deviceIF.getIsLockedMonitor())
				return;
	    }

		// When the frame's width and height are the display's height and width swapped, the frame
		// is in the other orientation and is rotated; a square display is excluded because its
		// swapped sizes also match directly. Example: a 176x220 display receiving a 220x176 frame
		// takes the rotated copy, and any other mismatch is resampled to the display size.
		if ( m_displayHeight == imageWrapper.getWidth() && 
				m_displayWidth == imageWrapper.getHeight() &&
				m_displayHeight != m_displayWidth )
		{
			m_lcdImage = imageWrapper.getRotatedBufferedImage();
		}
		else if ( m_displayHeight == imageWrapper.getHeight() && 
			m_displayWidth == imageWrapper.getWidth() )
		{
			m_lcdImage = imageWrapper.getBufferedImage() ;
		}
		else
		{
			m_lcdImage = imageWrapper.getBufferedImage( m_displayWidth, m_displayHeight );
		}

		m_liveVideo = isLiveVideo;

		// Example: panel width 400, display width 176 and factor 1.5 give a scaled width of 264,
		// so m_displayX = (400-264)>>1 = 68.
		m_displayX = ((getWidth() - (int)(m_displayWidth * scalingFactor) ) >> 1 );
		// Centres the scaled screen plus the device's skin image height vertically, clamped at 0
		// so the screen never starts above the panel's top edge. These origins are recomputed only
		// here, so a new scaling factor takes effect with the next frame.
		m_displayY = Math.max( 
				(((getHeight() - (int)(m_displayHeight * scalingFactor) -
						m_deviceIF.getDevice().getDeviceType().getImageHeight() ) )) >> 1, 0  );
		
		
		repaint();
	}

	public void phoneVisible() {}
	
	public void phoneInvisible() {}
	
	public void paintComponent(Graphics gr)
	{
		super.paintComponent( gr );
		
		gr.setColor(getBackground());
		gr.clearRect(0, 0, getWidth(), getHeight());

		BufferedImage img = getPhoneResource().getPhoneImage( m_orientation );

		if ( m_deviceIF.getDevice().getIsKeyLightDetect() && m_deviceIF.isPhonePowerOn() && !m_isVirtualMode)
		{
			// Keylight pixels are rewritten only when the device's keylight state differs from the
			// one seen at the last paint; each point switches between its lit pixel and its normal
			// pixel.
			boolean keyLightChanged = m_deviceIF.getKeylightOn() != m_keylightOn;
			m_keylightOn = m_deviceIF.getKeylightOn();
			if ( keyLightChanged )
			{
				if ( m_keylightOn)
				{
					for( int i=0; i<m_keylightPoints.length; i++)
					{
						img.setRGB( m_keylightPoints[i].m_x,
							m_keylightPoints[i].m_y,
							m_keylightPoints[i].m_keyPixel );
					}
				}
				else
				{
					for( int i=0; i<m_keylightPoints.length; i++)
					{
						img.setRGB( m_keylightPoints[i].m_x,
							m_keylightPoints[i].m_y,
							m_keylightPoints[i].m_pixel );
					}
				}
			}
		}

		
		// The skin's top edge sits right under the scaled screen; xAdjust and yAdjust repeat these
		// same offsets so that button highlights line up with the skin.
		gr.drawImage(img, 
				((getWidth() - img.getWidth()) >> 1),
				m_displayY + (int)(m_displayHeight * scalingFactor), 
				null);
		
		Graphics2D g2 = (Graphics2D)gr;
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		System.out.println("DisplayX: " + m_displayX);
		System.out.println("DisplayY: " + m_displayY);
		System.out.println("Scaling Factor: " + scalingFactor);
		g2.drawImage(m_lcdImage, m_displayX, m_displayY,
				(int)(m_displayWidth * scalingFactor), (int)(m_displayHeight * scalingFactor), this);

		int xAdjust = ((getWidth() - img.getWidth()) >> 1);

		int yAdjust = m_displayY + (int)(m_displayHeight * scalingFactor);
		if (m_highlightedButton != null ) {
			m_highlightedButton.paintHighlight(gr, xAdjust, yAdjust, this);
            // Key names longer than one character are shown in square brackets in the tooltip, and
            // single characters are shown bare.
            String vkey = m_keyManager.maskToVkeyForUI( m_highlightedButton.getMaskIndex(), Orientation.valueOf(getOrientation()));
            if( vkey != null )
                setToolTipText( vkey.length() > 1 ? "[" + vkey + "]" : vkey );
            
        }
		else if ( m_depressedButton != null )
		{
			m_depressedButton.paintDepressed(gr, xAdjust, yAdjust, this);
		}
		
		IPhoneRegionEvent evt = m_deviceIF.getPhoneRegionListener();
		// The outline is drawn only when a region listener is set, a region with a non-negative x
		// is selected, and the pointer is over the screen. It is offset by the screen origin and
		// is two pixels wider and taller than the region.
		if ( evt != null && null != m_selectedRegion && m_selectedRegion.x >= 0 && m_mouseIsInVideoRegion )
		{
			gr.setColor(REGION_DISPLAY_COLOR);
			gr.drawRect(m_selectedRegion.x + m_displayX, m_selectedRegion.y + m_displayY, m_selectedRegion.width + 2, 
					m_selectedRegion.height + 2);
		}
	}

	public void phoneCleanup() {}
	
	public void mouseMoved(MouseEvent e)
	{
		// Pointer coordinates become skin coordinates by removing the skin's centring offset,
		// taken from the device type's image width, and the scaled screen height above the skin.
		// Negative values are clamped to 0 before the mask lookup.
		int x = e.getX() - 
		((getWidth() - m_deviceIF.getDevice().getDeviceType().getImageWidth()) >> 1);

		int y = e.getY() -
		(m_displayY + (int)(m_displayHeight * scalingFactor));  

		byte buttonIndex = getPhoneResource().getButtonMask(m_orientation).get( Math.max( x,0 ), Math.max( y, 0 ) );
		
		// A mask value of 0 means no button, and a value k selects entry k-1 of the orientation's
		// button list. A repaint happens only when the pointer moves onto a different button that
		// is not the pressed one.
		if ( buttonIndex != 0 )
		{
			PhoneButton btn = (PhoneButton) getPhoneResource().getPhoneButtons(m_orientation ).get( buttonIndex-1 );

			if ( btn != m_highlightedButton && btn != m_depressedButton)
			{
				clearButtons();
				m_highlightedButton = btn;
				m_highlightedButton.invalidateButton( this );
			}
		}
		else
		{
			clearButtons();
		}     

		//now handle video regions....
		if ( isDeviceRegionShowing())
		{
			int video_region_min_x = m_displayX;
			int video_region_min_y = m_displayY;
			int video_region_max_x = video_region_min_x + (int)(m_displayWidth * scalingFactor);
			int video_region_max_y = video_region_min_y + (int)(m_displayHeight * scalingFactor);
			// Bounds are inclusive, and a repaint is requested only when the pointer crosses into
			// or out of the scaled screen area.
			boolean mouseIsInVideoRegion =
				( ((e.getX() >= video_region_min_x) && (e.getX() <= video_region_max_x))) &&
				( ((e.getY() >= video_region_min_y) && (e.getY() <= video_region_max_y))
				);
				if ( m_mouseIsInVideoRegion != mouseIsInVideoRegion )
				{
					m_mouseIsInVideoRegion = mouseIsInVideoRegion;
					repaint();
				}
		}
	}
	
	public double getScalingFactor() {
		return scalingFactor;
	}

	/**
	 * Only stores the factor; the screen origin keeps its old value until eventImageData runs
	 * again.
	 */
	public void setScalingFactor(double scalingFactor) {
		this.scalingFactor = scalingFactor;
	}
	
}
