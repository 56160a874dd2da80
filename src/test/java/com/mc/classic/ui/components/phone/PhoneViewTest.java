/*
 * Tests the phone view of a device that DeviceMenuTest has acquired. That includes typed keys in
 * each keyboard mode, toolbar menus, mouse drags reported to the host's region listener, and the
 * playback controls and slider that step and seek through the received frames. It also covers
 * rescaling of a resizeable phone, exporting the current frame to PNG, and VideoProducer's frame
 * pacing. Panels are created on the UI thread, and each test removes or cleans up its panel in
 * finally. The @After hook releases the acquired devices so that the next test starts fresh.
 */
package com.mc.classic.ui.components.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mc.api.device.helper.KeyMode;
import com.mc.classic.ui.Program;
import com.mc.classic.ui.components.Modal;
import com.mc.classic.ui.components.menubar.actions.SetKeyboardMode;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.DeviceMenuTest;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionLockDevice;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.PhoneHistoryManager;
import com.mc.common.event.callback.IImageEvent;
import com.mc.studio.MainFrame;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The phone view of an acquired device, as LegacyDeviceModel builds it for AdHocPanel, and the vertical toolbar. */
public class PhoneViewTest
{
	/**
	 * Builds the panel on the UI thread under the given tag; the same tag is what
	 * removePhoneOuterPanel takes later to detach it.
	 */
	private static PhoneOuterPanelAdapter panel(LegacyDeviceModel model, String tag) throws Exception
	{
		AtomicReference<PhoneOuterPanelAdapter> panel = new AtomicReference<PhoneOuterPanelAdapter>();
		SwingUtilities.invokeAndWait(() -> panel.set(model.createPhoneOuterPanel(tag, true, false, false, true)));
		return panel.get();
	}

	/**
	 * Gives the virtual key of the newest keystroke in the device's history, or null when nothing
	 * has been recorded yet.
	 */
	private static String lastKey(DeviceIF device)
	{
		List<PhoneHistoryManager.RecordedKeystroke> keys = PhoneHistoryManager.getInstance(device).getRecordedKeystrokes();
		return keys.isEmpty() ? null : keys.get(keys.size() - 1).getVirtualKey();
	}

	private static void type(Component view, char c) throws Exception
	{
		// Key events dispatched to a component go to the focus owner, which a test window lacks: call its listeners.
		KeyEvent typed = new KeyEvent(view, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c);
		SwingUtilities.invokeAndWait(() -> {
			for (KeyListener l : view.getKeyListeners())
				l.keyTyped(typed);
		});
	}

	@After
	public void releaseDevices() throws Exception
	{
		// Reuses DeviceMenuTest's own cleanup so that devices acquired here are not still held in
		// the next test.
		new DeviceMenuTest().releaseDevices();
	}

	@Test
	public void phoneViewShowsFramesAndTypedTextGoesInTheChosenKeyboardMode() throws Exception
	{
		MainFrame frame = Program.start();
		// Index 1 selects the same device for both acquire and model.
		DeviceIF device = DeviceMenuTest.acquire(1);
		LegacyDeviceModel model = DeviceMenuTest.model(1);
		PhoneOuterPanelAdapter panel = panel(model, "TYPING");
		JFrame window = Modal.ui(JFrame::new);
		try
		{
			Component view = (Component) Modal.find(panel, IImageEvent.class);
			assertNotNull("the device view listens for frames", view);
			int frameBefore = device.getVideoFrameID();
			// In the default alpha mode the character is recorded as it is, and the keystroke
			// produces a new video frame.
			type(view, 'a');
			assertEquals("a", lastKey(device));
			assertTrue("the typed key brings a new frame", device.getVideoFrameID() > frameBefore);

			// Numeric, the third item of the popup of the keyboard-mode button (the fifth) of the view's toolbar.
			PhoneVericalToolBar toolbar = Modal.find(panel, PhoneVericalToolBar.class);
			assertNotNull("the view has the vertical toolbar", toolbar);
			JButton keyMode = (JButton) toolbar.getComponent(4);
			SwingUtilities.invokeAndWait(() -> {
				// The toolbar is put in a visible window first, so that the mode button's popup
				// has a showing component to appear from.
				window.add(panel);
				window.pack();
				window.setVisible(true);
				// The first click opens the popup, the item switches the mode, and the second
				// click reopens the popup so the item labels are rebuilt for the check below.
				keyMode.doClick();
				((JMenuItem) toolbar.m_keyModePopup.getComponent(2)).doClick();
				keyMode.doClick();
			});
			// opened again, the popup marks the new mode active
			assertTrue(((JMenuItem) toolbar.m_keyModePopup.getComponent(2)).getText().endsWith("(active)"));
			assertFalse(((JMenuItem) toolbar.m_keyModePopup.getComponent(0)).getText().endsWith("(active)"));
			type(view, 'a');
			// In numeric mode, 'a' is sent as the keypad key "2", the key that carries a, b and c
			// on a phone keypad.
			assertEquals("2", lastKey(device));
		}
		finally
		{
			// Puts the keyboard mode back to alpha, so that other tests type in the mode they
			// expect.
			new SetKeyboardMode(frame, KeyMode.ALPHA).actionPerformed(null);
			SwingUtilities.invokeAndWait(() -> {
				model.removePhoneOuterPanel("TYPING");
				window.dispose();
			});
		}
	}

	@Test
	public void aDragOnTheHostsPhoneViewTouchesThePhoneAndGivesTheHostsListenerTheRegion() throws Exception
	{
		MainFrame frame = Program.start();
		DeviceIF device = DeviceMenuTest.acquire(1);
		com.mc.device.access.models.DeviceModel model = DeviceMenuTest.model(1).getDeviceModel();
		// Builds the panel directly from the device model with the main frame as its host, instead
		// of going through LegacyDeviceModel.
		PhoneOuterPanel panel = Modal.ui(() -> new PhoneOuterPanel(frame, model, false, false));
		List<Object> heard = new java.util.concurrent.CopyOnWriteArrayList<Object>();
		// the host hands in its region listener
		device.setPhoneRegionListener(new com.mc.common.event.callback.IPhoneRegionEvent() {
			public void eventPhoneMouseDown()
			{
				heard.add("down");
			}

			public void eventPhoneMouseIsDragged()
			{
				heard.add("dragged");
			}

			public void eventPhoneSetRegion(java.awt.Rectangle region)
			{
				heard.add(new java.awt.Rectangle(region));
			}

			public void eventPhoneMouseUp()
			{
				heard.add("up");
			}
		});
		try
		{
			PhoneImage phone = panel.getPhoneImage();
			int frameBefore = device.getVideoFrameID();
			// Presses 10 px inside the display origin and drags by (50, 30), so the reported
			// region is Rectangle(10, 10, 50, 30), measured relative to the display.
			int x = phone.m_displayX + 10, y = phone.m_displayY + 10;
			SwingUtilities.invokeAndWait(() -> {
				// dispatchEvent delivers each mouse event to the image's listeners straight away,
				// so everything is heard in press, drag, release order before invokeAndWait
				// returns.
				phone.dispatchEvent(new java.awt.event.MouseEvent(phone, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1));
				phone.dispatchEvent(new java.awt.event.MouseEvent(phone, java.awt.event.MouseEvent.MOUSE_DRAGGED, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, x + 50, y + 30, 1, false, java.awt.event.MouseEvent.NOBUTTON));
				phone.dispatchEvent(new java.awt.event.MouseEvent(phone, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, x + 50, y + 30, 1, false, java.awt.event.MouseEvent.BUTTON1));
			});
			assertEquals(List.of("down", "dragged", new java.awt.Rectangle(10, 10, 50, 30), "up"), heard);
			// the press reached the device, which drew the touch point in a new frame
			assertTrue(Program.waitFor(() -> device.getVideoFrameID() > frameBefore));
		}
		finally
		{
			// The listener is cleared before cleanup, so later tests do not add to this test's
			// list.
			device.setPhoneRegionListener(null);
			SwingUtilities.invokeAndWait(panel::phoneCleanup);
		}
	}

	@Test
	public void videoControlsStepAndSeekThroughReceivedFrames() throws Exception
	{
		DeviceIF device = DeviceMenuTest.acquire(1);
		// Three keys sent before the panel opens give the history some frames to step back
		// through.
		for (char c : "xyz".toCharArray())
			device.getKeyManager().sendKeyboard(c);
		LegacyDeviceModel model = DeviceMenuTest.model(1);
		PhoneOuterPanelAdapter panel = panel(model, "VIDEO");
		try
		{
			PhoneStatus status = Modal.find(panel, PhoneStatus.class);
			assertNotNull("the status flag brings the playback controls", status);
			int live = device.getTivoControlManager().getVisibleImage().getFrameIndex();
			// A back step pauses playback and shows the frame just before the live one.
			SwingUtilities.invokeAndWait(() -> status.m_btnBackStep.doClick());
			assertTrue(device.getTivoControlManager().isPaused());
			assertEquals(live - 1, device.getTivoControlManager().getVisibleImage().getFrameIndex());
			SwingUtilities.invokeAndWait(() -> status.m_btnPlay.doClick());
			// Seeking to 0 shows the oldest frame; the later play click resumes live playback,
			// which sits at 100 percent.
			SwingUtilities.invokeAndWait(() -> status.m_slider.setValue(0));
			assertEquals(0, device.getTivoControlManager().getVisiblePercent());
			SwingUtilities.invokeAndWait(() -> status.m_btnPlay.doClick());
			assertFalse(device.getTivoControlManager().isPaused());
			assertEquals(100, device.getTivoControlManager().getVisiblePercent());
		}
		finally
		{
			SwingUtilities.invokeAndWait(() -> model.removePhoneOuterPanel("VIDEO"));
			// Removing the panel detached it once; freeing it as AdHocPanel does afterwards is harmless.
			SwingUtilities.invokeAndWait(panel::freePanel);
		}
	}

	@Test
	public void aSliderSeekToTheMiddleStaysInTheMiddle() throws Exception
	{
		DeviceIF device = DeviceMenuTest.acquire(1);
		int before = device.getVideoFrameID();
		for (char c : "abcdefghij".toCharArray())
			device.getKeyManager().sendKeyboard(c);
		// Waits until the ten keystrokes have produced at least ten new frames, so the seeks have
		// enough steps to land on.
		assertTrue(Program.waitFor(() -> device.getVideoFrameID() >= before + 10));
		LegacyDeviceModel model = DeviceMenuTest.model(1);
		PhoneOuterPanelAdapter panel = panel(model, "SEEK");
		try
		{
			PhoneStatus status = Modal.find(panel, PhoneStatus.class);
			PhoneHistoryManager history = PhoneHistoryManager.getInstance(device);
			int steps = history.getCurrentFrameId() - history.getFirstFrameId();
			// one seek: the frame nearest below the chosen percent, and the slider shows that frame's percent
			for (int percent : new int[] { 30, 50, 70 })
			{
				SwingUtilities.invokeAndWait(() -> status.m_slider.setValue(percent));
				// The seek picks the frame at or below the chosen percent, and the expected value
				// repeats the same integer truncation; with 12 steps, 70 percent gives 840/100 =
				// 8, and 800/12 = 66.
				assertEquals(percent * steps / 100 * 100 / steps, device.getTivoControlManager().getVisiblePercent());
			}
			// Playback is resumed before the panel is removed.
			SwingUtilities.invokeAndWait(() -> status.m_btnPlay.doClick());
		}
		finally
		{
			SwingUtilities.invokeAndWait(() -> model.removePhoneOuterPanel("SEEK"));
			SwingUtilities.invokeAndWait(panel::freePanel);
		}
	}

	@Test
	public void toolbarBuiltFromTheDeviceOffersNamedItemsExportAndKeyModes() throws Exception
	{
		DeviceIF device = DeviceMenuTest.acquire(1);
		DeviceMenuTest.model(1);
		AtomicReference<PhoneVericalToolBar> bar = new AtomicReference<PhoneVericalToolBar>();
		SwingUtilities.invokeAndWait(() -> {
			bar.set(new PhoneVericalToolBar(device));
			bar.get().initializeAccessMenu();
			bar.get().initializeExportMenuActions(device);
		});
		for (Component c : bar.get().m_accessDevicePopup.getComponents())
			if (c instanceof JMenuItem)
				assertFalse(((JMenuItem) c).getText().isEmpty());
		assertEquals(4, bar.get().m_exportPopup.getComponentCount());
		assertTrue(((JMenuItem) bar.get().m_exportPopup.getComponent(0)).isEnabled());
		assertEquals(3, bar.get().m_keyModePopup.getComponentCount());
	}

	@Test
	public void toolbarAccessItemAcquiresTheDevice() throws Exception
	{
		// Device 2 is not acquired beforehand, so a primary lock can only come from the menu item.
		DeviceIF device = DeviceMenuTest.model(2).getDeviceIF();
		AtomicReference<PhoneVericalToolBar> bar = new AtomicReference<PhoneVericalToolBar>();
		SwingUtilities.invokeAndWait(() -> {
			bar.set(new PhoneVericalToolBar(device));
			bar.get().initializeAccessMenu();
		});
		// The item's action command carries the fields ActionLockDevice reads.
		JMenuItem lock = (JMenuItem) bar.get().m_accessDevicePopup.getComponent(0);
		assertTrue(lock.getAction() instanceof ActionLockDevice);
		SwingUtilities.invokeAndWait(lock::doClick);
		// The lock is polled for, because it does not have to be in place when doClick returns.
		assertTrue(Program.waitFor(device::getIsLockedPrimary));
	}

	@Test
	public void resizingTheHostsPhonePanelRescalesAResizeablePhone() throws Exception
	{
		MainFrame frame = Program.start();
		// Device 4's type is resizeable: a 320x480 screen in a 720 pixel high image.
		com.mc.device.access.models.DeviceModel model = DeviceMenuTest.model(4).getDeviceModel();
		PhoneOuterPanel panel = Modal.ui(() -> new PhoneOuterPanel(frame, model, false, false));
		try
		{
			// A scaling factor of 1.5 matches the width ratio 480/320; the height ratio, 1440/720,
			// would give 2.
			SwingUtilities.invokeAndWait(() -> panel.setSize(480, 1440));
			assertTrue(Program.waitFor(() -> ((ResizeablePhoneImage) panel.getPhoneImage()).getScalingFactor() == 1.5));
		}
		finally
		{
			SwingUtilities.invokeAndWait(panel::phoneCleanup);
		}
	}

	@Test
	public void exportCurrentFrameWritesAPngThatReadsBack() throws Exception
	{
		MainFrame frame = Program.start();
		DeviceIF device = DeviceMenuTest.acquire(1);
		File dir = Files.createTempDirectory("export-frame").toFile();
		File chosen = new File(dir, "frame");
		// Overriding showSaveDialog skips the real file chooser and picks a name with no
		// extension; the file is then expected to appear with .png added.
		SwingUtilities.invokeAndWait(() -> new ExportCurrentFrame(frame, device) {
			@Override
			public int showSaveDialog(Component parent)
			{
				setSelectedFile(chosen);
				return APPROVE_OPTION;
			}
		}.setVisible(true));
		File png = new File(dir, "frame.png");
		AtomicReference<BufferedImage> read = new AtomicReference<BufferedImage>();
		// The export writes on its own thread: wait until the whole file reads back.
		assertTrue(Program.waitFor(() -> {
			try
			{
				// An empty file, or one that fails to read, counts as not yet written, so the wait
				// keeps polling.
				read.set(png.length() > 0 ? ImageIO.read(png) : null);
			}
			catch (java.io.IOException e)
			{
				read.set(null);
			}
			return read.get() != null;
		}));
		BufferedImage image = read.get();
		// The exported width is the device's screen width times the current zoom.
		assertEquals(device.getCurrentScreenSize().width * device.getVideoQualityManager().getZoom(), image.getWidth());
	}

	@Test
	public void aRecordedVideoPlaysEachFrameAtTheDesiredRateAndThenEnds() throws Exception
	{
		com.mc.common.Objectvector frames = new com.mc.common.Objectvector();
		for (int id : new int[] { 10, 30, 50 })
		{
			BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
			// Each image carries its id in pixel (0, 0), and the first byte of every produced
			// buffer, masked to 0–255, shows which frame came out.
			image.setRGB(0, 0, id);
			frames.add(new com.mc.common.ensemble.FrameData(new com.mc.common.ensemble.ImageWrapper(image, id, 0, 0)));
		}
		// 5 frames a second from the 100 of the recording: each step moves 20 frame ids on
		VideoProducer video = new VideoProducer(frames, 100, 5);
		List<Integer> shown = new java.util.ArrayList<Integer>();
		// A null result from getNextVideo marks the end of the recording and ends the loop.
		for (byte[] frame = video.getNextVideo(); frame != null; frame = video.getNextVideo())
			shown.add(frame[0] & 0xFF);
		assertEquals(List.of(10, 30, 50), shown);
	}
}
