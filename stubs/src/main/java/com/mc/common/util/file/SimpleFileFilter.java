// Stand-in for the host's file filter (not served by any registry): files with one of the given extensions.
package com.mc.common.util.file;

import java.io.File;
import javax.swing.filechooser.FileFilter;

public class SimpleFileFilter extends FileFilter {
    private final String[] m_extensions;
    private final String m_description;

    public SimpleFileFilter(String[] extensions, String description) {
        m_extensions = extensions;
        m_description = description;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || accept(f.getName());
    }

    /** Whether the name ends with ".ext" for one of the extensions (any case). */
    public boolean accept(String name) {
        String n = name.toLowerCase();
        for (String ext : m_extensions)
            if (n.endsWith("." + ext.toLowerCase()))
                return true;
        return false;
    }

    @Override
    public String getDescription() {
        return m_description;
    }
}
