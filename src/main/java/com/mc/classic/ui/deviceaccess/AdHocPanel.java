package com.mc.classic.ui.deviceaccess;

import com.jidesoft.plaf.xerto.VerticalLabelUI;
import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.components.phone.PhoneOuterPanelAdapter;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.EnsembleManager;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.common.resource.Messages;
import com.mc.net.NetMessage;
import com.mc.net.NetSession;
import com.mc.net.callback.INetMessageEvent;
import com.mc.netobjects.DeviceDataComplete;
import com.mc.netobjects.DeviceUpdate;
import com.mc.obmodel.Device;
import com.mc.studio.MainFrame;
import com.mc.studio.views.sidebar.panels.PanelEditor;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.ui.framework.UIDefines;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The AdHocPanel is a special case of the Access panel that holds the phone panels
 * of the devices accessed in an ad hoc session.
 *
 */
public class AdHocPanel extends PanelParent implements IDeviceStatusEvent, PropertyChangeListener, INetMessageEvent {
	/**
	 * This is the default panel name. The panel name is also the prefix of the keys in both panel
	 * maps.
	 */
	public static final String s_DEVICEACCESS_ADHOCPANEL = "DEVICEACCESS_ADHOCPANEL";
	
	// reference to the main application frame
	private MainFrame m_mainFrame;

	// reference to the outer scroll pane that contains the panels for each device model, may be included in a tab panel
	private JScrollPane m_scrollPane;

	// flag to determine if this panel is being viewed or not
	private boolean m_panelVisible = false;
	
	// map of phone label panels, each holding the device name label and the phone panel
	private HashMap<String, JPanel> m_phonePanels;

	// map of phone outer panel, used to embed the phone model in a panel
	private HashMap<String, PhoneOuterPanelAdapter> m_phoneOuterPanels;

	/**
	 * Only replace and setflag set this.
	 */
	private boolean flag = false;
	
	/**
	 * scriptEditor only supplies the frame for the superclass. The queued message listener is
	 * added last, and every DeviceDataComplete message then calls registerListeners again.
	 */
	public AdHocPanel(final PanelEditor scriptEditor, String panelName) {
		super(scriptEditor.getMainFrame(), new FlowLayout(FlowLayout.CENTER));
		m_mainFrame = ObjectMother.getInstance().getMainFrame();
		this.setBackground(UIDefines.COLOR_DEVICE_BACKGOUND);
		this.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		m_strPanelName = panelName;
		this.setLayout(new FlowLayout(FlowLayout.CENTER));

		registerListeners();
		m_phonePanels = new HashMap<String, JPanel>();
		m_phoneOuterPanels = new HashMap<String, PhoneOuterPanelAdapter>();
		
		m_mainFrame.getDataAccess().getDataNetwork().addQueuedMessageListener(this);
	}
	
	/**
	 * Register for all device updates.
	 */
	private void registerListeners() {
		// This runs again on every DeviceDataComplete, so devices already registered are passed to
		// addListener a second time. Whether that adds a duplicate is up to DeviceIF.
		EnsembleManager ensembleManager = m_mainFrame.getEnsembleManager();
		
		// first register for all device updates
		for(Device device : m_mainFrame.getDataAccess().getTrackingObjects(Device.class)) {
			DeviceIF deviceIF = ensembleManager.getDeviceInterface(device);
			deviceIF.addListener(this);
		}
	}
	
	protected void initializeInformationPanel(DeviceIF deviceIF) {
		String deviceName = deviceIF.getDevice().getName();
		deviceIF.getUserUsageID();
		String lockAcquireTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(deviceIF.getPrimaryLockTime());
		Font font = getFont().deriveFont(11f).deriveFont(Font.BOLD);

		JLabel labelDevice = new JLabel("  " + deviceName + "     ");
		labelDevice.setForeground(Color.BLACK);
		labelDevice.setFont(font);

		JLabel labelTime = new JLabel(Messages.MSG_COMPONENT__DEVICE_ACQUIRED_SINCE + lockAcquireTime + " ");
		labelTime.setForeground(Color.BLACK);
		labelTime.setFont(font);
	}
	
	/**
	 * Used to get the outer scroll pane used to contain the devices that are accessed from within this panel.  If one is not
	 * available then construct one.
	 * 
	 * @return Scroll pane containing the panels for each device access.
	 */
	public JScrollPane getScrollPane() {
		// The scroll pane is created lazily. addDeviceToPanel, removeDeviceFromPanel and
		// propertyChange call m_scrollPane.validate() without a null check, so getScrollPane must
		// be called before them.
		if (m_scrollPane == null) {
			m_scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			m_scrollPane.setBorder(null);
			Dimension mindim = new Dimension(410, 540);
			m_scrollPane.setMinimumSize(mindim);
		}

		return m_scrollPane;
	}
	
	/**
	 * Adds a device to the device access panel.
	 * 
	 * @param deviceIF
	 *            The device interface model to add to the panel.
	 */
	public synchronized void addDeviceToPanel(DeviceIF deviceIF, boolean isSwap, boolean isAquire, int TargetIndex) {
		LegacyDeviceModel legacyDeviceModel = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(deviceIF.getDeviceID());

		// If there is no device model for this id, then don't do anything
		if (legacyDeviceModel == null) {
			return;
		}

		synchronized (this) {
			// Obtain the phone outer model panel for the phone (create if necessary)
			PhoneOuterPanelAdapter phonePanel = legacyDeviceModel.getPhoneOuterPanel(m_strPanelName);

			// If it doesn't exist, then create and add it
			if (phonePanel == null) {
				
				// add the property listener for the device model (listening to the visual repaint)
				legacyDeviceModel.addPropertyChangeListener(this, "DEVICEMODEL_REPAINT");
				// create the device panel
				phonePanel = legacyDeviceModel.createPhoneOuterPanel(m_strPanelName, true, false, false, true);
				//make a small label panel
				JPanel panel = new JPanel();
				JLabel label = null;
				Font font = getFont().deriveFont(11f).deriveFont(Font.BOLD);
				label = new JLabel(legacyDeviceModel.getDeviceIF().getDevice().getName(), null, SwingConstants.CENTER);
				label.setForeground(Color.BLACK);
				label.setFont(font);
				label.setUI(new VerticalLabelUI(false));
				label.setBackground(new Color(232,237,233));
				panel.setBackground(new Color(232,237,233));
				label.setBounds(0, 0, 20, 20);
				panel.add(label, BorderLayout.WEST);
				//put the label panel and the phone panel in the self panel
				this.setLayout(new FlowLayout(FlowLayout.CENTER));
				panel.add(phonePanel);
				
				// add the objects to the appropriate maps
				m_phonePanels.put(m_strPanelName + legacyDeviceModel.getDeviceID(), panel);
				// Both maps use the same key, the panel name followed by the device ID, e.g.
				// "DEVICEACCESS_ADHOCPANEL" + "42" gives "DEVICEACCESS_ADHOCPANEL42".
				// removeLabelPanel expects the two maps to hold the same keys.
				m_phoneOuterPanels.put(m_strPanelName + legacyDeviceModel.getDeviceID(), phonePanel);
				
				
				// add the phone panel to this view
				if(isSwap)
				{
					// A swap inserts at TargetIndex, and a negative index leaves the panel in the
					// maps but not in this container. An acquire appends. Any other call inserts
					// at index 0. With RIGHT_TO_LEFT orientation, index 0 is laid out on the
					// right.
					if(TargetIndex>-1)
					add(panel, TargetIndex);
				}
				else if(isAquire)
					add(panel);
				else
					add(panel, 0);
				
				// determine if the panel is visible and notify the phone panel accordingly
				if (m_panelVisible) {
					// A new panel is told it is visible only while this panel is shown. Otherwise
					// panelVisible tells it later.
					phonePanel.phoneVisible();
				}
			}
		}
		
		// validate the scroll pane (to size appropriately)
		m_scrollPane.validate();
		repaint();	
	}

	/**
	 * Removes a device from the device access panel.
	 * 
	 * @param deviceIF
	 *            The device interface model to remove from the panel.
	 */
	public synchronized void removeDeviceFromPanel(DeviceIF deviceIF) {
		// obtain device model from the device interface
		LegacyDeviceModel legacyDeviceModel = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(deviceIF.getDeviceID());

		// If there is no device model for this id, then don't do anything
		if (legacyDeviceModel == null) {
			return;
		}

		// Obtain the phone panel and remove from the panel and grid
		PhoneOuterPanelAdapter phonePanel = legacyDeviceModel.getPhoneOuterPanel(m_strPanelName);
		if (phonePanel != null) {
			// remove the property listener for the device model (listening to the visual repaint)
			legacyDeviceModel.removePropertyChangeListener(this, "DEVICEMODEL_REPAINT");
			// if panel was visible inform panel it is now invisible
			if (m_panelVisible) {
				phonePanel.phoneInvisible();
			}
			// remove the phone panel
			remove(phonePanel);
			
			// remove the outer panel from the device model and then the device model
			legacyDeviceModel.removePhoneOuterPanel(m_strPanelName);
			legacyDeviceModel.removePhoneOuterPanel("DISCOVER_PHONEPANEL100");
			legacyDeviceModel.removePhoneOuterPanel("DISCOVER_PHONEPANEL50");
			legacyDeviceModel.removePhoneOuterScrollPanel(m_strPanelName);
			// Removes the label panel from the container and both maps, and calls phoneInvisible
			// and phoneCleanup, whether or not this panel is visible.
			removeLabelPanel(m_strPanelName + legacyDeviceModel.getDeviceID());
			// free the display panel
			phonePanel.freePanel();
		}

		// validate the scroll pane (to size appropriately)
		m_scrollPane.validate();
		repaint();
	}

	/**
	 * Swaps the positions of two device panels. With [p1, x, p2]: p2 goes to index 0, giving [p2,
	 * p1, x]; then p1 goes to index 2, giving [p2, x, p1]. If either model is null nothing moves,
	 * but the flag is still set.
	 */
	public void replace(LegacyDeviceModel deviceModel1, LegacyDeviceModel deviceModel2) {
		if (deviceModel1 == null || deviceModel2 == null) {
		} else {
			JPanel panel1 = m_phonePanels.get(m_strPanelName + deviceModel1.getDeviceID());
			JPanel panel2 = m_phonePanels.get(m_strPanelName + deviceModel2.getDeviceID());
			Component temp = null;
			int panel1index = -1;
			int panel2index = -1;
			for (int i = 0; i < this.getComponentCount(); i++) {
				temp = this.getComponent(i);
				if (temp == panel1) {
					panel1index = i;
				} else if (temp == panel2) {
					panel2index = i;
				}
			}
			this.remove(panel2);
			this.add(panel2, panel1index);

			this.remove(panel1);
			this.add(panel1, panel2index);

		}
		setflag(true);
		this.validate();
		this.repaint();
	}

	/**
	 * Returns -1 when this device has no label panel here. Passed as TargetIndex in a swap, -1
	 * means the panel is not added.
	 */
	public int getTargetIndex(LegacyDeviceModel deviceModel1)
	{
		JPanel panel1 = m_phonePanels.get(m_strPanelName + deviceModel1.getDeviceID());
		Component temp = null;
		int panel1index = -1;
		for (int i = 0; i < this.getComponentCount(); i++) {
			temp = this.getComponent(i);
			if (temp == panel1) {
				panel1index = i;
				break;
			}
		}
		return panel1index;	
	}
	
	/**
	 * name is the composite map key. The outer panel map must hold the same key, because its value
	 * is used without a null check.
	 */
	public JPanel removeLabelPanel(String name) {
		if (m_phonePanels.containsKey(name)) {
			JPanel panel = m_phonePanels.remove(name);
			
			if(panel != null) {
				remove(panel);
			}
			
			PhoneOuterPanelAdapter phonePanel = m_phoneOuterPanels.remove(name);

			phonePanel.phoneInvisible();
			phonePanel.phoneCleanup();
		
			return panel;
		}

		return null;
	}
	/**
	 * 
	 * 
	 * {@inheritDoc}
	 * 
	 * @see com.mc.studio.views.sidebar.panels.PanelParent#panelVisible()
	 */
	@Override
	public synchronized void panelVisible() {
		// visibility set to true
		m_panelVisible = true;
		
		// inform all of the phone panels that they are visible
		for (PhoneOuterPanelAdapter phonePanel : m_phoneOuterPanels.values()) {
			phonePanel.phoneVisible();
		}

		if (m_scrollPane != null) {
			m_scrollPane.validate();
		}

		repaint();
	}

	/**
	 * 
	 * 
	 * {@inheritDoc}
	 * 
	 * @see com.mc.studio.views.sidebar.panels.PanelParent#panelInvisible()
	 */
	@Override
	public synchronized void panelInvisible() {
		// visibility set to false
		m_panelVisible = false;

		// inform all of the phone panels that they are invisible
		for (PhoneOuterPanelAdapter phonePanel : m_phoneOuterPanels.values()) {
			phonePanel.phoneInvisible();
		}
	}

	/**
	 * 
	 * 
	 * {@inheritDoc}
	 * 
	 * @see com.mc.common.event.callback.IDeviceStatusEvent#eventDeviceLockUpdate(com.mc.common.ensemble.DeviceIF, boolean, boolean, boolean, boolean, boolean)
	 */
	public synchronized void eventDeviceLockUpdate(final DeviceIF deviceIF, final boolean primaryLock, boolean testLock,
			boolean monitorLock, boolean fromWaitQueue, boolean isRecording) {
		// Only a change of the primary lock adds the device's phone panel or removes it.
		Boolean previous = prevState.put(deviceIF.getDeviceID(), primaryLock);
		if (previous != null && previous.booleanValue() == primaryLock) {
			return;
		}
		getScrollPane();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (primaryLock) {
					addDeviceToPanel(deviceIF, false, true, -1);
				} else {
					removeDeviceFromPanel(deviceIF);
				}
			}
		});
	}

	/*
	 * Returns the 1st Device of the panel.
	 */
	
	private DeviceIF getFirstDeviceFromPanel() {
		
		JPanel panel= (JPanel)this.getComponent(0);
		
		for (String deviceID : m_phonePanels.keySet()) {
			
			
			if(m_phonePanels.get(deviceID) == panel)
				{
				 	
					PhoneOuterPanelAdapter phonePanel = m_phoneOuterPanels.get(deviceID);
					return phonePanel.getDeviceModel().getDeviceIF();
				
				}
		}
		return null;
	}
	/**
	 * 
	 * 
	 * {@inheritDoc}
	 * 
	 * @see com.mc.common.event.callback.IDeviceStatusEvent#eventDeviceDisplay(java.lang.String)
	 */
	public void eventDeviceDisplay(String displayText) {
		// Not implemented
	}

	/**
	 * 
	 * 
	 * {@inheritDoc}
	 * 
	 * @see com.mc.common.event.callback.IDeviceStatusEvent#eventStatusUpdate(com.mc.netobjects.DeviceUpdate)
	 */
	public void eventStatusUpdate(DeviceUpdate deviceStatus) {
		// Not implemented
	}
	
	public static String getPanelID() {
		return "";
		
	}

	/**
	 * This compares against the class-wide ID "AdHocAccessPanel". A null argument gives false.
	 */
	public static boolean isAdHocPanel(String p_strPanelID)
	{
		if(m_strPanelID.equals(p_strPanelID))
			return true;
		else return false;
		
	}
	/**
	 * 
	 * 
	 * {@inheritDoc}
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// if the property change is for repaint then only relayout this panel
		String propname = evt.getPropertyName();
		
		// Only repaint events are handled. This panel registers for them per device model in
		// addDeviceToPanel.
		if (propname.equals("DEVICEMODEL_REPAINT")) {

			// validate the scroll pane (to size appropriately)
			m_scrollPane.validate();
			repaint();
		}
	}

	/**
	 * 
	 * 
	 * {@inheritDoc}
	 * 
	 * @see com.mc.net.callback.INetMessageEvent#netMessageCompleteEvent(com.mc.net.NetSession, com.mc.net.NetMessage)
	 */
	public void netMessageCompleteEvent(NetSession netSession, NetMessage newMessage) {
		// factory returns null for any other message type, and only DeviceDataComplete messages
		// cause re-registration.
		DeviceDataComplete deviceDataComplete = DeviceDataComplete.factory(newMessage);

		if (deviceDataComplete != null) {
			// add ourselves as a listener for the newly created or attached devices
			this.registerListeners();
		}
		else {
			return;
		}
	}
	
	public boolean isflag() {
		return flag;
	}

	public void setflag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public String getID() {
		return m_strPanelID;
	}
	
	/**
	 * This is static, so getID returns the same ID for every instance, whatever its panel name.
	 */
	private static String m_strPanelID = "AdHocAccessPanel";
	private String m_strPanelName = s_DEVICEACCESS_ADHOCPANEL;
	private Map<Integer, Boolean> prevState = new HashMap<Integer, Boolean>();

}
