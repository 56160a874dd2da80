/*
 * Builds a font-extraction panel with imaging, edit and deployment tabs. On the imaging tab an
 * ImageEditingPanel passes selected regions and picked colours to the "new font" editor. On the
 * edit tab the device's existing mappings are listed beside an "edit font" editor. Both editors
 * send their commands to this panel, which validates the fields and then either stores a new
 * mapping through the device's DataAccess or writes the edited name and character data onto the
 * selected mapping. Selecting a table row loads that mapping's image, text and threshold colours
 * into the edit editor, and new mappings are appended to the shared table model after saving.
 */
package com.mc.classic.ui.util.fontextract;

import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.FontMappings;
import com.mc.obmodel.GlobalData;
import com.mc.obmodel.ImageData;
import com.mc.obmodel.ImageHeader;
import com.sun.media.jai.codec.MemoryCacheSeekableStream;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

import javax.media.jai.JAI;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ImageDisplay extends javax.swing.JPanel implements ActionListener,
        ImageEditingObserver, ListSelectionListener {

    private DeviceIF m_devInterface;
    /**
     * Editor on the imaging tab, filled by m_imageEditor events; its "NEWFONT" command starts
     * saveFontData.
     */
    private FontEditingPanel m_newFontEditor;
    /**
     * Editor on the edit tab, filled from the selected table row; its "EDITFONT" command starts
     * updateFontData.
     */
    private FontEditingPanel m_oldFontEditor;
    private ImageEditingPanel m_imageEditor;
    private JTable m_jtFontMaps;
    private FontTableModel m_tmFontMaps;

    public ImageDisplay(DeviceIF dev) {
        m_devInterface = dev;
        init();
    }

    /**
     * gbl lays out both this panel and jpImaging, and gbc is changed between additions.
     * GridBagLayout copies the constraints on each addLayoutComponent call, so every component
     * keeps the values gbc had at that moment.
     */
    protected void init() {

        m_tmFontMaps = new FontTableModel(m_devInterface);
        m_jtFontMaps = new JTable(m_tmFontMaps);
        m_jtFontMaps.getSelectionModel().addListSelectionListener(this);
        // The model reports FontMappings.class for every column, so this renderer draws all cells.
        m_jtFontMaps.setDefaultRenderer(FontMappings.class,
                new FontTableCellRenderer());

        m_jtFontMaps.setGridColor(new Color(0x99, 0x99, 0x99));
        m_jtFontMaps.setShowGrid(true);

        JScrollPane jspFontMaps = new JScrollPane(m_jtFontMaps);

        m_newFontEditor = new FontEditingPanel();
        m_newFontEditor.setMethod("NEWFONT");
        m_newFontEditor.setActionListener(this);

        m_imageEditor = new ImageEditingPanel(m_devInterface);
        m_imageEditor.addImageEditingListener(this);

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 5, 10, 10);

        setLayout(gbl);

        JLabel title = new JLabel();
        title.setText(Messages.MSG_COMPONENT_FONT_EXTRACT);
        title.setFont(new Font("Arial",
                Font.BOLD, 16));
        title.setForeground(Color.red);
        title.setHorizontalAlignment(JLabel.CENTER);

        gbl.addLayoutComponent(title, gbc);
        // add() passes no constraints, which GridBagLayout ignores, so the constraints recorded
        // just above stay in effect; reversing these two calls would leave the title with
        // defaults.
        add(title);

        JPanel jpImaging = new JPanel();
        jpImaging.setLayout(gbl);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        // The image editor spans rows 1-4 and takes the vertical weight, while the new-font editor
        // below it has weighty 0 and keeps its preferred height.
        gbc.weighty = 4.0;
        gbc.gridheight = 4;
        gbl.addLayoutComponent(m_imageEditor, gbc);
        jpImaging.add(m_imageEditor);

        gbc.weighty = 0.0;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.gridy = 5;
        gbl.addLayoutComponent(m_newFontEditor, gbc);
        jpImaging.add(m_newFontEditor);

        JPanel jpEdit = new JPanel();
        m_oldFontEditor = new FontEditingPanel();
        m_oldFontEditor.setMethod("EDITFONT");
        m_oldFontEditor.setActionListener(this);

        GridBagConstraints gbcEditPane = new GridBagConstraints();
        GridBagLayout gblEditPane = new GridBagLayout();
        jpEdit.setLayout(gblEditPane);

        gbcEditPane.fill = GridBagConstraints.BOTH;
        gbcEditPane.anchor = GridBagConstraints.NORTHWEST;
        gbcEditPane.gridwidth = GridBagConstraints.REMAINDER;
        gbcEditPane.gridheight = 5;
        gbcEditPane.gridx = 0;
        gbcEditPane.gridy = 0;
        gbcEditPane.weightx = 4.0;
        gbcEditPane.weighty = 3.0;

        // The mapping table fills rows 0-4 of the edit tab and absorbs extra space, and the edit
        // editor sits underneath at row 5.
        gblEditPane.addLayoutComponent(jspFontMaps, gbcEditPane);
        jpEdit.add(jspFontMaps);

        gbcEditPane.gridy = 5;
        gbcEditPane.gridheight = GridBagConstraints.REMAINDER;
        gbcEditPane.weighty = 0.0;
        gblEditPane.addLayoutComponent(m_oldFontEditor, gbcEditPane);
        jpEdit.add(m_oldFontEditor);

        DeploymentPanel dp = new DeploymentPanel(m_devInterface);


        JTabbedPane jtpMainView = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT);
        jtpMainView.addTab(Messages.MSG_COMPONENT_IMAGING, jpImaging);
        jtpMainView.addTab(Messages.MSG_COMPONENT_EDIT_9, jpEdit);

        jtpMainView.addTab(Messages.MSG_COMPONENT_DEPLOY_2, dp);

        // fill BOTH and weightx 1.0 carry over from the jpImaging settings, so the tabbed pane
        // stretches in both directions below the title.
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weighty = 1.0;
        gbc.gridy = 5;

        gbl.addLayoutComponent(jtpMainView, gbc);
        this.add(jtpMainView);
    }

    /**
     * Returns true when something is missing, not when the input is valid, so callers go on only
     * on false. All missing items are collected into one warning dialog. A new mapping needs an
     * image, a font name, text and at least one threshold colour, while an edit checks only name
     * and text. A null or empty string counts as missing.
     */
    public boolean validateMapping(boolean newMapping) {

        StringBuilder error = new StringBuilder(Messages.MSG_COMPONENT_PLEASE_FILL_IN_THE_FOLLOWING_VALUESN);
        boolean isError = false;

        if (newMapping) {

            if (m_newFontEditor.getImage() == null) {
                error.append(Messages.MSG_COMPONENT_NSELECT_IMAGE_AREA_FOR_FONT_MAPPING);
                isError = true;
            }

            if ((m_newFontEditor.getFontName() == null) || ("".equals(m_newFontEditor.getFontName()))) {
                error.append(Messages.MSG_COMPONENT_NENTER_FONT_NAME);
                isError = true;
            }

            if ((m_newFontEditor.getTextSequence() == null) || ("".equals(m_newFontEditor.getTextSequence()))) {
                error.append(Messages.MSG_COMPONENT_NENTER_TEXT);
                isError = true;
            }

            if ((m_newFontEditor.getThresholdBG() == null) && (m_newFontEditor.getThresholdFG() == null)) {
                error.append(Messages.MSG_COMPONENT_NSELECT_BACKGROUND_OR_FOREGROUND_THRESHOLD);
                isError = true;
            }
        } else {

            if ((m_oldFontEditor.getFontName() == null) || ("".equals(m_oldFontEditor.getFontName()))) {
                error.append(Messages.MSG_COMPONENT_NENTER_FONT_NAME_2);
                isError = true;
            }

            if ((m_oldFontEditor.getTextSequence() == null) || ("".equals(m_oldFontEditor.getTextSequence()))) {
                error.append(Messages.MSG_COMPONENT_NENTER_TEXT_2);
                isError = true;
            }
        }

        if (isError) {
            JOptionPane.showMessageDialog(this, error.toString(),
                    Messages.MSG_COMPONENT_ERROR_17, JOptionPane.WARNING_MESSAGE);
        }

        return isError;
    }

    /**
     * Expects validateMapping(true) to have returned false, so the editor's image is set. The
     * image is PNG-encoded into memory first. One transaction builds the header and mapping, a
     * second builds the image data and stores the bytes, and a third links the header to the
     * data's ID. Finally the mapping is appended to the table model, which fires a row insertion.
     */
    public void saveFontData() {

        DataAccess da = m_devInterface.getDataAccess();

        da.beginTransaction(Messages.MSG_COMPONENT_NEWFONTDATA);

        GlobalData globalData = da.getGlobalData();

        ByteArrayOutputStream baosImageStream = new ByteArrayOutputStream();
        JAI.create("encode", m_newFontEditor.getImage(), baosImageStream, "PNG",
                null);

        ImageHeader imgHeader = new ImageHeader(da, null, true);
        imgHeader.setID(UUID.randomUUID().toString());
        imgHeader.setImageFormat("PNG");

        FontMappings fp = new FontMappings(da, globalData, true);
        fp.setImageHeader(imgHeader);
        fp.setDeviceID(m_devInterface.getDevice().getObjectID());
        fp.setFontCharacter(m_newFontEditor.getCharacterData());
        fp.setFontName(m_newFontEditor.getFontName());

        // At most one threshold is stored. The background wins when it is set and its option is
        // selected; otherwise the foreground is used under the same test. If neither option is
        // selected, no threshold is written.
        if ((m_newFontEditor.getThresholdBG() != null) && (m_newFontEditor.getM_optBColor().isSelected())) {
            fp.setThresholdBgR(m_newFontEditor.getThresholdBG().getRed());
            fp.setThresholdBgG(m_newFontEditor.getThresholdBG().getGreen());
            fp.setThresholdBgB(m_newFontEditor.getThresholdBG().getBlue());
        } else if ((m_newFontEditor.getThresholdFG() != null) && (m_newFontEditor.getM_optFColor().isSelected())) {
            fp.setThresholdFgR(m_newFontEditor.getThresholdFG().getRed());
            fp.setThresholdFgG(m_newFontEditor.getThresholdFG().getGreen());
            fp.setThresholdFgB(m_newFontEditor.getThresholdFG().getBlue());
        }

        da.commit();

        da.beginTransaction("FontImageData");

        ImageData imgData = imgHeader.newImageData();
        imgData.setImageBytes(baosImageStream.toByteArray());

        da.commit();

        da.beginTransaction("computing orphans");

        imgHeader.setImageDataID(imgData.getID());

        da.commit();

        m_tmFontMaps.addRow(fp);

    }

    /**
     * The caller must ensure a row is selected. No row sorter is set, so the view row index is
     * also the model index. The mapping held by the model is changed in place, so a repaint shows
     * the new values without a model event. The change is then committed through the mapping's own
     * DataAccess.
     */
    public void updateFontData() {
        int selRow = m_jtFontMaps.getSelectedRow();
        FontMappings fp = ((FontTableModel) m_jtFontMaps.getModel()).getRow(selRow);

        fp.setFontName(m_oldFontEditor.getFontName());
        fp.setFontCharacter(m_oldFontEditor.getCharacterData());

        m_jtFontMaps.repaint();

        fp.getDataAccess().commit();
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // These strings match the method names given to the two editors in init.
        if (e.getActionCommand().equals("NEWFONT")) {
            if (!validateMapping(true)) {
                saveFontData();
                JOptionPane.showMessageDialog(this,
                        Messages.MSG_COMPONENT_FONT_SAVED_SUCCESSFULLY,
                        Messages.MSG_COMPONENT_SUCCESS_13, JOptionPane.INFORMATION_MESSAGE);
            }
        } else if (e.getActionCommand().equals("EDITFONT")) {
            // With no row selected nothing is updated, though the validation dialog can still
            // appear.
            if (!validateMapping(false) && (m_jtFontMaps.getSelectedRow() >= 0)) {
                updateFontData();
                JOptionPane.showMessageDialog(this,
                        Messages.MSG_COMPONENT_FONT_EDITED_SUCCESSFULLY, Messages.MSG_COMPONENT_SUCCESS_14,
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * An event carries one type, so at most one branch runs. A picked colour becomes the new
     * editor's font colour, and a selected region becomes its image, which validateMapping(true)
     * then requires.
     */
    @Override
    public void imageUpdated(ImageEditingEvent e) {

        if (e.getEventType() == ImageEditingEvent.EVENT_COLOR_PICKED) {
            m_newFontEditor.setFontColor(e.getColorObject());
        }

        if (e.getEventType() == ImageEditingEvent.EVENT_REGION_SELECTED) {
            m_newFontEditor.setImage(e.getImageObject());
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        // Intermediate selection events are skipped, so the mapping is loaded once per settled
        // selection.
        if (e.getValueIsAdjusting()) {
            return;
        }

        int selRow = m_jtFontMaps.getSelectedRow();
        // selection was cleared
        if (selRow < 0) {
            return;
        }
        FontMappings fp = ((FontTableModel) m_jtFontMaps.getModel()).getRow(selRow);
        // loadCollection is called on the mapping and then on its header before the image data is
        // read from them.
        fp.loadCollection();
        ImageHeader ih = fp.getImageHeader();
        ih.loadCollection();

        // With no stored bytes, the edit editor keeps whatever image it showed before.
        if (fp.getImageHeader().getImageData().getImageBytes() != null) {
            ByteArrayInputStream imgStream = new ByteArrayInputStream(fp.getImageHeader().getImageData().getImageBytes());

            // The JAI "stream" operation reads from a SeekableStream, so the plain byte stream is
            // wrapped in a memory-cached one.
            MemoryCacheSeekableStream mc = new MemoryCacheSeekableStream(imgStream);

            m_oldFontEditor.setImage(javax.media.jai.JAI.create("stream", mc));
        }
        m_oldFontEditor.setCharacterData(fp.getFontCharacter());
        m_oldFontEditor.setFontName(fp.getFontName());

        // A threshold counts as unset when all three components are at most 0, so stored black
        // (0,0,0) shows as no colour. It is also cleared when the editor's own option is not
        // selected, which depends on the editor's current state rather than the stored mapping.
        if (((fp.getThresholdFgB() <= 0) && (fp.getThresholdFgG()
                <= 0) && (fp.getThresholdFgR() <= 0))
                || (!m_oldFontEditor.getM_optFColor().isSelected())) {
            m_oldFontEditor.setFontColorF(null);
        } else {
            m_oldFontEditor.setFontColorF(new Color(fp.getThresholdFgR(), fp.getThresholdFgG(), fp.getThresholdFgB()));
        }

        if (((fp.getThresholdBgB() <= 0) && (fp.getThresholdBgG()
                <= 0) && (fp.getThresholdBgR() <= 0))
                || (!m_oldFontEditor.getM_optBColor().isSelected())) {
            m_oldFontEditor.setFontColorB(null);
        } else {
            m_oldFontEditor.setFontColorB(new Color(fp.getThresholdBgR(), fp.getThresholdBgG(), fp.getThresholdBgB()));
        }

        m_oldFontEditor.repaint();

    }
}
