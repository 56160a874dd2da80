// Stand-in for the host's text helpers (not served by any registry).
package com.mc.ui.framework.utils;

import java.awt.FontMetrics;

import javax.swing.JComponent;

public final class TextUtils
{
    private TextUtils()
    {
    }

    /** The text as HTML with line breaks so that no line is wider than width in the component's font. */
    public static String wrapLabelText(JComponent label, String text, int width)
    {
        FontMetrics fm = label.getFontMetrics(label.getFont());
        StringBuilder html = new StringBuilder("<html>");
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" "))
        {
            if (line.length() > 0 && fm.stringWidth(line + " " + word) > width)
            {
                html.append(escape(line.toString())).append("<br>");
                line.setLength(0);
            }
            if (line.length() > 0)
                line.append(' ');
            line.append(word);
        }
        return html.append(escape(line.toString())).append("</html>").toString();
    }

    private static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
