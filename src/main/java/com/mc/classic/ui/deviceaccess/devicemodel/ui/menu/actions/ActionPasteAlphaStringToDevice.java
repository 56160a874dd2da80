/*
 * Menu action that reads text from the system clipboard and types it on the device in "Alpha" key
 * mode, with 100 ms hold and 100 ms delay per key. The work runs on its own thread because
 * sendKeys blocks until the typing time has passed.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ActionPasteAlphaStringToDevice extends ActionPasteStringToDevice
{
	public ActionPasteAlphaStringToDevice(MainFrame mainFrame)
	{
		super(mainFrame, Messages.MSG_COMPONENT_KEYBOARD_ALPHA, new ImageIcon(UIDefines.IMG_MODE_ALPHA));
	}

	@Override
	public void execute(ActionEvent event)
	{
		if (m_legacyDeviceModel != null)
		{
			new Thread()
			{
				public void run()
				{
					try
					{
						Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
						// Non-text clipboard content or a device lookup failure throws here. The
						// empty catch below swallows it, so the action then does nothing.
						String pasteString = (String) system.getContents(this).getTransferData(DataFlavor.stringFlavor);
						sendKeys(pasteString, "Alpha", 100, 100);
					}
					catch (Exception ex)
					{
					}
				}
			}.start();
		}
	}
}
