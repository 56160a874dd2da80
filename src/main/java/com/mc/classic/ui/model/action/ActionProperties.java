package com.mc.classic.ui.model.action;

import com.mc.classic.ui.components.property.IPropertyPage;
import com.mc.classic.ui.components.property.PropertyDialog2;
import com.mc.classic.ui.model.objectwrapper.ObjectWrapper;
import com.mc.common.resource.Messages;
import com.mc.studio.views.sidebar.panels.PanelEditor;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Opens a PropertyDialog2 for the wrapped object, showing the pages the wrapper supplies.
 */
public class ActionProperties extends ActionBase
{
    protected ObjectWrapper m_objectWrapper = null;

    /**
     * Constructor
     *
     * @param parent PanelEditor this action
     * @param objectWrapper ObjectWrapper of user object to show properties
     * @param img URL of the action icon
     */
    public ActionProperties( PanelEditor parent, ObjectWrapper objectWrapper,URL img)
    {
        super( parent, Messages.MSG_COMPONENT_PROPERTIES_10,
  		   new ImageIcon(img));
        m_objectWrapper = objectWrapper;
    }

    /**
     * Execute action
     *
     * @param actionEvent ActionEvent
     */
    protected void execute( ActionEvent actionEvent )
    {
        // The cast holds because the constructor only accepts a PanelEditor.
        PanelEditor pe = ( PanelEditor ) m_parent;
        // The wrapper is read at execute time, so it must be non-null by then.
        IPropertyPage [] propertyPages = m_objectWrapper.getPropertyPages();
        PropertyDialog2 pd = new PropertyDialog2( pe.getMainFrame(),
              m_objectWrapper.getDataObject(),
              Messages.MSG_COMPONENT_PROPERTIES_20,
              null, propertyPages );
        // Centred before it is shown, so it first appears over the parent.
        pd.centerInParent();
        pd.setVisible( true );
    }
}
