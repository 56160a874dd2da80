/*
 * Shows the user's monthly time used and the time of the last update in one label. Setting a usage
 * registers the panel with a shared animator, and each of its timing events calls updateGUI again.
 * updateGUI runs the time lookup on a shared background thread when it is called from the event
 * dispatch thread. The formatted text is then posted back to the UI thread, and it is dropped if
 * the usage changed in the meantime.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.version.da;

import com.mc.classic.ui.MCAnimator;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.version.MuserUsagePanel;
import com.mc.classic.ui.util.TimeDisplayUtils;
import com.mc.common.TimeManager;
import com.mc.common.resource.Messages;
import com.mc.device.access.DeviceAccessContext;
import com.mc.netobjects.UserAvailableTimeResponse;
import com.mc.obmodel.MuserUsage;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.utils.UIThreadUtils;

import java.awt.Color;
import java.text.DateFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.eclipse.osgi.util.NLS;
import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public class MuserUsagePanelDA extends MuserUsagePanel implements TimingTarget {
	
	private static Border s_EMPTY_BORDER = BorderFactory.createEmptyBorder(8, 10, 8, 10);
	private JLabel m_label;	

	protected static ScheduledExecutorService s_timeUpdateExecutor; 
	
	static {
		ThreadFactory factory = new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "package_time_getter");
			}
		};
		
		// A single thread shared by all DA panels runs lookups one at a time, in the order they
		// were submitted.
		s_timeUpdateExecutor = Executors.newSingleThreadScheduledExecutor(factory);
	};
	
	private TimeManager m_timeManager;
		
	
	public MuserUsagePanelDA(MainFrame mainFrame) {
		m_mainFrame = mainFrame;
		m_timeManager = DeviceAccessContext.getDefaultContext().getTimeManager();
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBackground(Color.WHITE);
		setBorder(s_EMPTY_BORDER);
				
		add(m_label = new JLabel());
	}
	
	@Override
	public void setMuserUsage(MuserUsage muserUsage) {
		super.setMuserUsage(muserUsage);
		// From here on, the shared animator's timing events trigger periodic refreshes through
		// timingEvent.
		s_animator.addTarget(this);
		updateGUI();
	}

	private static MCAnimator s_animator = new MCAnimator(60000, -1,
			Animator.RepeatBehavior.LOOP, 60000);
	
	private MainFrame m_mainFrame;
	
	private void updateGUI() {
		// With no usage set, the label is cleared and no lookup is made.
		if (m_muserUsage == null) {
			m_label.setText("");
			return;
		} else {			
			// Captured so the background task queries the usage that was current when it was
			// scheduled, and so a later replacement can be detected.
			final MuserUsage muserUsage = m_muserUsage;
			Runnable updateTimeRunnable = new Runnable() {
				@Override
				public void run() {
					UserAvailableTimeResponse userTimeResponse = m_timeManager
							.getAvailableTime(muserUsage);
					// If there is no response, the label keeps its previous text.
					if(userTimeResponse == null ) return;
					
					final String timeDisplay = TimeDisplayUtils.getTimeDisplayStringInMinutes(userTimeResponse.getMonthlyTimeUsed(), false);					
					final String lastUpdated = DateFormat.getDateTimeInstance(
							DateFormat.MEDIUM, DateFormat.SHORT).format(
									m_timeManager.getLastUpdated());
					
					if(!SwingUtilities.isEventDispatchThread()) {
						UIThreadUtils.runInUIThread(new Runnable() {
							@Override
							public void run() {
								// Drops a stale result, so an older lookup cannot overwrite the
								// text for a newer usage.
								if (m_muserUsage != muserUsage) return;
								m_label.setText(NLS.bind(
										Messages.MSG_COMPONENT_HTMLP_ALIGNLEFT_VALIGNTOPBYOU_HAVE_USEDB_0_MINUTESBRBAS_OFB_1,
										timeDisplay, lastUpdated));
							}
						});						
					}
				}				
			};
			
			// Keep the time lookup off the event dispatch thread
			if(SwingUtilities.isEventDispatchThread()) {
				s_timeUpdateExecutor.execute(updateTimeRunnable);
			} else {
				// The caller is already off the event dispatch thread, so the lookup runs inline.
				updateTimeRunnable.run();
			}
		}
	}

	/* TimingTarget interface methods */
	@Override
	public void begin() {
		// nothing
	}

	@Override
	public void end() {
		// nothing
	}

	@Override
	public void repeat() {
		// nothing
	}

	@Override
	public void timingEvent(float param) {
		updateGUI();
	}
}
