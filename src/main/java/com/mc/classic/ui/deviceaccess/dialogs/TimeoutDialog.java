/*
 * Modal dialog shown once a device hold has run out, letting the user close it or queue again for
 * the same device. The constructor stores the device model and main frame, then runs initGUI
 * before initialize, because initialize places the label that initGUI builds. The wait button
 * passes the stored model to an ActionEnqueueDevice built on the stored main frame.
 */
package com.mc.classic.ui.deviceaccess.dialogs;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionEnqueueDevice;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.resource.Messages;
import com.mc.ui.framework.components.dialogs.DialogBase;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog that is shown when the time to acquire a device has run out.
 */
public class TimeoutDialog extends DialogBase
{

  private JButton cancelButton;

  private JButton waitForDeviceButton;

  private LegacyDeviceModel m_legacyDeviceModel;

  private com.mc.studio.MainFrame mainframe;

  private JLabel deviceIconLabel;

  private JLabel DeviceNameLable;

  private JLabel acquiredLabel;

  private Box okWaitBox;

  private Box iconBox;

  private Box msgBox;

  private Container c = getContentPane();

  private MigLayout layout = new MigLayout();

  private boolean waitForDevice = false;

  public TimeoutDialog(LegacyDeviceModel mDeviceModel,com.mc.studio.MainFrame m_mainframe)
  {
    // The owner window comes from ObjectMother, not from the m_mainframe argument; that argument
    // is kept only for building the enqueue action.
    super(ObjectMother.getInstance().getMainFrame(), "Device " + mDeviceModel.getDeviceName(), true, true);
    this.mainframe = m_mainframe;
    this.m_legacyDeviceModel = mDeviceModel;
    c.setLayout(layout);
    // This size is replaced when initialize ends with pack(), which resizes the window to its
    // laid-out content.
    this.setSize(300, 170);
    this.initGUI();
    this.initialize();
    // Centering runs after pack, so it uses the final packed size.
    this.centerInParent();
  }

  protected void initGUI()
  {
    this.setResizable(false);
    this.acquiredLabel = new JLabel();
    this.acquiredLabel
  .setText(Messages.MSG_COMPONENT_HTMLYOU_HAD_3_MINUTES_TO_ACQUIRE_THIS_DEVICE_P_UNFORTUNATELY_TIME_RAN_OUT_P_P_YO);

  }

  protected void initialize()
  {
    Icon deviceIcon = ClassicUICommons.getInstance()//
        .getGlobalDeviceModelSupport().getDeviceImageIcon(m_legacyDeviceModel);
    deviceIconLabel = new JLabel(deviceIcon);
    deviceIconLabel.setText("");
    DeviceNameLable = new JLabel();

    DeviceNameLable.setFont(new java.awt.Font("Arial", 1, 16));
    DeviceNameLable.setText(m_legacyDeviceModel.getDeviceName());

    cancelButton = new JButton();
    cancelButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        TimeoutDialog.this.dispose();
      }
    });
    cancelButton.setText(Messages.MSG_COMPONENT_CANCEL_36);
    waitForDeviceButton = new JButton();
    waitForDeviceButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The dialog closes first, and then the same click event is forwarded to the enqueue
        // action once that action holds the device model.
        TimeoutDialog.this.dispose();
        ActionEnqueueDevice waitForDeviceAction = new ActionEnqueueDevice(mainframe);
        waitForDeviceAction.setDeviceModel(m_legacyDeviceModel);
        waitForDeviceAction.actionPerformed(e);
      }
    });
    waitForDeviceButton.setText(Messages.MSG_COMPONENT_WAIT_FOR_DEVICE_2);
    okWaitBox = Box.createHorizontalBox();
    msgBox = Box.createVerticalBox();
    iconBox = Box.createHorizontalBox();
    iconBox.add(deviceIconLabel);
    msgBox.add(DeviceNameLable);
    msgBox.add(Box.createVerticalStrut(5));
    msgBox.add(acquiredLabel);
    // A 30 pixel strut indents the button row, and a 20 pixel strut separates the two buttons.
    okWaitBox.add(Box.createHorizontalStrut(30));
    okWaitBox.add(cancelButton);
    okWaitBox.add(Box.createHorizontalStrut(20));
    okWaitBox.add(waitForDeviceButton);
    c.add(iconBox);
    // In MigLayout, wrap ends the first row after the icon and message boxes, and span stretches
    // the button box across the second row.
    c.add(msgBox, "wrap");
    c.add(okWaitBox, "span");
    pack();

  }

}
