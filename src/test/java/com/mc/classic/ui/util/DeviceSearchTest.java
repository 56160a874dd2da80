package com.mc.classic.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.Program;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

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
		statics.put(DeviceSearch.IS_RF_SWITCH, Boolean.TRUE);
		assertEquals(List.of("Acme F100 #2", "Acme T200 #2"), names(DeviceSearch.searchDevices(da, statics, new Properties())));
	}

	@Test
	public void sidPropertiesSavedFromTheServerAreMatchedPerDevice() throws Exception
	{
		DataAccess da = Program.start().getDataAccess();
		// The SID properties reach the cache through ClassicUICommons when the device data arrives.
		Properties dynamic = new Properties();
		dynamic.put("Network", new Object[] { "LTE" });
		assertTrue(Program.waitFor(() -> names(DeviceSearch.searchDevices(da, new Properties(), dynamic)).equals(List.of("Acme T200 #1"))));
		dynamic.clear();
		dynamic.put("Camera", Boolean.TRUE);
		assertEquals(List.of("Acme F100 #2", "Acme T200 #1", "Acme T200 #2"), names(DeviceSearch.searchDevices(da, new Properties(), dynamic)));
	}
}
