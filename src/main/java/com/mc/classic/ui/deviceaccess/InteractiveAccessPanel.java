package com.mc.classic.ui.deviceaccess;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.components.phone.PhoneOuterPanelAdapter;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.EnsembleManager;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.common.resource.Messages;
import com.mc.netobjects.DeviceUpdate;
import com.mc.obmodel.CustomerPackageInstance;
import com.mc.obmodel.Device;
import com.mc.studio.MainFrame;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.ui.framework.components.panels.GradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.eclipse.osgi.util.NLS;

/**
 * Panel for a single device held under primary lock. It follows the device's lock events and the
 * device model's repaint property.
 */
public class InteractiveAccessPanel extends PanelParent implements IDeviceStatusEvent, PropertyChangeListener
{
	/**
	 * Key under which this panel's phone view is registered in the device model. Lookup and
	 * removal must use the same key.
	 */
	private static final String s_DEVICEACCESS_INTERACTIVEACCESSPANEL = "DEVICEACCESS_INTERACTIVEACCESSPANEL";

	/** Pointer to the owning scriptSelectPanel object */
	private PanelSelectTestDisplay m_scriptSelectPanel;

	/** Enclosing scroll pane */
	private JScrollPane m_scrollPane;

	/** Whether this panel is visible */
	private boolean m_panelVisible = true;

	/** Device panel that lists devices */
	private JPanel m_devicePanel = new JPanel();

	/** Panel that holds information about the device */
	private GradientPanel m_informationPanel;

	/** Representation of the device */
	private PhoneOuterPanelAdapter m_phonePanel;

	/** Reference to the device interface */
	private DeviceIF m_deviceIF;

	// reference to the main frame
	private MainFrame m_mainFrame;

	// identifier of this panel
	private String m_panelID;

	/**
	 * Panel IDs are this prefix followed by the decimal device ID, e.g.
	 * "InteractiveAccessPanel_42". getPanelID and the constructor's parse must stay in step.
	 */
	private static String m_strPanelIDPrefix = "InteractiveAccessPanel_";

	/**
	 * Constructor for the panel that manages the interactive access 
	 * 
	 * @param scriptEditor The monitor editor
	 * @param scriptSelectPanel reference to the <code>PanelSelectTestDisplay</code> object
	 * @param p_strPanelID the panel ID, carrying the device identifier after the prefix
	 */
	public InteractiveAccessPanel(final MonitorEditor scriptEditor, final PanelSelectTestDisplay scriptSelectPanel, String p_strPanelID)
	{
		// The super call takes the frame from scriptEditor, while m_mainFrame below comes from
		// ObjectMother.
		super(scriptEditor.getMainFrame(), new BorderLayout());

		m_panelID = p_strPanelID;
		
		m_mainFrame = ObjectMother.getInstance().getMainFrame();

		setBackground(new Color(232, 237, 233));
		m_scriptSelectPanel = scriptSelectPanel;

		m_informationPanel = new GradientPanel(0, 0,
			SystemColor.controlShadow.brighter(), 0, 20,
			SystemColor.controlShadow);
		initializeDevicePanel();
		add(m_informationPanel, BorderLayout.NORTH);
		add(m_devicePanel, BorderLayout.CENTER);

		// - 1 - Get reference to the Ensemble Manager
		EnsembleManager ensembleManager = m_mainFrame.getEnsembleManager();

		// - 2 - Get reference to the desired device
		if (p_strPanelID != null)
		{
			// Takes everything after the 23-character prefix as the device ID, e.g.
			// "InteractiveAccessPanel_42" gives 42. It does not check that the prefix is really
			// there. A non-numeric remainder throws NumberFormatException. A null ID skips the
			// lookup and leaves m_deviceIF null.
			int iDeviceID = Integer.parseInt(p_strPanelID.substring(m_strPanelIDPrefix
				.length()));
			
			m_deviceIF = ensembleManager.getDeviceInterface((Device)m_mainFrame.getDataAccess().findObject(Device.class, iDeviceID));
			// The listener is registered before the lock check, so lock changes after construction
			// reach eventDeviceLockUpdate. cleanup removes it.
			m_deviceIF.addListener(this);
			
			// Only a device already holding the primary lock is added now. Otherwise the panel
			// waits for a lock update.
			if (m_deviceIF.getIsLockedPrimary() == true)
			{
				addDeviceToPanel(m_deviceIF);
			}
		}

	}

	/**
	 * Method cleanup panel
	 */
	public void cleanup()
	{
		// Null when the panel was built without an ID.
		if (m_deviceIF != null)
		{
			m_deviceIF.removeListener(this);
			removeDeviceFromPanel(m_deviceIF);
		}
	}

	/**
	 * Method that sets up the device access panel
	 */
	protected void initializeDevicePanel()
	{
		m_devicePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		m_devicePanel.setBackground(new Color(232, 237, 233));
	}

	/**
	 * Method that sets up the information panel
	 */
	protected void initializeInformationPanel(DeviceIF deviceIF)
	{
		// - 1 - Get device information
		String deviceName = deviceIF.getDevice().getName();
		// A value of 0 means no package line is shown.
		int userUsageID = deviceIF.getUserUsageID();
		String lockAcquireTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(
			deviceIF.getPrimaryLockTime());

		// - 2 - Create labels to display device information
		Font font = getFont().deriveFont(11F).deriveFont(Font.BOLD);

		String message = NLS.bind(Messages.MSG_COMPONENT__DEVICE_0, deviceName);
		JLabel labelDevice = new JLabel(message);
		labelDevice.setForeground(Color.BLACK);
		labelDevice.setFont(font);

		String acquiredMessage = NLS.bind(
			Messages.MSG_COMPONENT__DEVICE_ACQUIRED_SINCE_0_2, lockAcquireTime);
		JLabel labelTime = new JLabel(acquiredMessage);
		labelTime.setForeground(Color.BLACK);
		labelTime.setFont(font);

		// - 3 - Set information panel (its labels are replaced on each acquire)
		m_informationPanel.removeAll();
		m_informationPanel.setPreferredSize(null);
		m_informationPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
			SystemColor.controlDkShadow));
		m_informationPanel.setBackground(Color.LIGHT_GRAY);
		m_informationPanel.setLayout(new BorderLayout());
		m_informationPanel.add(labelDevice, BorderLayout.WEST);
		m_informationPanel.add(labelTime, BorderLayout.EAST);

		// The package label falls back to the "unknown" text when either the device model or its
		// package instance is missing.
		if (userUsageID != 0)
		{
			String packageName = Messages.MSG_COMPONENT_UNKNOWN_2;
			LegacyDeviceModel legacyDeviceModel = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(deviceIF.getDeviceID());
			
			if (legacyDeviceModel != null)
			{
				CustomerPackageInstance cpi = (CustomerPackageInstance)m_mainFrame.getDataAccess().findObject(CustomerPackageInstance.class, legacyDeviceModel.getCustomerPackageInstanceId());
				if (cpi != null)
				{
					packageName = cpi.getPackageInstance().getName();
				}
			}

			String packageMessage = NLS.bind(Messages.MSG_COMPONENT__PACKAGE_0,
				packageName);
			JLabel labelPackage = new JLabel(packageMessage);
			labelPackage.setForeground(Color.BLACK);
			labelPackage.setFont(font);

			m_informationPanel.add(labelPackage, BorderLayout.CENTER);
		}
		// Width -1 leaves the width to the layout; the height is the labels' plus 10.
		m_informationPanel.setPreferredSize(new Dimension(-1, (int)m_informationPanel
			.getPreferredSize().getHeight() + 10));
	}

	/**
	 * Method that returns the enclosing scroll pane
	 * 
	 * @return the enclosing scroll pane
	 */
	public JScrollPane getScrollPane()
	{
		// Created once and reused. panelVisible and propertyChange dereference m_scrollPane
		// without a check, so this must run before they do.
		if (m_scrollPane == null)
		{
			// - 1 - Set scrolling behavior
			m_scrollPane = new JScrollPane(this,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			m_scrollPane.setBorder(null);
		}

		return m_scrollPane;
	}

	/**
	 * Method that adds a device for monitoring
	 * 
	 * @param deviceIF the deviceIF to add
	 */
	public void addDeviceToPanel(DeviceIF deviceIF)
	{
		// - 1 - Get reference to the device model
		LegacyDeviceModel legacyDeviceModel = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(deviceIF.getDeviceID());

		// - 2 - Stop if the device has no model
		if (legacyDeviceModel == null)
		{
			// Without a model nothing is validated or repainted.
			return;
		}

		// - 3 - Create the phone view and the information header once per lock
		if (legacyDeviceModel.getPhoneOuterPanel(s_DEVICEACCESS_INTERACTIVEACCESSPANEL) == null)
		{
			legacyDeviceModel.addPropertyChangeListener(this, "DEVICEMODEL_REPAINT");
			m_phonePanel = legacyDeviceModel.createPhoneOuterPanel(s_DEVICEACCESS_INTERACTIVEACCESSPANEL, true, false, true);
			m_devicePanel.add(m_phonePanel);
			initializeInformationPanel(deviceIF);
			if (m_panelVisible)
			{
				m_phonePanel.phoneVisible();
			}
		}

		// - 3 - Set scrollpane
		if (m_scrollPane != null)
		{
			m_scrollPane.validate();
		}

		// - 4 - Repaint
		repaint();
	}

	/**
	 * Method that removes a device from the panel
	 * 
	 * @param deviceIF the device to remove
	 */
	public synchronized void removeDeviceFromPanel(DeviceIF deviceIF)
	{
		// - 1 - Get reference to the phone panel
		LegacyDeviceModel legacyDeviceModel = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(
			deviceIF.getDeviceID());

		if (legacyDeviceModel == null)
		{
			// A device with no model has nothing to detach.
			return;
		}

		PhoneOuterPanelAdapter phonePanel = legacyDeviceModel.getPhoneOuterPanel(s_DEVICEACCESS_INTERACTIVEACCESSPANEL);
        
		// - 2 - Cleanup phone and remove from panel if it exists
		if (phonePanel != null)
		{
			// Must use the same property name as the matching add.
			legacyDeviceModel.removePropertyChangeListener(this, "DEVICEMODEL_REPAINT");
			
			// Read under this object's lock, which panelVisible and panelInvisible also hold while
			// writing the flag.
			if (m_panelVisible)
			{
				phonePanel.phoneInvisible();
			}
			
			m_devicePanel.remove(phonePanel);
			m_informationPanel.removeAll();
			m_phonePanel = null;
			// Unregisters the phone view from the model after it leaves the Swing container, so
			// the key is free for the next add.
			legacyDeviceModel.removePhoneOuterPanel(s_DEVICEACCESS_INTERACTIVEACCESSPANEL);
			phonePanel.freePanel();
		}

		// - 3 - Set scrollpane
		if (m_scrollPane != null)
		{
			m_scrollPane.validate();
		}

		// - 4 - Repaint
		repaint();
	}

	/**
	 * Method that executes when this panel becomes visible
	 */
	public synchronized void panelVisible()
	{
		m_panelVisible = true;
		
		if (m_phonePanel != null)
		{
			m_phonePanel.phoneVisible();
		}

		// - 1 - Set visible
		m_scrollPane.validate();
		repaint();
	}

	/**
	 * Method that executes when this panel becomes invisible
	 */
	public synchronized void panelInvisible()
	{
		m_panelVisible = false;
		
		if (m_phonePanel != null)
		{
			m_phonePanel.phoneInvisible();
		}
	}

	/**
	 * <code>eventDeviceLockUpdate</code> is called to update the status of an lock
	 * to the device.
	 * 
	 * @param deviceIF the device whose lock changed
	 * @param primaryLock of the device as a <code>boolean</code>
	 * @param testLock of the device as a <code>boolean</code>
	 * @param monitorLock of the device as a <code>boolean</code>
	 * @param fromWaitQueue does this come from a waitqueue as a <code>boolean</code>
	 * @param isRecording is script recording requested as a <code>boolean</code>
	 */
	public void eventDeviceLockUpdate(final DeviceIF deviceIF,
		final boolean primaryLock, final boolean testLock, final boolean monitorLock,
		final boolean fromWaitQueue, final boolean isRecording)
	{
		// - 1 - Process lockStatus change
		if (primaryLock == true)
		{
			// Only the primary lock decides add or remove. The test, monitor, queue and recording
			// flags are ignored.
			addDeviceToPanel(deviceIF);
		}
		else
		{
			removeDeviceFromPanel(deviceIF);
		}

		// - 2 - Validate
		validate();
	}

  /**
   * <code>eventDeviceDisplay</code> displays a message when packet processing is not possible.
   * 
   * @param displayText of the device
   */
  public void eventDeviceDisplay(final String displayText)
  {
  }

  /**
   * <code>eventStatusUpdate</code> is called to update the status.
   * 
   * @param deviceStatus the status to update
   */
  public void eventStatusUpdate(final DeviceUpdate deviceStatus)
  {
  }

	/**
	 * Method which returns the interactive access panel ID
	 * 
	 * @param p_iDeviceID the device identifier
	 * @return the interactive access panel ID
	 */

	public static String getPanelID(int p_iDeviceID)
	{
		// Inverse of the parse in the constructor: device 42 gives "InteractiveAccessPanel_42".
		return m_strPanelIDPrefix + Integer.toString(p_iDeviceID);
	}

	/**
	 * Method that determines whether an interactive access panel ID is a valid
	 * panel ID
	 * 
	 * @param p_strPanelID the panel ID
	 * @return true if the panel ID is an interactive access panel ID
	 */
	public static boolean isInteractiveAccessPanel(String p_strPanelID)
	{
		// Matches the prefix anywhere in the string, not only at the start. A null ID throws.
		return p_strPanelID.indexOf(m_strPanelIDPrefix) != -1;
	}

	public void propertyChange(PropertyChangeEvent event)
	{
        String propertyName = event.getPropertyName();
        // Any other property name is ignored.
        if (propertyName.equals("DEVICEMODEL_REPAINT")) 
        {
        	// re-layout after the device model asks for a repaint
        	m_scrollPane.validate();
        	repaint();	
        }
	}
	
	@Override
	public String getID()
	{
		// The ID given to the constructor, which may be null.
		return m_panelID;
	}

}
