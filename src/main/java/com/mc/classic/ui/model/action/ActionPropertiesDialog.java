/*
 * Shows a properties dialog for a data object set beforehand through setDataObject. execute picks
 * a branch by the object's type and fills in the name and project name, plus the creator and
 * timestamps for most types. It then shows the dialog, or reports an unknown type in an error box.
 */
package com.mc.classic.ui.model.action;

import com.mc.classic.ui.components.property.PropertiesDialog;
import com.mc.common.Config;
import com.mc.common.resource.Messages;
import com.mc.obmodel.DataObject;
import com.mc.obmodel.Monitor;
import com.mc.obmodel.Project;
import com.mc.obmodel.Schedule;
import com.mc.obmodel.ScheduleResult;
import com.mc.studio.views.sidebar.panels.PanelEditor;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ActionPropertiesDialog extends ActionBase
{
    public static final String ACTION_TEXT_PROPERTIES =
        Messages.MSG_COMPONENT_PROPERTIES_21;
    public static final URL ACTION_ICON_PROPERTIES =
        Config.getFullUrl( "images/schedule/action_icon_properties.png" );
    /**
     * Null until setDataObject is called; execute reads whichever object was set last.
     */
    DataObject m_dataObject = null;

    public ActionPropertiesDialog( PanelEditor parent )
    {
        super( parent, ACTION_TEXT_PROPERTIES, new ImageIcon(ACTION_ICON_PROPERTIES) );
    }

    public void setDataObject( DataObject dataObject )
    {
        m_dataObject = dataObject;
    }

    /**
     * Checks Project, Schedule, Monitor, then ScheduleResult in that order; a null or any other
     * object falls to the error branch.
     */
    public void execute( ActionEvent actionEvent )
    {
        PanelEditor parent = (PanelEditor)m_parent;
        PropertiesDialog pd = null;
        if( m_dataObject instanceof Project ){
            Project project = (Project)m_dataObject;
            // The dialog title is the class's simple name, for example "Project" for a Project
            // instance.
            pd = new PropertiesDialog( parent.getMainFrame(),
                                       project.getClass().getSimpleName(),null );
            pd.setName( project.getName() );
            pd.setProjectName( project.getName() );
            // The creator is optional: without one, the created-by field is left unset rather than
            // failing.
            if( project.getCreatedByMuser() != null ) {
                pd.setCreatedBy( project.getCreatedByMuser().getName() );
            }
            // Timestamps are copied into new java.util.Date objects from their millisecond values.
            pd.setCreatedAt( new Date( project.getCreatedAt().getTime() ) );
            pd.setLastModified( new Date( project.getLastModified().getTime() ) );
        }else if( m_dataObject instanceof Schedule ) {
            Schedule schedule = (Schedule)m_dataObject;
            pd = new PropertiesDialog( parent.getMainFrame(),
                                       schedule.getClass().getSimpleName(),null );
            pd.setName( schedule.getName() );
            // A project uses its own name here, while a schedule takes the name of the project it
            // belongs to.
            pd.setProjectName( schedule.getProject().getName() );
            if( schedule.getCreatedByMuser() != null ) {
                pd.setCreatedBy( schedule.getCreatedByMuser().getName() );
            }
            pd.setCreatedAt( new Date( schedule.getCreatedAt().getTime() ) );
            pd.setLastModified( new Date( schedule.getLastModified().getTime() ) );
        }else if( m_dataObject instanceof Monitor ) {
            Monitor monitor = (Monitor)m_dataObject;
            pd = new PropertiesDialog( parent.getMainFrame(),
                                       monitor.getClass().getSimpleName(),null );
            pd.setName( monitor.getName() );
            pd.setProjectName( monitor.getProject().getName() );
            if( monitor.getCreatedByMuser() != null ) {
                pd.setCreatedBy( monitor.getCreatedByMuser().getName() );
            }
            pd.setCreatedAt( new Date( monitor.getCreatedAt().getTime() ) );
            pd.setLastModified( new Date( monitor.getLastModified().getTime() ) );
        }else if (m_dataObject instanceof ScheduleResult) {
            // Results carry only a name and a project name; no creator or dates are filled in.
            ScheduleResult sr = (ScheduleResult)m_dataObject;
            pd = new PropertiesDialog( parent.getMainFrame(),
                                       sr.getClass().getSimpleName(),null );
            pd.setName( sr.getName() );
            pd.setProjectName(sr.getProject().getName() );
        }
        else {
            // This branch leaves pd null, so the check below skips showing any properties dialog.
            JOptionPane.showMessageDialog( parent.getMainFrame(), Messages.MSG_COMPONENT_UNKNOWN_OBJECT_TYPE,
                                           Messages.MSG_COMPONENT_SHOW_PROPERTIES, JOptionPane.ERROR_MESSAGE);
        }
        if( pd != null ) {
            pd.setVisible( true );
        }
    }
}
