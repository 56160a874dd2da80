/*
 * Checks the package navigation through the editor that DeviceWorkflowTest.editor() opens, so it
 * shares that editor and its sample devices. select chooses a package in the navigation's combo
 * box and returns the list shown for it, and names reads a list's device names. The tests check
 * package contents, row tooltips, search and its highlighting, double-click details and the Other
 * Packages subscription dialog. The selected package is shared state, so the last test selects
 * Carrier Lab again in its finally block.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.Program;
import com.mc.classic.ui.components.Modal;
import com.mc.classic.ui.components.property.PropertyDialog2;
import com.mc.classic.ui.deviceaccess.DeviceWorkflowTest;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.search.DeviceSearchBar;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The package navigation beside My Devices, as the Device Access editor shows it from the start. */
public class PackageNavigationTest
{
	private static VDLPackageNavigation navigation() throws Exception
	{
		return DeviceWorkflowTest.editor().getPanelNavigation().getVDLPackageNavigation();
	}

	/**
	 * Returns the list shown for the package. The holder list carries the result out of the second
	 * Swing task.
	 */
	private static JList select(String packageName) throws Exception
	{
		VDLPackageNavigation nav = navigation();
		List<JList> list = new ArrayList<JList>();
		SwingUtilities.invokeAndWait(() -> Modal.find(nav, JComboBox.class).setSelectedItem(packageName));
		// the card is switched once the selection's events have run
		SwingUtilities.invokeAndWait(() -> list.add(nav.getSelectedList()));
		return list.get(0);
	}

	/**
	 * Each row is cast to LegacyDeviceModel, so a list with any other element type fails here.
	 */
	private static List<String> names(JList list)
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++)
			names.add(((LegacyDeviceModel) list.getModel().getElementAt(i)).getDeviceName());
		return names;
	}

	@Test
	public void eachPackageListsItsDevicesWithTheirStatus() throws Exception
	{
		JComboBox combo = Modal.find(navigation(), JComboBox.class);
		List<Object> packages = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++)
			packages.add(combo.getItemAt(i));
		// The packages must appear in this order in the combo box.
		assertEquals(List.of("Carrier Lab", "Smartphone Pack", "Other Packages"), packages);

		JList lab = select("Carrier Lab");
		assertEquals(List.of("Acme F100 #1", "Acme F100 #2", "Acme F100 #3", "Acme T200 #1", "Acme T200 #2", "Globex S3"), names(lab));
		JList list = select("Smartphone Pack");
		assertEquals(List.of("Acme T200 #1", "Acme T200 #2", "Globex S3"), names(list));
		// each row tells the device's status (device 3 is held by another user, Acme F100 #3 is offline)
		LegacyDeviceModel busy = (LegacyDeviceModel) list.getModel().getElementAt(0);
		// The tooltip doubles as the failure message, so a failing run shows the text that was
		// found.
		assertTrue(tip(list, busy), tip(list, busy).contains(busy.getDeviceIF().getDeviceStatus()));
		assertTrue(tip(lab, lab.getModel().getElementAt(2)).contains("Acme F100 #3 is offline"));
	}

	/**
	 * Renders the given row as index 0, unselected and unfocused, and reads the tooltip from the
	 * renderer's component; the index passed is 0 whichever row is given.
	 */
	private static String tip(JList list, Object row) throws Exception
	{
		return Modal.ui(() -> ((JComponent) list.getCellRenderer().getListCellRendererComponent(list, row, 0, false, false)).getToolTipText());
	}

	@Test
	public void searchingByNameFindsTheDevice() throws Exception
	{
		JList list = select("Smartphone Pack");
		DeviceModelNavigation card = (DeviceModelNavigation) SwingUtilities.getAncestorOfClass(DeviceModelNavigation.class, list);
		// what is typed into the bar is searched in the card's list by sort name, ignoring case; nothing matches empty text
		com.jidesoft.swing.Searchable searchable = Modal.find(card, DeviceSearchBar.class).getSearchable();
		assertEquals(names(list).indexOf("Globex S3"), searchable.findFirst("GLOBEX"));
		assertEquals(names(list).indexOf("Acme T200 #2"), searchable.findFirst("t200 #2"));
		assertEquals(-1, searchable.findFirst(""));

		// the typed text is highlighted in the matching names, following each key
		javax.swing.JTextField field = Modal.find(Modal.find(card, DeviceSearchBar.class), javax.swing.JTextField.class);
		// the list is on screen, as the host window shows it, before anything is typed
		java.awt.Window window = SwingUtilities.getWindowAncestor(list);
		com.mc.classic.ui.deviceaccess.MonitorEditor editor = DeviceWorkflowTest.editor();
		// Shows the host window at 1024 by 768 and sets up the editor on the Swing thread before
		// any typing.
		SwingUtilities.invokeAndWait(() -> {
			window.setSize(1024, 768);
			window.setVisible(true);
			editor.loadConfig();
			editor.toggleLeftComponent(true);
		});
		javax.swing.text.Document text = field.getDocument();
		// The keys type "glo", then null clears the field, then "acme" is typed. Each key runs in
		// its own Swing task, so the list is repainted after every key, and the final text "acme"
		// should be highlighted in Acme T200 #2 but not in Globex S3.
		for (String key : new String[] { "g", "l", "o", null, "a", "c", "m", "e" })
			SwingUtilities.invokeAndWait(() -> {
				try
				{
					if (key == null)
						text.remove(0, text.getLength());
					else
						text.insertString(text.getLength(), key, null);
					// the list is drawn between keys, as it is while a user types
					javax.swing.RepaintManager.currentManager(list).paintDirtyRegions();
				}
				catch (javax.swing.text.BadLocationException e)
				{
					throw new IllegalStateException(e);
				}
			});
		assertTrue(highlighted(list, names(list).indexOf("Acme T200 #2")) > 0);
		assertEquals(0, highlighted(list, names(list).indexOf("Globex S3")));
		SwingUtilities.invokeAndWait(() -> window.setVisible(false));
	}

	/** The number of pixels of the row drawn in the highlight colour. */
	private static int highlighted(JList list, int row) throws Exception
	{
		// The row is painted into a 300 by 80 off-screen image.
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Component c = list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(row), row, false, false);
			// The renderer component needs a size; at zero size it would paint nothing.
			c.setSize(300, 80);
			java.awt.Graphics g = image.getGraphics();
			c.paint(g);
			g.dispose();
		});
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == new java.awt.Color(255, 153, 51).getRGB())
					n++;
		return n;
	}

	@Test
	public void doubleClickingADeviceShowsItsDetails() throws Exception
	{
		JList list = select("Carrier Lab");
		CompletableFuture<String> details = Modal.answer(JOptionPane.OK_OPTION);
		// A release event with a click count of 2 at point 5, 5, inside the first row, stands for
		// the double click. invokeLater lets the details message open while the test waits for its
		// text.
		SwingUtilities.invokeLater(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
		assertTrue(details.get(10, TimeUnit.SECONDS).contains("Acme F100 #1"));
	}

	@Test
	public void otherPackagesOpensTheSubscriptionPageAndSendsTheRequest() throws Exception
	{
		List<String> logged = new CopyOnWriteArrayList<String>();
		// Records the message of every record published to it. Once attached to com.mc, it also
		// receives records from loggers below com.mc that pass their records up, as they do by
		// default.
		Handler handler = new Handler() {
			public void publish(LogRecord r)
			{
				logged.add(r.getMessage());
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		};
		Logger.getLogger("com.mc").addHandler(handler);
		try
		{
			// Registered before the selection. It checks the offered package, ticks column 2 of
			// the first row and clicks Add/Edit Subscriptions.
			CompletableFuture<Boolean> shown = Modal.when(PropertyDialog2.class, d -> {
				// the offered package is listed
				javax.swing.JTable table = Modal.find(d, javax.swing.JTable.class);
				assertTrue(table.getValueAt(0, 0).toString().contains("Tablet Preview"));
				table.setValueAt(Boolean.TRUE, 0, 2);
				Modal.click(d.getContentPane(), "Add/Edit Subscriptions");
				return true;
			});
			VDLPackageNavigation nav = navigation();
			// Uses invokeLater so the dialog the selection opens does not hold the test thread.
			SwingUtilities.invokeLater(() -> Modal.find(nav, JComboBox.class).setSelectedItem("Other Packages"));
			assertTrue(shown.get(10, TimeUnit.SECONDS));
			// the account administrator is sent to the subscription page of the portal
			assertTrue(Program.waitFor(() -> logged.stream().anyMatch(m -> m.startsWith("Open URL:") && m.contains("myAccountChooseSubscriptionsAction"))));
		}
		finally
		{
			Logger.getLogger("com.mc").removeHandler(handler);
			// Selects Carrier Lab again so that later tests find the package they expect.
			select("Carrier Lab");
		}
	}
}
