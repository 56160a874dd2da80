// Stand-in for the host's edit dialog (not served by any registry): a header with icon, caption and help
// text, a content panel for the subclass, and OK/Cancel buttons that close it.
package com.mc.ui.framework.components.dialogs;

import com.mc.studio.MainFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class EditInstanceDialog extends DialogBase
{
    private static final long serialVersionUID = 1L;

    protected final JButton m_okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    protected final JButton m_cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    protected final JPanel m_contentPanel = new JPanel();
    private final JLabel m_caption = new JLabel();
    private final JLabel m_help = new JLabel();

    public EditInstanceDialog(String title, boolean modal, MainFrame mainFrame)
    {
        super(mainFrame, title, modal, true);
        JPanel header = new JPanel(new BorderLayout(8, 2));
        header.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        header.add(m_caption, BorderLayout.CENTER);
        header.add(m_help, BorderLayout.SOUTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(m_okButton);
        buttons.add(m_cancelButton);
        m_okButton.addActionListener(e -> dispose());
        m_cancelButton.addActionListener(e -> dispose());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(header, BorderLayout.NORTH);
        getContentPane().add(m_contentPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public void setIcon(Icon icon)
    {
        m_caption.setIcon(icon);
    }

    public void setCaption(String caption)
    {
        m_caption.setText(caption);
    }

    public void setHelp(String help)
    {
        m_help.setText(help);
    }
}
