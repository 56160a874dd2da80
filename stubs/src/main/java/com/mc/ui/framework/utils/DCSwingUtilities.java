// Stand-in for the host's Swing helpers (not served by any registry).
package com.mc.ui.framework.utils;

import java.awt.AlphaComposite;
import java.awt.FontMetrics;

public final class DCSwingUtilities
{
    private static final String ELLIPSIS = "...";

    private DCSwingUtilities()
    {
    }

    /** The text cut at the end and followed by "..." so that it fits the width, or unchanged if it fits. */
    public static String clipStringIfNecessary(FontMetrics fm, String text, int width)
    {
        if (text == null || fm.stringWidth(text) <= width)
            return text;
        int room = width - fm.stringWidth(ELLIPSIS);
        int end = text.length();
        while (end > 0 && fm.stringWidth(text.substring(0, end)) > room)
            end--;
        return text.substring(0, end) + ELLIPSIS;
    }

    public static AlphaComposite deriveAlphaComposite(AlphaComposite composite, float alpha)
    {
        return composite.derive(Math.max(0f, Math.min(1f, alpha)));
    }
}
