/*
 * A Swing combo box that offers only those tracker devices referenced by the macro scripts of a
 * chosen ResourceBundle. findValidDeviceModels gathers device IDs from each macro scriptset's
 * checked-out or latest script, then keeps the tracker devices whose ID matches and whose slot
 * index is not negative. updateDeviceModelList turns that result into the items " <None>", an
 * optional separator and the matched devices. Tracker registration follows the component's display
 * life through addNotify and removeNotify, tracked by m_listening. Tracker events rebuild the list
 * and keep a selected device. Until a bundle is set, only " <None>" is offered.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.combobox;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.tracking.DeviceTracker;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.list.DCDeviceModelListCellRenderer;
import com.mc.common.dos.ResourceUtil;
import com.mc.obmodel.ResourceBundle;
import com.mc.obmodel.Script;
import com.mc.obmodel.ScriptDevice;
import com.mc.obmodel.Scriptset;

import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSeparator;

public class DCDeviceModelMacroFilterComboBox extends JComboBox 
	                                          implements MouseListener, PropertyChangeListener {
	
	protected static final String  s_NODEVICE = " <None>";
	protected static final JSeparator s_JSEPARATOR = new JSeparator();

	protected static final String[] s_INTERESTED_PROPS = {	"ADD_DEVICE",
		                                                "ADD_DEVICES",
		                                                "REMOVE_DEVICE",
		                                                "REMOVE_DEVICES" };
	
	protected DeviceTracker m_sourceDeviceTracker;
	/**
	 * Stays null until setResourceBundle is called, and is reset to null once the bundle reports
	 * itself deleted.
	 */
	ResourceBundle m_resourceBundle; //Macro Resource Bundle
	/**
	 * Result of the last findValidDeviceModels call, kept in the tracker's device order.
	 */
	ArrayList<LegacyDeviceModel> m_validDeviceModelList = new ArrayList<LegacyDeviceModel>();
	HashSet<Integer> m_validDeviceIDs = new HashSet<Integer>();
	boolean m_searchCheckedOutScript; //false=latest version, true=checked out script   
	private boolean m_listening; //true while registered with the source device tracker
	
	public DCDeviceModelMacroFilterComboBox( DeviceTracker p_sourceDeviceTracker ) {
		
		this( p_sourceDeviceTracker, false);        
	}
	
	public DCDeviceModelMacroFilterComboBox( DeviceTracker p_sourceDeviceTracker, boolean p_searchCheckedOutScripts ) {
		
		super();
		m_sourceDeviceTracker = p_sourceDeviceTracker;
		m_sourceDeviceTracker.addPropertyChangeListener( this, s_INTERESTED_PROPS );
		// Marks the constructor's registration, so the first addNotify does not register the box a
		// second time.
		m_listening = true;
		
		m_searchCheckedOutScript = p_searchCheckedOutScripts;
		
		updateDeviceModelList();
		setBorder( null );
		setBackground( SystemColor.control );
		addMouseListener( this );
		setRenderer( new DCDeviceModelListCellRenderer());
	}
	
	

	/**
	 * Both collections are cleared first, so a null or deleted bundle leaves the list empty and
	 * the combo shows only " <None>".
	 */
	protected void findValidDeviceModels() {
		
		m_validDeviceModelList.clear();
		m_validDeviceIDs.clear();

		if(m_resourceBundle!=null && m_resourceBundle.isDeletedObject()) {
			// Dropping a deleted bundle means later rebuilds skip it without asking it again.
			m_resourceBundle = null;
		}

		if(m_resourceBundle!=null) {

		Iterator<LegacyDeviceModel> iter;	

		List<Scriptset> scriptsets = ResourceUtil.getMacroScriptsets(m_resourceBundle);

		for(Scriptset scriptset : scriptsets) {

			// The checked-out script is used only when the scriptset is checked out and the box
			// was built to search checked-out scripts; otherwise the latest script is used.
			Script script = scriptset.getIsCheckedOut() && m_searchCheckedOutScript ? scriptset.getCheckedOutScript() : scriptset.getLatestScript();
			ScriptDevice[] scriptDevices = script.getScriptDevices();
			for(ScriptDevice scriptDevice : scriptDevices) {
				// A set, so an ID referenced by several scripts is counted once.
				m_validDeviceIDs.add(scriptDevice.getDeviceID()); 
			}

		}

		LegacyDeviceModel legacyDeviceModel;

		// Device must be in the valid ID list and have a slot index >= 0
		for ( iter = m_sourceDeviceTracker.getDeviceList().iterator(); iter.hasNext(); ) {
			legacyDeviceModel = iter.next();
			// Example: if the scripts reference IDs 3 and 7, and the tracker holds device 3 at
			// slot 0, device 5 at slot 1 and device 7 at slot -1, only device 3 is kept.
			if ( m_validDeviceIDs.contains( legacyDeviceModel.getDeviceID()) &&
					legacyDeviceModel.getSlotIndex() >= 0 ) {  
				m_validDeviceModelList.add(legacyDeviceModel);
			}

		}
		}
	}



	public ResourceBundle getResourceBundle() {
		
		return m_resourceBundle;
	}
	
	/**
	 * Passing null clears the list down to " <None>".
	 */
	public void setResourceBundle(ResourceBundle newBundle) {
	
		m_resourceBundle = newBundle;
	
		// refresh the list for the new resource bundle
		updateDeviceModelList();
	}

	/**
	 * While the box is detached, the new tracker is only stored and is registered by the next
	 * addNotify; while listening, it must be non-null.
	 */
	public void setSourceDeviceTracker( DeviceTracker p_newDeviceTracker ) {
		
		if ( m_sourceDeviceTracker != null && m_listening ) {
			m_sourceDeviceTracker.removePropertyChangeListener( this, s_INTERESTED_PROPS );
		}
		m_sourceDeviceTracker = p_newDeviceTracker;
		if ( m_listening ) {
			m_sourceDeviceTracker.addPropertyChangeListener( this, s_INTERESTED_PROPS );
		}
		updateDeviceModelList();
	}

	/**
	 * Re-registers after a detach and rebuilds, because tracker events were missed while the box
	 * was not listening; a previously selected device is reselected if it is still listed.
	 */
	@Override
	public void addNotify() {
		
		super.addNotify();
		if ( !m_listening && m_sourceDeviceTracker != null ) {
			m_sourceDeviceTracker.addPropertyChangeListener( this, s_INTERESTED_PROPS );
			m_listening = true;
			Object selectedItem = getSelectedItem();
			updateDeviceModelList();
			if ( selectedItem instanceof LegacyDeviceModel ) {
				setSelectedItem( selectedItem );
			}
		}
	}

	/**
	 * Unregisters before handing off to Swing, and clears the flag even with no tracker, so the
	 * next addNotify registers again.
	 */
	@Override
	public void removeNotify() {
		
		if ( m_listening && m_sourceDeviceTracker != null ) {
			m_sourceDeviceTracker.removePropertyChangeListener( this, s_INTERESTED_PROPS );
		}
		m_listening = false;
		super.removeNotify();
	}
	
	/**
	 * The separator is added only when at least one device matched, so an empty result shows "
	 * <None>" alone.
	 */
	protected void updateDeviceModelList() {
		
		findValidDeviceModels(); //refresh the list's contents
		removeAllItems();
		addItem( s_NODEVICE );
		if ( m_validDeviceModelList.size() > 0 ) {
			addItem( s_JSEPARATOR );
		}

		for (Iterator<LegacyDeviceModel> iter = m_validDeviceModelList.iterator(); iter.hasNext(); ) {
			addItem( iter.next() );
		}
		
	}

	public void mouseEntered( MouseEvent event ) {}

	public void mouseExited( MouseEvent event )  {}

	public void mouseClicked( MouseEvent event ) {}

	public void mousePressed( MouseEvent event ) {}

	/**
	 * Acts on the current selection, and only when that selection is a device, so " <None>" and
	 * the separator never open a popup.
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
	 * The device selection is saved before the rebuild and set again afterwards, since
	 * removeAllItems discards it.
	 */
	public void propertyChange( PropertyChangeEvent event ) {
		
		Object source = event.getSource();
		if ( source instanceof DeviceTracker ) {
			Object selectedItem = getSelectedItem();
			updateDeviceModelList();
			if ( selectedItem instanceof LegacyDeviceModel ) {
				setSelectedItem( selectedItem );
			}
		}
		repaint();
	}
}
