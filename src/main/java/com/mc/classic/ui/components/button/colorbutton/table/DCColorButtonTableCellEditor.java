package com.mc.classic.ui.components.button.colorbutton.table;

import com.mc.classic.ui.components.button.colorbutton.DCColorButton;
import com.mc.classic.ui.components.model.color.DCColorModel;
import com.mc.ui.framework.components.dialogs.color_chooser.MultiPlatformColorChooserDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Shows a color button in the cell. Clicking it opens a color chooser, and the picked color, with
 * this editor's opacity as alpha, becomes the cell value.
 */
public class DCColorButtonTableCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
{
  protected static final boolean s_DEFAULT_DRAW_LINES = true;
  protected static final String EDIT = "edit";
  protected static final String CANCEL = "cancel";
  protected static final String OK = "OK";

  DCColorModel m_currentModel;
  DCColorButton m_button;
  JPanel m_panel;
  private int m_opacity;
  private Window m_parentWindow;

  public DCColorButtonTableCellEditor( Window parentWindow, int opacity, Dimension dim )
  {
    m_parentWindow = parentWindow;
    m_opacity = opacity;
    m_currentModel = new DCColorModel();
    m_panel = new JPanel();
    m_button = new DCColorButton( dim, s_DEFAULT_DRAW_LINES );
    m_button.setActionCommand( EDIT );
    m_button.addActionListener( this );
    m_panel.setOpaque( false );
    m_panel.add( m_button );
  }

  /**
   * Handles the events for this table cell editor.
   */
  public void actionPerformed( ActionEvent e )
  {
    String actionCommand = e.getActionCommand();
    if ( EDIT.equals( actionCommand ) )
    {
      //The user has clicked the cell, so bring up the dialog.
      m_button.setColor( m_currentModel.getColor() );

      Color color = MultiPlatformColorChooserDialog.getColor( m_parentWindow, m_currentModel.getColor() );
      // A null result means the chooser was dismissed. The edit is cancelled and the table keeps
      // its old value.
      if ( color != null )
      {
        // Only red, green and blue come from the chooser, and alpha is always m_opacity. Red with
        // opacity 128 becomes (255,0,0,128).
        m_currentModel.setColor( new Color( color.getRed(), color.getGreen(), color.getBlue(), m_opacity ) );
        fireEditingStopped();  //Make the renderer reappear.
      }
      else
      {
        fireEditingCanceled();
      }
    }
  }

  public Object getCellEditorValue()
  {
    return m_currentModel;
  }

  /**
   * Returns the editor component showing the color of the given cell.
   */
  public Component getTableCellEditorComponent( JTable table, Object model, boolean isSelected, int row, int column )
  {
    // The cell value must be a DCColorModel. Only its color is copied, into a model of this edit's
    // own, so a cancelled edit leaves the cell's own model untouched and no two cells share one.
    m_currentModel = new DCColorModel( ((DCColorModel) model).getColor() );
    m_button.setColor( m_currentModel.getColor() );
    return m_panel;
  }

  public void setOpacity( int opacity )
  {
    m_opacity = opacity;
  }
}
