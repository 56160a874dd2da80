package com.mc.classic.ui.components.phone;

import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * Mouse wheel and scroll bars still scroll.
 */
public class PhoneScroll extends BasicScrollPaneUI {
    /**
     * We don't want keys to scroll the pane.
     */
    @Override
    protected void installKeyboardActions(JScrollPane p) {

    }
}
