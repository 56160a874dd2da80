/*
 * Shows a device's skin image with its live screen video set into it, and turns mouse and keyboard
 * input on that image into key, touch and region events for the device. Frames come in through
 * eventImageData. Each frame is routed by its video format to the main or the second screen,
 * scaled and turned to fit, and overlaid with skin pixels where the mask covers the screen. The
 * result is stored in LCD images, which paintComponent draws over the skin together with glow,
 * keylight, dimming, button highlights, active keys and overlay layers. Button presses go through
 * one of two inner key handlers, picked once from a config flag. Screen and touch geometry is set
 * in the constructor and recomputed by setOrientation. Many methods lock this instance, and
 * paintComponent takes the same lock while it walks the button and layer lists.
 */
package com.mc.classic.ui.components.phone;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.common.Byte2d;
import com.mc.common.Config;
import com.mc.common.ImageUtil;
import com.mc.common.Log;
import com.mc.common.device_bridge.Orientation;
import com.mc.common.device_bridge.Platform;
import com.mc.common.device_bridge.PlatformComponentType;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.ImageWrapper;
import com.mc.common.ensemble.KeyManager;
import com.mc.common.event.callback.IImageEvent;
import com.mc.common.event.callback.IPhoneRegionEvent;
import com.mc.common.event.callback.IRepeatEvent;
import com.mc.common.resource.Messages;
import com.mc.common.util.ImageSizeHelper;
import com.mc.common.util.RepeatThread;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DevicePopupProvider;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.utils.DeviceControllerUtils;
import com.mc.device.access.utils.phone_resources.IPhoneResourceConsumer;
import com.mc.device.access.utils.phone_resources.PhoneResource;
import com.mc.device.access.views.device.PhoneButton;
import com.mc.device.access.views.device.PhonePanel;
import com.mc.device.access.views.dialogs.DeviceMultiplekeyPressMappingPanel;
import com.mc.obmodel.DeviceType;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.utils.DCSwingUtilities;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;
import org.jdesktop.swingx.graphics.GraphicsUtilities;

/**
 * The component is its own mouse, motion and key listener, but the constructor registers these
 * only when it is not a monitor view, so a monitor view just displays video.
 */
public class PhoneImage extends JComponent implements IImageEvent, IPhoneResourceConsumer, MouseListener, MouseMotionListener, KeyListener, IRepeatEvent {

    private MainFrame m_mainFrame;

    /**
     * Set to null by cleanup; it is only handed out through getPhonePanel.
     */
    private PhonePanel m_phonePanel;
    private DeviceModel m_deviceModel;
    /**
     * Looked up from the device model once in the constructor; it is only passed to the popup
     * provider on a right click.
     */
    private DeviceController m_deviceController;

    protected DeviceIF m_deviceIF;
    protected KeyManager m_keyManager;
    /**
     * Current main-screen frame, sized to the display width and height and drawn at (m_displayX,
     * m_displayY); it stays black until the first accepted frame arrives.
     */
    protected BufferedImage m_lcdImage;
    /**
     * Frame for the second screen; it is created only when m_isSimulDisplay is true and is null
     * otherwise.
     */
    protected BufferedImage m_lcdImageSimul;

    /**
     * Component size in pixels, equal to the skin image size; setOrientation swaps the two values
     * for some closed layouts.
     */
    private int m_width;
    private int m_height;

    /**
     * Copy of the newData flag of the last drawn frame; while it is false, button presses show a
     * paused message and screen clicks send no touch.
     */
    protected boolean m_liveVideo = true;

    /**
     * One skin pixel under the keylight area of the mask, holding both its original ARGB value and
     * its brightened value so paintComponent can switch the keylight on and off by writing one or
     * the other.
     */
    class PaintKey {
        public int m_x;
        public int m_y;
        public int m_pixel;
        public int m_keyPixel;

        public PaintKey(int x, int y, int pixel, int keyPixel) {
            m_x = x;
            m_y = y;
            m_pixel = pixel;
            m_keyPixel = keyPixel;
        }
    }

    /**
     * Picked once in the constructor; every button press, button release and shift query goes
     * through it.
     */
    private IKeyEventHandler m_localKeyHandler;
    /**
     * System.nanoTime of the last frame that passed the recipient check, 0 until then; the fast
     * handler's video timer compares against it.
     */
    private long m_timeLastVideoReceived;

    /**
     * May sit one pixel right of m_oldDisplayX while vibration is shown; painting, restriction and
     * repaint regions all use the shifted value.
     */
    protected int m_displayX;
	protected int m_oldDisplayX;// original x of the display, used to undo the vibrate shift
    protected int m_displayY;
    protected int m_displayWidth;
    protected int m_displayHeight;

    /**
     * Return values of getSimuldisplayRecipient; UNKNOWN makes eventImageData drop the frame.
     */
    protected static final int SIMUL_DISPLAY_UNKNOWN = 0;
    protected static final int SIMUL_DISPLAY_FIRST = 1;
    protected static final int SIMUL_DISPLAY_SECOND = 2;
    /**
     * Geometry of the second screen, filled only when the device reports a simultaneous display
     * and left at zero otherwise.
     */
    protected int m_displayXSimul;
	protected int m_oldDisplayXSimul;
    protected int m_displayYSimul;
    protected int m_displayWidthSimul;
    protected int m_displayHeightSimul;
    protected boolean m_isSimulDisplay;

    private boolean m_vibrateOn = false;// non-static: several devices may be shown at once, each with its own vibrate state
    /**
     * Last frame accepted for this component; eventRepeat and setPhoneVisible feed it through
     * eventImageData again.
     */
    protected ImageWrapper m_latestImage = null;
    /**
     * Flipped on every drawn frame while vibration handling is active, so successive frames
     * alternate between the shifted and the base x position.
     */
    private boolean m_vibrateShift = false;
    /**
     * Replays left for eventRepeat; set to 100 when vibration starts and decreased on each repeat
     * call.
     */
    private int m_repeatCount;

    /**
     * The mouse handlers move one button between these two fields and clear the other first, so at
     * most one of them is set at a time.
     */
    protected PhoneButton m_highlightedButton = null;
    protected PhoneButton m_depressedButton = null;
    /**
     * Touch state set by a press: whether a touch is in progress, whether it is a right touch and
     * whether it lies on the second screen; drag and release read it to pick the send call and the
     * coordinate origin.
     */
    private boolean m_touchPressed;
    private boolean m_isRTouch = false;
    private boolean m_isSimulTouch = false;
    /**
     * Set while an arrow key or a mapped function key is held, so auto-repeat presses are not sent
     * again until a release clears it.
     */
    private boolean m_keyDown;
    /**
     * Marks that the held arrow was sent as a single fast key, so its release sends no key-up.
     */
    private boolean m_fastKey;
    /**
     * Last character sent by keyTyped; repeats of the same character are dropped until keyReleased
     * resets it.
     */
    private char m_keyTyped;

    /**
     * True only while a left drag that started inside the main display is feeding the region
     * listener.
     */
    private boolean m_mouseIsDown;

    /**
     * Selection in coordinates relative to the screen origin; paintComponent draws it only when x
     * is not negative, and its width and height may be negative while dragging up or left.
     */
    protected Rectangle m_selectedRegion = new Rectangle();
    private int m_startMouseX;
    private int m_startMouseY;
    private int m_lastMouseX;
    private int m_lastMouseY;
    /**
     * Turns on video-region tracking in mouseMoved; the selection is drawn only while the mouse is
     * inside that region.
     */
    protected boolean m_deviceRegionShowing;
    protected boolean m_mouseIsInVideoRegion;
    protected static final Color REGION_DISPLAY_COLOR = new Color(0xe8, 0xed, 0xe9);
    protected static final Color ACTIVE_AREA_DISPLAY_COLOR = new Color(0,128, 0, 180);

    /**
     * A monitor view gets no input listeners, and eventClearImage acts on it only while the device
     * is locked as monitor.
     */
    protected boolean m_forMonitor;
    /**
     * In virtual mode, vibration, keylight, power and backlight effects are skipped, and the fast
     * handler sends every press as a fast key.
     */
    protected boolean m_isVirtualMode;
    protected boolean m_phoneClosed;
    /**
     * False until setPhoneVisible(true); frames are still stored before that but are not drawn.
     */
    protected boolean m_phoneVisible = false;
    protected boolean m_keylightOn;
    /**
     * Buttons painted with their active look; setActiveKeys rebuilds the list and paintComponent
     * reads it under the instance lock.
     */
    protected final List<PhoneButton> m_activeButtons = new ArrayList<>();
    /**
     * Overlays painted last, over everything else, in the order they were added.
     */
    protected final List<PhoneImageLayer> m_phoneImageLayers = new ArrayList<>();

    /**
     * Built only for devices with keylight detection; it stays null otherwise.
     */
    protected PaintKey[] m_keylightPoints;
    protected final PhoneImageStatus m_phoneImageStatus;

    /**
     * Blurred copy of the skin, built on first paint and drawn under the skin with the animated
     * alpha to make it glow.
     */
    private BufferedImage glow;
    /**
     * Glow opacity from 0 to 1, driven by the animator through setAlpha.
     */
    private float alpha = 0.0f;
    protected Orientation m_orientation;
    protected String m_accelImageOverWrite;
    protected boolean m_isAccelerometer;
    private DeviceType m_deviceType;
    /**
     * Platform of the device's key component; the extra TouchClick keyboard events are sent only
     * when it is HARDWARE.
     */
    private Platform m_keyPlatform;


    /**
     * True when the mask has at least one black pixel inside the screen rectangle; then skin
     * pixels are copied over each frame and no outline is drawn around that screen.
     */
    private boolean m_restrictLCDImage;
    private boolean m_restrictLCDImageSimul;

    /**
     * Touch rectangle in component coordinates; the press and drag checks for the main screen
     * treat x2 and y2 as inside.
     */
    protected int m_touchX1, m_touchX2, m_touchY1, m_touchY2;
    /**
     * When set, a right click outside the touch-click area shows this provider's menu instead of
     * the legacy model popup.
     */
    private DevicePopupProvider m_popupProvider = null;


    /**
     * Geometry comes from the device type's closed or open values depending on phoneClosed. The
     * screen images are then created at the display size, and input listeners are added only for a
     * non-monitor view.
     */
    public PhoneImage(
            MainFrame mainFrame,
            PhonePanel phonePanel,
            DeviceModel deviceModel,
            DeviceType deviceType,
            boolean phoneClosed,
            boolean forMonitor,
            int orientation) {
        m_mainFrame = mainFrame;
        m_phonePanel = phonePanel;
        m_deviceModel = deviceModel;
        m_deviceController = DeviceControllerUtils.retrieveDeviceController(deviceModel);
        m_phoneClosed = phoneClosed;
        // The int is the orientation's network ID, the same value that getOrientation returns.
        m_orientation = Orientation.valueOf(orientation);

        //check for fastkey config
        boolean isFastKey = Config.get("latency.fastkey", true);
        // The key defaults to true, so the fast handler is used unless the config sets it to
        // false.
        m_localKeyHandler = (isFastKey)?new FastKeyEventHandler(this) : new KeyEventHandler();
        setBackground(UIDefines.COLOR_PANEL_BACKGROUND);

        m_deviceIF = m_deviceModel.getDeviceIF();
        m_keyManager = m_deviceIF.getKeyManager();
        m_deviceType = deviceType;
        m_accelImageOverWrite = m_deviceIF.getDevice().getAccelImageOverwrite();
        m_isAccelerometer = m_deviceIF.getDevice().getIsAccelerometer();
        m_keyPlatform = Platform.getDevicePlatform(m_deviceIF.getDevice(), PlatformComponentType.KEY);


        // The status object gets this component before any geometry is set.
        m_phoneImageStatus = new PhoneImageStatus(this);


        if (phoneClosed) {
            m_width = deviceType.getImageWidthClosed();
            m_height = deviceType.getImageHeightClosed();
            m_displayWidth = deviceType.getScreenWidthClosed();
            m_displayHeight = deviceType.getScreenHeightClosed();

            // CLOSED_RIGHT mirrors the screen position in both axes. For example, image width 400,
            // screen x 50 and screen width 200 give a display x of 400 - 50 - 200 = 150.
            if ( m_orientation == Orientation.CLOSED_RIGHT) {
                m_displayX = m_width - deviceType.getScreenXClosed() - m_displayWidth;
                m_displayY = m_height - deviceType.getScreenYClosed() - m_displayHeight;
            } else {
                m_displayX = deviceType.getScreenXClosed();
                m_displayY = deviceType.getScreenYClosed();
            }

            // The open-state touch X1 decides whether a separate touch rectangle is set up, after
            // which the closed values are read; without one, the touch area is the display, so a
            // display at (20,40) of size 320x240 gives touch corners (20,40) and (340,280).
            if (m_deviceType.getTouchX1() > 0) {
                m_touchX1 = m_deviceType.getTouchX1Closed();
                m_touchX2 = m_deviceType.getTouchX2Closed();
                m_touchY1 = m_deviceType.getTouchY1Closed();
                m_touchY2 = m_deviceType.getTouchY2Closed();
            } else {
                m_touchX1 = m_displayX;
                m_touchX2 = m_displayX + m_displayWidth;
                m_touchY1 = m_displayY;
                m_touchY2 = m_displayY + m_displayHeight;
            }

        } else {
            m_width = deviceType.getImageWidth();
            m_height = deviceType.getImageHeight();
            m_displayX = deviceType.getScreenX();
            m_displayY = deviceType.getScreenY();
            m_displayWidth = deviceType.getScreenWidth();
            m_displayHeight = deviceType.getScreenHeight();
            // With no separate touch rectangle, the open-state touch area again equals the display
            // rectangle.
            if (m_deviceType.getTouchX1() > 0) {
                m_touchX1 = m_deviceType.getTouchX1();
                m_touchX2 = m_deviceType.getTouchX2();
                m_touchY1 = m_deviceType.getTouchY1();
                m_touchY2 = m_deviceType.getTouchY2();
            } else {
                m_touchX1 = m_displayX;
                m_touchX2 = m_displayX + m_displayWidth;
                m_touchY1 = m_displayY;
                m_touchY2 = m_displayY + m_displayHeight;
            }
        }

        // The whole screen rectangle of the mask is scanned once here; this needs the display
        // fields above to be set already.
        if (m_deviceType.getIsRestrictedDisplay()) {
            m_restrictLCDImage = displayRestricted(getPhoneResource().getPhoneMaskImage(m_orientation), m_displayX, m_displayY, m_displayWidth, m_displayHeight);
        }

        // When the flag is false, the second-screen fields stay zero and every later use is
        // guarded by this flag.
        m_isSimulDisplay = m_deviceIF.getDevice().getIsSimulDisplay();
        if (m_isSimulDisplay) {
            m_displayXSimul = deviceType.getScreenXSimul();
            m_displayYSimul = deviceType.getScreenYSimul();
            m_displayWidthSimul = deviceType.getScreenWidthSimul();
            m_displayHeightSimul = deviceType.getScreenHeightSimul();

            if (m_deviceType.getIsRestrictedDisplay()) {
                m_restrictLCDImageSimul = displayRestricted(getPhoneResource().getPhoneMaskImage(m_orientation), m_displayXSimul, m_displayYSimul, m_displayWidthSimul, m_displayHeightSimul);
            }
        }

        // Minimum and preferred size equal the skin size, so the skin is drawn unscaled at (0,0).
        Dimension dim = new Dimension(m_width, m_height);
        setMinimumSize(dim);
        setPreferredSize(dim);
        // Must come after every assignment of m_displayX above, because the vibration shift always
        // returns to this value.
        m_oldDisplayX = m_displayX;// save the original x value

        m_forMonitor = forMonitor;
        // TYPE_INT_RGB has no alpha, so the screen is opaque and starts black.
        m_lcdImage = new BufferedImage(m_displayWidth, m_displayHeight, BufferedImage.TYPE_INT_RGB);
        if (m_isSimulDisplay) {
            m_lcdImageSimul = new BufferedImage(m_displayWidthSimul, m_displayHeightSimul, BufferedImage.TYPE_INT_RGB);
        }

        // Only an interactive view registers for input and makes its device the selected one.
        if (!forMonitor) {
            addMouseListener(this);
            addMouseMotionListener(this);
            setFocusable(true);
            addKeyListener(this);
            m_mainFrame.getEnsembleManager().setSelectedDevice(m_deviceIF);
        }

        // Devices without keylight detection start with the keylight off.
        m_keylightOn = m_deviceIF.getDevice().getIsKeyLightDetect() ? m_deviceIF.getKeylightOn() : false;


        if (m_deviceIF.getDevice().getIsKeyLightDetect()) {
            // The scan covers the whole mask image once; paintComponent reuses the resulting point
            // list on every keylight change.
            m_keylightPoints = generateKeylightImage();
        }

        m_timeLastVideoReceived = 0L;
    }

    /**
     * Read by mouseMoved to decide whether to track the mouse against the video region.
     */
    public void setDeviceRegionShowing(boolean deviceRegionSowing) {
        m_deviceRegionShowing = deviceRegionSowing;
    }

    public boolean isDeviceRegionShowing() {
        return m_deviceRegionShowing;
    }

    /**
     * Fills the screen image with a grey ramp from black at the top left toward white at the
     * bottom right. For a 100x100 image, pixel (50,50) gives scale (0.5 + 0.5) / 2 = 0.5 and color
     * 127, written as 0x7F7F7F.
     */
    public void loadTestPattern() {
        if (m_lcdImage != null) {
            m_lcdImage = ImageUtil.cloneBufferedImage(m_lcdImage);
            for (int iX = 0; iX < m_lcdImage.getWidth(null); iX++) {
                for (int iY = 0; iY < m_lcdImage.getHeight(null); iY++) {
                    // Averages the horizontal and vertical fractions, so the value stays below 1
                    // because iX and iY never reach the full width or height.
                    float scale = ((float)iX / m_lcdImage.getWidth(null) + (float)iY / m_lcdImage.getHeight(null)) / 2.0F;
                    int color = (int)(255.0 * scale);

                    m_lcdImage.setRGB(iX, iY, color << 16 | color << 8 | color);
                }
            }
        }
    }

    /**
     * Writes black over the display width and height rather than the image's own size, so it
     * relies on m_lcdImage matching the display dimensions.
     */
    public void loadEmptyPattern() {
        for (int iX = 0; iX < m_displayWidth; iX++) {
            for (int iY = 0; iY < m_displayHeight; iY++) {
                m_lcdImage.setRGB(iX, iY, 0);
            }
        }
    }

    public PhonePanel getPhonePanel() {
        return m_phonePanel;
    }

    /**
     * Looked up from the default context on every call rather than cached, so every paint and
     * mouse move goes through the resource manager.
     */
    protected PhoneResource getPhoneResource() {
        return DeviceAccessContext.getDefaultContext().getPhoneResourceManager().getPhoneResource(m_deviceIF);
    }

    /**
     * The offset is the number of buttons for the current orientation.
     */
    public int getMaskOffset() {
        return getPhoneResource().getPhoneButtons(m_orientation).size();
    }

    /**
     * Uses the current m_displayX, which may be the one-pixel vibration shift rather than the base
     * position.
     */
    public Rectangle getDisplay () {
        return new Rectangle(m_displayX, m_displayY, m_displayWidth, m_displayHeight);
    }

    /**
     * Returns a 1x1 transparent image for null data or a read error; ImageIO.read itself returns
     * null when no reader accepts the data, and that null is passed through.
     */
    public BufferedImage getBufferedImage (byte [] fileData) {
        if (fileData != null) {
            try {
                return ImageIO.read (new ByteArrayInputStream (fileData));
            } catch (IOException ex) {
                Log.error("PhoneImage, Error: " + ex);
                ex.printStackTrace();
            }
        }
        return new BufferedImage (1, 1, BufferedImage.TYPE_INT_ARGB);
    }

    // ------------------------------------------------------------------------------
    // IRepeatEvent
    // ------------------------------------------------------------------------------

    @Override
    public synchronized boolean eventRepeat(int id) {
        // Each call uses up one of the replays counted in m_repeatCount. While vibration is on, it
        // feeds the last frame back through eventImageData, so the screen keeps jumping by one
        // pixel even when no new frames arrive. It returns false once the count reaches zero or
        // vibration has stopped.
        if (m_repeatCount == 0)
            return false;

        m_repeatCount--;

        if (m_vibrateOn && m_latestImage != null) {
            eventImageData(m_latestImage, m_liveVideo);
            return true;
        }

        return false;
    }

    // ------------------------------------------------------------------------------
    // PhoneImage
    // ------------------------------------------------------------------------------

    public synchronized void setPhoneVisible (boolean isVisible) {
        // Becoming visible replays the stored frame at once, so the screen is not left black until
        // the next frame.
        m_phoneVisible = isVisible;
        if (isVisible && m_latestImage != null)
            eventImageData(m_latestImage, m_liveVideo);
    }

    public synchronized void addPhoneImageLayer(PhoneImageLayer phoneImageLayer) {
        // A null layer is rejected here so that paintComponent never calls paint on null.
        if (phoneImageLayer == null) {
            throw new IllegalArgumentException("No layer specified");
        }
        m_phoneImageLayers.add(phoneImageLayer);
    }

    public synchronized void removePhoneImageLayer(PhoneImageLayer phoneImageLayer) {
        m_phoneImageLayers.remove(phoneImageLayer);
    }

    public synchronized Collection<PhoneImageLayer> getPhoneImageLayers() {
        // Returns a HashSet snapshot taken under the lock: callers cannot change the internal
        // list, but the order is lost and equal layers collapse into one.
        return new HashSet<>(m_phoneImageLayers);
    }

    /**
     * Replaces the active set: the list is cleared, and then each button whose key name for the
     * current orientation is in the collection is added; a null collection is rejected.
     */
    public synchronized void setActiveKeys(Collection<String> activeKeys) {
        if (activeKeys == null) {
            throw new IllegalArgumentException("No active keys specified");
        } else {
            clearActiveKeys();
            for (PhoneButton button : getPhoneResource().getPhoneButtons(m_orientation)) {
                // Map Mask index to key
                String buttonKey = m_keyManager.maskToVkeyForUI(button.getMaskIndex(), Orientation.valueOf(getOrientation()));
                if (activeKeys.contains(buttonKey)) {
                    m_activeButtons.add(button);
                }
            }
            // The repaint is queued on the Swing event thread because this method may be called
            // from other threads while the lock is held.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    repaint();
                }
            });
        }
    }

    public synchronized void clearActiveKeys() {
        m_activeButtons.clear();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                repaint();
            }
        });
    }


    protected boolean isValidImageRecipient (ImageWrapper image) {
        // Format 0 is accepted unless the phone is closed on a dual-display device; format 1 is
        // accepted only when the phone is closed; any other value is printed and rejected.
        int videoFormat = image.getVideoFormat();
        switch (videoFormat) {
            case 0: {
                if (m_phoneClosed && m_deviceIF.getDevice().getIsDualDisplay())
                    return false;
                else
                    return true;
            }
            case 1: {
                if (m_phoneClosed)
                    return true;
                else
                    return false;
            }
            default: {
                System.out.println ("---> invalid videoFormat = " + videoFormat);
                return false;
            }
        }
    }
    /**
     * Runs under the instance lock, so it does not interleave with eventRepeat or setPhoneVisible,
     * which call back into it. An accepted frame is stored even while the phone is hidden, but the
     * screen image is replaced only when the phone is visible and in virtual mode or locked as
     * monitor or primary.
     */
    public synchronized void eventImageData(ImageWrapper image, boolean newData) {
        // Starts as SIMUL_DISPLAY_FIRST, so a device without a second screen always draws into the
        // main screen image.
        int display = 1;
        if (m_isSimulDisplay) {
            display = getSimuldisplayRecipient(image);
            if (display == SIMUL_DISPLAY_UNKNOWN)
                return;
        } else {
            if (!isValidImageRecipient(image))
                return;
        }

        // Stored before the visibility check, so setPhoneVisible and eventRepeat can show this
        // frame later.
        m_latestImage = image;
        m_timeLastVideoReceived = System.nanoTime();
        if (m_phoneVisible) {
            // Outside virtual mode, a frame is drawn only while the device is locked as monitor or
            // primary; otherwise it is stored and nothing is repainted.
            if (m_isVirtualMode || m_deviceIF.getIsLockedMonitor() || m_deviceIF.getIsLockedPrimary()) {
                boolean vibrate = false;

                // Vibration is shown only for a vibrate-capable device that is powered on and not
                // in virtual mode; otherwise the flag is cleared.
                if (m_deviceIF.getDevice().getIsVibrate() && m_deviceIF.isPhonePowerOn() && !m_isVirtualMode) {
                    vibrate = m_deviceIF.getVibrateOn();
                    // On the change from off to on, 100 replays are armed and a RepeatThread
                    // calling eventRepeat is started, so the shaking goes on without new frames.
                    if (m_vibrateOn == false && vibrate == true) {
                        m_repeatCount = 100;
                        new RepeatThread(this, 100, 0);
                    }

                    m_vibrateOn = vibrate;
                    m_vibrateShift = !m_vibrateShift;
                } else
                    m_vibrateOn = false;

				// The frame is scaled by the zoom when its size fits, turned if it arrives
				// sideways, and then replaces the matching screen image.
				if( display == SIMUL_DISPLAY_FIRST){
					Dimension screenSize = new Dimension(m_displayWidth, m_displayHeight);
					m_lcdImage = getRotatedImage(restrictImage(image, screenSize), screenSize);
				} else {
					Dimension screenSize = new Dimension(m_displayWidthSimul, m_displayHeightSimul);
					m_lcdImageSimul = getRotatedImage(restrictImage(image, screenSize), screenSize);
				}
                // Copies the caller's newData flag, so a replay from eventRepeat or
                // setPhoneVisible passes the last drawn flag again.
                m_liveVideo = newData;

                // With vibration on, frames alternate between base and base plus one; for example,
                // with m_oldDisplayX at 30, successive frames draw at 31, 30, 31.
                if (vibrate && m_vibrateShift) {
                    m_displayX = m_displayX + 1;
                } else {
                    m_displayX = m_oldDisplayX;
                }
                // The masked overlay uses the possibly shifted x, so the skin pixels it copies
                // move with the screen.
                if (m_restrictLCDImage) {
                    restrictVideoImage(m_lcdImage, getPhoneResource().getPhoneMaskImage(m_orientation), getPhoneResource().getPhoneImage(m_orientation), m_displayX, m_displayY, m_displayWidth, m_displayHeight);
                }
                if (m_isSimulDisplay && m_restrictLCDImageSimul) {
                    restrictVideoImage(m_lcdImageSimul, getPhoneResource().getPhoneMaskImage(m_orientation), getPhoneResource().getPhoneImage(m_orientation), m_displayXSimul, m_displayYSimul, m_displayWidthSimul, m_displayHeightSimul);
                }
				// Only the rectangle of the screen that received the frame is repainted.
				if( display == SIMUL_DISPLAY_FIRST){
					repaint(m_displayX, m_displayY, m_displayWidth, m_displayHeight);
				} else {
					repaint(m_displayXSimul, m_displayYSimul, m_displayWidthSimul, m_displayHeightSimul);
				}
            }
        }
    }

	/**
	 * Only sideways frames are turned: counterclockwise for OPEN and CLOSED_LEFT, clockwise for
	 * CLOSED_VERTICAL and CLOSED_RIGHT. Frames already in the screen's shape pass through, and any
	 * other orientation throws.
	 */
	private BufferedImage getRotatedImage(BufferedImage deviceImage, Dimension screenSize) {
		boolean isImageSideways = isImageSideways(deviceImage, screenSize);
        if (m_orientation == Orientation.OPEN) {
			if (isImageSideways) {
				return ImageUtil.roateImageCounterclockwise(deviceImage);
			}
			return deviceImage;
        } else if (m_orientation == Orientation.CLOSED_VERTICAL) {
			if (isImageSideways) {
				return ImageUtil.roateImageClockwise(deviceImage);
			}
			return deviceImage;
        } else if (m_orientation == Orientation.CLOSED_LEFT) {
			if (isImageSideways) {
				return  ImageUtil.roateImageCounterclockwise(deviceImage);
			}
			return deviceImage;
        } else if (m_orientation == Orientation.CLOSED_RIGHT) {
			if (isImageSideways) {
				return ImageUtil.roateImageClockwise(deviceImage);
			}
			return deviceImage;
        } else {
			throw new IllegalArgumentException("Unknown orientation: " + m_orientation);
		}
	}

	private boolean isImageSideways(BufferedImage image, Dimension screenSize) {
		// The last test keeps frames that already fit a square screen from counting as sideways.
		// For a 320x240 screen, a 240x320 frame is sideways and a 320x240 frame is not; for a
		// 240x240 screen, a 240x240 frame is not sideways.
		return (image.getWidth() == screenSize.height) && (image.getHeight() == screenSize.width) && (image.getWidth() != screenSize.width);
	}

	private BufferedImage restrictImage(ImageWrapper deviceImage, Dimension screenSize) {
		// The quality manager's zoom is inverted; for example, a zoom of 2 gives a factor of 0.5.
		double zoom = 1.0 / m_deviceIF.getVideoQualityManager().getZoom();
		int scaledWidth = (int) (zoom * deviceImage.getWidth());
		int scaledHeight = (int) (zoom * deviceImage.getHeight());
		BufferedImage scaledImage;
		// The frame is resized only when the scaled size matches the screen in either orientation.
		// For example, a 640x480 frame at factor 0.5 gives 320x240 and is resized for a 320x240
		// screen; a frame that does not match is returned at its own size.
		if (((scaledWidth == screenSize.width) && (scaledHeight == screenSize.height)) || ((scaledHeight == screenSize.width) && (scaledWidth == screenSize.height))) {
			scaledImage = ImageSizeHelper.resize(deviceImage.getBufferedImage(), zoom);
		} else {
			scaledImage = deviceImage.getBufferedImage();
		}
		return scaledImage;
	}

    /**
     * Collects every pixel where the mask is pure blue (red 0, green 0, blue 255), keeping the
     * skin pixel at the same position and a copy brightened by 0x20 per channel. The skin image
     * must be at least as large as the mask, since it is read at every collected position.
     */
    private PaintKey[] generateKeylightImage() {
        ArrayList<PaintKey> affectedPixels = new ArrayList();


        BufferedImage phoneImage = getPhoneResource().getPhoneImage(m_orientation);
        BufferedImage maskImage = getPhoneResource().getPhoneMask(m_orientation);
        for (int y = 0; y < maskImage.getHeight(); y++) {
            for (int x = 0; x < maskImage.getWidth(); x++) {
                int maskPixel = maskImage.getRGB(x, y);
                int mpred = (maskPixel >> 16) & 0xff;
                int mpgreen = (maskPixel >> 8) & 0xff;
                int mpblue = maskPixel & 0xff;
                if (mpred == 0 && mpgreen == 0 && mpblue == 255) {
                    int pixel = phoneImage.getRGB(x, y);
                    int red = (pixel >> 16) & 0xff;
                    int green = (pixel >> 8) & 0xff;
                    int blue = pixel & 0xff;

                    final int HIGHLIGHT = 0x20;
                    // Each channel is raised and clamped. For example, 0x40 becomes 0x60, while
                    // 0xF0 would become 0x110 and is clamped to 0xFF, so skin pixel 0x404040 gives
                    // key pixel 0xFF606060.
                    red += HIGHLIGHT;
                    green += HIGHLIGHT;
                    blue += HIGHLIGHT;

                    if (red > 255) {
                        red = 255;
                    }
                    if (green > 255) {
                        green = 255;
                    }
                    if (blue > 255) {
                        blue = 255;
                    }
                    // Alpha of 0xff
                    int keyPixel = 0xff000000 | (red << 16) | (green << 8) | blue;
                    PaintKey pk = new PaintKey(x, y, pixel, keyPixel);
                    affectedPixels.add(pk);
                }
            }
        }
        return affectedPixels.toArray(new PaintKey[0]);
    }

    public void setSelectedRegion(Rectangle selectedRegion) {
        m_selectedRegion = selectedRegion;
    }

    /**
     * Later draws cover earlier ones: glow, skin, screen outlines, screens (black, dimmed or
     * normal), button highlight or press, region selection, active buttons, then layers.
     */
    public void paintComponent(Graphics gr) {
        super.paintComponent(gr);

        BufferedImage img = getPhoneResource().getPhoneImage(m_orientation);
        // Built from the skin image present at the first paint and reused on every later paint.
        if (glow == null) {
            glow = GraphicsUtilities.createCompatibleImage(img);
            Graphics2D g2 = glow.createGraphics();
            g2.drawImage(img, 0, 0, null);
            g2.dispose();

            // Blur both horizontally and vertically.
            BufferedImageOp filter = getGaussianBlurFilter(12, true);
            glow = filter.filter(glow, null);
            filter = getGaussianBlurFilter(12, false);
            glow = filter.filter(glow, null);
        }
        // The keylight is applied by writing pixels into the skin image from the phone resource
        // itself, so the change lasts between paints and is written only when the device's
        // keylight state differs from the one last seen.
        if (m_deviceIF.getDevice().getIsKeyLightDetect()) {
            if (m_deviceIF.isPhonePowerOn() && !m_isVirtualMode) {
                boolean keylightChanged = m_deviceIF.getKeylightOn() != m_keylightOn;
                m_keylightOn = m_deviceIF.getKeylightOn();
                if (keylightChanged) {
                    if (m_keylightOn) {
                        // Apply keylightImage
                        for (int i = 0; i < m_keylightPoints.length; i++) {
                            img.setRGB(m_keylightPoints[i].m_x, m_keylightPoints[i].m_y, m_keylightPoints[i].m_keyPixel);
                        }
                    } else {
                        // Remove keyImage
                        for (int i = 0; i < m_keylightPoints.length; i++) {
                            img.setRGB(m_keylightPoints[i].m_x, m_keylightPoints[i].m_y, m_keylightPoints[i].m_pixel);
                        }
                    }
                }
            }
        }

        Graphics2D g2 = (Graphics2D) gr.create();
        // The glow is drawn with the current alpha on a copy of the graphics, so the composite
        // change cannot affect the later draws on the original graphics.
        g2.setComposite(DCSwingUtilities.deriveAlphaComposite(AlphaComposite.SrcOver, getAlpha()));
        g2.drawImage(glow, 0, 0, null);
        g2.setComposite(AlphaComposite.SrcOver);
        g2.dispose();
        gr.drawImage(img, 0, 0, null);
        gr.setColor(new Color (180, 180, 180)); // Light gray
        // A grey frame one pixel outside each screen is drawn only for screens whose mask has no
        // black pixel inside them.
        if (!m_restrictLCDImage) {
            gr.drawRect(m_displayX - 1, m_displayY - 1, m_displayWidth + 1, m_displayHeight + 1);
        }
        if (m_isSimulDisplay && !m_restrictLCDImageSimul) {
            gr.drawRect(m_displayXSimul - 1, m_displayYSimul - 1, m_displayWidthSimul + 1, m_displayHeightSimul + 1);
        }

        // When the device supports power detection and is powered on, outside virtual mode, but
        // reports power-detect off, both screens are filled black instead of showing video.
        if (m_deviceIF.getDevice().getIsPowerDetect() && m_deviceIF.isPhonePowerOn() && !m_isVirtualMode && !m_deviceIF.getPowerDetectOn()) {
            gr.setColor(Color.BLACK);
            gr.fillRect(m_displayX, m_displayY, m_displayWidth, m_displayHeight);
            if (m_isSimulDisplay) {
                gr.fillRect(m_displayXSimul, m_displayYSimul, m_displayWidthSimul, m_displayHeightSimul);
            }
        } else if (m_deviceIF.getDevice().getIsBacklight() && m_deviceIF.isPhonePowerOn() && !m_isVirtualMode && !m_deviceIF.isLcdLightOn()) {
            BufferedImage dimImage = new BufferedImage(m_displayWidth, m_displayHeight, BufferedImage.TYPE_INT_RGB);
            for (int iY = 0; iY < m_displayHeight; iY++) {
                for (int iX = 0; iX < m_displayWidth; iX++) {
                    int pixel = m_lcdImage.getRGB(iX, iY);

                    int red = (pixel & 0xfe0000) >> 1;
                    int green = (pixel & 0xfe00) >> 1;
                    int blue = (pixel & 0xfe) >> 1;

                    pixel = red | green | blue;

                    dimImage.setRGB(iX, iY, pixel);
                }
            }
            gr.drawImage(dimImage, m_displayX, m_displayY, this);

            if (m_isSimulDisplay) {
                BufferedImage dimImageSimul = new BufferedImage(m_displayWidthSimul, m_displayHeightSimul, BufferedImage.TYPE_INT_RGB);
                for (int iY = 0; iY < m_displayHeightSimul; iY++) {
                    for (int iX = 0; iX < m_displayWidthSimul; iX++) {
                        int pixel = m_lcdImageSimul.getRGB(iX, iY);

                        int red = (pixel & 0xfe0000) >> 1;
                        int green = (pixel & 0xfe00) >> 1;
                        int blue = (pixel & 0xfe) >> 1;

                        pixel = red | green | blue;

                        dimImageSimul.setRGB(iX, iY, pixel);
                    }
                }
                gr.drawImage(dimImageSimul, m_displayXSimul, m_displayYSimul, this);
            }

        } else {
            // The normal case draws the stored frames unchanged at their screen positions.
            gr.drawImage(m_lcdImage, m_displayX, m_displayY, this);

            if (m_isSimulDisplay) {
                gr.drawImage(m_lcdImageSimul, m_displayXSimul, m_displayYSimul, this);
            }
        }
        // First check highlightedButton
        if (m_highlightedButton != null) {
            m_highlightedButton.paintHighlight(gr, this);
            // Map Mask index to key
            String vkey = m_keyManager.maskToVkeyForUI (m_highlightedButton.getMaskIndex(), Orientation.valueOf(getOrientation()));
            if (vkey != null) {
                setToolTipText((vkey.length() > 1) ? "[" + vkey + "]" : vkey);
            }
        } else if (m_depressedButton != null) {
            m_depressedButton.paintDepressed(gr, this);
        }

        IPhoneRegionEvent evt = m_deviceIF.getPhoneRegionListener();
        if (evt != null) {
            // The selection is drawn only while a region listener exists, the selection has a
            // non-negative x and the mouse is inside the video region. It is offset by the screen
            // origin and drawn two pixels wider and taller.
            if ((m_selectedRegion != null) && (m_selectedRegion.x >= 0)) {
                if (m_mouseIsInVideoRegion) {
                    gr.setColor(REGION_DISPLAY_COLOR);
                    gr.drawRect(m_selectedRegion.x + m_displayX, m_selectedRegion.y + m_displayY, m_selectedRegion.width + 2, m_selectedRegion.height + 2);
                }
            }

        }

        // The lock matches setActiveKeys and the layer methods, which change these lists from
        // other threads.
        synchronized (this) {
            for (PhoneButton activeButton : m_activeButtons) {
                activeButton.paintActive(gr, this);
            }
        }

        synchronized (this) {
            for (PhoneImageLayer layer : m_phoneImageLayers) {
                layer.paint(gr);
            }
        }
    }

    private Animator animator;

    /**
     * The property setter drives the "alpha" property through setAlpha, from 0 to 1 over 600 ms.
     * With REVERSE, it fades back down each cycle, and a repeat count of -1 keeps it going until
     * stopGlowing.
     */
    public void startGlowing() {
        PropertySetter setter = new PropertySetter(this, "alpha", new Float[] {0.0F, 1.0F});
        animator = new Animator(600, -1, Animator.RepeatBehavior.REVERSE, setter);
        animator.start();
    }

    /**
     * Must follow startGlowing, since the animator is only created there; setting alpha to 0 hides
     * the glow at once.
     */
    public void stopGlowing() {
        animator.stop();
        setAlpha(0.0F);
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Repaints the whole component on each animation step, because the glow covers the full skin.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        repaint();
    }

    /**
     * Builds a normalized one-dimensional Gaussian of 2r+1 taps with sigma r/3, laid out as a row
     * or a column. For r = 12, that gives 25 taps with sigma 4. EDGE_NO_OP copies the source
     * pixels in the border band the kernel cannot cover.
     */
    public static ConvolveOp getGaussianBlurFilter(int radius, boolean horizontal) {
        if (radius < 1) {
            throw new IllegalArgumentException("Radius must be >= 1");
        }

        int size = radius * 2 + 1;
        float[] data = new float[size];

        float sigma = radius / 3.0F;
        float twoSigmaSquare = 2.0F * sigma * sigma;
        float sigmaRoot = (float)Math.sqrt(twoSigmaSquare * Math.PI);
        float total = 0.0F;

        for (int i = -radius; i <= radius; i++) {
            float distance = i * i;
            int index = i + radius;
            data[index] = (float)Math.exp(-distance / twoSigmaSquare) / sigmaRoot;
            total += data[index];
        }

        // Dividing by the total makes the weights add up to 1, so blurring keeps overall
        // brightness; this also cancels the sigmaRoot factor.
        for (int i = 0; i < data.length; i++) {
            data[i] /= total;
        }

        Kernel kernel = null;
        if (horizontal) {
            kernel = new Kernel(size, 1, data);
        } else {
            kernel = new Kernel(1, size, data);
        }
        return new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null);
    }




    // --------------------------------------
    // java.awt.event.MouseListener
    // --------------------------------------

    public void mouseClicked(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
        }
    }

    public void mouseEntered(MouseEvent e) {
        // Repaints on entry so the tooltip and highlight state are redrawn.
        repaint();
    }

    public void mouseExited(MouseEvent e) {
    }

    // --------------------------------------
    // java.awt.event.MouseMotionListener
    // --------------------------------------

    public void mouseDragged(MouseEvent e) {
        // A left drag started inside the main display reports a region, and a drag during a touch
        // resends touch-down at the new point; both can happen for one drag.
        IPhoneRegionEvent evt = m_deviceIF.getPhoneRegionListener();
        // The touch origin is the smaller of the touch corner and the display corner; for example,
        // a touch X1 of 10 and a display x of 20 give an origin of 10.
        int touchXOrigin = Math.min(m_touchX1, m_displayX);
        int touchYOrigin = Math.min(m_touchY1, m_displayY);
        if (evt != null) {
            if (m_mouseIsDown) {
                evt.eventPhoneMouseIsDragged();

                // A coordinate is updated only while the mouse is inside the touch range, so
                // dragging past an edge freezes that side at its last inside value.
                if ((e.getX() >= m_touchX1) && (e.getX() < m_touchX2)) {
                    m_lastMouseX = e.getX() - touchXOrigin;
                }
                if ((e.getY() >= m_touchY1) && (e.getY() < m_touchY2)) {
                    m_lastMouseY = e.getY() - touchYOrigin;
                }
                // The start point comes from mousePressed relative to the display, and the width
                // and height go negative when dragging up or left of it.
                m_selectedRegion.setBounds(m_startMouseX, m_startMouseY, m_lastMouseX - m_startMouseX, m_lastMouseY - m_startMouseY);
                evt.eventPhoneSetRegion(m_selectedRegion);
                repaint();
            }
        }

        // Movement is sent as repeated touch-down calls at the new position; no separate move call
        // is used.
        if (m_touchPressed) {
            int x = e.getX();
            int y = e.getY();

            // The touch region may differ from the drawn display region.
            if (m_isSimulTouch) {
                // A second-screen touch is checked against that screen's own rectangle with
                // exclusive far edges, and sent relative to its corner.
                if ((x>=m_displayXSimul) && (y>=m_displayYSimul) && ((x-m_displayXSimul)<m_displayWidthSimul) && ((y-m_displayYSimul)<m_displayHeightSimul)) {
                    m_keyManager.sendTouchDown(x-m_displayXSimul, y-m_displayYSimul, m_localKeyHandler.isShiftKeyDown());
                }
            } else if ((x >= m_touchX1) && (y >= m_touchY1) && (x <= m_touchX2) && (y <= m_touchY2)) {
                boolean shiftKeyDown = m_localKeyHandler.isShiftKeyDown();
                if (m_isRTouch) {
                    m_keyManager.sendRTouchDown(x - touchXOrigin, y - touchYOrigin, shiftKeyDown);
                } else {
                    m_keyManager.sendTouchDown(x - touchXOrigin, y - touchYOrigin, shiftKeyDown);
                }
            }
        }
    }

    public void mouseMoved(MouseEvent e) {
        // The button mask holds one byte per pixel: 0 means no button, and n means entry n - 1 of
        // the orientation's button list.
        int buttonIndex = (int) getPhoneResource().getButtonMask(m_orientation).get(e.getX(), e.getY());
        // Mask values are unsigned bytes
        buttonIndex = Byte2d.getUnsignedByte ((byte)buttonIndex);
        if (buttonIndex != 0) {
            PhoneButton button = (PhoneButton) getPhoneResource().getPhoneButtons(m_orientation).get(buttonIndex - 1);
            // A new highlight is set only when the button changed and is not the pressed one, so
            // moving within a button does not redraw it again.
            if (button != m_highlightedButton && button != m_depressedButton) {
                clearButtons();
                m_highlightedButton = button;
                m_highlightedButton.invalidateButton(this);
            }
        } else {
            clearButtons();
        }

        // The video region includes its far edges, and a repaint happens only when the inside or
        // outside state changes.
        if (isDeviceRegionShowing()) {
            int video_region_min_x = m_displayX;
            int video_region_min_y = m_displayY;
            int video_region_max_x = video_region_min_x + m_displayWidth;
            int video_region_max_y = video_region_min_y + m_displayHeight;
            boolean mouseIsInVideoRegion = ((e.getX() >= video_region_min_x) && (e.getX() <= video_region_max_x) && (e.getY() >= video_region_min_y) && (e.getY() <= video_region_max_y));
            if (m_mouseIsInVideoRegion != mouseIsInVideoRegion) {
                m_mouseIsInVideoRegion = mouseIsInVideoRegion;
                repaint();
            }
        }

    }

    /**
     * Drops references so they can be freed; paintComponent accepts a null selection, since it
     * checks for null before drawing.
     */
    public void cleanup() {
        // free the resources
        m_highlightedButton = null;
        m_depressedButton = null;
        m_selectedRegion = null;
        m_latestImage = null;
        m_phonePanel = null;
    }

    /**
     * Each field is cleared before invalidateButton, so the button redraws in its plain state.
     */
    public void clearButtons() {
        if (m_highlightedButton != null) {
            PhoneButton button = m_highlightedButton;
            m_highlightedButton = null;
            button.invalidateButton(this);
        }
        if (m_depressedButton != null) {
            PhoneButton button = m_depressedButton;
            m_depressedButton = null;
            button.invalidateButton(this);
        }
    }

    /**
     * Left press: first a button press, otherwise a touch on the main area or the second screen,
     * then the start of a region drag. Right press or popup trigger: a touch click on the main
     * screen, or a context menu.
     */
    public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
            requestFocus();
            m_mainFrame.getEnsembleManager().setSelectedDevice (m_deviceIF);
            // Hovering sets the highlight, so a press lands on a button only when the mouse moved
            // onto it first; the button moves to the pressed state before the handler sends
            // anything.
            if (m_highlightedButton != null) {
                m_depressedButton = m_highlightedButton;
                m_highlightedButton = null;

                m_depressedButton.invalidateButton(this);

                // With paused video, the button still shows as pressed, but only an error dialog
                // appears.
                if (m_liveVideo) {
                    m_localKeyHandler.handleButtonPressed(m_keyManager, m_depressedButton, e);
                } else {
                    m_mainFrame.getDialogCommon().errorMessage ("Video Is Currently Paused.");
                }
            } else {
                if (m_liveVideo) {
                    int x = e.getX();
                    int y = e.getY();
                    // The touch region may differ from the drawn display region.
                    int touchXOrigin = Math.min(m_touchX1, m_displayX);
                    int touchYOrigin = Math.min(m_touchY1, m_displayY);
                    // The main touch rectangle is tested first, so a point inside both areas goes
                    // to the main screen.
                    if ((x >= m_touchX1) && (y >= m_touchY1) && (x <= m_touchX2) && (y <= m_touchY2)) {
                        boolean shiftKeyDown = m_localKeyHandler.isShiftKeyDown();
                        m_keyManager.sendTouchDown(x - touchXOrigin, y - touchYOrigin, shiftKeyDown);
                        m_touchPressed = true;
                        m_isRTouch = false;
                        m_isSimulTouch = false;
                    } else if (m_isSimulDisplay) {
                        if ((x>=m_displayXSimul) && (y>=m_displayYSimul) && ((x-m_displayXSimul)<m_displayWidthSimul) && ((y-m_displayYSimul)<m_displayHeightSimul)) {
                            boolean shiftKeyDown = m_localKeyHandler.isShiftKeyDown();
                            m_keyManager.sendTouchDown(x-m_displayXSimul, y- m_displayYSimul, shiftKeyDown);
                            m_touchPressed = true;
                            m_isRTouch = false;
                            m_isSimulTouch = true;
                        }
                    }
                }
            }

            IPhoneRegionEvent evt = m_deviceIF.getPhoneRegionListener();
            if (evt != null) {
                boolean oneDown = false;
                boolean twoDown = false;
                // A region drag starts only when the press lies inside the display on both axes,
                // with exclusive far edges; the start is stored relative to the display corner.
                if ((e.getX() >= m_displayX) && (e.getX() < m_displayX + m_displayWidth)) {
                    oneDown = true;
                    m_startMouseX = e.getX() - m_displayX;
                }
                if ((e.getY() >= m_displayY) && (e.getY() < m_displayY + m_displayHeight)) {
                    twoDown = true;
                    m_startMouseY = e.getY() - m_displayY;
                }
                if (oneDown && twoDown) {
                    m_mouseIsDown = true;
                    m_lastMouseX = m_startMouseX;
                    m_lastMouseY = m_startMouseY;
                    evt.eventPhoneMouseDown();
                }
            }
        } else if ((e.getButton() == MouseEvent.BUTTON3) || e.isPopupTrigger()) {
            int x = e.getX();
            int y = e.getY();
            if (m_deviceIF.getDevice().getDeviceType().getIsTouchClick()
                    && (x>=m_displayX) && (y>=m_displayY) && ((x - m_displayX)<m_displayWidth) && ((y - m_displayY)<m_displayHeight)) {
                if (!m_deviceModel.getMeasureToolSupport().isMeasureMode()) {
                    processMouseTouchClickDownEvent(e);

                    if (m_keyPlatform == Platform.HARDWARE) {
                        // The extra keyboard-down is paired with the keyboard-up that
                        // mouseReleased sends for a right release on a hardware platform.
                        m_keyManager.sendKeyboardDown("TouchClick", -1, -1);
                    }

                }
            } else if (m_popupProvider != null) {
                JPopupMenu popupMenu = m_popupProvider.getPopupMenu(m_deviceController);
                popupMenu.show(this, e.getX(), e.getY());
            } else {
                LegacyDeviceModel legacyModel = new LegacyDeviceModel(m_mainFrame, m_deviceModel);
                legacyModel.showPopup(this, e.getX(), e.getY()); 
            }
        }
    }

    /**
     * Sets the touch flags so that the drag and release handlers treat this as a right touch on
     * the main screen.
     */
    private void processMouseTouchClickDownEvent( MouseEvent e )
    {
        int x = e.getX();
        int y = e.getY();
        requestFocus();
        m_mainFrame.getEnsembleManager().setSelectedDevice (m_deviceIF);
        boolean shiftKeyDown = m_localKeyHandler.isShiftKeyDown();


        // Right-touch coordinates are relative to the touch origin, as for drag and release.
        m_keyManager.sendRTouchDown(x - Math.min(m_touchX1, m_displayX), y - Math.min(m_touchY1, m_displayY), shiftKeyDown);
        m_touchPressed = true;
        m_isRTouch = true;
        m_isSimulTouch = false;

    }    
    
    /**
     * Left and right releases are handled; other buttons are ignored. A pressed button goes back
     * to the highlighted state and its release goes through the key handler, otherwise an active
     * touch is ended.
     */
    public void mouseReleased (MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1 || e.getButton() == MouseEvent.BUTTON3) {
            int x = e.getX();
            int y = e.getY();
            int touchXOrigin = Math.min(m_touchX1, m_displayX);
            int touchYOrigin = Math.min(m_touchY1, m_displayY);

            if (m_depressedButton != null) {
                m_highlightedButton = m_depressedButton;
                m_depressedButton = null;

                m_highlightedButton.invalidateButton(this);

                m_localKeyHandler.handleButtonReleased(m_keyManager, m_highlightedButton);
            } else {
                if (m_touchPressed) {
                    // A right release on a touch-click device ends the right touch and, on
                    // hardware, the TouchClick key; any other release sends a touch-up.
                    if (e.getButton() == MouseEvent.BUTTON3 && m_deviceIF.getDevice().getDeviceType().getIsTouchClick()) {
                      // keyboard up
                      if (m_keyPlatform == Platform.HARDWARE) {
                          m_keyManager.sendKeyboardUp("TouchClick");
                        }

                      m_keyManager.sendRTouchUp(x - touchXOrigin, y - touchYOrigin);

                    } else {
                        // The release point is relative to the second screen's corner when the
                        // touch started there, otherwise to the touch origin, matching the
                        // coordinates used on press.
                        m_keyManager.sendTouchUp(x - (m_isSimulTouch ? m_displayXSimul : touchXOrigin), y - (m_isSimulTouch ? m_displayYSimul : touchYOrigin));
                    }
                    m_touchPressed = false;
                }
            }

            // Ends a region drag only if one was started, so a release outside a drag sends no
            // mouse-up.
            IPhoneRegionEvent evt = m_deviceIF.getPhoneRegionListener();
            if (evt != null) {
                if (m_mouseIsDown) {
                    evt.eventPhoneMouseUp();
                    m_mouseIsDown = false;
                }
            }
        }
    }

    // --------------------------------------
    // java.awt.event.KeyListener
    // --------------------------------------

    public void keyPressed(KeyEvent evt) {
        // Arrows are held as keyboard down and up when the plain handler is in use or shift is
        // held; with the fast handler and no shift they are sent as one fast key. Function keys F5
        // to F12 send their mapped key sequence.
        int typedCode = evt.getKeyCode();

        // Do not resend the key if an arrow key push is in progress.
        if (!m_keyDown) {
            if (m_localKeyHandler.isShiftKeyDown() || (m_localKeyHandler instanceof KeyEventHandler)) {
                if (typedCode == KeyEvent.VK_LEFT) {
                    m_keyManager.sendKeyboardDown("Left");
                    m_keyDown = true;
                } else if (typedCode == KeyEvent.VK_RIGHT) {
                    m_keyManager.sendKeyboardDown("Right");
                    m_keyDown = true;
                } else if (typedCode == KeyEvent.VK_UP) {
                    m_keyManager.sendKeyboardDown("Up");
                    m_keyDown = true;
                } else if (typedCode == KeyEvent.VK_DOWN) {
                    m_keyManager.sendKeyboardDown("Down");
                    m_keyDown = true;
                }
            } else {
                if (typedCode == KeyEvent.VK_LEFT) {
                    m_keyManager.sendFastKey("Left");
                    m_keyDown = true;
                    m_fastKey = true;
                } else if (typedCode == KeyEvent.VK_RIGHT) {
                    m_keyManager.sendFastKey("Right");
                    m_keyDown = true;
                    m_fastKey = true;
                } else if (typedCode == KeyEvent.VK_UP) {
                    m_keyManager.sendFastKey("Up");
                    m_keyDown = true;
                    m_fastKey = true;
                } else if (typedCode == KeyEvent.VK_DOWN) {
                    m_keyManager.sendFastKey("Down");
                    m_keyDown = true;
                    m_fastKey = true;
                }
            }

            // Function keys F5-F12
            if ( (typedCode >= KeyEvent.VK_F5) && (typedCode <= KeyEvent.VK_F12) ) {
                DeviceMultiplekeyPressMappingPanel mp = DeviceMultiplekeyPressMappingPanel.getMappingPanel(m_mainFrame, m_deviceIF, false);
                if (mp != null) {
                    DeviceMultiplekeyPressMappingPanel.KeySequence keySequence = mp.getSimultaneousKeySequenceForMnemonic(typedCode);
                    if (keySequence != null) {

                        try {
                            String[] downTokens = keySequence.parseDownSequenceIntoVKeys();
                            for (int i = 0; i < downTokens.length; i++) {
                                // The down keys are sent one by one in sequence order, with zero
                                // for the two extra arguments.
                                Log.info("PhoneImage.keyPressed ---> dt ---> Function Key Pressed ---> Sending Down Key " + downTokens[i]);

                                // Keep down keystrokes in order
                                m_keyManager.sendKeyboardDown (downTokens[i], 0, 0);
                            }
                        } catch (DeviceMultiplekeyPressMappingPanel.ParseException pe) {
                            Log.info("SimulataneousKeyPress", pe);
                        }
                        // Set once a sequence exists, even when parsing failed, so the next F5 to
                        // F12 release still runs its release handling.
                        m_keyDown = true;
                    }
                }
            }
        }

        // Shift reaches the handler even while another key is held, so the shift state stays
        // accurate.
        if (typedCode == KeyEvent.VK_SHIFT) {
            m_localKeyHandler.handleShiftKeyPressed();
        }
    }

    public void keyReleased(KeyEvent evt) {
        // Resetting the last typed character lets the same character be sent again after any
        // release.
        m_keyTyped = '\0';
        int typedCode = evt.getKeyCode();
        
        if (m_keyDown) {
        	// After a fast arrow, the next release of any key just clears both flags, because the
        	// fast key needs no key-up.
        	if (m_fastKey){
        	   m_fastKey = false;
        	   m_keyDown = false;
        	}        		
        	else if (typedCode == KeyEvent.VK_LEFT) {
                m_keyManager.sendKeyboardUp("Left");
                m_keyDown = false;
            } else if (typedCode == KeyEvent.VK_RIGHT) {
                m_keyManager.sendKeyboardUp("Right");
                m_keyDown = false;
            } else if (typedCode == KeyEvent.VK_UP) {
                m_keyManager.sendKeyboardUp("Up");
                m_keyDown = false;
            } else if (typedCode == KeyEvent.VK_DOWN) {
                m_keyManager.sendKeyboardUp("Down");
                m_keyDown = false;
            }

			// Function keys F5-F12
            if ( (typedCode >= KeyEvent.VK_F5) && (typedCode <= KeyEvent.VK_F12) ) {
                DeviceMultiplekeyPressMappingPanel mp = DeviceMultiplekeyPressMappingPanel.getMappingPanel(m_mainFrame, m_deviceIF, false);
                if (mp != null) {
                    DeviceMultiplekeyPressMappingPanel.KeySequence keySequence = mp.getSimultaneousKeySequenceForMnemonic(typedCode);
                    if (keySequence != null) {
                        try {
                            String[] downTokens = keySequence.parseDownSequenceIntoVKeys();
                            String[] releaseTokens = keySequence.parseReleaseSequenceIntoVKeys();

                            // Release tokens are used when the mapping has them; otherwise only
                            // the first down key gets a keyboard-up. For example, a sequence with
                            // downs A and B and no release list releases only A.
                            if (releaseTokens.length > 0) {
                                for (int i = 0; i < releaseTokens.length; i++) {
                                    Log.info("PhoneImage.keyPressed ---> rt ---> Function Key Pressed ---> Sending Release Key " + releaseTokens[i]);
									m_keyManager.sendSingleKeyRelease(releaseTokens[i]);
                                }
                            } else if (downTokens.length > 0) {
                                m_keyManager.sendKeyboardUp(downTokens[0]);
                            }

                        }
                        catch (DeviceMultiplekeyPressMappingPanel.ParseException pe) {
                            Log.info("SimulataneousKeyPress", pe);
                        }


                        // Cleared even after a parse failure, so later key presses are accepted
                        // again.
                        m_keyDown = false;
                    }
                }
            }

        }

		if (typedCode == KeyEvent.VK_SHIFT) {
            m_localKeyHandler.handleShiftKeyReleased();
        }
    }

    public void keyTyped(KeyEvent evt) {
        char typedChar = evt.getKeyChar();

        // Holding a key sends its character once, because repeats match m_keyTyped until a release
        // clears it; undefined characters are never sent.
        if (m_keyTyped != typedChar) {
            m_keyTyped = typedChar;

            if (typedChar != KeyEvent.CHAR_UNDEFINED)
                m_keyManager.sendKeyboard(typedChar);
        }
    }

    public void clearImage() {
        // Draws the grey test ramp rather than black, and repaints only the main screen.
        loadTestPattern();
        repaint(m_displayX, m_displayY, m_displayWidth, m_displayHeight);
    }

    // --------------------------------------
    // IImageEvent
    // --------------------------------------

    public void eventClearImage () {
        // Blanks the main screen only while the phone is powered on, and in a monitor view only
        // while the device is locked as monitor.
        if (!m_deviceIF.isPhonePowerOn())
            return;

        if (m_forMonitor && !m_deviceIF.getIsLockedMonitor())
            return;

        loadEmptyPattern();
        repaint(m_displayX, m_displayY, m_displayWidth, m_displayHeight);
    }

    public void setKeyManager (KeyManager keyManager) {
        m_keyManager = keyManager;
    }

    public KeyManager getKeyManager() {
    	return m_keyManager;
    }


    /**
     * Delays a button's key-down by 200 ms. A release within that time stops the timer and sends a
     * down-and-up pair instead. A later release sends a key-up, since the timer has already sent
     * the down. The timer is created once and reused for every press.
     */
    class KeyEventHandler implements IKeyEventHandler {

        private boolean m_shiftKeyDown;

        @Override
        public void handleShiftKeyPressed() {
            m_shiftKeyDown = true;
        }
        @Override
        public void handleShiftKeyReleased() {
            m_shiftKeyDown = false;
        }
        @Override
        public boolean isShiftKeyDown() {
            return m_shiftKeyDown;
        }

        /**
         * Stores the manager and button in this handler's own fields, which hide the outer
         * component's m_keyManager; the timer callback reads these fields when it fires.
         */
        private void initializeKeyDownTimeoutTimer(KeyManager keyManager, final PhoneButton depressedButton) {
            m_keyManager = keyManager;
            m_phoneButton = depressedButton;

            if (keyDownTimeoutTimer == null) {
                keyDownTimeoutTimer = new Timer(KEY_DOWN_TIME_OUT_PERIOD, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        // Stopping the timer in its own callback makes it fire once per press.
                        keyDownTimeoutTimer.stop();
                        m_keyManager.sendKeyDownFromMask(
                                m_phoneButton.getMaskIndex(),
                                Orientation.valueOf(getOrientation())
                        );
                    }
                });
            }
        }

        @Override
        public void handleButtonPressed(KeyManager keyManager, final PhoneButton depressedButton, MouseEvent e) {
            initializeKeyDownTimeoutTimer(keyManager, depressedButton);

            // A timer still running from an earlier press is logged and restarted, so only the
            // latest button gets the delayed down.
            if (keyDownTimeoutTimer.isRunning()) {
                Log.error("Key Down Timeout Timer should not be running ...");
                keyDownTimeoutTimer.stop();
            }
            keyDownTimeoutTimer.start();
        }

        @Override
        public void handleButtonReleased(KeyManager keyManager, PhoneButton releasedButton) {
            // Without a timer no press was ever sent, so there is nothing to release.
            if (keyDownTimeoutTimer == null) return;
            // A running timer means the 200 ms had not passed, so no down has been sent yet and a
            // full press and release is sent now.
            if (keyDownTimeoutTimer.isRunning()) {
                keyDownTimeoutTimer.stop();
                keyManager.sendKeyDownAndUpFromMask(
                        releasedButton.getMaskIndex(),
                        Orientation.valueOf(getOrientation())
                );
            } else {
                // The down was already sent by the timer, so only the key-up goes out, with the
                // 200 ms period as an argument.
                keyManager.sendKeyUpFromMask(
                        releasedButton.getMaskIndex(), KEY_DOWN_TIME_OUT_PERIOD,
                        Orientation.valueOf(getOrientation())
                );
            }
        }

        private static final int KEY_DOWN_TIME_OUT_PERIOD = 200;
        private Timer keyDownTimeoutTimer;
        private KeyManager m_keyManager;
        private PhoneButton m_phoneButton;
    }

    /**
     * Sends each button press as one fast key. Power and End keys are the exception and use the
     * same delayed-press scheme as the plain handler. Holding shift sends separate down and up
     * events instead. It also shows a hint about shift and a warning when video seems stalled.
     */
    class FastKeyEventHandler implements IKeyEventHandler {

        private static final String KEY_POWER = "Power";
        private static final String KEY_POWER_CLOSED = "PowerClosed";
        private static final String KEY_END = "End";
        private static final String KEY_END_CLOSED = "EndClosed";
        private final String KEY_HOLD_MESSAGE = Messages.MSG_COMPONENT_IF_YOU_WANT_TO_INDICATE_A_KEY_HOLD_PRESS_THE_SHIFT_KEY;
        private static final int KEY_HOLD_MESSAGE_TRIGGER_TIME = 200;
        private static final int KEY_DOWN_TIME_OUT_PERIOD = 200;
        private Timer m_powerKeyDownTimeoutTimer;
        private boolean m_shiftKeyDown;
        private Timer m_keyHoldTimer;
        private Timer m_vidReceiveTimer;
        /**
         * Label holding the hint message, shown inside a popup near the pressed button.
         */
        private JLabel m_component = new JLabel(KEY_HOLD_MESSAGE);
        private int m_popup_x;
        private int m_popup_y;
        private PhoneButton m_phoneButton;
        private Popup m_popup;

        public FastKeyEventHandler (final PhoneImage phoneImage) {

            // Fires 200 ms after a fast-key press unless the release stops it first. When shift is
            // not held, it shows the hint popup at the stored point, converted to window
            // coordinates. A java.util.Timer on its own thread hides the popup 3 seconds later and
            // then cancels itself.
            m_keyHoldTimer = new Timer(KEY_HOLD_MESSAGE_TRIGGER_TIME, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    m_keyHoldTimer.stop();
                    if (!m_shiftKeyDown) {
                        Point p = SwingUtilities.convertPoint(phoneImage, m_popup_x, m_popup_y, SwingUtilities.getWindowAncestor(phoneImage));
                        m_popup = PopupFactory.getSharedInstance().getPopup(phoneImage, m_component,
                                (int)p.getX(), (int)p.getY());
                        showPopup();
			// Remove the popup after 3 seconds.
			
			final java.util.Timer timer = new java.util.Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					hidePopup();
					timer.cancel();
				}
			}, 3000);
                    }
                }
            });

            // Checks once, 3 seconds after a fast-key press, whether more than 8 seconds
            // (8000000000 ns) have passed since the last accepted frame. If so, and the warning is
            // not muted, playback is not paused and virtual mode is off, the device-asleep error
            // is set.
            m_vidReceiveTimer = new Timer(3000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    m_vidReceiveTimer.stop();

                    if (((System.nanoTime() - m_timeLastVideoReceived) > 8000000000L) &&
                            !Config.get("MuteInactiveVideoWarning", false) &&
                            !m_deviceIF.getTivoControlManager().isPaused() &&
                            !isVirtualMode()) {
                        new DeviceControllerUtils();
                        DeviceControllerUtils.setDeviceErrorMessage(m_deviceIF.getDevice(),Messages.MSG_COMPONENT_HTMLFONT_FACESAN_SERIF_SIZE3THIS_DEVICE_APPEARS_TO_BE_ASLEEP_BECAUSE_YOUR_KEY_PR);
                    }
                }});
        }

        public void showPopup() {
            // The popup is created only when the hold timer fires, so it may still be null here.
            if (m_popup != null) {
                m_popup.show();
            }
        }

        public void hidePopup() {
            if (m_popup != null) {
                m_popup.hide();
            }
        }

        @Override
        public void handleShiftKeyPressed() {
            m_shiftKeyDown = true;
            // Pressing shift also hides any hint that is showing, since the hint asks for shift.
            hidePopup();
        }

        @Override
        public void handleShiftKeyReleased() {
            m_shiftKeyDown = false;
        }
        @Override
        public boolean isShiftKeyDown() {
            return m_shiftKeyDown;
        }

        /**
         * Cases are checked in order: virtual mode sends a fast key, Power or End keys start the
         * delayed press, shift held sends a keyboard down, and anything else sends a fast key and
         * starts the hint and video-check timers.
         */
        @Override
        public void handleButtonPressed(final KeyManager manager, final PhoneButton depressedButton, MouseEvent e) {
            // Hide the tip popup
            hidePopup();

            // Process the key
            String vkeyCode = m_keyManager.maskToVKey(depressedButton.getMaskIndex(), Orientation.valueOf(getOrientation()));
            if (isVirtualMode()){
                m_keyManager.sendFastKey(vkeyCode);
            }else if (KEY_END.equals(vkeyCode) || KEY_END_CLOSED.equals(vkeyCode) || 
                    KEY_POWER.equals(vkeyCode) || KEY_POWER_CLOSED.equals(vkeyCode) || 
                    m_keyManager.maskMapsToPowerKey(depressedButton.getMaskIndex(), Orientation.valueOf(getOrientation()))) {
                handlePowerKeyDown(manager, depressedButton);
            } else if (m_shiftKeyDown) {
                m_keyManager.sendKeyboardDown(vkeyCode);
            } else {
                m_keyManager.sendFastKey(vkeyCode);
                // Bring up the hold popup
                m_popup_x = e.getX() - 150;
                m_popup_y = e.getY() - 15;
                m_keyHoldTimer.start();
                m_vidReceiveTimer.start();
            }
        }

        /**
         * Creates the timer only once; each press overwrites the stored manager and button that
         * the callback uses.
         */
        private void initializePowerKeyDownTimeoutTimer(KeyManager manager, final PhoneButton depressedButton) {
            m_keyManager = manager;
            m_phoneButton = depressedButton;

            if (m_powerKeyDownTimeoutTimer == null) {
                m_powerKeyDownTimeoutTimer = new Timer(KEY_DOWN_TIME_OUT_PERIOD, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        m_powerKeyDownTimeoutTimer.stop();
                        m_keyManager.sendKeyDownFromMask(m_phoneButton.getMaskIndex(), Orientation.valueOf(getOrientation()));
                    }});
            }
        }

        private void handlePowerKeyDown(KeyManager manager, final PhoneButton depressedButton) {
            initializePowerKeyDownTimeoutTimer(manager, depressedButton);

            // A timer still running from an earlier press is logged and restarted, so only the
            // latest power press gets the delayed down.
            if (m_powerKeyDownTimeoutTimer.isRunning()) {
                Log.error("Power Key Down Timeout Timer should not be running ...");
                m_powerKeyDownTimeoutTimer.stop();
            }
            m_powerKeyDownTimeoutTimer.start();
        }

        @Override
        public void handleButtonReleased(KeyManager manager, PhoneButton releasedButton) {
            // Hide the tip popup
            hidePopup();

            // Process the key
            String vkeyCode = m_keyManager.maskToVKey(
                    releasedButton.getMaskIndex(),
                    Orientation.valueOf(getOrientation())
            );
            // The same key test as on press routes the release: the power path finishes the
            // delayed press, shift sends a keyboard-up, and otherwise a hint not yet shown is
            // cancelled. The video check keeps running.
            if (KEY_END.equals(vkeyCode) ||
                    KEY_END_CLOSED.equals(vkeyCode) ||
                    KEY_POWER.equals(vkeyCode) ||
                    KEY_POWER_CLOSED.equals(vkeyCode) ||
                    m_keyManager.maskMapsToPowerKey(
                            releasedButton.getMaskIndex(),
                            Orientation.valueOf(getOrientation()))) {
                handlePowerKeyUp(manager, releasedButton);
            } else if (m_shiftKeyDown) {
                m_keyManager.sendKeyboardUp(vkeyCode);
            } else if (m_keyHoldTimer.isRunning()) {
                m_keyHoldTimer.stop();
            }

        }

        private void handlePowerKeyUp(KeyManager manager, PhoneButton highlightedButton) {
            // Virtual mode sent a single fast key on press, so there is nothing to finish.
            if (isVirtualMode() || m_powerKeyDownTimeoutTimer == null) {
                return;
            }
            // As in the plain handler, a running timer turns the press into one down-and-up pair,
            // and otherwise only a key-up is sent after the delayed down.
            if (m_powerKeyDownTimeoutTimer.isRunning()) {
                m_powerKeyDownTimeoutTimer.stop();
                manager.sendKeyDownAndUpFromMask(
                        highlightedButton.getMaskIndex(),
                        Orientation.valueOf(getOrientation())
                );
            } else {
                manager.sendKeyUpFromMask(
                        highlightedButton.getMaskIndex(),
                        KEY_DOWN_TIME_OUT_PERIOD,
                        Orientation.valueOf(getOrientation())
                );
            }
        }

    }

    public boolean isVirtualMode() {
        return m_isVirtualMode;
    }

    public void setVirtualMode(boolean virtualMode) {
        m_isVirtualMode = virtualMode;
    }

    // ------------------
    // IImageEvent
    // ------------------

    public boolean isVirtualImageListener() {
        // The component is a virtual image listener exactly when it is in virtual mode.
        return m_isVirtualMode;
    }

    // ---------------
    // helper methods
    // ---------------

    protected int getSimuldisplayRecipient(ImageWrapper image) {
        // A null image or a format other than 0 or 1 gives UNKNOWN, which eventImageData drops;
        // format 0 goes to the first screen and format 1 to the second.
        int display = SIMUL_DISPLAY_UNKNOWN;
        if (image != null) {
            int videoFormat = image.getVideoFormat();
            switch (videoFormat) {
                case 0: {
                    display = SIMUL_DISPLAY_FIRST;
                    break;
                }
                case 1: {
                    display = SIMUL_DISPLAY_SECOND;
                    break;
                }
                default: {
                    System.out.println ("---> invalid videoFormat = " + videoFormat);
                    break;
                }
            }
        }
        return display;
    }

    /**
     * Recomputes screen and touch geometry for the new closed orientation, and sets the base x so
     * that the vibration shift returns to the right place. The size hints are always reset, even
     * when the request is ignored.
     */
    public void setOrientation(int id) {
        // Only a closed phone with an accelerometer changes its display layout.
        if ( m_phoneClosed && m_isAccelerometer ) {
            m_orientation = Orientation.valueOf(id);
            if (m_orientation == Orientation.CLOSED_RIGHT) {
                // For this exact layout setting, the closed image is laid out turned a quarter
                // turn, with width and height swapped. For example, an image height of 500, a
                // screen y of 60 and a screen height of 200 give a display x of 500 - 60 - 200 =
                // 240, and the display y becomes the screen x.
                if (m_accelImageOverWrite != null && m_accelImageOverWrite.equalsIgnoreCase("ClosedVerticalClosed;ClosedLSourceV270;ClosedRSourceL180")) {
                    m_oldDisplayX = (m_deviceType.getImageHeightClosed() - m_deviceType.getScreenYClosed() - m_deviceType.getScreenHeightClosed());
                    m_displayY = m_deviceType.getScreenXClosed();
                    m_width = m_deviceType.getImageHeightClosed();
                    m_height = m_deviceType.getImageWidthClosed();
                    m_displayWidth = m_deviceType.getScreenHeightClosed();
                    m_displayHeight = m_deviceType.getScreenWidthClosed();
                    // The touch rectangle turns the same way, so the new X1 is the image height
                    // minus the old Y2, and the old X range becomes the new Y range.
                    if (m_deviceType.getTouchX1() > 0) {
                        m_touchX1 = m_deviceType.getImageHeightClosed() - m_deviceType.getTouchY2Closed();
                        m_touchY1 = m_deviceType.getTouchX1Closed();
                        m_touchX2 = m_deviceType.getImageHeightClosed() - m_deviceType.getTouchY1Closed();
					m_touchY2 = m_deviceType.getTouchX2Closed();
				}
                } else {
                    // Touch region may be specified separately from the display region.
                    if (m_deviceType.getTouchX1() > 0) {
                        m_touchX1 = m_width - m_deviceType.getTouchX2Closed();
                        m_touchY1 = m_height - m_deviceType.getTouchY2Closed();
                        m_oldDisplayX = m_width - m_deviceType.getScreenXClosed() - m_displayWidth;
                        m_displayY = m_height - m_deviceType.getScreenYClosed() - m_displayHeight;
                        m_touchX2 = m_touchX1 + (m_deviceType.getTouchX2Closed() - m_deviceType.getTouchX1Closed());
                        m_touchY2 = m_touchY1 + (m_deviceType.getTouchY2Closed() - m_deviceType.getTouchY1Closed());
                    } else {
                        // With no separate touch area, the mirrored display rectangle becomes the
                        // touch rectangle.
                        m_oldDisplayX = m_width - m_deviceType.getScreenXClosed() - m_displayWidth;
                        m_displayY = m_height - m_deviceType.getScreenYClosed() - m_displayHeight;
                        m_touchX1 = m_oldDisplayX;
                        m_touchX2 = m_touchX1 + m_displayWidth;
                        m_touchY1 = m_displayY;
                        m_touchY2 = m_touchY1 + m_displayHeight;
                    }
                }
                // Committed last, so the drawn x matches the new base with no vibration offset
                // left over.
                m_displayX = m_oldDisplayX;
            } else if (m_orientation == Orientation.CLOSED_LEFT) {
                // For the same layout setting, the left turn swaps width and height the other way:
                // the display y is the image width minus the screen x and the screen width, and
                // the display x becomes the screen y.
                if (m_accelImageOverWrite != null && m_accelImageOverWrite.equalsIgnoreCase("ClosedVerticalClosed;ClosedLSourceV270;ClosedRSourceL180")) {
                    m_oldDisplayX = m_deviceType.getScreenYClosed();
                    m_displayY = m_deviceType.getImageWidthClosed() - m_deviceType.getScreenXClosed() - m_deviceType.getScreenWidthClosed();
                    m_width = m_deviceType.getImageHeightClosed();
                    m_height = m_deviceType.getImageWidthClosed();
                    m_displayWidth = m_deviceType.getScreenHeightClosed();
                    m_displayHeight = m_deviceType.getScreenWidthClosed();
                    if (m_deviceType.getTouchX1() > 0) {
                        m_touchX1 = m_deviceType.getTouchY1Closed();
                        m_touchY1 = m_deviceType.getImageWidthClosed() - m_deviceType.getTouchX2Closed();
                        m_touchX2 = m_deviceType.getTouchY2Closed();
					m_touchY2 = m_deviceType.getImageWidthClosed() - m_deviceType.getTouchX1Closed();
				}
                } else {
                    m_oldDisplayX = m_deviceType.getScreenXClosed();
                    m_displayY = m_deviceType.getScreenYClosed();
                    // Touch region may be specified separately from the display region.
                    if (m_deviceType.getTouchX1Closed() > 0) {
                        m_touchX1 = m_deviceType.getTouchX1Closed();
                        m_touchX2 = m_deviceType.getTouchX2Closed();
                        m_touchY1 = m_deviceType.getTouchY1Closed();
                        m_touchY2 = m_deviceType.getTouchY2Closed();
                        m_oldDisplayX = m_touchX1;
                        m_displayY = m_touchY1;
                    } else {
                        m_touchX1 = m_oldDisplayX;
                        m_touchX2 = m_touchX1 + m_displayWidth;
					m_touchY1 = m_displayY;
					m_touchY2 = m_touchY1 + m_displayHeight;
                    }
                }
                m_displayX = m_oldDisplayX;
            } else if (m_orientation == Orientation.CLOSED_VERTICAL) {
                // The vertical orientation restores the unswapped closed sizes and positions, the
                // same as the constructor's non-mirrored closed case.
                m_oldDisplayX = m_deviceType.getScreenXClosed();
                m_displayY = m_deviceType.getScreenYClosed();

                m_displayX = m_oldDisplayX;
                m_width = m_deviceType.getImageWidthClosed();
                m_height = m_deviceType.getImageHeightClosed();
                m_displayWidth = m_deviceType.getScreenWidthClosed();
                m_displayHeight = m_deviceType.getScreenHeightClosed();
                // Touch region may be specified separately from the display region.
                if (m_deviceType.getTouchX1() > 0) {
                    m_touchX1 = m_deviceType.getTouchX1Closed();
                    m_touchY1 = m_deviceType.getTouchY1Closed();
                    m_touchX2 = m_deviceType.getTouchX2Closed();
				m_touchY2 = m_deviceType.getTouchY2Closed();
			}
            }
        }
        // Runs even when the orientation was not changed, so the size hints always match m_width
        // and m_height.
        Dimension dim = new Dimension(m_width, m_height);
        setMinimumSize(dim);
        setPreferredSize(dim);
    }

    public int getOrientation() {
        // Returns the network ID of the orientation, the same value that setOrientation and the
        // constructor accept.
        return m_orientation.getNetID();
    }

    public void setDevicePopupProvider(DevicePopupProvider provider) {
        m_popupProvider = provider;
    }


    // Restricting device display panel images
    private void restrictVideoImage(BufferedImage lcdImage, BufferedImage phoneMaskImage, BufferedImage phoneImage, int displayX, int displayY, int displayWidth, int displayHeight) {
        // Inside the screen rectangle, each mask pixel with a non-black RGB value has the skin
        // pixel at the same place copied into the frame at the matching display-relative spot;
        // black mask pixels leave the video showing. Alpha is ignored by the 0x00FFFFFF mask, and
        // the mask and skin must cover the whole rectangle.
        for (int iY = displayY; iY < displayY + displayHeight; iY++) {
            for (int iX = displayX; iX < displayX + displayWidth; iX++) {
                int pixel = phoneMaskImage.getRGB(iX, iY);
                if ((pixel & 0x00FFFFFF) != 0) {
                    pixel = phoneImage.getRGB(iX, iY);
                    lcdImage.setRGB(iX - displayX, iY - displayY, pixel);
                }
            }
        }
    }

    private static boolean displayRestricted(BufferedImage phoneMaskImage, int displayX, int displayY, int displayWidth, int displayHeight) {
        // Returns true at the first black mask pixel inside the rectangle, ignoring alpha, and
        // false when none is found; an empty rectangle gives false.
        for (int iY = displayY; iY < displayY + displayHeight; iY++) {
            for (int iX = displayX; iX < displayX + displayWidth; iX++) {
                int pixel = phoneMaskImage.getRGB(iX, iY);
                if ( (pixel & 0x00FFFFFF) == 0 ) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Contract shared by both key strategies: shift tracking plus press and release of skin
     * buttons, all called from the component's mouse and key listeners.
     */
    interface IKeyEventHandler {
        void handleShiftKeyPressed();
        void handleShiftKeyReleased();
        boolean isShiftKeyDown();
        void handleButtonPressed(KeyManager manager, PhoneButton depressedButton, final MouseEvent e);
        void handleButtonReleased(KeyManager keyManager, PhoneButton releasedButton);
    }

}
