package com.mc.classic.ui.components.dialog;

import com.mc.common.event.callback.IProgressDialogEvent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * progressDialog - can be used if there are long operations, where feedback needs to be provided
 * to the user.
 * 
 * This ProgressMonitor adds an additional implemenationn of ActionListener, which allows to poll 
 * at regular interval of time for an analyse in the main thread, in parallel running graphic
 * operations. (e.g. if the analyse is blocked)
 * 
 */
public class ProgressDialog extends ProgressMonitor implements ActionListener {

	protected IProgressDialogEvent m_listener = null;
	protected Timer m_timer = null;
	protected int m_pollInterval = 500; // default: every 0.5 seconds

	public ProgressDialog(Component parentComponent, Object message, String note, int min, int max) {
		// Polls every 500 ms by default.
		this(parentComponent, message, note, min, max, 500);
	}

	/**
	@param pollInterval	interval in ms, used before event are triggered
	*/	
	public ProgressDialog(Component parentComponent, Object message, String note, int min, int max, int pollInterval) {
		super(parentComponent, message, note, min, max);
		m_pollInterval = pollInterval;

		// The timer starts right away and keeps firing every pollInterval until close(). Listener
		// callbacks therefore begin even if setListener() is called later.
		m_timer = new Timer(m_pollInterval, this);
		m_timer.start();
	}

	/** setListenter on events, which are triggert with the m_timer, and allows to poll.*/
	public void setListener(IProgressDialogEvent callback) {
		m_listener = callback;
	}

	public int getPollInterval() {
		return m_pollInterval;
	}

	// Override it to stop the timer
	public void close() {
		// Stops the timer first, so no new poll is queued while the monitor shuts down.
		m_timer.stop();
		super.close();
	}

	/** adds an additional polling of the operation. */
	public void actionPerformed(ActionEvent e) {
		// Swing timers already fire on the event thread. invokeLater just lets events that are
		// already waiting run before the update.
		SwingUtilities.invokeLater(new Update());
	}

	class Update implements Runnable {
		public void run() {
			// Set once the user pressed Cancel in the monitor's dialog. The listener then gets
			// eventCancel() instead of eventPoll().
			boolean isCanceled = isCanceled();
			if (isCanceled) {
				// also stops the poll timer
				close();
				if (m_listener != null)
					m_listener.eventCancel();
			} else {
				if (m_listener != null)
					m_listener.eventPoll();
			}
		}
	}
}
