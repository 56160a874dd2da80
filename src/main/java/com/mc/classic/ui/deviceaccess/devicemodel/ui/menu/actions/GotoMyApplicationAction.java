package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.components.phone.GoToMyAppsDialog;
import com.mc.common.Log;
import com.mc.common.ensemble.KeyGeneric;
import com.mc.common.resource.Messages;
import com.mc.common.util.MyAppsURLHelper;
import com.mc.netobjects.ServerWaitTime;
import com.mc.obmodel.DataAccess;
import com.mc.studio.MainFrame;
import com.mc.test.common.exception.DeviceNotFoundException;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.utils.DialogUtils;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Menu action that opens a dialog with a My Apps URL and types the confirmed URL into the device
 * as keys.
 */
public class GotoMyApplicationAction extends DeviceAction
{
	private static final long serialVersionUID = 1L;
	private static final String s_webGoKey = "[WebGo]";

	private final String m_requestedMyAppsURL;

	public GotoMyApplicationAction(MainFrame mainFrame)
	{
		this(mainFrame, null);
	}

	public GotoMyApplicationAction(MainFrame mainFrame, String myAppsURL)
	{
		super(mainFrame, Messages.MSG_COMPONENT_GO_TO_MY_APPLICATIONS, new ImageIcon(UIDefines.IMG_GOTO_MY_APPLICATION));
		m_requestedMyAppsURL = myAppsURL;
	}

	@Override
	public void execute(ActionEvent event)
	{
		String myAppsURL;

		// A URL given at construction wins; otherwise one is built from this device's ID and the
		// current session token.
		if (m_requestedMyAppsURL != null)
		{
			myAppsURL = m_requestedMyAppsURL;
		}
		else
		{
			DataAccess dataAccess = m_mainFrame.getDataAccess();
			String sessionToken = dataAccess.getDataNetwork().getSessionID();
			myAppsURL = MyAppsURLHelper.buildMyAppsURL(m_legacyDeviceModel.getDeviceID(), -1, sessionToken);
		}
		GoToMyAppsDialog.EnterURLCallback callback = new GoToMyAppsDialog.EnterURLCallback()
		{
			@Override
			public void enterURL(String url)
			{
				navigateToURL(url);
			}
		};
		GoToMyAppsDialog goToMyAppsDialog = new GoToMyAppsDialog(m_mainFrame, myAppsURL, callback);
		goToMyAppsDialog.showDialog();
	}

	private void navigateToURL(String url)
	{
		// The [WebGo] suffix is added only once, e.g. "abc" becomes "abc[WebGo]" and "abc[WebGo]"
		// stays as is.
		final String keysToSend = url + (url.endsWith(s_webGoKey) ? "" : s_webGoKey);
		(new Thread("Enter my apps URL")
		{
			@Override
			public void run()
			{
				try
				{
					Log.debug3("GoToMyApps", "Entering keys:" + " " + keysToSend);
					sendKeys(keysToSend, "Web", 200, 200);
				}
				catch (Exception e)
				{
					Log.error("Unable to navigate device to \"" + url + "\"", e);
					DialogUtils.showError(Messages.MSG_COMPONENT_UNABLE_TO_SEND_KEYS_TO_THE_DEVICE_PLEASE_TRY_AGAIN, m_mainFrame);
				}
			}
		}).start();
	}

	/**
	 *  Helper method to send a string of keys to the device.
	 *  
	 *  See {@link KeyGeneric}.sendString for the format of the string.
	 *  
	 *  @param vkeyString a String of characters that obey the key command rules in {@link KeyGeneric}.sendString.
	 *  @param keyMode     the mode to place the key in before sending keys
	 *  @param holdTimeMS how long to hold keys for (in milliseconds)
	 *  @param delayTimeMS how long to wait between keys (in milliseconds)
	 */
	private void sendKeys(String vkeyString, String keyMode, int holdTimeMS, int delayTimeMS) throws DeviceNotFoundException
	{
		KeyGeneric keyGeneric = m_legacyDeviceModel.getDeviceIF().getKeyManager();
		// sendString returns the total time the key sequence takes, and the server is told to wait
		// that long.
		int totalTime = keyGeneric.sendString(vkeyString, keyMode, holdTimeMS, delayTimeMS);
		sendServerWaitTime(totalTime);
	}

	private void sendServerWaitTime(int milliSecond)
	{
		ServerWaitTime timer = new ServerWaitTime();
		timer.setWaitTime(milliSecond);
		timer.send(m_legacyDeviceModel.getDeviceIF());
	}
}
