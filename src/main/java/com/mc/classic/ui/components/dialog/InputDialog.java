package com.mc.classic.ui.components.dialog;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.dialogs.DialogBase;
import com.mc.ui.framework.utils.UIThreadUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * OK/Cancel dialog around a main component. Subclasses supply createMainComponent, and the static
 * helpers wrap a given message component.
 */
public class InputDialog extends DialogBase
{
  private static final long serialVersionUID = 3153209962640911874L;

  public enum Result
  {
    OK,
    CANCEL
  }

  /**
   * Starts as CANCEL, so any close that doesn't go through OK reports cancel.
   */
  protected Result m_result = Result.CANCEL;

  protected final JButton m_okButton;
  protected final JButton m_cancelButton;
  private Component m_messageComponent;
  /**
   * Makes sure the panels are built only once. showDialog can run again after hideDialog without
   * adding the content twice.
   */
  protected final AtomicBoolean m_isInitialized = new AtomicBoolean( false );

  /**
   * Constructor.
   *
   * @param mainFrame
   * @param title
   * @param message
   * @param isModal
   */
  private InputDialog( MainFrame mainFrame, String title, Component message, boolean isModal )
  {
    this( mainFrame, title, isModal );
    // Set after this() returns. That is safe because createMainComponent is only called from
    // showDialog.
    m_messageComponent = message;
  }

  /**
   * Constructor.
   *
   * @param mainFrame
   * @param title
   * @param isModal
   */
  protected InputDialog( MainFrame mainFrame, String title, boolean isModal )
  {
    super( mainFrame, title, isModal );

    // Initialize components
    m_okButton = new JButton();
    m_okButton.setText( Messages.MSG_COMPONENT_OK_2 );
    m_cancelButton = new JButton();
    m_cancelButton.setText( Messages.MSG_COMPONENT_CANCEL_4 );
  }

  /**
   * Disposes the dialog and notifies the cancel listeners that it was closed.
   */
  @Override
  public void dispose()
  {
    // Every cancel listener gets a "close" event, so closing the window acts like Cancel.
    // hideDialog calls super.dispose directly; otherwise the OK path would fire cancel and
    // overwrite the result, and the cancel listener would call itself again.
    super.dispose();
    for ( ActionListener listener : m_cancelButton.getActionListeners() )
    {
      listener.actionPerformed( new ActionEvent( this, 0, "close" ) );
    }
  }

  /**
   * Adds OK listener to the OK button.
   *
   * @param listener
   */
  public void addOkListener( ActionListener listener )
  {
    m_okButton.addActionListener( listener );
  }

  /**
   * Adds Cancel listener to the Cancel button.
   *
   * @param listener
   */
  public void addCancelListener( ActionListener listener )
  {
    m_cancelButton.addActionListener( listener );
  }

  /**
   * Shows the prompt dialog.
   */
  public void showDialog( boolean isModal )
  {
    if ( m_isInitialized.compareAndSet( false, true ) )
    {
      // Create the button panel.
      JPanel buttonPanel = new JPanel();
      buttonPanel.add( m_cancelButton );
      buttonPanel.add( m_okButton );

      // Create the main panel.
      JPanel mainPanel = new JPanel( new VerticalFlowLayout( 5 ) );
      mainPanel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 0, 5 ) );
      // Built here, not in the constructor, so subclass fields and m_messageComponent are already
      // set.
      mainPanel.add( createMainComponent() );
      mainPanel.add( buttonPanel );

      add( mainPanel );
    }
    
    // Center and display
    pack();
    setResizable( false );
    centerInScreen();

    if ( isModal )
    {
      setModal( true );
      show();
    }
    else
    {
      this.setVisible( true );
    }

    UIThreadUtils.runInUIThread( new Runnable()
    {
      public void run()
      {
        m_okButton.requestFocusInWindow();
      }
    } );
  }

  /**
   * Hide the dialog and do any other neccessary clean up until the dialog is required again. Assume the dialog will be 
   * need to be able to be shown again (a call to showDialog) at anytime.
   * 
   */
  public void hideDialog()
  {
    // Bypasses the dispose override so hiding fires no cancel listeners and the result stays as
    // set.
    super.dispose();
  }

  /**
   * Creates the main component.
   *
   * @return Main component.
   */
  protected Component createMainComponent()
  {
    return m_messageComponent;
  }

  /**
   * Prompt for a dialog
   *
   * @param mainFrame
   * @param title
   * @param message
   * @return whether the Ok button was selected or the dialog was otherwise closed by the dialog
   */
  public static InputDialog.Result promptInput( MainFrame mainFrame, String title, Component message )
  {
    final InputDialog dialog = createInputDialog( mainFrame, title, message );
    ActionListener closeListener = new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        // Runs both for the Cancel button and for the window close, through dispose.
        dialog.m_result = Result.CANCEL;
        dialog.hideDialog();
      }
    };

    ActionListener okListener = new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        dialog.m_result = Result.OK;
        dialog.hideDialog();
      }
    };
    dialog.addOkListener( okListener );
    dialog.addCancelListener( closeListener );

    // Shown modal, so this blocks until a listener hides the dialog and has set m_result.
    dialog.showDialog( true );
    return dialog.m_result;
  }

  /**
   * Create a Input Dialog
   *
   * @param mainFrame
   * @param title
   * @param message
   * @return the Input Dialog
   */
  public static InputDialog createInputDialog( MainFrame mainFrame, String title, Component message )
  {
    // Created non-modal. promptInput makes it modal through showDialog(true).
    return new InputDialog( mainFrame, title, message, false );
  }
}
