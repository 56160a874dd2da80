/*
 * Modal dialog that asks whether to wait for a busy device and whether to take it at once when it
 * frees up. The answers are kept in two flags that callers read after the dialog closes. Field
 * initializers run before the constructor body, so the buttons, content pane and notice text
 * already exist when the constructor lays out the icon, message, checkbox row and buttons in a
 * FlowLayout. Wait records the checkbox state and sets waitForDevice to true; cancel sets it to
 * false; both dispose the window.
 */
package com.mc.classic.ui.deviceaccess.dialogs;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.resource.Messages;
import com.mc.ui.framework.components.dialogs.DialogBase;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.eclipse.osgi.util.NLS;

public class WaitForDeviceDialog extends DialogBase
{

  public WaitForDeviceDialog(LegacyDeviceModel legacyDeviceModel)
  {
    // NLS.bind substitutes the device name into the message pattern to form the title.
    super(ObjectMother.getInstance().getMainFrame(), 
              NLS.bind(Messages.MSG_COMPONENT_WAIT_FOR_0, legacyDeviceModel.getDeviceName()), true);
    c.setLayout(mgr);
    this.setResizable(false);
    this.setModal(true);
    this.setSize(350, 175);
    this.centerInParent();
    m_legacyDeviceModel = legacyDeviceModel;
    Icon deviceIcon = ClassicUICommons.getInstance()//
        .getGlobalDeviceModelSupport().getDeviceImageIcon(m_legacyDeviceModel);
    deviceImage = new JLabel(deviceIcon);
    chk = new JCheckBox();
    msg_box = Box.createHorizontalBox();
    wait_cancel_box = Box.createHorizontalBox();
    chk_box = Box.createHorizontalBox();
    icon_box = Box.createVerticalBox();
    icon_box.add(Box.createVerticalStrut(5));
    icon_box.add(deviceImage);
    acquireImmediate_label = new JLabel(acquireLabel);
    msg_label1 = new JLabel(message1);
    msg_box.add(msg_label1);
    chk_box.add(chk);
    chk_box.add(Box.createHorizontalStrut(5));
    chk_box.add(acquireImmediate_label);
    wait_cancel_box.add(wait_button);
    wait_button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // acquireIm is written only here, so after a cancel it stays false.
        acquireIm = chk.isSelected();
        waitForDevice = true;
        dispose();
      }

    });
    wait_cancel_box.add(Box.createHorizontalStrut(20));
    wait_cancel_box.add(cancel_button);
    cancel_button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        waitForDevice = false;
        dispose();
      }

    });
    // Pressing Enter anywhere in the dialog triggers the wait button.
    this.getRootPane().setDefaultButton(wait_button);
    c.add(icon_box);
    c.add(msg_box);
    c.add(chk_box);
    c.add(Box.createVerticalStrut(25));
    c.add(wait_cancel_box);
    // requestFocusInWindow only succeeds on a displayable component, so the request is queued on
    // the event thread rather than made during construction.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        wait_button.requestFocusInWindow();
      }
    });
  }

  /**
   * Holds value of property waitForDevice.
   */
  private boolean waitForDevice = false;

  private JButton wait_button = new JButton(Messages.MSG_COMPONENT_WAIT_FOR_DEVICE_3);

  private JButton cancel_button = new JButton(Messages.MSG_COMPONENT_CANCEL_37);

  private JLabel msg_label1;

  private JLabel acquireImmediate_label = new JLabel();

  private JLabel deviceImage;

  private JCheckBox chk;

  private Box icon_box;

  private Box msg_box;

  private Box chk_box;

  private Box wait_cancel_box;

  private Container c = getContentPane();

  private FlowLayout mgr = new FlowLayout();

  /**
   * Field initializers run in textual order, so message5 is bound with 3 here; declared below
   * message5, time would still read 0.
   */
  private int time = 3;

  private LegacyDeviceModel m_legacyDeviceModel;

  private String acquireLabel = Messages.MSG_COMPONENT_ACQUIRE_IMMEDIATELY_WHEN_AVAILABLE;

  String message5 = NLS.bind(Messages.MSG_COMPONENT_HTMLYOU_WILL_BE_NOTIFIED_WHEN_THE_DEVICE_IS_READYPYOU_WILL_HAVE_0_MINUTES_TO_CLAIM_, time);

  private String message1 = message5;

  public void setWaitForDevice(boolean waitForDevice)
  {
    this.waitForDevice = waitForDevice;
  }

  /**
   * Starts false, becomes true only through the wait button or the setter, and cancel resets it to
   * false.
   */
  public boolean isWaitForDevice()
  {
    return waitForDevice;
  }

  private boolean acquireIm;

  public boolean isAcquireIm()
  {
    return acquireIm;
  }

}
