/*
 * A scroll pane whose viewport shows a default panel holding the name label.
 */
package com.mc.classic.ui.components.phone;

import com.mc.common.resource.Messages;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class CertificationRunArea extends JScrollPane {

    private JPanel m_mainArea = new JPanel();
    private JLabel m_lblName = new JLabel(Messages.MSG_COMPONENT_NAME_3);
    private JLabel m_lblDescription = new JLabel(Messages.MSG_COMPONENT_DESCRIPTION);

	public CertificationRunArea()
	{
        m_mainArea.add(m_lblName);
        // Adding to the viewport makes the panel its scrolling view.
        getViewport().add(m_mainArea);
	}

}
