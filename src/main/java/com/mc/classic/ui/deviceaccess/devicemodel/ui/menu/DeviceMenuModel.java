/*
 * Builds the right-click menu for one device in a device-access view, choosing its items from the
 * device's lock state, hardware capabilities, the user's role and the features that are turned on.
 * The constructor creates each fixed menu item and its action once. createMenuList then runs on
 * every request: it gives every registered action the current device, lets the plug-in menu
 * providers add their entries, and rebuilds the shared submenus in place before returning them in
 * a single list. That list and the submenus are fields that every call reuses, so each call
 * replaces what the previous one built. Action listeners registered here are told whenever any of
 * these actions has run.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionConnectVirtualPort;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionDesktopViewer;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionDisconnectVirtualPort;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionFontExtract;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionEditDeviceAlert;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionEditDeviceStatus;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableBattery;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableBrightLED;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableDataCable;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableLowBattery;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableRfSwitch;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableWallWart;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableBattery;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableBrightLED;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableDataCable;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableLowBattery;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableRfSwitch;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableWallWart;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionLockDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionMakeDeviceOffline;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionMakeDeviceOnline;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionPasteAlphaStringToDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionPasteNumericStringToDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionPasteWebStringToDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionReportAnIssue;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionReserveDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionResetDeviceNoAck;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionSimulataneousKeyPressViewer;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionWakeUpDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.DeviceAction;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.DeviceActionEventListener;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.LegacyDeviceMenuProvider;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ensembleadmin.ActionEnsAdminDelayRestart;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ensembleadmin.ActionEnsAdminImmediateRestart;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ensembleadmin.ActionEnsAdminLoadDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ensembleadmin.ActionEnsAdminLoadScripts;
import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.common.util.product.DAFeature;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.actions.AcquireDevice;
import com.mc.device.access.actions.ReleaseDevice;
import com.mc.device.access.actions.SetCustomDeviceZoom;
import com.mc.device.access.actions.SetDeviceOrientation;
import com.mc.device.access.actions.SetDeviceZoom;
import com.mc.device.access.actions.ShowDeviceInfo;
import com.mc.device.access.actions.WaitForDevice;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.features.cleanup.actions.ManageCleanupScripts;
import com.mc.device.access.features.device_audio.actions.ToggleAudioIn;
import com.mc.device.access.features.device_audio.actions.ToggleAudioOut;
import com.mc.device.access.features.history.actions.ExportCurrentFrame;
import com.mc.device.access.features.history.actions.ExportFrameFromHistory;
import com.mc.device.access.features.history.actions.ExportVideoFromHistory;
import com.mc.device.access.features.history.actions.UploadFramesFromHistory;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.utils.DeviceControllerUtils;
import com.mc.netobjects.HardwareControl;
import com.mc.obmodel.CustomerPackageInstance;
import com.mc.obmodel.Device;
import com.mc.studio.MainFrame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * Owns the menu components, the actions behind them and the listeners. Its methods clear and
 * refill shared fields, so it assumes one menu is built at a time on the Swing event thread.
 */
public class DeviceMenuModel
{
   /**
    * Number of separators kept in the rotating cache that getNextSeparator hands out.
    */
   public static final int s_SEPARATOR_CACHE_SIZE = 10;
   public static final String s_TOKEN_DELIMITER = ",";
   public static final String s_RESERVATION_DELIMITER = "_";

   private MainFrame m_mainFrame;
   /**
    * Every action that must receive the current device before the menu is shown; menu providers
    * may append their own actions through addMenuProvider.
    */
   private ArrayList<DeviceAction> m_deviceActionList;
   /**
    * Result list returned by createMenuList; the same instance is cleared and refilled on every
    * call.
    */
   private ArrayList<JComponent> m_menuComponentList;
   /**
    * Pre-built separators reused in rotation, so a new menu does not need new separator objects
    * each time.
    */
   private JSeparator[] m_separatorCache = new JSeparator[s_SEPARATOR_CACHE_SIZE];
   /**
    * Slot last handed out by getNextSeparator; it starts at 0, so the first call returns slot 1.
    */
   private int m_separatorIndex = 0;
   private List<LegacyDeviceMenuProvider> m_menuProviders = new ArrayList<>();
   /**
    * A HashSet, so a listener registered twice is notified once and notification order is not
    * fixed.
    */
   private Collection<DeviceActionEventListener> m_deviceActionListeners = new HashSet<>();

   /** Root items */
   private JMenu m_accessDevice;
   private JMenu m_utilities;
      private JMenuItem m_wakeUpDevice;
      private JMenuItem m_resetDevice;
      private JMenuItem m_fontExtract;

   private JMenu m_zoom;

   private JMenu m_controls;
      private JMenuItem m_hwEnableWallWart;
      private JMenuItem m_hwEnableBattery;
      private JMenuItem m_hwEnableDataCable;
      private JMenuItem m_hwEnableBrightLED;
      private JMenuItem m_hwEnableRfSwitch;
      private JMenuItem m_hwEnableLowBattery;

      private JMenuItem m_hwDisableWallWart;
      private JMenuItem m_hwDisableBattery;
      private JMenuItem m_hwDisableDataCable;
      private JMenuItem m_hwDisableBrightLED;
      private JMenuItem m_hwDisableRfSwitch;
      private JMenuItem m_hwDisableLowBattery;

      private JMenu m_accelMenu;

      private JMenuItem m_connectVirtualComPort;
      private JMenuItem m_connectVirtualUsbPort;
      private JMenuItem m_disconnectVirtualPort;

   private JMenu m_settings;
      private JMenu m_accessAudio;

   private JMenu m_paste;
      private JMenuItem m_pasteAlphaString;
      private JMenuItem m_pasteNumericString;
      private JMenuItem m_pasteWebString;

   private JMenu m_application;
      private JMenu m_brew;
         private JMenuItem m_brewUploadApplication;
         private JMenuItem m_brewDownloadApplication;
         private JMenuItem m_brewReset;
         private JMenuItem m_brewDeleteApplication;
         private JMenuItem m_brewViewApplications;
         private JMenuItem m_brewViewStatistics;
      private JMenu m_tunnel;
         private JMenuItem m_platformCreateTunnel;
         private JMenuItem m_platformTearDownTunnel;
      private JMenuItem m_desktopViewer;


      private JMenuItem m_reservation;
      private JMenuItem m_reportIssue;

   private JMenu m_admin;
      private JMenuItem m_makeOnline;
      private JMenuItem m_makeOffline;
      private JMenuItem m_editStatus;
      private JMenuItem m_editAlert;
      private JMenu m_ensembleControl;
         private JMenuItem m_ensLoadDevice;
         private JMenuItem m_ensLoadScripts;
         private JMenuItem m_ensDelayRestart;
         private JMenuItem m_ensImmediateRestart;
      private JMenuItem m_simulataneousKeyPressViewer;
      
   /** Device actions */
   private DeviceAction m_actionLockDevice;
   private DeviceAction m_actionUnlockDevice;
   private DeviceAction m_actionEnqueueDevice;
   private DeviceAction m_actionDequeueDevice;
   private DeviceAction m_actionSimLockDevice;
   private DeviceAction m_actionEditDeviceStatus;
   private DeviceAction m_actionEditDeviceAlert;
   private DeviceAction m_actionMakeDeviceOnline;
   private DeviceAction m_actionMakeDeviceOffline;

   private DeviceAction m_actionShareDevice;
   private DeviceAction m_actionStopSharing;
   private DeviceAction m_actionInviteUser;

   private DeviceAction m_actionExportCurrentFrame;
   private DeviceAction m_actionExportFramesFromHistory;
   private DeviceAction m_actionExportVideoFromHistory;
   private DeviceAction m_actionUploadFrames;

   private DeviceAction m_actionColor16bit;
   private DeviceAction m_actionColor12bit;
   private DeviceAction m_actionColor7bit;
   private DeviceAction m_actionHWEnableWallWart;
   private DeviceAction m_actionHWEnableBattery;
   private DeviceAction m_actionHWEnableDataCable;
   private DeviceAction m_actionHWEnableBrightLED;
   private DeviceAction m_actionHWEnableRfSwitch;
   private DeviceAction m_actionHWEnableLowBattery;
   private DeviceAction m_actionHWDisableWallWart;
   private DeviceAction m_actionHWDisableBattery;
   private DeviceAction m_actionHWDisableDataCable;
   private DeviceAction m_actionHWDisableBrightLED;
   private DeviceAction m_actionHWDisableRfSwitch;
   private DeviceAction m_actionHWDisableLowBattery;
   private DeviceAction m_actionVideoMonitoring;
   private DeviceAction m_actionResetDevice;
   private DeviceAction m_actionWakeUpDevice;
   private DeviceAction m_actionFontExtract;
   
   private DeviceAction m_actionBrewReset;
   private DeviceAction m_actionBrewUploadApplication;
   private DeviceAction m_actionBrewDeleteApplication;
   private DeviceAction m_actionBrewDownloadApplication;
   private DeviceAction m_actionBrewViewStats;
   private DeviceAction m_actionBrewViewApps;
   
   private DeviceAction m_actionPlatformCreateTunnel;
   private DeviceAction m_actionPlatformTearDownTunnel;
   
   private DeviceAction m_actionEnsDelayRestart;
   private DeviceAction m_actionEnsImmediateRestart;
   private DeviceAction m_actionEnsLoadDevice;
   private DeviceAction m_actionEnsLoadScripts;
   
   private DeviceAction m_actionPasteAlphaString;
   private DeviceAction m_actionPasteNumericString;
   private DeviceAction m_actionPasteWebString;
   private DeviceAction m_actionSimulataneousKeyPressViewer;
   
   private DeviceAction m_actionDesktopViewer;
   private DeviceAction m_actionDeviceAlert;
   private DeviceAction m_actionReservation;
   private DeviceAction m_actionReportIssue;
   private DeviceAction m_actionDetail;
   
   private DeviceAction m_actionConnectVirtualComPort;
   private DeviceAction m_actionConnectVirtualUsbPort;
   private DeviceAction m_actionDisconnectVirtualPort;

   public DeviceMenuModel(MainFrame mainFrame)
   {
      // All items are built once here; later menu requests only re-attach these same instances to
      // freshly emptied submenus.
      m_mainFrame = mainFrame;
      m_deviceActionList = new ArrayList<>();
      m_menuComponentList = new ArrayList<>();
      // Fills the cache from the last slot down to slot 0 so that getNextSeparator never returns
      // null.
      for (int cntr = m_separatorCache.length; --cntr >= 0;)
      {
         m_separatorCache[cntr] = new JSeparator();
      }

      initialize();
   }

   public DeviceAction getLockDeviceAction()
   {
      // The lock action is created in initialize without a menu item of its own; this getter is
      // how other code reaches it.
      return m_actionLockDevice;
   }

   public void addMenuProvider(LegacyDeviceMenuProvider menuProvider)
   {
      // The provider is handed the shared action list before it is stored, so any actions it
      // appends there get the device model and the performed listener on every later
      // createMenuList call.
      menuProvider.initializeActionList(m_deviceActionList);
      m_menuProviders.add(menuProvider);
   }
   
   public void addDeviceActionListener(DeviceActionEventListener listener)
   {
      m_deviceActionListeners.add(listener);
   }

   public void fireDeviceActionPerformed(DeviceAction deviceAction)
   {
      // Called through the method reference that each action receives in
      // initializeLegacyScriptingMenuItems, so any action that has run reaches every registered
      // listener.
      for(DeviceActionEventListener listener : m_deviceActionListeners)
      {
         listener.actionPerformed(deviceAction);
      }
   }

   private void initialize()
   {
      // Create the admin menu items
      m_makeOnline = new JMenuItem(m_actionMakeDeviceOnline = new ActionMakeDeviceOnline(m_mainFrame));
      // Each assignment both stores the action in its field and wraps it in a menu item, which is
      // why the action fields are set here and not declared with initializers.
      m_makeOffline = new JMenuItem(m_actionMakeDeviceOffline = new ActionMakeDeviceOffline(m_mainFrame));
      m_editStatus = new JMenuItem(m_actionEditDeviceStatus = new ActionEditDeviceStatus(m_mainFrame));
      m_editAlert = new JMenuItem(m_actionEditDeviceAlert = new ActionEditDeviceAlert(m_mainFrame));

      // Create the hardware control items
      m_hwEnableWallWart = new JMenuItem(m_actionHWEnableWallWart = new ActionHWEnableWallWart(m_mainFrame));
      m_hwEnableBattery = new JMenuItem(m_actionHWEnableBattery = new ActionHWEnableBattery(m_mainFrame));
      m_hwEnableLowBattery = new JMenuItem(m_actionHWEnableLowBattery = new ActionHWEnableLowBattery(m_mainFrame));
      m_hwEnableDataCable = new JMenuItem(m_actionHWEnableDataCable = new ActionHWEnableDataCable(m_mainFrame));
      // The two connect items share one action class and differ only in the port-type string
      // passed to it; initializeControlsMenuItems chooses between them by the device's virtual COM
      // and USB flags.
      m_connectVirtualComPort = new JMenuItem(m_actionConnectVirtualComPort = new ActionConnectVirtualPort(m_mainFrame, "MC_COM"));
      m_connectVirtualUsbPort = new JMenuItem(m_actionConnectVirtualUsbPort = new ActionConnectVirtualPort(m_mainFrame, "ELTIMA_USB"));
      m_disconnectVirtualPort = new JMenuItem(m_actionDisconnectVirtualPort = new ActionDisconnectVirtualPort(m_mainFrame));
      m_hwEnableBrightLED = new JMenuItem(m_actionHWEnableBrightLED = new ActionHWEnableBrightLED(m_mainFrame));
      m_hwEnableRfSwitch = new JMenuItem(m_actionHWEnableRfSwitch = new ActionHWEnableRfSwitch(m_mainFrame));
      m_hwDisableWallWart = new JMenuItem(m_actionHWDisableWallWart = new ActionHWDisableWallWart(m_mainFrame));
      m_hwDisableBattery = new JMenuItem(m_actionHWDisableBattery = new ActionHWDisableBattery(m_mainFrame));
      m_hwDisableLowBattery = new JMenuItem(m_actionHWDisableLowBattery = new ActionHWDisableLowBattery(m_mainFrame));
      m_hwDisableDataCable = new JMenuItem(m_actionHWDisableDataCable = new ActionHWDisableDataCable(m_mainFrame));
      m_hwDisableBrightLED = new JMenuItem(m_actionHWDisableBrightLED = new ActionHWDisableBrightLED(m_mainFrame));
      m_hwDisableRfSwitch = new JMenuItem(m_actionHWDisableRfSwitch = new ActionHWDisableRfSwitch(m_mainFrame));

      // The reset item uses the no-acknowledgement reset action.
      m_resetDevice = new JMenuItem(m_actionResetDevice = new ActionResetDeviceNoAck(m_mainFrame));
      m_wakeUpDevice = new JMenuItem(m_actionWakeUpDevice = new ActionWakeUpDevice(m_mainFrame));
      m_fontExtract = new JMenuItem(m_actionFontExtract = new ActionFontExtract(m_mainFrame));
      
      m_ensDelayRestart = new JMenuItem(m_actionEnsDelayRestart = new ActionEnsAdminDelayRestart(m_mainFrame));
      m_ensImmediateRestart = new JMenuItem(m_actionEnsImmediateRestart = new ActionEnsAdminImmediateRestart(m_mainFrame));
      m_ensLoadDevice = new JMenuItem(m_actionEnsLoadDevice = new ActionEnsAdminLoadDevice(m_mainFrame));
      m_ensLoadScripts = new JMenuItem(m_actionEnsLoadScripts = new ActionEnsAdminLoadScripts(m_mainFrame));
      
      m_pasteAlphaString = new JMenuItem(m_actionPasteAlphaString = new ActionPasteAlphaStringToDevice(m_mainFrame));
      m_pasteNumericString = new JMenuItem(m_actionPasteNumericString = new ActionPasteNumericStringToDevice(m_mainFrame));
      m_pasteWebString = new JMenuItem(m_actionPasteWebString = new ActionPasteWebStringToDevice(m_mainFrame));
      m_simulataneousKeyPressViewer = new JMenuItem(m_actionSimulataneousKeyPressViewer = new ActionSimulataneousKeyPressViewer(m_mainFrame));
      
      m_desktopViewer = new JMenuItem(m_actionDesktopViewer = new ActionDesktopViewer(m_mainFrame));
      m_reservation = new JMenuItem(m_actionReservation = new ActionReserveDevice(m_mainFrame));
      m_reportIssue = new JMenuItem(m_actionReportIssue = new ActionReportAnIssue(m_mainFrame));

      // The lock action gets no menu item in this method; it is still placed in the action list
      // below, so it receives the device model like the rest.
      m_actionLockDevice = new ActionLockDevice(m_mainFrame);
      
      // Create the major JMenus, but don't populate them
      m_accessDevice = new JMenu(Messages.MSG_COMPONENT_ACCESS_DEVICE);
      // Some submenu captions are literal text while others come from Messages; each submenu stays
      // empty until createMenuList fills it.
      m_utilities = new JMenu("Utilities");
      m_zoom = new JMenu(Messages.MSG_COMPONENT_ZOOM);
      m_controls = new JMenu("Controls");
      m_accelMenu = new JMenu(Messages.MSG_COMPONENT_ORIENTATION);
      m_settings = new JMenu("Settings");
      m_paste = new JMenu(Messages.MSG_COMPONENT_PASTE_FROM_CLIPBOARD);
      m_admin = new JMenu("DA Admin");
      m_ensembleControl = new JMenu("Ensemble Server");
      m_application = new JMenu("Application");

      // Every action in this list receives the current device model in createMenuList;
      // unassigned (null) entries are skipped there.
      m_deviceActionList.add(m_actionLockDevice);
      m_deviceActionList.add(m_actionSimLockDevice);
      m_deviceActionList.add(m_actionUnlockDevice);
      m_deviceActionList.add(m_actionEnqueueDevice);
      m_deviceActionList.add(m_actionDequeueDevice);
      m_deviceActionList.add(m_actionShareDevice);
      m_deviceActionList.add(m_actionStopSharing);
      m_deviceActionList.add(m_actionExportCurrentFrame);
      m_deviceActionList.add(m_actionUploadFrames);
      m_deviceActionList.add(m_actionExportFramesFromHistory);
      m_deviceActionList.add(m_actionExportVideoFromHistory);
      m_deviceActionList.add(m_actionColor16bit);
      m_deviceActionList.add(m_actionColor12bit);
      m_deviceActionList.add(m_actionColor7bit);
      m_deviceActionList.add(m_actionHWEnableWallWart);
      m_deviceActionList.add(m_actionHWEnableBattery);
      m_deviceActionList.add(m_actionHWEnableLowBattery);
      m_deviceActionList.add(m_actionHWEnableDataCable);
      m_deviceActionList.add(m_actionHWEnableBrightLED);
      m_deviceActionList.add(m_actionHWEnableRfSwitch);
      m_deviceActionList.add(m_actionHWDisableWallWart);
      m_deviceActionList.add(m_actionHWDisableBattery);
      m_deviceActionList.add(m_actionHWDisableLowBattery);
      m_deviceActionList.add(m_actionHWDisableDataCable);
      m_deviceActionList.add(m_actionHWDisableBrightLED);
      m_deviceActionList.add(m_actionHWDisableRfSwitch);
      m_deviceActionList.add(m_actionBrewReset);
      m_deviceActionList.add(m_actionBrewUploadApplication);
      m_deviceActionList.add(m_actionBrewDeleteApplication);
      m_deviceActionList.add(m_actionBrewDownloadApplication);
      m_deviceActionList.add(m_actionBrewViewApps);
      m_deviceActionList.add(m_actionBrewViewStats);
      m_deviceActionList.add(m_actionEnsDelayRestart);
      m_deviceActionList.add(m_actionEnsImmediateRestart);
      m_deviceActionList.add(m_actionEnsLoadDevice);
      m_deviceActionList.add(m_actionEnsLoadScripts);
      m_deviceActionList.add(m_actionDesktopViewer);
      m_deviceActionList.add(m_actionDeviceAlert);
      m_deviceActionList.add(m_actionDetail);
      m_deviceActionList.add(m_actionVideoMonitoring);
      m_deviceActionList.add(m_actionConnectVirtualComPort);
      m_deviceActionList.add(m_actionConnectVirtualUsbPort);
      m_deviceActionList.add(m_actionDisconnectVirtualPort);
      m_deviceActionList.add(m_actionPasteAlphaString);
      m_deviceActionList.add(m_actionPasteNumericString);
      m_deviceActionList.add(m_actionPasteWebString);
      m_deviceActionList.add(m_actionSimulataneousKeyPressViewer);
      m_deviceActionList.add(m_actionReservation);
      m_deviceActionList.add(m_actionReportIssue);
      
      // Admin, utility and tunnel actions are added after the general ones; this order is the
      // order in which each action gets its device model.
      m_deviceActionList.add(m_actionMakeDeviceOnline);
      m_deviceActionList.add(m_actionMakeDeviceOffline);
      m_deviceActionList.add(m_actionEditDeviceAlert);
      m_deviceActionList.add(m_actionEditDeviceStatus);
      
      m_deviceActionList.add(m_actionResetDevice);
      m_deviceActionList.add(m_actionWakeUpDevice);
      m_deviceActionList.add(m_actionFontExtract);
      m_deviceActionList.add(m_actionInviteUser);

      m_deviceActionList.add(m_actionPlatformCreateTunnel);
      m_deviceActionList.add(m_actionPlatformTearDownTunnel);
   }

   /** createMenuList()
    \brief Create a list of JMenu and JMenuItem objects representing context-dependent device menu items.
    \param legacyDeviceModel The device for which menu items are to be created.
    \return List of JMenu and JMenuItem objects constructed from current state of the selected device.
    */
   public List<JComponent> createMenuList(LegacyDeviceModel legacyDeviceModel)
   {
      // Because the same list object is returned each time, a list that an earlier caller still
      // holds is emptied and refilled by this call.
      m_menuComponentList.clear();
      // The device interface is read once and handed to the builders that check hardware flags and
      // lock state.
      DeviceIF deviceIF = legacyDeviceModel.getDeviceIF();

      // Menu providers add their items first, at the top of the list.
      initializeLegacyScriptingMenuItems(legacyDeviceModel, deviceIF);

      // Items go in this order: provider items, the access or wait entry, the locked-only
      // submenus, the admin block, and last the common items.
      initializeRootMenuItems(legacyDeviceModel, deviceIF, m_menuComponentList);
      // Export, utilities, controls, zoom, settings, paste and application are offered only while the device is
      // locked. Each submenu except export and utilities is added only if it ended up with items.
      if (legacyDeviceModel.getLocked())
      {
         // The export menu is a new JMenu on each call, unlike the other submenus, which are kept
         // in fields and emptied.
         m_menuComponentList.add(createExportMenuItems(legacyDeviceModel.getDeviceModel()));

         // The utilities menu always receives three items, so it is added without a count check.
         initializeUtilitiesMenuItems(deviceIF);
         m_menuComponentList.add(m_utilities);

         // The controls menu always gets at least the Audio submenu, so when the device is locked
         // it passes this check.
         initializeControlsMenuItems(deviceIF);
         if (m_controls.getItemCount() > 0)
            m_menuComponentList.add(m_controls);

         initializeZoomMenuItems(legacyDeviceModel.getDeviceModel());
         if (m_zoom.getItemCount() > 0)
            m_menuComponentList.add(m_zoom);

         // initializeSettingsMenuItems only empties m_settings, so its count is 0 here and the
         // Settings menu is left out of the list.
         initializeSettingsMenuItems(deviceIF);
         if (m_settings.getItemCount() > 0)
            m_menuComponentList.add(m_settings);

         initializePasteMenuItems();
         if (m_paste.getItemCount() > 0)
            m_menuComponentList.add(m_paste);

         // The application menu is emptied here and not inside initializeApplicationMenuItems,
         // which only adds; calling that method without this step would duplicate its entries.
         m_application.removeAll();
         initializeApplicationMenuItems(deviceIF);
         if (m_application.getItemCount() > 0)
            m_menuComponentList.add(m_application);
      }

      // The admin block appears for MC admins, super users, or a clearance above 7999; for example
      // 8000 passes and 7999 does not, unless one of the roles applies.
      if (StaticCustomerModel.isRoleMCAdmin() || StaticCustomerModel.isRoleMCSuperUser() || StaticCustomerModel.getSecurityClearance() > 7999)
      {
         // The admin menu always ends up holding the ensemble submenu and the two edit items,
         // whatever the lock state.
         initializeAdminMenuItems(deviceIF, legacyDeviceModel);
         if (m_admin.getItemCount() > 0)
         {
            // Each getNextSeparator call returns a different cached instance, so the separators
            // above and below the admin menu are two distinct objects.
            m_menuComponentList.add(getNextSeparator());
            m_menuComponentList.add(m_admin);
            m_menuComponentList.add(getNextSeparator());
         }
      }

      // Common items come last and are added whether or not the device is locked.
      initializeCommonMenuItems(legacyDeviceModel, m_menuComponentList);

      return m_menuComponentList;
   }

   private void initializeZoomMenuItems(DeviceModel device)
   {
      // Levels are listed from 10 down to 1, and each item is a new check box so the current level
      // can be ticked.
      m_zoom.removeAll();
		m_zoom.add(createZoomMenuItem(device, 10));
		m_zoom.add(createZoomMenuItem(device, 9));
		m_zoom.add(createZoomMenuItem(device, 8));
		m_zoom.add(createZoomMenuItem(device, 7));
		m_zoom.add(createZoomMenuItem(device, 6));
		m_zoom.add(createZoomMenuItem(device, 5));
		m_zoom.add(createZoomMenuItem(device, 4));
		m_zoom.add(createZoomMenuItem(device, 3));
		m_zoom.add(createZoomMenuItem(device, 2));
		m_zoom.add(createZoomMenuItem(device, 1));
   }

   private JMenuItem createZoomMenuItem(DeviceModel device, int zoom) 
   {
      // Reads the zoom currently in effect; only the item whose level matches it is ticked, so
      // with zoom 7 only the "7" entry is checked and a value outside 1 to 10 leaves all ten
      // unchecked.
      int actualZoom = device.getDeviceIF().getVideoQualityManager().getZoom();
      // The controller is looked up again for each of the ten items; every SetDeviceZoom action is
      // bound to it.
      DeviceController controller = DeviceControllerUtils.retrieveDeviceController(device);
      JMenuItem menuItem = new JCheckBoxMenuItem(
         new SetDeviceZoom(zoom, controller, DeviceAccessContext.getDefaultContext()));
      menuItem.setSelected(actualZoom == zoom);
      return menuItem;
   }

   private JMenuItem createCustomZoomMenuItem(DeviceModel device, boolean shouldBeSelected) 
   {
      DeviceController controller = DeviceControllerUtils.retrieveDeviceController(device);
      JMenuItem menuItem = new JCheckBoxMenuItem(
         new SetCustomDeviceZoom(controller, DeviceAccessContext.getDefaultContext()));
      // Unlike the fixed-level items, the tick state here comes from the caller rather than being
      // read from the device.
      menuItem.setSelected(shouldBeSelected);
      return menuItem;
   }

   private void initializeAdminMenuItems(DeviceIF deviceIF, LegacyDeviceModel legacyDeviceModel)
   {
      // The admin menu is rebuilt from nothing on each call, so items from a previous device do
      // not carry over.
      m_admin.removeAll();

      // Online/offline, the key-press viewer and cleanup scripts are offered only when this
      // session holds the device's primary lock.
      if (deviceIF.getIsLockedPrimary() == true)
      {

         // Only one of the two is shown: a ghosted device offers Make Online, any other offers
         // Make Offline.
         if (deviceIF.isDeviceGhosted())
            m_admin.add(m_makeOnline);
         else
            m_admin.add(m_makeOffline);
         
         if (StaticCustomerModel.isFeatureAvailable(DAFeature.CALIBRATION)) 
         {
             // The hook is empty in this class; being protected, it can be overridden by a
             // subclass to add calibration entries.
             initializeAdvancedControlsMenu(deviceIF);
         }
         
         // The key-press viewer's item is only added when its action reports itself enabled, and a
         // separator is added with it.
         if (m_actionSimulataneousKeyPressViewer.isEnabled())
         {
            m_admin.addSeparator();
            m_admin.add(m_simulataneousKeyPressViewer);
         }

         // Submenu item to manage cleanup scripts.
         m_admin.add(new ManageCleanupScripts(legacyDeviceModel.getDeviceModel(), DeviceAccessContext.getDefaultContext()));
      }

      // The ensemble submenu is rebuilt each time and added whether or not the primary lock is
      // held.
      m_ensembleControl.removeAll();
      m_ensembleControl.add(m_ensLoadDevice);
      m_ensembleControl.add(m_ensLoadScripts);
      m_ensembleControl.addSeparator();
      m_ensembleControl.add(m_ensDelayRestart);
      m_ensembleControl.add(m_ensImmediateRestart);
      m_admin.add(m_ensembleControl);

      m_admin.addSeparator();
      m_admin.add(m_editStatus);
      m_admin.add(m_editAlert);
   }

   private void initializeCommonMenuItems(LegacyDeviceModel legacyDeviceModel, ArrayList<JComponent> menuList)
   {
      // Reservation is not offered to customer types 203 and 205.
      if (StaticCustomerModel.isFeatureAvailable(DAFeature.RESERVATION) && (m_mainFrame.getDataAccess().getCustomer().getCustomerType() != 203) && m_mainFrame.getDataAccess().getCustomer().getCustomerType() != 205)
         menuList.add(m_reservation);
      // A new device-info action is built for each menu so that it refers to the current device.
      menuList.add(new JMenuItem(new ShowDeviceInfo(legacyDeviceModel.getDeviceModel(), DeviceAccessContext.getDefaultContext())));
      // Report Issue is always the final entry of the whole menu.
      menuList.add(m_reportIssue);
   }

   /** initializePasteMenuItems()
    \brief Add the "Paste to Device" items to m_paste menu.
    \return No return value.
    */
   private void initializePasteMenuItems()
   {
      // The paste menu always ends up with three items, so createMenuList always shows it for a
      // locked device.
      m_paste.removeAll();
      m_paste.add(m_pasteAlphaString);
      m_paste.add(m_pasteNumericString);
      m_paste.add(m_pasteWebString);
   }

   private void initializeSettingsMenuItems(DeviceIF deviceIF)
   {
      // Nothing is added after clearing, so this menu stays empty.
      m_settings.removeAll();
   }

   private void initializeUtilitiesMenuItems(DeviceIF deviceIF)
   {
      // Cleared first because the same three items are re-added on every call.
      m_utilities.removeAll();

      m_utilities.add(m_wakeUpDevice);
      m_utilities.add(m_resetDevice);
      m_utilities.add(m_fontExtract);
   }

   /** initializeLegacyScriptingMenuItems()
    \brief Assign the current device to all actions, have them report to this menu's action listeners once run, and let the menu providers add their items.
    \param legacyDeviceModel The current device.
    \param deviceIF The device interface of the current device.
    \return No return value.
    */
   private void initializeLegacyScriptingMenuItems(LegacyDeviceModel legacyDeviceModel, DeviceIF deviceIF)
   {
      // Every call rebinds all actions to the new device, so an action triggered from an earlier
      // menu then works on the most recently chosen device.
      for (DeviceAction action : m_deviceActionList)
      {
         if (action != null)
         {
            action.setDeviceModel(legacyDeviceModel);
            // The listener is replaced on each call with a reference to this model's
            // fireDeviceActionPerformed, so all actions report to the same listener set.
            action.setPerformedListener(this::fireDeviceActionPerformed);
         }
      }

      // Providers write straight into the shared result list, which createMenuList has just
      // cleared, so their entries come before all others.
      for(LegacyDeviceMenuProvider provider : m_menuProviders)
      {
         provider.fillMenu(m_menuComponentList, legacyDeviceModel);
      }
   }

   private JSeparator getNextSeparator()
   {
      // Pre-increment then wrap: with a size of 10, successive calls return slots 1 through 9,
      // then 0, then 1 again, so a separator is handed out again after ten calls.
      if (++m_separatorIndex >= s_SEPARATOR_CACHE_SIZE)
         m_separatorIndex = 0;
      return m_separatorCache[m_separatorIndex];
   }

   /** initializeRootMenuItems()
    \brief Adds subordinate menus and menu items at the root level of the menu hierarchy.
    \param legacyDeviceModel The device object for which the menu is created.
    \param deviceIF The device interface of the device.
    \param itemList Container for menu items. Each menu is represented by JMenu. Each menu item is represented by JMenuItem.
    */
   protected void initializeRootMenuItems(LegacyDeviceModel legacyDeviceModel, DeviceIF deviceIF, List<JComponent> itemList)
   {
      // A device that is neither lockable nor locked gets at most a wait entry; every other
      // combination, including locked but not lockable, gets the access menu.
      if ((legacyDeviceModel.getLockable() == false) && (legacyDeviceModel.getLocked() == false))
      {
         // If the device cannot be waited on either, this method adds nothing to the list.
         if (legacyDeviceModel.getWaitable())
         {
            // The package ID is found through findPackageID and may be -1 when no matching package
            // instance exists; a separator follows the wait entry.
            itemList.add(new JMenuItem(new WaitForDevice(legacyDeviceModel.getDeviceModel(), findPackageID(legacyDeviceModel), DeviceAccessContext.getDefaultContext())));
            itemList.add(getNextSeparator());
         }
      }
      else
      {
         initializeAccessDeviceMenu(legacyDeviceModel, deviceIF);
         itemList.add(m_accessDevice);
      }
   }

   protected void initializeAccessDeviceMenu(LegacyDeviceModel legacyDeviceModel, DeviceIF deviceIF)
   {
      // The access menu holds exactly one action: release when locked, acquire when not.
      m_accessDevice.removeAll();
      if (legacyDeviceModel.getLocked())
      {
         m_accessDevice.add(new ReleaseDevice(legacyDeviceModel.getDeviceModel(), DeviceAccessContext.getDefaultContext()));
      }
      else
      {
         // Acquiring needs the package ID, just as waiting does; releasing needs only the device.
         m_accessDevice.add(new AcquireDevice(legacyDeviceModel.getDeviceModel(), findPackageID(legacyDeviceModel), DeviceAccessContext
               .getDefaultContext()));
      }
   }

   private int findPackageID(LegacyDeviceModel legacyDeviceModel)
   {
      // Looks up the customer package instance by the ID held in the device model, using the main
      // frame's data access.
      int customerPackageInstanceID = legacyDeviceModel.getCustomerPackageInstanceId();
      CustomerPackageInstance customerPackageInstance = (CustomerPackageInstance) m_mainFrame.getDataAccess().findObject(
            CustomerPackageInstance.class, customerPackageInstanceID);
      // Returns -1 when the lookup finds nothing, so callers always get an int.
      return (customerPackageInstance != null ? customerPackageInstance.getPackageInstanceID() : -1);
   }

   protected void initializeAdvancedControlsMenu(DeviceIF deviceIF)
   {
   }

   protected void initializeControlsMenuItems(DeviceIF deviceIF)
   {
      Device device = deviceIF.getDevice();
      // The current hardware state decides which item of each enable/disable pair is shown.
      HardwareControl currState = deviceIF.getHardwareState();

      m_controls.removeAll();

      // Create audio menu items so that audio for the
      // given device can be turned on or off.
      DeviceAccessContext context = DeviceAccessContext.getDefaultContext();
      // The audio actions need the DeviceModel from the context's device manager rather than the
      // raw Device.
      DeviceModel deviceModel = context.getDeviceManager().getDevice(device);
      
      {
         // A new Audio submenu is built on each call and is always the first entry in Controls.
         JMenu audio = new JMenu("Audio");

         audio.add(new JMenuItem(new ToggleAudioIn(deviceModel, context)));
         audio.add(new JMenuItem(new ToggleAudioOut(deviceModel, context)));

         m_controls.add(audio);
      }
      
      // For each switchable feature, only the item that flips the current state is shown: with
      // wall power on, Disable is offered, and with it off, Enable.
      if (device.getIsWallControl())
      {
         if (currState.getEnableWallPower())
            m_controls.add(m_hwDisableWallWart);
         else
            m_controls.add(m_hwEnableWallWart);
      }

      if (device.getIsBatteryControl())
      {
         if (currState.getEnableBattery())
            m_controls.add(m_hwDisableBattery);
         else
            m_controls.add(m_hwEnableBattery);
      }

      if (device.getIsCameraLight())
      {
         if (currState.getEnableBrightLED())
            m_controls.add(m_hwDisableBrightLED);
         else
            m_controls.add(m_hwEnableBrightLED);
      }

      // The virtual-port items are only considered for devices with data control.
      if (device.getIsDataControl())
      {
         if (currState.getEnableDataCable())
            m_controls.add(m_hwDisableDataCable);
         else
            m_controls.add(m_hwEnableDataCable);
         
         // A connected virtual port offers only Disconnect; otherwise each connect item appears
         // only if its COM or USB flag is set, so zero, one or both may show.
         if (deviceIF.isVirtualPortConnected())
         {
        	 m_controls.add(m_disconnectVirtualPort);
         }
         else
         {
        	 if (deviceIF.getDevice().getIsVcomEnabled())
        		 m_controls.add(m_connectVirtualComPort);
        	 if (deviceIF.getDevice().getIsVusbEnabled())
        		 m_controls.add(m_connectVirtualUsbPort);
         }
      }

      // Control menu for accelerometer/flip devices
      if (device.getIsAccelerometer() || device.getIsFlipControl())
      {
         m_accelMenu.removeAll();
         populateControlMenu(m_accelMenu, deviceModel);
         m_controls.add(m_accelMenu);
      }

      if (device.getIsRfSwitch())
      {
         if (currState.getEnableRfSwitch())
            m_controls.add(m_hwDisableRfSwitch);
         else
            m_controls.add(m_hwEnableRfSwitch);
      }

      // Low-battery items appear only when a positive low-voltage level is set; for example 0.0
      // hides both.
      if (device.getLowVoltageLevel() > 0.0)
      {
         if (currState.getEnableLowBattery())
            m_controls.add(m_hwDisableLowBattery);
         else
            m_controls.add(m_hwEnableLowBattery);
      }
   }

   private JMenu populateControlMenu(JMenu menu, DeviceModel device)
   {
      // Add control menu items for accelerometer/flip devices
      boolean hasFlip = device.getDevice().getIsFlipControl();
      // Flip control and accelerometer together pick one of three item sets: two items for flip
      // only, four for both, three for accelerometer only.
      boolean hasAccelerometer = device.getDevice().getIsAccelerometer();

      // Exit now, if this device does not support accel or flip.
      if (!hasFlip && !hasAccelerometer)
         return null;

      // Add menu items for the appropriate type of device.
      if (hasFlip && !hasAccelerometer)
      {
         // This is a basic flip-only device ...
         menu.add(createOrientationMenuItem(Orientation.OPEN, "Flip Open", device));
         menu.add(createOrientationMenuItem(Orientation.CLOSED_VERTICAL, "Flip Closed", device));
      }
      else if (hasFlip && hasAccelerometer)
      {
         // This is a flip device with an accelerometer ...
         menu.add(createOrientationMenuItem(Orientation.OPEN, "Flip Open", device));
         menu.add(createOrientationMenuItem(Orientation.CLOSED_VERTICAL, Messages.MSG_COMPONENT_VERTICAL, device));
         menu.add(createOrientationMenuItem(Orientation.CLOSED_LEFT, Messages.MSG_COMPONENT_LEFT, device));
         menu.add(createOrientationMenuItem(Orientation.CLOSED_RIGHT, Messages.MSG_COMPONENT_RIGHT, device));
      }
      else if (!hasFlip && hasAccelerometer)
      {
         // This is a accelerometer
         menu.add(createOrientationMenuItem(Orientation.CLOSED_VERTICAL, Messages.MSG_COMPONENT_VERTICAL, device));
         menu.add(createOrientationMenuItem(Orientation.CLOSED_LEFT, Messages.MSG_COMPONENT_LEFT, device));
         menu.add(createOrientationMenuItem(Orientation.CLOSED_RIGHT, Messages.MSG_COMPONENT_RIGHT, device));
      }

      // Returns the same menu it was given; createControlsMenuItems only calls it when one of the
      // two flags is set, so the null return is not reached from there.
      return menu;
   }

   private JMenuItem createOrientationMenuItem(Orientation orientation, String caption, DeviceModel device)
   {
      JMenuItem menuItem = new JCheckBoxMenuItem(
         new SetDeviceOrientation(orientation, device, DeviceAccessContext.getDefaultContext()));
      // An item is ticked when the orientation's network ID equals the orientation state reported
      // by the device, so at most one entry matches.
      menuItem.setSelected(orientation.getNetID() == device.getDeviceIF().getOrientationState());
      // The caption is set after construction and replaces any name taken from the action, which
      // is how the same orientation reads "Flip Closed" in one set and a localized "vertical" in
      // another.
      menuItem.setText(caption);
      return menuItem;
   }

   private JComponent createExportMenuItems(DeviceModel device)
   {
      JMenu result = new JMenu("Export Frames");
      // A device with a simultaneous display gets a Primary/Secondary submenu for each export
      // kind; others get single items, all built with the same 100 argument that the primary
      // entries use.
      if(device.getDevice().getIsSimulDisplay())
      {
         JMenu subMenu = new JMenu("Current frame");
         subMenu.add(new ExportCurrentFrame(device, DeviceAccessContext.getDefaultContext(), 100, "Primary Display"));
         subMenu.add(new ExportCurrentFrame(device, DeviceAccessContext.getDefaultContext(), 50, "Secondary Display"));
         result.add(subMenu);
      }
      else
      {
         result.add(new ExportCurrentFrame(device, DeviceAccessContext.getDefaultContext(), 100, "Current frame"));
      }
      // The separator divides export of the current frame from the history-based export and upload
      // entries.
      result.addSeparator();
      if (device.getDevice().getIsSimulDisplay()) 
      {
         JMenu subMenu = new JMenu("Frames from history...");
         subMenu.add(new ExportFrameFromHistory(device, DeviceAccessContext.getDefaultContext(), 100, "Primary Display"));
         subMenu.add(new ExportFrameFromHistory(device, DeviceAccessContext.getDefaultContext(), 50, "Secondary Display"));
         result.add(subMenu);
         subMenu = new JMenu("Video from history...");
         subMenu.add(new ExportVideoFromHistory(device, DeviceAccessContext.getDefaultContext(), 100, "Primary Display"));
         subMenu.add(new ExportVideoFromHistory(device, DeviceAccessContext.getDefaultContext(), 50, "Secondary Display"));
         result.add(subMenu);
         subMenu = new JMenu("Upload frames...");
         subMenu.add(new UploadFramesFromHistory(device, DeviceAccessContext.getDefaultContext(), 100, "Primary Display"));
         subMenu.add(new UploadFramesFromHistory(device, DeviceAccessContext.getDefaultContext(), 50, "Secondary Display"));
         result.add(subMenu);
      } 
      else 
      {
         result.add(new ExportFrameFromHistory(device, DeviceAccessContext.getDefaultContext(), 100, "Frames from history..."));
         result.add(new ExportVideoFromHistory(device, DeviceAccessContext.getDefaultContext(), 100, "Video from history..."));
         result.add(new UploadFramesFromHistory(device, DeviceAccessContext.getDefaultContext(), 100, "Upload frames..."));
      }
      return result;
   }

   protected void initializeApplicationMenuItems(DeviceIF deviceIF)
   {
      // This method only adds to m_application; createMenuList empties it just before calling.
      Device device = deviceIF.getDevice();

      // The tunnel and BREW submenus are offered only where their items were built.
      if (device.getIsTunnel() && m_tunnel != null)
      {
         // Create and tear down are always in opposite enabled states: once a tunnel exists only
         // tear-down is enabled, and before that only create.
         if (deviceIF.getTunnelCreated())
         {
            m_platformCreateTunnel.setEnabled(false);
            m_platformTearDownTunnel.setEnabled(true);
         }
         else
         {
            m_platformCreateTunnel.setEnabled(true);
            m_platformTearDownTunnel.setEnabled(false);
         }
         m_tunnel.removeAll();
         m_tunnel.add(m_platformCreateTunnel);
         m_tunnel.add(m_platformTearDownTunnel);

         m_application.add(m_tunnel);
      }

      // Like the tunnel block, this needs both the BREW device flag and a built m_brew submenu.
      if (device.getIsBrewDevice() && m_brew != null)
      {
         m_brew.removeAll();
         m_brew.add(m_brewUploadApplication);
         m_brew.add(m_brewDownloadApplication);
         m_brew.add(m_brewDeleteApplication);
         m_brew.add(m_brewReset);
         m_brew.addSeparator();
         m_brew.add(m_brewViewApplications);
         m_brew.add(m_brewViewStatistics);

         m_application.add(m_brew);
      }

      // The desktop viewer is offered only for devices that report a VNC server.
      if (device.getIsVncServer())
      {
         m_application.add(m_desktopViewer);
      }
   }
}
