/*
 * Base dialog for property editors, with a toolbar along the top and a tabbed pane filling the
 * rest, exposed through getTabbedPane. The toolbar holds Save & Close, Cancel and Help buttons
 * plus a name label and text field. Save & Close only calls the empty eventSaveAndClose hook, so
 * saving and closing are up to an override; Cancel disposes and Help opens the user guide. The
 * getters and addToolbarComponent hand out the built components so callers can relabel, rewire or
 * extend the toolbar. incControl and decControl are static helpers that step an integer shown in a
 * text field.
 */
package com.mc.classic.ui.components.property;

import com.borland.jbcl.layout.XYLayout;
import com.mc.common.Log;
import com.mc.common.lookup.UserDocumentType;
import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;
import com.mc.studio.views.menubar.actions.ShowHelp;
import com.mc.ui.framework.components.dialogs.DialogBase;
import com.mc.ui.framework.components.panels.GradientToolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

public class PropertyDialog extends DialogBase {

    protected JPanel m_mainPanel = new JPanel();
    protected XYLayout xYLayout1 = new XYLayout();
    protected GradientToolbar m_buttonToolbar;
    protected JButton m_btnSaveClose = new JButton();
    protected JButton m_btnCancel = new JButton();
    protected JTabbedPane m_tabPanel = new JTabbedPane();
    protected JLabel m_labelName = new JLabel();
    protected JTextField m_textName = new JTextField();
    protected JLabel m_labelStatus = new JLabel();
    protected TitledBorder titledBorder1;
    protected TitledBorder titledBorder2;
    protected JButton m_btnHelp = new JButton();

    /** dialog width */
    private int m_dialogWidth = 400;
    /** dialog height */
    private int m_dialogHeight = 330;

    public PropertyDialog() {
        // No owner frame, an empty title and non-modal.
        this(null, "", false);
    }

    /**
     * Owner frame kept for subclasses; it is null when the dialog is built with the no-argument
     * constructor.
     */
    protected MainFrame m_mainFrame;

    public PropertyDialog(MainFrame frame, String title, boolean modal) {
        super(frame, title, modal);
        m_mainFrame = frame;
        // jbInit builds the components and pack sizes the window from their preferred sizes. Any
        // exception is only logged and printed, so construction finishes and may return a partly
        // built dialog.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            Log.error("PropertyDialog Error: " + ex);
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        m_buttonToolbar = new GradientToolbar(0, 0, SystemColor.controlShadow.brighter(),
                0, 20, SystemColor.controlShadow);
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        m_btnSaveClose.setText(Messages.MSG_COMPONENT_SAVE_AND_CLOSE);
        m_btnSaveClose.setOpaque(false);
        m_btnSaveClose.setMnemonic('S');
        // The button forwards to m_btnSaveClose_actionPerformed, which is package-private, so only
        // subclasses in this package can override it.
        m_btnSaveClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_btnSaveClose_actionPerformed(e);
            }
        });
        m_btnCancel.setText(Messages.MSG_COMPONENT_CANCEL_8);
        m_btnCancel.setOpaque(false);
        m_btnCancel.setMnemonic('C');
        m_btnCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_btnCancel_actionPerformed(e);
            }
        });
        m_buttonToolbar.setToolTipText("");
        m_buttonToolbar.setFloatable(false);
        m_buttonToolbar.setRollover(true);
        m_buttonToolbar.setBorder(new MatteBorder(0, 0, 1, 0, SystemColor.controlDkShadow));
        m_labelName.setHorizontalAlignment(SwingConstants.RIGHT);
        m_labelName.setText(Messages.MSG_COMPONENT_LABEL);
        m_labelStatus.setBackground(Color.lightGray);
        m_labelStatus.setText(Messages.MSG_COMPONENT_STATUS_MESSAGE);
        m_textName.setToolTipText(Messages.MSG_COMPONENT_THIS_IS_THE_DISPLAY_NAME);
        m_textName.setPreferredSize(new Dimension(115, 20));
        m_textName.setMaximumSize(new Dimension(115, 20));
        xYLayout1.setWidth(400);
        xYLayout1.setHeight(400);
        // Used as the main panel's minimum and preferred size, so pack sizes the content to 400 by
        // 330 pixels, toolbar included.
        m_mainPanel.setMinimumSize(new Dimension(m_dialogWidth, m_dialogHeight));
        m_mainPanel.setPreferredSize(new Dimension(m_dialogWidth, m_dialogHeight));
        m_btnHelp.setText(Messages.MSG_COMPONENT_HELP);
        m_btnHelp.setOpaque(false);
        m_btnHelp.setMnemonic('H');
        m_btnHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_btnHelp_actionPerformed(e);
            }
        });
        this.setResizable(false);
        getContentPane().add(m_mainPanel, BorderLayout.CENTER);
        m_mainPanel.setLayout(new BorderLayout());
        m_mainPanel.add(m_buttonToolbar, BorderLayout.NORTH);
        m_buttonToolbar.add(m_btnSaveClose);
        m_buttonToolbar.addSeparator();
        m_buttonToolbar.add(m_btnCancel);
        m_buttonToolbar.addSeparator();
        m_buttonToolbar.add(m_btnHelp);
        m_buttonToolbar.addSeparator();
        m_buttonToolbar.add(Box.createHorizontalStrut(5));
        JPanel labelPanel = new JPanel();
        labelPanel.setOpaque(false);
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
        labelPanel.add(Box.createHorizontalStrut(10));
        labelPanel.add(m_labelName, null);
        labelPanel.add(Box.createHorizontalStrut(4));
        labelPanel.add(m_textName, null);
        labelPanel.add(Box.createHorizontalStrut(2));

        m_buttonToolbar.add(labelPanel);

        m_buttonToolbar.add(labelPanel);
        m_mainPanel.add(m_tabPanel, BorderLayout.CENTER);
    }

    /**
     * Hook for subclasses, empty here. Save & Close calls it and does nothing else, so an override
     * must save and dispose the dialog itself.
     */
    public void eventSaveAndClose() {
    }

    void m_btnSaveClose_actionPerformed(ActionEvent e) {
        eventSaveAndClose();
    }

    void m_btnCancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Unparseable text, including an empty field, counts as 0; a negative value resets to 0, and
     * any other rises by one. For example, "4" becomes "5", "-3" becomes "0" and "abc" becomes
     * "1".
     */
    public static void incControl(JTextField textControl) {
        int currValue = 0;
        try {
            currValue = Integer.parseInt(textControl.getText());
        } catch (Exception ex) {
        }
        if (currValue < 0)
            currValue = 0;
        else
            currValue = currValue + 1;
        textControl.setText(Integer.toString(currValue));
    }

    /**
     * Unparseable text counts as 0, and anything below 1 becomes 0, so the result is never
     * negative. For example, "5" becomes "4", while "0", "-3" and "abc" all become "0".
     */
    public static void decControl(JTextField textControl) {
        int currValue = 0;
        try {
            currValue = Integer.parseInt(textControl.getText());
        } catch (Exception ex) {
        }
        if (currValue < 1)
            currValue = 0;
        else
            currValue = currValue - 1;

        textControl.setText(Integer.toString(currValue));
    }

    /**
     * Opens the user guide by running a new ShowHelp action with this button's event.
     */
    void m_btnHelp_actionPerformed(ActionEvent e) {
        new ShowHelp(UserDocumentType.USER_GUIDE).actionPerformed(e);
    }

    public JTabbedPane getTabbedPane() {
        return m_tabPanel;
    }

    /**
     * index counts toolbar children in the order jbInit adds them: Save & Close, separator,
     * Cancel, separator, Help, separator, a 5-pixel strut, then the name panel. So 0 puts comp
     * before Save & Close, and an index past the end makes Container.add throw
     * IllegalArgumentException.
     */
    public void addToolbarComponent(Component comp, int index) {
        m_buttonToolbar.add(comp, index);
    }

    /**
     * Appends after the name panel and any components added earlier.
     */
    public void addToolbarComponent(Component comp) {
        m_buttonToolbar.add(comp);
    }

    public JButton getSaveCloseButton() {
        return m_btnSaveClose;
    }

    public JButton getCancelButton() {
        return m_btnCancel;
    }

    public JTextField getLabelTextField() {
        return m_textName;
    }

    public JLabel getLabelName() {
        return m_labelName;
    }

    public JButton getHelpButton() {
        return m_btnHelp;
    }

}
