package com.mc.classic.ui.components.phone.select;

import com.mc.classic.ui.components.phone.PhoneOuterPanelAdapter;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.tracking.DeviceTracker;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.event.callback.IDeviceStatusEvent;
import com.mc.common.resource.Messages;
import com.mc.netobjects.DeviceUpdate;
import com.mc.studio.views.sidebar.panels.PanelChild;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.ui.framework.UIDefines;

import java.awt.Color;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Panel displaying the virtual phone.
 */
public class PhoneSelectPanel extends PanelChild implements IDeviceStatusEvent, PropertyChangeListener
{
    /**
     * Phone select model
     */
    private IPhoneSelectModel m_phoneSelectModel;

    /**
     * Phone display if no tabs are open
     */
    private JPanel m_phoneDisplayEmpty;

    /**
     * Tabbed pane - to hold multiple device phones
     */
    private PhoneSelectTabbedPane m_phoneSelectTabbedPane;

    /**
     * Device tracker for tracking the open devices in the tabbed pane
     */
    private DeviceTracker m_deviceTracker;

    /**
     * Is the popup panel visible or not
     */
    private boolean m_bIsVisible = false;

    /**
     * Device tag for the virtual phone used in the phone select panel
     */
    private String m_deviceTag;

    /**
     * Constructor.
     *
     * @param panelParent
     *  parent panel
     * @param phoneSelectModel
     *  Phone select model
     */
    public PhoneSelectPanel ( PanelParent panelParent, IPhoneSelectModel phoneSelectModel )
    {
        super( panelParent );

        m_phoneSelectModel = phoneSelectModel;
        // Read once. Later adapter lookups and removals use this cached tag, so a tag the model
        // changes later is not seen.
        m_deviceTag = m_phoneSelectModel.getDeviceTag();

        // layout
        LayoutManager layoutManager = new BoxLayout( this, BoxLayout.Y_AXIS );
        this.setLayout( layoutManager );

        // styling
        this.setBackground( UIDefines.COLOR_PANEL_BACKGROUND );
        // A one-pixel line on the left edge only, which separates the panel from its neighbour.
        this.setBorder( BorderFactory.createMatteBorder( 0, 1, 0, 0, Color.lightGray ) );

        // add listener
        m_deviceTracker = m_phoneSelectModel.getDeviceTracker();
        // Device additions, removals and selection reach this panel only through this listener, in
        // propertyChange.
        m_deviceTracker.addPropertyChangeListener( this );

        // create empty phone panel when no tabs are open
        m_phoneDisplayEmpty = new JPanel();
        m_phoneDisplayEmpty.setLayout( new BoxLayout( m_phoneDisplayEmpty, BoxLayout.Y_AXIS ));
        m_phoneDisplayEmpty.setBackground( UIDefines.COLOR_PANEL_BACKGROUND );
        m_phoneDisplayEmpty.add( new JLabel( Messages.MSG_COMPONENT__NO_DEVICES_ASSOCIATED ) );
        m_phoneDisplayEmpty.add( Box.createVerticalGlue() );
        // The panel starts empty. The tabbed pane is added only once a non-empty device list
        // arrives.
        this.add( m_phoneDisplayEmpty );

        // create phone select tabbed pane
        m_phoneSelectTabbedPane = new PhoneSelectTabbedPane( panelParent, m_phoneSelectModel, JTabbedPane.LEFT, JTabbedPane.SCROLL_TAB_LAYOUT );
    }

    /**
     * Get the phone select model associated with this phone select panel.
     *
     * @return phone select model
     */
    public IPhoneSelectModel getPhoneSelectModel()
    {
        return( m_phoneSelectModel );
    }

    /*
     * (non-Javadoc)
     *
     * see com.mc.studio.views.sidebar.panels.PanelChild#panelVisible()
     */
    @Override
    public void panelVisible()
    {
        // this panel is visible
        m_bIsVisible = true;

        // get the selected device and make sure it is active
        LegacyDeviceModel selectedModel = m_deviceTracker.getSelectedDevice();
        // With no selected device there is no adapter to notify and no combo box to show.
        if( selectedModel != null )
        {
            // set the selected device in the model
            m_phoneSelectModel.selectDeviceModel( selectedModel );

            // notify the virtual phone adapter panel is visible
            PhoneOuterPanelAdapter panel = selectedModel.getPhoneOuterPanelAdapter( m_deviceTag );
            // A device need not have an adapter for this tag yet, so a null adapter is skipped.
            if( panel != null )
            {
                panel.phoneVisible();
            }

            // show the combo box
            m_phoneSelectTabbedPane.showComboBox();
        }
    }//panelVisible()

    /*
     * (non-Javadoc)
     *
     * see com.mc.studio.views.sidebar.panels.PanelChild#panelInvisible()
     */
    @Override
    public void panelInvisible()
    {
        // this panel is not visible
        m_bIsVisible = false;

        // get the selected device
        LegacyDeviceModel selectedModel = m_deviceTracker.getSelectedDevice();
        if( selectedModel != null )
        {
            // notify the virtual phone adapter panel is not visible
            PhoneOuterPanelAdapter panel = selectedModel.getPhoneOuterPanelAdapter( m_deviceTag );
            if( panel != null )
            {
                panel.phoneInvisible();
            }
        }
    }//panelInvisible()

    /*
     * Device Status update
     */

    // Call back for a display string
    @Override
    public void eventDeviceDisplay ( final String displayText )
    {
        // update only if the phone panel is open
        if( m_bIsVisible )
        {
            // Status callbacks only refresh while the panel is shown. The refresh is queued on the
            // event dispatch thread, so the callback returns at once.
            SwingUtilities.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    panelVisible();
                }
            } );
        }
    }//eventDeviceDisplay()

    @Override
    public void eventDeviceLockUpdate ( DeviceIF deviceIF, boolean primaryLock, boolean testLock, boolean monitorLock, boolean fromWaitQueue, boolean isRecording )
    {
        if( m_bIsVisible )
        {
            SwingUtilities.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    panelVisible();
                }
            } );
        }
    }//eventDeviceLockUpdate()

    @Override
    public void eventStatusUpdate ( DeviceUpdate deviceStatus )
    {
        if( m_bIsVisible )
        {
            SwingUtilities.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    panelVisible();
                }
            } );
        }
    }//eventStatusUpdate()

    /**
     * Rebuilds the whole panel from the list. A null or empty list shows the empty panel instead
     * of the tabs.
     */
    private void updatePhoneSelectTabbedPane ( List<LegacyDeviceModel> deviceList )
    {
        // remove everything
        removeAll();

        // rebuild the tabbed pane if there are devices
        if( ( deviceList == null ) || ( deviceList.size() == 0 ) )
        {
            // remove the tabs, add the empty panel
            m_phoneSelectTabbedPane.removeAll();
            this.add( m_phoneDisplayEmpty );
        }
        else
        {
            this.add( m_phoneSelectTabbedPane );

            // remove the tabs
            m_phoneSelectTabbedPane.removeAll();

            // create the tabs, if needed
            m_phoneSelectTabbedPane.addTabs( deviceList );

            // add listeners to properly update the phone panel
            for( LegacyDeviceModel model : deviceList )
            {
                // Registered on every rebuild so status events and repaint requests reach this
                // panel. They are removed again only in the remove events.
                model.getDeviceIF().addListener( this );
                model.addPropertyChangeListener( this, "DEVICEMODEL_REPAINT" );
            }

            // set the width of the tabbed pane
            m_phoneSelectTabbedPane.resizeTabbedPane();
        }

        // Needed because children were removed and added; without it the old layout stays on
        // screen.
        revalidate();
        repaint();
    }//updatePhoneSelectTabbedPane()

    /*
     * (non-Javadoc)
     *
     * see javax.swing.JComponent#updateUI()
     */
    @Override
    public void updateUI()
    {
        // Children are cleared before the look-and-feel update and restored by the queued rebuild.
        removeAll();
        super.updateUI();

        // Skipped until the constructor has created the tabbed pane.
        if( m_phoneSelectTabbedPane != null )
        {
            // rebuild the tabs later on the event dispatch thread
            SwingUtilities.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    updatePhoneSelectTabbedPane( m_deviceTracker.getDeviceList() );
                }
            } );
        }
    }//updateUI()

    @Override
    public void propertyChange ( final PropertyChangeEvent event )
    {
        Runnable runEvent = new Runnable()
        {
            @Override
            public void run()
            {
                String propertyName = event.getPropertyName();

                // For the add events the tracker sends the full device list as the old value, not
                // the new one.
                if( propertyName.equals( "ADD_DEVICE" ) )
                {
                    // device list has been updated
                    List<LegacyDeviceModel> deviceList = (List<LegacyDeviceModel>)event.getOldValue();
                    updatePhoneSelectTabbedPane( deviceList );
                }
                else if( propertyName.equals( "ADD_DEVICES" ) )
                {
                    // device list has been updated
                    List<LegacyDeviceModel> deviceList = (List<LegacyDeviceModel>)event.getOldValue();
                    updatePhoneSelectTabbedPane( deviceList );
                }
                else if( propertyName.equals( "REMOVE_DEVICE" ) )
                {
                    // device list has been updated
                    List<LegacyDeviceModel> deviceList = (List<LegacyDeviceModel>)event.getOldValue();

                    // Here the new value is the removed device and the old value is the list used
                    // for the rebuild.
                    LegacyDeviceModel removeDevice = (LegacyDeviceModel)event.getNewValue();

                    // Detach before rebuilding so the removed device stops calling back and its
                    // panel for this tag is dropped.
                    if( removeDevice != null )
                    {
                        // remove the listeners
                        removeDevice.getDeviceIF().removeListener( PhoneSelectPanel.this );
                        removeDevice.removePropertyChangeListener( PhoneSelectPanel.this, "DEVICEMODEL_REPAINT" );
                        removeDevice.removePhoneOuterPanel( m_deviceTag );
                    }

                    updatePhoneSelectTabbedPane( deviceList );
                }
                else if( propertyName.equals( "REMOVE_DEVICES" ) )
                {
                    // list of device removed
                    List<LegacyDeviceModel> deviceList = (List<LegacyDeviceModel>)event.getOldValue();

                    // remove the listeners
                    for( LegacyDeviceModel legacyDeviceModel : deviceList )
                    {
                        // Here the old value is the list of removed devices and the new value is
                        // an array of the remaining ones; null entries are skipped.
                        if( legacyDeviceModel != null )
                        {
                            // remove the listeners
                            legacyDeviceModel.getDeviceIF().removeListener( PhoneSelectPanel.this );
                            legacyDeviceModel.removePropertyChangeListener( PhoneSelectPanel.this, "DEVICEMODEL_REPAINT" );
                            legacyDeviceModel.removePhoneOuterPanel( m_deviceTag );
                        }
                    }

                    // new list of remaining devices
                    List<LegacyDeviceModel> newDeviceList = Arrays.asList( (LegacyDeviceModel[])event.getNewValue() );

                    updatePhoneSelectTabbedPane( newDeviceList );
                }
                else if( propertyName.equals( "SELECT_DEVICE" ) )
                {
                    // device was selected in tabbed pane
                    LegacyDeviceModel selectedDevice = (LegacyDeviceModel)event.getNewValue();
                    LegacyDeviceModel oldDevice = (LegacyDeviceModel)event.getOldValue();

                    // notify the previously selected device that its phone panel is not visible
                    if( ( oldDevice != null ) && ( oldDevice != selectedDevice ) )
                    {
                        PhoneOuterPanelAdapter oldPanel = oldDevice.getPhoneOuterPanelAdapter( m_deviceTag );
                        if( oldPanel != null )
                        {
                            oldPanel.phoneInvisible();
                        }
                    }

                    // sanity check
                    if( selectedDevice != null )
                    {
                        PhoneOuterPanelAdapter selectedPanel = selectedDevice.getPhoneOuterPanelAdapter( m_deviceTag );

                        // select the tab; a device without a panel for this tag has no tab
                        if( selectedPanel != null )
                        {
                            m_phoneSelectTabbedPane.selectDeviceModel( selectedDevice );
                        }

                        // select the device model
                        m_phoneSelectModel.selectDeviceModel( selectedDevice );

                        // notify the device model that the phone panel is visible
                        if( selectedPanel != null )
                        {
                            selectedPanel.phoneVisible();
                        }
                    }
                }
                else if( propertyName.equals( "DEVICEMODEL_REPAINT" ) )
                {
                    // need to re-calc the width of the tabbed pane
                    m_phoneSelectTabbedPane.resizeTabbedPane();

                    // re-validate
                    revalidate();
                    repaint();
                }
            }
        };

        // All handling touches Swing components, so it must run on the event dispatch thread. If
        // it is already there, it runs inline, which keeps it ordered with the caller; otherwise
        // it is queued.
        if( SwingUtilities.isEventDispatchThread() )
        {
            runEvent.run();
        }
        else
        {
            SwingUtilities.invokeLater( runEvent );
        }
    }//propertyChange()
}//PhoneSelectPanel
