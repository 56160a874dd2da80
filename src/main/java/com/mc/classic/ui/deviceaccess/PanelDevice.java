/*
 * Shows one device as a fixed-size card with a clipped title, a live screen image and a table of
 * script, step, carrier and location, and keeps it current from device callbacks. The constructor
 * looks up the device's DeviceIF through the main frame's ensemble manager, and then init builds
 * the widgets from it. startMonitoring registers this panel for status events and requests a lock.
 * When eventDeviceLockUpdate reports a monitor lock, m_allowMonitoring is set and panelVisible
 * adds the image listener. stopMonitoring clears that flag and removes the listeners and the lock,
 * so images stop until a new monitor lock arrives.
 */
package com.mc.classic.ui.deviceaccess;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.ImageWrapper;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.common.event.callback.IImageEvent;
import com.mc.common.resource.Messages;
import com.mc.netobjects.DeviceUpdate;
import com.mc.obmodel.Device;
import com.mc.obmodel.Scriptset;
import com.mc.studio.views.sidebar.panels.PanelChild;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.ui.framework.deprecated.VerticalLayout;
import com.mc.ui.framework.deprecated.table_layout.TableLayout;
import com.mc.ui.framework.utils.DCSwingUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelDevice extends PanelChild implements IDeviceStatusEvent, IImageEvent {
    protected static int DEFAULT_SCREEN_WIDTH = 120;
    protected static int DEFAULT_SCREEN_HEIGHT = 160;
    protected static String DEFAULT_DEVICE_NAME = Messages.MSG_COMPONENT_UNKNOWN_DEVICE_3;

    /**
     * Only a monitor-lock event sets this to true and only stopMonitoring sets it back to false;
     * panelVisible adds the image listener only while it is true.
     */
    protected boolean m_allowMonitoring = false;
    protected Scriptset m_scriptset = null;
    protected Device    m_device    = null;
    /**
     * Stays null when no Device is given, and every device call below is then skipped; in that
     * case the image label keeps the no-access message.
     */
    protected DeviceIF  m_deviceIF  = null;

    protected JLabel m_labelTitle       = new JLabel();
    protected JLabel m_labelImage       = new JLabel();
    protected JLabel m_labelScript      = new JLabel();
    protected JLabel m_labelCarrier     = new JLabel();
    protected JLabel m_labelLocation    = new JLabel();
    protected JLabel m_labelStep        = new JLabel();

    protected static final int m_border = 10;

    protected String m_prependTitle;

    /**
     * Constructor
     * @param panelParent
     * @param scriptset
     * @param device
     */
    public PanelDevice(PanelParent panelParent,Scriptset scriptset, Device device) {
    	// Passes a null prefix, so the title is just the device name.
    	this(panelParent, scriptset, device, null);
    }

    /**
     * Constructor
     * @param panelParent
     * @param scriptset
     * @param device
     * @param prependTitle
     */
    public PanelDevice(PanelParent panelParent,Scriptset scriptset, Device device, String prependTitle) {
        // The layout passed here is replaced by the VerticalLayout that init sets.
        super(panelParent, new VerticalLayout(m_border, 3, 1));
        m_scriptset = scriptset;
        m_prependTitle = prependTitle;

        if(device != null) {
            m_device = device;

            m_deviceIF = m_mainFrame.getEnsembleManager().getDeviceInterface(m_device);

            // The size is the device screen plus room for the border, title and details: a 240x320
            // screen gives 270x465. With no device the size is never set, even though the getters
            // would fall back to 120x160.
            Dimension size = new Dimension(getDeviceScreenWidth() + 30, getDeviceScreenHeight() + 145);

            setPreferredSize(size);
            setMaximumSize(size);
            setMinimumSize(size);
            setSize(size);
        }

        // Must run after m_device and m_deviceIF are assigned, because the title, the labels and
        // the table sizes read them.
        init();
    }
    // create the helper panel to show on a test display tab
    protected void init() {

        final int border = 10;
        final int vgap   =  3;
        final int hgap   =  1;
        final int col1   = 50;

        setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));

        // create panel with the title of the panel (top)
        String title = null;
        if(m_prependTitle != null) {
            title = m_prependTitle + getDeviceName();
        }
        else {
            title = getDeviceName();
        }
        // clip title if necessary
        title = DCSwingUtilities.clipStringIfNecessary(getFontMetrics(m_labelTitle.getFont()), title, getDeviceScreenWidth() - 10);
        m_labelTitle.setText(title);

        // set default image settings
        m_labelImage.setBorder(BorderFactory.createEtchedBorder());
        m_labelImage.setIcon(null);
        // This is placeholder text until the first image arrives in eventImageData, which clears
        // it.
        if (m_deviceIF == null) {
            m_labelImage.setText(Messages.MSG_COMPONENT_NO_ACCESS_TO_DEVICE);
        } else {
            m_labelImage.setText(Messages.MSG_COMPONENT_WAITING_FOR_DEVICE);
        }

        // set default label settings
        m_labelScript.setText(m_scriptset.getName());
        if (m_device != null) {
            m_labelCarrier.setText(m_device.getDeviceType().getCarrierID());
        }
        if (m_deviceIF != null) {
            m_labelLocation.setText(m_deviceIF.getDeviceLocation());
        }

        // create panel with a label
        JPanel panelLabel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panelLabel.add(m_labelTitle);

        // create panel with the image
        double[][] size1 = {{border,(getDeviceScreenWidth() + 5), border}, {getDeviceScreenHeight() + 5}};
        JPanel  panelImage = new JPanel(new TableLayout(size1));

        panelImage.add(m_labelImage, "1, 0, 1, 0");

        // create panel with device details
        double[][] size2 = {{border, col1, getDeviceScreenWidth()-col1, border},
                            {25.0, 25.0, 25.0, 25.0}};
        JPanel  panelDetails = new JPanel(new TableLayout(size2));

        panelDetails.add(new JLabel(Messages.MSG_COMPONENT_SCRIPT_3), "1, 0, 1, 0");
        panelDetails.add(m_labelScript, "2, 0, 2, 0");
        panelDetails.add(new JLabel(Messages.MSG_COMPONENT_STEP_3), "1, 1, 1, 1");
        panelDetails.add(m_labelStep, "2, 1, 2, 1");
        panelDetails.add(new JLabel(Messages.MSG_COMPONENT_CARRIER_2), "1, 2, 1, 2");
        panelDetails.add(m_labelCarrier, "2, 2, 2, 2");
        panelDetails.add(new JLabel(Messages.MSG_COMPONENT_LOCATION_4), "1, 3, 1, 3");
        panelDetails.add(m_labelLocation, "2, 3, 2, 3");

        // main panel - panel identified by this
        setLayout(new VerticalLayout(5, vgap, hgap));
        add(panelLabel);
        add(panelImage);                        // center
        add(panelDetails);
    }

    public Scriptset getScriptset() {
        return m_scriptset;
    }
    public Device getDevice() {
        return m_device;
    }
    public String getDeviceName() {
        Device device = getDevice();
        if(device != null) {
            return device.getName();
        }
        else {
            return(DEFAULT_DEVICE_NAME);
        }
    }
    protected int getDeviceScreenWidth() {
        Device device = getDevice();
        if(device != null) {
            return device.getDeviceType().getScreenWidth();
        }
        else {
            return(DEFAULT_SCREEN_WIDTH);
        }
    }
    protected int getDeviceScreenHeight() {
        Device device = getDevice();
        if(device != null) {
            return device.getDeviceType().getScreenHeight();
        }
        else {
            return(DEFAULT_SCREEN_HEIGHT);
        }
    }


    /**
     * Registers for status and lock events before requesting the lock, so the answer can reach
     * eventDeviceLockUpdate. The image listener is removed from the image manager before it is
     * added again.
     */
    public void startMonitoring() {
        if(m_deviceIF != null) {
            m_deviceIF.addListener(this);
            m_deviceIF.lockDevice(false, true, false);

            m_deviceIF.getImageManager().removeImageListener(this);
            m_deviceIF.getImageManager().addImageListener(this);
        }
    }

    public void stopMonitoring() {
        m_allowMonitoring = false;

        // Detaches the image listener before the status listener and the lock are released.
        panelInvisible();

        if(m_deviceIF != null) {
            m_deviceIF.removeListener(this);
            m_deviceIF.unlockDevice(false, false, true, false, false);
        }
    }

    public void panelInvisible() {
        if(m_deviceIF != null) {
            m_deviceIF.removeImageListener(this);
        }
    }

    /**
     * Has no effect until a monitor lock has been reported, so showing the panel by itself never
     * starts images.
     */
    public void panelVisible() {
        if(m_deviceIF != null) {
            if(m_allowMonitoring) {
                m_deviceIF.addImageListener(this);
            }
        }
    }


    public void eventClearImage() {

    }

    /**
     * A null wrapper is ignored. newData is not read, so every wrapper replaces the image shown.
     */
    public void eventImageData(ImageWrapper iw, boolean newData) {
        if(iw == null)
            return;

        BufferedImage image = iw.getBufferedImage();
        m_labelImage.setText("");
        m_labelImage.setIcon(new ImageIcon(image));
        m_labelImage.repaint();
    }

    /**
     * The device's display text goes into the step row.
     */
    public void eventDeviceDisplay(String displayText) {
        m_labelStep.setText(displayText);
        m_labelStep.repaint();
    }

    public void eventDeviceLockUpdate(DeviceIF         deviceIF,
                                      boolean          primaryLock,
                                      boolean          testLock,
                                      boolean          monitorLock,
                                      boolean          fromWaitQueue,
                                      boolean          isRecording) {
        // Lock events without a monitor lock leave m_allowMonitoring unchanged; they neither start
        // nor stop images.
        if(monitorLock) {
            m_allowMonitoring = true;
            panelVisible();
        }
    }

    public boolean isVirtualImageListener() {
        return false;
    }

    public void eventStatusUpdate(DeviceUpdate deviceStatus) {
        // not used
    }
}
