package com.mc.classic.ui.components.phone;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.dialogs.DialogBase;
import com.mc.ui.framework.utils.TextUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog used to advise the user that it is time to go to "my apps" on the
 * device.
 * 
 */
public class GoToMyAppsDialog extends DialogBase {
    private static final long serialVersionUID = 839320580846892115L;

    /** The advisory width in points. */
    private static final int s_advisoryWidth = 300;

    /**
     * Constructor for GoToMyAppsDialog
     * 
     * @param mainFrame
     *            The main frame
     * @param myAppsURL
     *            The URL to automatically enter on demand
     * @param callback
     *            The callback that enters the URL
     */
    public GoToMyAppsDialog(MainFrame mainFrame, final String myAppsURL,
        final EnterURLCallback callback) {
        super(mainFrame, Messages.MSG_COMPONENT_GO_TO_MY_APPLICATIONS, false);

        // Both arguments are checked before any component is added, so a bad call fails before the
        // dialog gets any contents.
        if (myAppsURL == null) {
            throw new IllegalArgumentException("No my apps URL specified");
        }
        if (callback == null) {
            throw new IllegalArgumentException("No callback specified");
        }

        JButton enterURLButton = new JButton(Messages.MSG_COMPONENT_ENTER_URL_AUTOMATICALLY);
        enterURLButton.addActionListener(new ActionListener() {

            // The URL is entered before the dialog is disposed.
            public void actionPerformed(ActionEvent e) {
                callback.enterURL(myAppsURL);
                // Close the dialog
                GoToMyAppsDialog.this.dispose();
            }
        });

        // Put the dialog focus on the button to align with the text
        // Note: This should queue up the request and not occur in-line in the
        // method
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                enterURLButton.requestFocusInWindow();
            }
        });

        JLabel headerText =
            new JLabel(Messages.MSG_COMPONENT_GO_TO_MY_APPLICATIONS);
        headerText.setFont(headerText.getFont().deriveFont(Font.BOLD, 12f));

        JLabel advisoryText = new JLabel();
        // The advisory quotes the button label from the same message the button uses, so the two
        // always read alike. The text is wrapped to s_advisoryWidth.
        advisoryText.setText(TextUtils
            .wrapLabelText(
                advisoryText,
                Messages.MSG_COMPONENT_PLEASE_NAVIGATE_TO_THE_WEB_BROWSER_ON_THE_DEVICE_YOU_HAVE_CURRENTLY_LOCKED_PLACE_CURSOR_I
                    + Messages.MSG_COMPONENT_ENTER_URL_AUTOMATICALLY + Messages.MSG_COMPONENT__BUTTON_YOU_CAN_ALSO_ENTER_URL_MANUALLY,
                s_advisoryWidth));

        JLabel urlText = new JLabel(Messages.MSG_COMPONENT_MY_APPS_URL);
        JTextField urlToEnterTextField = new JTextField();
        // Same width as the advisory text, so the field lines up with it.
        urlToEnterTextField.setPreferredSize(new Dimension(s_advisoryWidth, 14));
        urlToEnterTextField.setEditable(false);
        urlToEnterTextField.setText(myAppsURL);

        // A single left-aligned column with 5 px on each side.
        String fmtColumn = "5[left]5";

        // Top inset 5, gaps of 10, 10, 3 and 13 between the five rows (header, advisory, URL
        // label, URL field, button), then bottom inset 8. The 3 px gap keeps the label next to its
        // field.
        String fmtRow = "5[]10[]10[]3[]13[]8";

        setLayout(new MigLayout("", fmtColumn, fmtRow));
        add(headerText, "wrap");
        add(advisoryText, "wrap, gapleft 10");
        add(urlText, "wrap, gapleft 10");
        add(urlToEnterTextField, "wrap, gapleft 10");
        add(enterURLButton, "align center");

        // The size stays fixed at the packed layout.
        setResizable(false);
        pack();
    }

    /** Callback interface for a class that can enter the URL */
    public interface EnterURLCallback {
        /** Enter the URL */
        void enterURL(String url);
    }

    /**
     * Show the dialog centered in its parent
     */
    public void showDialog() {
        centerInParent();
        setVisible(true);
    }
}
