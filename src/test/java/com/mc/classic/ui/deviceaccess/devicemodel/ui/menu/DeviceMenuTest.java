/*
 * Tests exercise the device right-click menu that the global device model support builds, mostly
 * by acquiring a device through its Access Device item and then clicking items found by action
 * class or text. menu() builds a fresh popup on the event thread and flattens submenus. click()
 * only queues the click and returns, so every check after it polls with Program.waitFor. Dialogs
 * are answered through Modal helpers, which are registered before the action that raises them. The
 * @After hook releases devices 1, 2, 4 and 5, so each test starts with them unlocked in the shared
 * started program.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.Program;
import com.mc.classic.ui.components.Modal;
import com.mc.classic.ui.components.dialog.EditTextDialog;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.DCDeviceModelIcon;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionDesktopViewer;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionConnectVirtualPort;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionDisconnectVirtualPort;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionEditDeviceStatus;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableBattery;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionLockDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableDataCable;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableFlipClosed;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWDisableRfSwitch;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableFlipClosed;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableLowBattery;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionHWEnableWallWart;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionPasteNumericStringToDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionResetDeviceNoAck;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionWakeUpDevice;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.DeviceAction;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ensembleadmin.ActionEnsAdminLoadDevice;
import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.PhoneHistoryManager;
import com.mc.common.resource.Messages;
import com.mc.device.access.actions.AcquireDevice;
import com.mc.device.access.actions.ReleaseDevice;
import com.mc.device.access.actions.WaitForDevice;
import com.mc.obmodel.DataObject;
import com.mc.obmodel.Device;
import com.mc.obmodel.MuserUsage;
import com.mc.studio.MainFrame;

import java.awt.Component;
import java.lang.reflect.Method;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The device right-click menu, as the phone view's popup provider builds it, with a device acquired. */
public class DeviceMenuTest
{
	/**
	 * Program.start() is called on every use, and the model is read again after the wait, so
	 * callers get whatever model exists for the ID once device data is in.
	 */
	public static LegacyDeviceModel model(int deviceId) throws Exception
	{
		Program.start();
		// The device models are built once the device data has arrived.
		Program.waitFor(() -> ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(deviceId) != null);
		return ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(deviceId);
	}

	/** The items of the device's popup menu, submenus flattened. */
	public static List<JMenuItem> menu(LegacyDeviceModel model) throws Exception
	{
		List<JMenuItem> items = new ArrayList<JMenuItem>();
		// The popup is built and read on the Swing event thread while the caller blocks. Each call
		// builds a new popup, so the items reflect the model's current state; for example, the
		// desktop viewer item appears only for the acquired VNC device.
		SwingUtilities.invokeAndWait(() -> {
			JPopupMenu popup = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModelPopup().createPopupMenu(model);
			collect(popup.getComponents(), items);
		});
		return items;
	}

	/**
	 * JMenu is tested first because it is itself a JMenuItem. In the other order a submenu would
	 * be added as one item and its children would be lost.
	 */
	private static void collect(Component[] components, List<JMenuItem> items)
	{
		for (Component c : components)
			if (c instanceof JMenu)
				collect(((JMenu) c).getMenuComponents(), items);
			else if (c instanceof JMenuItem)
				items.add((JMenuItem) c);
	}

	/** Clicks the menu item whose action is of the class (or whose text is the given one). */
	public static void click(LegacyDeviceModel model, Object actionClassOrText) throws Exception
	{
		// A match is either the item's exact text or an action whose class is exactly the given
		// one (==, so subclasses do not match). The first match in flattened menu order wins.
		for (JMenuItem item : menu(model))
			if (actionClassOrText.equals(item.getText()) || (item.getAction() != null && item.getAction().getClass() == actionClassOrText))
			{
				// Uses invokeLater rather than invokeAndWait, so an action that opens a modal
				// dialog does not block the test thread, which then answers the dialog through
				// Modal.
				SwingUtilities.invokeLater(item::doClick);
				return;
			}
		// Reached only when no item matched; the message names the class or text that was looked
		// for.
		throw new AssertionError("no menu item " + actionClassOrText);
	}

	/** Acquires the device through the menu's Access Device item and waits for the primary lock. */
	public static DeviceIF acquire(int deviceId) throws Exception
	{
		LegacyDeviceModel model = model(deviceId);
		DeviceIF device = model.getDeviceIF();
		// Clicks only when not already locked, so repeated acquire calls across tests do not
		// toggle or re-request the lock.
		if (!device.getIsLockedPrimary())
		{
			click(model, AcquireDevice.class);
			assertTrue(Program.waitFor(device::getIsLockedPrimary));
		}
		return device;
	}

	/** Releases the devices these tests acquire, so that other tests find them free. */
	@After
	public void releaseDevices() throws Exception
	{
		// These are the IDs the tests here acquire or lock. Device 6 is offline, and device 3 is
		// not used in this class.
		for (int id : new int[] { 1, 2, 4, 5 })
		{
			DeviceIF device = model(id).getDeviceIF();
			if (device.getIsLockedPrimary())
			{
				// Release goes through the same menu path as acquire, and the loop waits for the
				// lock to drop before moving on to the next ID.
				click(model(id), ReleaseDevice.class);
				assertTrue(Program.waitFor(() -> !device.getIsLockedPrimary()));
			}
		}
	}

	private static List<String> keys(DeviceIF device)
	{
		List<String> keys = new ArrayList<String>();
		// Virtual key names of the device's recorded keystrokes, in recorded order. Callers note
		// the size first and compare only what was added after.
		for (PhoneHistoryManager.RecordedKeystroke k : PhoneHistoryManager.getInstance(device).getRecordedKeystrokes())
			keys.add(k.getVirtualKey());
		return keys;
	}

	@Test
	public void hardwareControlsChangeTheDeviceStateAndView() throws Exception
	{
		DeviceIF device = acquire(1);
		// The frame ID is taken before the click, so a larger ID afterwards shows that a new video
		// frame followed the hardware change.
		int frame = device.getVideoFrameID();
		click(model(1), ActionHWEnableWallWart.class);
		assertTrue(Program.waitFor(() -> device.getHardwareState().getEnableWallPower()));
		assertTrue("a new frame shows the change", device.getVideoFrameID() > frame);
		// Disconnecting the battery also takes the wall power.
		click(model(1), ActionHWDisableBattery.class);
		assertTrue(Program.waitFor(() -> !device.getHardwareState().getEnableBattery() && !device.getHardwareState().getEnableWallPower()));
		click(model(1), ActionHWEnableLowBattery.class);
		assertTrue(Program.waitFor(() -> device.getHardwareState().getEnableLowBattery()));
		// Flip Closed is found by its item text rather than by action class.
		click(model(1), "Flip Closed");
		assertTrue(Program.waitFor(() -> device.getOrientationState() == Orientation.CLOSED_VERTICAL.getNetID()));

		// A second device, 2, is held at the same time for the RF switch and data cable controls.
		DeviceIF other = acquire(2);
		click(model(2), ActionHWDisableRfSwitch.class);
		assertTrue(Program.waitFor(() -> !other.getHardwareState().getEnableRfSwitch()));
		click(model(2), ActionHWDisableDataCable.class);
		assertTrue(Program.waitFor(() -> !other.getHardwareState().getEnableDataCable()));
	}

	@Test
	public void toolbarFlipActionReachesEveryModelOfTheDevice() throws Exception
	{
		DeviceIF device = acquire(1);
		LegacyDeviceModel model = model(1);
		// The flip actions are built directly with the main frame and bound with setDeviceModel,
		// outside any popup. actionPerformed then runs on the event thread with a null event.
		ActionHWDisableFlipClosed open = new ActionHWDisableFlipClosed(Program.start());
		open.setDeviceModel(model);
		SwingUtilities.invokeAndWait(() -> open.actionPerformed(null));
		// Both sides must change together: open gives OPEN with the model not closed, and close
		// then gives CLOSED_VERTICAL with the model closed.
		assertTrue(Program.waitFor(() -> device.getOrientationState() == Orientation.OPEN.getNetID() && !model.getDeviceClosed()));
		ActionHWEnableFlipClosed close = new ActionHWEnableFlipClosed(Program.start());
		close.setDeviceModel(model);
		SwingUtilities.invokeAndWait(() -> close.actionPerformed(null));
		assertTrue(Program.waitFor(() -> device.getOrientationState() == Orientation.CLOSED_VERTICAL.getNetID() && model.getDeviceClosed()));
	}

	@Test
	public void restartAndWakeUpReachTheDevice() throws Exception
	{
		DeviceIF device = acquire(1);
		List<String> shown = new ArrayList<String>();
		// Only display text is recorded; lock and status callbacks are ignored, so shown holds
		// just what the device displays.
		com.mc.common.event.callback.IDeviceStatusEvent listener = new com.mc.common.event.callback.IDeviceStatusEvent() {
			public void eventDeviceLockUpdate(DeviceIF d, boolean p, boolean t, boolean m, boolean q, boolean r)
			{
			}

			public void eventDeviceDisplay(String text)
			{
				shown.add(text);
			}

			public void eventStatusUpdate(com.mc.netobjects.DeviceUpdate u)
			{
			}
		};
		device.addListener(listener);
		// the menu's action listeners hear of each action once it has run
		List<DeviceAction> heard = new java.util.concurrent.CopyOnWriteArrayList<DeviceAction>();
		ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModelPopup().addDeviceActionListener(heard::add);
		try
		{
			click(model(1), ActionResetDeviceNoAck.class);
			assertTrue(Program.waitFor(() -> shown.contains("Acme F100 #1 restarted")));
			// The Power key is sent straight through the key manager, not the menu, and the phone
			// is off at once. The wake-up item must then turn it back on.
			device.getKeyManager().sendFastKey("Power");
			assertFalse(device.isPhonePowerOn());
			click(model(1), ActionWakeUpDevice.class);
			assertTrue(Program.waitFor(device::isPhonePowerOn));
			// Exactly two actions are heard, the reset and the wake-up, in click order; the Power
			// key press is not a menu action.
			assertTrue(Program.waitFor(() -> heard.size() == 2));
			assertEquals(List.of(ActionResetDeviceNoAck.class, ActionWakeUpDevice.class), List.of(heard.get(0).getClass(), heard.get(1).getClass()));
			assertEquals(model(1), heard.get(1).getDeviceModel());
		}
		finally
		{
			device.removeListener(listener);
		}
	}

	@Test
	public void pasteFromClipboardTypesTheTextInTheChosenMode() throws Exception
	{
		DeviceIF device = acquire(1);
		// With "go" on the clipboard, numeric paste types keypad digits: g is on key 4 and o is on
		// key 6, hence the two new keys "4" and "6".
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("go"), null);
		int before = keys(device).size();
		click(model(1), ActionPasteNumericStringToDevice.class);
		assertTrue(Program.waitFor(() -> keys(device).size() >= before + 2));
		assertEquals(List.of("4", "6"), keys(device).subList(before, before + 2));
	}

	@Test
	public void virtualPortConnectsAndDisconnects() throws Exception
	{
		DeviceIF device = acquire(2);
		// The virtual port needs the data cable, so it is enabled first and the hardware state is
		// pushed to the device.
		if (!device.getHardwareState().getEnableDataCable())
		{
			device.getHardwareState().setEnableDataCable(true);
			device.sendHardwareState();
		}
		// The latency warning (if the line is slow) and the result are answered with OK.
		java.util.concurrent.CompletableFuture<String> message = Modal.answer(JOptionPane.YES_OPTION);
		long workers = latencyWorkers();
		click(model(2), ActionConnectVirtualPort.class);
		String text = message.get(10, TimeUnit.SECONDS);
		// If the first dialog was the latency warning rather than the result, a second answer
		// waits for the result message naming COM102.
		if (!text.contains("COM102"))
			text = Modal.answer(JOptionPane.OK_OPTION).get(10, TimeUnit.SECONDS);
		assertTrue(text, text.contains("COM102"));
		assertTrue(device.isVirtualPortConnected());
		// The latency test's worker thread ends with the test.
		assertTrue(Program.waitFor(() -> latencyWorkers() <= workers));

		click(model(2), ActionDisconnectVirtualPort.class);
		assertTrue(Program.waitFor(() -> !device.isVirtualPortConnected()));
	}

	private static long latencyWorkers()
	{
		// Counts live threads whose names start with "pool-", the prefix used by the default
		// thread factory of java.util.concurrent.Executors. The count taken before the click is
		// the baseline.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
	}

	@Test
	public void adminStatusEditSavesCancelKeepsItAndEnsembleReloadRestoresTheDevice() throws Exception
	{
		MainFrame frame = Program.start();
		LegacyDeviceModel model = model(4);
		Device device = model.getDeviceIF().getDevice();
		ActionEditDeviceStatus edit = new ActionEditDeviceStatus(frame);
		edit.setDeviceModel(model);
		// Save stores the new status, so the test waits for it. Cancel fires nothing to wait on,
		// so a fixed 300 ms pause precedes the check that the status is unchanged.
		editWith(edit, "Screen cracked", Messages.MSG_COMPONENT_SAVE);
		assertTrue(Program.waitFor(() -> "Screen cracked".equals(device.getDetailedStatus())));
		editWith(edit, "ignored", Messages.MSG_COMPONENT_CANCEL);
		Thread.sleep(300);
		assertEquals("Screen cracked", device.getDetailedStatus());

		// Reloading the device on its ensemble server brings back the device's stored record.
		ActionEnsAdminLoadDevice reload = new ActionEnsAdminLoadDevice(frame);
		reload.setDeviceModel(model);
		SwingUtilities.invokeAndWait(() -> reload.actionPerformed(null));
		// The check reads device 4 afresh from the frame's data access and passes once the stored
		// status has replaced the edited one.
		assertTrue(Program.waitFor(() -> !"Screen cracked".equals(frame.getDataAccess().findObject(Device.class, 4).getDetailedStatus())));
	}

	private static void editWith(ActionEditDeviceStatus edit, String text, String button) throws Exception
	{
		// The handler fills the dialog's text area, presses the button with the given label, and
		// completes the future. The action is queued with invokeLater because the dialog is modal.
		java.util.concurrent.CompletableFuture<Object> done = Modal.when(EditTextDialog.class, d -> {
			Modal.find(d, JTextArea.class).setText(text);
			Modal.click(d, button);
			return null;
		});
		SwingUtilities.invokeLater(() -> edit.actionPerformed(null));
		done.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void renamedDeviceIconShowsAndMeasuresTheNewName() throws Exception
	{
		LegacyDeviceModel model = model(5);
		AtomicReference<DCDeviceModelIcon> icon = new AtomicReference<DCDeviceModelIcon>();
		// The icon is first measured without a model. Binding device 5 must widen it, and a longer
		// name must widen it further. Every icon and name change runs on the event thread, and the
		// name and icon are restored or cleaned up in finally.
		SwingUtilities.invokeAndWait(() -> icon.set(new DCDeviceModelIcon(null, null, 0, true, false, false)));
		int none = icon.get().getIconWidth();
		SwingUtilities.invokeAndWait(() -> icon.get().setDeviceModel(model));
		int named = icon.get().getIconWidth();
		assertTrue("re-measured for the device's name", named > none);
		String old = model.getDeviceName();
		try
		{
			SwingUtilities.invokeAndWait(() -> model.setDeviceName(old + " with a much longer name"));
			assertTrue(icon.get().getIconWidth() > named);
		}
		finally
		{
			SwingUtilities.invokeAndWait(() -> model.setDeviceName(old));
			SwingUtilities.invokeAndWait(() -> icon.get().cleanup());
		}
	}

	@Test
	public void applicationMenuOffersTheDesktopViewerForVncDevicesOnly() throws Exception
	{
		acquire(5);
		// Both devices are acquired first because the popup is built for the current state. Device
		// 5 offers the desktop viewer and device 1 does not.
		assertTrue(menu(model(5)).stream().anyMatch(i -> i.getAction() instanceof ActionDesktopViewer));
		acquire(1);
		assertFalse(menu(model(1)).stream().anyMatch(i -> i.getAction() instanceof ActionDesktopViewer));
	}

	@Test
	public void usedUpMonthlyTimeRefusesTheLockWithAMessage() throws Exception
	{
		MainFrame frame = Program.start();
		DeviceIF device = model(1).getDeviceIF();
		MuserUsage usage = frame.getDataAccess().findObject(MuserUsage.class, 1);
		// DataObject's put is called through reflection to set MonthlyTimeUsed equal to the
		// monthly limit. The original value is restored in finally.
		Method put = DataObject.class.getDeclaredMethod("put", String.class, Object.class);
		put.setAccessible(true);
		int used = usage.getMonthlyTimeUsed();
		put.invoke(usage, "MonthlyTimeUsed", usage.getMonthlyTimeLimit());
		try
		{
			ActionLockDevice lock = new ActionLockDevice(frame);
			lock.setDeviceModel(model(1));
			// Matches any JDialog, closes it and completes with its title, so the refusal can be
			// checked by title.
			java.util.concurrent.CompletableFuture<String> shown = Modal.when(javax.swing.JDialog.class, d -> {
				d.dispose();
				return d.getTitle();
			});
			// user usage 1, customer usage 1, no carrier list, the model's package instance, no billing code
			SwingUtilities.invokeLater(() -> lock.actionPerformed(new java.awt.event.ActionEvent(lock, 0, "1,1,null,0,0,0,0")));
			assertEquals("Package Time Exceeded", shown.get(10, TimeUnit.SECONDS));
			// No event marks the refused lock, so a short pause precedes the check that device 1
			// stayed unlocked.
			Thread.sleep(200);
			assertFalse(device.getIsLockedPrimary());
			// a device the user has reserved (device 2 in the sample data) is still locked
			ActionLockDevice reserved = new ActionLockDevice(frame);
			reserved.setDeviceModel(model(2));
			SwingUtilities.invokeLater(() -> reserved.actionPerformed(new java.awt.event.ActionEvent(reserved, 0, "1,1,null,0,0,0,0")));
			assertTrue(Program.waitFor(() -> model(2).getDeviceIF().getIsLockedPrimary()));
		}
		finally
		{
			put.invoke(usage, "MonthlyTimeUsed", used);
		}
	}

	@Test
	public void anExpiredTrialRefusesTheDevicesOfItsPackageWhichAnotherPackageAcquires() throws Exception
	{
		// Acme T200 #2 is in Smartphone Pack, whose trial has expired, and in Carrier Lab; a package's
		// list hands its customer package instance to the device's menu
		LegacyDeviceModel model = model(4);
		// The model's package instance is saved and restored in finally. Setting it to 2 gives the
		// expired-trial refusal, and setting it to 1 lets acquire succeed.
		int chosen = model.getCustomerPackageInstanceId();
		try
		{
			model.setCustomerPackageInstanceId(2);
			java.util.concurrent.CompletableFuture<String> shown = Modal.when(javax.swing.JDialog.class, d -> {
				d.dispose();
				return d.getTitle();
			});
			click(model, AcquireDevice.class);
			assertEquals("Your Trial Has Expired", shown.get(10, TimeUnit.SECONDS));
			Thread.sleep(200);
			assertFalse(model.getDeviceIF().getIsLockedPrimary());

			model.setCustomerPackageInstanceId(1);
			acquire(4);
		}
		finally
		{
			model.setCustomerPackageInstanceId(chosen);
		}
	}

	@Test
	public void anOfflineDeviceCanBeNeitherAcquiredNorWaitedFor() throws Exception
	{
		// Device 6's menu must contain neither the acquire item nor the wait-for item.
		assertFalse(menu(model(6)).stream().anyMatch(i -> i.getAction() instanceof AcquireDevice || i.getAction() instanceof WaitForDevice));
	}
}
