/*
 * Shows a data object's property pages in a shorter PropertyDialog2, replacing the base jbInit
 * layout with a vertical stack of button toolbar, name row and tab pane. The constructor lets the
 * base class add and size the pages at its default height, then swaps in a height of 342 and
 * resizes again.
 */
package com.mc.classic.ui.components.property;

import com.mc.common.resource.Messages;
import com.mc.obmodel.DataObject;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.panels.GradientToolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

public class PropertyDialogDevice extends PropertyDialog2
{
	/**
	 * This field hides the inherited m_iHeight; setDialogHeight copies its value into the
	 * inherited field that adjustDialogSize reads.
	 */
	protected int	m_iHeight	= 342;

	public PropertyDialogDevice(MainFrame frame, DataObject dataObject, String title, String status, IPropertyPage[] panels)
	{
		super(frame, dataObject, title, status, panels);

		// The base constructor already sized the pages from 470, so the height is replaced and the
		// sizes recomputed: with one tab row the pages become 410 by 360.
		setDialogHeight(m_iHeight);
		adjustDialogSize();

	}

	@Override
	void jbInit() throws Exception
	{
		m_buttonToolbar = new GradientToolbar(0, 0, SystemColor.controlShadow.brighter(), 0, 20, SystemColor.controlShadow);
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		m_btnSaveClose.setText(Messages.MSG_COMPONENT_SAVE_AND_CLOSE_2);
		m_btnSaveClose.setOpaque(false);
		m_btnSaveClose.setMnemonic(KeyEvent.VK_S);
		m_btnSaveClose.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_btnSaveClose_actionPerformed(e);
			}
		});
		m_btnCancel.setText(Messages.MSG_COMPONENT_CANCEL_9);
		m_btnCancel.setOpaque(false);
		m_btnCancel.setMnemonic(KeyEvent.VK_C);
		m_btnCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_btnCancel_actionPerformed(e);
			}
		});
		m_buttonToolbar.setToolTipText("");
		m_buttonToolbar.setFloatable(false);
		m_buttonToolbar.setRollover(true);
		m_buttonToolbar.setBorder(new MatteBorder(0, 0, 1, 0, SystemColor.controlDkShadow));
		m_labelName.setHorizontalAlignment(SwingConstants.RIGHT);
		m_labelName.setText(Messages.MSG_COMPONENT_NAME);
		m_labelStatus.setBackground(Color.lightGray);
		m_labelStatus.setText(Messages.MSG_COMPONENT_STATUS_MESSAGE_2);
		m_textName.setToolTipText(Messages.MSG_COMPONENT_THIS_IS_THE_DISPLAY_NAME_2);
		m_textName.setPreferredSize(new Dimension(350, 20));
		m_textName.setMaximumSize(new Dimension(350, 20));
		// These starting sizes are overwritten once adjustDialogSize runs.
		m_mainPanel.setMinimumSize(new Dimension(400, 360));
		m_mainPanel.setPreferredSize(new Dimension(400, 360));

		m_btnHelp.setText(Messages.MSG_COMPONENT_HELP_2);
		m_btnHelp.setOpaque(false);
		// Help keeps its handler but stays hidden.
		m_btnHelp.setVisible(false);
		m_btnHelp.setMnemonic(KeyEvent.VK_H);

		m_btnHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_btnHelp_actionPerformed(e);
			}
		});
		this.setResizable(false);
		this.getContentPane().add(m_mainPanel, BorderLayout.CENTER);

		// The add calls below fix the top-to-bottom order; the tab pane goes last, matching where
		// adjustDialogSize re-appends it.
		m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));
		m_mainPanel.add(m_buttonToolbar);
		m_buttonToolbar.add(m_btnSaveClose);
		m_buttonToolbar.addSeparator();
		m_buttonToolbar.add(m_btnCancel);
		m_buttonToolbar.addSeparator();

		m_buttonToolbar.add(m_btnHelp);
		m_buttonToolbar.addSeparator();
		// Glue after the buttons takes the spare toolbar width, keeping the buttons at the left.
		m_buttonToolbar.add(Box.createHorizontalGlue());
		JPanel labelPanel = new JPanel();
		labelPanel.setOpaque(false);
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
		labelPanel.add(Box.createHorizontalStrut(10));
		labelPanel.add(m_labelName);
		labelPanel.add(Box.createHorizontalStrut(4));
		labelPanel.add(m_textName);
		labelPanel.add(Box.createHorizontalStrut(2));
		labelPanel.add(Box.createHorizontalGlue());

		m_mainPanel.add(Box.createVerticalStrut(10));
		m_mainPanel.add(labelPanel);
		m_mainPanel.add(Box.createVerticalStrut(10));
		m_mainPanel.add(m_tabPanel);

	}

}
