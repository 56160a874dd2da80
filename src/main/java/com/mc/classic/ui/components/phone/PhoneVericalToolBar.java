/*
 * Builds a narrow one-column button panel for a device, whose buttons open popups or send requests
 * for device access, sharing, hardware control, export, keyboard mode and cleanup scripts, plus a
 * go-to-application button when StaticCustomerModel reports DA or Pro. jbInit creates every action
 * and menu item once and binds each DeviceAction to the same legacy device model. The access,
 * hardware and export popups are then refilled or re-enabled from the device's current state each
 * time their button is pressed. The access popup also passes a comma-separated command string to
 * the lock and enqueue items. As a cleanup-script listener, the panel disables its enabled,
 * visible buttons when a script starts and re-enables that same set when it ends.
 */
package com.mc.classic.ui.components.phone;

import com.mc.api.device.helper.KeyMode;
import com.mc.classic.ui.components.menubar.actions.SetKeyboardMode;
import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.deviceaccess.devicemodel.globalsupport.GlobalDeviceModelSupport;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionAccelOrientation;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionConnectVirtualPort;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionDequeueDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionDisconnectVirtualPort;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionEnqueueDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableBattery;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableBrightLED;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableDataCable;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableFlipClosed;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableLowBattery;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableWallWart;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableBattery;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableBrightLED;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableDataCable;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableFlipClosed;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableLowBattery;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableWallWart;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionLockDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionResetDeviceNoAck;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionUnlockDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionUploadFrames;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionWakeUpDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.DeviceAction;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.GotoMyApplicationAction;
import com.mc.common.Log;
import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.event.callback.ICleanupScriptsEvent;
import com.mc.common.resource.Messages;
import com.mc.common.util.product.DAFeature;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.features.history.actions.ExportCurrentFrame;
import com.mc.device.access.features.history.actions.ExportFrameFromHistory;
import com.mc.device.access.features.history.actions.ExportVideoFromHistory;
import com.mc.device.access.models.DeviceModel;
import com.mc.netobjects.HardwareControl;
import com.mc.netobjects.RequestAvailableCleanupScripts;
import com.mc.obmodel.CustomerUsage;
import com.mc.obmodel.Device;
import com.mc.obmodel.MuserUsage;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.deprecated.table_layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Vertical toolbar for device.
 */
public class PhoneVericalToolBar
        extends JPanel implements ICleanupScriptsEvent {
    /** layout manager */
    private TableLayout m_tableLayout;

    /** the "Access Device" button */
    private JButton m_btnAccessDevice;

    /** the "Share Device" button */
    private JButton m_btnDeviceShare;

    /** the "Cleanup Scripts" button */
    private JButton m_btnCleanupScripts;

    /** the "Access Hardware" button */
    private JButton m_btnAccessHardware;

    /** the "Export" button */
    private JButton m_btnExport;

    /** the "Keyboard Mode" button */
    private JButton m_btnKeyMode;

    /** the "Go To My Application" button */
    private JButton m_btnGotoMyApplication;

    private static final String s_RESERVATION_DELIMITER = "_";

    /**
     * Separates the fields of the action command built in initializeAccessMenu, so changing it
     * changes the string the lock and enqueue items carry.
     */
    private static final String s_TOKEN_DELIMITER = ",";

    /** the "Access Device" menu and menu items */
    JPopupMenu m_accessDevicePopup;
    /**
     * initializeAccessMenu adds only a subset of these four items to the access popup on each
     * press, chosen by availability, primary lock and queue state.
     */
    private JMenuItem m_lockDevice;
    private JMenuItem m_unlockDevice;
    private JMenuItem m_enqueueDevice;
    private JMenuItem m_dequeueDevice;

    /**
     * Each of these actions gets the legacy device model in jbInit right after it is created.
     */
    private DeviceAction m_actionLockDevice;
    private DeviceAction m_actionUnlockDevice;
    private DeviceAction m_actionEnqueueDevice;
    private DeviceAction m_actionDequeueDevice;

    /**
     * The go-to-application button is built directly on this action, so a click runs it without
     * any popup.
     */
    private DeviceAction m_actionGotoMyApplication;

    /** the "Access Hardware" menu items */
    JPopupMenu m_accessHardwarePopup;

    /** side menu enable wall wart powerment */
    private JMenuItem m_hwEnableWallWart;

    /** side menu enable battery powerment */
    private JMenuItem m_hwEnableBattery;

    /** side menu enable low battery condition */
    private JMenuItem m_hwEnableLowBattery;

    /** side menu enable data cable contact */
    private JMenuItem m_hwEnableDataCable;

    /** side menu enable back light (LED) */
    private JMenuItem m_hwEnableBrightLED;

    /** side menu enable flip (closed) */
    private JMenuItem m_hwEnableFlipClosed;

    /** side menu disable wall wart powerment */
    private JMenuItem m_hwDisableWallWart;

    /** side menu disable battery powerment */
    private JMenuItem m_hwDisableBattery;

    /** side menu disable low battery condition */
    private JMenuItem m_hwDisableLowBattery;

    /** side menu disable data cable contact */
    private JMenuItem m_hwDisableDataCable;

    /** side menu disable back light (LED) */
    private JMenuItem m_hwDisableBrightLED;

    /** side menu disable flip (closed) */
    private JMenuItem m_hwDisableFlipClosed;

    /** side menu connect virtual COM port */
    private JMenuItem m_connectVirtualComPort;

    /** side menu connect virtual USB port */
    private JMenuItem m_connectVirtualUsbPort;

    /** side menu disconnect virtual port */
    private JMenuItem m_disconnectVirtualPort;

    /** side menu reset device */
    private JMenuItem m_hwResetDevice;

    /** side menu wake up device */
    private JMenuItem m_hwWakeUpDevice;

    /** the "Access Audio" menu items */
    JPopupMenu m_accessAudioPopup;

    /** the "Orientation" menu item */
    private JMenu m_accelMenu;

    /** the "Vertical" accelerometer orientation menu item */
    private JMenuItem m_accelMenuVert;

    /** the "Right" accelerometer orientation menu item */
    private JMenuItem m_accelMenuRight;

    /** the "Left" accelerometer orientation menu item */
    private JMenuItem m_accelMenuLeft;

    /**
     * Enable and disable actions come in pairs per hardware feature, and
     * initializeHardwareMenuItems shows only one item of each pair, picked from the current
     * hardware state.
     */
    private DeviceAction m_actionHWEnableWallWart;
    private DeviceAction m_actionHWEnableBattery;
    private DeviceAction m_actionHWEnableLowBattery;
    private DeviceAction m_actionHWEnableDataCable;
    private DeviceAction m_actionHWEnableBrightLED;
    private DeviceAction m_actionHWEnableFlipClosed;

    private DeviceAction m_actionHWDisableWallWart;
    private DeviceAction m_actionHWDisableBattery;
    private DeviceAction m_actionHWDisableLowBattery;
    private DeviceAction m_actionHWDisableDataCable;
    private DeviceAction m_actionHWDisableBrightLED;
    private DeviceAction m_actionHWDisableFlipClosed;

    /**
     * Both connect actions are the same class and differ only in the port-type string passed in
     * jbInit; the single disconnect action serves either port.
     */
    private DeviceAction m_actionHWConnectVirtualComPort;
    private DeviceAction m_actionHWConnectVirtualUsbPort;
    private DeviceAction m_actionHWDisconnectVirtualPort;

    /**
     * Although created with the hardware actions, reset and wake-up are added only to the access
     * popup, and only while the device is locked as primary.
     */
    private DeviceAction m_actionResetDevice;
    private DeviceAction m_actionWakeUpDevice;

    /**
     * The three orientation actions sit in the Orientation submenu, and
     * initializeHardwareMenuItems disables the one that matches the current closed orientation.
     */
    private DeviceAction m_actionAccelVert;
    private DeviceAction m_actionAccelLeft;
    private DeviceAction m_actionAccelRight;

    /**
     * Created on the first share-button press and then reused, with removeAll clearing it on each
     * later press.
     */
    JPopupMenu m_deviceSharePopup;

    /**
     * Built once in jbInit with four fixed items; initializeExportMenuActions only switches their
     * actions on or off before each show.
     */
    JPopupMenu m_exportPopup;
    private JMenuItem m_exportCurrentFrame;
    private JMenuItem m_exportFrame;
    private JMenuItem m_exportVideo;
    private JMenuItem m_uploadFrames;

    /**
     * Its three items keep their menu positions, but the key-mode button swaps the action inside
     * each item on every press.
     */
    JPopupMenu m_keyModePopup;
    private JMenuItem m_keyAlpha;
    private JMenuItem m_keyWeb;
    private JMenuItem m_keyNumber;

    /**
     * The three history exports are typed as plain Action, while upload is a DeviceAction bound to
     * the legacy model like the other device actions.
     */
    private Action m_actionExportCurrentFrame;
    private Action m_actionExportVideo;
    private Action m_actionExportFrame;
    private DeviceAction m_actionUploadFrames;

    /**
     * Replaced by fresh SetKeyboardMode instances on each key-mode button press, so these fields
     * always hold the instances created most recently.
     */
    private Action m_setKeyAlpha;
    private Action m_setKeyWeb;
    private Action m_setKeyNumber;

    /** model for the legacy device UI */
    protected LegacyDeviceModel m_legacyDeviceModel;

    /** device information accessor */
    protected DeviceIF m_deviceIF;

    protected PhoneImage m_phoneImage;

    protected int m_width;

    /**
     * Gives the network and data access used for the cleanup-script request, the current user
     * lookup and the billing code.
     */
    private MainFrame m_mainFrame;
    /**
     * Holds the buttons that cleanupScriptStartedEvent disabled, so cleanupScriptEndedEvent can
     * re-enable exactly those and no others.
     */
    ArrayList<JButton> m_activeComponents = null;

    /**
     * Constructor
     * @param deviceIF
     */
    public PhoneVericalToolBar(DeviceIF deviceIF)
    {
        // The main frame and legacy device model come from the global device model support.
        m_deviceIF = deviceIF;
        // The main frame and device model come from the shared ClassicUICommons instance, and the
        // model is looked up by this device's ID.
        GlobalDeviceModelSupport support = ClassicUICommons.getInstance().getGlobalDeviceModelSupport();
        m_mainFrame = support.getMainFrame();
        m_legacyDeviceModel = support.getDeviceModel(deviceIF.getDeviceID());
        m_tableLayout = new TableLayout();

        try
        {
            // Any exception from jbInit is logged and swallowed, so the toolbar is still returned,
            // with the fields and buttons after the failing step left unset or unplaced, and
            // setSize is skipped.
            jbInit();
            setSize(22, 120);
        } catch (Exception ex)
        {
            Log.error("PhoneVerticalToolBar, Error: " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Constructor
     * @param maiFr
     * @param legacyDeviceModel
     */
    public PhoneVericalToolBar(final MainFrame maiFr,
                               final LegacyDeviceModel legacyDeviceModel)
    {
        // Both fields must be set before jbInit, because every action created there receives
        // m_mainFrame and m_legacyDeviceModel.
        m_mainFrame = maiFr;
        m_legacyDeviceModel = legacyDeviceModel;
        // The device interface is taken from the model here, not passed in, so it always belongs
        // to the same device as the model.
        m_deviceIF = legacyDeviceModel.getDeviceIF();
        m_tableLayout = new TableLayout();

        try
        {
            jbInit();
            setSize(22, 120);
        } catch (Exception ex)
        {
            Log.error("PhoneVerticalToolBar, Error: " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Cleanup
     */
    public void cleanup()
    {
    }

    /**
     * Creates all actions, menu items, popups and buttons, wires the button listeners and places
     * the buttons in a 22-pixel-wide TableLayout column; it must run after the main frame and
     * legacy model fields are set.
     */
    void jbInit() throws Exception
    {
        // set the background
        setBackground(new Color(232, 237, 233));

        // create the buttons
        m_btnAccessDevice = new JButton();
        // This button has no action of its own; its listener rebuilds the access popup on every
        // click.
        m_btnAccessDevice.setIcon(new ImageIcon(UIDefines.IMG_DEVICE_LOCK));
        // Unlock device
        m_actionUnlockDevice = new ActionUnlockDevice(m_mainFrame);
        m_actionUnlockDevice.setDeviceModel(m_legacyDeviceModel);
        m_unlockDevice = new JMenuItem(m_actionUnlockDevice);
        // Lock device
        m_actionLockDevice = new ActionLockDevice(m_mainFrame);
        m_actionLockDevice.setDeviceModel(m_legacyDeviceModel);
        m_lockDevice = new JMenuItem(m_actionLockDevice);
        // The action field is assigned inside the JMenuItem argument, and setDeviceModel on the
        // next line still reaches the item, since the item holds that same action object.
        m_enqueueDevice =
                new JMenuItem(m_actionEnqueueDevice =
                                      new ActionEnqueueDevice(m_mainFrame));
        m_actionEnqueueDevice.setDeviceModel(m_legacyDeviceModel);
        m_dequeueDevice =
                new JMenuItem(m_actionDequeueDevice =
                                      new ActionDequeueDevice(m_mainFrame));
        m_actionDequeueDevice.setDeviceModel(m_legacyDeviceModel);
        // Starts empty; initializeAccessMenu clears it and fills it from the device state before
        // each show.
        m_accessDevicePopup = new JPopupMenu();

        m_btnDeviceShare = new JButton(new ImageIcon(UIDefines.IMG_DEVICE_SHARE));
        // Sharing is enabled only when StaticCustomerModel reports the DEVICE_SHARING feature.
        m_btnDeviceShare.setEnabled(StaticCustomerModel.isFeatureAvailable(DAFeature.DEVICE_SHARING));

        m_btnCleanupScripts = new JButton(new ImageIcon(UIDefines.IMG_CLEANUP_SCRIPT));

        // The button takes its content and click behaviour from the action; its text is cleared
        // further down.
        m_btnGotoMyApplication =
                new JButton(m_actionGotoMyApplication = new GotoMyApplicationAction(m_mainFrame));
        m_actionGotoMyApplication.setDeviceModel(m_legacyDeviceModel);

        m_btnAccessHardware = new JButton(new ImageIcon(UIDefines.IMG_HARDWARE16));
        m_actionHWEnableWallWart = new ActionHWEnableWallWart(m_mainFrame);
        m_actionHWEnableWallWart.setDeviceModel(m_legacyDeviceModel);
        m_actionHWEnableBattery = new ActionHWEnableBattery(m_mainFrame);
        m_actionHWEnableBattery.setDeviceModel(m_legacyDeviceModel);
        m_actionHWEnableLowBattery = new ActionHWEnableLowBattery(m_mainFrame);
        m_actionHWEnableLowBattery.setDeviceModel(m_legacyDeviceModel);
        m_actionHWEnableDataCable = new ActionHWEnableDataCable(m_mainFrame);
        m_actionHWEnableDataCable.setDeviceModel(m_legacyDeviceModel);
        m_actionHWEnableBrightLED = new ActionHWEnableBrightLED(m_mainFrame);
        m_actionHWEnableBrightLED.setDeviceModel(m_legacyDeviceModel);
        m_actionHWEnableFlipClosed = new ActionHWEnableFlipClosed(m_mainFrame);
        m_actionHWEnableFlipClosed.setDeviceModel(m_legacyDeviceModel);

        m_actionHWDisableWallWart = new ActionHWDisableWallWart(m_mainFrame);
        m_actionHWDisableWallWart.setDeviceModel(m_legacyDeviceModel);
        m_actionHWDisableBattery = new ActionHWDisableBattery(m_mainFrame);
        m_actionHWDisableBattery.setDeviceModel(m_legacyDeviceModel);
        m_actionHWDisableLowBattery = new ActionHWDisableLowBattery(m_mainFrame);
        m_actionHWDisableLowBattery.setDeviceModel(m_legacyDeviceModel);
        m_actionHWDisableDataCable = new ActionHWDisableDataCable(m_mainFrame);
        m_actionHWDisableDataCable.setDeviceModel(m_legacyDeviceModel);
        m_actionHWDisableBrightLED = new ActionHWDisableBrightLED(m_mainFrame);
        m_actionHWDisableBrightLED.setDeviceModel(m_legacyDeviceModel);
        m_actionHWDisableFlipClosed = new ActionHWDisableFlipClosed(m_mainFrame);
        m_actionHWDisableFlipClosed.setDeviceModel(m_legacyDeviceModel);

        // The port-type string is the only argument that tells the two connect actions apart.
        m_actionHWConnectVirtualComPort = new ActionConnectVirtualPort(m_mainFrame,
                "MC_COM");
        m_actionHWConnectVirtualComPort.setDeviceModel(m_legacyDeviceModel);

        m_actionHWConnectVirtualUsbPort = new ActionConnectVirtualPort(m_mainFrame,
                "ELTIMA_USB");
        m_actionHWConnectVirtualUsbPort.setDeviceModel(m_legacyDeviceModel);

        m_actionHWDisconnectVirtualPort = new ActionDisconnectVirtualPort(m_mainFrame);
        m_actionHWDisconnectVirtualPort.setDeviceModel(m_legacyDeviceModel);

        m_actionResetDevice = new ActionResetDeviceNoAck(m_mainFrame);
        m_actionResetDevice.setDeviceModel(m_legacyDeviceModel);
        m_actionWakeUpDevice = new ActionWakeUpDevice(m_mainFrame);
        m_actionWakeUpDevice.setDeviceModel(m_legacyDeviceModel);

        m_hwEnableWallWart = new JMenuItem(m_actionHWEnableWallWart);
        m_hwEnableBattery = new JMenuItem(m_actionHWEnableBattery);
        m_hwEnableLowBattery = new JMenuItem(m_actionHWEnableLowBattery);
        m_hwEnableDataCable = new JMenuItem(m_actionHWEnableDataCable);
        m_hwEnableBrightLED = new JMenuItem(m_actionHWEnableBrightLED);
        m_hwEnableFlipClosed = new JMenuItem(m_actionHWEnableFlipClosed);

        m_hwDisableWallWart = new JMenuItem(m_actionHWDisableWallWart);
        m_hwDisableBattery = new JMenuItem(m_actionHWDisableBattery);
        m_hwDisableLowBattery = new JMenuItem(m_actionHWDisableLowBattery);
        m_hwDisableDataCable = new JMenuItem(m_actionHWDisableDataCable);
        m_hwDisableBrightLED = new JMenuItem(m_actionHWDisableBrightLED);
        m_hwDisableFlipClosed = new JMenuItem(m_actionHWDisableFlipClosed);

        m_connectVirtualComPort = new JMenuItem(m_actionHWConnectVirtualComPort);
        m_connectVirtualUsbPort = new JMenuItem(m_actionHWConnectVirtualUsbPort);
        m_disconnectVirtualPort = new JMenuItem(m_actionHWDisconnectVirtualPort);
        m_hwResetDevice = new JMenuItem(m_actionResetDevice);
        m_hwWakeUpDevice = new JMenuItem(m_actionWakeUpDevice);

        // Each orientation item is built on an ActionAccelOrientation carrying its message and
        // arrow icon; the device model is attached after all three exist.
        m_accelMenuVert =
                new JMenuItem(m_actionAccelVert =
                                      new ActionAccelOrientation(m_mainFrame,
                                                                  Messages.MSG_COMPONENT_VERTICAL,
                                                                  UIDefines.IMG_ARROW_UP));
        m_accelMenuLeft =
                new JMenuItem(m_actionAccelLeft =
                                      new ActionAccelOrientation(m_mainFrame,
                                                                  Messages.MSG_COMPONENT_LEFT,
                                                                  UIDefines.IMG_ARROW_LEFT));
        m_accelMenuRight =
                new JMenuItem(m_actionAccelRight =
                                      new ActionAccelOrientation(m_mainFrame,
                                                                  Messages.MSG_COMPONENT_RIGHT,
                                                                  UIDefines.IMG_ARROW_RIGHT));
        m_actionAccelVert.setDeviceModel(m_legacyDeviceModel);
        m_actionAccelRight.setDeviceModel(m_legacyDeviceModel);
        m_actionAccelLeft.setDeviceModel(m_legacyDeviceModel);
        // This submenu is added to the hardware popup only for devices whose getIsAccelerometer is
        // true.
        m_accelMenu = new JMenu(Messages.MSG_COMPONENT_ORIENTATION);
        m_accelMenu.setIcon(new ImageIcon(UIDefines.IMG_ORIENT_DEVICE));
        m_accelMenu.add(m_accelMenuVert);
        m_accelMenu.add(m_accelMenuLeft);
        m_accelMenu.add(m_accelMenuRight);

        // Export actions of the host, as the device menu builds them, plus the module's upload.
        DeviceModel deviceModel = m_legacyDeviceModel.getDeviceModel();
        DeviceAccessContext context = DeviceAccessContext.getDefaultContext();
        m_actionExportCurrentFrame = new ExportCurrentFrame(deviceModel, context, 100, Messages.MSG_COMPONENT_EXPORT_CURRENT_FRAME);
        m_actionExportFrame = new ExportFrameFromHistory(deviceModel, context, 100, "Frames from history...");
        m_actionExportVideo = new ExportVideoFromHistory(deviceModel, context, 100, "Video from history...");
        m_actionUploadFrames = new ActionUploadFrames(m_mainFrame);
        m_actionUploadFrames.setDeviceModel(m_legacyDeviceModel);

        m_exportCurrentFrame = new JMenuItem(m_actionExportCurrentFrame);
        m_exportFrame = new JMenuItem(m_actionExportFrame);
        m_exportVideo = new JMenuItem(m_actionExportVideo);
        m_uploadFrames = new JMenuItem(m_actionUploadFrames);

        m_exportPopup = new JPopupMenu();
        m_exportPopup.add(m_exportCurrentFrame);
        m_exportPopup.add(m_exportFrame);
        m_exportPopup.add(m_exportVideo);
        m_exportPopup.add(m_uploadFrames);

        // One action per KeyMode; these first instances serve until the key-mode button replaces
        // them.
        m_setKeyAlpha = new SetKeyboardMode(m_mainFrame, KeyMode.ALPHA);
        m_setKeyWeb = new SetKeyboardMode(m_mainFrame, KeyMode.WEB);
        m_setKeyNumber = new SetKeyboardMode(m_mainFrame, KeyMode.NUMERIC);

        m_keyAlpha = new JMenuItem(m_setKeyAlpha);
        m_keyWeb = new JMenuItem(m_setKeyWeb);
        m_keyNumber = new JMenuItem(m_setKeyNumber);
        m_keyModePopup = new JPopupMenu();

        m_keyModePopup.add(m_keyAlpha);
        m_keyModePopup.add(m_keyWeb);
        m_keyModePopup.add(m_keyNumber);

        m_btnExport = new JButton(new ImageIcon(UIDefines.IMG_DEVICE_EXPORT));
        // The key-mode icon is set once here and is not changed by this class when the mode
        // changes.
        m_btnKeyMode = new JButton(new ImageIcon(UIDefines.IMG_MODE_ALPHA));

        // set the background colors
        Color backgroundColor = new Color(232, 237, 233);

        m_btnAccessDevice.setBackground(backgroundColor);
        m_btnDeviceShare.setBackground(backgroundColor);
        m_btnCleanupScripts.setBackground(backgroundColor);
        m_btnExport.setBackground(backgroundColor);
        m_btnKeyMode.setBackground(backgroundColor);
        m_btnAccessHardware.setBackground(backgroundColor);
        m_btnGotoMyApplication.setBackground(backgroundColor);

        // set up the access device button
        m_btnAccessDevice.setToolTipText(Messages.MSG_COMPONENT_ACCESS_DEVICE);
        // The popup is rebuilt before each show so its items match the device's current lock and
        // queue state, and it opens at x equal to the button width, just to the right of the
        // button's top edge.
        m_btnAccessDevice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                initializeAccessMenu();
                m_accessDevicePopup.show(m_btnAccessDevice,
                                         m_btnAccessDevice.getSize().width,
                                         0);
            }
        });

        // set up the device share button
        m_btnDeviceShare.setToolTipText(Messages.MSG_COMPONENT_SHARE_DEVICE);
        m_btnDeviceShare.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                m_btnShareDevice_actionPerformed(e);
            }
        });

        // set up the cleanup scripts button
        m_btnCleanupScripts.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                RequestAvailableCleanupScripts request =
                        new RequestAvailableCleanupScripts();
                request.setDeviceID(m_deviceIF.getDeviceID());
                request.setIsAdmin(false);
                request.send(m_mainFrame.getDataAccess().getDataNetwork());
            }
        });

        // set up the hardware button
        m_btnAccessHardware.setToolTipText(Messages.MSG_COMPONENT_HARDWARE_CONTROL);
        // The hardware popup is refilled from the device's capabilities and current hardware state
        // on every click, then shown to the right of the button.
        m_btnAccessHardware.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                initializeHardwareMenuItems(m_deviceIF);
                m_accessHardwarePopup
                        .show(m_btnAccessHardware,
                              m_btnAccessHardware.getSize().width,
                              0);
            }
        });

        // set up the export button
        m_btnExport.setToolTipText(Messages.MSG_COMPONENT_EXPORT);
        // Export actions are switched on or off by whether a visible image exists, then the fixed
        // export popup is shown.
        m_btnExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                initializeExportMenuActions(m_deviceIF);
                m_exportPopup.show(m_btnExport, m_btnExport.getSize().width, 0);
            }
        });

        // set up the keyboard mode shortcut button
        m_btnKeyMode.setToolTipText("Keyboard Mode");
        m_btnKeyMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // Built anew so each label marks the mode active now.
                m_keyAlpha.setAction(m_setKeyAlpha = new SetKeyboardMode(m_mainFrame, KeyMode.ALPHA));
                m_keyWeb.setAction(m_setKeyWeb = new SetKeyboardMode(m_mainFrame, KeyMode.WEB));
                m_keyNumber.setAction(m_setKeyNumber = new SetKeyboardMode(m_mainFrame, KeyMode.NUMERIC));
                // Shown to the right of the button like the other popups, after its three actions
                // have been replaced.
                m_keyModePopup.show(m_btnKeyMode,
                                    m_btnKeyMode.getSize().width,
                                    0);
            }
        });

        m_btnGotoMyApplication.setToolTipText(Messages.MSG_COMPONENT_GO_TO_MY_APPLICATIONS);
        // Clears any text the action gave the button so it shows only an icon in the 22-pixel
        // column.
        m_btnGotoMyApplication.setText("");

        // initialize layout manager
        int btnWidth = 22;
        // One 22-pixel column and ten 22-pixel rows; placements below use "column, row" strings,
        // and rows 8 and 9 are not filled here.
        double[][] size =
            {
                { btnWidth },
                {btnWidth, btnWidth, btnWidth, btnWidth, btnWidth,
                        btnWidth, btnWidth, btnWidth, btnWidth, btnWidth}
            };
        m_tableLayout = new TableLayout(size);
        m_tableLayout.setHGap(2);
        m_tableLayout.setVGap(2);
        this.setLayout(m_tableLayout);

        // place the buttons
        add(m_btnAccessDevice, "0, 0");
        add(m_btnDeviceShare, "0, 1");
        add(m_btnAccessHardware, "0, 2");
        add(m_btnExport, "0, 3");
        add(m_btnKeyMode, "0, 4");
        // row 5 is left empty
        add(m_btnCleanupScripts, "0, 6");
        // The go-to-application button is placed only for the DA or Pro customer model; otherwise
        // it is created but never added, so getActiveButtons never sees it.
        if(StaticCustomerModel.isDA() || StaticCustomerModel.isPro())
            add(m_btnGotoMyApplication, "0, 7");

        if (!StaticCustomerModel.isFeatureAvailable(DAFeature.DEVICE_SHARING))
        {
            m_btnDeviceShare.setEnabled(false);
        }
    }

    /**
     * Initialize the access hardware menu with appropriate menu items.
     */
    protected void initializeHardwareMenuItems(DeviceIF deviceIF)
    {
        // Device capability flags decide which features appear at all, and the HardwareControl
        // state decides whether the enable or the disable item is shown; for example, a device
        // with wall control and wall power on gets the disable-wall-wart item.
        Device device = deviceIF.getDevice();
        HardwareControl currState = deviceIF.getHardwareState();

        // clear the popup or create it
        if (m_accessHardwarePopup != null)
        {
            // Items are added in a fixed order (wall, battery, LED, data cable with virtual ports,
            // orientation, flip, low battery), so the popup is cleared first to avoid stacking
            // items from earlier presses.
            m_accessHardwarePopup.removeAll();
        } else
        {
            m_accessHardwarePopup = new JPopupMenu();
        }
        // enable power supply
        if (device.getIsWallControl())
        {
            if (currState.getEnableWallPower())
            {
                m_accessHardwarePopup.add(m_hwDisableWallWart);
            } else
            {
                m_accessHardwarePopup.add(m_hwEnableWallWart);
            }
        }
        if (device.getIsBatteryControl())
        {
            if (currState.getEnableBattery())
            {
                m_accessHardwarePopup.add(m_hwDisableBattery);
            } else
            {
                m_accessHardwarePopup.add(m_hwEnableBattery);
            }
        }
        if (device.getIsCameraLight())
        {
            if (currState.getEnableBrightLED())
            {
                m_accessHardwarePopup.add(m_hwDisableBrightLED);
            } else
            {
                m_accessHardwarePopup.add(m_hwEnableBrightLED);
            }
        }
        if (device.getIsDataControl())
        {
            if (currState.getEnableDataCable())
            {
                m_accessHardwarePopup.add(m_hwDisableDataCable);
            } else
            {
                m_accessHardwarePopup.add(m_hwEnableDataCable);
            }
            // With a virtual port connected only the disconnect item is offered; otherwise connect
            // items appear according to the device's Vcom and Vusb flags, which may add none.
            if (deviceIF.isVirtualPortConnected())
            {
                m_accessHardwarePopup.add(m_disconnectVirtualPort);
            } else
            {
                // device element's properties allow custom COM and USB ports?
                if (deviceIF.getDevice().getIsVcomEnabled())
                {
                    m_accessHardwarePopup.add(m_connectVirtualComPort);
                }

                if (deviceIF.getDevice().getIsVusbEnabled())
                {
                    m_accessHardwarePopup.add(m_connectVirtualUsbPort);
                }
            }
        }

        if (device.getIsAccelerometer())
        {
            // All three orientation items start enabled and only the one matching the current
            // closed orientation is disabled; any other state, such as open, leaves all three
            // enabled.
            boolean enableVert = true;
            boolean enableRight = true;
            boolean enableLeft = true;
            m_accessHardwarePopup.add(m_accelMenu);
            if(currState.getOrientationState() == ActionAccelOrientation.s_ORIENTATION_STATE_CLOSED_VERTICAL)
            {
                enableVert = false;
            }
            else if(currState.getOrientationState() == ActionAccelOrientation.s_ORIENTATION_STATE_CLOSED_LEFT)
            {
                enableLeft = false;
            }
            else if(currState.getOrientationState() == ActionAccelOrientation.s_ORIENTATION_STATE_CLOSED_RIGHT)
            {
                enableRight = false;
            }

            m_accelMenuVert.setEnabled(enableVert);
            m_accelMenuLeft.setEnabled(enableLeft);
            m_accelMenuRight.setEnabled(enableRight);
        }
        // Because && binds before ||, this is true for a flip-control device without an
        // accelerometer, or for a flip-control device with an accelerometer whose image overwrite
        // is neither null nor the text "null" in any letter case.
        boolean displayFlipMenu = (device.getIsFlipControl() && !device.getIsAccelerometer()
                || (device.getIsAccelerometer() && device.getIsFlipControl()) &&
                   (device.getAccelImageOverwrite() != null
                   && !device.getAccelImageOverwrite().equalsIgnoreCase("null")));

        if(displayFlipMenu)
        {
            // Every orientation state other than OPEN counts as closed, so a device reporting
            // closed-left gets the disable-flip item.
            if (currState.getOrientationState() != Orientation.OPEN.getNetID())
            {
                m_accessHardwarePopup.add(m_hwDisableFlipClosed);
            } else
            {
                m_accessHardwarePopup.add(m_hwEnableFlipClosed);
            }
        }
        // Low-battery items appear only when the device's low voltage level is above zero; zero or
        // a negative level shows neither.
        if (device.getLowVoltageLevel() > 0.0)
        {
            if (currState.getEnableLowBattery())
            {
                m_accessHardwarePopup.add(m_hwDisableLowBattery);
            } else
            {
                m_accessHardwarePopup.add(m_hwEnableLowBattery);
            }
        }

    }

    /**
     * All four export actions are switched together: a null visible image disables all of them,
     * and any visible image enables all of them.
     */
    protected void initializeExportMenuActions(DeviceIF deviceIF)
    {
        //if no image( currentImg ), disable actions
        if (deviceIF.getImageManager().getVisibleImage() == null)
        {
            m_actionExportCurrentFrame.setEnabled(false);
            m_actionExportFrame.setEnabled(false);
            m_actionExportVideo.setEnabled(false);
            m_actionUploadFrames.setEnabled(false);
        }
        //activate
        else
        {
            m_actionExportCurrentFrame.setEnabled(true);
            m_actionExportVideo.setEnabled(true);
            m_actionExportFrame.setEnabled(true);
            m_actionUploadFrames.setEnabled(true);
        }
    }

    /**
     * Handles the m_btnDeviceShare button's actionPerformed event
     */
    protected void m_btnShareDevice_actionPerformed(ActionEvent e)
    {
        // The popup is created once and cleared on later presses before being shown to the right
        // of the share button.
        if (m_deviceSharePopup != null)
        {
            m_deviceSharePopup.removeAll();
        } else
        {
            m_deviceSharePopup = new JPopupMenu();
        }

        /* open share popup at specified location */
        m_deviceSharePopup.show(m_btnDeviceShare,
                                m_btnDeviceShare.getSize().width,
                                0);
    }

    /**
     * Initializes the access menu
     */
    void initializeAccessMenu()
    {
        // clear the items menu and construct from the device state
        if (m_accessDevicePopup != null)
        {
            m_accessDevicePopup.removeAll();
        } else
        {
            m_accessDevicePopup = new JPopupMenu();
        }
        // parse fields and place in actionCommand of supported menu items
        CustomerUsage customerUsage =
                (CustomerUsage)m_deviceIF.getDataAccess()
                .findObject(CustomerUsage.class,
                            m_deviceIF.getCustomerUsageID());
        // Returns null when the customer usage is null or has no usage row for the current user.
        MuserUsage userUsage = getUserUsage(customerUsage);
        // Missing usages are encoded as 0 in the action command rather than left out, so the field
        // count stays at seven.
        int userUsageID = (userUsage != null) ? userUsage.getID() : 0;
        int customerUsageID = (customerUsage != null) ? customerUsage.getID() : 0;
        int userBillingCodeId = getUserBillingCodeID();

        // Builds the seven comma-separated fields ActionLockDevice reads: user usage ID, customer
        // usage ID, carrier list ("null": none), unused, package instance ID (0: the device
        // model's own), unused, billing code ID. With user usage 12, customer usage 34 and no
        // billing code this gives "12,34,null,0,0,0,0".
        String actionString = Integer.toString(userUsageID) + s_TOKEN_DELIMITER +
                              Integer.toString(customerUsageID) +
                              s_TOKEN_DELIMITER + "null" + s_TOKEN_DELIMITER + "0" +
                              s_TOKEN_DELIMITER + "0" + s_TOKEN_DELIMITER + "0" +
                              s_TOKEN_DELIMITER + userBillingCodeId;
        // An available device gets the lock item, otherwise the enqueue item; both carry the same
        // command string.
        if (m_legacyDeviceModel.getDeviceIF().getDeviceAvailable())
        {
            // default to "Lock Device"
            m_lockDevice.setActionCommand(actionString);
            m_lockDevice.setEnabled(true);
            m_accessDevicePopup.add(m_lockDevice);
        } else
        {
            // default to "Lock in Queue"
            m_enqueueDevice.setActionCommand(actionString);
            m_enqueueDevice.setEnabled(true);
            m_accessDevicePopup.add(m_enqueueDevice);
        }
        // Locked-as-primary wins over waiting-for-queue. Removing an item that was never added
        // leaves the popup unchanged, so both removes are harmless whichever of the two was added.
        if (m_deviceIF.getIsLockedPrimary() ||
            m_deviceIF.getWaitingForQueue())
        {
            m_accessDevicePopup.remove(m_enqueueDevice);
            m_accessDevicePopup.remove(m_lockDevice);

            if (m_deviceIF.getIsLockedPrimary())
            {
                // add the wake up and reset actions and separator
                m_accessDevicePopup.add(m_hwWakeUpDevice);
                // Wake-up is added but stays disabled when the device's key manager reports no
                // wake-up support, while reset is always added.
                m_actionWakeUpDevice.setEnabled(m_deviceIF.getKeyManager()
                                                .getSupportsWakeUp());
                m_accessDevicePopup.add(m_hwResetDevice);
                m_accessDevicePopup.addSeparator();

                m_accessDevicePopup.add(m_unlockDevice);
            } else if (m_deviceIF.getWaitingForQueue())
            {
                // add the dequeue action
                m_accessDevicePopup.add(m_dequeueDevice);
            }
        }

    }

    /* gets the muser usage of the current user for the given customer usage */
    private MuserUsage getUserUsage(CustomerUsage customerUsage)
    {
        // Linear search that returns the first usage matching both the current user's ID and this
        // customer usage's ID; for example, with the current user ID 7, only a row with MuserID 7
        // and this customer usage ID is returned.
        if (customerUsage != null)
        {
            MuserUsage[] userUsages = customerUsage.getMuserUsages();
            for (int iUserUsage = 0; iUserUsage < userUsages.length;
                         iUserUsage++)
            {
                if ((userUsages[iUserUsage].getMuserID() ==
                     m_mainFrame.getDataAccess().getMuser().getID()) &&
                    (userUsages[iUserUsage].getCustomerUsageID() ==
                     customerUsage.getID()))
                {
                    return userUsages[iUserUsage];
                }
            }
        }
        return null;
    }

    /*
     * Get the users billing code ID
     */
    private int getUserBillingCodeID()
    {
        // Returns the user's last billing code ID only when it is positive and its billing code
        // object is present; an ID of 5 with a null code object, or an ID of 0, both give 0.
        int userbillingCodeID = 0;
        if (m_mainFrame.getDataAccess().getMuser().
            getLastCustomerBillingCodeWID() > 0 &&
            m_mainFrame.getDataAccess().getMuser().getLastCustomerBillingCode() !=
            null)
        {
            userbillingCodeID = m_mainFrame.getDataAccess().getMuser().
                                getLastCustomerBillingCodeWID();
        }
        return userbillingCodeID;
    }

    public ArrayList<JButton> getActiveButtons()
    {
        // Rebuilds m_activeComponents from the panel's direct children and keeps only JButtons
        // that are both enabled and visible, so disabled buttons such as share without the sharing
        // feature are left out.
        Component[] components = getComponents();
        m_activeComponents = new ArrayList<JButton>();
        for (Component component : components)
        {
            if( component != null && component instanceof JButton )
            {
                if(component.isEnabled() && component.isVisible())
                {
                    m_activeComponents.add((JButton)component);
                }
            }
        }
        return m_activeComponents;
    }

    /**
     * Performed when a cleanup script terminates. 
     * This is used by the Cleanup Scripts button
     */
    public void cleanupScriptEndedEvent(final DeviceIF deviceIF)
    {
        // Re-enables only the snapshot taken at script start, so buttons that were disabled before
        // the script stay disabled; if no script start was seen, the list is still null and
        // nothing happens.
        if( m_activeComponents != null )
        {
            for (JButton jb : m_activeComponents) 
            {
                jb.setEnabled( true );
            }
        }
    }

    /**
     * Performed when a cleanup script starts.
     * This is used by the Cleanup Scripts button
     */
    public void cleanupScriptStartedEvent(final DeviceIF deviceIF)
    {
        // Takes a fresh snapshot before disabling, which overwrites the previous one; a
        // getActiveButtons call made while a script runs would replace it with a list that lacks
        // the buttons disabled here.
        m_activeComponents = getActiveButtons();
        if( m_activeComponents != null )
        {
            for (JButton jb : m_activeComponents) 
            {
                jb.setEnabled( false );
            }
        }
    }
}
