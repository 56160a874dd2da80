// Stand-in for the host's resource helpers (not served by any registry): the macro scriptsets of a resource bundle.
package com.mc.common.dos;

import com.mc.obmodel.ResourceBundle;
import com.mc.obmodel.Scriptset;
import java.util.Arrays;
import java.util.List;

public class ResourceUtil {
    public static List<Scriptset> getMacroScriptsets(ResourceBundle bundle) {
        return Arrays.asList(bundle.getDataAccess().select(Scriptset.class, "ResourceBundleID", bundle.getID()));
    }
}
