/*
 * Tests drive a DeviceTracker built on the started program's main frame. Its device models come
 * from the default access context's device manager, looked up by numeric ID. The tests check
 * lookup by MCD, the single-device and batch removal events, and that removed devices are
 * forgotten. The events helper collects every property change the tracker fires, and tests attach
 * it only after setup so that index 0 is the first event of the call under test. The lock test
 * goes instead through the menu workflow and watches one LegacyDeviceModel's lock property.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.tracking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.Program;
import com.mc.classic.ui.deviceaccess.DeviceWorkflowTest;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.actions.AcquireDevice;
import com.mc.device.access.actions.ReleaseDevice;
import com.mc.device.access.models.DeviceModel;

import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** The device tracker behind the device lists: lookups, removal events and lock changes. */
public class DeviceTrackerTest
{
	/**
	 * Runs DeviceWorkflowTest.editor() before the lookup; the tests in this class pass IDs 1, 2, 3
	 * and 5.
	 */
	private static DeviceModel device(int id) throws Exception
	{
		DeviceWorkflowTest.editor();
		return DeviceAccessContext.getDefaultContext().getDeviceManager().getDeviceForID(id);
	}

	private static List<PropertyChangeEvent> events(DeviceTracker tracker)
	{
		// A copy-on-write list lets events added from whichever thread the tracker fires on be
		// read by the test without further locking.
		List<PropertyChangeEvent> events = new CopyOnWriteArrayList<PropertyChangeEvent>();
		tracker.addPropertyChangeListener(events::add);
		return events;
	}

	@Test
	public void aRemovedDeviceIsCleanedUpAnnouncedAndForgotten() throws Exception
	{
		DeviceTracker tracker = new DeviceTracker(Program.start());
		DeviceModel dm = device(1);
		LegacyDeviceModel first = tracker.addDevice(dm);
		assertEquals(first, tracker.getDeviceByMCD(dm.getMCD()));
		// Attached after the add, so the add's own event is not collected and events.get(0) is the
		// removal.
		List<PropertyChangeEvent> events = events(tracker);

		assertTrue(tracker.removeDevice(first));
		assertEquals(DeviceTracker.s_REMOVE_DEVICE, events.get(0).getPropertyName());
		assertEquals(0, tracker.getDeviceListSize());
		assertNull(tracker.getDeviceByMCD(dm.getMCD()));
		// adding it again gives a fresh model, not the removed one
		assertNotSame(first, tracker.addDevice(dm));
	}

	@Test
	public void batchRemovalsCarryTheRemovedDevicesThenTheRemainingOnes() throws Exception
	{
		DeviceTracker tracker = new DeviceTracker(Program.start());
		LegacyDeviceModel one = tracker.addDevice(device(1));
		LegacyDeviceModel two = tracker.addDevice(device(2));
		LegacyDeviceModel three = tracker.addDevice(device(3));
		List<PropertyChangeEvent> events = events(tracker);

		// Worked case: the tracker holds one, two and three, and removing one fires a single event
		// whose old value is the list [one] and whose new value is the array [two, three] of
		// devices still tracked.
		tracker.removeDevices(new LegacyDeviceModel[] { one });
		assertEquals(List.of(one), events.get(0).getOldValue());
		assertArrayEquals(new LegacyDeviceModel[] { two, three }, (Object[]) events.get(0).getNewValue());
		assertNull(tracker.getDeviceByMCD(one.getDeviceModel().getMCD()));

		tracker.removeDevices(List.of(two));
		assertEquals(List.of(two), events.get(1).getOldValue());
		assertArrayEquals(new LegacyDeviceModel[] { three }, (Object[]) events.get(1).getNewValue());

		// Only three is left, so the event carries old [three] and an empty array, and ID 3 and
		// its MCD lookups are gone.
		tracker.removeAllDevices();
		assertEquals(List.of(three), events.get(2).getOldValue());
		assertArrayEquals(new LegacyDeviceModel[0], (Object[]) events.get(2).getNewValue());
		assertFalse(tracker.containsDeviceID(3));
		assertNull(tracker.getDeviceByMCD(three.getDeviceModel().getMCD()));
	}

	@Test
	public void aLockChangeReachesTheDevicesOwnModel() throws Exception
	{
		// The model comes from the workflow helper by device 5's ID rather than from a tracker, so
		// the lock change is seen on the device's own model.
		LegacyDeviceModel model = DeviceWorkflowTest.model(device(5).getDeviceID());
		List<PropertyChangeEvent> locks = new CopyOnWriteArrayList<PropertyChangeEvent>();
		java.beans.PropertyChangeListener listener = locks::add;
		// The listener is registered for the lock property only, so locks counts exactly the
		// acquire (1) and then the release (2).
		model.addPropertyChangeListener(listener, LegacyDeviceModel.s_CHANGE_LOCK);
		try
		{
			DeviceWorkflowTest.clickMenu(model, AcquireDevice.class);
			assertTrue(Program.waitFor(() -> model.getLocked() && locks.size() == 1));
			assertEquals(Boolean.TRUE, locks.get(0).getNewValue());
			DeviceWorkflowTest.clickMenu(model, ReleaseDevice.class);
			assertTrue(Program.waitFor(() -> !model.getLocked() && locks.size() == 2));
		}
		finally
		{
			// Removed in finally so the shared model does not keep feeding this list in later
			// tests.
			model.removePropertyChangeListener(listener, LegacyDeviceModel.s_CHANGE_LOCK);
		}
	}
}
