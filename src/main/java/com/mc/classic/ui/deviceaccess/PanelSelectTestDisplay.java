/*
 * Shows device-access panels as named cards, with each card tied to a panel id. The constructor
 * builds the shared ad-hoc and getting-started panels, then initDevice registers the
 * getting-started card and a my-devices card holding a split pane of the user device list and the
 * ad-hoc scroll pane. selectPanel creates missing panels through createPanel, adds them as cards,
 * hides the previously selected panel and shows the chosen one; removePanel cleans a panel up and
 * drops its card. m_panels and m_panelNames feed refreshActions, which hands the editor one
 * ShowPanelAction per panel, and each of those calls back into selectPanel.
 */
package com.mc.classic.ui.deviceaccess;

import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.UserDevicePanel;
import com.mc.common.resource.Messages;
import com.mc.device.access.features.sharing.views.PanelDeviceMonitoring;
import com.mc.device.access.features.sharing.views.PanelDeviceSharing;
import com.mc.studio.views.frame.panes.DCCardPane;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.ui.framework.UIDefines;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.MatteBorder;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.painter.Painter;

public class PanelSelectTestDisplay extends DCCardPane {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Passed to every panel this class creates, and receives the rebuilt action list in
	 * refreshActions.
	 */
	protected MonitorEditor m_monitorEditor = null;
	/**
	 * One instance for the whole display: createPanel returns it for ad-hoc ids, and its scroll
	 * pane forms the right side of the my-devices split.
	 */
	protected final AdHocPanel m_adHocPanel;
	private final GettingStartedPanel m_gettingStartedPanel;
	
	public static final ImageIcon IMG_NO_DEVICE_SELECTED = new ImageIcon(Defines.IMG_NO_DEVICE_SELECTED);	
	
	/**
	 * selectPanel redirects the ad-hoc id to this card name, and m_panels maps it to m_adHocPanel.
	 */
	private static final String MYDEVICES_PANEL = "DEVICEACCESS_MYDEVICESPANEL";	//$NON-NLS-1$
	private UserDevicePanel userDevicePanel;
    private JSplitPane m_splitPane;
    private JPanel myDevicesPanel;
    /**
     * Last divider location seen while the left side was visible, restored whenever the split is
     * shown again.
     */
    private int m_dividerPosition;
    /**
     * Starts true so that the showSplit(false) call in initDevice sees a change and actually
     * collapses the left side.
     */
    private boolean splitShown=true;
    
	/**
	 * Panel id to panel; the same ids are used as card names, and the key set drives
	 * refreshActions and panelVisible.
	 */
	private Map<String, PanelParent> m_panels = new HashMap<String, PanelParent>();
	private Map<String, String> m_panelNames = new HashMap<String, String>();
	
	/**
	 * Both panels must exist before initDevice runs, because it places the ad-hoc scroll pane and
	 * the getting-started panel into the layout.
	 */
	public PanelSelectTestDisplay(MonitorEditor monitorEditor) {
        super();
        m_monitorEditor = monitorEditor;
        m_adHocPanel = new AdHocPanel(m_monitorEditor, "DEVICEACCESS_ADHOCPANEL"); //$NON-NLS-1$
        m_adHocPanel.panelVisible();
        m_gettingStartedPanel = new GettingStartedPanel();
        m_gettingStartedPanel.panelVisible();
        initDevice();
    }
	
	/**
	 * The ad-hoc and getting-started ids return the shared instances, while an interactive-access
	 * id builds a new panel on each call; any other id throws. The panel is registered in m_panels
	 * but not added as a card, which selectPanel does.
	 */
	public PanelParent createPanel(String panelID) {
		PanelParent panel;
        if (AdHocPanel.isAdHocPanel(panelID)) {
			panel = m_adHocPanel;
        } else if (InteractiveAccessPanel.isInteractiveAccessPanel(panelID)) {
			panel = new InteractiveAccessPanel(m_monitorEditor, this, panelID);
		} else if (GettingStartedPanel.isGettingStartedPanel(panelID)){
   		 	panel = m_gettingStartedPanel;
		} else {
			throw new IllegalArgumentException("Programming error: panel id not recognized: "+panelID); //$NON-NLS-1$
		}
        m_panels.put(panelID, panel);
		return panel;
	}

	public AdHocPanel getAdhocPanel() {
		return m_adHocPanel;
	}
	
	public void initDevice(){
        userDevicePanel= new UserDevicePanel();
        myDevicesPanel= new JPanel(new BorderLayout());
        m_splitPane=buildVerticalSplit(userDevicePanel, m_adHocPanel.getScrollPane());
        myDevicesPanel.add(m_splitPane, BorderLayout.CENTER);
        // The device list starts collapsed; the toggle button or showSplit(true) reveals it.
        showSplit(false);
        addLayoutComponent(m_gettingStartedPanel, "GettingStartedPanel"); //$NON-NLS-1$
	    m_panels.put("GettingStartedPanel", m_gettingStartedPanel); //$NON-NLS-1$
	    m_panelNames.put("GettingStartedPanel", "Getting Started"); //$NON-NLS-1$ //$NON-NLS-2$
		addLayoutComponent(myDevicesPanel, MYDEVICES_PANEL);	        
	    m_panels.put(MYDEVICES_PANEL,m_adHocPanel);
        m_panelNames.put(MYDEVICES_PANEL, Messages.MSG_COMPONENT_MY_DEVICES_2);
	}
	
	/**
	 * Acts only when the requested state differs from splitShown: showSplit(false) while shown
	 * hides the left side and moves the divider to 0, and a second showSplit(false) does nothing.
	 */
	public void showSplit(boolean show){
		if((splitShown && !show) || (!splitShown && show)){
            splitShown=show;
            m_splitPane.getLeftComponent().setVisible(splitShown);
            if(splitShown)
                m_splitPane.setDividerLocation(m_dividerPosition);
            else
                m_splitPane.setDividerLocation(0);
        }
	}

    /**
     * Places left and right side by side, and wraps the right component in rightPanel with a
     * narrow toggle button along its west edge.
     */
    protected JSplitPane buildVerticalSplit(final Component left, Component right) {
        JSplitPane split;
        split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        split.setDividerSize(5);
        split.setDividerSize(0);
        rightPanel= new JPanel(new BorderLayout());
        
        rightPanel.add(right,BorderLayout.CENTER);
        hideLeftSplit=new JXButton();
        hideLeftSplit.setForegroundPainter(new Painter<JXButton>() {// arrow showing whether the left pane is shown
            @Override
            public void paint(Graphics2D g, JXButton component, int width, int height) {
                Icon icon;
                    // The left arrow means the list is shown and can be collapsed; the right arrow
                    // means it is hidden.
                    icon = splitShown?UIDefines.ICON_ARROW_LEFT_7:UIDefines.ICON_ARROW_RIGHT_7;
                // Centres the icon vertically: a 20-pixel-high button and a 7-pixel icon give y =
                // 13 / 2 = 6.
                int y = (hideLeftSplit.getHeight() - icon.getIconHeight()) / 2;
                icon.paintIcon(hideLeftSplit, g, 0, y);
            }
        });
        hideLeftSplit.setOpaque(true);
        hideLeftSplit.setBorder(new MatteBorder(0, 0, 0, 1, Color.LIGHT_GRAY));
        hideLeftSplit.setFocusPainted(false);
        hideLeftSplit.setBorderPainted(true);
        hideLeftSplit.setPreferredSize(new Dimension(8,7));
        hideLeftSplit.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Flips the same splitShown flag that showSplit reads, so the button and showSplit
				// stay consistent.
				splitShown=!splitShown;
				left.setVisible(splitShown);
				if(splitShown)
					split.setDividerLocation(m_dividerPosition);
				else{
					split.setDividerLocation(0);
				}
			}
		});
        rightPanel.add(hideLeftSplit,BorderLayout.WEST);
        split.setRightComponent(rightPanel);
        split.setLeftComponent(left);
        split.setBackground(Color.white);
        
        split.setBorder(null);
        split.setResizeWeight(0);
        split.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
            	// Records the position only while the left side is visible, so moving the divider
            	// to 0 on hide does not overwrite the remembered width.
            	if(left.isVisible()){
            		m_dividerPosition=split.getDividerLocation();
            	}
            }
        });
        // The first remembered position comes from the components' preferred sizes.
        split.resetToPreferredSizes();
        m_dividerPosition=split.getDividerLocation();
        return split;
    }
    
    
    private JXButton hideLeftSplit;
    private JPanel rightPanel;
	/**
	 * @return the userDevicePanel
	 */
	public UserDevicePanel getUserDevicePanel() {
		return userDevicePanel;
	}

	public PanelParent getDisplayPanel(String panelID) {
		return m_panels.get(panelID);
	}
	
	public PanelParent selectPanel(String panelId) {
		// The ad-hoc panel is shown inside the my-devices container, so selecting it selects that
		// card.
		if(panelId.equals("DEVICEACCESS_ADHOCPANEL")){ //$NON-NLS-1$
			panelId=MYDEVICES_PANEL;
		}
		PanelParent selectedPanel=null;
		PanelParent panel = getDisplayPanel(panelId);
		// The panel shown now is found by its card name, so cards added as scroll panes and the
		// my-devices container are told they are hidden too.
		if(getSelected()!=null){
			selectedPanel = getDisplayPanel(getSelected());
		}
		// A panel selected for the first time is created, named by its type (an empty name if no
		// type matches), and added as a card. Its scroll pane is used as the card when it has one.
		if(panel==null){
			panel = createPanel(panelId);
            String panelName ="";
            if ((Object) panel instanceof PanelDeviceSharing) {
                panelName = Messages.MSG_COMPONENT_SHARED_2;
            } else if ((Object) panel instanceof PanelDeviceMonitoring) {
                panelName = Messages.MSG_COMPONENT_VIEWING;
            } else if(panel instanceof InteractiveAccessPanel){
            	panelName = Messages.MSG_COMPONENT_KEYMAPPINGSFONT_EXTRACT;
            }
            m_panelNames.put(panelId, panelName);
            if(panel.getScrollPane()!=null)
                addLayoutComponent(panel.getScrollPane(), panelId);
            else
                addLayoutComponent(panel, panelId);
            // Rebuilds the editor's actions so the new panel gets a menu entry.
            refreshActions();
		}
		// Hides the previous panel only when a different panel is chosen; selecting the current
		// one just calls panelVisible again.
		if(selectedPanel!=null && !selectedPanel.getID().equals(panel.getID())){
			selectedPanel.panelInvisible();
		}
		
		select(panelId);
		panel.panelVisible();
		return panel;
	}
	
    /**
     * Removes the same component that selectPanel added, either the scroll pane or the panel
     * itself. Unknown ids are ignored.
     */
    public void removePanel(String panelID) {
		PanelParent panel = m_panels.remove(panelID);
    	if (panel != null) {
    		panel.cleanup();
    		if(panel.getScrollPane()!=null)
    			remove(panel.getScrollPane());
    		else
    			remove(panel);
			refreshActions();
    	}
	}

    /**
     * Reports whether the id is registered, not whether its card is currently on screen.
     */
    public boolean panelVisible(String panelID){
    	return m_panels.containsKey(panelID);
	}

	/**
	 * @return the rightPanel
	 */
	public JPanel getRightPanel() {
		return rightPanel;
	}

	public Action[] getDefaultActions() {
		return new Action[]{
				new ShowPanelAction(MYDEVICES_PANEL, Messages.MSG_COMPONENT_MY_DEVICES_2)
		};
	}

	public Action getWelcomeAction() {
		return new ShowPanelAction("GettingStartedPanel", "Getting Started"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Builds a new action list on every call, in HashMap key order. Getting Started is left out
	 * because getWelcomeAction already provides an action for it.
	 */
	public void refreshActions() {
		List<Action> actions = new ArrayList<Action>();
		for (String panelId : m_panels.keySet()) {
			if(!"GettingStartedPanel".equals(panelId)) { //$NON-NLS-1$
				String panelName = m_panelNames.get(panelId);
				ShowPanelAction action = new ShowPanelAction(panelId, panelName);
				actions.add(action);
			}
		}
		m_monitorEditor.setEditorActions(actions);
	}
	
    /**
     * Its label is the panel's display name, and firing it runs selectPanel with the stored id.
     */
    private class ShowPanelAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		private final String m_panelID;
    	
		private ShowPanelAction(String panelID, String panelName) {
			super(panelName);
			m_panelID = panelID;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			selectPanel(m_panelID);
		}
    	
    }

	
}
