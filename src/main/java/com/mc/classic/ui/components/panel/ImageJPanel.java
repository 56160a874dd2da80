/*
 * Paints one Image at the panel's top-left corner, shifted inside any border; while an image is
 * set, its pixel size serves as the preferred and maximum size, and otherwise JPanel's own sizes
 * apply.
 */
package com.mc.classic.ui.components.panel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.Border;

public class ImageJPanel extends JPanel
//------------------------------------
{
    //image member
    private Image m_image;    
    protected int m_insetX, m_insetY;
    
	Dimension m_dimension;
	
    public ImageJPanel()
    {
        this(null);
    }

    public ImageJPanel( Image image )
    {
    	super(true);
        m_image = image;
        
        // An image that is still loading reports -1 for width and height, and that value then ends
        // up in this size.
        if(m_image != null) 
			m_dimension = new Dimension(m_image.getWidth(null), m_image.getHeight(null));
    }

    public Image getImage()
    {
        return m_image;
    }

    @Override
    public void setBorder(Border border)
    {
        super.setBorder(border);
        Insets insets = getInsets();
        // Cached so paintComponent draws the image just inside the border's top and left insets.
        m_insetX = insets.left ;
        m_insetY = insets.top;
    }
    
    @Override
    public Dimension getPreferredSize() {
		return (m_dimension != null) ? (m_dimension) : (super.getPreferredSize());
	}
	
	@Override
    public Dimension getMaximumSize() {
        return (m_dimension != null) ? (m_dimension) : (super.getMaximumSize()); 
    }
    
    public void setImage(Image image)
    {
        m_image = image;
		// A null image leaves m_dimension unchanged, so the previous image's size still sets the
		// preferred size.
		if(m_image != null) 
			m_dimension = new Dimension(m_image.getWidth(null), m_image.getHeight(null));
        repaint();
    }
    
    @Override
    public void paintComponent(Graphics g)
    {
    	super.paintComponent(g);				
    	if (m_image != null)
        {
            g.drawImage(m_image, m_insetX , m_insetY , null);
        }
    }
}
