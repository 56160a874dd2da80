package com.mc.classic.ui.util.fontextract;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for the font mapping table. The cells hold strings, the font name or the characters
 * of the mapping; the characters are shown in a monospaced font so each one can be told apart,
 * and the whole value is the tooltip, as long mappings are cut off in the cell.
 */
public class FontTableCellRenderer extends DefaultTableCellRenderer
{
    private static final int s_DATA_COLUMN = 1;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Font font = table.getFont();
        if (table.convertColumnIndexToModel(column) == s_DATA_COLUMN)
            font = new Font(Font.MONOSPACED, Font.PLAIN, font.getSize());
        setFont(font);
        setToolTipText(value != null && value.toString().length() > 0 ? value.toString() : null);
        return this;
    }
}
