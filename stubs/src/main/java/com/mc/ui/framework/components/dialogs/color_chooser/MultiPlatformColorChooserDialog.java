// Stand-in for the host's colour chooser dialog (not served by any registry): a modal JColorChooser that
// returns the chosen colour, or null on Cancel or close.
package com.mc.ui.framework.components.dialogs.color_chooser;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

public final class MultiPlatformColorChooserDialog
{
    private MultiPlatformColorChooserDialog()
    {
    }

    public static Color getColor(Window parent, Color initial)
    {
        final JColorChooser chooser = new JColorChooser(initial != null ? initial : Color.WHITE);
        final Color[] result = new Color[1];
        JDialog dialog = JColorChooser.createDialog(parent, "Color", true, chooser, e -> result[0] = chooser.getColor(), null);
        dialog.setVisible(true);
        dialog.dispose();
        return result[0];
    }
}
