/*
 * Builds a Swing search form from two property catalogs, a static catalog of device properties and
 * a dynamic SID property catalog, and shows the matching devices in a navigation view beside it.
 * Each boolean property gets a checkbox, and each valued property gets a multi-select list.
 * Pressing the search button first reads every selected control into two Properties maps, one
 * static and one dynamic. Both maps then go to DeviceSearch, and the global device-model list is
 * narrowed to the devices it returns. Every control is tagged static or dynamic through a client
 * property, and setSearchCriteria restores a saved pair of maps by clearing the form and
 * reselecting the matching controls.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.search;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.DeviceModelNavigation;
import com.mc.classic.ui.util.DeviceSearch;
import com.mc.classic.ui.util.SIDPropertyCatalogManager;
import com.mc.common.resource.Messages;
import com.mc.obmodel.Device;
import com.mc.obmodel.PackageInstanceDevice;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.deprecated.table_layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.FeatureDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The left side is the scrollable form held in m_container, and the right side (EAST) is the
 * result view.
 */
public class DeviceSearchPanel extends JPanel {

	// an internal client property marking whether a control belongs to
	// the static or the dynamic catalog, since both catalogs can have
	// identical property names
	private static final String SEARCH_TYPE_KEY = "searchTypeKey";

	/**
	 * These are the two tags stored under SEARCH_TYPE_KEY; assembleSearchCriteria checks only for
	 * the static tag and treats any other tag as dynamic.
	 */
	private static final String STATIC_SEARCH_TYPE = "staticSearch";
	private static final String DYNAMIC_SEARCH_TYPE = "dynamicSearch";

	/**
	 * Used as each list's prototype cell, so every list is as wide as this 29-character string
	 * instead of sizing to its longest entry.
	 */
	private static final String PROTOTYPE_CELL_VALUE = "ABCDEFGHIJKLMNOPQRSTUVWXYZABC";

	/**
	 * Supplies the data access used both for searching and for collecting fill-in values.
	 */
	MainFrame m_mainframe;

	// a catalog of searchable properties of devices 
	// it has a list of values for multivalued properties
	Properties m_staticCatalog;

	// a catalog of dynamic SID properties 
	Properties m_dynamicCatalog;

	//a properties list that stores the selected values of various 
	//static properties
	Properties m_staticSearchCriteria = new Properties();

	//a properties list that stores the selected values of various 
	//dynamic properties
	Properties m_dynamicSearchCriteria = new Properties();

	//this string shows which LIST and CHECKBOX components are selected
	String m_searchString;

	//the panel with all search info;
	JPanel m_container = new JPanel();

	// a gui showing found devices
	DeviceModelNavigation m_foundDevices;

	/**
	 * The catalogs are read and the form is built once, here, so later catalog changes show up
	 * only in a newly constructed panel.
	 */
	public DeviceSearchPanel(MainFrame mainframe) {
		m_mainframe = mainframe;

		//init catalogs
		m_staticCatalog = DeviceSearch.getStaticCatalog();
		// Values in this catalog are cast to SIDPropertyCatalogManager.PropertyValues below, while
		// static catalog values are cast to FeatureDescriptor.
		m_dynamicCatalog = SIDPropertyCatalogManager.getCatalog();

		JScrollPane scrollPane = new JScrollPane(m_container);
		scrollPane.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// The result view starts empty; each search replaces its contents through updateList.
		m_foundDevices = new DeviceModelNavigation(m_mainframe, new ArrayList());
		JScrollPane viewResults = new JScrollPane(m_foundDevices);
		JPanel resultsPane = new JPanel(new BorderLayout());
		resultsPane.add(viewResults, BorderLayout.CENTER);

		//assemble UI
		setLayout(new BorderLayout());

		add(scrollPane, BorderLayout.CENTER);
		add(resultsPane, BorderLayout.EAST);

		// use table layout for UI
		double[] colSize = {
			15.0, 
			-2.0, 
			40.0, 
			-2.0, 
			-1.0, 
			5.0};
		// There is one initial 20-unit row. Every control below is added by inserting rows at
		// increasing indices: labels go in column 1, checkboxes in column 3, and list panels span
		// columns 1 to 3 through "c1,r,c2,r" constraint strings.
		double[][] size = {colSize, {20.0}};
		TableLayout layout = new TableLayout(size);
		m_container.setLayout(layout);

		//an item from iterating over a single catalog of available	search items
		String searchItemKey = null;
		FeatureDescriptor searchItem = null;
		// Starts at the existing row count (1), so the button takes row 1 and its spacer row 2,
		// and the first property control lands at row 3 with its spacer at row 4.
		int rowToAdd = layout.getNumRow();

		layout.insertRow(rowToAdd, 20.0);
		JButton searchButton = new JButton(Messages.MSG_COMPONENT_SEARCH_2);
		m_container.add(
			searchButton,
			1
				+ ","
				+ rowToAdd
				+ ","
				+ 3
				+ ","
				+ rowToAdd);
		rowToAdd++;
		layout.insertRow(rowToAdd, 5.0);

		// process static properties catalog to build a searchable list 
		// of properties of devices
		Iterator searchItemItr = m_staticCatalog.keySet().iterator();
		// Properties is a Hashtable, so keys come out in hash order, and the controls do not
		// follow any order defined in the catalog.
		while (searchItemItr.hasNext()) {
			searchItemKey = searchItemItr.next().toString();
			searchItem =
				(FeatureDescriptor) m_staticCatalog.get(searchItemKey);
			// The data type is compared by reference with Boolean.class and String.class; an entry
			// of any other type gets no control at all.
			if (searchItem.getValue("dataType") == Boolean.class) {
				// add a checkbox
				JLabel propertyHeaderLbl =
					new JLabel(searchItem.getDisplayName());
				JCheckBox booleanPropertyCheckBox = new JCheckBox();
				// The key is stored as both the name and the action command; criteria for
				// checkboxes are keyed by the action command, and lookups by name read it back
				// from the same place.
				booleanPropertyCheckBox.setName(searchItemKey);
				booleanPropertyCheckBox.setActionCommand(searchItemKey);
				booleanPropertyCheckBox.putClientProperty(
					SEARCH_TYPE_KEY,
					STATIC_SEARCH_TYPE);
				rowToAdd++;
				layout.insertRow(rowToAdd, 20.0);
				m_container.add(
					propertyHeaderLbl, 
					1
						+ ","
						+ rowToAdd);
				m_container.add(
					booleanPropertyCheckBox, 
					3
						+ ","
						+ rowToAdd);
				rowToAdd++;
				layout.insertRow(rowToAdd, 5.0);

			} else if (searchItem.getValue("dataType") == String.class) {
				Object[] values;
				//it is a fillIn property, so fill it in.
				if (searchItem.getValue("fillIn") == Boolean.TRUE) {
					// Fill-in values are taken from the devices tracked at construction time, so
					// devices tracked later do not appear in this list.
					values = getFillInValues(searchItemKey);
				} else {
					// Other string properties use the fixed value array held by the descriptor.
					values = (Object[]) searchItem.getValue("values");
				}

				// A null array means no control is built for the property; an empty array from
				// getFillInValues still produces an empty list.
				if (values != null) {
					// add a list
					JList multiValuedPropertyList = new JList(values);
					multiValuedPropertyList.setName(searchItemKey);
					// Three visible rows with the prototype cell fit inside the 80-unit row
					// inserted below, and the scroll pane handles longer lists.
					multiValuedPropertyList.setVisibleRowCount(3);
					multiValuedPropertyList.setPrototypeCellValue(
						PROTOTYPE_CELL_VALUE);
					multiValuedPropertyList.setSelectionMode(
						ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					multiValuedPropertyList.putClientProperty(
						SEARCH_TYPE_KEY,
						STATIC_SEARCH_TYPE);

					JPanel panel = new JPanel(new BorderLayout());
					JScrollPane pane = new JScrollPane(multiValuedPropertyList);
					panel.add(pane, BorderLayout.CENTER);
					panel.setBorder(
						BorderFactory.createTitledBorder(
							searchItem.getDisplayName()));

					rowToAdd++;
					layout.insertRow(rowToAdd, 80.0);
					m_container.add(
						panel, 
						1
							+ ","
							+ rowToAdd
							+ ","
							+ 3
							+ ","
							+ rowToAdd);
					rowToAdd++;
					layout.insertRow(rowToAdd, 5.0);

				} else {
					System.out.println(
						"---> Empty static list for property: "
							+ searchItemKey);
				}

			}
		}

		// process dynamic properties catalog to build a searchable list 
		// of dynamic properties of devices
		searchItemItr = m_dynamicCatalog.keySet().iterator();

		while (searchItemItr.hasNext()) {
			searchItemKey = searchItemItr.next().toString();
			SIDPropertyCatalogManager.PropertyValues propertyValues =
				(SIDPropertyCatalogManager.PropertyValues) m_dynamicCatalog
					.get(
					searchItemKey);
			// The dynamic catalog supplies no display name here, so the raw key serves as both the
			// label and the list title.
			JLabel propertyHeaderLbl = new JLabel(searchItemKey);
			if (propertyValues.isABooleanProperty()) {
				JCheckBox booleanPropertyCheckBox = new JCheckBox();
				booleanPropertyCheckBox.setActionCommand(searchItemKey);
				booleanPropertyCheckBox.setName(searchItemKey);
				booleanPropertyCheckBox.putClientProperty(
					SEARCH_TYPE_KEY,
					DYNAMIC_SEARCH_TYPE);
				rowToAdd++;
				layout.insertRow(rowToAdd, 20.0);
				m_container.add(
					propertyHeaderLbl, 
					1
						+ ","
						+ rowToAdd);
				m_container.add(
					booleanPropertyCheckBox, 
					3
						+ ","
						+ rowToAdd);

				rowToAdd++;
				layout.insertRow(rowToAdd, 5.0);
			} else {
				Object[] values = propertyValues.getValues();
				if (values != null) {
					JList multiValuedPropertyList = new JList(values);
					multiValuedPropertyList.setName(searchItemKey);
					multiValuedPropertyList.setVisibleRowCount(3);
					multiValuedPropertyList.setPrototypeCellValue(
						PROTOTYPE_CELL_VALUE);
					multiValuedPropertyList.setSelectionMode(
						ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					multiValuedPropertyList.putClientProperty(
						SEARCH_TYPE_KEY,
						DYNAMIC_SEARCH_TYPE);

					JPanel panel = new JPanel(new BorderLayout());
					JScrollPane pane = new JScrollPane(multiValuedPropertyList);
					panel.add(pane, BorderLayout.CENTER);
					panel.setBorder(BorderFactory.createTitledBorder(searchItemKey));

					rowToAdd++;
					layout.insertRow(rowToAdd, 80.0);
					m_container.add(
						panel, 
						1
							+ ","
							+ rowToAdd
							+ ","
							+ 3
							+ ","
							+ rowToAdd);
					rowToAdd++;
					layout.insertRow(rowToAdd, 5.0);
				} else {
					System.out.println(
						"---> Empty dynamic list for property: "
							+ searchItemKey);
				}
			}
		}

		// Criteria must be assembled before the search, because performSearchAndShowResults reads
		// only the two criteria fields.
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				assembleSearchCriteria();
				performSearchAndShowResults();
			}
		});
	}

	/**
	 * Both maps are cleared first so that controls deselected since the last search drop out. An
	 * unchecked box adds no criterion at all rather than a false one. For example, a checked box
	 * "x" together with list "model" showing a and b selected yields " (x == TRUE ) (model IN
	 * (a,b) ) ".
	 */
	private void assembleSearchCriteria() {
		m_staticSearchCriteria.clear();
		m_dynamicSearchCriteria.clear();

		//assemble search string
		StringBuffer searchString = new StringBuffer();
		Component targetComponent = null;

		// retrieve all CHECKBOX components
		ArrayList targetComponents = new ArrayList();
		// Lists sit inside a scroll pane within a titled panel, so they are reached only through
		// the recursive walk.
		getComponentsByClass(m_container, JCheckBox.class, targetComponents);
		for (int i = 0; i < targetComponents.size(); i++) {
			// search for selected CHECKBOXES that have been selected
			targetComponent = (Component) targetComponents.get(i);
			JCheckBox checkBox = (JCheckBox) targetComponent;
			if (checkBox.isSelected()) {
				// add it to the current search criteria
				Object searchKey = checkBox.getClientProperty(SEARCH_TYPE_KEY);
				// determine if it is a static property
				if (searchKey.equals(STATIC_SEARCH_TYPE)) {
					m_staticSearchCriteria.put(
						checkBox.getActionCommand(),
						Boolean.TRUE);
				} else {
					m_dynamicSearchCriteria.put(
						checkBox.getActionCommand(),
						Boolean.TRUE);
				}

				searchString.append(
					" (" + checkBox.getActionCommand() + " == TRUE )");
			}
		}

		targetComponents.clear();
		getComponentsByClass(m_container, JList.class, targetComponents);

		for (int i = 0; i < targetComponents.size(); i++) {
			// search for selected LISTS that have been selected
			targetComponent = (Component) targetComponents.get(i);
			JList list = (JList) targetComponent;
			if (!list.isSelectionEmpty()) {
				Object searchKey = list.getClientProperty(SEARCH_TYPE_KEY);
				// determine if it is a static property
				if (searchKey.equals(STATIC_SEARCH_TYPE)) {
					m_staticSearchCriteria.put(
						list.getName(),
						list.getSelectedValues());
				} else {
					m_dynamicSearchCriteria.put(
						list.getName(),
						list.getSelectedValues());
				}
				searchString.append(
					" ("
						+ list.getName()
						+ " IN ("
						+ getValueList(list.getSelectedValues())
						+ ")"
						+ " ) ");
			}
		}
		m_searchString = searchString.toString();
		System.out.println("---> search string = " + m_searchString);
	}

	private void performSearchAndShowResults() {
		List<LegacyDeviceModel> deviceModelList = new ArrayList<>();
		// if the search returns any devices..
		List<Device> devices =
			DeviceSearch.searchDevices(
				m_mainframe.getDataAccess(), 
				m_staticSearchCriteria, 
				m_dynamicSearchCriteria);
		for (int i = 0; i < devices.size(); i++) {
			System.out.println(
				"---> search matched device = "
					+ devices.get(i).getName());
		}

		// With no matches the loop is skipped, and the empty list passed to updateList clears the
		// previous results.
		if (devices.size() > 0) {
			// extract the device models in the global list that correspond to the search result
			List<LegacyDeviceModel> globalDeviceModel =
				ClassicUICommons
					.getInstance()
					.getGlobalDeviceModelSupport()
					.getGlobalDeviceList();
			Map deviceModelMap = new HashMap();
			for (int i = 0; i < globalDeviceModel.size(); i++) {
				LegacyDeviceModel legacyDeviceModel = globalDeviceModel.get(i);
				Device d = legacyDeviceModel.getDevice();
				// The match uses Device.equals with a linear contains, and the results follow the
				// order of the global list, not the order returned by the search.
				if (devices.contains(d)) {
					deviceModelList.add(legacyDeviceModel);
				}
			}
		}
		m_foundDevices.updateList(deviceModelList);
		// Revalidating and repainting after the list update makes the new results visible.
		validate();
		repaint();

	}

	/**
	 * Index 0 is static and index 1 dynamic. These are the live maps, so the next search clears
	 * and refills the same objects the caller holds.
	 */
	public Properties[] getSearchCriteria() {
		Properties[] searchCriteria = new Properties[2];
		searchCriteria[0] = m_staticSearchCriteria;
		searchCriteria[1] = m_dynamicSearchCriteria;
		return searchCriteria;
	}

	/**
	 * The caller's objects become the criteria fields, and the array must have at least two
	 * entries. Clearing the form first keeps earlier selections from lingering among the restored
	 * ones.
	 */
	public void setSearchCriteria(Properties[] searchCriteria) {
		m_staticSearchCriteria = searchCriteria[0];
		m_dynamicSearchCriteria = searchCriteria[1];

		clearSearchUI();
		for (int i = 0; i < searchCriteria.length; i++) {
			updateSearchUIFromSearchCriteria(searchCriteria[i]);
		}
	}

	// remove all previously selected list items and checkboxes
	private void clearSearchUI() {
		ArrayList targetComponents = new ArrayList();
		getComponentsByClass(m_container, JCheckBox.class, targetComponents);
		getComponentsByClass(m_container, JList.class, targetComponents);
		for (int i = 0; i < targetComponents.size(); i++) {
			Component targetComponent = (Component) targetComponents.get(i);
			if (targetComponent instanceof JCheckBox) {
				((JCheckBox) targetComponent).setSelected(false);
			} else if (targetComponent instanceof JList) {
				((JList) targetComponent).clearSelection();
			}
		}
	}

	/**
	 * Update UI search container to have the properties selected as in searchCriteria param 
	 * @param searchCriteria
	 */
	private void updateSearchUIFromSearchCriteria(Properties searchCriteria) {
		// Identity, not equality, decides the tag, so the map held in m_staticSearchCriteria
		// restores static controls and any other map restores dynamic ones.
		String searchType =
			searchCriteria == m_staticSearchCriteria
				? STATIC_SEARCH_TYPE
				: DYNAMIC_SEARCH_TYPE;
		Iterator searchKeyIterator = searchCriteria.keySet().iterator();
		while (searchKeyIterator.hasNext()) {
			String searchKey = searchKeyIterator.next().toString();
			// Keys that match no control, such as a property missing from the current catalogs,
			// are skipped silently.
			Component targetComponent =
				getComponentByName(m_container, searchKey, searchType);
			if (targetComponent != null) {
				if (targetComponent instanceof JCheckBox) {
					JCheckBox checkbox = (JCheckBox) targetComponent;
					// A checkbox is selected whenever its key is present, whatever value is stored
					// under it.
					checkbox.setSelected(true);
				} else if (targetComponent instanceof JList) {
					JList list = (JList) targetComponent;
					// Stored values are matched against the list model with equals; saved values
					// absent from the list are ignored, and addSelectionInterval adds to the
					// selection without replacing it.
					List values = Arrays.asList((Object[]) searchCriteria.get(searchKey));
					for (int i = 0; i < list.getModel().getSize(); i++) {
						if (values.contains(list.getModel().getElementAt(i)))
							list.addSelectionInterval(i, i);
					}
				}
			}
		}
	}

	/**
	 * Collect all component in the parent component hierarchy that are of the desired type
	 * @param parent
	 * @param desiredClass
	 * @param result
	 */
	private void getComponentsByClass(
		Container parent, 
		Class desiredClass, 
		ArrayList result) {
		// The match compares the exact class, so subclasses are not collected, and a matching
		// component is not searched further.
		Component[] components = parent.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i].getClass() == desiredClass)
				result.add(components[i]);
			else if (components[i] instanceof Container) {
				getComponentsByClass(
					(Container) components[i], 
					desiredClass, 
					result);
			}
		}
	}
	/**
	 * Gathers all checkboxes, then all lists, and returns the first whose key (action command or
	 * name) and static/dynamic tag both match; it returns null when none do.
	 */
	private Component getComponentByName(
		Container parentContainer,
		String name,
		String searchType) {
		ArrayList candidates = new ArrayList();
		getComponentsByClass(parentContainer, JCheckBox.class, candidates);
		getComponentsByClass(parentContainer, JList.class, candidates);
		for (int i = 0; i < candidates.size(); i++) {
			JComponent candidate = (JComponent) candidates.get(i);
			String key =
				candidate instanceof JCheckBox
					? ((JCheckBox) candidate).getActionCommand()
					: candidate.getName();
			if (name.equals(key)
				&& searchType.equals(candidate.getClientProperty(SEARCH_TYPE_KEY)))
				return candidate;
		}
		return null;
	}
	/**
	 * Unlike the three-argument form, this one ignores the tag, so for a name found in both
	 * catalogs it returns whichever control comes first in depth-first component order.
	 */
	private Component getComponentByName(Container parentContainer, String name) {
		Component[] components = parentContainer.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JCheckBox) {
				JCheckBox checkbox = (JCheckBox) components[i];
				if (checkbox.getActionCommand().equals(name))
					return checkbox;
			} else if (components[i] instanceof JList) {
				JList list = (JList) components[i];
				if (list.getName().equals(name))
					return list;
			} else if (components[i] instanceof Container) {
				Component result =
					getComponentByName((Container) components[i], name);
				if (result != null)
					return result;
			}
		}
		return null;
	}
	/**
	 * Given the name of a fillIn property, collect all known values of that property
	 * from the tracked devices, sorted.
	 * 
	 * @param searchItemKey
	 */
	private Object[] getFillInValues(String searchItemKey) {
		// The HashSet removes duplicates before sorting, so manufacturers B, A and B yield ["A",
		// "B"]. Keys other than the four handled here return an empty array.
		HashSet values = new HashSet();
		Device[] devices =
			(Device[])m_mainframe
				.getDataAccess()
				.getTrackingObjects(Device.class);

		if (searchItemKey.equals("package")) {
			for (int i = 0; i < devices.length; i++) {
				PackageInstanceDevice[] pids =
					devices[i].getPackageInstanceDevices();
				for (int j = 0; j < pids.length; j++) {
					values.add(
						pids[j].getPackageInstance().getName());
				}
			}
		} else if (searchItemKey.equals("manufacturer")) {
			for (int i = 0; i < devices.length; i++) {
				values.add(devices[i].getDeviceType().getManufacturer());
			}
		} else if (searchItemKey.equals("model")) {
			for (int i = 0; i < devices.length; i++) {
				values.add(devices[i].getDeviceType().getModel());
			}
		} else if (searchItemKey.equals("BrewVersion")) {
			for (int i = 0; i < devices.length; i++) {
				// a device without BREW has no version to offer
				if (devices[i].getBrewVersion() != null)
					values.add(devices[i].getBrewVersion());
			}
		}
		// toArray into a String[] requires every collected value to be a String; any other type
		// throws ArrayStoreException.
		String[] arr = 
			(String[])values.toArray(new String[values.size()]);
		Arrays.sort(arr);
		return arr;
	}

	/**
	 * Joins the values with commas and no spaces, so [a, b, c] gives "a,b,c" and an empty array
	 * gives "".
	 */
	private String getValueList(Object[] values) {
		int len = values.length;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < len; i++) {
			buffer.append(values[i]);
			if (i != len - 1) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}

	/**
	 * Returns the text built by the last assembleSearchCriteria, which is null before the first
	 * search; setSearchCriteria does not update it.
	 */
	public String getSearchString() {
		return m_searchString;
	}
}
