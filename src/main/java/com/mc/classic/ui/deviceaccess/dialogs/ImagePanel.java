/*
 * Panel that shows a device's icon inside a bordered inner panel and works as a selectable tile. A
 * mouse click on the panel sends an ActionEvent, with this panel as source, to each registered
 * listener, and listeners decide what a click means. For example, a listener may call
 * toggleSelected, which flips the selected state and turns the border red or gray.
 */
package com.mc.classic.ui.deviceaccess.dialogs;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.studio.MainFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import org.jdesktop.swingx.graphics.GraphicsUtilities;

public class ImagePanel extends JPanel implements MouseListener{
	
	private Icon deviceIcon;
	private JLabel imageLabel;
	private LegacyDeviceModel legacyDeviceModel;
	private boolean selected;
	private JPanel panel= new JPanel();
	/**
	 * A LinkedHashSet keeps listeners in registration order and ignores the same listener added
	 * twice.
	 */
	private Set<ActionListener> listeners = new LinkedHashSet<ActionListener>();
	private MainFrame mainFrame;
	
	public ImagePanel(LegacyDeviceModel devicemodel,MainFrame	mainframe) {
		
		 mainFrame = 	mainframe;
		 legacyDeviceModel = devicemodel;
		
		 setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		 setPreferredSize(new Dimension(130, 130));
		 setMinimumSize(new Dimension(110, 110));
		
		 setAlignmentY(JComponent.CENTER_ALIGNMENT);
		 
		 	
		 //Code to get the device Image ..
			 Icon newIcon = ClassicUICommons.getInstance()
					.getGlobalDeviceModelSupport().getDeviceImageIcon(legacyDeviceModel);
			
			 Icon im = newIcon;
			 // The image is 1.6 times the icon in each direction, cast down to int: a 50 by 33
			 // icon gives 80 by 52. The icon is painted unscaled at offset 2,2, so the rest of the
			 // image is left unpainted as margin.
			 BufferedImage image =  GraphicsUtilities.createCompatibleImage(
					 (int) (im.getIconWidth() * 1.6) , (int)(im.getIconHeight() * 1.6));
			
			 Graphics2D g2 = image.createGraphics();
			 
			 im.paintIcon(this,g2,2 ,2);
             g2.dispose();
           
			 deviceIcon = (Icon) new ImageIcon(image);
			    
			
        imageLabel = new JLabel(deviceIcon);
		imageLabel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		panel.setBorder(new LineBorder(SystemColor.GRAY));

		 panel.add(imageLabel);
		 add(panel);
		 	addMouseListener(this);
                
	}
	public void registerListener(ActionListener listener)
	{
		listeners.add(listener);
	}
	
	public JLabel getImageLabel(){
		
		return imageLabel;
	}
	public LegacyDeviceModel getDeviceModel(){
		
		return legacyDeviceModel;
	}
	/**
	 * Only clicks are acted on; AWT reports a click only for a press and release without movement
	 * between them, so drags fire nothing.
	 */
	public void mouseClicked(MouseEvent e) {
		
		fireActionListeners();
		
	}
	private void fireActionListeners()
	{
		// Event id 0 and an empty command string; the dialog's listeners read only the source.
		ActionEvent event = new ActionEvent(this, 0, "");
		for(ActionListener listener : listeners)
		{
			listener.actionPerformed(event);
		}
	}
	/**
	 * Empty handlers required by the MouseListener interface.
	 */
	public void mouseEntered(MouseEvent e) {
		

		
	}
	public void mouseExited(MouseEvent e) {
		
	}
	public void mousePressed(MouseEvent e) {
		
	}
	public void mouseReleased(MouseEvent e) {
		
	}
	
	
	public boolean isSelected()
	{
		return selected;
	}
	
	public void toggleSelected()
	{
		selected = !selected;
		
		// Red marks a selected tile and gray an unselected one, the same gray set in the
		// constructor.
		final Color borderColor = selected? Color.RED : SystemColor.GRAY;
		panel.setBorder(new LineBorder(borderColor));
				
	
	}
	
}
