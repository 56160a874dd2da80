package com.mc.classic.ui.components.table.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class decorates DefaultTableCellRenderer to
 * render a JLabel as if it were rendered as normal text in a table cell.
 *
 */
public class JLabelTableCellRenderer extends DefaultTableCellRenderer
{
    private final DefaultTableCellRenderer m_adaptee = new DefaultTableCellRenderer();

    /**
     * {@inheritDoc}
     * 
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The cell value must be a JLabel, otherwise this cast throws. The label itself is
        // returned, so the properties set below remain on it.
        JLabel label = (JLabel)obj;

        // Adapt JLabel properties obtained from adaptor DefaultTableCellRenderer
        m_adaptee.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
        label.setForeground(m_adaptee.getForeground());
        label.setBackground(m_adaptee.getBackground());
        label.setBorder(m_adaptee.getBorder());
        label.setFont(m_adaptee.getFont());
        return label;
    }
}
