/*
 * Edits one font mapping. It shows the font image in a fixed-size pane without scrollbars and
 * holds text fields for the font name and the characters. A pair of radio buttons decides whether
 * a picked colour becomes the foreground or the background threshold, and each threshold is shown
 * as the background of a swatch label. The caller wires the Save button through setActionListener
 * and setMethod and reads the results back through the getters.
 */
package com.mc.classic.ui.util.fontextract;

import com.mc.common.resource.Messages;
import com.sun.media.jai.widget.DisplayJAI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.media.jai.PlanarImage;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

public class FontEditingPanel extends JPanel  {
  private JTextField m_txtCharacter = new JTextField();
  private JTextField m_txtFontName  = new JTextField();
  private JLabel     m_lblFGColor   = new JLabel();
  private JLabel     m_lblBGColor   = new JLabel();
  private JRadioButton m_optFColor     = new JRadioButton(Messages.MSG_COMPONENT_FOREGROUND_THRESHOLD);
  private JRadioButton m_optBColor     = new JRadioButton(Messages.MSG_COMPONENT_BACKGROUND_THRESHOLD);
  private ButtonGroup  m_bgThresholds = new ButtonGroup();
  private JLabel     m_lblCharacter = new JLabel(Messages.MSG_COMPONENT_ENTER_TEXT);
  /**
   * Both thresholds stay null until one of the colour setters is called.
   */
  private Color      m_thresholdBG    = null;
  private Color      m_thresholdFG    = null;
  private JButton m_jbSaveImage = new JButton();
  private PlanarImage  m_fontImage;
  private JScrollPane  m_selectedScrollDisp = new JScrollPane();

  public FontEditingPanel() {
    GridBagLayout            gbl = new GridBagLayout();
    GridBagConstraints       gbc = new GridBagConstraints();
    m_lblFGColor.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    m_lblBGColor.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    setLayout(gbl);
    TitledBorder tb = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), Messages.MSG_COMPONENT_FONT_MAPPING);
    tb.setTitleFont(new Font("Sans Serif", Font.BOLD, 10));
    setBorder(tb);

    gbc.insets      = new Insets(0, 0, 0, 0);
    gbc.anchor      = GridBagConstraints.NORTHWEST;
    gbc.fill        = GridBagConstraints.BOTH;
    gbc.gridwidth   = GridBagConstraints.REMAINDER;
    // The image pane spans eight rows with weight 4 on both axes, so it takes most of the extra
    // space in the panel.
    gbc.gridheight  = 8;
    gbc.weightx = 4.0;
    gbc.weighty = 4.0;
    gbc.gridx = 0;
    gbc.gridy = 1;
    // With both scrollbars off, an image larger than the viewport is clipped rather than scrolled.
    m_selectedScrollDisp.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
    m_selectedScrollDisp.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
    m_selectedScrollDisp.setPreferredSize(new Dimension(80,100));
    m_selectedScrollDisp.setMinimumSize(new Dimension(80,40));
    m_selectedScrollDisp.setMaximumSize(new Dimension(1024,1024));
    m_selectedScrollDisp.setOpaque(true);
    gbl.addLayoutComponent( m_selectedScrollDisp, gbc );
    add(m_selectedScrollDisp);

    gbc.insets      = new Insets(2, 2, 2, 2);
    gbc.weighty = 0;
    gbc.gridheight  = 1;
    gbc.gridx = 0;
    gbc.weightx = 1.0;
    gbc.gridy = 9;
    JLabel lblFontName = new JLabel(Messages.MSG_COMPONENT_FONT_NAME);
    gbl.addLayoutComponent( lblFontName, gbc );
    add(lblFontName);
    gbc.gridy = 11;
    gbl.addLayoutComponent( m_txtFontName, gbc );
    add(m_txtFontName);
    gbc.gridy = 13;
    // 0 is the value of GridBagConstraints.REMAINDER, so the label and text field below span to
    // the last column.
    gbc.gridwidth = 0;
    gbl.addLayoutComponent( m_lblCharacter, gbc );
    add(m_lblCharacter);
    gbc.gridy = 15;
    gbc.gridheight  = 1;
    m_txtCharacter.setColumns(10);
    gbl.addLayoutComponent( m_txtCharacter, gbc );
    add(m_txtCharacter);
    gbc.gridy = 17;
    // Width 1 lets each radio button sit in column 0 with its colour swatch in column 2 on the
    // same row.
    gbc.gridwidth = 1;
    gbc.weightx = 0.0;
    gbl.addLayoutComponent( m_optFColor, gbc );
    add(m_optFColor);
    gbc.gridx = 2;
    gbl.addLayoutComponent( m_lblFGColor, gbc );
    add(m_lblFGColor);
    gbc.gridy = 19;
    gbc.gridx = 0;
    gbl.addLayoutComponent( m_optBColor, gbc);
    add(m_optBColor);
    gbc.gridx = 2;
    gbl.addLayoutComponent( m_lblBGColor, gbc);
    add(m_lblBGColor);
    gbc.gridx = 0;
    gbc.gridy = 21;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill        = GridBagConstraints.BOTH;
    gbc.anchor      = GridBagConstraints.NORTHWEST;
    gbc.weightx = 1.0;
    m_jbSaveImage.setText("Save Font Data");
    gbl.addLayoutComponent( m_jbSaveImage, gbc);
    add(m_jbSaveImage);

    gbl.layoutContainer(this);
    //add radio buttons
    m_bgThresholds.add(m_optFColor);
    m_bgThresholds.add(m_optBColor);
    m_optFColor.setSelected(true); // select it by default
  }

  /**
   * The viewport ends up showing selectedImg, a DisplayJAI holding the given image, and getImage
   * returns the same image.
   */
  public void setImage( PlanarImage img ) {
      m_fontImage = img;
      m_selectedScrollDisp.setViewportView(new com.sun.media.jai.widget.DisplayJAI( m_fontImage ));
      com.sun.media.jai.widget.DisplayJAI selectedImg = new com.sun.media.jai.widget.DisplayJAI();
      selectedImg.set(m_fontImage);
      m_selectedScrollDisp.setViewportView(selectedImg);
  }

  /**
   * Adds a listener rather than replacing one, so calling this twice makes the Save button notify
   * both listeners.
   */
  public void setActionListener( ActionListener l ) {
      m_jbSaveImage.addActionListener(l);
  }

  public PlanarImage getImage() {
      return m_fontImage;
  }

  /**
   * Returns the same text field content as getCharacterData.
   */
  public String getTextSequence() {
      return m_txtCharacter.getText();
  }

  public void setFontColorF( Color c ) {
      // A JLabel does not paint its background unless it is opaque, so setOpaque(true) is needed
      // for the swatch colour to appear.
      m_lblFGColor.setOpaque(true);
      m_lblFGColor.setBackground(c);
      m_thresholdFG = c;
  }
  public void setFontColorB( Color c ) {
      m_thresholdBG = c;
      m_lblBGColor.setOpaque(true);
      m_lblBGColor.setBackground(c);
  }


  // use this method instead of the setFontColorX
  public void setFontColor( Color c ) {
    // applies the color to whichever threshold option is selected
      if (m_optBColor.isSelected()) {
          // Same effect as setFontColorB, chosen by the background option's state.
          m_thresholdBG = c;
          m_lblBGColor.setOpaque(true);
          m_lblBGColor.setBackground(c);
      } else {
          m_lblFGColor.setOpaque(true);
          m_lblFGColor.setBackground(c);
          m_thresholdFG = c;
      }
  }

  public String getCharacterData() {
    return m_txtCharacter.getText();
  }
  public void setCharacterData(String data) {
    m_txtCharacter.setText(data);
  }
  public String getFontName() {
    return m_txtFontName.getText();
  }
  public void setFontName(String name) {
    m_txtFontName.setText(name);
  }
  
  public Color getThresholdBG()
  {
    return m_thresholdBG;
  }
  
  /**
   * Stores the colour only. Unlike setFontColorB, the swatch label is left unchanged.
   */
  public void setThresholdBG(Color threshold)
  {
    m_thresholdBG=threshold;
  }

  public Color getThresholdFG()
  {
    return m_thresholdFG;
  }
  
  /**
   * Stores the colour only. Unlike setFontColorF, the swatch label is left unchanged.
   */
  public void setThresholdFG(Color threshold)
  {
    this.m_thresholdFG=threshold;
  }

  /**
   * The text becomes the Save button's action command, which the listener can read with
   * ActionEvent.getActionCommand to tell which action was asked for.
   */
  public void setMethod( String method ) {
      m_jbSaveImage.setActionCommand( method );
  }

  /**
   * Exposes the radio button itself, so callers can read or change the foreground selection
   * directly.
   */
  public JRadioButton getM_optFColor() {
    return m_optFColor;
  }

  public JRadioButton getM_optBColor() {
    return m_optBColor;
  }
}
