// Stand-in for the host's busy indicator label (not served by any registry): SwingX's spinning busy label.
package com.mc.ui.framework.components.labels;

import org.jdesktop.swingx.JXBusyLabel;

public class BusyLabel extends JXBusyLabel
{
    private static final long serialVersionUID = 1L;
}
