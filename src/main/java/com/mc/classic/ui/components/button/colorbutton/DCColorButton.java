/*
 * Draws a rectangular color swatch that is both a Swing button and an Icon, taking its color from
 * the DCColorModel it holds. The stored dimension is copied on every set and get. It fixes the
 * preferred size, the swatch size in both paint paths, and the midpoints where the optional gray
 * cross lines sit. Each paint fills white, draws the lines, then fills with the model color, so
 * the white and the lines show only where that color is partly transparent. The color and model
 * setters repaint at once.
 */
package com.mc.classic.ui.components.button.colorbutton;

import com.mc.classic.ui.components.model.color.DCColorModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

public class DCColorButton extends JButton implements Icon
{
  private static final boolean s_DEFAULT_DRAW_LINES = false;
  private static final Border s_DEFAULT_BORDER = BorderFactory.createLineBorder( Color.BLACK, 1 );

  private DCColorModel m_colorModel;
  private Dimension m_dimension;
  private Point m_horizPoint;
  private Point m_vertPoint;
  private boolean m_drawLines;

  public DCColorButton( Dimension dim )
  {
    this( new DCColorModel(), dim, s_DEFAULT_DRAW_LINES );
  }
  
  public DCColorButton( Dimension dim, boolean drawLines )
  {
    this( new DCColorModel(), dim, drawLines );
  }
  
  public DCColorButton( DCColorModel colorButtonModel, Dimension dim )
  {
    this( colorButtonModel, dim, s_DEFAULT_DRAW_LINES ); 
  }
  
  public DCColorButton( DCColorModel colorButtonModel, Dimension dim, boolean drawLines )
  {
    super();
    m_drawLines = drawLines;
    
    // The swatch covers the whole area, so the look-and-feel background is not painted behind it.
    setContentAreaFilled( false );
    m_colorModel = colorButtonModel;
    setBorder( s_DEFAULT_BORDER );
    // This must run before any paint or icon size query, since those read m_dimension and the two
    // points.
    setDimension( dim );
  }
  
  public Color getColor()
  {
    return m_colorModel.getColor();
  }
  
  public DCColorModel getDCColorModel()
  {
    return m_colorModel;
  }
  
  public int getIconHeight()
  {
    return m_dimension.height;
  }
  
  public int getIconWidth()
  {
    return m_dimension.width;
  }
  
  public void setColor( Color color )
  {
    m_colorModel.setColor( color );
    repaint();
  }
  
  public void setDCColorModel( DCColorModel colorModel )
  {
    m_colorModel = colorModel;
    repaint();
  }
  
  public Dimension getDimension()
  {
    return new Dimension( m_dimension );
  }
  
  public void setDimension( Dimension dim )
  {
    m_dimension = new Dimension( dim );
    setPreferredSize( dim );
    // Integer halves: for a 20 by 15 swatch the horizontal line sits at y 7 and the vertical line
    // at x 10.
    m_horizPoint = new Point( 0, dim.height / 2 );
    m_vertPoint = new Point( dim.width / 2, 0 );
  }
  
  public void paintComponent( Graphics gc )
  {
    super.paintComponent( gc );
    Graphics2D g = (Graphics2D) gc;
    
    // The color is saved and restored at the end because the Graphics is shared with later
    // painting.
    Color originalColor = g.getColor();
    
    if ( m_colorModel != null )
    {
      g.setColor( Color.WHITE );
      g.fillRect( 0, 0, m_dimension.width, m_dimension.height );
    }
    
    if ( m_drawLines )
    {
      g.setColor( Color.LIGHT_GRAY );
      g.drawLine( m_horizPoint.x, m_horizPoint.y, m_horizPoint.x + m_dimension.width, m_horizPoint.y );
      g.drawLine( m_vertPoint.x, m_vertPoint.y, m_vertPoint.x, m_horizPoint.y + m_dimension.height );
    }
    
    if ( m_colorModel != null )
    {
      g.setColor( m_colorModel.getColor() );
      g.fillRect( 0, 0, m_dimension.width, m_dimension.height );
    }
    
    g.setColor( originalColor );
  }
  
  public void paintIcon( Component component, Graphics g, int x, int y )
  {
    Color originalColor = g.getColor();
    
    if ( m_colorModel != null )
    {
      g.setColor( Color.WHITE );
      g.fillRect( x, y, m_dimension.width, m_dimension.height );
    }
    
    // We draw these lines so that transparency can be seen.
    if ( m_drawLines )
    { 
      g.setColor( Color.LIGHT_GRAY );
      // The -1 keeps each line's end inside the swatch: for width 20 starting at x, the line ends
      // at x + 19.
      g.drawLine( x + m_horizPoint.x, y + m_horizPoint.y, x + m_horizPoint.x + m_dimension.width - 1, y + m_horizPoint.y );
      g.drawLine( x + m_vertPoint.x, y + m_vertPoint.y, x + m_vertPoint.x, y + m_vertPoint.y + m_dimension.height - 1 );
    }
    
    if ( m_colorModel != null )
    {
      g.setColor( m_colorModel.getColor() );
      g.fillRect( x, y, m_dimension.width, m_dimension.height );
    }
    
    // The border is drawn last, over the swatch and at its size, so the icon keeps its outline
    // wherever it is painted.
    getBorder().paintBorder( component, g, x, y, m_dimension.width, m_dimension.height );

    g.setColor( originalColor );
  }
}
