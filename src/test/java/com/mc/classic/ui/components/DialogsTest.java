/*
 * Exercises the app's dialogs and panels by driving them the way a user would. Before each
 * blocking show call, a Modal.when or Modal.answer driver is started. It polls on a side thread
 * until the window appears, then types or clicks in it on the UI thread, which closes it. The show
 * call itself goes through Modal.ui, and the assertions afterwards read either the dialog's result
 * or the value the driver's future returns. A driver must be started before its show call, because
 * Modal.ui does not return until the shown dialog has been handled.
 */
package com.mc.classic.ui.components;

import static com.mc.classic.ui.components.Modal.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.Program;
import com.mc.classic.ui.components.dialog.AccessLoginDialog;
import com.mc.classic.ui.components.dialog.EditTextDialog;
import com.mc.classic.ui.components.dialog.InputDialog;
import com.mc.classic.ui.components.dialog.ListSelectionDialog;
import com.mc.classic.ui.components.dialog.PanelProxyLogin;
import com.mc.classic.ui.components.dialog.ProgressDialog;
import com.mc.classic.ui.components.dialog.ScrollMessageDialog;
import com.mc.classic.ui.components.dialog.SimpleHTMLHelp;
import com.mc.classic.ui.components.panel.progress.ProgressGlassPane;
import com.mc.common.event.callback.IProgressDialogEvent;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RepaintManager;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

public class DialogsTest
{
	/**
	 * Seeds the editor with "old", types the given text and presses the named button, then returns
	 * whatever getText reports once the dialog is gone.
	 */
	private static String edit(String typed, String button) throws Exception
	{
		EditTextDialog dialog = ui(() -> new EditTextDialog("Alert", Program.start()));
		// Started before the show call so it is already polling when the dialog appears; the
		// action returns null because only its side effects matter.
		Modal.when(EditTextDialog.class, d -> {
			Modal.find(d, JTextArea.class).setText(typed);
			Modal.click(d, button);
			return null;
		});
		ui(() -> {
			// The preset value makes the cancel case meaningful: a null result shows that
			// cancelling discards the earlier text as well as the typed text, rather than handing
			// back "old".
			dialog.setText("old");
			dialog.showDialog();
			return null;
		});
		return dialog.getText();
	}

	@Test
	public void editTextDialogReturnsTheSavedTextAndNullOnCancel() throws Exception
	{
		assertEquals("Battery low", edit("Battery low", Messages.MSG_COMPONENT_SAVE));
		assertNull(edit("typed, then cancelled", Messages.MSG_COMPONENT_CANCEL));
	}

	@Test
	public void promptInputTellsOkFromClosingTheWindow() throws Exception
	{
		MainFrame frame = Program.start();
		Modal.when(InputDialog.class, d -> {
			Modal.click(d, Messages.MSG_COMPONENT_OK_2);
			return null;
		});
		assertEquals(InputDialog.Result.OK, ui(() -> InputDialog.promptInput(frame, "Name", new JLabel("Go on?"))));
		// Disposing the window presses no button, and promptInput reports that as CANCEL, not OK.
		Modal.when(InputDialog.class, d -> {
			d.dispose();
			return null;
		});
		assertEquals(InputDialog.Result.CANCEL, ui(() -> InputDialog.promptInput(frame, "Name", new JLabel("Go on?"))));
	}

	@Test
	public void listSelectionGivesThePicksOnlyAfterOk() throws Exception
	{
		MainFrame frame = Program.start();
		ListSelectionDialog dialog = ui(() -> new ListSelectionDialog(frame, new Vector<String>(List.of("one", "two", "three")), "Pick", "Yes",
				"No", ListSelectionModel.MULTIPLE_INTERVAL_SELECTION));
		// The future holds the state of the Yes button before anything was picked; it is read only
		// after the dialog has closed.
		var okEnabledBeforePick = Modal.when(ListSelectionDialog.class, d -> {
			boolean enabled = Modal.button(d, "Yes").isEnabled();
			// Indices 0 and 2 of ["one", "two", "three"] are the two picks checked below, in list
			// order.
			Modal.find(d, JList.class).setSelectedIndices(new int[] { 0, 2 });
			Modal.click(d, "Yes");
			return enabled;
		});
		ui(() -> { dialog.setVisible(true); return null; });
		assertFalse(okEnabledBeforePick.get());
		assertEquals(List.of("one", "three"), dialog.getSelections());
		// The same dialog instance is shown a second time; pressing No must leave the selections
		// empty even though the earlier showing picked two items.
		Modal.when(ListSelectionDialog.class, d -> {
			Modal.click(d, "No");
			return null;
		});
		ui(() -> { dialog.setVisible(true); return null; });
		assertTrue(dialog.getSelections().isEmpty());
	}

	@Test
	public void scrollMessageShowsHtmlAndHtmlHelpLinksJumpToTheirAnchor() throws Exception
	{
		ScrollMessageDialog message = ui(() -> new ScrollMessageDialog("Help", null));
		ui(() -> { message.setHtmlText("<html><b>Bold</b> help</html>"); return null; });
		JEditorPane text = Modal.find(message, JEditorPane.class);
		// The document's text holds only the rendered words, so the bold tags are gone and the
		// check looks for "Bold help".
		assertTrue(text.getDocument().getText(0, text.getDocument().getLength()).contains("Bold help"));

		File page = File.createTempFile("help", ".html");
		page.deleteOnExit();
		// The target anchor comes after 200 paragraphs, which makes the page taller than the
		// window, so jumping to it has to scroll.
		Files.writeString(page.toPath(), "<html><body><a href=\"#end\">end</a>" + "<p>line</p>".repeat(200) + "<a name=\"end\">End</a></body></html>");
		// The identity action only captures the help window, which is disposed at the end of the
		// test.
		var help = Modal.when(SimpleHTMLHelp.class, h -> h);
		ui(() -> { SimpleHTMLHelp.ShowHelp("Help", page.toURI().toURL(), null); return null; });
		JEditorPane pane = Modal.find(help.get(10, TimeUnit.SECONDS), JEditorPane.class);
		// Waits for the page's content to arrive in the document instead of reading it straight
		// after ShowHelp returns.
		assertTrue(Program.waitFor(() -> pane.getDocument().getLength() > 100));
		ui(() -> {
			// Calls the listeners directly with an ACTIVATED event that has no URL, only the
			// "#end" description; a vertical scroll offset above zero shows the jump happened.
			for (javax.swing.event.HyperlinkListener l : pane.getHyperlinkListeners())
				l.hyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, null, "#end"));
			return null;
		});
		assertTrue(Program.waitFor(() -> pane.getVisibleRect().y > 0));
		ui(() -> { help.get().dispose(); return null; });
	}

	/**
	 * Looks only at the direct children of the panel's first component, and returns the component
	 * that the JLabel with exactly this text is set to label, or null when no such label exists.
	 */
	private static JComponent labelled(PanelProxyLogin panel, String text)
	{
		for (java.awt.Component c : ((java.awt.Container) panel.getComponent(0)).getComponents())
			if (c instanceof JLabel && text.equals(((JLabel) c).getText()))
				return (JComponent) ((JLabel) c).getLabelFor();
		return null;
	}

	@Test
	public void proxyPanelEnablesTheFieldsOfTheChosenProxy() throws Exception
	{
		PanelProxyLogin panel = ui(() -> new PanelProxyLogin());
		JComponent address = labelled(panel, Messages.MSG_COMPONENT_ADDRESS_), user = labelled(panel, Messages.MSG_COMPONENT_USERNAME_);
		// With no proxy chosen, the address field starts disabled.
		assertFalse(address.isEnabled());
		// SOCKS enables the address field but keeps the username field and the secure-connection
		// button disabled; HTTP proxy settings then enable the username field and clear the SOCKS
		// flag.
		ui(() -> { Modal.click(panel, Messages.MSG_COMPONENT__USE_SOCKS_SETTINGS); return null; });
		assertTrue(address.isEnabled());
		assertFalse(user.isEnabled());
		assertFalse(Modal.button(panel, Messages.MSG_COMPONENT_USE_SECURE_CONNECTION).isEnabled());
		ui(() -> { Modal.click(panel, Messages.MSG_COMPONENT__USE_PROXY_SETTINGS); return null; });
		assertTrue(user.isEnabled());
		assertFalse(panel.getUseSocks());
		ui(() -> {
			// Secure is switched on first so that choosing no proxy is seen to reset it to false.
			panel.setUseSecure(true);
			Modal.click(panel, Messages.MSG_COMPONENT__NO_PROXY);
			return null;
		});
		assertFalse(address.isEnabled());
		assertFalse(panel.getUseSecure());
		// Settings that turn the proxy off after it was on are applied.
		ui(() -> { panel.setUseProxy(true); panel.setUseProxy(false); return null; });
		assertFalse(panel.getUseProxy());
		assertFalse(address.isEnabled());
	}

	@Test
	public void loginKeepsTheEntriesOnOkAndClearsThemOnCancel() throws Exception
	{
		MainFrame frame = Program.start();
		AccessLoginDialog dialog = ui(() -> new AccessLoginDialog(frame, "Login", true));
		// Both fields are looked up once and reused across both showings, including inside the
		// driver actions.
		JTextField user = Modal.find(dialog.getContentPane(), JTextField.class);
		JPasswordField password = Modal.find(dialog.getContentPane(), JPasswordField.class);
		assertEquals("", new String(password.getPassword()));
		Modal.when(AccessLoginDialog.class, d -> {
			// The driver fills the fields of the open dialog before pressing OK; after OK both
			// entries are still there.
			user.setText("alice");
			password.setText("secret");
			Modal.click(d, Messages.MSG_COMPONENT_OK);
			return null;
		});
		ui(() -> { dialog.setVisible(true); return null; });
		assertEquals("alice", user.getText());
		assertEquals("secret", new String(password.getPassword()));
		// A second showing closed with Cancel must empty the user field.
		Modal.when(AccessLoginDialog.class, d -> {
			Modal.click(d, Messages.MSG_COMPONENT_CANCEL);
			return null;
		});
		ui(() -> { dialog.setVisible(true); return null; });
		assertEquals("", user.getText());
		ui(() -> { dialog.dispose(); return null; });
	}

	@Test
	public void progressDialogPollsUntilTheUserCancels() throws Exception
	{
		MainFrame frame = Program.start();
		AtomicInteger polls = new AtomicInteger(), cancels = new AtomicInteger();
		ui(() -> {
			ProgressDialog progress = new ProgressDialog(frame, "Working", null, 0, 100, 50);
			progress.setListener(new IProgressDialogEvent() {
				public void eventPoll() { polls.incrementAndGet(); }
				public void eventCancel() { cancels.incrementAndGet(); }
			});
			// Zero delays make the dialog pop up on the first progress update instead of after a
			// wait.
			progress.setMillisToDecideToPopup(0);
			progress.setMillisToPopup(0);
			progress.setProgress(10);
			return null;
		});
		// At least two polls show the listener is called repeatedly while the dialog is open, not
		// only once.
		assertTrue(Program.waitFor(() -> polls.get() >= 2));
		// Presses the option pane's cancel button, using the look and feel's own label for it; the
		// get waits up to ten seconds for the pane to appear.
		Modal.answer(UIManager.getString("OptionPane.cancelButtonText")).get(10, TimeUnit.SECONDS);
		assertTrue(Program.waitFor(() -> cancels.get() == 1));
		// Once cancelled, no more polls may come: the count must not change over the following 200
		// ms, and the cancel must have been reported exactly once.
		int pollsAtCancel = polls.get();
		Thread.sleep(200);
		assertEquals(pollsAtCancel, polls.get());
		assertEquals(1, cancels.get());
	}

	@Test
	public void glassPaneRepaintsTheStripThatChangedEvenWhenProgressGoesDown() throws Exception
	{
		// The glass pane is built with the main frame but installed on a separate, fresh window.
		ProgressGlassPane pane = ui(() -> new ProgressGlassPane(Program.start()));
		JFrame window = ui(() -> new JFrame());
		List<Rectangle> dirty = new CopyOnWriteArrayList<Rectangle>();
		// The repaint manager is shared by every Swing component, so the original is saved and put
		// back in finally; otherwise the recording manager would stay in place for later tests.
		RepaintManager old = RepaintManager.currentManager(null);
		try
		{
			ui(() -> {
				window.setGlassPane(pane);
				window.setSize(400, 300);
				window.setVisible(true);
				pane.setVisible(true);
				pane.setProgress(50);
				// Installed only after the first setProgress(50), so only the repaints caused by
				// the step from 50 down to 20 are recorded.
				RepaintManager.setCurrentManager(new RepaintManager() {
					@Override public void addDirtyRegion(JComponent c, int x, int y, int w, int h)
					{
						// Regions of other components are ignored, but every region still goes to
						// the normal manager so painting is not affected.
						if (c == pane)
							dirty.add(new Rectangle(x, y, w, h));
						super.addDirtyRegion(c, x, y, w, h);
					}
				});
				pane.setProgress(20);
				return null;
			});
			// Assumes a 200 px bar centred in the pane; at 50 percent it ends 100 px from barLeft,
			// and at 20 percent it ends 40 px from barLeft.
			int barLeft = (pane.getWidth() - 200) / 2;
			// The bar shrinks from 100 px to 40 px: the strip from 40 to 100 must be repainted.
			assertTrue(dirty.toString(), dirty.stream().anyMatch(r -> r.x <= barLeft + 40 && r.x + r.width >= barLeft + 100));
		}
		finally
		{
			ui(() -> {
				RepaintManager.setCurrentManager(old);
				window.dispose();
				return null;
			});
		}
	}
}
