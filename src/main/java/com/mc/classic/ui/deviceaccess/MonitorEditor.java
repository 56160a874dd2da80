package com.mc.classic.ui.deviceaccess;

import com.mc.classic.ui.deviceaccess.version.PanelNavigation;
import com.mc.common.resource.Messages;
import com.mc.studio.listeners.DAStudioEditorChangeListener;
import com.mc.studio.views.sidebar.panels.PanelEditor;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.studio.views.sidebar.panels.PanelSelect;
import com.mc.ui.framework.UIDefines;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

/**
 * Editor with the navigation panel on the left of a horizontal split and the test display on the
 * right. A narrow button at the right side's left edge collapses and restores the left side.
 */
public class MonitorEditor extends PanelEditor {
	private static final String STATE_ID = "LEGACY:DEVICE_ACCESS";

	protected static String CONFIG_DIVIDER = "DividerPositionDeviceAccessEditor";

	/** The minimal divider position. */
	private static final int s_MIN_DIVIDER_POSITION = 100;
	/** The default divider position. */
	private static final int s_DEFAULT_DIVIDER_POSITION = 230;
	/** The divider position. */
	protected int m_dividerPosition;

	protected PanelNavigation m_panelNavigation = null;
	protected PanelSelectTestDisplay m_panelSelectTestDisplay = null;
	protected JSplitPane m_split = null;

	private boolean splitShown = true;

	/**
	 * Field initializers run after the PanelEditor constructor returns, so this takes m_mainFrame
	 * as that constructor left it.
	 */
	protected DAStudioEditorChangeListener m_editorChangeListener = m_mainFrame;

	/**
	 * Instantiates a new monitor editor.
	 *
	 * @param parentPanel the parent panel
	 * @param parentSelection the parent selection
	 */
	public MonitorEditor(PanelParent parentPanel, PanelSelect parentSelection) {
		super(parentPanel, parentSelection, STATE_ID);

		m_panelSelectTestDisplay = new PanelSelectTestDisplay(this);
		m_panelNavigation = PanelNavigation.create(this);

		final JButton hideLeftSplit = new JButton(UIDefines.ICON_ARROW_LEFT_7);
		hideLeftSplit.setOpaque(false);
		hideLeftSplit.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
		hideLeftSplit.setFocusPainted(false);
		hideLeftSplit.setBorder(new MatteBorder(0, 0, 0, 1, Color.LIGHT_GRAY));

		hideLeftSplit.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// splitShown is the single source for the button's icon and for the direction of
				// the next toggle.
				splitShown = !splitShown;
				m_panelNavigation.setVisible(splitShown);

				if(splitShown) {
					// Restores the last position recorded while the navigation was visible. The
					// listener below never records the collapsed 0.
					m_split.setDividerLocation(m_dividerPosition);
					// Deferred until queued events have run, so getSize reflects the layout after
					// the divider move. For example, a display 1000 px wide gets a right panel
					// minimum of 775 x 540.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							m_panelSelectTestDisplay.getRightPanel().setMinimumSize(new Dimension((int) m_panelSelectTestDisplay.getSize().getWidth() - 225, 540));
						}
					});

				} else {
					// Location 0 gives the whole width to the right side while the divider itself
					// stays visible.
					m_split.setDividerLocation(0);
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							m_panelSelectTestDisplay.getRightPanel().setMinimumSize(new Dimension((int) m_panelSelectTestDisplay.getSize().getWidth() - 225, 540));
						}
					});
				}

				hideLeftSplit.setIcon(splitShown ? UIDefines.ICON_ARROW_LEFT_7 : UIDefines.ICON_ARROW_RIGHT_7);
			}
		});

		JPanel panel1 = new JPanel(new BorderLayout());
		panel1.add(hideLeftSplit,BorderLayout.WEST);
		panel1.add(m_panelSelectTestDisplay);

		// Uses whatever m_dividerPosition holds at this point. loadConfig is not called in this
		// constructor.
		m_split = buildSplit(m_panelNavigation, panel1, JSplitPane.HORIZONTAL_SPLIT, m_dividerPosition);

		m_split.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Only positions seen while the navigation is visible are remembered, so
				// collapsing does not overwrite the value to restore.
				if (m_panelNavigation.isVisible()) {
					m_dividerPosition = m_split.getDividerLocation();
				}
			}

		});

		// remove the annoying border
		m_split.setBorder(null);

		this.add(m_split, BorderLayout.CENTER);

		setBackground(Color.BLUE);
	}

	/**
	 * Gets the panel navigation.
	 *
	 * @return the panel navigation
	 */
	public PanelNavigation getPanelNavigation() {
		return m_panelNavigation;
	}

	/**
	 * Gets the test display panel.
	 *
	 * @return the test display panel
	 */
	public PanelSelectTestDisplay getPanelSelectTestDisplay() {
		return m_panelSelectTestDisplay;
	}

	/**
	 * Builds the split.
	 *
	 * @param upper the upper
	 * @param lower the lower
	 * @param orientation the orientation
	 * @param dividerPosition the divider position
	 * @return the j split pane
	 */
	protected JSplitPane buildSplit(JComponent upper, JComponent lower, int orientation, int dividerPosition) {
		// For HORIZONTAL_SPLIT, the top component is placed on the left and the bottom component
		// on the right.
		JSplitPane split = new JSplitPane(orientation);
		split.setDividerSize(5);
		split.setDividerLocation(dividerPosition);
		split.setTopComponent(upper);
		split.setBottomComponent(lower);
		split.setBackground(Color.white);

		return split;
	}

	// PanelEditor Interface
	@Override
	public void panelVisible() {}

	@Override
	public void panelInvisible() {}

	/**
	 * Load config.
	 */
	public void loadConfig() {
		// bounds of the main frame
		Rectangle bounds = getMainFrame().getBounds();

		// Whenever m_mainFrame is set, the position starts from the one unloadConfig saved, or
		// from the 230 default.
		if (m_mainFrame != null) {
			m_dividerPosition = m_mainFrame.getConfig().getInt(CONFIG_DIVIDER, s_DEFAULT_DIVIDER_POSITION);
		}

		// The accepted range is above 100 and at most the frame width minus 75. With a width of
		// 1200, 230 is kept. With 280, the limit is 205, so the position becomes 140. With 180 it
		// becomes 90, which the check below raises to 100.
		if (m_dividerPosition <= s_MIN_DIVIDER_POSITION || m_dividerPosition > (bounds.width - 75)) {
			// If the divider position is outside the allowed range, set it to the middle
			m_dividerPosition = bounds.width / 2;
			if (m_dividerPosition <= s_MIN_DIVIDER_POSITION) {
				// divider position is set automatically to the middle,
				// but must have at least the width of s_MIN_DIVIDER_POSITION
				m_dividerPosition = s_MIN_DIVIDER_POSITION;
			}
		}
		m_split.setDividerLocation(m_dividerPosition);
	}

	/**
	 * Unload config.
	 */
	public void unloadConfig() {
		if (m_mainFrame != null) {
			// Saves the live location, or the remembered one if the left side is collapsed.
			m_mainFrame.getConfig().putInt(CONFIG_DIVIDER, m_panelNavigation.isVisible() ? m_split.getDividerLocation() : m_dividerPosition);
		}
	}

	public String getButtonText() {
		return Messages.MSG_COMPONENT_HTMLP_ALIGNCENTERDEVICEBRACCESSPHTML;
	}

	public String getMenuText() {
		return Messages.MSG_COMPONENT_DEVICE_ACCESS;
	}

	public String getIconTooltip() {
		return Messages.MSG_COMPONENT_DEVICE_ACCESS_AND_COLLABORATION;
	}

	public URL getIcon24() {
		return UIDefines.IMG_VIEW_DEVICE_ACCESS24;
	}

	public URL getIcon16() {
		return UIDefines.IMG_VIEW_DEVICE_ACCESS;
	}

	/**
	 * Unlike the button, this also hides the divider by setting its size to 0. It does not change
	 * the button icon or the right panel minimum. Updating splitShown keeps the button's next
	 * press consistent with this state.
	 */
	public void toggleLeftComponent(boolean value) {
		splitShown = value;
		if (value) {
			m_panelNavigation.setVisible(true);
			m_split.setDividerSize(5);
			m_split.setDividerLocation(m_dividerPosition);
		} else {
			m_panelNavigation.setVisible(false);
			m_split.setDividerSize(0);
			m_split.setDividerLocation(0);
		}
	}

	public Action[] getChildActions() {
		return m_panelSelectTestDisplay.getDefaultActions();
	}

	public Action getWelcomeAction() {
		return m_panelSelectTestDisplay.getWelcomeAction();
	}

	public void setEditorActions(List<Action> actions) {
		// Reports this editor's ID together with its actions to the main frame's listener.
		m_editorChangeListener.availableEditorsChanged(new DAStudioEditorChangeListener.AvailableEditorsChangedEvent(this, getID(), actions));
	}

}
