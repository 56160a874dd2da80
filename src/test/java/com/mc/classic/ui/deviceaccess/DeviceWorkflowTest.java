/*
 * Exercises the Device Access editor against the running sample program. It covers acquiring and
 * releasing devices from their popup menus, the limit on phones shown at once, monitoring tiles,
 * waiting for a busy device, cleanup scripts and the Getting Started page. editor() builds the
 * editor on first use, caches it in s_editor and waits until the device models exist and the
 * navigation has taken in the device data. Later tests here and PackageNavigationTest reuse that
 * editor and its state. clickMenu finds a popup item by the type of its action and clicks it, and
 * the tests then poll with Program.waitFor or waitLong until the expected state appears. The tests
 * that change the device limit or a user's roles put the old value back in a finally block.
 */
package com.mc.classic.ui.deviceaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.Program;
import com.mc.classic.ui.components.Modal;
import com.mc.classic.ui.components.phone.PhoneOuterPanelAdapter;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.CleanupScriptsStatusPanel;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionFontExtract;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.UserDevicePanel;
import com.mc.classic.ui.deviceaccess.dialogs.AddedToWaitListDialog;
import com.mc.classic.ui.deviceaccess.dialogs.FinalWaitDialog;
import com.mc.classic.ui.deviceaccess.marketing.DeviceAccessIframeEditor;
import com.mc.classic.ui.util.fontextract.ImageDisplay;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.common.util.CommonUtils;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.device.access.actions.AcquireDevice;
import com.mc.device.access.actions.ReleaseDevice;
import com.mc.device.access.actions.WaitForDevice;
import com.mc.device.access.features.cleanup.actions.ManageCleanupScripts;
import com.mc.net.server.StandInServer;
import com.mc.netobjects.CleanupScriptObject;
import com.mc.netobjects.RequestAvailableCleanupScripts;
import com.mc.netobjects.ResponseAvailableCleanupScripts;
import com.mc.obmodel.Device;
import com.mc.obmodel.Scriptset;
import com.mc.studio.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The device workflow from the Device Access editor as the host opens it: My Devices, interactive access, wait list, cleanup scripts, Getting Started. */
public class DeviceWorkflowTest
{
	/**
	 * Created lazily by editor() under the class lock and shared by every test that calls it,
	 * including those in PackageNavigationTest.
	 */
	private static MonitorEditor s_editor;

	/** The editor, opened once as the host does (ClassicUIExample). */
	public static synchronized MonitorEditor editor() throws Exception
	{
		// Only the first call builds the editor; later calls return the cached one. Because the
		// method is synchronized, two first calls cannot build two editors.
		if (s_editor == null)
		{
			MainFrame frame = Program.start();
			// Creating the editor, adding it to the host and selecting the ad hoc panel happen in
			// one Swing task.
			SwingUtilities.invokeAndWait(() -> {
				s_editor = new MonitorEditor(frame.getPanelSelect(), frame.getPanelSelect());
				frame.getPanelSelect().addEditor(s_editor);
				s_editor.getPanelSelectTestDisplay().selectPanel("DEVICEACCESS_ADHOCPANEL");
			});
			// The device models are built once the device data has arrived.
			assertTrue(Program.waitFor(() -> model(5) != null));
			// The package navigation rebuilds from the device data on the session's queue: a probe queued after it hears the data once it is done.
			SwingUtilities.invokeAndWait(() -> {});
			// Completed by the first message that the queued listener hears. The get waits up to
			// ten seconds and throws a TimeoutException if no message arrives.
			java.util.concurrent.CompletableFuture<Boolean> replayed = new java.util.concurrent.CompletableFuture<Boolean>();
			frame.getDataAccess().getDataNetwork().addQueuedMessageListener((session, m) -> replayed.complete(true));
			replayed.get(10, TimeUnit.SECONDS);
		}
		return s_editor;
	}

	/**
	 * Returns the global support's model for the id, which may be null; editor() polls it for
	 * device 5 until it is non-null.
	 */
	public static LegacyDeviceModel model(int id)
	{
		return ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModel(id);
	}

	/** Clicks the item of the device's popup menu whose action is of the type. */
	public static void clickMenu(LegacyDeviceModel model, Class<? extends Action> type) throws Exception
	{
		// Builds a fresh popup for the model on the Swing thread, as a right-click would, and
		// clicks the matching item there. doClick fires the action synchronously on that thread,
		// and a missing item fails the test with the action type's name.
		SwingUtilities.invokeAndWait(() -> {
			JPopupMenu popup = ClassicUICommons.getInstance().getGlobalDeviceModelSupport().getDeviceModelPopup().createPopupMenu(model);
			AbstractButton item = item(popup.getComponents(), type);
			assertNotNull("no menu item " + type.getSimpleName(), item);
			item.doClick();
		});
	}

	/**
	 * Depth-first search through the menu tree. A JMenu is searched recursively and skipped if it
	 * holds no match, so a submenu's own action is never matched. A plain item matches when its
	 * action is an instance of the type. The first match in component order wins, and null comes
	 * back when there is none.
	 */
	private static AbstractButton item(Component[] items, Class<? extends Action> type)
	{
		for (Component c : items)
		{
			if (c instanceof JMenu)
			{
				AbstractButton found = item(((JMenu) c).getMenuComponents(), type);
				if (found != null)
					return found;
			}
			else if (c instanceof JMenuItem && type.isInstance(((JMenuItem) c).getAction()))
				return (JMenuItem) c;
		}
		return null;
	}

	/**
	 * Retries Program.waitFor up to four times, so a condition gets four waits before it counts as
	 * failed. It serves scripts and page loads that can outlast a single wait.
	 */
	public static boolean waitLong(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 4; i++)
			if (Program.waitFor(condition))
				return true;
		return false;
	}

	/**
	 * Counts c and every descendant that is an instance of the type, so a container of that type
	 * counts itself as well. For example, a panel holding one ImageDisplay inside a nested panel
	 * gives 1.
	 */
	private static <T> int count(Component c, Class<T> type)
	{
		int n = type.isInstance(c) ? 1 : 0;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				n += count(child, type);
		return n;
	}

	/**
	 * String.valueOf turns a null label text into "null", so contains does not throw.
	 */
	private static boolean hasLabel(Component c, String text)
	{
		if (c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains(text))
			return true;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				if (hasLabel(child, text))
					return true;
		return false;
	}

	@Test
	public void acquiringFromTheMenuShowsTheLivePhoneInMyDevicesAndTheInteractivePanelAndReleasingRemovesIt() throws Exception
	{
		PanelSelectTestDisplay display = editor().getPanelSelectTestDisplay();
		LegacyDeviceModel model = model(2);
		DeviceIF device = Program.device(2);
		clickMenu(model, AcquireDevice.class);
		// The acquisition is complete once the device reports the primary lock and its phone panel
		// for the ad hoc view exists.
		assertTrue(Program.waitFor(() -> device.getIsLockedPrimary() && model.getPhoneOuterPanel("DEVICEACCESS_ADHOCPANEL") != null));
		// The phone must sit inside My Devices' ad hoc panel.
		assertTrue(SwingUtilities.isDescendingFrom(model.getPhoneOuterPanel("DEVICEACCESS_ADHOCPANEL"), display.getAdhocPanel()));

		// Utilities > Extract Font opens the device's interactive panel with the font tool beside the phone.
		clickMenu(model, ActionFontExtract.class);
		AtomicPanel interactive = new AtomicPanel();
		// The interactive panel is looked up by the id that InteractiveAccessPanel gives for
		// device 2. It must hold exactly one ImageDisplay, the font tool.
		interactive.panel = display.getDisplayPanel(InteractiveAccessPanel.getPanelID(2));
		assertEquals(1, count(interactive.panel, ImageDisplay.class));
		PhoneOuterPanelAdapter phone = model.getPhoneOuterPanel("DEVICEACCESS_INTERACTIVEACCESSPANEL");
		assertNotNull(phone);
		assertTrue(SwingUtilities.isDescendingFrom(phone, interactive.panel));
		// the header names the device
		assertTrue(hasLabel(interactive.panel, "Acme F100 #2"));
		// the host's Panels menu lists the new panel and still offers the editor's Getting Started
		assertTrue(Program.waitFor(() -> panelsMenu().contains(Messages.MSG_COMPONENT_KEYMAPPINGSFONT_EXTRACT) && panelsMenu().contains("Getting Started")));

		// Releasing must remove the phone from both the ad hoc view and the interactive view.
		clickMenu(model, ReleaseDevice.class);
		assertTrue(Program.waitFor(() -> model.getPhoneOuterPanel("DEVICEACCESS_ADHOCPANEL") == null
			&& model.getPhoneOuterPanel("DEVICEACCESS_INTERACTIVEACCESSPANEL") == null));
		// Runs pending Swing events so the component counts below see the removals.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(0, count(interactive.panel, PhoneOuterPanelAdapter.class));
		assertEquals(0, count(display.getAdhocPanel(), PhoneOuterPanelAdapter.class));
		// Removes the interactive panel so later tests start without it.
		SwingUtilities.invokeAndWait(() -> display.removePanel(InteractiveAccessPanel.getPanelID(2)));
	}

	/** The entries of the host's "Panels" menu. */
	private static java.util.List<String> panelsMenu() throws Exception
	{
		java.util.List<String> names = new java.util.ArrayList<String>();
		// Menu 1 of the host's menu bar is read as the Panels menu. Only JMenuItem entries are
		// listed, so separators are skipped.
		for (Component c : Program.start().getJMenuBar().getMenu(1).getMenuComponents())
			if (c instanceof JMenuItem)
				names.add(((JMenuItem) c).getText());
		return names;
	}

	@Test
	public void aDeviceAcquiredPastTheOnScreenSlotsPushesTheOldestOffScreenAndOutOfMyDevices() throws Exception
	{
		PanelSelectTestDisplay display = editor().getPanelSelectTestDisplay();
		// Devices 1, 2, 4 and 5 are acquired in this order, and device 3 is left out.
		int[] ids = { 1, 2, 4, 5 };
		// The sample account may hold two devices: the server raises its limit to four, as an account upgrade would.
		int limit = Program.start().getDataAccess().getCustomer().getAccountType().getRestrictAcquireDeviceCount();
		// The old limit is read first so that the finally block can restore it even when an
		// assertion fails.
		setDeviceLimit(4);
		// Four devices of Carrier Lab acquire (Acme T200 #1 is held by the other user, Acme F100 #3 is offline).
		try
		{
			for (int id : ids)
			{
				clickMenu(model(id), AcquireDevice.class);
				// Each acquisition is awaited before the next one starts, so the order is known;
				// the order decides which device is pushed off screen, here device 1.
				assertTrue(Program.waitFor(() -> model(id).getPhoneOuterPanel("DEVICEACCESS_ADHOCPANEL") != null));
			}
			// three on-screen slots: the first device acquired moved off screen, and its view left My Devices
			assertTrue(Program.waitFor(() -> count(display.getAdhocPanel(), PhoneOuterPanelAdapter.class) == 3
				&& model(1).getPhoneOuterPanel("DEVICEACCESS_ADHOCPANEL") == null));
		}
		finally
		{
			// Releases only the devices this test still holds and waits for each one. It then
			// waits for My Devices to be empty before restoring the limit.
			for (int id : ids)
				if (Program.device(id).getIsLockedPrimary())
				{
					clickMenu(model(id), ReleaseDevice.class);
					assertTrue(Program.waitFor(() -> !Program.device(id).getIsLockedPrimary()));
				}
			assertTrue(Program.waitFor(() -> count(display.getAdhocPanel(), PhoneOuterPanelAdapter.class) == 0));
			setDeviceLimit(limit);
		}
	}

	/**
	 * Writes the count into account type record 1 on the server, then waits until the client's
	 * account type reports it. Callers can therefore rely on the new value once this returns.
	 */
	private static void setDeviceLimit(int limit) throws Exception
	{
		MainFrame frame = Program.start();
		java.util.Map<String, Object> type = frame.getDataAccess().getDataNetwork().getServer().getRecord("AccountType", 1);
		type.put("RestrictAcquireDeviceCount", limit);
		frame.getDataAccess().getDataNetwork().getServer().store(null, "AccountType", 1, type);
		assertTrue(Program.waitFor(() -> frame.getDataAccess().getCustomer().getAccountType().getRestrictAcquireDeviceCount() == limit));
	}

	@Test
	public void aTestRunsDeviceTilesShowTheDevicesScreenOnceMonitoring() throws Exception
	{
		MainFrame frame = Program.start();
		Device device = frame.getDataAccess().findObject(Device.class, 5);
		Scriptset script = frame.getDataAccess().findObject(Scriptset.class, 1);
		// Two tiles of one device, as the host builds them: the second finds the monitor lock held already.
		PanelDevice first = Modal.ui(() -> new PanelDevice(frame.getPanelSelect(), script, device));
		PanelDevice second = Modal.ui(() -> new PanelDevice(frame.getPanelSelect(), script, device));
		try
		{
			// Both tiles start in one Swing task, the first before the second.
			SwingUtilities.invokeAndWait(() -> {
				first.startMonitoring();
				second.startMonitoring();
			});
			// Each tile must end up with an image, including the one that found the monitor lock
			// already held.
			assertTrue(Program.waitFor(() -> first.m_labelImage.getIcon() != null && second.m_labelImage.getIcon() != null));
		}
		finally
		{
			// Monitoring is stopped in finally so that a failed wait does not leave it running for
			// later tests.
			SwingUtilities.invokeAndWait(() -> {
				first.stopMonitoring();
				second.stopMonitoring();
			});
		}
	}

	/**
	 * A mutable holder for a container; the volatile field makes a write visible to other threads.
	 */
	private static final class AtomicPanel
	{
		volatile Container panel;
	}

	@Test
	public void waitingForABusyDeviceShowsTheWaitDialogsAndTheWaitSlot() throws Exception
	{
		UserDevicePanel users = editor().getPanelSelectTestDisplay().getUserDevicePanel();
		LegacyDeviceModel model = model(3); // locked by another user in the sample data
		DeviceIF device = Program.device(3);
		// Precondition: the sample data leaves device 3 unavailable; otherwise there would be
		// nothing to wait for.
		assertFalse(device.getDeviceAvailable());
		// Both are registered before the menu click. The first answers the wait question with OK
		// and yields its message text, and the second closes the added-to-wait-list dialog.
		java.util.concurrent.CompletableFuture<String> asked = Modal.answer(JOptionPane.OK_OPTION);
		java.util.concurrent.CompletableFuture<Boolean> added = Modal.when(AddedToWaitListDialog.class, d -> {
			Modal.click(d, "OK");
			return true;
		});
		clickMenu(model, WaitForDevice.class);
		// The question must name the busy device.
		assertTrue(asked.get(10, TimeUnit.SECONDS).contains("Acme T200 #1"));
		assertTrue(added.get(10, TimeUnit.SECONDS));
		assertTrue(device.getWaitingForQueue());
		// The wait panel must gain labels and a slot for this device once the queued state reaches
		// the UI.
		assertTrue(Program.waitFor(() -> count(users.getWaitDevicePanel(), JLabel.class) > 0 && slotOf(users, model)));
		// The stop-waiting dialog's tile shows the whole name.
		FinalWaitDialog stop = Modal.ui(() -> new FinalWaitDialog(Program.start()));
		boolean named = allOf(stop.getContentPane()).stream().anyMatch(c -> c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains("T200 #1"));
		Modal.ui(() -> { stop.dispose(); return null; });
		assertTrue(named);

		// Leaving the queue directly through the device must remove its wait slot.
		device.deviceUnqueueRequest();
		assertTrue(Program.waitFor(() -> !slotOf(users, model)));
	}

	/**
	 * True when the wait panel holds a WaitSlotPanel whose model has the same device id. Slots
	 * without a model are skipped.
	 */
	private static boolean slotOf(UserDevicePanel users, LegacyDeviceModel model)
	{
		for (Component c : allOf(users.getWaitDevicePanel()))
			if (c instanceof com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.WaitSlotPanel
				&& ((com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.WaitSlotPanel) c).getDeviceModel() != null
				&& ((com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.WaitSlotPanel) c).getDeviceModel().getDeviceID() == model.getDeviceID())
				return true;
		return false;
	}

	/**
	 * Lists c and every descendant in pre-order, with c first.
	 */
	private static java.util.List<Component> allOf(Component c)
	{
		java.util.List<Component> all = new java.util.ArrayList<Component>();
		all.add(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				all.addAll(allOf(child));
		return all;
	}

	/** Starts the device's cleanup scripts 12 then 14 (the second fails) as the host does; gives their status panel. */
	private static CleanupScriptsStatusPanel runScripts(int deviceId) throws Exception
	{
		MainFrame frame = Program.start();
		UserDevicePanel users = editor().getPanelSelectTestDisplay().getUserDevicePanel();
		// Asks the server, synchronously, for the device's available cleanup scripts.
		RequestAvailableCleanupScripts request = new RequestAvailableCleanupScripts();
		request.setDeviceID(deviceId);
		CleanupScriptObject[] all = ResponseAvailableCleanupScripts.factory(request.sendSync(frame.getDataAccess().getDataNetwork())).getCleanupScriptObject();
		java.util.List<CleanupScriptObject> chosen = new java.util.ArrayList<CleanupScriptObject>();
		// Because the outer loop runs over the ids, scripts 12 and 14 are chosen in that order
		// whatever order the server uses. A duplicate id in the response would add two entries and
		// fail the size check.
		for (int id : new int[] { 12, 14 })
			for (CleanupScriptObject o : all)
				if (o.getScriptsetID() == id)
					chosen.add(o);
		assertEquals(2, chosen.size());
		DeviceIF device = Program.device(deviceId);
		SwingUtilities.invokeAndWait(() -> users.runCleanupScript(frame, device, chosen.toArray(new CleanupScriptObject[2])));
		// If several status panels exist, the last one in component order is returned; null is
		// returned when there is none.
		CleanupScriptsStatusPanel last = null;
		for (Component c : allOf(users))
			if (c instanceof CleanupScriptsStatusPanel)
				last = (CleanupScriptsStatusPanel) c;
		return last;
	}

	/** The tooltips of the status icons of the script rows, in row order. */
	private static java.util.List<String> statuses(Container panel)
	{
		// Only labels with a tooltip inside a visible script row are read, so hidden rows add no
		// status.
		java.util.List<String> tips = new java.util.ArrayList<String>();
		for (Component c : allOf(panel))
			if (c instanceof JLabel && ((JLabel) c).getToolTipText() != null
				&& SwingUtilities.getAncestorOfClass(com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.CleanupScriptIndividualPanel.class, c).isVisible())
				tips.add(((JLabel) c).getToolTipText());
		return tips;
	}

	@Test
	public void aDevicesCleanupScriptsRunInOrderWithTheirStatusShown() throws Exception
	{
		CleanupScriptsStatusPanel status = runScripts(4);
		AbstractButton stopAll = Modal.button(status, Messages.MSG_COMPONENT_STOP_ALL_SCRIPTS_2);
		AbstractButton ok = Modal.button(status, Messages.MSG_COMPONENT___OK);
		// the first script started: Stop all is offered; both ended: OK replaces it
		assertTrue(Program.waitFor(() -> stopAll.isEnabled()));
		assertTrue(waitLong(() -> ok.isVisible() && !stopAll.isVisible()));
		// Script 12 is expected to succeed and script 14 to fail, in run order.
		assertEquals(java.util.List.of(Messages.MSG_COMPONENT_SCRIPT_FINISHED_SUCCESSFULLY, Messages.MSG_COMPONENT_SCRIPT_WAS_NOT_COMPLETED_SUCCESSFULLY), statuses(status));
		SwingUtilities.invokeAndWait(() -> ok.doClick());
		// OK hides the status panel.
		assertFalse(status.isVisible());
	}

	@Test
	public void stopAllStopsTheRunningScriptAndCancelsTheQueuedOne() throws Exception
	{
		CleanupScriptsStatusPanel status = runScripts(4);
		AbstractButton stopAll = Modal.button(status, Messages.MSG_COMPONENT_STOP_ALL_SCRIPTS_2);
		AbstractButton ok = Modal.button(status, Messages.MSG_COMPONENT___OK);
		assertTrue(Program.waitFor(() -> stopAll.isEnabled()));
		// The confirmation is answered with the Stop all option's text instead of a numeric
		// option.
		java.util.concurrent.CompletableFuture<String> asked = Modal.answer(Messages.MSG_COMPONENT_STOP_ALL_SCRIPT);
		// Uses invokeLater so the test thread is not held while the click's confirmation is open;
		// it waits on the answered question instead.
		SwingUtilities.invokeLater(() -> stopAll.doClick());
		asked.get(10, TimeUnit.SECONDS);
		assertTrue(waitLong(() -> ok.isVisible()));
		// Only one visible row remains, showing the running script as stopped; the queued script
		// shows no row.
		assertEquals(java.util.List.of(Messages.MSG_COMPONENT_SCRIPT_HAS_BEEN_STOPPED), statuses(status));
	}

	@Test
	public void cleanupScriptsChosenFromTheAdminMenuRunInTheStatusCard() throws Exception
	{
		PanelSelectTestDisplay display = editor().getPanelSelectTestDisplay();
		StandInServer server = Program.start().getDataAccess().getDataNetwork().getServer();
		Map<String, Object> user = server.getRecord("Muser", 1);
		// The admin roles go into a copy, so that the original record stays intact for restoring
		// in finally.
		Map<String, Object> admin = new HashMap<String, Object>(user);
		admin.put("Roles", "AccountAdmin,MCAdmin");
		LegacyDeviceModel model = model(2);
		DeviceIF device = Program.device(2);
		// the user is made an administrator, whom the device menu offers DA Admin
		server.store(null, "Muser", 1, admin);
		try
		{
			// Waits until the client sees the new roles before opening the menu.
			assertTrue(Program.waitFor(StaticCustomerModel::isRoleMCAdmin));
			clickMenu(model, AcquireDevice.class);
			assertTrue(Program.waitFor(device::getIsLockedPrimary));
			// Answers the script chooser by selecting the script in its list and setting OK as the
			// option pane's value, as clicking OK would.
			CompletableFuture<Boolean> chosen = Modal.when(JDialog.class, d -> {
				Modal.find(d, JList.class).setSelectedValue("Clear call log", false);
				Modal.find(d, JOptionPane.class).setValue(JOptionPane.OK_OPTION);
				return true;
			});
			clickMenu(model, ManageCleanupScripts.class);
			assertTrue(chosen.get(10, TimeUnit.SECONDS));
			CleanupScriptsStatusPanel status = null;
			for (Component c : allOf(display.getUserDevicePanel()))
				if (c instanceof CleanupScriptsStatusPanel)
					status = (CleanupScriptsStatusPanel) c;
			// My Devices shows the status card beside the phones, and the script runs to its end
			assertTrue(display.getUserDevicePanel().isVisible() && status.isVisible());
			AbstractButton ok = Modal.button(status, Messages.MSG_COMPONENT___OK);
			assertTrue(waitLong(ok::isVisible));
			assertEquals(List.of(Messages.MSG_COMPONENT_SCRIPT_FINISHED_SUCCESSFULLY), statuses(status));
			SwingUtilities.invokeAndWait(ok::doClick);
		}
		finally
		{
			// Restores the original record and awaits the release, even when an assertion above
			// failed.
			server.store(null, "Muser", 1, user);
			assertTrue(Program.waitFor(() -> !StaticCustomerModel.isRoleMCAdmin()));
			clickMenu(model, ReleaseDevice.class);
			assertTrue(Program.waitFor(() -> !device.getIsLockedPrimary()));
		}
	}

	/**
	 * The document's whole text without markup, which is what the link offsets are counted in.
	 */
	private static String text(JEditorPane page) throws Exception
	{
		return page.getDocument().getText(0, page.getDocument().getLength());
	}

	/** Clicks the page's link with the text, as the user does. */
	private static void clickLink(JEditorPane page, String link) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				// Gives the page a size so that modelToView2D can lay out the text and return a
				// position.
				page.setSize(800, 600);
				// One past the start of the link text lands inside the link, and the click goes to
				// the centre of that character's box. If the text is absent, indexOf gives -1 and
				// the click lands at offset 0.
				Rectangle2D at = page.modelToView2D(text(page).indexOf(link) + 1);
				page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, (int) at.getCenterX(), (int) at.getCenterY(), 1, false, MouseEvent.BUTTON1));
			}
			catch (Exception e)
			{
				// Rethrows checked exceptions from inside the Swing task as an AssertionError so
				// that they fail the test.
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void gettingStartedShowsThePortalsPageWhoseLinksOpenInTheBrowser() throws Exception
	{
		PanelSelectTestDisplay display = editor().getPanelSelectTestDisplay();
		// Panels > Getting Started
		SwingUtilities.invokeAndWait(() -> display.getWelcomeAction().actionPerformed(null));
		JEditorPane page = Modal.find(display.getDisplayPanel("GettingStartedPanel"), JEditorPane.class);
		// The page content arrives later, so the test waits for the portal link's text to appear.
		assertTrue(waitLong(() -> text(page).contains("Your account on the portal")));
		List<String> logged = new CopyOnWriteArrayList<String>();
		// The filter copies the message of each record it sees into logged. It returns add's
		// result, which is true, so no record is dropped.
		Logger.getLogger("com.mc").setFilter(r -> logged.add(r.getMessage()));
		try
		{
			clickLink(page, "Your account on the portal");
			clickLink(page, "Device Access on the web");
		}
		finally
		{
			// The filter is removed in finally so that later logging is unaffected.
			Logger.getLogger("com.mc").setFilter(null);
		}
		// the portal link is opened with the session, the outside link as it is
		assertTrue(logged.toString(), logged.stream().anyMatch(m -> m.startsWith("Open URL: " + CommonUtils.getDAHttpUrl() + "/myAccount?sessionId=")));
		assertTrue(logged.toString(), logged.contains("Open URL: http://www.example.com/"));

		// the marketing editor a host opens shows the proof center page of the same site
		JEditorPane proof = Modal.find(Modal.ui(() -> new DeviceAccessIframeEditor(Program.start().getPanelSelect(), Program.start().getPanelSelect())), JEditorPane.class);
		assertTrue(waitLong(() -> text(proof).contains("Proof Center")));
	}
}
