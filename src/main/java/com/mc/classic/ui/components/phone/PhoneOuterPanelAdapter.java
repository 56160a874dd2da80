/*
 * Wraps a DockableDevicePanel built from the device model's controller so it can be used through
 * the classic phone-panel calls. The constructor first loads the device through the default
 * context's device manager, then builds the panel. It registers a dock-state listener, an ancestor
 * listener and a video-quality listener, and each one calls revalidateParents. The popup menu is
 * rebuilt on every request from the current customer package instance ID, so
 * setCustomerPackageInstanceID affects only later popups. After cleanup, m_devicePanel is null, so
 * getStoredSize and setConsoleVisible belong before it.
 */
package com.mc.classic.ui.components.phone;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.components.phone.select.PhoneSelectTabbedPane;
import com.mc.classic.ui.deviceaccess.devicemodel.globalsupport.GlobalDeviceModelSupport;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.common.ensemble.DeviceVideoQualityManager;
import com.mc.common.util.ComponentSupportsCleanup;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceModelManager;
import com.mc.device.access.DevicePopupProvider;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.utils.DeviceControllerUtils;
import com.mc.device.access.views.device.DockableDevicePanel;
import com.mc.studio.MainFrame;
import com.mc.studio.views.sidebar.panels.PanelSelect;
import com.mc.ui.framework.components.panels.DockablePanel;
import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Hosts a DockableDevicePanel in a border-less scroll pane, with the playback controls below it
 * and the vertical toolbar beside it when the status flag is set, and re-lays out enclosing panels when dock state, ancestry or video
 * quality changes. phoneVisible and phoneInvisible select and deselect the device; phoneCleanup
 * (or freePanel, or cleanup) detaches the listeners the constructor registers. clearLCDScreen and
 * updateVisibleImage do nothing here: the device panel draws every frame it receives.
 */
public class PhoneOuterPanelAdapter extends JPanel implements ComponentSupportsCleanup {
    private static final long serialVersionUID = 1L;

    /**
     * Optional component placed in the NORTH slot; it stays null until setTopComponent gives it a
     * value.
     */
    private JComponent m_topComponent = null;
    /**
     * The listener instances are kept in final fields so cleanup can remove exactly the objects
     * the constructor added.
     */
    private final DeviceVideoQualityManager.DeviceVideoQualityUpdateListener m_qualityUpdateListener;
    private final AncestorListener m_ancestorListener;
    private final DockablePanel.DockStateListener m_dockListener;
    private final DeviceModel m_deviceModel;
    private JScrollPane m_devicePanelWrapper;
    private DockableDevicePanel m_devicePanel;
    private PhoneStatus m_phoneStatus;
    /**
     * Read by the popup provider each time a popup is requested; it is 0 until set.
     */
    private int m_customerPackageInstanceID;

    public PhoneOuterPanelAdapter(MainFrame mainFrame, DeviceModel deviceModel, boolean isSKUMode, boolean isNaiveSoftwareCheckDisabled) {
        // Passes isSKUMode as both showStatus and isDockable, passes isNaiveSoftwareCheckDisabled
        // into the showSidebar slot, and passes false for the two remaining flags.
        this(mainFrame, deviceModel, isSKUMode, isSKUMode, isNaiveSoftwareCheckDisabled, false, false);
    }

    public PhoneOuterPanelAdapter(MainFrame mainFrame, DeviceModel deviceModel, boolean showStatus, boolean isDockable, boolean showSidebar,
            boolean isAddDeviceDialog, boolean isForPhoneScoutModeDoNotUse) {
        /*
         * A device model without an underlying controller is considered invalid.
         */
        DeviceController deviceController = DeviceControllerUtils.retrieveDeviceController(deviceModel);
        // The model is rejected before any field is set or listener registered, so a failed
        // construction leaves nothing to clean up.
        if (deviceController == null) {
            throw new IllegalArgumentException("Unknown device model: " + deviceModel);
        }

        m_deviceModel = deviceModel;
        DeviceModelManager deviceManager = DeviceAccessContext.getDefaultContext().getDeviceManager();
        deviceManager.loadDevice(m_deviceModel);

        m_devicePanel = new DockableDevicePanel(deviceController, 0, "classic_device_ui", DeviceAccessContext.getDefaultContext());
        // The console starts hidden; setConsoleVisible can show it later.
        m_devicePanel.setConsolePanelVisible(false);
        m_devicePanel.setDevicePopupProvider(new DevicePopupProvider() {
            @Override
            public JPopupMenu getPopupMenu(final DeviceController controller) {
                GlobalDeviceModelSupport globalDeviceModelSupport = ClassicUICommons.getInstance().getGlobalDeviceModelSupport();
                // A new LegacyDeviceModel is built for each popup, carrying the captured mainFrame
                // and the ID value at the moment of the request.
                LegacyDeviceModel deviceModel = new LegacyDeviceModel(mainFrame, m_deviceModel);
                deviceModel.setCustomerPackageInstanceId(m_customerPackageInstanceID);
                return globalDeviceModelSupport.getDeviceModelPopup().createPopupMenu(deviceModel);
            }
        });

        m_dockListener = new DockablePanel.DockStateListener() {
            @Override
            public void dockStateChanged(boolean isDocked) {
                revalidateParents();
            }
        };
        m_devicePanel.addDockStateListener(m_dockListener);

        m_ancestorListener = new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                revalidateParents();
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {
            }

            @Override
            public void ancestorMoved(AncestorEvent event) {
            }
        };
        // The listener sits on the docked component, not on this panel, so it fires when that
        // component or one of its ancestors is added to a shown hierarchy.
        m_devicePanel.getDockedComponent().addAncestorListener(m_ancestorListener);

        m_qualityUpdateListener = new DeviceVideoQualityManager.DeviceVideoQualityUpdateListener() {
            @Override
            public void videoQualityUpdated() {
                revalidateParents();
            }
        };
        m_deviceModel.getDeviceIF().getVideoQualityManager().addListener(m_qualityUpdateListener);

        // The scroll pane's view is the docked component itself, and the border is removed so only
        // the device panel's own edges show.
        m_devicePanelWrapper = new JScrollPane(m_devicePanel.getDockedComponent());
        ComponentUtils.removeBorder(m_devicePanelWrapper);
        this.setLayout(new BorderLayout());
        this.add(m_devicePanelWrapper, BorderLayout.CENTER);
        // The playback controls and the vertical toolbar (LegacyDeviceModel passes its status flag third).
        if (showStatus) {
            m_phoneStatus = new PhoneStatus(m_deviceModel.getDeviceIF(), null);
            this.add(m_phoneStatus, BorderLayout.SOUTH);
            this.add(new PhoneVericalToolBar(m_deviceModel.getDeviceIF()), BorderLayout.WEST);
        }
    }

    public void setCustomerPackageInstanceID(int id) {
        m_customerPackageInstanceID = id;
    }

    public int getCustomerPackageInstanceID() {
        return m_customerPackageInstanceID;
    }

    public void freePanel() {
        phoneCleanup();
    }

    @Override
    public void cleanup() {
        // There is no null check here, so phoneCleanup and freePanel reach this only while
        // m_devicePanel is still set.
        m_deviceModel.getDeviceIF().getVideoQualityManager().removeListener(m_qualityUpdateListener);
        m_devicePanel.removeDockStateListener(m_dockListener);
        m_devicePanel.getDockedComponent().removeAncestorListener(m_ancestorListener);
        m_devicePanel.cleanup();
        if (m_devicePanelWrapper != null) {
            m_devicePanelWrapper.removeAll();
        }

        this.removeAll();
        // phoneCleanup tests this field to decide whether to run cleanup.
        m_devicePanel = null;
        m_devicePanelWrapper = null;
    }

    public void phoneInvisible() {
        m_deviceModel.getDeviceIF().deselectDevice();
        if (m_phoneStatus != null) {
            // The play handler is called with a null event on both hide and show. It runs only
            // when showStatus created the status panel.
            m_phoneStatus.m_btnPlay_actionPerformed(null);
        }
    }

    public void phoneVisible() {
        m_deviceModel.getDeviceIF().selectDevice();
        if (m_phoneStatus != null) {
            m_phoneStatus.m_btnPlay_actionPerformed(null);
        }
        // The selection event fires after selectDevice, with this adapter as the source.
        DeviceAccessContext.getDefaultContext().fireControllerSelected(this, DeviceControllerUtils.retrieveDeviceController(m_deviceModel));
    }

    public void clearLCDScreen() {

    }

    /** Detaches the device panel once; a later cleanup or freePanel then finds nothing to do. */
    public void phoneCleanup() {
        if (m_devicePanel != null) {
            cleanup();
        }
    }

    public void updateVisibleImage() {

    }

    public void hideTopComponent(boolean hideTop) {
        if (m_topComponent != null) {
            // Only visibility changes here; the component keeps its NORTH slot.
            m_topComponent.setVisible(!hideTop);
        }
    }

    public void setTopComponent(JComponent topComponent) {
        m_topComponent = topComponent;
        // A null argument adds nothing and turns later hideTopComponent calls into no-ops.
        if (m_topComponent != null) {
            add(m_topComponent, BorderLayout.NORTH);
        }
    }

    public JComponent getTopComponent() {
        return m_topComponent;
    }

    public Dimension getStoredSize() {
        Dimension result = m_devicePanel.getDeviceImageSize();
        // Falls back to the panel's current size, which is 0x0 before layout, when the device
        // reports no image size.
        return result != null ? result : getSize();
    }

    public void setConsoleVisible(boolean b) {
        m_devicePanel.setConsolePanelVisible(b);
    }

    public DeviceModel getDeviceModel() {
        return m_deviceModel;
    }

    private void revalidateParents() {
        // Work is queued on the event dispatch thread, so the video-quality callback may arrive on
        // any thread, and each event queues its own pass.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                PhoneSelectTabbedPane tabbedPane = ComponentUtils.findComponent(PhoneOuterPanelAdapter.this, PhoneSelectTabbedPane.class);
                // Either lookup may find nothing when the panel is not inside that container type,
                // and then that step is skipped.
                if (tabbedPane != null) {
                    tabbedPane.resizeTabbedPane();
                }
                PanelSelect scriptSelectPanel = ComponentUtils.findComponent(PhoneOuterPanelAdapter.this, PanelSelect.class);
                if (scriptSelectPanel != null) {
                    scriptSelectPanel.invalidate();
                }
                // The enclosing PanelSelect is only invalidated; this revalidate schedules the
                // layout pass that picks it up.
                PhoneOuterPanelAdapter.this.revalidate();
                PhoneOuterPanelAdapter.this.repaint();
            }
        });
    }
}
