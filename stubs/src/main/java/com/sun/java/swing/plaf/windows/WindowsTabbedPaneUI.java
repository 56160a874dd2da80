// Stand-in for the Windows look and feel's tabbed pane UI (only in Windows JDKs): the plain basic tabbed pane UI.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class WindowsTabbedPaneUI extends BasicTabbedPaneUI {
}
