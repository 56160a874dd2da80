/*
 * A Swing combo box that lists the devices held by a DeviceTracker, headed by a caller-chosen text
 * item and a separator, with the devices optionally sorted by a DeviceComparator. The constructor
 * registers the box with the tracker for four add/remove property names. Any event whose source is
 * a DeviceTracker rebuilds the whole item list from the tracker. Releasing the right mouse button
 * over the box opens the selected device's own popup. cleanup() undoes both listener registrations
 * and should be called when the box is discarded.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.combobox;

import com.mc.classic.ui.components.list.ListCellRendererSelectionEffect;
import com.mc.classic.ui.deviceaccess.devicemodel.model.DeviceComparator;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.tracking.DeviceTracker;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.list.DCDeviceModelListCellRenderer;

import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSeparator;

public class DCDeviceModelComboBox extends JComboBox 
	                               implements MouseListener, PropertyChangeListener {
	
	private static final String m_NODEVICE  = " <None>";
	private static final JSeparator m_JSEPARATOR = new JSeparator();

	private static final boolean m_DEFAULT_SHOW_SORT_NAME = false;
	private static final boolean m_DEFAULT_SORT_BY_MCD    = false;

	/**
	 * Property names passed to the tracker on every add and remove call, so registration and
	 * removal always use the same set.
	 */
	private static final String[] m_INTERESTED_PROPS = { 
                                                 "ADD_DEVICE",
		                                           "ADD_DEVICES",
                                                 "REMOVE_DEVICE",
                                                 "REMOVE_DEVICES" };
	
	private DeviceTracker    m_sourceDeviceTracker;
	private String           m_topStringItem;
	private boolean          m_showSortName;
	private boolean          m_sortList;
	private DeviceComparator m_deviceComparator;

	public DCDeviceModelComboBox( DeviceTracker p_sourceDeviceTracker) {
		
		// Defaults give a " <None>" top item, tracker order with no sorting, and no sort names in
		// the renderer or the comparator.
		this( p_sourceDeviceTracker, m_NODEVICE, m_DEFAULT_SORT_BY_MCD, m_DEFAULT_SHOW_SORT_NAME );    
	}
	
	public DCDeviceModelComboBox( DeviceTracker p_sourceDeviceTracker, 
		                            boolean       p_showSortName ) {
	
		this( p_sourceDeviceTracker, m_NODEVICE, m_DEFAULT_SORT_BY_MCD, p_showSortName );    
	}

	public DCDeviceModelComboBox( DeviceTracker p_sourceDeviceTracker, String p_topStringItem ) {
		
		this( p_sourceDeviceTracker, p_topStringItem, m_DEFAULT_SORT_BY_MCD, 
                                                  m_DEFAULT_SHOW_SORT_NAME );        
	}
	
	/**
	 * The tracker is dereferenced at once and so must not be null; p_showSortName reaches only the
	 * comparator and the renderer.
	 */
	public DCDeviceModelComboBox( DeviceTracker p_sourceDeviceTracker, 
                                String        p_topStringItem, 
                                boolean       p_sortList,
                                boolean       p_showSortName ) {
		
		super();
		m_sourceDeviceTracker = p_sourceDeviceTracker;
		m_sourceDeviceTracker.addPropertyChangeListener( this, m_INTERESTED_PROPS );
		m_topStringItem   = p_topStringItem;
		m_sortList        = p_sortList;  
		m_deviceComparator = new DeviceComparator(p_showSortName);
		
		// Runs only after the tracker and comparator fields are set, because the rebuild reads
		// both of them.
		updateDeviceModelList();
		setBorder( null );
		setBackground( SystemColor.control );
		addMouseListener( this );
		setRenderer( new DCDeviceModelListCellRenderer(p_showSortName, 
                                                   ListCellRendererSelectionEffect.BOLD ));
	}
	
	/**
	 * Rebuilds from scratch, so the top item always sits at index 0, the separator at index 1 and
	 * devices from index 2; a tracker with no devices leaves just those two items.
	 */
	protected void updateDeviceModelList() {
		
		removeAllItems();
		addItem( m_topStringItem );
		addItem( m_JSEPARATOR    );
		
		// Sorting works on this copy, so the order of the tracker's own list is left untouched.
		List<LegacyDeviceModel> addList = new ArrayList<LegacyDeviceModel>( 
                                               m_sourceDeviceTracker.getDeviceList());
		
		if (m_sortList) {
			Collections.sort( addList, m_deviceComparator );
		}
		
		for ( LegacyDeviceModel legacyDeviceModel : addList ) {
			addItem( legacyDeviceModel );
		}
	}
	
	/**
	 * Selects the top item by value, which works because the same String was added at index 0 by
	 * every rebuild.
	 */
	public void selectDefaultItem() {
		
		setSelectedItem( m_topStringItem );
	}
	
	/**
	 * The old tracker is unregistered first so the box never gets events from both trackers; the
	 * new one must be non-null because it is registered straight away.
	 */
	public void setSourceDeviceTracker( DeviceTracker p_newDeviceTracker ) {
		
		if ( m_sourceDeviceTracker != null ) {
			m_sourceDeviceTracker.removePropertyChangeListener( this, m_INTERESTED_PROPS );
		}
		m_sourceDeviceTracker = p_newDeviceTracker;
		m_sourceDeviceTracker.addPropertyChangeListener( this, m_INTERESTED_PROPS );
		updateDeviceModelList();
	}
	
	public void mouseEntered( MouseEvent event ) {}

	public void mouseExited( MouseEvent event )  {}

	public void mouseClicked( MouseEvent event ) {}

	public void mousePressed( MouseEvent event ) {}

	/**
	 * Acts on the current selection, not the row under the pointer, and does nothing when the top
	 * item or the separator is selected.
	 */
	public void mouseReleased( MouseEvent event ) {
		
		Object selectedItem = getSelectedItem();
		if (  (event.isPopupTrigger() || event.getButton() == MouseEvent.BUTTON3 )
			&& selectedItem instanceof LegacyDeviceModel ) {
			((LegacyDeviceModel)selectedItem).showPopup( this, 
					                                     event.getX(), 
					                                     event.getY() );
		}
	}
	
	/**
	 * Events from other sources only trigger the repaint; tracker events also trigger a full
	 * rebuild, which does not restore the earlier selection.
	 */
	public void propertyChange( PropertyChangeEvent event ) {
		
		Object source = event.getSource();
		if ( source instanceof DeviceTracker ) {
			updateDeviceModelList();
		}
		repaint();
	}
	
	public void cleanup() {
		
		removeMouseListener( this );
		if ( m_sourceDeviceTracker != null ) {
			m_sourceDeviceTracker.removePropertyChangeListener( this, m_INTERESTED_PROPS );
		}
	}
}
