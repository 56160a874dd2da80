package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Base for device menu actions. Swing's actionPerformed forwards to execute, which works on the
 * model set by setDeviceModel. The model starts null, so subclasses either check it or need it set
 * first.
 */
public abstract class DeviceAction extends AbstractAction implements IDeviceAction
{
	protected MainFrame m_mainFrame = null;
	protected LegacyDeviceModel m_legacyDeviceModel = null;
	/** Told once the action has run; the device menu that offers the action sets it. */
	private DeviceActionEventListener m_performedListener = null;

	/**
	 * Construct the device action
	 * @param mainFrame
	 */
	public DeviceAction(MainFrame mainFrame)
	{
		m_mainFrame = mainFrame;
	}

	/**
	 * Construct the device action with a name
	 * @param mainFrame
	 * @param name
	 */
	public DeviceAction(MainFrame mainFrame, String name)
	{
		super(name);
		m_mainFrame = mainFrame;
	}

	/**
	 * Construct the device action with an Icon
	 * @param mainFrame
	 * @param icon
	 */
	public DeviceAction(MainFrame mainFrame, Icon icon)
	{
		m_mainFrame = mainFrame;
		// AbstractAction has no icon-only constructor, so the icon is stored under SMALL_ICON
		// directly.
		putValue(Action.SMALL_ICON, icon);
	}

	/**
	 * Construct the device action with a name and icon
	 * @param mainFrame
	 * @param name
	 * @param icon
	 */
	public DeviceAction(MainFrame mainFrame, String name, Icon icon)
	{
		super(name, icon);
		m_mainFrame = mainFrame;
	}

	/**
	 * Set the device model on which to operate
	 * @param legacyDeviceModel
	 */
	public void setDeviceModel(LegacyDeviceModel legacyDeviceModel)
	{
		m_legacyDeviceModel = legacyDeviceModel;
	}

	/**
	 * Get the device model on which we are operating
	 * @return LegacyDeviceModel
	 */
	public LegacyDeviceModel getDeviceModel()
	{
		return m_legacyDeviceModel;
	}

	public void setPerformedListener(DeviceActionEventListener performedListener)
	{
		m_performedListener = performedListener;
	}

	/**
	 * Perform action
	 * @param event
	 */
	public void actionPerformed(ActionEvent event)
	{
		execute(event);
		if (m_performedListener != null)
			m_performedListener.actionPerformed(this);
	}

	/**
	 * Actually execute the action
	 * @param event
	 */
	protected abstract void execute(ActionEvent event);
}
