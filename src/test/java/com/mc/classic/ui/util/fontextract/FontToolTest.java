/*
 * Runs the font tool end to end on sample device 2. An ImageDisplay is shown in a real window, and
 * a region of the device's captured image is cropped into the first font editor and saved as a
 * font mapping. The mapping is then renamed through the table and the second editor. Finally the
 * DeploymentPanel processes it with the text-scan program found in a temporary install directory
 * and deploys the result. The install-directory property, the device lock and the window are
 * restored in finally, in that order.
 */
package com.mc.classic.ui.util.fontextract;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.Program;
import com.mc.classic.ui.components.Modal;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.obmodel.FontMappings;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FontToolTest
{
	/**
	 * Collects FontEditingPanels depth-first in component order without looking inside them. The
	 * test relies on that order: the first is the editor that receives the crop, and the second
	 * saves the mapping selected in the table.
	 */
	private static List<FontEditingPanel> editors(Component c, List<FontEditingPanel> out)
	{
		if (c instanceof FontEditingPanel)
			out.add((FontEditingPanel) c);
		else if (c instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) c).getComponents())
				editors(child, out);
		return out;
	}

	/**
	 * Finds, by identity, the first component in depth-first order that has the given mouse
	 * listener, giving the drawing surface to use as the events' source.
	 */
	private static Component listenedBy(Component c, Object listener)
	{
		for (java.awt.event.MouseListener l : c.getMouseListeners())
			if (l == listener)
				return c;
		if (c instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) c).getComponents())
			{
				Component found = listenedBy(child, listener);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Press, drag, release and click all use this one MOUSE_PRESSED event with button 1, time 0
	 * and one click; the test calls the panel's handlers directly instead of dispatching the
	 * events.
	 */
	private static MouseEvent at(Component c, int x, int y) { return new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1); }

	private static void onUi(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	public void captureCropEditAndDeployAFontWithGifOutput() throws Exception
	{
		Program.start();
		DeviceIF device = Program.device(2);
		File dir = Files.createTempDirectory("font tool").toFile();
		// A stand-in text-scan tool: it writes the names it is given, one a line, as the extract.
		File scan = new File(dir, "textscan");
		// $2 is the output file; after shift 2 the remaining arguments are the names, printed one
		// per line, which the Process check below compares with. Running it needs a system with
		// /bin/sh.
		Files.writeString(scan.toPath(), "#!/bin/sh\nout=$2; shift 2; printf '%s\\n' \"$@\" > \"$out\"\n");
		assertTrue(scan.setExecutable(true));
		String oldDir = System.getProperty("mc.install.dir");
		System.setProperty("mc.install.dir", dir.getPath());
		AtomicReference<JFrame> window = new AtomicReference<JFrame>();
		AtomicReference<ImageDisplay> display = new AtomicReference<ImageDisplay>();
		assertTrue(device.lockDevice(true, false, false));
		try
		{
			// Polled until this client holds the lock and the device has a visible image to
			// capture.
			assertTrue(Program.waitFor(() -> device.getIsLockedPrimary() && device.getImageManager().getVisibleImage() != null));
			onUi(() -> {
				display.set(new ImageDisplay(device));
				window.set(new JFrame());
				window.get().add(display.get());
				window.get().setSize(500, 900);
				window.get().setVisible(true);
			});
			ImageEditingPanel imaging = Modal.find(display.get(), ImageEditingPanel.class);
			FontEditingPanel newFont = editors(display.get(), new ArrayList<FontEditingPanel>()).get(0);
			FontEditingPanel oldFont = editors(display.get(), new ArrayList<FontEditingPanel>()).get(1);
			List<AbstractButton> tools = new ArrayList<AbstractButton>();
			// Toolbar buttons are addressed by position, so reordering the toolbar changes which
			// tool each index clicks.
			for (Component c : Modal.find(imaging, JToolBar.class).getComponents())
				if (c instanceof AbstractButton)
					tools.add((AbstractButton) c);

			// Capture, select a 50 x 30 region and pick the threshold colour.
			Component screen = listenedBy(imaging, imaging);
			onUi(() -> {
				tools.get(1).doClick();
				tools.get(4).doClick();
				// Dragging from (10,10) to (60,40) gives the 50 x 30 crop asserted below.
				imaging.mousePressed(at(screen, 10, 10));
				imaging.mouseDragged(at(screen, 60, 40));
				imaging.mouseReleased(at(screen, 60, 40));
				tools.get(5).doClick();
				imaging.mouseClicked(at(screen, 1, 1));
				newFont.setFontName("Small");
				newFont.setCharacterData("ABC");
			});
			assertEquals(50, newFont.getImage().getWidth());
			assertEquals(30, newFont.getImage().getHeight());
			assertNotNull(newFont.getThresholdFG());

			// In line mode a click without a drag draws nothing into the captured image.
			BufferedImage captured = device.getImageManager().getVisibleImage().getBufferedImage();
			// The pixel is read from the captured image itself before the click and compared after
			// it.
			int left = captured.getRGB(0, 5);
			onUi(() -> {
				tools.get(6).doClick();
				imaging.mousePressed(at(screen, 20, 5));
				imaging.mouseReleased(at(screen, 20, 5));
				tools.get(0).doClick();
			});
			assertEquals(left, captured.getRGB(0, 5));
			// Queued before the click so the success message is answered and its text returned.
			var saved = Modal.answer(JOptionPane.OK_OPTION);
			onUi(() -> Modal.click(newFont, "Save Font Data"));
			assertEquals(Messages.MSG_COMPONENT_FONT_SAVED_SUCCESSFULLY, saved.get(10, TimeUnit.SECONDS));
			FontMappings[] maps = device.getDevice().getFontMappingss();
			assertEquals(1, maps.length);
			assertEquals("Small", maps[0].getFontName());
			// The mapping's image bytes decode with ImageIO and keep the crop's width of 50.
			BufferedImage png = ImageIO.read(new ByteArrayInputStream(maps[0].getImageHeader().getImageData().getImageBytes()));
			assertEquals(50, png.getWidth());

			// Edit the stored mapping from the table.
			JTable table = Modal.find(display.get(), JTable.class);
			var edited = Modal.answer(JOptionPane.OK_OPTION);
			onUi(() -> {
				table.setRowSelectionInterval(0, 0);
				oldFont.setFontName("Small bold");
				Modal.click(oldFont, "Save Font Data");
			});
			assertEquals(Messages.MSG_COMPONENT_FONT_EDITED_SUCCESSFULLY, edited.get(10, TimeUnit.SECONDS));
			// Read back from the sample server's stored record, not from the client object.
			assertEquals("Small bold", device.getDataAccess().getDataNetwork().getServer().getRecord("FontMappings", maps[0].getID()).get("FontName"));

			// Process writes each mapping as GIF and text and stores the scan's extract, each name
			// one argument; Deploy stores the extract and removes them.
			DeploymentPanel deploy = Modal.find(display.get(), DeploymentPanel.class);
			onUi(() -> Modal.click(deploy, Messages.MSG_COMPONENT_PROCESS));
			File gif = new File(dir, "fonttool_2_" + maps[0].getID() + ".gif");
			// The script wrote its arguments as the extract, so this shows one argument was passed
			// for the mapping: its full path without an extension.
			assertEquals(dir.getPath() + "/fonttool_2_" + maps[0].getID() + "\n", new String(device.getDevice().getFontImageHeader().getImageData().getImageBytes(), "US-ASCII"));
			assertEquals("GIF8", new String(Files.readAllBytes(gif.toPath()), 0, 4, "US-ASCII"));
			BufferedImage fromGif = ImageIO.read(gif);
			assertEquals(50, fromGif.getWidth());
			// Only the low 24 bits, the RGB, are compared, so any difference in alpha between the
			// PNG and the GIF does not matter.
			assertEquals(png.getRGB(3, 3) & 0xFFFFFF, fromGif.getRGB(3, 3) & 0xFFFFFF);
			assertEquals("ABC", Files.readString(new File(dir, "fonttool_2_" + maps[0].getID() + ".txt").toPath()));
			byte[] extract = { 1, 2, 3, 4 };
			// This file is what Deploy then stores in both the font and the ufont image headers.
			Files.write(new File(dir, "fonttool_extract_2.dat").toPath(), extract);
			onUi(() -> Modal.click(deploy, Messages.MSG_COMPONENT_DEPLOY));
			assertArrayEquals(extract, device.getDevice().getFontImageHeader().getImageData().getImageBytes());
			assertArrayEquals(extract, device.getDevice().getUfontImageHeader().getImageData().getImageBytes());
			assertFalse(gif.exists());

			onUi(() -> {
				Modal.click(deploy, Messages.MSG_COMPONENT_CAPTURE_SCREEN);
				Modal.click(deploy, Messages.MSG_COMPONENT_TEST_EXTRACTION);
			});
			assertNotNull(Modal.find(deploy, JTextArea.class).getText());
		}
		finally
		{
			// setProperty with a null value throws, so a property that was unset is cleared
			// instead.
			if (oldDir == null)
				System.clearProperty("mc.install.dir");
			else
				System.setProperty("mc.install.dir", oldDir);
			device.unlockDevice(true, false, false, true, true);
			// The window is null when setup failed before it was created.
			onUi(() -> {
				if (window.get() != null)
					window.get().dispose();
			});
		}
	}
}
