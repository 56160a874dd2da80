package com.mc.classic.ui.deviceaccess;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Base for tab panels. By default the hooks do nothing and there is no scroll pane. Subclasses
 * must supply an ID.
 */
public abstract class OldTabPanel extends JPanel {

	public void cleanup() {
		// no-op
	}

    public JScrollPane getScrollPane() {
    	return null;
    }

	/***
	 * Called when the panel is visible
	 */
	public void panelVisible() {
		// no-op
	}

	/***
	 * Called when the panel is not visible
	 */
	public void panelInvisible() {
		// no-op
	}

	public abstract String getID();

}
