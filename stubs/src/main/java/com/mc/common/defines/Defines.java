// Stand-in for the host's file constants (not served by any registry).
package com.mc.common.defines;

import com.mc.common.Config;
import java.io.File;

public interface Defines {
    /** The UI state file (last active package ...) in the user's settings directory. */
    String FILE_UI_STATE = Config.getConfigDir() + File.separator + "ui_state.xml";
}
