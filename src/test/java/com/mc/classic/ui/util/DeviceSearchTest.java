/*
 * Checks DeviceSearch against the started program's sample devices in three ways: searchDevices
 * with static criteria, searchDevices with dynamic properties, and DeviceSearchPanel. The dynamic
 * properties only match once the device data has arrived, and the panel is driven on the Swing
 * event thread. Results are compared as ordered lists of device names, so the order the search
 * returns is checked as well as which devices match.
 */
package com.mc.classic.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.Program;
import com.mc.classic.ui.components.Modal;
import com.mc.classic.ui.deviceaccess.DeviceWorkflowTest;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.DeviceModelNavigation;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.search.DeviceSearchPanel;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Device;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DeviceSearchTest
{
	private static List<String> names(List<Device> devices)
	{
		List<String> names = new ArrayList<String>();
		for (Device d : devices)
			names.add(d.getName());
		return names;
	}

	@Test
	public void staticFlagsSelectTheDevicesThatHaveThem() throws Exception
	{
		DataAccess da = Program.start().getDataAccess();
		Properties statics = new Properties();
		// Only the RF switch flag is set and the dynamic criteria are empty, so the two devices
		// expected are exactly those carrying that flag.
		statics.put(DeviceSearch.IS_RF_SWITCH, Boolean.TRUE);
		assertEquals(List.of("Acme F100 #2", "Acme T200 #2"), names(DeviceSearch.searchDevices(da, statics, new Properties())));
	}

	@Test
	public void sidPropertiesSavedFromTheServerAreMatchedPerDevice() throws Exception
	{
		DataAccess da = Program.start().getDataAccess();
		// The SID properties reach the cache through ClassicUICommons when the device data arrives.
		Properties dynamic = new Properties();
		// A dynamic criterion's accepted values go in an Object[]; the search is polled because,
		// until the properties are cached, it gives a different list.
		dynamic.put("Network", new Object[] { "LTE" });
		assertTrue(Program.waitFor(() -> names(DeviceSearch.searchDevices(da, new Properties(), dynamic)).equals(List.of("Acme T200 #1"))));
		// The same Properties object is reused, so clearing it leaves Camera as the only
		// criterion, given as a single Boolean rather than an array.
		dynamic.clear();
		dynamic.put("Camera", Boolean.TRUE);
		assertEquals(List.of("Acme F100 #2", "Acme T200 #1", "Acme T200 #2"), names(DeviceSearch.searchDevices(da, new Properties(), dynamic)));
	}

	/**
	 * Depth-first search for the first JList with the given component name, looking into each
	 * child before its later siblings. It gives null when none matches, so a missing list fails
	 * the test with a NullPointerException at its first use.
	 */
	private static JList list(Container c, String name)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JList && name.equals(child.getName()))
				return (JList) child;
			JList found = child instanceof Container ? list((Container) child, name) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void thePropertySearchScreenOffersTheKnownValuesKeepsGivenCriteriaAndShowsTheMatches() throws Exception
	{
		DeviceWorkflowTest.editor();
		DeviceSearchPanel panel = Modal.ui(() -> new DeviceSearchPanel(Program.start()));
		// only one device has a BREW version
		JList brew = list(panel, DeviceSearch.BREW_VERSION);
		assertEquals(1, brew.getModel().getSize());
		assertEquals("3.1", brew.getModel().getElementAt(0));

		// every value of a multi-valued criterion stays selected
		Properties statics = new Properties();
		statics.put(DeviceSearch.MODEL, new Object[] { "F100", "T200" });
		// The first array element carries the static criteria and the second an empty set, in the
		// same order as the two Properties that searchDevices takes.
		SwingUtilities.invokeAndWait(() -> panel.setSearchCriteria(new Properties[] { statics, new Properties() }));
		assertEquals(List.of("F100", "T200"), list(panel, DeviceSearch.MODEL).getSelectedValuesList());

		SwingUtilities.invokeAndWait(() -> Modal.click(panel, com.mc.common.resource.Messages.MSG_COMPONENT_SEARCH_2));
		// Search results appear in the navigation list as LegacyDeviceModel items and are read
		// back by device name; all three F100 and both T200 devices match the two models.
		JList found = Modal.find(panel, DeviceModelNavigation.class).getList();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < found.getModel().getSize(); i++)
			shown.add(((LegacyDeviceModel) found.getModel().getElementAt(i)).getDeviceName());
		assertEquals(List.of("Acme F100 #1", "Acme F100 #2", "Acme F100 #3", "Acme T200 #1", "Acme T200 #2"), shown);
	}
}
