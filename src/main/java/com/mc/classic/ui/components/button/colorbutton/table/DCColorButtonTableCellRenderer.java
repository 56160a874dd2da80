/*
 * Renders a DCColorModel cell as a centered color swatch with cross lines, so transparency shows,
 * inside a see-through panel; one panel and one button are reused for every cell and recolored on
 * each call.
 */
package com.mc.classic.ui.components.button.colorbutton.table;

import com.mc.classic.ui.components.button.colorbutton.DCColorButton;
import com.mc.classic.ui.components.model.color.DCColorModel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class DCColorButtonTableCellRenderer extends JPanel implements TableCellRenderer
{
  private static final boolean s_DEFAULT_DRAW_LINES = true;

  private DCColorButton m_colorButton;

  /**
   * Constructor
   */
  public DCColorButtonTableCellRenderer( Dimension dim )
  {
    super();
    m_colorButton = new DCColorButton( dim, s_DEFAULT_DRAW_LINES );
    m_colorButton.setHorizontalAlignment( SwingConstants.CENTER );
    m_colorButton.setVerticalAlignment( SwingConstants.TOP );

    add( m_colorButton );
    setOpaque( false );
  }

  public Component getTableCellRendererComponent(
      JTable table, Object model, boolean isSelected, boolean hasFocus, int row, int column )
  {
    // The cell value must be a DCColorModel, or the cast throws; only its color is taken.
    m_colorButton.setColor( ((DCColorModel) model).getColor() );
    return this;
  }
}
