// Stand-in for the host's UI constants (not served by any registry): icons, image URLs and colours.
// An image the class path lacks is a blank placeholder generated in code, so a missing image never throws.
package com.mc.ui.framework;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import javax.imageio.ImageIO;
import javax.swing.Icon;

public final class UIDefines
{
    public static final Color COLOR_PANEL_BACKGROUND = new Color(238, 238, 238);
    public static final Color COLOR_DEVICE_BACKGOUND = Color.WHITE;

    public static final Icon ICON_ARROW_LEFT_7 = new ArrowIcon(true);
    public static final Icon ICON_ARROW_RIGHT_7 = new ArrowIcon(false);

    public static final BufferedImage IMG_DEVICE_AVAILABLE12 = dot(12, new Color(40, 170, 60));
    public static final BufferedImage IMG_DEVICE_NOT_AVAILABLE_12FLAT = dot(12, new Color(200, 50, 40));
    public static final BufferedImage IMG_DEVICE_LOCKED12 = dot(12, new Color(230, 150, 20));
    public static final BufferedImage IMG_DEVICE_LOCKED14 = dot(14, new Color(230, 150, 20));
    public static final BufferedImage IMG_BULLET_GREEN_10 = dot(10, new Color(40, 170, 60));
    public static final BufferedImage IMG_RECORD_ENABLED_10 = dot(10, Color.RED);
    public static final Image IMG_CURSOR_DROPPER32 = blank(32);

    public static final URL APP_SMALL_ICON = url("app_small", 16);
    public static final URL BTN_IMAGE_LINE = url("btn_image_line", 16);
    public static final URL BTN_IMAGE_NORMAL = url("btn_image_normal", 16);
    public static final URL BTN_IMAGE_SELECT = url("btn_image_select", 16);
    public static final URL BTN_IMAGE_SNAPSHOT = url("btn_image_snapshot", 16);
    public static final URL BTN_IMAGE_ZOOMIN = url("btn_image_zoomin", 16);
    public static final URL BTN_IMAGE_ZOOMOUT = url("btn_image_zoomout", 16);
    public static final URL IMG_ARCHIVED = url("archived", 16);
    public static final URL IMG_ARROW_LEFT = url("arrow_left", 16);
    public static final URL IMG_ARROW_RIGHT = url("arrow_right", 16);
    public static final URL IMG_ARROW_UP = url("arrow_up", 16);
    public static final URL IMG_CANCEL = url("cancel", 16);
    public static final URL IMG_CANCEL_CR = url("cancel_cr", 16);
    public static final URL IMG_CANCEL_SCRIPT = url("cancel_script", 16);
    public static final URL IMG_CLEANUP_SCRIPT = url("cleanup_script", 16);
    public static final URL IMG_COMMENT16 = url("comment16", 16);
    public static final URL IMG_DEC_TICK = url("dec_tick", 8);
    public static final URL IMG_DEC_WARNING = url("dec_warning", 8);
    public static final URL IMG_DEC_WARNING_24 = url("dec_warning_24", 24);
    public static final URL IMG_DEC_WARNING_48 = url("dec_warning_48", 48);
    public static final URL IMG_DEVICE_BATTERY = url("device_battery", 16);
    public static final URL IMG_DEVICE_BATTERY_DELETE = url("device_battery_delete", 16);
    public static final URL IMG_DEVICE_BATTERY_LOW = url("device_battery_low", 16);
    public static final URL IMG_DEVICE_BATTERY_OK = url("device_battery_ok", 16);
    public static final URL IMG_DEVICE_CAMERA_OFF = url("device_camera_off", 16);
    public static final URL IMG_DEVICE_CAMERA_ON = url("device_camera_on", 16);
    public static final URL IMG_DEVICE_DEQUEUE = url("device_dequeue", 16);
    public static final URL IMG_DEVICE_DETAILS12FLAT = url("device_details12flat", 12);
    public static final URL IMG_DEVICE_EXPORT = url("device_export", 16);
    public static final URL IMG_DEVICE_FLIP_CLOSE = url("device_flip_close", 16);
    public static final URL IMG_DEVICE_FLIP_OPEN = url("device_flip_open", 16);
    public static final URL IMG_DEVICE_LOCK = url("device_lock", 16);
    public static final URL IMG_DEVICE_POWER = url("device_power", 16);
    public static final URL IMG_DEVICE_POWER_DELETE = url("device_power_delete", 16);
    public static final URL IMG_DEVICE_QUEUE = url("device_queue", 16);
    public static final URL IMG_DEVICE_RESET = url("device_reset", 16);
    public static final URL IMG_DEVICE_RF_OFF = url("device_rf_off", 16);
    public static final URL IMG_DEVICE_RF_ON = url("device_rf_on", 16);
    public static final URL IMG_DEVICE_SHARE = url("device_share", 16);
    public static final URL IMG_DOWN_16 = url("down_16", 16);
    public static final URL IMG_DROPPER16 = url("dropper16", 16);
    public static final URL IMG_FOLDER_CLOSED = url("folder_closed", 16);
    public static final URL IMG_FOLDER_OPEN = url("folder_open", 16);
    public static final URL IMG_GOTO_MY_APPLICATION = url("goto_my_application", 16);
    public static final URL IMG_HANDCLOSED = url("handclosed", 32);
    public static final URL IMG_HANDOPENED = url("handopened", 32);
    public static final URL IMG_HARDWARE16 = url("hardware16", 16);
    public static final URL IMG_HELP = url("help", 16);
    public static final URL IMG_IMAGE = url("image", 16);
    public static final URL IMG_KEY = url("key", 16);
    public static final URL IMG_LOCK_CLOSED16 = url("lock_closed16", 16);
    public static final URL IMG_LOCK_OPEN16 = url("lock_open16", 16);
    public static final URL IMG_MACRO = url("macro", 16);
    public static final URL IMG_MODE_ALPHA = url("mode_alpha", 16);
    public static final URL IMG_MODE_NUMERIC = url("mode_numeric", 16);
    public static final URL IMG_MODE_WEB = url("mode_web", 16);
    public static final URL IMG_MULTIPLE_KEY = url("multiple_key", 16);
    public static final URL IMG_ORIENT_DEVICE = url("orient_device", 16);
    public static final URL IMG_PHONE_BACK16 = url("phone_back16", 16);
    public static final URL IMG_PHONE_BACKSTEP16 = url("phone_backstep16", 16);
    public static final URL IMG_PHONE_FORWARD16 = url("phone_forward16", 16);
    public static final URL IMG_PHONE_FORWARDSTEP16 = url("phone_forwardstep16", 16);
    public static final URL IMG_PHONE_PAUSE16 = url("phone_pause16", 16);
    public static final URL IMG_PHONE_PLAY16 = url("phone_play16", 16);
    public static final URL IMG_PLAYAUDIO16 = url("playaudio16", 16);
    public static final URL IMG_REDO_CR_STEP = url("redo_cr_step", 16);
    public static final URL IMG_RENAME = url("rename", 16);
    public static final URL IMG_SAVE = url("save", 16);
    public static final URL IMG_START_CR = url("start_cr", 16);
    public static final URL IMG_START_CR_STEP = url("start_cr_step", 16);
    public static final URL IMG_STOPED_SCRIPT = url("stoped_script", 16);
    public static final URL IMG_STOP_CR = url("stop_cr", 16);
    public static final URL IMG_STOP_CR_STEP = url("stop_cr_step", 16);
    public static final URL IMG_STOP_SCRIPT = url("stop_script", 16);
    public static final URL IMG_TEXT = url("text", 16);
    public static final URL IMG_UPLOAD_FILES = url("upload_files", 16);
    public static final URL IMG_UP_16 = url("up_16", 16);
    public static final URL IMG_VARIABLE = url("variable", 16);
    public static final URL IMG_VIEW_DEVICE_ACCESS = url("view_device_access", 16);
    public static final URL IMG_VIEW_DEVICE_ACCESS24 = url("view_device_access24", 24);
    public static final URL IMG_VNC_VIEWER = url("vnc_viewer", 16);
    public static final URL SIMG_DEVICE_ACCESS = url("simg_device_access", 32);
    public static final URL URL_DEVICE_AVAILABLE = url("device_available", 16);
    public static final URL URL_DEVICE_NOT_AVAILABLE = url("device_not_available", 16);

    private UIDefines()
    {
    }

    /** The image from the class path if it is there, else a generated blank placeholder of the given size. */
    private static URL url(String name, int size)
    {
        URL found = UIDefines.class.getClassLoader().getResource("images/" + name + ".png");
        if (found != null)
            return found;
        try
        {
            return new URL("placeholder", null, -1, "/" + size + "/" + name + ".png", Placeholder.INSTANCE);
        }
        catch (MalformedURLException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** A transparent square with a faint outline, so a button with a missing icon stays visible. */
    private static BufferedImage blank(int size)
    {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(160, 160, 160, 120));
        g.drawRect(0, 0, size - 1, size - 1);
        g.dispose();
        return img;
    }

    private static BufferedImage dot(int size, Color color)
    {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        g.fillOval(1, 1, size - 2, size - 2);
        g.dispose();
        return img;
    }

    /** Serves a generated blank PNG whose size is the URL path's first segment. */
    private static final class Placeholder extends URLStreamHandler
    {
        static final Placeholder INSTANCE = new Placeholder();

        @Override
        protected URLConnection openConnection(URL u)
        {
            final int size = Integer.parseInt(u.getPath().split("/")[1]);
            return new URLConnection(u)
            {
                @Override
                public void connect()
                {
                }

                @Override
                public String getContentType()
                {
                    return "image/png";
                }

                @Override
                public InputStream getInputStream() throws IOException
                {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(blank(size), "png", out);
                    return new ByteArrayInputStream(out.toByteArray());
                }
            };
        }
    }

    /** A 7 x 7 triangle pointing left or right. */
    private static final class ArrowIcon implements Icon
    {
        private final boolean m_left;

        ArrowIcon(boolean left)
        {
            m_left = left;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            g.setColor(Color.DARK_GRAY);
            int tip = m_left ? x + 1 : x + 5;
            int base = m_left ? x + 5 : x + 1;
            g.fillPolygon(new int[] { tip, base, base }, new int[] { y + 3, y, y + 6 }, 3);
        }

        @Override
        public int getIconWidth()
        {
            return 7;
        }

        @Override
        public int getIconHeight()
        {
            return 7;
        }
    }
}
