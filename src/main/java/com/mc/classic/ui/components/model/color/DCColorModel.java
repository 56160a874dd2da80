/*
 * Holds one mutable Color and tells PropertyChangeListeners of each change. setColor stores the
 * value and then fires an event named s_CHANGE_COLOR whose new value is the model itself, so a
 * listener reads the color back through getColor. A shared white instance, s_DEFAULT_COLORMODEL,
 * serves as a common default.
 */
package com.mc.classic.ui.components.model.color;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DCColorModel 
//----------------------
{
	//colors
	private static final Color s_DEFAULT_COLOR = Color.WHITE;
	//change color event
	public static final String s_CHANGE_COLOR = "DCCOLORMODEL_CHANGE_COLOR";
	//shared default model
	public static final DCColorModel s_DEFAULT_COLORMODEL = new DCColorModel(s_DEFAULT_COLOR);
	
	/**
	 * May be null, since neither constructor nor setColor checks the color it stores.
	 */
	protected Color m_color;
	
	//change listeners
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public DCColorModel()
	{
		m_color = s_DEFAULT_COLOR;
	}

	public DCColorModel(Color c)
	{
		m_color = c;
	}
	
	public Color getColor() 
	{
		return m_color;
	}
	
	public void setColor(Color color) 
	{
		m_color = color;
		// With null as the old value, PropertyChangeSupport cannot find old and new equal, so
		// every call fires, even one that sets the same color again.
		propertyChangeSupport.firePropertyChange(s_CHANGE_COLOR, null, this);
	}	
	
	/**
	 * Only this method keeps listeners off the static default model, which lives as long as the
	 * class; the plain add methods below still attach listeners to it.
	 */
	public void registerNonDefaultColorModelListener(PropertyChangeListener listener)
	{
		//ignore DEFAULT_COLORMODEL (since it is static -- and could collect forever
		if(this != s_DEFAULT_COLORMODEL) addPropertyChangeListener(listener);
	}
	
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener, String property)
    {
        propertyChangeSupport.addPropertyChangeListener(property, listener);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener, String[] properties)
    {
    	int cntr = properties.length; 	
        while (--cntr >= 0) 
        {
            propertyChangeSupport.addPropertyChangeListener(properties[cntr], listener);
        }
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener, String property)
    {
        propertyChangeSupport.removePropertyChangeListener(property, listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener, String[] properties)
    {
    	int cntr = properties.length; 	
        while (--cntr >= 0) 
        {
            propertyChangeSupport.removePropertyChangeListener(properties[cntr], listener);
        }
    }
}
