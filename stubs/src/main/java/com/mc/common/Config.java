// Stand-in for the host's settings store (not served by any registry): user settings kept in a properties
// file, the install directory, and the URLs of the program's images (a blank placeholder when missing).
package com.mc.common;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Properties;
import javax.imageio.ImageIO;

public class Config {
    private static final Properties s_settings = new Properties();
    private static byte[] s_blankPng;

    static {
        File f = getSettingsFile();
        if (f.isFile())
            try (InputStream in = new FileInputStream(f)) {
                s_settings.load(in);
            } catch (IOException e) {
                Log.error("Cannot read the settings " + f, e);
            }
    }

    /** The directory of the user's settings and UI state (system property mc.config.dir, else ~/.mc-classic). */
    public static String getConfigDir() {
        return System.getProperty("mc.config.dir", System.getProperty("user.home") + File.separator + ".mc-classic");
    }

    private static File getSettingsFile() {
        return new File(getConfigDir(), "settings.properties");
    }

    /** The program's install directory (system property mc.install.dir, else the working directory). */
    public static String getInstallDir() {
        return System.getProperty("mc.install.dir", System.getProperty("user.dir"));
    }

    public static String get(String key) {
        return s_settings.getProperty(key);
    }

    public static String get(String key, String def) {
        return s_settings.getProperty(key, def);
    }

    public static boolean get(String key, boolean def) {
        String v = get(key);
        return v == null ? def : Boolean.parseBoolean(v.trim());
    }

    public static int get(String key, int def) {
        try {
            String v = get(key);
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void put(String key, String value) {
        s_settings.setProperty(key, value);
    }

    public static void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    /** Writes the settings to the user's settings file. */
    public static synchronized void save() {
        File f = getSettingsFile();
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            s_settings.store(out, "settings");
        } catch (IOException e) {
            Log.error("Cannot write the settings " + f, e);
        }
    }

    public int getInt(String key, int def) {
        return get(key, def);
    }

    public long getLong(String key) {
        try {
            String v = get(key);
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    /**
     * The URL of a program file (an image, a page) given relative to the install directory: the class path
     * first, then the install directory. A missing file gives a URL of a blank 16x16 image, never an error.
     */
    public static URL getFullUrl(String path) {
        URL url = Config.class.getClassLoader().getResource(path);
        if (url != null)
            return url;
        File f = new File(getInstallDir(), path);
        try {
            if (f.isFile())
                return f.toURI().toURL();
            return new URL(null, "placeholder:" + path, new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) {
                    return new URLConnection(u) {
                        @Override
                        public void connect() {
                        }

                        @Override
                        public String getContentType() {
                            return "image/png";
                        }

                        @Override
                        public InputStream getInputStream() {
                            return new ByteArrayInputStream(blankPng());
                        }
                    };
                }
            });
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized byte[] blankPng() {
        if (s_blankPng == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            s_blankPng = out.toByteArray();
        }
        return s_blankPng;
    }
}
