/*
 * Shows a dialog for editing one named text in a wrapping text area, with Save and Cancel. setText
 * fills the area before showing, and showDialog packs, centers and shows the dialog. Afterwards
 * getText returns the text only if Save closed the dialog and null otherwise, so callers can tell
 * a cancel from an empty save. Save and Cancel both dispose the dialog; only Save sets the flag.
 */
package com.mc.classic.ui.components.dialog;

import com.mc.common.resource.Messages;
import com.mc.ui.framework.components.dialogs.DialogBase;
import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class EditTextDialog extends DialogBase
{
  private static final long serialVersionUID = 1L;

  /**
   * Set only by handleSave and never cleared here, so once a save happens, later getText calls
   * return text.
   */
  protected boolean m_textSaved = false;

  protected final JLabel m_textLabel;
  protected final JButton m_saveButton;
  protected final JTextArea m_textArea;

  /**
   * Constructor.
   *
   * @param textName Name of the text being edited
   * @param parent Parent component.
   */
  public EditTextDialog( String textName, Frame parent )
  {
    super( parent, textName, true );
    if ( textName == null )
    {
      // The check comes after the super call because super must come first; the label text is
      // built from this name.
      throw new IllegalArgumentException( "No text name specified" );
    }

    // Input components.
    m_textLabel = new JLabel( textName+ ":" );
    ComponentUtils.makeBold( m_textLabel );

    m_textArea = new JTextArea();
    m_textArea.setEditable( true );
    m_textArea.setBackground( Color.white );
    m_textArea.setLineWrap( true );
    JScrollPane textAreaWrapper = new JScrollPane( m_textArea );
    ComponentUtils.makeWhite( textAreaWrapper );

    m_saveButton = new JButton( Messages.MSG_COMPONENT_SAVE );
    m_saveButton.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        handleSave();
      }
    } );

    JButton cancelButton = new JButton( Messages.MSG_COMPONENT_CANCEL );
    cancelButton.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent arg0 )
      {
        dispose();
      }
    } );

    // Panel containing the buttons.
    JPanel buttonPanel = new JPanel( new MigLayout( "fillx", "push[]0", "0[]0" ) );
    buttonPanel.add( m_saveButton, "split, tag ok" );
    buttonPanel.add( cancelButton, "tag cancel" );

    // Main dialog panel.
    setLayout( new MigLayout( "fill", "10[]15", "10[]5[]8[]8" ) );
    setMinimumSize( new Dimension( 350, 200 ) );
    add( m_textLabel, "wrap" );
    add( textAreaWrapper, "gap 10, wrap, grow" );
    add( buttonPanel, "wrap, growx" );
  }

  /**
   * Initializes text displayed in this dialog.
   *
   * @param currentText
   */
  public void setText( String currentText )
  {
    // Null is shown as an empty area.
    m_textArea.setText( (currentText != null ) ? currentText : "" );
  }

  /**
   * Returns text editied in this dialog.
   *
   * @return Edited text.
   */
  public String getText()
  {
    if ( m_textSaved )
    {
      String enteredText = m_textArea.getText();
      return ( enteredText != null ) ? enteredText : "";
    }
    else
    {
      return null;
    }
  }

  /**
   * Shows this dialog
   */
  public void showDialog()
  {
    // Queued on the event thread, so the default button and focus are applied after the pack and
    // setVisible below have been issued.
    SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        // Default button.
        getRootPane().setDefaultButton( m_saveButton );
        m_saveButton.requestFocusInWindow();
      }
    } );

    // Size and show.
    pack();
    centerInParent();
    setVisible( true );
  }

  /**
   * Handles save.
   */
  protected void handleSave()
  {
    // The flag is set before dispose, so it already holds when getText is called once the dialog
    // closes.
    m_textSaved = true;
    dispose();
  }
}
