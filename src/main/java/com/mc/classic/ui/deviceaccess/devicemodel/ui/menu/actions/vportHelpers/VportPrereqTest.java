/*
 * Shows a modal dialog with a busy indicator and only a Cancel button while a connection latency
 * test runs against the device. executeLatencyTest hands a LatencyTestCallable to a single-thread
 * executor, blocks until it finishes, then compares the scaled sum of upload and download times
 * with a threshold. The threshold comes from a config key when that value is positive, else from a
 * built-in default. The method returns true only when the scaled time is strictly below the
 * threshold, and false on any failure.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.vportHelpers;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.common.Log;
import com.mc.device.access.features.connections.tasks.LatencyTestCallable;
import com.mc.device.access.features.diagnostics.DiagDeviceLatencyTestState;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.components.dialogs.EditInstanceDialog;
import com.mc.ui.framework.components.panels.BusyPanel;

import java.awt.Dimension;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import net.miginfocom.swing.MigLayout;

public class VportPrereqTest extends EditInstanceDialog
{
	private static final String s_ACCEPTABLE_VUSB_LATENCY_TIME_STRING = "AcceptableVusbLatencyTime";
	private static final String m_title = "Testing Connection Latency";
	private static final Icon m_dialogIcon = new ImageIcon(UIDefines.IMG_DEC_WARNING_24);
	/**
	 * With this default, an upload plus download sum of 4 scales to 4,000,000,000 and passes,
	 * while 5 scales to exactly 5,000,000,000 and fails because the comparison is strict.
	 */
	private static final long DEFAULT_ACCEPTABLE_LATENCY_TIME = 5000000000L;

	private LegacyDeviceModel	m_legacyDeviceModel;
	private BusyPanel m_busyPanel;

	private LatencyTestCallable   m_latencyTestCallable;
	private Executor m_executor;

	private final long m_acceptableLatency;
	
	public VportPrereqTest(MainFrame mainFrame, LegacyDeviceModel legacyDeviceModel)
	{
			super(m_title,
					true, // modal
					mainFrame);

			// Keep the legacy device model
			m_legacyDeviceModel = legacyDeviceModel;

			setIcon(m_dialogIcon);
			setCaption("");
			setHelp("");

			initContentPanel();

			setPreferredSize(new Dimension(400, 400));
			setMinimumSize(new Dimension(400, 200));

			// Only have Cancel button
			m_okButton.setEnabled(false);
			m_okButton.setVisible(false);
			m_cancelButton.setEnabled(true);

			// Each dialog gets one worker thread; executeLatencyTest shuts it down after its first
			// submission, so a second call on the same instance has its task rejected.
			m_executor = Executors.newSingleThreadExecutor();
			m_latencyTestCallable = new LatencyTestCallable(m_legacyDeviceModel.getDeviceModel());

			// read acceptable latency time
			long configVusbLatencyTime = mainFrame.getConfig().getLong(s_ACCEPTABLE_VUSB_LATENCY_TIME_STRING);
			// A configured value of zero or less falls back to the default.
			m_acceptableLatency = (configVusbLatencyTime > 0) ?	configVusbLatencyTime	: DEFAULT_ACCEPTABLE_LATENCY_TIME;
		}

	
	private void initContentPanel() {	
		m_busyPanel = new BusyPanel();

		m_contentPanel.setLayout(new MigLayout());
		m_contentPanel.add(m_busyPanel);
		// The busy indicator starts as soon as the panel is built.
		m_busyPanel.setBusy(true);

	}

	/****************************************
	 *
	 * A method to execute and report the results VPort prerequisites test
	 *
	 ***********************************************/
	public boolean executeLatencyTest()
	{
		boolean result=false;
		DiagDeviceLatencyTestState testState;
		FutureTask<DiagDeviceLatencyTestState> latencyTestTask;
		latencyTestTask = new FutureTask<DiagDeviceLatencyTestState>(m_latencyTestCallable);
		m_executor.execute(latencyTestTask);
		// No further tasks: the worker thread ends once the test is done.
		((ExecutorService) m_executor).shutdown();

		try	{
			// Blocks the calling thread until the callable returns.
			testState = latencyTestTask.get();
			result = ((testState.uploadTime + testState.downloadTime) * 1000000000L) < m_acceptableLatency;
		}
		catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it; the result stays false.
			Thread.currentThread().interrupt();
			Log.error("Latency test interrupted", e);
		}
		catch (Exception e) {
			// Failures thrown inside the callable arrive here wrapped by get, and the test then
			// reports false.
			Log.error("Latency test failed", e);
		}
		return result;
}

}
