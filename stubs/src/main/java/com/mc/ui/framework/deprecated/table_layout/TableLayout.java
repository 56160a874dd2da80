// Stand-in for the host's table layout (not served by any registry). Column and row sizes: pixels (>= 1),
// fractions (0..1) of the space left after pixels and PREFERRED, FILL (shares the rest), PREFERRED (largest
// preferred size of the single-cell components in it). Constraints: "c, r" or "c1, r1, c2, r2".
package com.mc.ui.framework.deprecated.table_layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TableLayout implements LayoutManager2
{
    public static final double FILL = -1.0;
    public static final double PREFERRED = -2.0;

    private double[] m_columns;
    private double[] m_rows;
    private int m_hGap;
    private int m_vGap;
    /** Each component's cells: first column, first row, last column, last row. */
    private final Map<Component, int[]> m_cells = new HashMap<Component, int[]>();

    public TableLayout()
    {
        this(new double[][] { {}, {} });
    }

    public TableLayout(double[][] size)
    {
        m_columns = size[0].clone();
        m_rows = size[1].clone();
    }

    public double getColumn(int i)
    {
        return m_columns[i];
    }

    public void setColumn(int i, double size)
    {
        m_columns[i] = size;
    }

    public double getRow(int i)
    {
        return m_rows[i];
    }

    public void setRow(int i, double size)
    {
        m_rows[i] = size;
    }

    public int getNumRow()
    {
        return m_rows.length;
    }

    /** Inserts a row before index i; components at or below it move down one row. */
    public void insertRow(int i, double size)
    {
        double[] rows = Arrays.copyOf(m_rows, m_rows.length + 1);
        System.arraycopy(m_rows, i, rows, i + 1, m_rows.length - i);
        rows[i] = size;
        m_rows = rows;
        for (int[] cell : m_cells.values())
        {
            if (cell[1] >= i)
                cell[1]++;
            if (cell[3] >= i)
                cell[3]++;
        }
    }

    public void setHGap(int gap)
    {
        m_hGap = gap;
    }

    public void setVGap(int gap)
    {
        m_vGap = gap;
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints)
    {
        String[] parts = (constraints == null ? "0, 0" : constraints.toString()).split(",");
        int[] cell = new int[4];
        for (int i = 0; i < 4; i++)
            cell[i] = Integer.parseInt(parts[parts.length >= 4 ? i : i % 2].trim());
        m_cells.put(comp, cell);
    }

    @Override
    public void addLayoutComponent(String name, Component comp)
    {
        addLayoutComponent(comp, name);
    }

    @Override
    public void removeLayoutComponent(Component comp)
    {
        m_cells.remove(comp);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
        return size(parent, false);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent)
    {
        return size(parent, true);
    }

    @Override
    public Dimension maximumLayoutSize(Container target)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target)
    {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target)
    {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target)
    {
    }

    @Override
    public void layoutContainer(Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            Insets in = parent.getInsets();
            int[] widths = sizes(parent, m_columns, parent.getWidth() - in.left - in.right, m_hGap, true);
            int[] heights = sizes(parent, m_rows, parent.getHeight() - in.top - in.bottom, m_vGap, false);
            int[] xs = offsets(widths, in.left, m_hGap);
            int[] ys = offsets(heights, in.top, m_vGap);
            for (Component c : parent.getComponents())
            {
                int[] cell = m_cells.get(c);
                if (cell == null || cell[2] >= widths.length || cell[3] >= heights.length)
                {
                    c.setBounds(0, 0, 0, 0);
                    continue;
                }
                int x = xs[cell[0]];
                int y = ys[cell[1]];
                c.setBounds(x, y, xs[cell[2]] + widths[cell[2]] - x, ys[cell[3]] + heights[cell[3]] - y);
            }
        }
    }

    private Dimension size(Container parent, boolean minimum)
    {
        Insets in = parent.getInsets();
        int w = sum(natural(parent, m_columns, true, minimum), m_hGap);
        int h = sum(natural(parent, m_rows, false, minimum), m_vGap);
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    /** The sizes with no space to share out: pixels, and preferred sizes (none for FILL and fractions when minimum). */
    private int[] natural(Container parent, double[] spec, boolean columns, boolean minimum)
    {
        int[] result = new int[spec.length];
        for (int i = 0; i < spec.length; i++)
        {
            if (spec[i] >= 1.0 || spec[i] == 0)
                result[i] = (int) spec[i];
            else if (spec[i] == PREFERRED || !minimum)
                result[i] = preferred(parent, i, columns);
        }
        return result;
    }

    private int[] sizes(Container parent, double[] spec, int total, int gap, boolean columns)
    {
        int[] result = new int[spec.length];
        int left = total - gap * Math.max(0, spec.length - 1);
        int fills = 0;
        for (int i = 0; i < spec.length; i++)
        {
            if (spec[i] >= 1.0 || spec[i] == 0)
                result[i] = (int) spec[i];
            else if (spec[i] == PREFERRED)
                result[i] = preferred(parent, i, columns);
            else if (spec[i] == FILL)
                fills++;
            left -= result[i];
        }
        int afterFixed = Math.max(0, left);
        for (int i = 0; i < spec.length; i++)
        {
            if (spec[i] > 0 && spec[i] < 1.0)
            {
                result[i] = (int) (spec[i] * afterFixed);
                left -= result[i];
            }
        }
        for (int i = 0; i < spec.length && fills > 0; i++)
        {
            if (spec[i] == FILL)
            {
                result[i] = Math.max(0, left / fills);
                left -= result[i];
                fills--;
            }
        }
        return result;
    }

    private int preferred(Container parent, int index, boolean columns)
    {
        int max = 0;
        for (Component c : parent.getComponents())
        {
            int[] cell = m_cells.get(c);
            int first = cell == null ? -1 : columns ? cell[0] : cell[1];
            int last = cell == null ? -1 : columns ? cell[2] : cell[3];
            if (c.isVisible() && first == index && last == index)
            {
                Dimension d = c.getPreferredSize();
                max = Math.max(max, columns ? d.width : d.height);
            }
        }
        return max;
    }

    private static int[] offsets(int[] sizes, int start, int gap)
    {
        int[] result = new int[sizes.length];
        for (int i = 0; i < sizes.length; i++)
        {
            result[i] = start;
            start += sizes[i] + gap;
        }
        return result;
    }

    private static int sum(int[] sizes, int gap)
    {
        int total = gap * Math.max(0, sizes.length - 1);
        for (int s : sizes)
            total += s;
        return total;
    }
}
