package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer of the customer combo box in VDLPackageNavigation: each customer by its name, an empty
 * selection as blank.
 */
class MyCellRenderer extends DefaultListCellRenderer
{
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		return super.getListCellRendererComponent(list, value == null ? " " : value.toString(), index, isSelected, cellHasFocus);
	}
}
