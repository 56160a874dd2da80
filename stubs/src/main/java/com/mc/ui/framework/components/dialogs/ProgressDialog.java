// Stand-in for the host's progress dialog (not served by any registry): a bar driven by the dialog's
// ProgressListener; Cancel cancels the task it was given; completion closes it, an error is shown in it.
package com.mc.ui.framework.components.dialogs;

import com.mc.common.util.concurrency.CancellableTask;
import com.mc.common.util.concurrency.ProgressListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ProgressDialog extends DialogBase
{
    private static final long serialVersionUID = 1L;

    private final JProgressBar m_bar = new JProgressBar(0, 100);
    private final JLabel m_message;
    private final JButton m_button = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    private volatile CancellableTask m_task;
    private boolean m_failed;

    public ProgressDialog(String title, String message, boolean modal, Frame owner)
    {
        super(owner, title, modal);
        m_message = new JLabel(message);
        m_bar.setStringPainted(true);
        m_button.addActionListener(e -> {
            CancellableTask task = m_task;
            if (task != null && !m_failed)
                task.cancel();
            dispose();
        });
        JPanel center = new JPanel(new BorderLayout(0, 8));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        center.add(m_message, BorderLayout.NORTH);
        center.add(m_bar, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(m_button);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(360, 140);
    }

    public void setTask(CancellableTask task)
    {
        m_task = task;
    }

    /** Shows the dialog; it blocks only if the dialog is modal. */
    public void showDialog()
    {
        setVisible(true);
    }

    public ProgressListener getProgressListener()
    {
        return new ProgressListener()
        {
            @Override
            public void notifyProgress(int percent)
            {
                SwingUtilities.invokeLater(() -> m_bar.setValue(percent));
            }

            @Override
            public void notifyCompleted()
            {
                SwingUtilities.invokeLater(() -> dispose());
            }

            @Override
            public void notifyError(String message)
            {
                SwingUtilities.invokeLater(() -> {
                    m_failed = true;
                    m_message.setText(message);
                    m_button.setText(UIManager.getString("OptionPane.okButtonText"));
                    if (!isVisible())
                        setVisible(true);
                });
            }
        };
    }
}
