// Stand-in for the host's modal task runner (not served by any registry): run() shows a modal progress dialog
// while the added tasks run one after another on a worker thread. Cancel interrupts the worker. When the tasks
// end the dialog closes, or, if a completion message was set, shows it until OK is pressed.
package com.mc.ui.framework.deprecated;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

public class ModalProgressDialog
{
    public interface Task
    {
        void addChangeListener(ChangeListener l);

        String getMessage();

        int getPercentComplete();

        void run();
    }

    private final List<Task> m_tasks = new CopyOnWriteArrayList<Task>();
    private final JDialog m_dialog;
    private final JLabel m_message;
    private final JProgressBar m_bar = new JProgressBar(0, 100);
    private final JButton m_button;
    private volatile String m_completionMessage;
    private volatile Thread m_worker;
    private boolean m_done;

    public ModalProgressDialog(Frame owner, String title, String header, String message)
    {
        this(owner, title, header, message, false);
    }

    public ModalProgressDialog(Frame owner, String title, String header, String message, boolean cancellable)
    {
        m_dialog = new JDialog(owner, title, true);
        m_dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        m_message = new JLabel(message);
        JLabel headerLabel = new JLabel(header);
        headerLabel.setFont(headerLabel.getFont().deriveFont(java.awt.Font.BOLD));
        m_button = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        m_button.setEnabled(cancellable);
        m_button.addActionListener(e -> {
            if (m_done)
                m_dialog.dispose();
            else if (m_worker != null)
                m_worker.interrupt();
        });
        JPanel center = new JPanel(new BorderLayout(0, 6));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        center.add(headerLabel, BorderLayout.NORTH);
        center.add(m_message, BorderLayout.CENTER);
        center.add(m_bar, BorderLayout.SOUTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(m_button);
        m_dialog.getContentPane().add(center, BorderLayout.CENTER);
        m_dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        m_dialog.setSize(380, 160);
        m_dialog.setLocationRelativeTo(owner);
    }

    public void addTask(final Task task)
    {
        task.addChangeListener(e -> SwingUtilities.invokeLater(() -> {
            if (task.getMessage() != null)
                m_message.setText(task.getMessage());
            m_bar.setValue(task.getPercentComplete());
        }));
        m_tasks.add(task);
    }

    public void setIndeterminate(boolean indeterminate)
    {
        m_bar.setIndeterminate(indeterminate);
    }

    /** Shown when the tasks have ended; null closes the dialog at once. */
    public void setCompletionMessage(String message)
    {
        m_completionMessage = message;
    }

    /** Runs the tasks and returns when they have ended and the dialog is closed. */
    public void run()
    {
        m_worker = new Thread(() -> {
            try
            {
                for (Task task : m_tasks)
                    task.run();
            }
            finally
            {
                SwingUtilities.invokeLater(this::finish);
            }
        }, "ModalProgressDialog");
        m_worker.start();
        Runnable show = () -> {
            if (!m_done)
                m_dialog.setVisible(true);
        };
        if (SwingUtilities.isEventDispatchThread())
            show.run();
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(show);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            catch (InvocationTargetException e)
            {
                throw new IllegalStateException(e.getCause());
            }
        }
    }

    private void finish()
    {
        m_done = true;
        String message = m_completionMessage;
        if (message == null)
        {
            m_dialog.dispose();
            return;
        }
        m_bar.setIndeterminate(false);
        m_bar.setValue(100);
        m_message.setText(message);
        m_button.setText(UIManager.getString("OptionPane.okButtonText"));
        m_button.setEnabled(true);
    }
}
