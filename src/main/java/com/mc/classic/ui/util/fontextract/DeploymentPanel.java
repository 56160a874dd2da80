/*
 * Drives font extraction for one device from a Swing panel. Capture takes a screen snapshot of the
 * device and shows it. Test runs text extraction on that snapshot. Process turns each font
 * mapping's stored image into a GIF and writes its characters to a text file, runs ExecuteTextScan
 * to build the extract file, and saves that file's bytes to the device as both its font and ufont
 * image headers. Deploy saves the same file again, sends RefreshFontExtract and deletes the
 * per-font files, so it needs an extract file that Process wrote earlier, and Test needs a prior
 * Capture.
 */
package com.mc.classic.ui.util.fontextract;

import com.mc.classic.ui.components.phone.PhoneSnapshot;
import com.mc.classic.ui.util.GIFEncoder;
import com.mc.common.Config;
import com.mc.common.FileUtil;
import com.mc.common.ImageUtil;
import com.mc.common.Log;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.resource.Messages;
import com.mc.netobjects.RefreshFontExtract;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Device;
import com.mc.obmodel.FontMappings;
import com.mc.obmodel.ImageData;
import com.mc.obmodel.ImageHeader;
import com.sun.media.jai.widget.DisplayJAI;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.media.jai.InterpolationNearest;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class DeploymentPanel extends JPanel {

    private DeviceIF m_devInterface;

    private JTextArea    m_txtCharacter = new JTextArea(10, 10);
    private JLabel       m_lblCharacters = new JLabel(Messages.MSG_COMPONENT_EXTRACTED_TEXT_2);

    private JButton      m_jbProcess = new JButton(Messages.MSG_COMPONENT_PROCESS);
    private JButton      m_jbDeploy = new JButton(Messages.MSG_COMPONENT_DEPLOY);
    private JButton      m_jbTest = new JButton(Messages.MSG_COMPONENT_TEST_EXTRACTION);
    private JButton      m_jbCapture = new JButton(Messages.MSG_COMPONENT_CAPTURE_SCREEN);

    private PlanarImage  m_ScreenImage;
    private DisplayJAI   m_ScreenDisplay = new DisplayJAI();
    private PhoneSnapshot m_phoneImage;

    /**
     * Path of the extract file, built once in the constructor from the install dir and the device
     * ID. Process passes it to the text-scan tool as the output file, and both Process and Deploy
     * read their bytes back from it.
     */
    private String       m_fontextract_file;

    /* states */
    private int m_width = 0;
    private int m_height = 0;
    private int m_foreColor = 0;
    private int m_backColor = 0;
    /**
     * Passed to extractText by Test together with m_foreColor and m_backColor.
     */
    private int m_threshold = -60;

    public DeploymentPanel(DeviceIF devIf) {
        m_devInterface = devIf;

        m_fontextract_file = Config.getInstallDir() + "/fonttool_extract_" + devIf.getDeviceID() + ".dat";

        JLabel          spc = new JLabel();
        GridBagLayout   gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        setLayout(gbl);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.weighty = 0.0;
        // Empty spacer with zero vertical weight that fills row 0 above the screen display.
        gbl.addLayoutComponent( spc, gbc );
        add(spc);
        gbc.gridy = 5;
        gbc.gridx = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // The screen display takes weight 2 of the spare height, so it grows with the panel while
        // the text area and buttons keep their size.
        gbc.weighty = 2.0;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        Border b = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Phone Screen");
        m_ScreenDisplay.setBorder(b);
        gbl.addLayoutComponent( m_ScreenDisplay, gbc);
        add(m_ScreenDisplay);

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weighty = 0.0;
        gbc.gridheight = 2;
        gbc.gridx = 0;
        gbc.gridy = 12;
        b = BorderFactory.createTitledBorder(BorderFactory.createLoweredBevelBorder(), Messages.MSG_COMPONENT_EXTRACTED_TEXT_SAMPLE_2);
        m_txtCharacter.setBorder(b);
        m_txtCharacter.setEditable(false);
        m_txtCharacter.setLineWrap(true);
        gbl.addLayoutComponent( m_txtCharacter, gbc );
        add(m_txtCharacter);

        // Capture and Process share row 15, two columns each, and Test and Deploy share row 20 in
        // the same columns, which gives a two-by-two block of buttons.
        gbc.gridy = 15;
        gbc.gridheight = 1;
        gbc.gridwidth = 2;
        gbc.gridx = 0;
        gbc.weighty = 0.0;
        gbl.addLayoutComponent( m_jbCapture, gbc);
        gbc.gridx = 2;
        gbl.addLayoutComponent( m_jbProcess, gbc);

        gbc.gridy = 20;
        gbl.addLayoutComponent( m_jbDeploy, gbc);
        gbc.gridx = 0;
        gbl.addLayoutComponent( m_jbTest, gbc);

        add(m_jbCapture);
        m_jbCapture.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_jbCapture_actionPerformed(e);
            }
        });
        add(m_jbProcess);
        m_jbProcess.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_jbProcess_actionPerformed(e);
            }
        });
        add(m_jbTest);
        m_jbTest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_jbTest_actionPerformed(e);
            }
        });
        add(m_jbDeploy);
        m_jbDeploy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_jbDeploy_actionPerformed(e);
            }
        });

        gbc.gridy = 25;
        // This last spacer has weighty 10, much more than any other row, so it takes most of the
        // leftover height and keeps the controls packed toward the top.
        gbc.weighty = 10.0;
        gbc.gridx = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        spc = new JLabel();
        gbl.addLayoutComponent( spc, gbc );
        add(spc);
    }

    /**
     * Builds a PhoneSnapshot around zero-sized image data and then lets takeImageSnapshot fill it
     * from the device. Width and height are read only after that call so they match the captured
     * screen. The result replaces m_phoneImage, which Test then uses.
     */
    public void takeSnapShot()
    {
        int [][] imageData = ImageUtil.rawStringToImage("", 0, 0);

        m_phoneImage = new PhoneSnapshot(
            m_devInterface,
            imageData,
            0,
            0,
            false,
            null, null);
        m_phoneImage.takeImageSnapshot();
        m_width = m_phoneImage.getImageWidth();
        m_height = m_phoneImage.getImageHeight();

        // Wrap a ParameterBlock around the image(s) to be scaled
        ParameterBlock pb = new ParameterBlock();
        // The scale op gets factor 1 on both axes and translation 0, so a 176x220 capture stays
        // 176x220. Nearest-neighbour interpolation copies pixels without blending.
        Float xZoom = 1.0F;
        Float yZoom = 1.0F;

        pb.addSource(m_phoneImage.getImageBuffer());
        pb.add(xZoom);
        pb.add(yZoom);
        pb.add(0.0F);
        pb.add(0.0F);
        pb.add(new InterpolationNearest());

        m_ScreenImage = JAI.create("scale", pb);
        m_ScreenDisplay.set(m_ScreenImage);
    }


    /**
     * For each font mapping, in order, writes <install>/fonttool_<device>_<mapping>.gif and .txt,
     * and keeps each base name in filenames at the same index for the scan.
     */
    void m_jbProcess_actionPerformed(ActionEvent e) {

      // create font images from Device object
      Device device = m_devInterface.getDevice();
      FontMappings[] fmaps = device.getFontMappingss();
      int device_id = device.getID();
      String[] filenames = new String[fmaps.length];
      ImageHeader header = null;
      for (int i = 0; i < fmaps.length; i++) {

        filenames[i] = Config.getInstallDir() + "/fonttool_" + device_id + "_" + fmaps[i].getID();
        // load font_image header
        fmaps[i].loadCollection();

        // check image header if it's loaded
        header = fmaps[i].getImageHeader();
        // When the mapping has no header loaded, a non-new header is built with the mapping's
        // image header ID and loaded, so the image bytes can still be read.
        if (header == null) {
          ImageHeader imgHeader = new ImageHeader(device.getDataAccess(), device, false);
          imgHeader.setID( UUID.randomUUID().toString() );
          imgHeader.setID(fmaps[i].getImageHeaderID());
          imgHeader.setIsLoaded(false);
          imgHeader.loadCollection();
          header = imgHeader;
        }
        // load font_image_data
        ImageData data = header.getImageData();
        // Image data may come from a separate load, so the header's collection is loaded, and
        // getImageData is called again below.
        if (data == null) {
          header.loadCollection();
        }

        // generate file: "device id" + "font id" + .gif/.txt

        // generate .gif file
        ByteArrayInputStream pngStream = new ByteArrayInputStream(header.getImageData().getImageBytes());
        ByteArrayOutputStream  gifStream = new ByteArrayOutputStream();
        // On a conversion error the failure is logged and Process stops, so no scan runs and
        // nothing is stored.
        try {
          GIFEncoder gifEncoder = new GIFEncoder(ImageIO.read(pngStream));
          gifEncoder.write(gifStream);
        } catch (AWTException ae) {
          Log.error("Exception in converting to GIF" + ae.getMessage()); 
          return;
        } catch (IOException ioe) {
          Log.error("Exception in converting to GIF" + ioe.getMessage()); 
          return;
        }
        // The GIF bytes are written only after encoding succeeds. Files for earlier mappings stay
        // on disk if a later one fails.
        FileUtil.writeFileBytes(filenames[i] + ".gif", gifStream.toByteArray());

        // generate .txt file
        FileUtil.writeFile(filenames[i] + ".txt", fmaps[i].getFontCharacter());
      }

      // execute text scan
      ExecuteTextScan scan = new ExecuteTextScan(m_fontextract_file, filenames);
      // execute returns false only when starting or reading the tool fails with an IOException. In
      // that case the database is not touched.
      if (!scan.execute())
        return;

       // read font extract file to a buffer
      final int FONT = 0;
      final int UFONT = 1;
      Log.debug3("", "reading font extract file: " + m_fontextract_file);
      byte[] imgContent = FileUtil.readFileBytes(m_fontextract_file);

      // store imgContent into device table
      ImageHeader img = device.getFontImageHeader();
      // The same bytes are stored twice: flag 0 links them as the device's font image header and
      // flag 1 as its ufont image header.
      saveImageContentToDB(device, img, imgContent, FONT);
      img = device.getUfontImageHeader();
      saveImageContentToDB(device, img, imgContent, UFONT);
      Log.debug3("", "Font extract has been saved to Database");

    }

    void m_jbCapture_actionPerformed(ActionEvent e) {
        takeSnapShot();
    }

    void m_jbTest_actionPerformed(ActionEvent e) {
        if (m_phoneImage == null)
            return;
        String sampleText = m_phoneImage.extractText(m_foreColor, m_backColor, m_threshold);
        m_txtCharacter.setText(sampleText);
    }

    /**
     * Uses two transactions. The first creates a header (version 0, format DAT) when there is
     * none, or raises the version of the existing one, e.g. 3 becomes 4. The second attaches the
     * bytes, reusing the header's ImageData when there is one, and links the header to the device
     * slot chosen by flag.
     */
    void saveImageContentToDB(Device device, ImageHeader imgHeader, byte[] imgContent, int flag) {

      DataAccess da = m_devInterface.getDataAccess();
      da.beginTransaction("FontExtract_ImageHeader");

      // save image data to the ImageHeader table
      if (imgHeader == null) {
          imgHeader = new ImageHeader(da, device, true);
          imgHeader.setID( UUID.randomUUID().toString() );
          imgHeader.setVersion( 0 );
          imgHeader.setImageFormat("DAT");
      } else {
          imgHeader.setVersion( imgHeader.getVersion() + 1 );
      }
      da.commit();

      // now upload bytes
      da.beginTransaction("FontExtract_ImageData");
      ImageData imgData = imgHeader.getImageData();
      if (imgData == null)
        imgData = imgHeader.newImageData();
      imgData.setImageBytes(imgContent);
      imgHeader.setImageData( imgData );
      Log.debug3("","ImageHeader id: " + imgHeader.getID());
      // Only 0 selects the font slot. Any other value, not just 1, selects the ufont slot.
      if (flag == 0)
          device.setFontImageHeader(imgHeader);
      else
          device.setUfontImageHeader(imgHeader);

      da.commit();
    }

    /**
     * Saves the extract file to the database as Process does, but without running the scan, then
     * notifies and removes the per-font temporary files.
     */
    void m_jbDeploy_actionPerformed(ActionEvent e) {
      Device device = m_devInterface.getDevice();
      final int FONT = 0;
      final int UFONT = 1;

      // read font extract file to a buffer
      Log.debug3("", "reading font extract file: " + m_fontextract_file);
      byte[] imgContent = FileUtil.readFileBytes(m_fontextract_file);
      // A missing or unreadable extract file ends Deploy here, so nothing is saved, notified or
      // deleted.
      if (imgContent == null)
        return;

      // store imgContent into device table
      ImageHeader img = device.getFontImageHeader();
      saveImageContentToDB(device, img, imgContent, FONT);
      img = device.getUfontImageHeader();
      saveImageContentToDB(device, img, imgContent, UFONT);
      Log.debug3("", "Font extract has been saved to Database");

      // notify ES to download this new font extract
      RefreshFontExtract refresh = new RefreshFontExtract();
      // Sent only after both headers are committed, so a reload triggered by the notice finds the
      // new bytes.
      refresh.send(m_devInterface);
      Log.debug3("", "Notified ES to reload font extract data");

      // cleanup local image files when new font extract is deployed
      cleanupFiles(m_devInterface.getDevice());

    }

    /**
     * When new font extract is deployed, there's no more need to keep
     * the temporary .gif and .txt files for each font.
     */
    void cleanupFiles(Device device) {

      // Rebuilds the base names exactly as Process does: install dir, device ID and mapping ID.
      int device_id = device.getID();
      FontMappings[] fmaps = device.getFontMappingss();
      String filename = "";

      Log.debug3("", "After new font extract is deployed, we delete all the temporary .gif and .txt files");
      for (int i = 0; i < fmaps.length; i++) {
        filename = Config.getInstallDir() + "/fonttool_" + device_id + "_" + fmaps[i].getID();
        File imgFile = new File(filename + ".gif");
        // The isFile checks skip mappings whose files were never written or are already gone.
        if (imgFile.isFile()) {
          imgFile.delete();
          Log.debug3("", "Deleted file: " + filename + ".gif");
        }
        File txtFile = new File(filename + ".txt");
        if (txtFile.isFile()) {
          txtFile.delete();
          Log.debug3("", "Deleted file: " + filename + ".txt");
        }
      }
    }
}
