/*
 * Static registry mapping property names to their allowed string values, kept in one shared
 * Properties object. addProperty wraps the values in PropertyValues, which marks a property as
 * boolean when its values are exactly Yes and No.
 */
package com.mc.classic.ui.util;

import java.util.Properties;

public class SIDPropertyCatalogManager
{
	public static final String PROPERTY_VALUE_YES = "Yes";
	public static final String PROPERTY_VALUE_NO  = "No";
	
	public static class PropertyValues
	{
		private Class m_dataType;
		private String[] m_values;

		public PropertyValues(String[] values)
		{
			m_values   = values;
			m_dataType = String.class;
			
			// a Yes/No pair is treated as a boolean property
		    if (SIDPropertyCatalogManager.isABooleanProperty(values))
		    	m_dataType = Boolean.class;
		}
		
		public String[] getValues()
		{
			return m_values;
		}

		public boolean isABooleanProperty()
		{
			return m_dataType == Boolean.class;
		}
	}

	/**
	 * Shared by all callers; adding an existing name replaces its entry.
	 */
	private static Properties m_properties = new Properties();
	
	public static void addProperty(String name, String[] values)
	{
		m_properties.put(name, new PropertyValues(values));
	}
	
	public static Properties getCatalog()
	{
		return m_properties;
	}
	
	private static boolean isABooleanProperty(String[] values)
	{
		// only accept two values
		if (values.length != 2)
			return false;
		
		// Either order counts, e.g. {"No","Yes"} is boolean; {"Yes","No","Maybe"} is already
		// rejected by the length check.
		if (values[0].equals(PROPERTY_VALUE_YES) && values[1].equals(PROPERTY_VALUE_NO) ||
			values[0].equals(PROPERTY_VALUE_NO) && values[1].equals(PROPERTY_VALUE_YES))
			return true;
		
		return false;
	}
}
