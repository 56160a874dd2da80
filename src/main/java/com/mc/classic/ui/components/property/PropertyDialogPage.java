package com.mc.classic.ui.components.property;

import com.mc.common.Log;
import com.mc.studio.MainFrame;

import javax.swing.JPanel;

/**
 * PropertyPage, a class that corresponds with a tab in the PropertyDialog.
 */
public abstract class PropertyDialogPage extends JPanel
{
	protected String m_tabName;

	/** Creates a new page for the given tab name */
	public PropertyDialogPage(String tabName)
	{
		try
		{
			m_tabName = tabName;
		}
		catch (Exception ex)
		{
			Log.error("PropertyDialogPage, Error: " + ex);
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the tab name in place of the component name from Component.getName.
	 */
	public String getName()
	{
		return m_tabName;
	}

	public abstract void saveData();

	/**
	 * Subclasses return false to stop the dialog from saving any page.
	 */
	public boolean validateData(MainFrame mainFrame)
	{
		return true;
	}
}
