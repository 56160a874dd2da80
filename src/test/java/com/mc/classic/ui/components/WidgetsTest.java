/*
 * Tests several small widgets on their own. A colour table-cell editor is driven through its
 * colour chooser dialog with Modal.when, checking the stored colours and the editor-listener
 * events. Other tests check a numeric spinner wired to an action, a spinner cell editor that
 * writes into its table, the item order of an integer combo box, and the pulsing alpha of a toggle
 * button animated by MCAnimator. Swing work that must run on the UI thread goes through onUi,
 * which waits for it to finish.
 */
package com.mc.classic.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.MCAnimator;
import com.mc.classic.ui.components.button.colorbutton.table.DCColorButtonTableCellEditor;
import com.mc.classic.ui.components.combobox.ComboBoxIntegerSequence;
import com.mc.classic.ui.components.egrsoftware.button.EGRPulseToggleButton;
import com.mc.classic.ui.components.model.color.DCColorModel;
import com.mc.classic.ui.components.spinner.NumericSpinner;
import com.mc.classic.ui.components.table.editor.SpinnerTableCellEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import org.jdesktop.animation.timing.Animator;
import org.junit.Test;

public class WidgetsTest
{
	/**
	 * invokeAndWait blocks until the runnable has run; an exception thrown inside it comes back as
	 * an InvocationTargetException, which fails the test.
	 */
	private static void onUi(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	public void colourCellEditorStoresTheChosenColourWithItsOpacityOrCancels() throws Exception
	{
		// The 128 passed here shows up as the alpha of every colour the editor stores.
		DCColorButtonTableCellEditor editor = new DCColorButtonTableCellEditor(null, 128, new Dimension(20, 20));
		// The listener may be called on the UI thread while the test thread reads the list, hence
		// a thread-safe list.
		List<String> events = new CopyOnWriteArrayList<String>();
		editor.addCellEditorListener(new CellEditorListener() {
			public void editingStopped(ChangeEvent e) { events.add("stopped"); }

			public void editingCanceled(ChangeEvent e) { events.add("cancelled"); }
		});
		AtomicReference<JButton> button = new AtomicReference<JButton>();
		// The button is looked up only for the first cell and clicked again for the later edits,
		// so the test relies on the editor reusing one button for all cells.
		onUi(() -> button.set(Modal.find(editor.getTableCellEditorComponent(new JTable(), new DCColorModel(Color.BLUE), true, 0, 0), JButton.class)));
		// Armed before the click, because the click opens the chooser dialog and onUi does not
		// return until that dialog is closed.
		Modal.when(JDialog.class, d -> {
			Modal.find(d, JColorChooser.class).setColor(Color.RED);
			Modal.click(d, UIManager.getString("ColorChooser.okText"));
			return null;
		});
		onUi(() -> button.get().doClick());
		DCColorModel first = (DCColorModel) editor.getCellEditorValue();
		// Red keeps the editor's alpha of 128.
		assertEquals(new Color(255, 0, 0, 128), first.getColor());
		// a second cell's edit hands back its own model: the first cell keeps its colour
		onUi(() -> editor.getTableCellEditorComponent(new JTable(), new DCColorModel(Color.BLUE), true, 1, 0));
		Modal.when(JDialog.class, d -> {
			Modal.find(d, JColorChooser.class).setColor(Color.GREEN);
			Modal.click(d, UIManager.getString("ColorChooser.okText"));
			return null;
		});
		onUi(() -> button.get().doClick());
		assertEquals(new Color(0, 255, 0, 128), ((DCColorModel) editor.getCellEditorValue()).getColor());
		// Editing the second cell must not change the model that was returned for the first cell.
		assertEquals(new Color(255, 0, 0, 128), first.getColor());
		Modal.when(JDialog.class, d -> {
			Modal.click(d, UIManager.getString("ColorChooser.cancelText"));
			return null;
		});
		onUi(() -> button.get().doClick());
		// Each OK stops editing and the final cancel cancels it, in exactly that order.
		assertEquals(List.of("stopped", "stopped", "cancelled"), events);
	}

	@Test
	public void numericSpinnerTellsItsActionAndFollowsIt() throws Exception
	{
		AtomicInteger fired = new AtomicInteger();
		// The action's name becomes the spinner's label, and every event it receives must carry
		// NumericSpinner.IDENTIFIER as its command.
		AbstractAction action = new AbstractAction("Frames per second") {
			public void actionPerformed(ActionEvent e)
			{
				assertEquals(NumericSpinner.IDENTIFIER, e.getActionCommand());
				fired.incrementAndGet();
			}
		};
		NumericSpinner spinner = new NumericSpinner(5, 1, 10, 1, action);
		assertEquals("Frames per second", Modal.find(spinner, JLabel.class).getText());
		// One value change fires the action exactly once.
		spinner.setValue(7);
		assertEquals(1, fired.get());
		assertEquals(7, spinner.getValue());
		// Disabling the action also disables the inner JSpinner, so the widget follows the
		// action's enabled state.
		action.setEnabled(false);
		assertFalse(Modal.find(spinner, JSpinner.class).isEnabled());
	}

	@Test
	public void spinnerCellEditorWritesEachSpinIntoTheTable() throws Exception
	{
		JTable table = new JTable(new Object[][] { { 3 } }, new Object[] { "n" });
		JSpinner spinner = new JSpinner();
		SpinnerTableCellEditor editor = new SpinnerTableCellEditor(spinner);
		onUi(() -> {
			// Starts editing row 0, column 0; the spin to 4 reaches the table right away, without
			// any call to stopCellEditing.
			editor.getTableCellEditorComponent(table, 3, true, 0, 0);
			spinner.setValue(4);
		});
		assertEquals(4, table.getValueAt(0, 0));
		assertEquals(4, editor.getCellEditorValue());
	}

	@Test
	public void integerComboListsTheSpecialsFirst()
	{
		ComboBoxIntegerSequence combo = new ComboBoxIntegerSequence(0, 10, 5, new int[] { -1 });
		// Four items, with -1 first and 5 at index 2, fit the special value -1 followed by 0, 5
		// and 10.
		assertEquals(4, combo.getItemCount());
		assertEquals(-1, combo.getItemAt(0));
		combo.setSelectedInteger(5);
		assertEquals(5, combo.getSelectedInteger());
		assertEquals(2, combo.getSelectedIndex());
	}

	@Test
	public void pulseToggleButtonGlowsWhileSelected() throws Exception
	{
		File png = File.createTempFile("button", ".png");
		png.deleteOnExit();
		// A blank 16x16 transparent image is enough to act as the button's picture.
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
		// An endlessly reversing animation, so the glow keeps going for as long as the button is
		// selected.
		MCAnimator animator = new MCAnimator(1000, Animator.INFINITE, Animator.RepeatBehavior.REVERSE, 20);
		AtomicReference<EGRPulseToggleButton> button = new AtomicReference<EGRPulseToggleButton>();
		java.net.URL url = png.toURI().toURL();
		onUi(() -> button.set(new EGRPulseToggleButton(animator, url, 2, 2)));
		// An unselected button starts fully transparent.
		assertEquals(0f, button.get().getAlpha(), 0f);
		onUi(() -> button.get().setSelected(true));
		// The glow builds up over animation frames, so the test polls until alpha rises above
		// 0.05.
		assertTrue(com.mc.classic.ui.Program.waitFor(() -> button.get().getAlpha() > 0.05f));
		onUi(() -> button.get().setSelected(false));
		// After deselecting, and a short pause, alpha must be exactly 0 again rather than left
		// partway through the pulse.
		Thread.sleep(200);
		assertEquals(0f, button.get().getAlpha(), 0f);
	}
}
