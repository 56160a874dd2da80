/*
 * Shows a device's font mappings as a read-only, two-column Swing table. The constructor copies
 * the device's mapping array into a list, and each row shows one mapping's font name and character
 * data. addRow, deleteRow and updateRow change that list and fire the matching table event so an
 * attached JTable refreshes. getRow returns the stored mapping object itself, so changes made to
 * it show up in the table.
 */
package com.mc.classic.ui.util.fontextract;

import com.mc.common.ensemble.DeviceIF;
import com.mc.obmodel.FontMappings;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class FontTableModel extends AbstractTableModel
{
    private ArrayList<FontMappings> m_tableData = null;
    public FontTableModel(DeviceIF deviceIF)
    {
        FontMappings[] fMaps = deviceIF.getDevice().getFontMappingss();   
        loadTableData(fMaps);
    }
    
    public String getColumnName(int column)
    {
        switch(column)
        {
            case 0: return "Font Name";
            case 1: return "Data";
            
        }
        // A column outside 0..1 falls through the switch to this exception.
        throw new IndexOutOfBoundsException("No such column...");
    }
    
    public int findColumn(String columnName)
    {
        if(columnName.equals("Font Name"))
        {
            return 0;
        } 
        
        if(columnName.equals("Data"))
        {
            return 1;
        }
        
        // An unknown name gives -1, the AbstractTableModel result for "not found".
        return -1;
    }
    
    public int getRowCount()
    {
        return m_tableData.size();
    }
    
    /**
     * Every column reports FontMappings.class, so one renderer registered for that class draws
     * both columns.
     */
    public Class<FontMappings> getColumnClass(int columnIndex)
    {
        return FontMappings.class;
    }
    
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }
    
    public int getColumnCount()
    {        
        return 2;
    }
    
    
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        switch(columnIndex)
        {
            case 0: return m_tableData.get(rowIndex).getFontName();
            case 1: return m_tableData.get(rowIndex).getFontCharacter();
        }
        
        throw new IndexOutOfBoundsException("No such column...");
    }
    
    public void addRow(FontMappings fm)
    {
        m_tableData.add(fm);
        // After the add, getRowCount() - 1 equals size() - 1, so exactly one row is reported: for
        // example, 3 rows grow to 4 and rows (3,3) are announced.
        fireTableRowsInserted(getRowCount() - 1, m_tableData.size() - 1);
    }
    
    public void deleteRow(int row)
    {
        m_tableData.remove(row);
        fireTableRowsDeleted(row,row);
    }
    
    public void updateRow(int row, FontMappings fm)
    {
        m_tableData.set(row, fm);
        fireTableDataChanged();
    }
    
    public FontMappings getRow(int row)
    {
        return m_tableData.get(row);
    }
    
    private void loadTableData(FontMappings[] fps)
    {
        m_tableData = new ArrayList<FontMappings>(fps.length);
        for(FontMappings fm : fps)
        {
            m_tableData.add(fm);
        }
        
        fireTableDataChanged();
    }
}
