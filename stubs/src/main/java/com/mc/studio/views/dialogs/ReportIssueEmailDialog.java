// Stand-in for the host's "report an issue" e-mail dialog (not served by any registry): the user writes a
// subject and a description, and Send opens a mail to the configured support address (setting
// "support.email") in the mail program through the browser control.
package com.mc.studio.views.dialogs;

import com.mc.common.Config;
import com.mc.common.util.BrowserControl;
import com.mc.ui.framework.components.dialogs.DialogBase;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class ReportIssueEmailDialog extends DialogBase
{
    private static final long serialVersionUID = 1L;

    private final JTextField m_subject = new JTextField();
    private final JTextArea m_description = new JTextArea(10, 40);

    public ReportIssueEmailDialog()
    {
        super("Report an Issue", true);
        JButton send = new JButton("Send");
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        send.addActionListener(e -> {
            BrowserControl.displayURL("mailto:" + Config.get("support.email", "support@localhost") + "?subject="
                    + encode(m_subject.getText()) + "&body=" + encode(m_description.getText()));
            dispose();
        });
        cancel.addActionListener(e -> dispose());
        JPanel fields = new JPanel(new BorderLayout(0, 6));
        fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        m_subject.setBorder(BorderFactory.createTitledBorder("Subject"));
        fields.add(m_subject, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(m_description);
        scroll.setBorder(BorderFactory.createTitledBorder("Description"));
        fields.add(scroll, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(send);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public void showDialog()
    {
        centerInScreen();
        setVisible(true);
    }

    private static String encode(String s)
    {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
