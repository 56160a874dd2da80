/*
 * Shows read-only text, as HTML or plain, in a scrollable view with a single OK button that hides
 * the dialog. Each text setter switches the content type before setting the text, then scrolls
 * back to the top. Showing the dialog moves focus to the OK button.
 */
package com.mc.classic.ui.components.dialog;

import com.mc.common.resource.Messages;
import com.mc.ui.framework.components.dialogs.DialogBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
 * ScrollMessageDialog provides the functionality to display 
 * e.g. help info in html formatted form in a separate window.
 *  
 */
public class ScrollMessageDialog extends DialogBase implements ActionListener {

	JEditorPane text;
	JScrollPane scrollpane;
	JButton ok;

	public ScrollMessageDialog(String title, ImageIcon image) {
		this(title, image, false);
	}

	public ScrollMessageDialog(String title, ImageIcon icon, boolean modal) {

		super(title, modal);
		// The icon is set on the owner window, which is cast to Frame.
		if (icon != null)
			((Frame) getOwner()).setIconImage(icon.getImage());

		JPanel topPanel = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel();
		JPanel pane = new JPanel(new BorderLayout());

		text = new JEditorPane();
		text.setEditable(false);
		text.setForeground(Color.BLACK);
		scrollpane = new JScrollPane(text);

		topPanel.add("Center", scrollpane);
		topPanel.add("South", new JSeparator());


		ok = new JButton(Messages.MSG_COMPONENT_OK_5);
		ok.addActionListener(this);
		buttonPanel.add(ok);

		pane.add("Center", topPanel);
		pane.add("South", buttonPanel);
		
		setContentPane(pane);
		
	}

	public void setHtmlText(String s) {
		// The content type must be set before setText, because it decides how the string is
		// parsed. The view is then reset to the top, so a reused dialog does not keep an old
		// scroll position.
		text.setContentType("text/html");
		text.setText(s);
		scrollpane.getViewport().setViewPosition(new Point(0, 0));
	}

	public void setPlainText(String s) {
		text.setContentType("text/plain");
		text.setText(s);
		scrollpane.getViewport().setViewPosition(new Point(0, 0));
	}

	public void setVisible(boolean state) {

		super.setVisible(state);
		if (state)
			ok.requestFocus();
	}

	public void actionPerformed(ActionEvent e) {

		setVisible(false);

	}
}
