// Stand-in for the host's data-model update thread (not served by any registry): applies, in order,
// the changes the server pushes to a DataAccess (changes made by others).
package com.mc.obmodel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class DataQueue extends Thread {
	private final BlockingQueue<Runnable> m_jobs = new LinkedBlockingQueue<>();

	DataQueue() {
		super("DataQueue");
		setDaemon(true);
	}

	void post(Runnable job) {
		m_jobs.add(job);
	}

	@Override
	public void run() {
		while (true) {
			try {
				m_jobs.take().run();
			} catch (InterruptedException e) {
				return;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
