package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.list.DeviceModelNavigationListRenderer;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.search.DeviceSearchBar;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.search.DeviceSearchListSearchable;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.EnsembleManager;
import com.mc.obmodel.Device;
import com.mc.obmodel.MuserUsage;
import com.mc.obmodel.PackageInstance;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.lists.DumbListUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * The navigation component for the device, it contains a list of <code>LegacyDeviceModel</code>s, a search bar and
 * supports the right click popup and showing details.
 * 
 */
public class DeviceModelNavigation extends JPanel implements MouseListener, PropertyChangeListener {

    /**
     * Stays -1 when no MuserUsage is given. Otherwise it is set once in the constructor from the
     * usage's customer usage.
     */
    protected int m_customerPackageInstanceId = -1;
    private MainFrame m_mainFrame;
    protected JList m_list;
    protected MuserUsage m_muserUsage;
    protected DeviceSearchBar m_searchBar;
    JScrollPane m_scrollPane;
    protected PackageInstance m_packageInstance;

    /**
     * The constructor
     * 
     * @param mainFrame
     *            - the main application window
     */
    public DeviceModelNavigation(MainFrame mainFrame) {
        // Shows the global device list with no usage and no package instance, so the customer
        // package instance ID stays -1.
        this(mainFrame, ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getGlobalDeviceList());
    }

    /**
     * The constructor
     * 
     * @param mainFrame
     *            - the main application window
     * @param deviceList
     *            - the list of devices
     */
    public DeviceModelNavigation(MainFrame mainFrame, List<LegacyDeviceModel> deviceList) {
        this(mainFrame, deviceList, null, null);
    }

    /**
     * The constructor
     * 
     * @param mainFrame
     *            - the main application window
     * @param deviceList
     *            - the list of devices
     * @param muserUsage
     */
    public DeviceModelNavigation(MainFrame mainFrame, List<LegacyDeviceModel> deviceList, MuserUsage muserUsage,
            PackageInstance packageInstance) {

        m_mainFrame = mainFrame;
        m_muserUsage = muserUsage;
        m_packageInstance = packageInstance;
        setLayout(new BorderLayout());

        // -1 stands for "no customer package instance". This value is copied into a device before
        // its popup is shown.
        m_customerPackageInstanceId = ((m_muserUsage != null) ? m_muserUsage.getCustomerUsage()
                .getCustomerPackageInstanceID() : -1);

        // Sorts the caller's list in place, so the caller sees the new order too. The comparison
        // upper-cases both names, so case is ignored: "beta" and "Alpha" compare as "BETA" and
        // "ALPHA", and Alpha comes first.
        Collections.sort(deviceList, new Comparator<LegacyDeviceModel>() {

            public int compare(LegacyDeviceModel o1, LegacyDeviceModel o2) {
                String s1 = o1.getSortName().toUpperCase();
                String s2 = o2.getSortName().toUpperCase();
                return s1.compareTo(s2);
            }

        });

        // The list holds an array snapshot, so later changes to deviceList do not show up. Use
        // updateList to replace the contents.
        m_list = new JList(deviceList.toArray());
        m_list.setUI(new DumbListUI());
        m_list.setCellRenderer(new DeviceModelNavigationListRenderer(ClassicUICommons.getInstance().getGlobalDeviceModelSupport(), m_packageInstance));
        m_list.addMouseListener(this);

        // add support for searching devices by name
        DeviceSearchListSearchable searchable = new DeviceSearchListSearchable(m_list) {

            // The text searched for an element is its sort name. A null element gives an empty
            // string.
            public String convertElementToString(Object object) {
                if (object != null) {
                    return ((LegacyDeviceModel) object).getSortName();
                }
                return ""; //$NON-NLS-1$
            }

            // An empty match string matches nothing rather than everything. Otherwise this is a
            // case-insensitive substring test: "ab" matches "TabLet".
            public boolean compare(Object object, String matchString) {
                if (matchString.length() == 0) {
                    return false;
                }
                    return ((LegacyDeviceModel) object).getSortName().toLowerCase().contains(matchString.toLowerCase());
            }
        };
        m_searchBar = new DeviceSearchBar(searchable, this, true);

        m_scrollPane = new JScrollPane(m_list, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        m_scrollPane.setBorder(null);
        m_scrollPane.setBackground(Color.WHITE);

        add(m_searchBar, BorderLayout.NORTH);
        add(m_scrollPane, BorderLayout.CENTER);

        // This call can block for about ten seconds, ten one-second sleeps, if fetching the
        // tracked devices keeps failing.
        lockDevices();

        // The popup reports its visibility through this listener, so the selection can be cleared
        // when the popup closes. It is registered in addNotify and dropped in removeNotify.
    }

    /**
     * The constructor
     * 
     * @param mainFrame
     *            - the main application window
     * @param deviceList
     *            - the list of devices
     * @param muserUsage
     */
    public DeviceModelNavigation(MainFrame mainFrame, List<LegacyDeviceModel> deviceList, MuserUsage muserUsage){
    	this(mainFrame, deviceList, muserUsage, null);
    }

    
    /**
     * Replaces the displayed list with a new list built from the given devices.
     */
    public void updateList(List<LegacyDeviceModel> deviceList) {
        // Builds a new JList instead of changing the model, so the UI, renderer, mouse listener
        // and searchable must all be set up again. Unlike the constructor, this does not sort, so
        // the caller's order is kept.
        m_list = new JList(deviceList.toArray());
        m_list.setUI(new DumbListUI());
        m_list.setCellRenderer(new DeviceModelNavigationListRenderer(ClassicUICommons.getInstance().getGlobalDeviceModelSupport(), m_packageInstance));
        m_list.addMouseListener(this);

        // add support for searching devices by name
        DeviceSearchListSearchable searchable = new DeviceSearchListSearchable(m_list) {

            public String convertElementToString(Object object) {
                if (object != null) {
                    return ((LegacyDeviceModel) object).getSortName();
                }
                return ""; //$NON-NLS-1$
            }

            public boolean compare(Object object, String matchString) {
                if (matchString.length() == 0) {
                    return false;
                } else {

                    return ((LegacyDeviceModel) object).getSortName().toLowerCase()
                            .contains(matchString.toLowerCase());
                }
            }

        };
        remove(m_searchBar);
        m_searchBar = new DeviceSearchBar(searchable, this, true);
        add(m_searchBar, BorderLayout.NORTH);

        // Swapping the viewport view shows the new list without re-adding the scroll pane.
        m_scrollPane.setViewportView(m_list);
        revalidate();
    }

    /**
     * Returns the <code>JList</code> of <code>LegacyDeviceModels</code> associated with this component.
     */
    public JList getList() {
        return m_list;
    }

    /**
     * Returns the MuserUsage associated with this component.
     */
    public MuserUsage getMuserUsage() {
        return m_muserUsage;
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {

    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * On mouse release, determine click type (1 or 2 clicks) and perform the needed actions (select list item, show
     * popup menu, show details)
     */
    public void mouseReleased(MouseEvent e) {
        // Checked on mouse release. isPopupTrigger depends on the platform, so button 3 and
        // Ctrl+button 1 are tested too. A popup trigger takes precedence over a double click.
        if (e.isPopupTrigger() || (e.getButton() == MouseEvent.BUTTON3) || (((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK) && (e.getButton() == MouseEvent.BUTTON1))) {
            // Control-left-click also brings up the popup menu.

            int i = m_list.locationToIndex(e.getPoint());

            // locationToIndex returns -1 only for an empty list. A click below the last row maps
            // to the nearest row.
            if (i >= 0) {

                m_list.setSelectedIndex(i);

                if (m_list.getSelectedValue() instanceof LegacyDeviceModel) {

                    if (m_list.getModel().getElementAt(0) instanceof MuserUsage) {

                        ((LegacyDeviceModel) m_list.getSelectedValue()).setUserUsageId(m_muserUsage.getID());
                    }

                    LegacyDeviceModel dm = ((LegacyDeviceModel) m_list.getSelectedValue());
                    // The device carries the customer package instance ID (-1 if none) and the
                    // user usage ID into the popup's actions.
                    dm.setCustomerPackageInstanceId(m_customerPackageInstanceId);

                    // A list shown without a usage leaves the device's user usage as it is.
                    if (m_muserUsage != null) {
                        dm.setUserUsageId(m_muserUsage.getID());
                    }

                    // Show the popup menu at the location the user pressed. The
                    // mouse coordinates must be translated to the adjacent
                    // parent.
                    Point p = SwingUtilities.convertPoint(m_list, e.getPoint(), this);
                    ((LegacyDeviceModel) m_list.getSelectedValue()).showPopup(this, p.x, p.y);
                }
            }
        } else if (e.getClickCount() > 1) {

            // A double click on a row shows the device details instead of a popup.
            int i = m_list.locationToIndex(e.getPoint());
            if (i >= 0) {
                m_list.setSelectedIndex(i);
                if (m_list.getSelectedValue() instanceof LegacyDeviceModel) {

                    if (m_list.getModel().getElementAt(0) instanceof MuserUsage) {
                        ((LegacyDeviceModel) m_list.getSelectedValue()).setUserUsageId(m_muserUsage.getID());
                    }
                    ((LegacyDeviceModel) m_list.getSelectedValue()).showDetails();
                }
            }

            return;
        }
    }

    /**
     * Retrieves the tracked devices and checks which are owned by the current muser and unavailable.
     */
    private void lockDevices() {

        // Without an ensemble manager or data access there is nothing to check, so the method
        // returns at once.
        EnsembleManager _em = m_mainFrame.getEnsembleManager();
        if (_em == null || m_mainFrame.getDataAccess() == null)
            return;

        Device[] _devices = null;

        int _count = 0;

        // retry getting the device collection if it fails
        do {
            // Tries at most 10 times and sleeps one second after each failure. An interrupt is
            // printed and the loop goes on. After 10 failures the method returns without looking
            // at any device.
            try {
                _devices = (Device[]) m_mainFrame.getDataAccess().getTrackingObjects(Device.class);
            }
            catch (Exception e) {
                _devices = null;
                _count++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }

        } while (_count < 10 && _devices == null);

        if (_devices == null)
            return;

        for (int i = 0; i < _devices.length; i++) {
            DeviceIF _localIF = _em.getDeviceInterface(_devices[i]);

            // devices owned by current muser and unavailable
            if (_localIF.getDeviceOwnerUserID() == m_mainFrame.getDataAccess().getMuser().getID()) {
                if (_localIF.getDeviceAvailable() == false) {
                }
            }
        }
    }

    /**
     * Only a NOTIFYPOPUPMENU_VISIBLE change to false clears the selection. The new value must be a
     * Boolean, and other properties are ignored.
     */
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals("NOTIFYPOPUPMENU_VISIBLE") == true) {
            if (((Boolean) event.getNewValue()).booleanValue() == false) {
                // deselect selected device
                m_list.clearSelection();
            }
        }
    }
    
    public PackageInstance getPackageInstance(){
    	return m_packageInstance;
    }

    /**
     * Registers on the shared popup again when the panel is shown, without adding it twice.
     */
    public void addNotify() {
        super.addNotify();
        ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModelPopup()
                .removePropertyChangeListener(this);
        ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModelPopup()
                .addPropertyChangeListener(this);
    }

    /**
     * Unregisters from the shared popup when the panel leaves its window.
     */
    public void removeNotify() {
        ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModelPopup()
                .removePropertyChangeListener(this);
        super.removeNotify();
    }
    
    /**
     * -1 when the panel was built without a MuserUsage.
     */
    public int getCustomerPackageInstanceID() {
        return this.m_customerPackageInstanceId;
    }
    
}
