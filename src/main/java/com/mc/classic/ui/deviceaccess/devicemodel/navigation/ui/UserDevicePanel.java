/*
 * Lays out a fixed 230x300 column that stacks an acquire panel, a wait panel, a card panel for
 * cleanup-script status and a spacer. Device lock events move devices between the acquire and wait
 * panels; prevState remembers each device's last primary lock so that only real transitions add or
 * remove a device. Net messages do two jobs: a DeviceDataComplete message re-registers this panel
 * on every tracked device, and cleanup-script status responses are routed by device ID to that
 * device's status panel on the Swing thread. runCleanupScript creates, shows and starts a status
 * panel, and the incoming status messages then move it forward.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.Log;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.EnsembleManager;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.net.NetMessage;
import com.mc.net.NetSession;
import com.mc.net.callback.INetMessageEvent;
import com.mc.netobjects.CleanupScriptObject;
import com.mc.netobjects.DeviceDataComplete;
import com.mc.netobjects.DeviceUpdate;
import com.mc.netobjects.ResponseCleanupScriptsetStatus;
import com.mc.obmodel.Device;
import com.mc.studio.MainFrame;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class UserDevicePanel extends JPanel implements IDeviceStatusEvent, INetMessageEvent {

    private AcquireDevicePanel aquirePanel;
    private WaitDevicePanel waitPanel;
    
    /**
     * Card name of the blank placeholder; CardLayout shows the first card added, so this blank
     * card is visible until a cleanup run shows its own card.
     */
    private static String NO_PANEL = "NO_PANEL";
    
    private MainFrame mainFrame;
    
    JPanel cleanupScriptsCardPanel;

    // to know previous lock state for device
    private Map<Integer, Boolean> prevState = new HashMap<Integer, Boolean>();

    // the cleanup-script status panel of each device, by device ID
    private Map<Integer, CleanupScriptsStatusPanel> cleanupScriptsStatusPanels = new HashMap<Integer, CleanupScriptsStatusPanel>();
    
	public UserDevicePanel(){
		super();
		// Minimum, preferred and maximum are all set to the same size, so a BoxLayout parent
		// cannot stretch or shrink the column.
		this.setMaximumSize(new Dimension(230, 300));
		this.setPreferredSize(new Dimension(230, 300));
		this.setMinimumSize(new Dimension(230, 300));

		this.setBackground(new Color(232, 237, 233));
		
		// The main frame comes from the shared ObjectMother and must already exist, since it is
		// used below for the data network and for registering device listeners.
		mainFrame = ObjectMother.getInstance().getMainFrame();
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		aquirePanel = new AcquireDevicePanel();
		waitPanel = new WaitDevicePanel();
		
        add(aquirePanel );
        add(waitPanel );

		cleanupScriptsCardPanel = new JPanel(new CardLayout());
		cleanupScriptsCardPanel.setMinimumSize(new Dimension(160, 150));
		cleanupScriptsCardPanel.setBackground(new Color(232, 237, 233));
    
		final JPanel fakePanel = new JPanel();
		fakePanel.setBackground(new Color(232, 237, 233));
		cleanupScriptsCardPanel.add(fakePanel, NO_PANEL );
    
		add(cleanupScriptsCardPanel);
		add( Box.createVerticalStrut( 5 ) );

		// Listens for queued network messages so that a later DeviceDataComplete triggers
		// registerListeners again.
		mainFrame.getDataAccess().getDataNetwork().addQueuedMessageListener(this);
		registerListeners();
    }

	public AcquireDevicePanel getAcquireDevicePanel() {
		return aquirePanel;
	}
    
	public WaitDevicePanel getWaitDevicePanel() {
		return waitPanel;
	}
	
	/** Display the device state
	 * 
	 * @param displayText State to display
	 */
	public void eventDeviceDisplay(String displayText){
		
	}
	
	/** Indicates that a lock state has changed
	 */
	public void eventDeviceLockUpdate(DeviceIF deviceIF, boolean primaryLock, boolean testLock, boolean monitorLock, boolean fromWaitQueue, boolean isRecording ){
		
		// The device model is looked up by device ID on every event, not cached here.
		LegacyDeviceModel legacyDeviceModel = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(deviceIF.getDeviceID());
		
// If there is a change in the lock state from the previous state then update the lock state repesentation of the device
		
		boolean preState = prevState.get(deviceIF.getDeviceID()) == null ? false : prevState.get(deviceIF.getDeviceID());
		
		// A device with no recorded state counts as unlocked, so its first event with primaryLock
		// true adds it. From false to true the device goes to the acquire panel and leaves the
		// wait panel; from true to false it is only removed from the acquire panel. If the state
		// is unchanged, neither branch runs.
		if(primaryLock && !preState) {
			aquirePanel.addDevice( legacyDeviceModel );
			waitPanel.removeWaitSlot( legacyDeviceModel );
		}
		else if(!primaryLock && preState) {
			aquirePanel.removeDevice( legacyDeviceModel );
		}
		
		// Apart from the lock transition, every event sets wait-slot membership from fromWaitQueue
		// alone.
		if( fromWaitQueue ) {
			waitPanel.addWaitSlot( legacyDeviceModel );
		} else
			waitPanel.removeWaitSlot( legacyDeviceModel );
		
		// The state is stored after handling, so the next event for this device compares against
		// it.
		prevState.put(deviceIF.getDeviceID(), primaryLock);
		validate();

	}
	
		
	/** Indicate a status update
	 *
	 * @param deviceStatus update information
	 */
	public void eventStatusUpdate(DeviceUpdate deviceStatus){
		
	}

    private void registerListeners() {
		EnsembleManager ensembleManager = mainFrame.getEnsembleManager();

		// Registers on every device the data access is tracking at this moment; devices tracked
		// later are covered when a DeviceDataComplete message calls this again.
		Device[] devices = ( Device[] ) mainFrame.getDataAccess().getTrackingObjects( Device.class );
        for ( Device device : devices ){
			DeviceIF deviceIF = ensembleManager.getDeviceInterface( device );
			// Registers for lock events and for per-device net messages; those messages arrive in
			// netMessageCompleteEvent with the DeviceIF as the session.
			deviceIF.addListener( this );
			deviceIF.addMessageListener( this );
		}
	}
    
    public void netMessageCompleteEvent(NetSession netSession, NetMessage newMessage) {
        // Each factory is followed by a null check, so a null result means the message is not of
        // that type, and the checks act as dispatch by type.
        DeviceDataComplete deviceDataComplete = DeviceDataComplete.factory( newMessage );
        if ( deviceDataComplete != null ) {
            registerListeners();
            // Returns so that a data-complete message is never also tested as a cleanup status.
            return;
        }

        final ResponseCleanupScriptsetStatus responseCleanupScriptsetStatus = ResponseCleanupScriptsetStatus.factory(newMessage);
        if (responseCleanupScriptsetStatus != null){
            Log.info("[CLEANUP-SCRIPT] --> RECEIVED STATUS : " + responseCleanupScriptsetStatus.getStatusID());
            // The session is cast to DeviceIF to find which device's status panel the response
            // belongs to.
            final DeviceIF deviceIF = ((DeviceIF)netSession);
            final CleanupScriptsStatusPanel cleanupScriptsStatusPanel = cleanupScriptsStatusPanels.get(deviceIF.getDeviceID());
            // With no panel for the device, meaning no run has been started for it here, the
            // status is logged and dropped.
            if (cleanupScriptsStatusPanel != null) {
                // Defers the panel updates to the Swing event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        int statusID = responseCleanupScriptsetStatus.getStatusID();
                        if (statusID == 1) {
                            cleanupScriptsStatusPanel.cleanupScriptStartedEvent(deviceIF);
                        }
                        // A script that ended (2 ok, 3 failed, 4 stopped) starts the next; when none is left the run has ended.
                        if (!cleanupScriptsStatusPanel.updateScriptStatus(responseCleanupScriptsetStatus.getScriptsetID(), statusID) && statusID != 1) {
                            cleanupScriptsStatusPanel.cleanupScriptEndedEvent(deviceIF);
                            cleanupScriptFinished(deviceIF);
                        }
                    }
                });
            }
        }
    }
    
    public void runCleanupScript(MainFrame mainFrame, DeviceIF deviceIF, CleanupScriptObject[] cleanupScriptObjects) {
        
        Log.info("[CLEANUP-SCRIPT] --> STARTING: " + deviceIF.getDevice().getName());
        
        // The card name and the map key are the same device ID, e.g. device 17 becomes card "17",
        // so later status messages find the panel that is shown here.
        CardLayout cardLayout = (CardLayout)(cleanupScriptsCardPanel.getLayout());
        CleanupScriptsStatusPanel cleanupScriptsStatusPanel = new CleanupScriptsStatusPanel(mainFrame, this, deviceIF, cleanupScriptObjects);
        cleanupScriptsCardPanel.add(cleanupScriptsStatusPanel, String.valueOf(deviceIF.getDeviceID()));
        cleanupScriptsStatusPanels.put(deviceIF.getDeviceID(), cleanupScriptsStatusPanel);
        cardLayout.show(cleanupScriptsCardPanel, String.valueOf(deviceIF.getDeviceID()));
        validate();
        
        // Starts only the first script, after the panel is visible; the following ones are driven
        // by status responses in netMessageCompleteEvent.
        cleanupScriptsStatusPanel.runNextScript();
    }
    
    /**
     * Only re-lays out the column; the finished status panel stays registered and remains the
     * shown card.
     */
    public void cleanupScriptFinished(DeviceIF deviceIF) {
        validate();
    }
}
