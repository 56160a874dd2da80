/*
 * Checks the time and duration formatters with fixed numbers. It then checks two actions against
 * the started program: powering up a locked sample device, verified through its recorded
 * keystrokes, and sending a feature request, verified through the e-mails the sample server keeps.
 */
package com.mc.classic.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mc.classic.ui.Program;
import com.mc.classic.ui.components.Modal;
import com.mc.classic.ui.util.iframe.ObjectFeatureRequestForm;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.PhoneHistoryManager;
import com.mc.common.resource.Messages;
import com.mc.netobjects.FeatureRequestEmail;
import com.mc.netobjects.PressKeys;
import com.mc.studio.MainFrame;

import java.util.List;

import javax.swing.JTextArea;

import org.junit.Test;

public class DisplaysTest
{
	@Test
	public void timeAllowanceShowsWholeMinutesOrUnlimited()
	{
		// Seconds are cut to whole minutes: 179 gives 2 (the 59 left over is dropped), 60 gives 1
		// with the singular suffix, and 59 gives a bare 0. A value of -1 means unlimited, with the
		// minutes suffix only when the flag is true.
		assertEquals("2" + Messages.MSG_COMPONENT__MINUTES_2, TimeDisplayUtils.getTimeDisplayStringInMinutes(179, true));
		assertEquals("1" + Messages.MSG_COMPONENT__MINUTE, TimeDisplayUtils.getTimeDisplayStringInMinutes(60, true));
		assertEquals("0", TimeDisplayUtils.getTimeDisplayStringInMinutes(59, true));
		assertEquals(Messages.MSG_COMPONENT_UNLIMITED_2 + Messages.MSG_COMPONENT__MINUTES, TimeDisplayUtils.getTimeDisplayStringInMinutes(-1, true));
		assertEquals(Messages.MSG_COMPONENT_UNLIMITED_2, TimeDisplayUtils.getTimeDisplayStringInMinutes(-1, false));
	}

	@Test
	public void durationShowsHoursMinutesSecondsAndMilliseconds()
	{
		// 3723500 ms is 1 h (3600000) + 2 min (120000) + 3.5 s, with seconds formatted as %06.3f;
		// the next line shows that 25 hours stay 25 rather than wrapping at 24.
		assertEquals(String.format("%02d:%02d:%06.3f", 1, 2, 3.5f), TimerModel.getDuration(3723500));
		assertEquals(String.format("%02d:%02d:%06.3f", 25, 0, 0f), TimerModel.getDuration(25L * 3600 * 1000));
		assertEquals("Undefined", TimerModel.getDuration(Long.MIN_VALUE));
	}

	@Test
	public void powerUpPressesThePowerKeyThenResetsThePhone() throws Exception
	{
		MainFrame frame = Program.start();
		DeviceIF device = Program.device(5);
		assertTrue(device.lockDevice(true, false, false));
		try
		{
			assertTrue(Program.waitFor(() -> device.getIsLockedPrimary()));
			// The phone is first switched off with a power key press so that powering up has
			// something to do; the count of recorded presses is taken only after that.
			PressKeys off = new PressKeys();
			off.growKeyData().setVKeyCode(Messages.MSG_COMPONENT_POWER_4);
			device.sendPressKeys(off);
			assertFalse(device.isPhonePowerOn());
			int pressesBefore = PhoneHistoryManager.getInstance(device).getRecordedKeystrokes().size();

			DeviceUtil.powerUpDevice(frame, device, Thread.currentThread());
			assertTrue(device.isPhonePowerOn());
			List<PhoneHistoryManager.RecordedKeystroke> presses = PhoneHistoryManager.getInstance(device).getRecordedKeystrokes();
			// Powering up is expected to add exactly one recorded press, the power key.
			assertEquals(pressesBefore + 1, presses.size());
			assertEquals(Messages.MSG_COMPONENT_POWER_4, presses.get(presses.size() - 1).getVirtualKey());
		}
		finally
		{
			// Runs even when an assertion fails, so device 5 is not left locked.
			device.unlockDevice(true, false, false, true, true);
		}
	}

	@Test
	public void featureRequestFormMailsTheAccountAdministrator() throws Exception
	{
		MainFrame frame = Program.start();
		ObjectFeatureRequestForm form = new ObjectFeatureRequestForm(frame, "Automation");
		Modal.find(form, JTextArea.class).setText("Please enable scripting");
		var server = frame.getDataAccess().getDataNetwork().getServer();
		// The new e-mail is read at index before, so it must be added after those the server
		// already kept.
		int before = server.getSentEmails().size();
		assertTrue(form.validateData(frame));
		form.saveData();
		// Checked by polling rather than at once, so a delayed delivery still passes.
		assertTrue(Program.waitFor(() -> server.getSentEmails().size() == before + 1));
		FeatureRequestEmail mail = server.getSentEmails().get(before);
		assertEquals("alice@example.com", mail.getUserName());
		assertEquals("bob@example.com", mail.getAccountAdminEmail());
		assertEquals("Automation", mail.getFeature());
		assertEquals("Please enable scripting", mail.getComments());
		// The sample customer has a DA Pro trial but neither the feature nor the licence.
		assertEquals(2, mail.getAutomationEmailType());
	}
}
