// Stand-in for the host's properties cache (not served by any registry): the SID properties of each device,
// kept by the device's MCD (jumper position) in memory and in a file of the settings directory.
package com.mc.common.cache;

import com.mc.common.Config;
import com.mc.common.Log;
import com.mc.obmodel.DataAccess;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class PropertiesCache {
    private static final Map<Integer, Properties> s_sid = new ConcurrentHashMap<>();

    private static File file(int mcd) {
        return new File(Config.getConfigDir(), "sid" + File.separator + "device_" + mcd + ".properties");
    }

    public static void saveSIDDeviceProperties(int mcd, Properties properties) {
        s_sid.put(mcd, properties);
        File f = file(mcd);
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            properties.store(out, "SID properties of device " + mcd);
        } catch (IOException e) {
            Log.error("Cannot save " + f, e);
        }
    }

    /** The device's SID properties; empty when none were saved. */
    public static Properties loadSIDDeviceProperties(int mcd, DataAccess da) {
        return s_sid.computeIfAbsent(mcd, k -> {
            Properties p = new Properties();
            File f = file(k);
            if (f.isFile())
                try (InputStream in = new FileInputStream(f)) {
                    p.load(in);
                } catch (IOException e) {
                    Log.error("Cannot read " + f, e);
                }
            return p;
        });
    }
}
