/*
 * Pro variant that stays blank and takes up no space.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.version.pro;

import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.version.MuserUsagePanel;
import com.mc.studio.MainFrame;

import java.awt.Color;
import java.awt.Dimension;

public class MuserUsagePanelPro extends MuserUsagePanel {

	public MuserUsagePanelPro(MainFrame mainFrame) {
		setBackground(Color.WHITE);
		// With a zero preferred size, layouts give the panel no room, which hides it.
		setPreferredSize(new Dimension(0, 0));
	}
	
}
