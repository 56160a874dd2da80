/*
 * A modal dialog that shows an object's general properties on a single tab, where OK hands the
 * displayed name back through an IPropertyCallback. The constructor builds the buttons, then the
 * window that places them, and callers fill the labels afterwards with the setters. On OK, a blank
 * name is reported in red and the dialog stays open. Otherwise the name goes to the callback, if
 * there is one, and the dialog is disposed; Cancel only disposes.
 */
package com.mc.classic.ui.components.property;

import com.mc.common.resource.Messages;
import com.mc.ui.framework.deprecated.VerticalLayout;
import com.mc.ui.framework.deprecated.table_layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class PropertiesDialog extends JDialog implements ActionListener {

    /**
     * Both texts also serve as the buttons' action commands, which actionPerformed compares to
     * tell the two buttons apart.
     */
    protected static String TEXT_OK = Messages.MSG_COMPONENT_OK_4;
    protected static String TEXT_CANCEL = Messages.MSG_COMPONENT_CANCEL_7;

    protected JLabel m_labelMessage = new JLabel();
    protected JLabel m_labelObjectType = new JLabel();
    protected JTextField m_textfieldName = new JTextField();
    protected JLabel m_labelIcon = new JLabel();
    protected JLabel m_labelProjectName = new JLabel();
    protected JLabel m_labelCreatedBy = new JLabel();
    protected JLabel m_labelCreatedAt = new JLabel();
    protected JLabel m_labelLastModified = new JLabel();

    protected JButton m_buttonOK = null;
    protected JButton m_buttonCancel = null;

    protected IPropertyCallback m_propertyCallback = null;

    public PropertiesDialog(Frame parentFrame, String objectType, IPropertyCallback propertyCallback) {
        super(parentFrame, true);
        m_propertyCallback = propertyCallback;
        m_labelObjectType.setText(objectType);
        // initVariables must run first. initWindow adds m_buttonOK and m_buttonCancel to the
        // button row, and both stay null until initVariables creates them.
        initVariables();
        initWindow();
    }

    protected void initVariables() {
        m_buttonOK = new JButton(TEXT_OK);
        m_buttonOK.setPreferredSize(new Dimension(75, 25));
        m_buttonOK.setActionCommand(TEXT_OK);
        m_buttonOK.addActionListener(this);

        m_buttonCancel = new JButton(TEXT_CANCEL);
        m_buttonCancel.setPreferredSize(new Dimension(75, 25));
        m_buttonCancel.setActionCommand(TEXT_CANCEL);
        m_buttonCancel.addActionListener(this);

        m_labelMessage.setForeground(Color.red);

        // With the field disabled, its text comes only from setName, so the name is displayed here
        // rather than edited.
        m_textfieldName.setEnabled(false);
    }

    protected void initWindow() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(340, 400);
        setResizable(false);

        JPanel rootPanel = new JPanel(new VerticalLayout(5, 3, 1));

        JTabbedPane tabbedPane = new JTabbedPane();

        JPanel panel = createGeneralPanel();
        tabbedPane.addTab(Messages.MSG_COMPONENT_GENERAL, panel);

        rootPanel.add(tabbedPane);

        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        buttonsPanel.add(m_buttonOK);
        buttonsPanel.add(m_buttonCancel);

        rootPanel.add(buttonsPanel);

        setContentPane(rootPanel);
    }

    public void setMessage(String message) {
        m_labelMessage.setText(message);
    }

    /**
     * Overrides Component.setName without calling it, so the value goes to the window title and
     * the name field, not to the component's own name.
     */
    public void setName(String name) {
        setTitle(name);
        m_textfieldName.setText(name);
    }

    public void setIcon(ImageIcon icon) {
        // A null icon leaves the window image as it was but still clears the label's icon.
        if (icon != null) {
            setIconImage(icon.getImage());
        }
        m_labelIcon.setIcon(icon);
    }

    public void setProjectName(String projectName) {
        m_labelProjectName.setText(projectName);
    }

    public void setCreatedBy(String createdBy) {
        m_labelCreatedBy.setText(createdBy);
    }

    /**
     * Shows Date.toString(); a null date throws NullPointerException.
     */
    public void setCreatedAt(Date createdAt) {
        m_labelCreatedAt.setText(createdAt.toString());
    }

    public void setLastModified(Date lastModified) {
        m_labelLastModified.setText(lastModified.toString());
    }

    protected JPanel createGeneralPanel() {

        final double ls_border = 10;
        final double ls_column1 = 100;
        final double ls_column2 = 200;

        // The first array holds the column widths, 10+100+200+10 = 320 pixels, which matches the
        // panel width; the second holds 13 row heights, indices 0 to 12. Each constraint below
        // reads as first column, first row, last column, last row. So "1, 1, 2, 1" spreads the
        // message over both inner columns of row 1, while rows 3, 6 and 11 get no component and
        // act as gaps.
        double[][] size = { { ls_border, ls_column1, ls_column2, ls_border },
                { ls_border, 35, 25, 20, 25, 25, 20, 25, 25, 25, 25, 35, ls_border } };

        JPanel panel = new JPanel(new TableLayout(size));
        panel.setSize(320, 250);

        panel.add(m_labelMessage, "1, 1, 2, 1");

        panel.add(m_labelObjectType, "1, 2, 1, 2");
        panel.add(m_textfieldName, "2, 2, 2, 2");

        panel.add(new JSeparator(), "1, 4, 2, 4");

        panel.add(new JLabel(Messages.MSG_COMPONENT_PROJECT), "1, 5, 1, 5");
        panel.add(m_labelProjectName, "2, 5, 2, 5");

        panel.add(new JSeparator(), "1, 7, 2, 7");

        panel.add(new JLabel(Messages.MSG_COMPONENT_CREATED_BY), "1, 8, 1, 8");
        panel.add(m_labelCreatedBy, "2, 8, 2, 8");

        panel.add(new JLabel(Messages.MSG_COMPONENT_CREATED_AT), "1, 9, 1, 9");
        panel.add(m_labelCreatedAt, "2, 9, 2, 9");

        panel.add(new JLabel(Messages.MSG_COMPONENT_LAST_MODIFIED), "1, 10, 1, 10");
        panel.add(m_labelLastModified, "2, 10, 2, 10");

        return panel;
    }

    protected boolean isFormValid() {
        String name = m_textfieldName.getText();

        // A name such as "   " trims to "" and fails; the repaint makes the red message appear
        // while the dialog stays open.
        if (name == null || name.equals("") || name.trim().equals("")) {
            setMessage("Name cannot be empty. Please enter a valid name.");
            repaint();
            return false;
        }

        return true;
    }

    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        // An invalid form returns early and leaves the dialog up with the message shown. A null
        // callback is skipped, but OK still closes the dialog.
        if (TEXT_OK.equals(actionCommand)) {
            if (!isFormValid()) {
                return;
            }

            if (m_propertyCallback != null) {
                m_propertyCallback.setName(m_textfieldName.getText());
            }

            dispose();
        } else if (TEXT_CANCEL.equals(actionCommand)) {
            dispose();
        }
    }

    /**
     * Demo entry point that opens the dialog with sample values and without a parent or callback,
     * so OK only validates and closes.
     */
    public static void main(String arg[]) {

        PropertiesDialog dialog = new PropertiesDialog(null, "Schedule", null);
        dialog.setName("Regression Testing");
        dialog.setCreatedAt(new Date());
        dialog.setCreatedBy("Alex Sample");
        dialog.setLastModified(new Date());
        dialog.setProjectName("Test21");
        dialog.setVisible(true);
    }
}
