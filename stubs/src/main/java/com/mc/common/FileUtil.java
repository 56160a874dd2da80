// Stand-in for the host's file helpers (not served by any registry): read and write whole files; a failure
// is logged, and a read that fails gives null.
package com.mc.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
    public static String readFile(String name) {
        byte[] b = readFileBytes(name);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    public static byte[] readFileBytes(String name) {
        try {
            return Files.readAllBytes(new File(name).toPath());
        } catch (IOException e) {
            Log.error("Cannot read " + name + ": " + e);
            return null;
        }
    }

    public static void writeFile(String name, String text) {
        writeFileBytes(name, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void writeFileBytes(String name, byte[] data) {
        File f = new File(name);
        try {
            if (f.getAbsoluteFile().getParentFile() != null)
                f.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(f.toPath(), data);
        } catch (IOException e) {
            Log.error("Cannot write " + name, e);
        }
    }
}
