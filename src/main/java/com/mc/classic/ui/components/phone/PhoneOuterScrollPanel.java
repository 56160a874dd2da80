/*
 * Shows a device's phone image in a scroll pane. It holds an open image and, when the device type
 * has a closed image and scout mode is off, a closed image too, and swaps them with
 * showPhoneClosed and showPhoneOpen. The constructor lays out the panel once per state in a
 * throwaway JFrame to record a size for each state, then leaves the current state's image in
 * place. phoneVisible and phoneInvisible record visibility in m_outerPanelVisible, select or
 * deselect the device, and show at most one image. getStoredSize, getWidth and both visibility
 * methods use the closed image only when the model reports closed and that image exists.
 */
package com.mc.classic.ui.components.phone;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.components.panel.SplitPanel;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionAccelOrientation;
import com.mc.common.Log;
import com.mc.common.ensemble.DeviceIF;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.utils.DeviceControllerUtils;
import com.mc.device.access.views.device.PhonePanel;
import com.mc.obmodel.DeviceType;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.deprecated.VerticalLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class PhoneOuterScrollPanel extends JScrollPane implements PhonePanel {
    private static final int DEFAULT_SCROLLBAR_VERT_POLICY = VERTICAL_SCROLLBAR_AS_NEEDED;
    private static final int DEFAULT_SCROLLBAR_HORZ_POLICY = HORIZONTAL_SCROLLBAR_AS_NEEDED;
    /**
     * Applies to the vertical bar only; each scroll step moves 20 pixels.
     */
    private static final int DEFAULT_SCROLLBAR_UNITINCREMENT = 20;
    private DeviceIF m_deviceIF;
    private PhoneImage m_phoneImage = null;
    private PhoneImage m_phoneImageClosed = null;
    /**
     * Passed to whichever image becomes current, so a swap done while the panel is hidden keeps
     * the new image hidden.
     */
    private boolean m_outerPanelVisible = true;
    private PhoneStatus m_phoneStatus = null;
    /**
     * Both sizes start at 0x0 and are replaced by initPhonePanel. The closed size stays 0x0
     * without a closed image, but getStoredSize never returns it in that case.
     */
    private Dimension m_storedDimensionOpen;
    private Dimension m_storedDimensionClosed;
    private JPanel m_phonePanel;
    private SplitPanel m_splitPanel;
    private JComponent m_topComponent;
    private JPanel m_topPanel;
    private LegacyDeviceModel m_legacyDeviceModel;
    private MainFrame m_mainFrame;

    public PhoneOuterScrollPanel(final int iScrollOption, MainFrame mainFrame, LegacyDeviceModel legacyDeviceModel, final boolean isStatusAndSnapshotPanelVisible, final boolean isPhoneScoutMode) {
        super(DEFAULT_SCROLLBAR_VERT_POLICY, DEFAULT_SCROLLBAR_HORZ_POLICY);

        m_mainFrame = mainFrame;
        m_legacyDeviceModel = legacyDeviceModel;
        getVerticalScrollBar().setUnitIncrement(DEFAULT_SCROLLBAR_UNITINCREMENT);
        m_deviceIF = legacyDeviceModel.getDeviceIF();

        m_phonePanel = new JPanel(new VerticalLayout(10));
        m_topPanel = new JPanel();
        m_topPanel.setBackground(UIDefines.COLOR_PANEL_BACKGROUND);

        // m_topPanel is the split's first component, and hideTopComponent toggles it.
        m_splitPanel = new SplitPanel(30, 1, m_topPanel, m_phonePanel, true);
        m_phonePanel.setBackground(UIDefines.COLOR_PANEL_BACKGROUND);
        m_phonePanel.add(Box.createVerticalStrut(10), 0);

        m_storedDimensionClosed = new Dimension();
        m_storedDimensionOpen = new Dimension();

        try {
            this.setBackground(new Color(0xE8, 0xED, 0xE9));
            DeviceType deviceType = m_deviceIF.getDevice().getDeviceType();
            m_phoneImage = new PhoneImage(mainFrame, this, m_legacyDeviceModel.getDeviceModel(), deviceType, false, isPhoneScoutMode,
                    ActionAccelOrientation.s_ORIENTATION_STATE_OPEN);
            // Without a closed image, m_phoneImageClosed stays null and every closed-state branch
            // falls back to the open image.
            if (deviceType.getIsClosedImage() && !isPhoneScoutMode) {
                m_phoneImageClosed = new PhoneImage(mainFrame, this, m_legacyDeviceModel.getDeviceModel(), deviceType, true, isPhoneScoutMode,
                        ActionAccelOrientation.s_ORIENTATION_STATE_CLOSED_VERTICAL);
            }
            this.setUI(new PhoneScroll());
            this.setBackground(new Color(0xE8, 0xED, 0xE9));
            this.setBorder(null);
            this.setViewportView(m_splitPanel);

            final JFrame tempSizeFrame = new JFrame();
            // The non-current state is measured first and the current state last, so the panel
            // ends up holding the current image. For example, with an open device the closed image
            // is measured with deviceClosed true, then the open image with false. A null closed
            // image makes its call return at once.
            boolean closed = m_legacyDeviceModel.getDeviceClosed();
            if (!closed) {
                initPhonePanel(m_phoneImageClosed, isStatusAndSnapshotPanelVisible, !closed, tempSizeFrame);
            }
            else {
                initPhonePanel(m_phoneImage, isStatusAndSnapshotPanelVisible, !closed, tempSizeFrame);
            }

            if (closed) {
                initPhonePanel(m_phoneImageClosed, isStatusAndSnapshotPanelVisible, closed, tempSizeFrame);
            }
            else {
                initPhonePanel(m_phoneImage, isStatusAndSnapshotPanelVisible, closed, tempSizeFrame);
            }

            // The temporary frame is disposed immediately on the event dispatch thread, and
            // otherwise queued there.
            if (SwingUtilities.isEventDispatchThread()) {
                tempSizeFrame.dispose();
            }
            else {
                try {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            tempSizeFrame.dispose();
                        }
                    });
                }
                catch (Exception ex) {
                }
            }

            this.setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_AS_NEEDED);
        }
        catch (Exception ex) {
            Log.error("PhoneOuterPanel, Error: " + ex);
            ex.printStackTrace();
        }
        setViewportView(m_splitPanel);
    }

    /*
    * Place phone on the panel and calculate size on a temporary frame.
    */
    private void initPhonePanel(final PhoneImage phone, final boolean isStatusAndSnapshotPanelVisible, boolean deviceClosed, JFrame tempSizeFrame) {
        // A null image, such as a missing closed image, leaves the panel contents and both stored
        // sizes untouched.
        if (phone == null) {
            return;
        }
        m_phonePanel.removeAll();

        // Make sure nothing is in the temporary frame.
        tempSizeFrame.getContentPane().removeAll();

        m_phonePanel.add(Box.createVerticalStrut(10));
        // The layout order is strut, phone at index 1, then status at index 2. showPhoneClosed and
        // showPhoneOpen rely on the phone being at index 1.
        m_phonePanel.add(phone, 1);
        if (isStatusAndSnapshotPanelVisible) {
            // A new status panel is made on each call, so after construction m_phoneStatus is the
            // one tied to the image measured last.
            m_phoneStatus = new PhoneStatus(m_deviceIF, phone);
            m_phonePanel.add(m_phoneStatus, 2);
        }

        // Add this component to the temporary frame so that packing the frame lays it out and gives it a size.
        tempSizeFrame.getContentPane().add(this);

        // Adding this panel to the frame's content pane moves it there; pack then lays it out and
        // gives it a size. For example, a packed size of 200x300 with 3-pixel insets on every side
        // is stored as 206x306.
        tempSizeFrame.pack();
        Dimension size = getSize();
        Insets insets = getInsets();
        if (deviceClosed) {
            m_storedDimensionClosed = new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
        }
        else {
            m_storedDimensionOpen = new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
        }
    }

    public Dimension getStoredSize() {
        // Uses the same choice rule as getWidth and phoneVisible.
        return m_legacyDeviceModel.getDeviceClosed() && m_phoneImageClosed != null ? m_storedDimensionClosed : m_storedDimensionOpen;
    }

    @Override
    public int getWidth() {
        if (m_legacyDeviceModel.getDeviceClosed() && m_phoneImageClosed != null) {
            return m_phoneImageClosed.getWidth() + 6;
        }

        return m_phoneImage.getWidth() + 6;
    }

    public void hideTopComponent(boolean hide) {
        m_splitPanel.setHideComponent1(hide);
    }

    public void setTopComponent(JComponent component) {
        m_topComponent = component;
        // Any previous top component is removed first; a null argument just leaves the top panel
        // empty.
        m_topPanel.removeAll();
        if (m_topComponent != null) {
            m_topPanel.add(m_topComponent);
            m_topPanel.invalidate();
        }
    }

    public JComponent getTopComponent() {
        return m_topComponent;
    }

    public void showPhoneClosed() {
        if (m_phoneImageClosed != null) {
            // The swapped image takes index 1, so the strut stays above it and the status panel
            // below. Nothing happens without a closed image.
            m_phonePanel.remove(m_phoneImage);
            m_phonePanel.add(m_phoneImageClosed, 1);
            m_phoneImageClosed.setPhoneVisible(m_outerPanelVisible);
            m_phoneImage.setPhoneVisible(false);

            validate();
            repaint();
        }
    }

    public void showPhoneOpen() {
        if (m_phoneImageClosed != null) {
            m_phonePanel.remove(m_phoneImageClosed);
            m_phonePanel.add(m_phoneImage, 1);
            m_phoneImage.setPhoneVisible(m_outerPanelVisible);
            m_phoneImageClosed.setPhoneVisible(false);

            validate();
            repaint();
        }
    }

    public void phoneVisible() {
        boolean diff = false;

        PhoneImage targetImage = null;

        m_outerPanelVisible = true;

        // Images are attached to the device only when it is locked primary. The open image uses
        // index 0, the closed image uses 1 on dual-display devices and 0 otherwise, and the open
        // image also takes 1 on simul-display devices.
        if (m_deviceIF.getIsLockedPrimary()) {
            m_deviceIF.addTivoListener(m_phoneImage, 0);
            if (m_phoneImageClosed != null) {
                m_deviceIF.addTivoListener(m_phoneImageClosed, m_deviceIF.getDevice().getIsDualDisplay() ? 1 : 0);
            }
            if (m_deviceIF.getDevice().getIsSimulDisplay()) {
                m_deviceIF.addTivoListener(m_phoneImage, 1);
            }
        }

        if (ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(m_deviceIF.getDeviceID()) != m_legacyDeviceModel) {
            diff = false;
        }
        m_deviceIF.selectDevice();

        if (m_phoneStatus != null) {
            if (diff) {
                System.err.println("PhoneOuterPanel - phoneVisible -- Started Phone Status");
            }
            m_phoneStatus.m_btnPlay_actionPerformed(null);
        }

        // Picks the image by the same closed-and-exists rule as getStoredSize.
        if (m_legacyDeviceModel.getDeviceClosed() && m_phoneImageClosed != null) {
            targetImage = m_phoneImageClosed;
        }
        else {
            targetImage = m_phoneImage;
        }

        if (m_legacyDeviceModel.getDeviceClosed() && m_phoneImageClosed != null) {
            m_phoneImageClosed.setPhoneVisible(m_outerPanelVisible);
            m_phoneImage.setPhoneVisible(false);
        }
        else {
            m_phoneImage.setPhoneVisible(m_outerPanelVisible);
            if (m_phoneImageClosed != null) {
                m_phoneImageClosed.setPhoneVisible(false);
            }
        }

        if (targetImage == null) {
            if (diff) {
                System.err.println("PhoneOuterPanel - phoneVisible -- PhoneImage is null");
            }
            return;
        }

        if (diff && (targetImage == m_phoneImageClosed)) {
            System.err.println("PhoneOuterPanel - phoneVisible -- targetImage == phoneImageClosed");
        }
        if (diff && (targetImage == m_phoneImage)) {
            System.err.println("PhoneOuterPanel - phoneVisible -- targetImage == phoneImage");
        }

        // When the device is not locked primary, no image listener was added above, and the target
        // image loads its test pattern instead.
        if (!m_deviceIF.getIsLockedPrimary()) {
            if (diff) {
                System.err.println("PhoneOuterPanel - phoneVisible -- loading test pattern");
            }
            targetImage.loadTestPattern();
        }

        this.repaint();

        final DeviceController controller = DeviceControllerUtils.retrieveDeviceController(m_legacyDeviceModel.getDeviceModel());
        // A missing controller only skips the selection event here; construction did not require
        // one.
        if (controller != null) {
            DeviceAccessContext.getDefaultContext().fireControllerSelected(this, controller);
        }
    }

    public void phoneInvisible() {
        // The flag is cleared before the image calls, so both branches end with both images
        // hidden.
        m_outerPanelVisible = false;
        m_deviceIF.deselectDevice();

        if (m_legacyDeviceModel.getDeviceClosed() && m_phoneImageClosed != null) {
            m_phoneImageClosed.setPhoneVisible(m_outerPanelVisible);
            m_phoneImage.setPhoneVisible(false);
        }
        else {
            m_phoneImage.setPhoneVisible(m_outerPanelVisible);
            if (m_phoneImageClosed != null) {
                m_phoneImageClosed.setPhoneVisible(false);
            }
        }

        if (m_phoneStatus != null) {
            m_phoneStatus.m_btnPlay_actionPerformed(null);
        }
        this.repaint();
    }

    public void phoneCleanup() {
        // Each image that exists is detached from the device, cleared and cleaned up. Both images
        // stay in the component tree.
        if (m_phoneImageClosed != null) {
            m_deviceIF.removeImageListener(m_phoneImageClosed);
            m_phoneImageClosed.clearImage();
            m_phoneImageClosed.cleanup();
        }
        if (m_phoneImage != null) {
            m_deviceIF.removeImageListener(m_phoneImage);
            m_phoneImage.clearImage();
            m_phoneImage.cleanup();
        }
    }

    public PhoneImage getPhoneImage() {
        return m_phoneImage;
    }

    public PhoneImage getPhoneImageClosed() {
        return m_phoneImageClosed;
    }

    @SuppressWarnings("deprecation")
    public PhoneOuterPanel getPhoneOuterPanel() {
        return null;
    }
}
