/*
 * Builds a small login dialog with username and password fields and OK and cancel buttons. Either
 * button only hides it. The fields are package-visible, so code in this package can read the
 * entered values afterwards. Cancel clears both fields first, so a cancelled login reads as empty
 * strings.
 */
package com.mc.classic.ui.components.dialog;

import com.mc.common.Log;
import com.mc.common.resource.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class AccessLoginDialog extends JDialog
{
  Component west_glue;
  JLabel username_label = new JLabel();
  JTextField username = new JTextField();
  JLabel password_label = new JLabel();
  JPasswordField password = new JPasswordField();
  JButton ok_button = new JButton();
  JButton cancel_button = new JButton();
  Box username_box;
  Box login_box;
  Box ok_cancel_box;
  public AccessLoginDialog( Frame frame, String title, boolean modal )
  {
    super( frame, title, modal );
    // A failure while building the layout is logged and printed, not thrown, so the dialog is
    // still returned, possibly incomplete.
    try
    {
      jbInit();
      pack();
    }
    catch ( Exception ex )
    {
      Log.error( "AccessLoginDialog, Error: " + ex );
      ex.printStackTrace();
    }
  }

  public AccessLoginDialog()
  {
    // No owner frame, an empty title, and not modal.
    this( null, "", false );
  }

  void jbInit() throws Exception
  {
    west_glue = Box.createGlue();
    username_box = Box.createHorizontalBox();
    login_box = Box.createHorizontalBox();
    ok_cancel_box = Box.createHorizontalBox();
    username_label.setText( Messages.MSG_COMPONENT_USERNAME );
    password_label.setText( Messages.MSG_COMPONENT_PASSWORD );
    password.setText( "" );
    ok_button.setText( Messages.MSG_COMPONENT_OK );
    ok_button.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        ok_button_actionPerformed( e );
      }
    } );
    cancel_button.setText( Messages.MSG_COMPONENT_CANCEL );
    cancel_button.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        cancel_button_actionPerformed( e );
      }
    } );
    // The content pane keeps its default BorderLayout: glue to the west, username row to the
    // north, password row with OK in the center, cancel button to the south.
    getContentPane().add( west_glue, BorderLayout.WEST );
    // A horizontal Box lays its children out left to right in add order; these BorderLayout
    // constraints have no effect here.
    username_box.add( username_label, BorderLayout.WEST );
    username_box.add( username, BorderLayout.EAST );
    login_box.add( password_label, BorderLayout.WEST );
    login_box.add( password, BorderLayout.EAST );
    ok_cancel_box.add( ok_button );
    // The OK row is nested inside the password row, so OK sits to the right of the password field.
    login_box.add( ok_cancel_box, null );
    getContentPane().add( username_box, BorderLayout.NORTH );
    getContentPane().add( login_box );
    getContentPane().add( cancel_button, BorderLayout.SOUTH );
  }

  void ok_button_actionPerformed( ActionEvent e )
  {
    // This only hides the dialog, leaving the typed values in place for the caller to read.
    setVisible( false );
  }

  void cancel_button_actionPerformed( ActionEvent e )
  {
    username.setText( "" );
    password.setText( "" );
    setVisible( false );
  }

}
