/*
 * Swing panel that shows a still image captured from a device and lets the user zoom it in 100%
 * steps, crop a dragged rectangle, pick a pixel colour, or paint a horizontal red line into it. A
 * snapshot copies the device's visible image into m_bufferedImage, and doZoom scales that copy
 * with JAI into m_renderableImage, which the DisplayJAI component shows. Toolbar buttons set mode
 * flags that decide what the mouse handlers do. mousePressed records the start point that drag and
 * release rely on. Crop and line map display coordinates back to the unscaled image by dividing by
 * zoom/100, and crops and picked colours go to registered observers as ImageEditingEvents.
 */
package com.mc.classic.ui.util.fontextract;

import com.mc.common.ensemble.DeviceIF;
import com.mc.ui.framework.UIDefines;
import com.sun.media.jai.widget.DisplayJAI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.renderable.ParameterBlock;
import java.util.ArrayList;

import javax.media.jai.InterpolationNearest;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class ImageEditingPanel extends JPanel implements ActionListener, MouseMotionListener, MouseListener {
	
	private DeviceIF m_devInterface;
	
	private DisplayJAI m_ImageDisp = new DisplayJAI();
	
	private BufferedImage m_bufferedImage;
	
	private PlanarImage m_renderableImage;
	
	/**
	 * Turns a percent zoom level into a scale factor, e.g. 300 * 0.01 = 3.0.
	 */
	private final Float m_fZoomFactor = 0.01f;

	/**
	 * Zoom in percent; the zoom methods keep it between 100 and 700 in steps of 100.
	 */
	private Float m_ZoomLevel = 100f;

	private JButton m_jbZoomIn, m_jbZoomOut, m_jbSelect, m_jbNormal, m_jbSnapshot,m_jbColorPicker,m_jbLine;

	private JToolBar m_jtbImageControls;
	
	private JScrollPane m_scrollDisp;
	
	/**
	 * Rubber-band selection in display (scaled) coordinates, rebuilt on every drag in select mode.
	 */
	private Rectangle m_cropRect;
	
	private boolean m_drawRect = false;
	
	private boolean m_drawLine = false;
	
	private boolean m_isColorPicker = false;

	/**
	 * Start point set by mousePressed; m_endX follows the drag while drawing a line.
	 */
	private int m_startX, m_startY, m_endX;
	
	/**
	 * Notified in the order they were registered.
	 */
	private ArrayList<ImageEditingObserver>m_ImageEditObservers;
	
	public ImageEditingPanel(DeviceIF devIF) {
		
		m_devInterface = devIF;

		m_jbZoomIn = new JButton();
		m_jbZoomIn.setIcon(new ImageIcon(UIDefines.BTN_IMAGE_ZOOMIN));
		m_jbZoomIn.addActionListener(this);
		m_jbZoomOut = new JButton();
		m_jbZoomOut.setIcon(new ImageIcon(UIDefines.BTN_IMAGE_ZOOMOUT));
		m_jbZoomOut.addActionListener(this);
	
		m_jbSelect = new JButton();
		m_jbSelect.setIcon(new ImageIcon(UIDefines.BTN_IMAGE_SELECT));
		m_jbSelect.addActionListener(this);
		
		m_jbNormal = new JButton();
		m_jbNormal.setIcon(new ImageIcon(UIDefines.BTN_IMAGE_NORMAL));
		m_jbNormal.addActionListener(this);
		
		m_jbSnapshot = new JButton();
		m_jbSnapshot.setIcon(new ImageIcon(UIDefines.BTN_IMAGE_SNAPSHOT));
		m_jbSnapshot.addActionListener(this);
		
		m_jbColorPicker = new JButton();
		m_jbColorPicker.setIcon(new ImageIcon(UIDefines.IMG_DROPPER16));
		m_jbColorPicker.addActionListener(this);
		
		m_jbLine = new JButton();
		m_jbLine.setIcon(new ImageIcon(UIDefines.BTN_IMAGE_LINE));
		m_jbLine.addActionListener(this);
		
		m_jtbImageControls = new JToolBar();
		m_jtbImageControls.add(m_jbNormal);
		m_jtbImageControls.addSeparator();
		m_jtbImageControls.add(m_jbSnapshot);
		m_jtbImageControls.addSeparator();
		m_jtbImageControls.add(m_jbZoomIn);
		m_jtbImageControls.add(m_jbZoomOut);
		m_jtbImageControls.add(m_jbSelect);
		m_jtbImageControls.add(m_jbColorPicker);
		m_jtbImageControls.add(m_jbLine);
		m_jtbImageControls.setBorder(BorderFactory.createLineBorder(Color.black));
		
		GridBagConstraints gbc = new GridBagConstraints();		
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		
		gbc.fill       = GridBagConstraints.HORIZONTAL;
		gbc.anchor     = GridBagConstraints.CENTER;
		gbc.gridwidth  = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.gridx      = 0;
		gbc.gridy      = 0;
		gbc.insets     = new Insets(5,5,10,10);
		add(m_jtbImageControls);
		// The toolbar sits in row 0 and spans the full width.
		gbl.addLayoutComponent(m_jtbImageControls, gbc);
		// Row 2 puts the scroll pane below the toolbar.
		gbc.gridy = 2;
		
		gbc.fill       = GridBagConstraints.BOTH;
		gbc.gridwidth  = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.anchor     = GridBagConstraints.NORTHWEST;
		// The non-zero weights give the scroll pane all spare space when the panel grows.
		gbc.weighty    = 4.0;
		gbc.weightx    = 1.0;
		m_scrollDisp = new JScrollPane(m_ImageDisp);
		m_scrollDisp.setPreferredSize(new Dimension(190, 390));
		gbl.addLayoutComponent(m_scrollDisp, gbc);
		add(m_scrollDisp);
		m_ImageDisp.setBackground(Color.darkGray);
		m_ImageDisp.setOpaque(true);
		// Listeners are on the display component, so event coordinates are relative to the scaled
		// image shown.
		m_ImageDisp.addMouseMotionListener(this);
		m_ImageDisp.addMouseListener(this);
		m_cropRect = new Rectangle();
		
		m_ImageEditObservers = new ArrayList<ImageEditingObserver>();
	}

	/**
	 * Take a snapshot of the live image
	 */
	public void takeImageSnapshot() {
		// If the device is not locked as primary, the previous image, or none, stays in place.
		getImage();
		// Setting 0 and then zooming in by one step resets every new snapshot to 100%, a scale of
		// 1.0.
		m_ZoomLevel = 0f;
		doZoomIn();
	}

	/**
	 * Fetch the visible image only if the device is locked as primary.
	 */
	private void getImage(){
		
		if(m_devInterface!=null && m_devInterface.getIsLockedPrimary()){
			m_bufferedImage = m_devInterface.getImageManager().getVisibleImage().getBufferedImage();
		}
	}

	/**
	 * Raise the zoom level by one 100% step, up to 700%
	 */
	public void doZoomIn() {
		// At 700 the level stays put; it still re-scales.
		if(m_ZoomLevel < 700){
			m_ZoomLevel += 100f; 
		}
		
		doZoom();
	}

	/**
	 * Lower the zoom level by one 100% step, not below 100%
	 */
	public void doZoomOut() {
		if(m_ZoomLevel > 100){
			m_ZoomLevel -= 100f; 
		}
		
		doZoom();
	}
	
	private void doZoom(){
		// Before any snapshot there is nothing to scale, but the zoom level still changes.
		if(m_bufferedImage == null){
			return;
		}
		ParameterBlock pb = new ParameterBlock();

		Float xZoom = m_ZoomLevel * m_fZoomFactor;
		Float yZoom = m_ZoomLevel * m_fZoomFactor;

		pb.addSource(m_bufferedImage); // The source image
		pb.add(xZoom);
		pb.add(yZoom);
		// Zero translation keeps the scaled image at the origin.
		pb.add(0.0F);
		pb.add(0.0F);
		
		// Nearest-neighbour scaling repeats source pixels as solid blocks, so a picked colour is
		// an actual source pixel value.
		pb.add(new InterpolationNearest());
		// The colour picker, the crop clamp and the line drag all read this scaled image.
		m_renderableImage = JAI.create("scale", pb);
		
		m_ImageDisp.set(m_renderableImage);
	}
	
	public void mouseClicked(MouseEvent e) {
		
		if(m_isColorPicker){
			// getPixel fills one entry per band; the first three are read as red, green and blue.
			int[] pixelInfo = new int[10];
			Raster theRaster = m_renderableImage.getData();
			// A click outside the image is ignored and picker mode stays on.
			if(!theRaster.getBounds().contains(e.getX(), e.getY())){
				return;
			}
			theRaster.getPixel(e.getX(), e.getY(), pixelInfo);
			// Picker mode ends after one successful pick.
			m_isColorPicker = false;
			Color c = new Color(pixelInfo[0],pixelInfo[1],pixelInfo[2]);
			m_ImageDisp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			fireImageUpdated(c);
			
		}
	}
		

	public void mouseEntered(MouseEvent e) {}


	public void mouseReleased(MouseEvent e) {
		
		if (m_drawRect) {

			// make sure the boinding rectangle does not exceed the rendered image.
			
			// adjust the width to fit the image
			if(m_renderableImage.getWidth() < m_cropRect.width + m_cropRect.x){
				// Example: image width 400, x 350, width 100 gives a width of 50.
				m_cropRect.width = m_renderableImage.getWidth() - m_cropRect.x;
			}
			
			if(m_renderableImage.getHeight() < m_cropRect.height + m_cropRect.y){
				m_cropRect.height = m_renderableImage.getHeight() - m_cropRect.y;
			}
			
			// Select mode stays on and no event fires when nothing of the rectangle lies on the
			// image.
			if(m_cropRect.width <= 0 || m_cropRect.height <= 0){
				return;
			}

			ParameterBlock pb = new ParameterBlock();

			pb.addSource(m_bufferedImage);
			// Dividing by zoom/100 maps display to source pixels, e.g. at 300% a display x of 90
			// becomes 30.
			pb.add(m_cropRect.x / (m_ZoomLevel.floatValue() / 100.0f));
			pb.add(m_cropRect.y / (m_ZoomLevel.floatValue() / 100.0f));
			pb.add(m_cropRect.width / (m_ZoomLevel.floatValue() / 100.0f));
			pb.add(m_cropRect.height / (m_ZoomLevel.floatValue() / 100.0f));

			// The crop keeps its source coordinates, so its origin is at the rectangle's corner,
			// not 0,0.
			PlanarImage ri = JAI.create("crop", pb);

			pb = new ParameterBlock();

			pb.addSource(ri);
			// Translating by the negative offset moves the crop's origin back to 0,0 for the
			// observers.
			pb.add(-m_cropRect.x / (m_ZoomLevel.floatValue() / 100.0f));
			pb.add(-m_cropRect.y / (m_ZoomLevel.floatValue() / 100.0f));

			// Select mode ends after each crop.
			m_drawRect = false;
			
			m_ImageDisp.setCursor(Cursor.getDefaultCursor());
			
			fireImageUpdated(JAI.create("translate", pb));
			
			Graphics g = m_ImageDisp.getGraphics();
			// Repainting erases the rubber band, which was drawn straight onto the component's
			// graphics.
			m_ImageDisp.update(g);
			return;
		}
		
		if(m_drawLine){
			
			//Swap the x's if user draws from Right to Left
			
			if(m_startX > m_endX){
				// XOR swap exchanges the two values without a temporary, so the loop below always
				// runs left to right.
				m_startX ^= m_endX;
				m_endX   ^= m_startX;
				m_startX ^= m_endX;
			}
			
			// Example: at 200% a display x of 50 becomes source x 25.
			int translatedX1 = (int)(m_startX/(m_ZoomLevel/100.0f));
			
			int translatedX2 = (int)(m_endX/(m_ZoomLevel/100.0f));
			
			int translatedY  = (int)(m_startY/(m_ZoomLevel/100.0f));
						
			m_renderableImage.getAsBufferedImage();

			// draw the line in red into the unscaled source image
			for(int i = translatedX1; i < Math.min(translatedX2, m_bufferedImage.getWidth()) && translatedY < m_bufferedImage.getHeight();i++){
				// The loop is capped at the source width and skipped if the row is below the
				// image; after a click without a drag the two x values are equal and nothing is
				// drawn.
				m_bufferedImage.setRGB(i, translatedY, 0xFF0000);
			}
			
			// The line is painted into m_bufferedImage itself, so re-scaling shows it and later
			// crops include it.
			doZoom();
			
			m_startX = 0;
			m_endX = 0;
			m_drawLine = false;
			
			return;
		}
	}
	

	public void mouseDragged(MouseEvent e) {
		if (m_drawRect) {
			
			// Points left of or above the component are ignored, and the rectangle keeps its last
			// size.
			if(e.getX() < 0){
				return;
			}
			
			if(e.getY() < 0){
				return;
			}
			
			// Choosing the smaller coordinate as the corner keeps width and height non-negative in
			// any drag direction.
			if (e.getX() > m_startX) { // Moving forward
				m_cropRect.x = m_startX;
				m_cropRect.width = e.getX() - m_startX; // Always positive
			}

			else { // Moving Backwards
				m_cropRect.x = e.getX();
				m_cropRect.width = m_startX - e.getX();
			}
			
			if (e.getY() > m_startY) { // Moving forward
				m_cropRect.y = m_startY;
				m_cropRect.height = e.getY() - m_cropRect.y; // Always positive
			}

			else { // Moving Backwards
				m_cropRect.y = e.getY();
				m_cropRect.height = m_startY - e.getY();
			}
			Graphics g = m_ImageDisp.getGraphics();
			// update repaints the image, erasing the previous rectangle, and then a new one is
			// drawn that is not kept after the next repaint.
			m_ImageDisp.update(g);
			g.setColor(Color.red);
			g.drawRect(m_cropRect.x,m_cropRect.y, m_cropRect.width,m_cropRect.height);
			
		}
		
		if(m_drawLine){
			
			if(e.getX() < 0){
				return;
			}
			
			// Drags past the right edge of the displayed image are ignored; the line is always
			// horizontal at m_startY.
			if(e.getX() > m_renderableImage.getWidth()){
				return;
			}

			m_endX = e.getX();
			Graphics g = m_ImageDisp.getGraphics();
			m_ImageDisp.update(g);
			g.setColor(Color.red);
			g.drawLine(m_startX, m_startY,m_endX,m_startY);
		}
	}


	public void mouseMoved(MouseEvent e) {}

	/**
	 * Each button dispatches to its own action and returns.
	 */
	public void actionPerformed(ActionEvent e) {
		
		if(e.getSource() == m_jbNormal){
			doNormal();
			return;
		}
		
		if(e.getSource() == m_jbSnapshot){
			takeImageSnapshot();
			return;
		}
		
		if(e.getSource() == m_jbZoomIn){
			doZoomIn();
			return;
		}
		
		if(e.getSource() == m_jbZoomOut){
			doZoomOut();
			return;
		}
		
		if(e.getSource() == m_jbSelect){
			doRegionSelect();
			return;
		}
		
		if(e.getSource() == m_jbColorPicker){
			selectForeColor();
			return;
		}
		
		if(e.getSource() == m_jbLine){
			drawLine();
			return;
		}
		
	}
	
	private void selectForeColor() {

	  // The hotspot (9,22) is the point of the cursor image that marks the click position.
	  Cursor c = Toolkit.getDefaultToolkit().createCustomCursor(UIDefines.IMG_CURSOR_DROPPER32,new Point(9,22),"DROPPER");
	  m_ImageDisp.setCursor(c);

      m_isColorPicker = true;
	}



	/**
	 * Leave any drawing mode and restore the default cursor
	 */
	private void doNormal() {
		
		m_ImageDisp.setCursor(Cursor.getDefaultCursor());
		Graphics g = m_ImageDisp.getGraphics();
		// Repainting removes any rubber band or line preview still on screen.
		m_ImageDisp.update(g);
		m_drawRect = false;
		m_drawLine = false;
	}

	public void drawLine(){
		// The rectangle and line modes exclude each other; the colour picker flag is separate.
		m_drawLine = true;
		m_drawRect = false;
	}

	/**
	 * Select the interested portion of the image
	 */
	private void doRegionSelect() {
		m_ImageDisp.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		
		m_drawRect = true;
		m_drawLine = false;
	}


	public void mousePressed(MouseEvent e) {
		m_startX = e.getX();
		m_startY = e.getY();
		// Resetting the end point means a release without a drag gives a zero-length line.
		m_endX = m_startX;
	}

	public void mouseExited(MouseEvent e) {}
	
	public void addImageEditingListener(ImageEditingObserver io) {
		// An observer added twice is notified twice.
		m_ImageEditObservers.add(io);
	}
	
	private void fireImageUpdated(Color c){
		// event type 2: picked colour
		ImageEditingEvent ie = new ImageEditingEvent(2);
		ie.setColorObject(c);
		fireImageUpdated(ie);
	}
	
	private void fireImageUpdated(PlanarImage img){
		// event type 1: cropped image
		ImageEditingEvent ie = new ImageEditingEvent(1);
		ie.setImageObject(img);
		fireImageUpdated(ie);
	}

	private void fireImageUpdated(ImageEditingEvent ie){
		// Observers are called synchronously inside the mouse handler that fired the event.
		for (ImageEditingObserver o : m_ImageEditObservers) {
			o.imageUpdated(ie);
		}
	}
}
