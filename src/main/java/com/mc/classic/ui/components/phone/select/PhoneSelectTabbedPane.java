/*
 * Shows one tab per device model: each tab has an icon for the device and the device's outer phone
 * panel as its content, and two maps keyed by that panel track the tab's device and icon. Adding
 * tabs, picking in a panel's combo box and pressing a tab never switch tabs themselves; they all
 * call setSelectedDevice on the device tracker of the shared select model. selectDeviceModel is
 * the method here that actually changes the visible tab and fires the change event. Mouse input on
 * the internal tab strip goes to this class instead of the UI's own handler; that strip is found
 * by reflection during construction. A listener on the main frame resizes the pane and refreshes
 * the combo boxes' visibility on every frame resize.
 */
package com.mc.classic.ui.components.phone.select;

import com.mc.classic.ui.components.phone.PhoneOuterPanelAdapter;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.DCDeviceModelIcon;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.combobox.DCDeviceModelComboBox;
import com.mc.common.Log;
import com.mc.common.multiplatform.MultiPlatformUtil;
import com.mc.common.resource.Messages;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.studio.views.frame.panes.DCModalPane;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.ui.framework.UIDefines;
import com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTabbedPaneUI;


/**
 * Serves as the item listener for every panel's combo box and as the mouse listener for the UI's
 * tab strip, so all selection input passes through the methods below.
 */
public class PhoneSelectTabbedPane extends JTabbedPane implements ItemListener, MouseListener, PropertyChangeListener
{
    private static final boolean        PRINT_ERR               = false;

    private static final boolean        s_DEFAULT_ANTIALIAS     = true;

    private static final int            s_DEFAULT_PADDING_WIDTH = 44;
    private static final int            s_DEFAULT_PADDING_HEIGHT = 2;

    /**
     * Its device tag chooses which of a device's panels is used, and its device tracker receives
     * every selection request.
     */
    private IPhoneSelectModel              m_phoneSelectModel;
    private PanelParent                 m_panelParent;
    /**
     * Maps each tab's panel to its device so that mouse and combo box handlers can turn a tab or
     * component into a device; its key set is also the list of panels whose combo boxes are
     * detached and shown or hidden.
     */
    private HashMap<PhoneOuterPanelAdapter, LegacyDeviceModel> m_modelPanelHash;
    /**
     * Holds the icon built for each tab so it can be cleaned up when that tab or all tabs are
     * removed.
     */
    private HashMap<PhoneOuterPanelAdapter, DCDeviceModelIcon> m_modelIconHash;
    /**
     * The UI's internal tab strip, reached by reflection in initialize; it stays null if that
     * lookup fails, and then showComboBox does nothing.
     */
    private JComponent                  m_tabPanel;
    private String                      m_deviceTag;

    /**
     * Every constructor reads the device tag before initialize runs, so commonModel must not be
     * null, and panelParent must already have a main frame.
     */
    public PhoneSelectTabbedPane(
            PanelParent panelParent,
            IPhoneSelectModel commonModel)
    {
        super();

        m_panelParent = panelParent;
        m_phoneSelectModel = commonModel;
        m_deviceTag = m_phoneSelectModel.getDeviceTag();
        initialize();
    }

    public PhoneSelectTabbedPane(
            PanelParent panelParent,
            IPhoneSelectModel commonModel,
            int tabPlacement)
    {
        super(tabPlacement);

        m_panelParent = panelParent;
        m_phoneSelectModel = commonModel;
        m_deviceTag = m_phoneSelectModel.getDeviceTag();
        initialize();
    }

    public PhoneSelectTabbedPane(
            PanelParent panelParent,
            IPhoneSelectModel commonModel,
            int tabPlacement,
            int tabLayoutPolicy)
    {
        super(tabPlacement, tabLayoutPolicy);

        m_panelParent = panelParent;
        m_phoneSelectModel = commonModel;
        m_deviceTag = m_phoneSelectModel.getDeviceTag();
        initialize();
    }

    /**
     * Must run once, after both fields above are set, because it reads the parent's main frame and
     * replaces the UI that later calls query.
     */
    private void initialize()
    {
        if ( MultiPlatformUtil.OPERATINGSYSTEM == MultiPlatformUtil.OS.MAC )
        {
            // Installs the Windows tab UI on macOS, which the reflective lookup below depends on,
            // because it casts the UI to BasicTabbedPaneUI.
            setUI(new WindowsTabbedPaneUI());            
        }

        m_modelPanelHash = new HashMap<PhoneOuterPanelAdapter, LegacyDeviceModel>();
        m_modelIconHash = new HashMap<PhoneOuterPanelAdapter, DCDeviceModelIcon>();

        // Detaching the pane's own model listener stops a change in the selected index from firing
        // state-change events by itself; selectDeviceModel fires the event explicitly instead.
        getModel().removeChangeListener(changeListener);

        setBackground(UIDefines.COLOR_PANEL_BACKGROUND);

        m_panelParent.getMainFrame().addComponentListener( new MainFrameComponentListener() );

        // Reads the UI's private tabScroller and mouseListener fields and then the scroller's
        // tabPanel, takes the UI's mouse listener off that strip and puts this object on it; any
        // missing field, null scroller or failed cast ends in the catch, and the strip keeps the
        // UI's default handling.
        try
        {
            BasicTabbedPaneUI ui = (BasicTabbedPaneUI)getUI();

            Field tsField = BasicTabbedPaneUI.class
                    .getDeclaredField("tabScroller");
            tsField.setAccessible(true);

            Field mlField = BasicTabbedPaneUI.class
                    .getDeclaredField("mouseListener");
            mlField.setAccessible(true);
            MouseListener mouseListener = (MouseListener) mlField.get(ui);

            Object ts = tsField.get(ui);

            Field tpField = ts.getClass().getDeclaredField("tabPanel");
            tpField.setAccessible(true);

            m_tabPanel = (JComponent) tpField.get(ts);
            m_tabPanel.removeMouseListener(mouseListener);
            m_tabPanel.addMouseListener(this);
        }
        catch (Exception ex)
        {
            Log.error("PhoneSelectTabbedPane, Error: " + ex);
            System.err.println("Error in initializing PhoneSelectTabbedPane.");
        }
    }

    /**
     * Discards its argument, so the diagnostic calls throughout have no effect, although their
     * message strings are still built.
     */
    public static void printErr(String string)
    {
    }

    /**
     * Sizes the new combo box from the panel's stored size, for example a stored width of 330
     * gives a box of 300 by 20.
     */
    private void addComboBox(PhoneOuterPanelAdapter panel)
    {
        DCDeviceModelComboBox comboBox = new DCDeviceModelComboBox(
                m_phoneSelectModel.getDeviceTracker(),
                Messages.MSG_COMPONENT__SELECT_DEVICE, true, StaticCustomerModel.isRoleMCSuperUser() );
        comboBox.addItemListener(this);
        Dimension dim = new Dimension(panel.getStoredSize().width - 30, 20);
        comboBox.setPreferredSize(dim);
        panel.setTopComponent(comboBox);
    }

    /**
     * Adds the tab at the end and asks the tracker to select the new device, after hiding the
     * phone on the tab that is currently selected.
     */
    public void addTab(LegacyDeviceModel legacyDeviceModel)
    {
        printErr("PhoneSelectTabbedPane - addTab");

        // Returns the device's panel for this tag, creating it if needed, as addTabs does.
        PhoneOuterPanelAdapter panel = legacyDeviceModel.createPhoneOuterScrollPanel(m_deviceTag, true, false );

        JComboBox selectBox = (JComboBox)panel.getTopComponent();
        // A panel that already has a combo box, for example one reused from an earlier tab, only
        // has this pane registered again as its listener.
        if( selectBox == null )
        {
            addComboBox(panel);
        }
        else
        {
            selectBox.addItemListener(this);
        }

        DCDeviceModelIcon deviceModelIcon = new DCDeviceModelIcon(this, legacyDeviceModel, 1, true, m_phoneSelectModel.isDeviceSlotted());

        // The maps are filled before the tab is added, so the handlers can already resolve the
        // panel when events arrive during the add.
        m_modelPanelHash.put(panel, legacyDeviceModel);
        m_modelIconHash.put(panel, deviceModelIcon);

        PhoneOuterPanelAdapter phoneOuterScrollPanel = (PhoneOuterPanelAdapter) getSelectedComponent();
        if (phoneOuterScrollPanel != null)
        {
        	phoneOuterScrollPanel.phoneInvisible();
        }
        super.addTab("", deviceModelIcon, panel);

        showComboBox();

        m_phoneSelectModel.getDeviceTracker().setSelectedDevice(legacyDeviceModel);
    }
    
    /**
     * Hides the current phone only once, before the loop, and selects only the first device in the
     * list; an empty list adds nothing and changes no selection.
     */
    public void addTabs(List<LegacyDeviceModel> deviceModelList)
    {
        printErr("PhoneSelectTabbedPane - addTabs");
        
        LegacyDeviceModel firstAddedDeviceModel = null;
        
        PhoneOuterPanelAdapter phoneOuterScrollPanel = (PhoneOuterPanelAdapter) getSelectedComponent();
        if (phoneOuterScrollPanel != null)
        {
            phoneOuterScrollPanel.phoneInvisible();
        }

        for( LegacyDeviceModel legacyDeviceModel : deviceModelList )
        {
            PhoneOuterPanelAdapter panel = legacyDeviceModel.createPhoneOuterScrollPanel(m_deviceTag, true, false );

            JComboBox selectBox = (JComboBox)panel.getTopComponent();
            if (selectBox == null)
            {
                addComboBox(panel);
            }
            else
            {
                selectBox.addItemListener(this);
            }

            DCDeviceModelIcon deviceModelIcon = new DCDeviceModelIcon(this, legacyDeviceModel, 1, true, m_phoneSelectModel.isDeviceSlotted());

            m_modelPanelHash.put(panel, legacyDeviceModel);
            m_modelIconHash.put(panel, deviceModelIcon);

            super.addTab("", deviceModelIcon, panel);

            if (firstAddedDeviceModel == null)
            {
                firstAddedDeviceModel = legacyDeviceModel;
            }
        }

        showComboBox();

        if (firstAddedDeviceModel != null)
        {
            m_phoneSelectModel.getDeviceTracker().setSelectedDevice(firstAddedDeviceModel);
        }
    }

    /**
     * Works like addTab, but places the tab at index in the tab order.
     */
    public void insertTab(int index, LegacyDeviceModel legacyDeviceModel)
    {
        PhoneOuterPanelAdapter panel = legacyDeviceModel.createPhoneOuterScrollPanel(m_deviceTag, true, false );

        JComboBox selectBox = (JComboBox)panel.getTopComponent();
        if( selectBox == null )
        {
            addComboBox(panel);
        }
        else
        {
            selectBox.addItemListener(this);
        }

        DCDeviceModelIcon deviceModelIcon = new DCDeviceModelIcon(this, legacyDeviceModel, 1, true, m_phoneSelectModel.isDeviceSlotted());

        m_modelPanelHash.put(panel, legacyDeviceModel);
        m_modelIconHash.put(panel, deviceModelIcon);

        PhoneOuterPanelAdapter phoneOuterScrollPanel = (PhoneOuterPanelAdapter) getSelectedComponent();
        if (phoneOuterScrollPanel != null)
        {
        	phoneOuterScrollPanel.phoneInvisible();
        }
        super.insertTab("", deviceModelIcon, panel, null, index);

        showComboBox();

        m_phoneSelectModel.getDeviceTracker().setSelectedDevice(legacyDeviceModel);
    }

    @Override
    public void remove( Component component )
    {
        printErr("PhoneSelectTabbedPane - remove");
        // Anything other than a phone panel, including null, is ignored, so the maps can never
        // hold a component that this method removes.
        if ( component == null || !(component instanceof PhoneOuterPanelAdapter) )
        {
            return;
        }

        // JTabbedPane.remove calls removeTabAt, which releases the combo box listener, the map
        // entries and the icon while the tab is still there.
        super.remove(component);
    }

    /**
     * Looks up the device's panel for this pane's tag and removes the tab that holds it.
     */
    public void remove( LegacyDeviceModel legacyDeviceModel )
    {
        printErr("PhoneSelectTabbedPane - remove -- device name: " + legacyDeviceModel.getDeviceName());

        remove(legacyDeviceModel.getPhoneOuterPanelAdapter(m_deviceTag));
    }

    /**
     * Hides the current phone, detaches this pane from every combo box and cleans up every icon
     * before the tabs are removed, then empties both maps.
     */
    @Override
    public void removeAll()
    {
        printErr("PhoneSelectTabbedPane - removeAll");

        PhoneOuterPanelAdapter phoneOuterScrollPanel = (PhoneOuterPanelAdapter) getSelectedComponent();
        if (phoneOuterScrollPanel != null)
        {
        	phoneOuterScrollPanel.phoneInvisible();
        }

        for( PhoneOuterPanelAdapter component : m_modelPanelHash.keySet() )
        {
            JComboBox comboBox = (JComboBox)component.getTopComponent();
            if( comboBox != null )
            {
                comboBox.removeItemListener(this);
            }
        }
        for( DCDeviceModelIcon icon : m_modelIconHash.values() )
        {
            icon.cleanup();
        }

        super.removeAll();

        m_modelPanelHash.clear();
        m_modelIconHash.clear();

        // Lays out the parent with this pane's layout manager, so the parent is rearranged with no
        // tabs present.
        getLayout().layoutContainer( m_panelParent );

        // Re-evaluates combo box visibility now that there are no tabs left.
        showComboBox();
    }

    @Override
    public void removeTabAt( int index )
    {
        printErr("PhoneSelectTabbedPane - removeTabAt");

        // Reads the panel while it is still at index, because the listener and map entries have to
        // be released before the base class takes the tab out.
        PhoneOuterPanelAdapter phoneOuterScrollPanel = (PhoneOuterPanelAdapter)getComponentAt(index);

        JComboBox comboBox = (JComboBox)phoneOuterScrollPanel.getTopComponent();
        if( comboBox != null )
        {
            comboBox.removeItemListener(this);
        }

        m_modelPanelHash.remove(phoneOuterScrollPanel);
        m_modelIconHash.remove(phoneOuterScrollPanel).cleanup();

        super.removeTabAt(index);

        showComboBox();

    }
    
    /**
     * Sizes the pane to the selected panel's stored size; its preferred and maximum sizes use the
     * panel's width plus 44 and the parent's height plus 2. For example, a stored 300 by 500 panel
     * in a 600-high parent gives 344 by 602. Does nothing unless a phone panel is selected.
     */
    public void resizeTabbedPane()
    {
        Component tempComp = getSelectedComponent();
        if (tempComp != null && tempComp instanceof PhoneOuterPanelAdapter)
        {
            PhoneOuterPanelAdapter selectedComponent = (PhoneOuterPanelAdapter) tempComp;
            Dimension compSize = selectedComponent.getStoredSize();

            setSize( compSize );

            int scriptPanelHeight = m_panelParent.getSize().height + s_DEFAULT_PADDING_HEIGHT;
            int scriptPanelWidth = compSize.width + s_DEFAULT_PADDING_WIDTH ;

            Dimension newDim = new Dimension( scriptPanelWidth, scriptPanelHeight );
            setPreferredSize( newDim );
            setMaximumSize( newDim );
            setMinimumSize( new Dimension( 200, 200 ) );

            printErr( "PhoneSelectTabbedPane - resizeTabbedPane -- compSize: " + compSize + "; newDim: " + newDim );

            DCModalPane pane = m_panelParent.getMainFrame().getModalPane();
            if ( pane != null )
            {
                // Passes a null event to the main frame's modal pane so it recomputes its layout
                // for the new size.
                pane.componentResized( null );
            }

            revalidate();
            repaint();
        }
    }
    
    /**
     * Switches the visible tab to the device's panel, which must already be a tab in this pane, or
     * the base class rejects it; the panel is not created here. A null device is ignored.
     */
    public void selectDeviceModel(LegacyDeviceModel legacyDeviceModel)
    {
        if ( legacyDeviceModel != null )
        {
            PhoneOuterPanelAdapter panel = legacyDeviceModel.getPhoneOuterPanelAdapter(m_deviceTag);

            printErr("PhoneSelectTabbedPane - selectDevice"
                    + " - name: " + legacyDeviceModel.getDeviceName()
                    + "; device object: " + legacyDeviceModel
                    + "; phone outer panel object: " + panel
                    + "; deviceTag: " + m_deviceTag
                    );

            setSelectedComponent(panel);

            resizeTabbedPane();

            // Fired explicitly because initialize detached the model listener that would otherwise
            // report the selection change.
            fireStateChanged();
        }
    }


    class MainFrameComponentListener extends ComponentAdapter
    {
        @Override
        public void componentResized( ComponentEvent event )
        {
            resizeTabbedPane();
            showComboBox();
        }
    }

    /**
     * Reacts only to selection of a device item, and ignores deselection and any placeholder item
     * that is not a device.
     */
    @Override
    public void itemStateChanged(ItemEvent event)
    {
        Object item = event.getItem();
        if ( item == null || event.getStateChange() != ItemEvent.SELECTED || !(item instanceof LegacyDeviceModel) )
        {
            return;
        }
        // Resets the combo box to its default item with this listener detached, so the reset does
        // not start another pass through this method; the box therefore always goes back to its
        // default after a pick.
        if (event.getSource() instanceof DCDeviceModelComboBox)
        {
            DCDeviceModelComboBox comboBox = (DCDeviceModelComboBox) event.getSource();
            comboBox.removeItemListener(this);
            comboBox.selectDefaultItem();
            comboBox.addItemListener(this);
        }

        final LegacyDeviceModel itemSelectedDeviceModel = (LegacyDeviceModel) item;
        LegacyDeviceModel selectedDeviceModel = null;

        Component component = getSelectedComponent();
        if ( component != null && component instanceof PhoneOuterPanelAdapter  )
        {
            selectedDeviceModel = m_modelPanelHash.get((PhoneOuterPanelAdapter) component);
        }

        // Picking the device already shown on the selected tab sends nothing to the tracker.
        if ( selectedDeviceModel != null && selectedDeviceModel == itemSelectedDeviceModel )
        {
            return;
        }

        m_phoneSelectModel.getDeviceTracker().setSelectedDevice(itemSelectedDeviceModel);
    }

    public void mouseEntered(MouseEvent event)
    {
    }

    public void mouseExited(MouseEvent event)
    {
    }

    public void mouseClicked(MouseEvent event)
    {
    }

    /**
     * Replaces the UI's press handling: only a left press on a device tab that is not already
     * selected counts. It hides the current phone and asks the tracker to select that device, and
     * does not change the selected index itself.
     */
    public void mousePressed( MouseEvent event )
    {
        printErr( "PhoneSelectTabbedPane - mousePressed"
                + "; popuptrigger: " + event.isPopupTrigger()
                + "; event.getButton(): " + event.getButton()
                );


        if ( event.getButton() != MouseEvent.BUTTON1 )
        {
            return;
        }

        printErr( "PhoneSelectTabbedPane - mousePressed; popuptrigger: " + event.isPopupTrigger() );

        // The event is in the tab strip's coordinates; the UI's tab lookup needs this pane's
        // coordinates, and returns a negative index when no tab is under the point.
        Point convertPoint = SwingUtilities.convertPoint( m_tabPanel, event.getPoint(), this );
        int x = convertPoint.x;
        int y = convertPoint.y;
        int newIndex = getUI().tabForCoordinate( this, convertPoint.x, convertPoint.y );
        if ( newIndex < 0 )
        {
            return;
        }

        LegacyDeviceModel selectedDeviceModel = null;
        Component component = getComponentAt( newIndex );
        if ( component != null && component instanceof PhoneOuterPanelAdapter  )
        {
            selectedDeviceModel = m_modelPanelHash.get( (PhoneOuterPanelAdapter) component );
        }
        if ( selectedDeviceModel == null )
        {
            return;
        }

        if ( this.getSelectedIndex() != newIndex )
        {
            PhoneOuterPanelAdapter phoneOuterScrollPanel = ( PhoneOuterPanelAdapter ) getSelectedComponent();
            if ( phoneOuterScrollPanel != null )
            {
                phoneOuterScrollPanel.phoneInvisible();
            }

            m_phoneSelectModel.getDeviceTracker().setSelectedDevice( selectedDeviceModel );
            // Repaints only the pressed tab's bounds, so its look updates before the tracker's
            // response changes the selection.
            repaint( getUI().getTabBounds( this, newIndex ) );
        }
    }

    /**
     * Adds up the heights of all tab bounds and passes true to every panel's hideTopComponent when
     * that sum is less than the parent's height. For example, three 40-pixel tabs in a 600-high
     * parent give 120, which is less than 600, so the flag is true. Does nothing while the pane is
     * not showing or the tab strip was not found.
     */
    protected void showComboBox()
    {
        if ( !isShowing() || m_tabPanel == null || m_panelParent == null )
        {
            return;
        }

        boolean hide;
        int rectHeight = 0;
        int cntr = this.getTabCount();
        while ( --cntr >= 0 )
        {
            rectHeight += getUI().getTabBounds( this, cntr ).height;
        }
        hide = rectHeight < (m_panelParent.getHeight());

        for( PhoneOuterPanelAdapter component : m_modelPanelHash.keySet() )
        {
            component.hideTopComponent( hide );
        }
    }

    /**
     * Handles a popup request on a device tab: a platform popup trigger or a right-button release
     * opens the device's popup at the point, converted to this pane's coordinates.
     */
    public void mouseReleased( MouseEvent event )
    {
        printErr( "PhoneSelectTabbedPane - mouseReleased; popuptrigger: " + event.isPopupTrigger() 
        + "; event.getButton(): " + event.getButton() 
        );

        Point convertPoint = SwingUtilities.convertPoint( m_tabPanel, event.getPoint(), this );
        int x = convertPoint.x;
        int y = convertPoint.y;
        int newIndex = getUI().tabForCoordinate( this, x, y );
        if ( newIndex < 0 )
        {
            return;
        }

        LegacyDeviceModel selectedDeviceModel = null;
        Component component = getComponentAt( newIndex );
        if ( component != null && component instanceof PhoneOuterPanelAdapter  )
        {
            selectedDeviceModel = m_modelPanelHash.get( (PhoneOuterPanelAdapter) component );
        }
        if ( selectedDeviceModel == null )
        {
            return;
        }

        if ( event.isPopupTrigger() || event.getButton() == MouseEvent.BUTTON3 )
        {
            selectedDeviceModel.showPopup( getComponentAt( x, y ), x, y );
        }
    }

    public void propertyChange( PropertyChangeEvent event )
    {
    }
}
