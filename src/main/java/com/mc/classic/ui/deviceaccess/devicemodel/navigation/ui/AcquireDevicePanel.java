/*
 * Shows acquired devices as slots in two stacked titled sections inside one outer titled panel: an
 * on-screen row holding max slots and an off-screen grid padded with empty slots to whole rows of
 * max. The slot count comes from configuration at construction and can change later through
 * property change events. Each change edits both a Swing container and the matching list of slots,
 * and both must keep the same members. Moving a device between the sections also tells the
 * enclosing display's ad-hoc panel to add or remove that device.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.classic.ui.deviceaccess.AdHocPanel;
import com.mc.classic.ui.deviceaccess.PanelSelectTestDisplay;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.common.Config;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.painter.MattePainter;

/**
 * Panel which adds two jxtitlepanels(OnScreen and OffScreen) in them and then both these panels are added to
 * another jxtitlepanel (Acquired].It basically is entire device slots panel of a view.Devices in it are
 * wrapped in WaitSlotPanel's
 * 
 */
public class AcquireDevicePanel extends JPanel implements PropertyChangeListener{
	/** On Screen panel */
	private JPanel onScreenPanel;
	/** Off Screen Panel */
	private JPanel offScreenPanel;
	/** List which holds the wait slot panels kept on screen */
	private List<WaitSlotPanel> onscreenList = new ArrayList<WaitSlotPanel>();
	/** List which holds the wait slot panels kept off screen */
	private List<WaitSlotPanel> offscreenList = new ArrayList<WaitSlotPanel>();
	/** No of slots per row */
	private Integer max = 3;
	/** Main Frame passed to the device slots */
	private MainFrame mainFrame = ObjectMother.getInstance().getMainFrame();
	/** Scroll pane */
	private JScrollPane scroll;
	
	
	/**
	 * Constructor
	 */
	public AcquireDevicePanel()
	{
		// A 1x1 grid lets the single outer titled panel, added at the end, fill this component.
		super(new GridLayout(1,1));
		
		
		//Font used for titled panels
		Font font = new Font("SansSerif", Font.BOLD, 11);
		
		//MattePainter used for painting the titled panels
		MattePainter painter = new MattePainter(SystemColor.LIGHT_GRAY,true);
		// This light green painter is for the two inner title bars; the gray one above is for the
		// outer bar.
		MattePainter painter2 = new MattePainter(new Color(232,237,233),true);
		
		onScreenPanel = new JPanel();
		
		// Preferred height grows 70 pixels per full row plus 10, by integer division: 6 slots at 3
		// per row give 2*70+10 = 150, and 7 slots give 150 too. It reads max each time it is
		// asked, so it follows later slot count changes.
		offScreenPanel = new JPanel()
		{
			public Dimension getPreferredSize()
			{
				int width = 230;
				int height = ((AcquireDevicePanel.this.offScreenPanel.getComponentCount()/AcquireDevicePanel.this.max)*70)+10;
				return new Dimension(width,height);
			}
		};
		// With no wrap constraint, MigLayout keeps every on-screen slot in a single row.
		onScreenPanel.setLayout(new MigLayout("center"));
		
		onScreenPanel.setBackground(new Color(232,237,233));
		offScreenPanel.setBackground(new Color(232,237,233));
		
		// Maximum and minimum are fixed here; the preferred size is later computed by the
		// overridden getPreferredSize instead.
		this.setMaximumSize(new Dimension(230, 250));
		this.setPreferredSize(new Dimension(230, 250));
		this.setMinimumSize(new Dimension(230, 250));
		
		onScreenPanel.setPreferredSize(new Dimension(230, 81));
		onScreenPanel.setMinimumSize(new Dimension(230, 81));
		offScreenPanel.setMinimumSize(new Dimension(230, 81));
		
		JXTitledPanel onScreenTitle = new JXTitledPanel(Messages.MSG_COMPONENT_ON_SCREEN,onScreenPanel);
		// The cast assumes the title bar is the titled panel's first child and its label is the
		// bar's first child; the label is re-added alone under a BorderLayout, where a component
		// added without constraints fills the centre.
		JXPanel temp = (JXPanel)onScreenTitle.getComponent(0);
		JLabel label = (JLabel)temp.getComponent(0);
		temp.remove(0);
		temp.setLayout(new BorderLayout());
		temp.add(label,0);
		onScreenTitle.setTitleForeground(Color.BLACK);
		onScreenTitle.setTitleFont(font);
		onScreenTitle.setTitlePainter(painter2);
		onScreenTitle.setBorder(new LineBorder(new Color(232,237,233)));
		JXTitledPanel offScreenTitle = new JXTitledPanel(Messages.MSG_COMPONENT_OFF_SCREEN,offScreenPanel);
		temp = (JXPanel)offScreenTitle.getComponent(0);
		label = (JLabel)temp.getComponent(0);
		temp.remove(0);
		temp.setLayout(new BorderLayout());
		temp.add(label,0);
		offScreenTitle.setTitleForeground(Color.BLACK);
		offScreenTitle.setTitleFont(font);
		offScreenTitle.setTitlePainter(painter2);
		offScreenTitle.setBorder(new LineBorder(new Color(232,237,233)));
		
		onScreenPanel.setBorder(new LineBorder(new Color(232,237,233)));
		offScreenPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		Box box = Box.createVerticalBox();
		
		box.add(onScreenTitle);
		box.add(offScreenTitle);
		box.setBackground(new Color(232,237,233));
		box.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.LIGHT_GRAY));
		JXTitledPanel acquiredPanel = new JXTitledPanel(Messages.MSG_COMPONENT_ACQUIRED,box);
		temp = (JXPanel)acquiredPanel.getComponent(0);
		label = (JLabel)temp.getComponent(0);
		temp.remove(0);
		// The outer title label is re-added in column 1 with full horizontal weight and fill,
		// anchored top-left with small insets.
		temp.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4,2,4,0);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;

		temp.add(label,c);
		acquiredPanel.setTitleForeground(Color.BLACK);
		acquiredPanel.setTitleFont(font);
		acquiredPanel.setTitlePainter(painter);
		acquiredPanel.setBackground(SystemColor.LIGHT_GRAY);
		acquiredPanel.setBorder(new LineBorder(new Color(232,237,233)));

     	add(acquiredPanel);
     	// Must come after both panels exist, because it sets the off-screen layout and fills both
     	// panels with empty slots.
     	initialize();
		}
	
	/**
	 * Method which adds a slot for the device at the front of the on screen panel; the last on screen slot is
	 * removed and moved off screen if it holds a device. Once the on screen slots are full it registers the
	 * listener toggling between selected and deselected, removes the empty off screen slots and fills the off
	 * screen panel up to complete rows again
	 * @param legacyDeviceModel The DeviceModel to be added 
	 */
	public synchronized void addDevice(LegacyDeviceModel legacyDeviceModel)
	{
		WaitSlotPanel panel = null;
		// A null model puts an empty slot at the front, but it still pushes out the last on-screen
		// slot like a device would.
		if(legacyDeviceModel==null)
		{
			panel = new WaitSlotPanel(true);
		}
		else
		{
			// If either list already has a slot with the same device ID, the call returns and
			// changes nothing.
			for(WaitSlotPanel onPane: onscreenList)
			{
				if(onPane.getDeviceModel()!=null)
				{
					if(onPane.getDeviceModel().getDeviceID() == legacyDeviceModel.getDeviceID())
						return;
				}
			}
			
			for(WaitSlotPanel offPane: offscreenList)
			{
				if(offPane.getDeviceModel()!=null)
				{
					if(offPane.getDeviceModel().getDeviceID() == legacyDeviceModel.getDeviceID())
						return;
				}
			}
			
			panel = new WaitSlotPanel(legacyDeviceModel,mainFrame,false,true,true);
			
		}
	 	// initialize puts max slots on screen, so this component exists; the inserted slot
	 	// replaces it and the on-screen count stays at max.
	 	WaitSlotPanel last = (WaitSlotPanel)onScreenPanel.getComponent(onScreenPanel.getComponentCount()-1);

	 	onScreenPanel.remove(last);
	 	onscreenList.remove(last);
	 	onScreenPanel.add(panel,0);
	 	onscreenList.add(0,panel);
	 	onScreenPanel.validate();
 
	 	// Only once the on-screen slots holding devices reach max does the displaced slot move off
	 	// screen and the rest of this block run.
	 	if(getTotalDevicesOnScreen()>=max)
		{
	 		// An empty displaced slot is simply dropped; one with a device moves to the front of
	 		// the off-screen grid.
	 		if(!last.isEmpty())
	 		{
	 		offScreenPanel.add(last,0);
	 		offscreenList.add(0,last);
	 		offScreenPanel.invalidate();
	 		// Its phone view leaves My Devices, queued after the view's own queued add.
	 		SwingUtilities.invokeLater(() -> getAdHocPanel().removeDeviceFromPanel(last.getDeviceModel().getDeviceIF()));
	 		}
	 		
	 	
		 	// On events with ID 0, clicking a selected on-screen slot deselects it; clicking an
		 	// unselected one selects it only when no other on-screen slot is selected.
		 	panel.registerListener(new ActionListener()
				{
	 			public void actionPerformed(ActionEvent e)
	 			{
	 				boolean toggleFlag = false;
	 				if(e.getID()==0 && (!AcquireDevicePanel.this.onscreenList.isEmpty()))
	 				{
	 					int count =0;	
		 				for(WaitSlotPanel waitPanel: AcquireDevicePanel.this.onscreenList)
		 				{
		 					if((waitPanel==e.getSource()) && waitPanel.isSelected() )
		 					{
		 						waitPanel.toggelSelected();
		 						toggleFlag = true;
		 					}
		 					if(waitPanel.isSelected())
		 						count++;
		 				}
		 				if(!toggleFlag)
		 					if(count==0)
		 						((WaitSlotPanel)e.getSource()).toggelSelected();
	 				}
	 			}
				});
		 	
		 	// Iterates over a copied array so slots can be removed while looping.
		 	Component comps[] = offScreenPanel.getComponents();
		 	
		 	for(Component temp : comps)
		 	{
		 		panel = (WaitSlotPanel)temp;
		 		if(panel.isEmpty())
		 		{
		 			offScreenPanel.remove(panel);
		 			offscreenList.remove(panel);
		 		}
		 	}

		 	// Pads to a nonzero multiple of max: with max 3, four devices get two empty slots to
		 	// make 6, and an empty list gets 3.
		 	while((offscreenList.size()==0)||(offscreenList.size()%max!=0))
		 	{
				//add a waitslot panel into the list of wait slot panels
				panel = new WaitSlotPanel(true);
				offscreenList.add(panel);
				offScreenPanel.add(panel);			 		
		 		
		 	}
		 	// Validating this ancestor lets the new off-screen preferred height reach the
		 	// surrounding layout.
		 	getParent().getParent().validate();
		
		}
				
		
	}
	
	/**
	 * Remove the device from the list(either on screen or off screen),the respective on screen slot is replaced by
	 * an empty wait slot
	 * @param legacyDeviceModel model to be removed
	 */
	public synchronized void removeDevice(LegacyDeviceModel legacyDeviceModel)
	{
		
		// legacyDeviceModel must not be null, since getDeviceID is called on it for every slot
		// that holds a device.
		Iterator<WaitSlotPanel> itr = onscreenList.iterator();
		while(itr.hasNext())
		{
			WaitSlotPanel waitSlotPanel = itr.next();
		
				if(waitSlotPanel.getDeviceModel()!=null)
				{
					if(legacyDeviceModel.getDeviceID()==waitSlotPanel.getDeviceModel().getDeviceID())
					{
						// The on-screen slot is swapped for an empty slot at the end of the row,
						// so the row keeps max slots; the return skips the off-screen work.
						itr.remove();
						onScreenPanel.remove(waitSlotPanel);
						
							waitSlotPanel = new WaitSlotPanel(true);
							onScreenPanel.add(waitSlotPanel);
							onscreenList.add(waitSlotPanel);
						
					onScreenPanel.validate();
					return;
					}
				
			}
			
		}
		
	
	
		// Only the first off-screen match is removed.
		itr = offscreenList.iterator();
		while(itr.hasNext())
		{
			WaitSlotPanel waitSlotPanel = itr.next();
		
				if(waitSlotPanel.getDeviceModel()!=null)
				{
					if(legacyDeviceModel.getDeviceID()==waitSlotPanel.getDeviceModel().getDeviceID())
					{
						itr.remove();
						offScreenPanel.remove(waitSlotPanel);
					break;
					}
				
			}
			
		}
		
		// Empty off-screen slots are dropped and the grid is padded again as in addDevice, so the
		// gap left by the removed device closes.
		Component comps[] = offScreenPanel.getComponents();
	 	
	 	for(Component temp : comps)
	 	{
	 		WaitSlotPanel waitSlotPanel = (WaitSlotPanel)temp;
	 		if(waitSlotPanel.isEmpty())
	 		{
	 			offScreenPanel.remove(waitSlotPanel);
	 			offscreenList.remove(waitSlotPanel);
	 		}
	 	}

	 	while((offscreenList.size()==0)||(offscreenList.size()%max!=0))
	 	{
			//add a waitslot panel into the list of wait slot panels
			WaitSlotPanel waitSlotPanel = new WaitSlotPanel(true);
			offscreenList.add(waitSlotPanel);
			offScreenPanel.add(waitSlotPanel);			 		
	 		
	 	}
		getParent().getParent().getParent().getParent().validate();
	}
	
	/**
	 * Method which initializes the entire panel
	 */
	private void initialize()
	{
		// Reads the "Slots" setting, 3 if unset; it replaces the default of 3 that the
		// preferred-size override saw during construction.
		max = Config.get("Slots",3);
		
		if(max==3){
		// The wrap count and column constraints right-align the first column and left-align the
		// last; values other than 3, 4 or 5 leave the off-screen layout unchanged.
		offScreenPanel.setLayout(new MigLayout("wrap "+max+" , center"," [align right][][align left]",""));
			}
		else if(max==4){
			offScreenPanel.setLayout(new MigLayout("wrap "+max+" , center"," [align right][][][align left]",""));
				}
		else if(max==5){
			offScreenPanel.setLayout(new MigLayout("wrap "+max+" , center"," [align right][][][][align left]",""));
				}
				
		
		// Creates max empty slots on screen and max empty slots off screen, one full row each.
		for(int i =0;i<max;i++)
		{
			//Create the WaitSlotPanel and add it in the onScreen Panel
			WaitSlotPanel waitSlotPanel = new WaitSlotPanel(true);
			onScreenPanel.add(waitSlotPanel);
			onscreenList.add(waitSlotPanel);	
			
			//Create as many empty WaitSlotPanel to the off screen panel
			waitSlotPanel = new WaitSlotPanel(true);
			offScreenPanel.add(waitSlotPanel);
			offscreenList.add(waitSlotPanel);
			
		
		}
	}


	/**
	 * Method which returns the total no. of devices on screen
	 * @return total devices on screen
	 */
	public int getTotalDevicesOnScreen()
	{
		// Casts every child to WaitSlotPanel and counts those that hold a device.
		int i=0;
		for(Component comp: onScreenPanel.getComponents())
		{
			if(!((WaitSlotPanel)comp).isEmpty())
				i++;
		}
		return i;
	}

	/**This method is called when edit slot panel no. of slots change(increases or decreases) it moves the devices accordingly*/
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		
		// Both values are parsed from their string forms, so they must not be null and must be
		// integer text.
		int previousVal = Integer.parseInt(evt.getOldValue().toString());
		int newVal = Integer.parseInt(evt.getNewValue().toString());
		int diff = 0;
		if(previousVal==newVal)
		{
			return;
		}
		// max is set first, since the layout choice and padding below both read it.
		max  = newVal;
		if(newVal>previousVal)
		{
			// A larger count appends empty slots to the end of the on-screen row.
			diff = newVal-previousVal;
			for(int i =0;i<diff;i++)
			{	WaitSlotPanel waitSlotPanel = new WaitSlotPanel(true);
				onScreenPanel.add(waitSlotPanel);				
				onscreenList.add(waitSlotPanel);
			}	
			
			
		}
		else if(newVal<previousVal)
		{
			
			diff = previousVal - newVal; 
			WaitSlotPanel	waitSlotPanel;
			// A smaller count takes slots from the end of the row: going from 4 to 3 removes the
			// fourth slot, and if it holds a device it becomes the first off-screen slot.
			for(int i=0;i<diff;i++)
			{
				waitSlotPanel = (WaitSlotPanel)onScreenPanel.getComponent(onScreenPanel.getComponentCount()-1);
			
				onscreenList.remove(waitSlotPanel);
				onScreenPanel.remove(waitSlotPanel);
				if(!waitSlotPanel.isEmpty())
				{
					offscreenList.add(0,waitSlotPanel);				
					offScreenPanel.add(waitSlotPanel,0);
					
					
				}
			}
			
			
		}
		
		
		// Removes empty off-screen slots before rebuilding, so the padding below starts from
		// devices alone.
		Component comps[] = offScreenPanel.getComponents();
		
		 	for(Component temp : comps)
		 	{
		 		WaitSlotPanel	waitSlotPanel = (WaitSlotPanel)temp;
		 		if(waitSlotPanel.isEmpty())
		 		{
		 			offScreenPanel.remove(waitSlotPanel);
		 			offscreenList.remove(waitSlotPanel);
		 		}
		 	}
		 	
		 // The wrap count is fixed inside the MigLayout constraints, so the panel is emptied,
		 // given a new layout and refilled in the same order.
		 comps = offScreenPanel.getComponents();
		 offScreenPanel.removeAll();
		 if(max==3){
				offScreenPanel.setLayout(new MigLayout("wrap "+max+" , center"," [align right][][align left]",""));
					}
				else if(max==4){
					offScreenPanel.setLayout(new MigLayout("wrap "+max+" , center"," [align right][][][align left]",""));
						}
				else if(max==5){
					offScreenPanel.setLayout(new MigLayout("wrap "+max+" , center"," [align right][][][][align left]",""));
						}
		 	
		 	
		
		 	for(Component temp : comps)
		 	{
		 		offScreenPanel.add(temp);
		 	
		 	}

		 	// Pads the off-screen grid to whole rows of the new max, as in addDevice.
		 	while((offscreenList.size()==0)||(offscreenList.size()%max!=0))
		 	{
		 		WaitSlotPanel	waitSlotPanel = new WaitSlotPanel(true);
				offscreenList.add(waitSlotPanel);
				offScreenPanel.add(waitSlotPanel);
		 	}
		 
		 	getParent().getParent().getParent().getParent().validate();
		 	
		repaint();
	}

	
	/**
	 * Start pulsating all components(off/on) except the component passed in
	 * @param skipComponent
	 */
	public void startPulsating(JComponent skipComponent)
	{
		boolean componentIsOnScreen = false, componentIsOffScreen = false;
		boolean onScreenFlag = false,offScreenFlag = false;
		// Each slot that holds a device pulses unless it is skipComponent; among empty slots only
		// the first one pulses, and only if skipComponent has not come earlier in that panel.
		for(int i=0; i<onScreenPanel.getComponentCount(); i++)
		{
			WaitSlotPanel panel = (WaitSlotPanel)onScreenPanel.getComponent(i);
			if(onScreenPanel.getComponent(i)!=skipComponent)
			{
				if(((WaitSlotPanel)onScreenPanel.getComponent(i)).isEmpty())
				{
					if(!componentIsOnScreen && onScreenFlag==false)
					{
						panel.startPulsating();
						onScreenFlag = true;
					}
				}
				else
				{
					panel.startPulsating();
				}
			}
			else
			{
				componentIsOnScreen = true;
			}
		}
		
		// The off-screen panel follows the same rule with its own flags, so each panel can pulse
		// one empty slot.
		for(int i=0; i<offScreenPanel.getComponentCount(); i++)
		{
			WaitSlotPanel panel = (WaitSlotPanel)offScreenPanel.getComponent(i);
			if(offScreenPanel.getComponent(i)!=skipComponent)
			{
				if(panel.isEmpty())
				{
					if(!componentIsOffScreen && offScreenFlag == false)
					{
						panel.startPulsating();
						offScreenFlag = true;
					}
				}
				else
					panel.startPulsating();
			}
			else
			{
				componentIsOffScreen = true;
			}
		}
	}

	/**
	 * Stop pulsating all components(off/on) except the component passed in
	 * @param skipComponent
	 */
	public void stopPulsating(JComponent skipComponent)
	{
		// Walks the lists rather than the panels; any slot in a list pulsing from startPulsating
		// gets stopped.
		for(WaitSlotPanel waitSlotPanel: onscreenList)
		{
			if(waitSlotPanel!=skipComponent)
				waitSlotPanel.stopPulsating();
		}
		
		for(WaitSlotPanel waitSlotPanel: offscreenList)
		{
			if(waitSlotPanel!=skipComponent)
				waitSlotPanel.stopPulsating();
		}
	}
	
	/** The My Devices panel that shows the acquired devices' phone views. */
	private AdHocPanel getAdHocPanel()
	{
		// SwingUtilities returns null when no ancestor of that class exists, so this panel must
		// sit inside a PanelSelectTestDisplay when called.
		return ((PanelSelectTestDisplay) SwingUtilities.getAncestorOfClass(PanelSelectTestDisplay.class, this)).getAdhocPanel();
	}

	/**
	 * Moves or swaps two slots by drag, updating both panels, both lists and the ad-hoc panel;
	 * allowDrop decides beforehand whether the move is allowed.
	 */
	public void replace(WaitSlotPanel source, WaitSlotPanel target)
	{
		int sourceIndex = -1, targetIndex = -1;
		boolean isSourceInOnScreen = false, isTargetInOnScreen = false;
		
		for(int i=0; i<onScreenPanel.getComponentCount(); i++)
		{
			if(source==onScreenPanel.getComponent(i))
			{
				sourceIndex = i;
				isSourceInOnScreen = true;
			}
			else if(target==onScreenPanel.getComponent(i))
			{
				targetIndex = i;
				isTargetInOnScreen = true;
			}
		}
		
		// Searches off screen only when a slot was not found on screen; a slot found on screen
		// keeps its index and true flag.
		if(sourceIndex==-1 || targetIndex==-1)
		{
			for(int i=0; i<offScreenPanel.getComponentCount(); i++)
			{
				if(source==offScreenPanel.getComponent(i))
				{
					sourceIndex = i;
					isSourceInOnScreen = false;
				}
				else if(target==offScreenPanel.getComponent(i))
				{
					targetIndex = i;
					isTargetInOnScreen = false;
				}
			}
		}
		
		// The My Devices panel that shows the acquired devices' phone views.
		AdHocPanel adHocPanel = getAdHocPanel();
		//source slot is on screen
		if(isSourceInOnScreen)
		{
			// On-screen source, off-screen target: the source device leaves the row.
			if(!isTargetInOnScreen)
			{
				onScreenPanel.remove(source);
				offScreenPanel.remove(target);
				
				// An empty target moves to the end of the on-screen row, and the source device's
				// view is removed from the ad-hoc panel.
				if(target.isEmpty())
				{
					onScreenPanel.add(target);
					adHocPanel.removeDeviceFromPanel(source.getDeviceModel().getDeviceIF());
				}
				else
				{
					// A filled target takes the source's on-screen position; the ad-hoc panel adds
					// its device at the source's index and then drops the source device.
					onScreenPanel.add(target,sourceIndex);
					offScreenPanel.add(source,targetIndex);
					
					adHocPanel.addDeviceToPanel(target.getDeviceModel().getDeviceIF(), true, false, adHocPanel.getTargetIndex(source.getDeviceModel()));
					adHocPanel.removeDeviceFromPanel(source.getDeviceModel().getDeviceIF());
				}
				
				// Container.add moves a component already in the panel, so this sets the source's
				// final place: the first empty off-screen slot before targetIndex, or targetIndex
				// itself.
				boolean flag = false;
				for(int i=0; i<targetIndex; i++)
				{
					WaitSlotPanel panel = (WaitSlotPanel)offScreenPanel.getComponent(i);
					if(panel.isEmpty())
					{
						offScreenPanel.add(source,i);
						flag = true;
						break;
					}
				}
				if(!flag)
					offScreenPanel.add(source,targetIndex);
				
				// The lists only record which section each slot is in; moved slots are appended,
				// so list order can differ from panel order.
				onscreenList.remove(source);
				offscreenList.remove(target);
				onscreenList.add(target);
				offscreenList.add(source);
			}
			else
			{
				// Both on screen: swaps positions. With source 0 and target 2 in [S,X,T], the
				// steps give [T,S,X], then [T,X], then [T,X,S].
				onScreenPanel.remove(target);
				onScreenPanel.add(target,sourceIndex);
				onScreenPanel.remove(source);
				onScreenPanel.add(source,targetIndex);
				
				// The ad-hoc panel swaps the two devices as well.
				adHocPanel.replace(source.getDeviceModel(), target.getDeviceModel());
				
				onscreenList.remove(target);
				onscreenList.add(sourceIndex, target);
				
				onscreenList.remove(source);
				onscreenList.add(targetIndex, source);
			}
		}
		else if(isTargetInOnScreen)
		{
			// Off-screen source, on-screen target: the source device joins the row and the ad-hoc
			// panel.
			offScreenPanel.remove(source);
			onScreenPanel.remove(target);
			
			// An empty target goes to the end of the off-screen grid and the source device is
			// added to the ad-hoc panel with index -1.
			if(target.isEmpty())
			{
				offScreenPanel.add(target);
				adHocPanel.addDeviceToPanel(source.getDeviceModel().getDeviceIF(), false, false, -1);
			}
			else
			{
				offScreenPanel.add(target,sourceIndex);
				onScreenPanel.add(source,targetIndex);
				
				adHocPanel.addDeviceToPanel(source.getDeviceModel().getDeviceIF(), true, false, adHocPanel.getTargetIndex(target.getDeviceModel()));
				adHocPanel.removeDeviceFromPanel(target.getDeviceModel().getDeviceIF());
			}
			
			// The source takes the first empty on-screen slot before targetIndex, or targetIndex
			// itself.
			boolean flag = false;
			for(int i=0; i<targetIndex; i++)
			{
				WaitSlotPanel panel = (WaitSlotPanel)onScreenPanel.getComponent(i);
				if(panel.isEmpty())
				{
					onScreenPanel.add(source,i);
					flag = true;
					break;
				}
			}
			if(!flag)
				onScreenPanel.add(source,targetIndex);
			
			offscreenList.remove(source);
			onscreenList.remove(target);
			offscreenList.add(target);
			onscreenList.add(source);
		}
		else
		{
			// Both off screen: only a filled target swaps places, and the ad-hoc panel is not
			// told.
			if(!target.isEmpty())
			{
				offScreenPanel.add(target,sourceIndex);
				offScreenPanel.add(source,targetIndex);
			}
		}
		
		// Relays out and repaints this panel after the components have moved.
		validate();
		repaint();
	}
	
	/**
	 * Looks up each model's slot by equals in both lists; a later match replaces an earlier one,
	 * and a model with no slot leaves null for replace.
	 */
	public void replace(LegacyDeviceModel deviceModel1, LegacyDeviceModel deviceModel2)
	{
		WaitSlotPanel panel1 = null, panel2 = null;
		for(WaitSlotPanel tempPanel : onscreenList)
		{
			if(deviceModel1.equals(tempPanel.getDeviceModel()))
				panel1 = tempPanel;
			else if(deviceModel2.equals(tempPanel.getDeviceModel()))
				panel2 = tempPanel;
		}
		
		for(WaitSlotPanel tempPanel : offscreenList)
		{
			if(deviceModel1.equals(tempPanel.getDeviceModel()))
				panel1 = tempPanel;
			else if(deviceModel2.equals(tempPanel.getDeviceModel()))
				panel2 = tempPanel;
		}
		
		replace(panel1,panel2);
	}
	
	/**
	 * Dropping a slot on itself is refused.
	 */
	public boolean allowDrop(WaitSlotPanel source,WaitSlotPanel target)
	{
		if(target==source)
		{
			return false;
		}
		
		int sourceIndex = -1, targetIndex = -1;
		boolean isSourceInOnScreen = false, isTargetInOnScreen = false;
		
		for(int i=0; i<onScreenPanel.getComponentCount(); i++)
		{
			if(source==onScreenPanel.getComponent(i))
			{
				sourceIndex = i;
				isSourceInOnScreen = true;
			}
			else if(target==onScreenPanel.getComponent(i))
			{
				targetIndex = i;
				isTargetInOnScreen = true;
			}
		}
		
		// Finds indices and sections the same way replace does.
		if(sourceIndex==-1 || targetIndex==-1)
		{
			for(int i=0; i<offScreenPanel.getComponentCount(); i++)
			{
				if(source==offScreenPanel.getComponent(i))
				{
					sourceIndex = i;
					isSourceInOnScreen = false;
				}
				else if(target==offScreenPanel.getComponent(i))
				{
					targetIndex = i;
					isTargetInOnScreen = false;
				}
			}
		}
		
		//source slot is on screen
		if(isSourceInOnScreen)
		{
			// Within the on-screen row only a slot holding a device can be a target.
			if(isTargetInOnScreen)
			{
				if(!target.isEmpty())
					return true;
				else
					return false;
			}
			else
			{
				// Across sections the drop is refused if any empty slot comes before the target:
				// off-screen [A, empty, B] refuses a drop on B at index 2.
				for(int i=0; i<targetIndex; i++)
				{
					WaitSlotPanel panel = (WaitSlotPanel)offScreenPanel.getComponent(i);
					if(panel.isEmpty())
						return false;
				}
				return true;
			}
		}
		else if(isTargetInOnScreen)
		{
			// Moving into the row follows the same rule: no empty on-screen slot may come before
			// the target.
			for(int i=0; i<targetIndex; i++)
			{
				WaitSlotPanel panel = (WaitSlotPanel)onScreenPanel.getComponent(i);
				if(panel.isEmpty())
					return false;
			}
			return true;
		}
		else
		{
			// Within the off-screen grid only a slot holding a device can be a target.
			if(!target.isEmpty())
				return true;
			else
				return false;
		}
	}

	@Override
	public Dimension getPreferredSize()
	{
		int width = 230;
		// Fixed width of 230; height adds both sections' preferred heights plus 70.
		int height = onScreenPanel.getPreferredSize().height + offScreenPanel.getPreferredSize().height + 70;
		return new Dimension(width,height);
	}
	
	
	
}
