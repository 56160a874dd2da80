package com.mc.classic.ui.components.phone;

import com.mc.common.Byte2d;
import com.mc.common.Log;
import com.mc.common.Objectvector;
import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.ImageWrapper;
import com.mc.common.ensemble.KeyGeneric;
import com.mc.common.event.callback.IImageEvent;
import com.mc.device.access.views.device.PhoneButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Implements the phone audio GUI
 * 
 */
public class PhoneAudio extends JLabel implements IImageEvent, MouseListener, MouseMotionListener 
{

	/**
	 * Instance of device
	 */
	private DeviceIF m_deviceIF;
	
	/**
	 * Instance of key manager
	 */
	private KeyGeneric m_keyManager;
	
	/**
	 * Width of phone
	 */
	private int m_width;
	
	/**
	 * Height of phone
	 */
	private int m_height;
	
	/**
	 * LCD image
	 */
	private BufferedImage m_lcdImage;
	
	/**
	 * Bounding rectangle X & Y of LCD
	 */
	private int m_displayX, m_displayY;
	
	/**
	 * Bounding rectangle width & height of LCD
	 */
	private int m_displayWidth, m_displayHeight;
	
	/**
	 * Used to identify button-specific colors in the mask
	 */
	private static final int BUTTON_MARKER = 0xFFFF00FF;
	
	/**
	 * Vector containing all keys
	 */
	private Objectvector m_phoneButtons = new Objectvector();
	
	/**
	 * Byte2d mapping mask pixels to button indices
	 */
	private Byte2d m_buttonMask = null;
	
	/**
	 * Last mouse position in X direction
	 */
	private int m_lastMouseX = 0;
	
	/**
	 * Last mouse position in Y direction
	 */
	private int m_lastMouseY = 0;
	
	/**
	 * Flag indicating if the mouse button is down
	 */
	private boolean m_lastMouseDown = false;
	
	/**
	 * Button currently highlighted
	 */
	private PhoneButton m_highlightedButton = null;
	
	/**
	 * Button currently pressed down
	 */
	private PhoneButton m_depressedButton = null;
	
	/**
	 * Constructor. Initializes components.
	 * 
	 * @param deviceIF
	 * @param pathPhoneImage
	 * @param pathPhoneMask
	 * @param phoneWidth
	 * @param phoneHeight
	 * @param diplayX
	 * @param diplayY
	 * @param displayWidth
	 * @param displayHeight
	 */
	public PhoneAudio(DeviceIF deviceIF, String pathPhoneImage, String pathPhoneMask, int phoneWidth, int phoneHeight, int diplayX, int diplayY, int displayWidth, int displayHeight) 
	{
		// Call superclass constructor.
		super(new ImageIcon(pathPhoneImage));
		
		// Hold onto the device
		m_deviceIF = deviceIF;
		
		// Hold onto key manager
		m_keyManager = deviceIF.getKeyManager();
		
		// Hold onto the display region information
		m_displayX = diplayX;
		m_displayY = diplayY;
		m_displayWidth = displayWidth;
		m_displayHeight = displayHeight;
		
		// Initialize the buttons
		initButtons(pathPhoneImage,pathPhoneMask);
		
		// Create the LCD image
		m_lcdImage = new BufferedImage(m_displayWidth,m_displayHeight,BufferedImage.TYPE_INT_RGB);
		
		// Fill the display image with a diagonal gray gradient.
		int color;
		float scale;
		// Placeholder diagonal gray gradient shown until the first device image arrives. It is
		// black at the top-left and brightens towards the bottom-right; at the centre the scale is
		// 0.5, giving 127, i.e. 0x7F7F7F.
		for (int iX=0; iX < displayWidth; iX++) {
			for (int iY=0; iY < displayHeight; iY++) {
				scale =((float)iX/(float)displayWidth + (float)iY/(float)displayHeight)/2.0f;
				color = (int) (255.0 * scale);
				// Copies the gray level into the red, green and blue bytes of the TYPE_INT_RGB
				// pixel.
				color = (color << 16) | (color << 8) | color;
				m_lcdImage.setRGB(iX,iY,color);
			}
		}
		
		// Add mouse listener
		addMouseListener(this);
		
		// Add mouse motion listener
		addMouseMotionListener(this);
	}
	
	/**
	 * Load buttons from mask into vector
	 */
	public void initButtons(String pathPhoneImage, String pathPhoneMask)
	{
		// Get phone image
		BufferedImage phoneImage = getBufferedImage(pathPhoneImage);
    	
		// Get mask image
		BufferedImage maskImage  = getBufferedImage(pathPhoneMask);
		
		// Without both images no buttons can be created
		if (phoneImage == null || maskImage == null) {
			return;
		}
		
		// Create byte 2d given mask dimensions
		m_buttonMask = new Byte2d(maskImage.getWidth(),maskImage.getHeight());
		
		// For each row
		for (int iY=0; iY < maskImage.getHeight(); iY++) {
			
			// For each column
			for (int iX=0; iX < maskImage.getWidth(); iX++) {
				
				// Fetch color at pixel
				int color = maskImage.getRGB(iX,iY);
				
				// If color indicates a button find it and store it in our vector
				if (( color & 0xFFFFFFFF ) == BUTTON_MARKER) {
					
					// Create the button, pass in the bufferedImage
					PhoneButton button = new PhoneButton(m_phoneButtons.size()+1,phoneImage, maskImage, m_buttonMask, iX, iY, 0);
					
					// Add the button to the vector
					m_phoneButtons.addElement(button);
				}
			}
			
		}
	}
	
	/**
	 * Return buffered image
	 * 
	 * @param path
	 * @return the loaded image, or null if it could not be read
	 */
	public BufferedImage getBufferedImage(String path)
	{
		// Null when the file can't be read or no registered reader recognises it. The error is
		// logged rather than thrown.
		BufferedImage image = null;
		try {
			File inFile = new File(path);
			image = ImageIO.read(inFile);
		} catch (IOException ex) {
			Log.error("PhoneAudio, Error: " + ex);
			System.err.println("Could not load image " + path + ".");
		}
		
		// Return image
		return image;
	}
	
	/**
	 * Clear image
	 */		
	public void eventClearImage() 
	{
		
	}	

	/**
	 * New image is available. It may come from loading a save frame from a project
	 * instead of from device.
	 * 
	 * @param image New frame image
	 * @param fullSize Indicates whether full size LCD is returned or only part
	 */
		
	public void eventImageData(ImageWrapper image, boolean fullSize)
	{
		// Store the image
		m_lcdImage = image.getBufferedImage();
		
		// Repaint just the LCD display area.
		repaint(m_displayX,m_displayY,m_displayWidth,m_displayHeight);
	}	
	
	/**
	 * Paints the children, then the LCD and the button state on top
	 * 
	 * @param gr
	 */
	public void paintChildren(Graphics gr)
	{
		
		// Call superclass's method
		super.paintChildren(gr);

		// Draw outline of LCD
		gr.setColor(new Color(180,180,180));
		// drawRect spans width+1 pixels, so this frame lies one pixel outside the LCD on every
		// side. For an LCD at x 10 with width 100, its columns are 9 and 110.
		gr.drawRect(
				m_displayX-1,
				m_displayY-1,
				m_displayWidth + 1,
				m_displayHeight + 1		
				);
		
		// Draw LCD Image 
		gr.drawImage(m_lcdImage,m_displayX,m_displayY,this);
		
		// If a button is highlighted
		if (m_highlightedButton != null)
		{
			// The highlight is painted in preference to the depressed look. The press and release
			// handlers keep at most one of the two set.
			m_highlightedButton.paintHighlight(gr,this);
		}
		else
		{
			// If a button is depressed
			if (m_depressedButton != null)
			{
				// Paint depressed button
				m_depressedButton.paintDepressed(gr,this);
			}
		}
	}
	
	/**
	 * Call back method for mouse clicks
	 * 
	 * @param e
	 */
	public void mouseClicked(MouseEvent e)
	{
		
	}	
    
	/**
	 * Call back method for mouse entered
	 * 
	 * @param e
	 */	
    public void mouseEntered(MouseEvent e)
    {
    	
    }  
    
	/**
	 * Call back method for mouse exited
	 * 
	 * @param e
	 */	       
    public void mouseExited(MouseEvent e)
    {
    	
    }  
    
	/**
	 * Call back method for mouse dragged
	 * 
	 * @param e
	 */	    	   
    public void mouseDragged(MouseEvent e)
    {
    	
    }	   
    
	/**
	 * Call back method for mouse moved
	 * 
	 * @param e
	 */	  
    public void mouseMoved(MouseEvent e)
    {
    	// Set our current mouse x & y
    	m_lastMouseX = e.getX();
    	// Mask values are 1-based button indices, with 0 meaning no button, so value n maps to
    	// element n-1. Moving within the button that is already highlighted or depressed causes no
    	// repaint.
    	m_lastMouseY = e.getY();
    	
    	// Get the button index for the mouse coordinates
    	byte buttonIndex = (m_buttonMask == null) ? 0 : m_buttonMask.get(m_lastMouseX,m_lastMouseY);
    	
    	// If we hit a button
    	if (buttonIndex != 0)
    	{
    		// Get button from vector
    		PhoneButton button = (PhoneButton) m_phoneButtons.elementAt(buttonIndex - 1);
    		
    		// If we didn't already have this button highlighted
    		if (button != m_highlightedButton && button != m_depressedButton)
    		{
    			// Clear any current button state
    			clearButtons();
    			
    			// Set the highlighted button
    			m_highlightedButton = button;
    			
    			// Notify the button we're highlighting it
    			m_highlightedButton.invalidateButton(this);
    		}
    	}
    	else
    	{
    		// Leaving every button clears both the highlight and the depressed state.
    		clearButtons();
    	}
    }
    
    /**
     * Clear any button state
     */
    public void clearButtons()
    {
    	// If we had a highlighted button
    	if (m_highlightedButton != null)
    	{
    		// Get the button
    		PhoneButton button = m_highlightedButton;
    		
    		// Clear the highlighted button attribute
    		m_highlightedButton = null;
    		
    		// Notify button
    		button.invalidateButton(this);
    	}
    	
    	// If we had a depressed button
    	if (m_depressedButton != null)
    	{
    		// Get the button
    		PhoneButton button = m_depressedButton;
    		
    		// Clear the depressed button attribute
    		m_depressedButton = null;
    		
    		// Notify button
    		button.invalidateButton(this);
    	}    	
    }

    /**
     * Call back method for mouse pressed
     * 
     * @param e
     */	      
    public void mousePressed(MouseEvent e)
    {
    	// If left button was pressed
    	if (e.getButton() == MouseEvent.BUTTON1)
    	{
    		// Hold onto state of mouse button
    		m_lastMouseDown = true;
    		
    		// Hold onto location of mouse on click
    		m_lastMouseX = e.getX();
    		// A key down is sent only if mouseMoved had already highlighted a button under the
    		// pointer. That highlight then becomes the depressed state.
    		m_lastMouseY = e.getY();
    		
    		// If button is currently highlighted
    		if (m_highlightedButton != null)
    		{
    			// Set depressed button attribute
    			m_depressedButton = m_highlightedButton;
    			
    			// Clear highlighted button
    			m_highlightedButton = null;
    			
    			// Notify depressed button
    			m_depressedButton.invalidateButton(this);
    			
    			// Send a key down for the key
    			m_keyManager.sendKeyDownFromMask(m_depressedButton.getMaskIndex(),Orientation.OPEN);
    		}	
    	}
    }
    
    /**
     * Call back method for mouse released
     * 
     * @param e
     */	      
    public void mouseReleased(MouseEvent e)
    {
    	// If left button was released
    	if (e.getButton() == MouseEvent.BUTTON1)
    	{
    		// Get state of button
    		m_lastMouseDown = false;
    		
    		// Hold onto location of mouse on release
    		m_lastMouseX = e.getX();
    		// Drag events go to the empty mouseDragged, not to mouseMoved, so the depressed button
    		// survives until release. The key down from mousePressed gets its key up here, and the
    		// button returns to highlighted.
    		m_lastMouseY = e.getY();	 
    		
    		// If there is a depressed button
    		if (m_depressedButton != null)
    		{
    			// Swap the highlighted/depressed button
    			m_highlightedButton = m_depressedButton;
    			
    			// Clear depressed button
    			m_depressedButton = null;
    			
    			// Notify highlighted button
    			m_highlightedButton.invalidateButton(this);
    			
    			// Send a key up for the key
    			m_keyManager.sendKeyUpFromMask(m_highlightedButton.getMaskIndex(),Orientation.OPEN);
    		}
    	}
    }
    
    /**
     * Indicates whether this listener supports virtual image events.
     * 
     * @return false
     */
	public boolean isVirtualImageListener()
	{
		return false;
	}
}
