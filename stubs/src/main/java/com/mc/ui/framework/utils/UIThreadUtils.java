// Stand-in for the host's UI thread helper (not served by any registry).
package com.mc.ui.framework.utils;

import javax.swing.SwingUtilities;

public final class UIThreadUtils
{
    private UIThreadUtils()
    {
    }

    /** Runs at once on the event dispatch thread, otherwise queues it there. */
    public static void runInUIThread(Runnable r)
    {
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeLater(r);
    }
}
