// Stand-in for the host's message box helpers (not served by any registry).
package com.mc.ui.framework.utils;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public final class DialogUtils
{
    private DialogUtils()
    {
    }

    public static boolean confirmWithUser(String title, String message, Component parent)
    {
        return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public static void showError(String message, Component parent)
    {
        JOptionPane.showMessageDialog(parent, message, UIManager.getString("OptionPane.messageDialogTitle"), JOptionPane.ERROR_MESSAGE);
    }
}
