// Stand-in for the host's busy panel (not served by any registry): a panel with a centred busy indicator.
package com.mc.ui.framework.components.panels;

import com.mc.ui.framework.components.labels.BusyLabel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class BusyPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final BusyLabel m_label = new BusyLabel();

    public BusyPanel()
    {
        super(new BorderLayout());
        m_label.setHorizontalAlignment(BusyLabel.CENTER);
        add(m_label, BorderLayout.CENTER);
    }

    public void setBusy(boolean busy)
    {
        m_label.setBusy(busy);
    }
}
