/*
 * Builds a Swing panel where the user picks a package, and, for accounts allowed to see all data,
 * a customer, while a card pane shows the matching device list or a notice, warning or error
 * panel. The constructor lays out the widgets, registers for queued network messages, attaches the
 * combo listeners, restores the saved UI state from Defines.FILE_UI_STATE and then fills the
 * combos. setupPackageCombobox turns the user's VDL authentication codes into flags and calls
 * initializePackageComboBox, which rebuilds the package combo and cards with the listeners
 * detached and returns the name to select. Picking a package runs setPackageSelection, which
 * switches the card, refreshes the usage panel and, for "Other Packages", opens a subscription
 * dialog. A DeviceDataComplete message reruns initialize and removes the busy label, and
 * saveLastActivePackage writes the selection back to the same state file.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.components.property.IPropertyPage;
import com.mc.classic.ui.components.property.PropertyDialog2;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.version.MuserUsagePanel;
import com.mc.classic.ui.util.ObjectPackageSubscribe;
import com.mc.common.DataNode;
import com.mc.common.FileUtil;
import com.mc.common.Log;
import com.mc.common.Stringtable;
import com.mc.common.defines.Defines;
import com.mc.common.lookup.PackageCategory;
import com.mc.common.lookup.PackageType;
import com.mc.common.lookup.RequestStatus;
import com.mc.common.resource.Messages;
import com.mc.common.util.product.CustomerModel;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.device.access.DeviceAccessContext;
import com.mc.net.NetMessage;
import com.mc.net.NetSession;
import com.mc.net.callback.INetMessageEvent;
import com.mc.netobjects.AvailablePackageRequest;
import com.mc.netobjects.AvailablePackageResponse;
import com.mc.netobjects.DeviceDataComplete;
import com.mc.obmodel.Customer;
import com.mc.obmodel.CustomerPackageInstance;
import com.mc.obmodel.CustomerPackageInstanceDevice;
import com.mc.obmodel.CustomerUsage;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Muser;
import com.mc.obmodel.MuserUsage;
import com.mc.obmodel.PackageInstance;
import com.mc.obmodel.PackageRequest;
import com.mc.obmodel.VdlAuthenticationCode;
import com.mc.studio.MainFrame;
import com.mc.studio.views.frame.panes.DCCardPane;
import com.mc.ui.framework.components.labels.BusyLabel;
import com.mc.ui.framework.deprecated.VerticalLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import org.jdesktop.swingx.JXPanel;

/**
 * The device model view navigation panel
 * 
 */
public class VDLPackageNavigation extends JPanel implements INetMessageEvent
{

private static final long serialVersionUID = 1L;

	/**
	 * Config name for the root state
	 */
	public static final String ROOT_STATE = "root";
	/**
	 * Key in the state table for the selected package name; initializePackageComboBox reads it to
	 * restore the selection, and saveLastActivePackage writes it, storing an empty string for
	 * "Other Packages".
	 */
	public static final String SELECTED_PACKAGE = "SelectedPackage";
	

	/**
	 * Root node of the UI state read from Defines.FILE_UI_STATE, or a fresh "root" node when
	 * reading or parsing gives nothing; saveLastActivePackage writes this node back.
	 */
	protected DataNode m_ourDataNode;
	/**
	 * Variables of m_ourDataNode; getConfig hands out this same table, so changes to it affect the
	 * next restore in initializePackageComboBox.
	 */
	protected Stringtable m_stateData;
	protected MainFrame m_mainFrame;

	/**
	 * Holds package names kept in sorted order by the overridden addItem; each name is also the
	 * key of a card in m_cardPane, so the combo text and card name must match.
	 */
	protected JComboBox m_packageComboBox;
	protected JComboBox m_customersComboBox;
	/**
	 * Kept in a field so it can be detached and reattached around programmatic selection changes,
	 * which would otherwise run the listener and rebuild the packages again.
	 */
	protected ActionListener m_customerActionListener;

	protected ActionListener m_packageItemListener;
	
	/**
	 * Customers by ID in the order their usages were first seen; initialize checks it to skip a
	 * customer that appears in several usages or on a repeated call.
	 */
	protected LinkedHashMap<Integer, Customer> m_customerMap = 
		new LinkedHashMap<Integer, Customer>();
	
	/**
	 * Added to m_topPanel only while the selected card is a device navigation, a monitoring
	 * warning or the other-packages panel.
	 */
	protected MuserUsagePanel m_muserUsagePanel;
	protected JPanel m_topPanel;
	protected DCCardPane m_cardPane;
	/**
	 * Created only when the customer combo is hidden; netMessageCompleteEvent stops and removes it
	 * once device data has arrived.
	 */
	private BusyLabel progressBar;
	private JXPanel m_gradientComboPanel;
	
	/**
	 * Set in initGUI, which runs before initializeListeners and initialize, both of which read it;
	 * true only when all-data access is enabled and the current user qualifies.
	 */
	private boolean showCustomerComboBox = false;

	/**
	 * Package of the selected navigation card, or null when the selected card holds no device
	 * navigation.
	 */
	protected PackageInstance m_currentSelectedPackageInstance;

	protected VDLPackageNavigation() {}
	

	/**
	 * Constructs the device model view navigation panel
	 * 
	 * @param mainFrame The main frame
	 */
	public VDLPackageNavigation(MainFrame mainFrame)
	{
		super();
		
		m_mainFrame = mainFrame;
		
		try {
			initGUI();
		} catch (Throwable ex) {
			Log.error("Cannot init VDL package GUI", ex);
		}
		
		// Registered only after initGUI, because a completion message reruns initialize, which
		// needs the combos to exist.
		m_mainFrame.getDataAccess().getDataNetwork().addQueuedMessageListener(this);
		
		// Must follow initGUI, since the listeners attach to combos created there, and precede
		// initialize, so that selecting a customer during initialize runs
		// m_customerActionListener.
		initializeListeners();
		m_ourDataNode = loadLastActivePackage();
		
		// loadLastActivePackage returns null when the state cannot be parsed; an empty root node
		// then means no saved package is restored.
		if (m_ourDataNode == null)
			m_ourDataNode = new DataNode("root");
			
		m_stateData = m_ourDataNode.getVariables();
		
		// Runs only after m_stateData is set, because initializePackageComboBox reads
		// SELECTED_PACKAGE from it.
		initialize();
	}
	protected void initializeListeners() 
	{
		m_packageItemListener = new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
				// Runs on every action of the package combo, whether from the user or from
				// setSelectedItem, so the card pane follows the combo.
				setPackageSelection();				
			}
		};
		m_packageComboBox.addActionListener(m_packageItemListener);
		
		m_customerActionListener = new ActionListener() 
		{
			public void actionPerformed(ActionEvent event)
			{
				// The customers are compared by reference with the main frame's customer.
				Customer customer = (Customer) m_customersComboBox.getSelectedItem();
				
				//Check for open device locks, etc
				if (m_mainFrame.getCustomer() != customer && !checkDeviceLocks())
				{
					// The listener is detached while the old customer is restored, so restoring
					// the selection does not run this listener again.
					m_customersComboBox.removeActionListener(m_customerActionListener);
					m_customersComboBox.setSelectedItem(m_mainFrame.getCustomer());
					m_customersComboBox.addActionListener(m_customerActionListener);
					return;
				}
				
				//Reinitialize
				Muser user = m_mainFrame.getDataAccess().getMuser();
				
				// Super and support users act as the logged-in user for their own customer,
				// otherwise as a support or super user of the selected customer,
				// falling back to the customer's first user
				if (StaticCustomerModel.isRoleMCSuperUser() || StaticCustomerModel.isRoleSupportUser()) 
				{
					boolean userFound=false;
					Muser[] musers = customer.getMusers();
					
					
					// Cleared so that only a match in the loop or the first-user fallback below
					// decides the user.
					user=null;
					  
					for (Muser muser: musers) {
						
						// For the logged-in user's own customer, only the Muser whose ID equals
						// the logged-in Muser ID matches.
						if(StaticCustomerModel.getCustomerID() == customer.getID() && muser.getID() == StaticCustomerModel.getMuserID()){
							user = muser;
							userFound = true;
							break;
						}
						
						// For any other customer, the first Muser whose role within that customer
						// is support or super user is taken.
						if(StaticCustomerModel.getCustomerID() != customer.getID()){
							// check for support user							
							CustomerModel customerModel = new CustomerModel(customer, muser);
							if(customerModel.isRoleSupportUser() || customerModel.isRoleMCSuperUser()){
								user = muser;
								userFound = true;
								break;
							}								
						}							
					}
					
					// Example: another customer with users A (regular) and B (support) yields B;
					// with no support or super user it yields A. The code assumes the customer has
					// at least one user.
					if (!userFound) {
						user = customer.getMusers()[0];
					}
				}
				
				// Users who are neither super nor support users keep the logged-in Muser read
				// above.
				setupPackageCombobox(customer, user);
			}
		};
		
		// Relies on showCustomerComboBox having been set by initGUI; when the combo is hidden, no
		// customer listener is ever attached.
		if ( showCustomerComboBox ) {
			m_customersComboBox.addActionListener(m_customerActionListener);
		}
	}

	protected void initGUI() 
	{
		// The top panel, combo panel and card pane are added at the end in that order and stack
		// vertically.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBackground(Color.WHITE);
		
		m_cardPane = new DCCardPane();
		m_cardPane.setBackground(Color.WHITE);
		m_cardPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.controlDkShadow));
		
		m_topPanel = new JPanel();
			m_topPanel.setLayout(new BoxLayout(m_topPanel, BoxLayout.X_AXIS));
			m_topPanel.setOpaque(false);
		m_muserUsagePanel = MuserUsagePanel.create(m_mainFrame);
		
		// The combo keeps names in case-insensitive order by inserting each one before the first
		// existing item that is not smaller. Example: with [Alpha, Gamma], adding "beta" compares
		// greater than Alpha and smaller than Gamma, so it lands at index 1.
		m_packageComboBox = 
			new JComboBox()
			{
				/**
				 * Adds the item in case-insensitive sorted order; "Other Packages" is appended
				 */
				@Override
				public void addItem(Object anObject)
				{
					// "Other Packages" skips the sort and is appended; initializePackageComboBox
					// adds it after all packages, so it stays last.
					if (String.valueOf(anObject).equalsIgnoreCase("Other Packages"))
					{
						super.addItem(anObject);
						return;
					}
						
					int size = dataModel.getSize();
					int compare;
					Object obj;
					boolean added = false;
					
					for (int i=0; i<size; i++)
					{
						obj = dataModel.getElementAt(i);
						
						compare = anObject.toString().compareToIgnoreCase(obj.toString());
						
						// Using <= places a name before an existing item equal to it ignoring
						// case.
						if (compare <=0 )
						{
							super.insertItemAt(anObject, i);
							added = true;
							break;
						}
					}
					
					// A name larger than every existing item, or any name added to an empty combo,
					// goes at the end.
					if (!added)
						super.addItem(anObject);
				}
			};
		m_customersComboBox = new JComboBox<Customer>();
		m_customersComboBox.setRenderer(new MyCellRenderer());
		m_gradientComboPanel = new JXLComboPanel();
		Dimension commonDimension3X2 = new Dimension(3,2);
		// The customer chooser layout is built only when all-data access is enabled and the
		// current user is allowed it; otherwise the busy-label layout below is built.
		if (StaticCustomerModel.isAllowAccessForAllData()){
			showCustomerComboBox = StaticCustomerModel.isAllowAccessForAllDataUser();
			if (showCustomerComboBox) {
				Box vertBox = Box.createVerticalBox();
				vertBox.add(Box.createRigidArea(commonDimension3X2));
				Box horBox1 = Box.createHorizontalBox();
				horBox1.add(Box.createRigidArea(commonDimension3X2));
				horBox1.add(m_customersComboBox);
				horBox1.add(Box.createRigidArea(commonDimension3X2));
				vertBox.add(horBox1);
				Box horBox2 = Box.createHorizontalBox();
				JPanel packageLabelPanel = new JPanel();
				packageLabelPanel.setOpaque(false);
				packageLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT,
						commonDimension3X2.width, commonDimension3X2.height));
				packageLabelPanel.add(new JLabel(
						Messages.MSG_COMPONENT_HTMLBSELECT_PACKAGE_BHTML));
				horBox2.add(Box.createRigidArea(commonDimension3X2));
				horBox2.add(packageLabelPanel);
				horBox2.add(Box.createRigidArea(commonDimension3X2));
				vertBox.add(horBox2);
				Box horBox3 = Box.createHorizontalBox();
				horBox3.add(Box.createRigidArea(commonDimension3X2));
				horBox3.add(m_packageComboBox);
				horBox3.add(Box.createRigidArea(commonDimension3X2));
				vertBox.add(horBox3);
				vertBox.add(Box.createRigidArea(commonDimension3X2));
				m_gradientComboPanel.add(vertBox);
			}
		}
		
		// Exactly one of the two layouts is built, so m_packageComboBox gets a single parent.
		if ( !showCustomerComboBox ) {
			progressBar = new BusyLabel(); 
			progressBar.setBusy(true);
			
			Box vertBox2 = Box.createVerticalBox();
			vertBox2.add(Box.createRigidArea(commonDimension3X2));
			Box horBox1_2 = Box.createHorizontalBox();
			horBox1_2.add(Box.createRigidArea(commonDimension3X2));
			horBox1_2.add(progressBar);
			JPanel packageLabelPanel2 = new JPanel();
			packageLabelPanel2.setOpaque(false);
			packageLabelPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, commonDimension3X2.width,
					commonDimension3X2.height));
			packageLabelPanel2.add(new JLabel(Messages.MSG_COMPONENT_HTMLBSELECT_PACKAGE_BHTML_2));
			horBox1_2.add(Box.createRigidArea(commonDimension3X2));
			horBox1_2.add(packageLabelPanel2);
			horBox1_2.add(Box.createRigidArea(commonDimension3X2));
			vertBox2.add(horBox1_2);
			Box horBox2_2 = Box.createHorizontalBox();
			horBox2_2.add(Box.createRigidArea(commonDimension3X2));
			horBox2_2.add(Box.createRigidArea(commonDimension3X2));
			horBox2_2.add(m_packageComboBox);
			horBox2_2.add(Box.createRigidArea(commonDimension3X2));
			vertBox2.add(horBox2_2);
			vertBox2.add(Box.createRigidArea(commonDimension3X2));
			m_gradientComboPanel.add(vertBox2);
		}
	
		// add components
		add(m_topPanel);
		add(m_gradientComboPanel);
		add(m_cardPane);
	}		
	
	protected void initialize()
	{
		// Called from the constructor and again for each DeviceDataComplete message; m_customerMap
		// is never cleared, so a repeated call only adds customers not seen before.
		DataAccess dataAccess = m_mainFrame.getDataAccess();
		Muser user = m_mainFrame.getDataAccess().getMuser();
		Customer customer = null;
		
		// Initialize the customer list
		CustomerUsage[] cUsage = 
			(CustomerUsage[])dataAccess.getTrackingObjects(CustomerUsage.class);
		
		for (CustomerUsage customerUsage : cUsage)
		{
			customer = customerUsage.getCustomer();

			if (customer != null)
			{
				if (m_customerMap.get(customer.getID()) == null)
				{
					if ( showCustomerComboBox ) {
						m_customersComboBox.addItem(customer);
					}
					m_customerMap.put(customer.getID(), customer);
				}
			}
		}
		
		if ( showCustomerComboBox ) {
			if (StaticCustomerModel.isRoleMCSuperUser() || StaticCustomerModel.isRoleSupportUser())
			{
				//Selecting the customer lets the customer listener set up the packages
				m_customersComboBox.setSelectedItem(user.getCustomer());
			}
			else if (m_customersComboBox.getItemCount() > 0)
			{				
				// Other users get the first listed customer, and selecting it runs the customer
				// listener.
				m_customersComboBox.setSelectedIndex(0);
			}
		}
		
		// Set the package information
		setupPackageCombobox(dataAccess.getCustomer(), user);
		
	}	
	/**
	 * Each flag is set when any validated code matches: type ID "sonyericsson", type ID "motodev",
	 * or any other code that has a VDL type. Example: codes [motodev unvalidated, motodev
	 * validated] set only the Motorola flag.
	 */
	private void setupPackageCombobox(Customer customer, Muser user) {
		boolean ifSonyAuthentication = false;
		boolean ifMotoAuthentication = false;
		boolean ifCommonVdlAuthentication = false;
		
		VdlAuthenticationCode[] vdlAuthCodes = user.getVdlAuthenticationCodes();
		for(VdlAuthenticationCode authCode : vdlAuthCodes) {
			if("sonyericsson".equals(authCode.getVdlTypeID())) {
				if(authCode.getIsValidated()) {
					ifSonyAuthentication = true;
				}
			} else if("motodev".equals(authCode.getVdlTypeID())){
				if(authCode.getIsValidated()) {
					ifMotoAuthentication = true;
				}				
			} else if(authCode.getVdlType()!=null) {
				if(authCode.getIsValidated()) {
					ifCommonVdlAuthentication = true;
				}					
			}
			
		}			
		String selectedPackage = initializePackageComboBox(ifSonyAuthentication, ifMotoAuthentication, ifCommonVdlAuthentication,
												customer, user);
		// A null name means the rebuilt combo is empty, and the selection is left alone; the
		// package listener is attached again by this point, so the selection can reach
		// setPackageSelection.
		if(selectedPackage != null) {
			m_packageComboBox.setSelectedItem(selectedPackage);
			m_cardPane.select(selectedPackage);
		}
	}
	private void setPackageSelection() {
		// Selects the card named by the combo text, then rebuilds the top panel from scratch so
		// that the usage panel appears only for card types that carry a usage.
		m_cardPane.select((String)m_packageComboBox.getSelectedItem());
		m_topPanel.removeAll();
		
		if (m_cardPane.getSelectedComponent() instanceof DeviceModelNavigation)
		{
			m_topPanel.add(m_muserUsagePanel);
			DeviceModelNavigation navigationPanel = (DeviceModelNavigation)m_cardPane.getSelectedComponent();
			m_currentSelectedPackageInstance = navigationPanel.getPackageInstance();
			
			
			m_muserUsagePanel.setMuserUsage(navigationPanel.getMuserUsage());
		}
		else if (m_cardPane.getSelectedComponent() instanceof MonitoringPackageWarningPanel)
		{
			m_topPanel.add(m_muserUsagePanel);
			((MonitoringPackageWarningPanel)m_cardPane.getSelectedComponent()).enableAccessGuard();
			
			DeviceModelNavigation navigationPanel = (DeviceModelNavigation)((MonitoringPackageWarningPanel)m_cardPane.getSelectedComponent()).getGuardedComponent();
			m_currentSelectedPackageInstance = navigationPanel.getPackageInstance();
			
			
			m_muserUsagePanel.setMuserUsage(navigationPanel.getMuserUsage());
		}
		else
		{
			// Notice, error and workflow cards have no usage, so the usage panel and the package
			// instance are cleared.
			m_muserUsagePanel.setMuserUsage(null);
			m_currentSelectedPackageInstance = null;
		}
		
		// Checked apart from the chain above, so for "Other Packages" the else branch first clears
		// the usage and package, and this block then sets the usage from the guarded navigation.
		if (m_cardPane.getSelectedComponent() instanceof OtherPackagePanel)
		{
			m_topPanel.add(m_muserUsagePanel);
			((OtherPackagePanel)m_cardPane.getSelectedComponent()).enableAccessGuard();
			
			
			m_muserUsagePanel.setMuserUsage(((DeviceModelNavigation)((OtherPackagePanel)m_cardPane.getSelectedComponent()).getGuardedComponent()).getMuserUsage());
			
			//show browse other packages panel
			AvailablePackageRequest apr = new AvailablePackageRequest();
			apr.setCustomerID(StaticCustomerModel.getCustomerID());
			NetMessage response = apr.sendSync(m_mainFrame.getDataAccess().getDataNetwork());
			AvailablePackageResponse availablePackageResponse = AvailablePackageResponse.factory(response);
			if (availablePackageResponse.getPackage().length>0)	{
			 PropertyDialog2 props  = new PropertyDialog2(m_mainFrame, "Other Packages", getOtherPackagePage(), 410, 330);
			 props.centerInParent();
			// get the first page to attach a listener
			Vector<IPropertyPage> page = props.getPanels();
			// The cast relies on getOtherPackagePage supplying a single ObjectPackageSubscribe
			// page.
			ObjectPackageSubscribe ops = (ObjectPackageSubscribe) page.elementAt(0);
			// the Add button triggers the save/close action
			ops.m_AddSubscription.addActionListener(props.getSaveCloseButton().getActionListeners()[0]);
			props.getSaveCloseButton().setText("Add/Edit Subscriptions");
			// hide label text field and label name
			props.getLabelTextField().setVisible(false);
			props.getLabelName().setVisible(false);
			// make help button invisible
			props.getHelpButton().setVisible(false);
			 props.setVisible(true);
			}
			else
			{
				JOptionPane.showMessageDialog(m_mainFrame, Messages.MSG_COMPONENT_CURRENTLY_THERE_ARE_NO_OTHER);
			}
		}
	}

/**
 * Builds the one-page array for the other-packages dialog; setPackageSelection expects element 0
 * to be an ObjectPackageSubscribe.
 */
private IPropertyPage[] getOtherPackagePage() {		
		
		IPropertyPage[] pages = new IPropertyPage [1];
		pages[0] = new ObjectPackageSubscribe(m_mainFrame);
		return pages;
	}

	/**
	 * Returns true, so the customer listener goes on with the change of customer.
	 */
	private boolean checkDeviceLocks() 
	{
		return true;
	}

	/**
	 * Rebuilds the package combo and its cards for the given customer and returns the package name
	 * to select, or null when the combo ends up empty. The flags decide, per VDL family, whether a
	 * package gets a device navigation card or an error or warning card.
	 */
	private String initializePackageComboBox(
			boolean isSonyEricssonAuthenticated,
			boolean isMotorolaPackageAuthenticated,
			boolean isCommonVdlAuthenticated,
			Customer customer,
			Muser user)
	{
		PackageInstance packageInstance = null;
		String packageName;
		// The saved name takes precedence over the current combo item; an empty saved value, as
		// stored for "Other Packages", counts as absent.
		String selectedPackage = 
			(m_stateData.get(SELECTED_PACKAGE) != null && 
					!m_stateData.get(SELECTED_PACKAGE).equals("")) ? m_stateData.get(SELECTED_PACKAGE) : 
						(String)m_packageComboBox.getSelectedItem();
		
		//removeActionListener is necessary for avoiding abnormal behavior 
		m_packageComboBox.removeActionListener(m_packageItemListener);
		if (showCustomerComboBox) {
			m_customersComboBox.removeActionListener(m_customerActionListener);
		}
		
		// Only the combo is emptied here; cards are added to m_cardPane under each package name as
		// the loop goes.
		m_packageComboBox.removeAllItems();
		
		{
			//Trial usages are only kept for packages without a regular usage
			Map<Integer,CustomerUsage> customerUsages = new HashMap <Integer, CustomerUsage> ();
			for(CustomerUsage cus : customer.getCustomerUsages()) {
				if(cus.getCustomerPackageInstance() != null) {
					if(cus.getCustomerPackageInstance().getCustomerTrial() != null) {
						// Example: for package 7, a trial usage followed by a regular one ends
						// with the regular one, while a regular one followed by a trial keeps the
						// regular one.
						if(customerUsages.get(cus.getPackageInstanceID()) == null)
						customerUsages.put(cus.getPackageInstanceID(), cus);
					}
					else{
						customerUsages.put(cus.getPackageInstanceID(), cus);
					}
				}
			}
			// HashMap order decides which package is met first, and so which name a null
			// selectedPackage takes; the combo itself stays sorted.
			for (CustomerUsage customerUsage : customerUsages.values())
			{
				packageInstance = customerUsage.getPackageInstance();
				// Category 1 packages are only shown to support users
				if (packageInstance!=null && (StaticCustomerModel.isRoleSupportUser() || packageInstance.getPackageInstanceCategory() != 1))
				{
					packageName = packageInstance.getName();
	
					// Reached only when neither the saved state nor the combo gave a name.
					if (selectedPackage == null)
						selectedPackage = packageName;
					
					// Whether the package has devices: a managed package needs a device entry for
					// this usage's customer, a custom-category package needs a device list from
					// the global support, and any other package needs package instance devices.
					boolean bdevices = false;
					if (packageInstance.getIsManaged()) {
						CustomerPackageInstanceDevice[] cpids = packageInstance.getCustomerPackageInstanceDevices();
						for (CustomerPackageInstanceDevice cpid : cpids) {
							if (cpid.getCustomerID() == customerUsage.getCustomerID())
							{
								bdevices = true;
								break;
							}
						}
							
					} else if (packageInstance.getPackageCategoryID() == PackageCategory.CUSTOM.getCode()) {
						bdevices = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDevicesForPackageInstance(packageInstance.getID()) != null;
					} else {
						bdevices = packageInstance.getPackageInstanceDevices().length > 0;
					}
					boolean inWorkflow = false;
					boolean isRejected = false;
					// A semiprivate package that needs approval goes through the request workflow:
					// a waiting request shows a PrivateVDLPanel with the request date and ID, a
					// rejected one drops the package from the combo, and no matching request shows
					// a PrivateVDLPanel for a new request.
					if (bdevices) {
						if (packageInstance.getPackageTypeID() == PackageType.SEMIPRIVATE.getCode()) {							
							CustomerPackageInstance[] cpis = customer.getCustomerPackageInstances();
							for (CustomerPackageInstance customerPackageInstance : cpis) {
								if ((customerPackageInstance.getPackageInstanceID() == packageInstance.getID()) && 
										customerPackageInstance.getIsRequiresApproval()) {
									PackageRequest[] prs = customer.getPackageRequests();
									if (prs.length > 0) {
										boolean packageFound = false;
										for (PackageRequest pr : prs) {
											if (pr.getPackageInstanceID() == packageInstance.getID()) {
												packageFound = true; 
												if (pr.getRequestStatusID() == RequestStatus.WAITING.getCode()) {
													m_cardPane.addLayoutComponent(
															new PrivateVDLPanel(
																	m_mainFrame, Integer.toString(packageInstance.getID()), 
																	true, pr.getDateOfRequestString(), pr.getID()),
															packageName);
													inWorkflow = true;
												} else if (pr.getRequestStatusID() == RequestStatus.REJECTED.getCode()) {
													isRejected = true;												
												}
											}
											
										}		
										// Gives the same panel as the empty-request branch below,
										// when requests exist but none is for this package.
										if (!packageFound) {
											m_cardPane.addLayoutComponent(
													new PrivateVDLPanel(m_mainFrame, 
															Integer.toString(packageInstance.getID()), false, null, 0),
													packageName);
											inWorkflow = true;
										}
									} else {
										m_cardPane.addLayoutComponent(
												new PrivateVDLPanel(m_mainFrame, 
														Integer.toString(packageInstance.getID()), false, null, 0),
												packageName);
										inWorkflow = true;
									}
								}
							}
						}
						
						// A rejected package gets neither a combo entry nor a card; a package in
						// the workflow gets a combo entry but keeps its PrivateVDLPanel card.
						if (!isRejected) {
							m_packageComboBox.addItem(packageName);							
													
							if (!inWorkflow) {
								// Sony Ericsson packages are found by a case-insensitive match on
								// the package name, not by VDL type.
								if(packageName.toLowerCase().contains("Sony Ericsson".toLowerCase())) {
										if ( isSonyEricssonAuthenticated )
										{	
											m_cardPane.addLayoutComponent(
													getDeviceModelNavigation(customerUsage.getID()),
													packageName);
										}
										else
										{	
											SonyEricssonErrorPanel sonyEricssonErrorPanel = 
												new SonyEricssonErrorPanel(m_mainFrame);
											m_cardPane.addLayoutComponent(
													sonyEricssonErrorPanel,
													packageName);
										}
								}
								else if ("motodev".equalsIgnoreCase(packageInstance.getVdlTypeID() ) )
								{
									// if customerpackageinstance validated set to true  then only authenticate
									boolean isPackageValidated = false;
									// isPackageValidated stays false when the customer has no
									// entry for this package.
									for(CustomerPackageInstance cpi : customer.getCustomerPackageInstances()){
										if( cpi.getPackageInstanceID() == packageInstance.getID() ) { // package matched
											isPackageValidated = cpi.getIsValidated();
											break;
										}
									}
									// Standard Motorola packages always get a device navigation,
									// whatever the authentication state.
									if ( PackageType.STANDARD.getCode() == packageInstance.getPackageTypeID() ) {
										m_cardPane.addLayoutComponent(
												getDeviceModelNavigation(customerUsage.getID()),
												packageName);
									} else {
										// Other Motorola packages need both a validated user code
										// and a customer validation of this package.
										if ( isMotorolaPackageAuthenticated && isPackageValidated)
										{
											m_cardPane.addLayoutComponent(
													getDeviceModelNavigation(customerUsage.getID()),
													packageName);										
										}
										else if(!isMotorolaPackageAuthenticated){
											// The AAP package, matched by exact name ignoring
											// case, gets its own error panel.
											if("[INTL] Motorola AAP VDL".equalsIgnoreCase(packageName)){
												MotoDevAAPErrorPanel motoDevAAPErrorPanel = 
													new MotoDevAAPErrorPanel(m_mainFrame);
												m_cardPane.addLayoutComponent(
														motoDevAAPErrorPanel,
														packageName);
											}else{
												MotoDevPackageErrorPanel motoDevErrorPanel = 
													new MotoDevPackageErrorPanel(m_mainFrame);
												m_cardPane.addLayoutComponent(
														motoDevErrorPanel,
														packageName);
											}
										}
										else
										{	
											// authenticated, but the package is not validated
											MotoDevErrorPanel motoDevErrorPanel = 
												new MotoDevErrorPanel(m_mainFrame);
											m_cardPane.addLayoutComponent(
													motoDevErrorPanel,
													packageName);							
										}								
									}
									
								}					
								else if (packageInstance.getVdlType() != null)
								{
									if ( isCommonVdlAuthenticated )
									{
										m_cardPane.addLayoutComponent(
												getDeviceModelNavigation(customerUsage.getID()),
												packageName);
									}
									else
									{	
										// not authenticated for this VDL type, show a warning
										VDLPackageWarningPanel vdlPackageWarningPanel = 
											new VDLPackageWarningPanel();
										m_cardPane.addLayoutComponent(
												vdlPackageWarningPanel,
												packageName);
									}
								}
								else if (packageInstance.getPackageInstanceCategory() == 1)
								{
									m_cardPane.addLayoutComponent(
											new MonitoringPackageWarningPanel(getDeviceModelNavigation(customerUsage.getID())),
											packageName);
								}
								else 
								{	
									m_cardPane.addLayoutComponent(
											getDeviceModelNavigation(customerUsage.getID()),
											packageName);
								}
							}
	
						}
	
					} else {
						// Packages without devices are still added into the package combo
						m_packageComboBox.addItem(packageName); 
						// Show a no-devices notice instead of a device list
						JPanel panel1 = new JPanel(new VerticalLayout());
						panel1.setBorder(new EmptyBorder(10, 15, 0, 15));
						panel1.setOpaque(false);
						panel1.add(new JLabel(Messages.MSG_COMPONENT_HTMLP_ALIGNCENTERBTHERE_ARE_NO_DEVICES_AVAILABLE_AT_THIS_TIMEBPHTML));
						m_cardPane.addLayoutComponent(panel1, packageName);
					}
				}
			}
			
			// Only Data Access members will see Other Packages
			if ( StaticCustomerModel.isDA())
			{
				// Built with the main frame alone, so this navigation carries no device list.
				DeviceModelNavigation otherPackages = new DeviceModelNavigation(m_mainFrame);
				OtherPackagePanel otherPackagePanel = new OtherPackagePanel(otherPackages);
				
				m_cardPane.addLayoutComponent(otherPackagePanel,"Other Packages");
				m_packageComboBox.addItem("Other Packages");
			}
			
			// Listeners are attached again only after every item is in, so the rebuild itself
			// starts no selection handling.
			if ( showCustomerComboBox ) {
				m_customersComboBox.addActionListener(m_customerActionListener);
			}
			m_packageComboBox.addActionListener(m_packageItemListener);
			
			
		}
		// if current selectedPackage is not in the list ,reset to first one
		// null if there are no packages in the combo
		if (((DefaultComboBoxModel)m_packageComboBox.getModel()).getIndexOf(selectedPackage)<0)
			selectedPackage = m_packageComboBox.getItemCount()>0?(String)m_packageComboBox.getItemAt(0):null;
		
		return selectedPackage;
	}			
		
	/**
	 * Returns the lists only of cards that are DeviceModelNavigation themselves; navigations
	 * wrapped in the warning or other-packages panels are left out.
	 */
	public List<JList> getAllLists() {
		List<JList> returnList= new ArrayList<JList>();
		for (Component component: m_cardPane.getComponents()) {
			if (component instanceof DeviceModelNavigation) {
				returnList.add(((DeviceModelNavigation)component).getList());
			}
		}		
		return returnList;
	}

	protected JComponent getDeviceModelNavigation(int customerUsageId)
	{
		// Need to pull the MuserUsage
		CustomerUsage customerUsage = 
			(CustomerUsage)m_mainFrame.getDataAccess().findObject(CustomerUsage.class,customerUsageId);
		// Looks up the customer usage by ID, gets its user usage from the default context's time
		// manager, and takes the device list from the global device model support.
		MuserUsage userUsage = DeviceAccessContext.getDefaultContext().getTimeManager().getUserUsageObject(customerUsage);
		
		return new DeviceModelNavigation(m_mainFrame,
				ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getCustomerUsageDeviceList(customerUsage), userUsage, customerUsage.getPackageInstance());
	}
	
	public JList getSelectedList()
	{
		// Expects the selected card to be a DeviceModelNavigation; returns null when no card is
		// selected.
		DeviceModelNavigation deviceModelNav = 
			(DeviceModelNavigation)m_cardPane.getSelectedComponent();
		
		return (deviceModelNav != null) ? deviceModelNav.getList() : null;
	}

	
	/**
	 * Moves the customer combo to the given customer without running the customer listener, then
	 * rebuilds the packages with the main frame's Muser rather than the per-customer user search
	 * the listener does. Acts only for super or support users with the combo shown, and only when
	 * the current selection is non-null and differs by ID.
	 */
	public void setCustomerCombo(Customer customer){
		
		if ((StaticCustomerModel.isRoleMCSuperUser() || StaticCustomerModel.isRoleSupportUser()) && showCustomerComboBox) 
		{
			Customer selectedCustomer = (Customer)m_customersComboBox.getSelectedItem();
			Muser user = null;
			if(selectedCustomer != null && selectedCustomer.getID() != customer.getID()){
				m_customersComboBox.removeActionListener(m_customerActionListener);
				m_customersComboBox.setSelectedItem(customer);	
				user = m_mainFrame.getMuser();
				setupPackageCombobox(customer, user);
				m_customersComboBox.addActionListener(m_customerActionListener);
			}
		}
	}

	@Override
	public void netMessageCompleteEvent(NetSession netSession, NetMessage newMessage) {
		// Only DeviceDataComplete messages act here; for other messages the factory result is null
		// and nothing happens.
		DeviceDataComplete deviceDataComplete = DeviceDataComplete.factory(newMessage);
		if (deviceDataComplete != null) {
			initialize();
			// the busy label only exists when the customer combo is hidden
			if (progressBar != null) {
				progressBar.setBusy(false);
				((JXLComboPanel)m_gradientComboPanel).findAndRemove(progressBar);
			}
			// Repaints after initialize and the removal of the busy label have changed the layout.
			repaint();
		}			
	}
	/**
	 * Transparent vertical container holding the combo layout, drawn with a bottom rule that
	 * separates it from the card pane.
	 */
	private final class JXLComboPanel extends JXPanel {
		private static final long serialVersionUID = 1L;
		private JXLComboPanel() {
			this.setOpaque(false);
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			this.setBorder(new MatteBorder(0,0,1,0,SystemColor.controlDkShadow));
	    }
	    // Removes the component from this panel or any nested container, searching breadth-first
	    private void findAndRemove (Component comp) {
	    	// Holds the AWT tree lock while walking and changing the component hierarchy; only the
	    	// first match is removed, and an absent component leaves the tree unchanged.
	    	synchronized (this.getTreeLock()) {
	    		Component[] component = this.getComponents();
	    		Queue<Container> containerQ = new LinkedList<Container> ();
	    		// Direct children are scanned last to first and removed by index; nested
	    		// containers are queued for the breadth-first pass below.
	    		for (int i = this.getComponentCount() ; --i >= 0 ; ) {
	    			if (component[i] == comp) {
	    				this.remove(i);
	    				return;
	    			} else if (component[i] instanceof Container){
	    				containerQ.offer( (Container) component[i]);
	    			}
	    		}
	    		while (containerQ.size()>0) {
	    			Container container = containerQ.poll();
	    			for	(Component componentX : container.getComponents()) {
	    				if (componentX == comp) {
	    					container.remove(componentX);
	    					return;
	    				} else if (componentX instanceof Container){
	    					containerQ.offer( (Container) componentX);
	    				}
	    			}
	    		}
	    	}
	    }
	}
	
	/**
	 * Reads the state file and parses it; any parse exception is swallowed, so a missing or
	 * malformed state yields null and the constructor falls back to an empty root node.
	 */
	public DataNode loadLastActivePackage()
	{
		String configXML = "";
		DataNode returnNode = null;

		configXML = FileUtil.readFile(Defines.FILE_UI_STATE);
		try{
			returnNode = DataNode.fromXML(configXML);
		}catch(Exception e){
			
		}
		
		return (returnNode);
	}

	/**
	 * Stores the selected package in the state node and writes the node as XML; "Other Packages"
	 * is saved as an empty string, so on the next start initializePackageComboBox falls back to
	 * the combo or the first package.
	 */
	public void saveLastActivePackage()
	{		
		if(((String)m_packageComboBox.getSelectedItem()).equals("Other Packages")){
			m_ourDataNode.putString(SELECTED_PACKAGE, "");
		}
		else{
			m_ourDataNode.putString(SELECTED_PACKAGE, (String)m_packageComboBox.getSelectedItem());
		}
		m_ourDataNode.toXML().getBytes();
		FileUtil.writeFile(Defines.FILE_UI_STATE, m_ourDataNode.toXML());
	}
	/**
	 * Returns the same table that initializePackageComboBox reads the saved selection from.
	 */
	public Stringtable getConfig() {
		return m_stateData;
	}
	
	
}
