/*
 * Lets the user save a device frame as a JPEG or PNG file. Calling setVisible(true) opens a save
 * dialog, completes the chosen name with the selected format's extension and asks before
 * overwriting. exportFrame then shows a progress dialog and asks a FrameFetcher for the frame
 * whose id was read at construction. The first frame the fetcher delivers is written in the format
 * of whichever filter is selected when it arrives, so the chooser's filter must not change between
 * the dialog and the write.
 */
package com.mc.classic.ui.components.phone;

import com.mc.common.Log;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.FrameData;
import com.mc.common.ensemble.FrameFetcher;
import com.mc.common.resource.Messages;
import com.mc.common.util.concurrency.CancellableTask;
import com.mc.common.util.concurrency.ProgressListener;
import com.mc.common.util.file.SimpleFileFilter;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.dialogs.ProgressDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * An interface for prompting the user for a location to save an image of the
 * currently displayed frame.
 *
 */
public class ExportCurrentFrame extends JFileChooser {

    private static final long serialVersionUID = 1L;

    /**
     * The frame.
     */
    protected MainFrame m_mainFrame = null;

    /**
     * The device.
     */
    protected DeviceIF m_deviceIF = null;

    /**
     * Frame id to export.
     */
    protected final int m_frameId;

    /**
     * JPEG image filter.
     */
    protected SimpleFileFilter m_jpegFilter = null;

    /**
     * PNG image filter.
     */
    protected SimpleFileFilter m_pngFilter = null;

    /**
     * Constructs an interface for prompting the user for a location to save an
     * image of the currently displayed frame.
     *
     * @param mainFrame
     *            the frame.
     * @param deviceIF
     *            the device.
     */
    public ExportCurrentFrame(MainFrame mainFrame, DeviceIF deviceIF) {
        m_mainFrame = mainFrame;
        m_deviceIF = deviceIF;

        // Read once here, so the export targets the frame current when the chooser is built rather
        // than when the user confirms; getExportFrameId is overridable, and an override runs
        // before any subclass fields are set.
        m_frameId = getExportFrameId();

        m_jpegFilter = new SimpleFileFilter(
            new String[] {"jpg", "jpeg"}, "JPEG (*.jpg, *.jpeg)");
        m_pngFilter = new SimpleFileFilter(new String[] {"png"}, "PNG (*.png)");

        addChoosableFileFilter(m_jpegFilter);
        addChoosableFileFilter(m_pngFilter);
        // With the accept-all filter removed, getFileFilter returns one of the two filters, which
        // getSelectedSavedFile and processsFrame both branch on.
        setAcceptAllFileFilterUsed(false);
        setFileFilter(m_pngFilter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVisible(boolean p_bVisible) {
        try {
            // Hiding does nothing, since super.setVisible is not called; the chooser appears only
            // inside the modal dialog from showSaveDialog.
            if (p_bVisible) {
                if (showSaveDialog(m_mainFrame) == JFileChooser.APPROVE_OPTION) {
                    // The name is completed before the existence check, so the overwrite prompt
                    // concerns the file that will actually be written.
                    File file = getSelectedSavedFile();
                    // check if file exist
                    if (file.exists()) {
                        int response = JOptionPane.showConfirmDialog(
                            m_mainFrame,
                            Messages.MSG_COMPONENT_OVERWRITE_EXISTING_FILE,
                            Messages.MSG_COMPONENT_CONFIRM_OVERWRITE,
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                        // Cancel and closing the prompt both abort the export without writing.
                        if (response != JOptionPane.OK_OPTION) {
                            return;
                        }
                    }
                    exportFrame(file);
                }
            }
        } catch (Exception e) {
        	// Failures are logged and swallowed, so callers see no exception.
        	Log.error("ExportCurrentFrame, Error: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Retrieves the currently selected save file name.
     */
    protected File getSelectedSavedFile() {
        File file = getSelectedFile();
        String filename = file.getName();

        FileFilter fileFilter = getFileFilter();
        // If the selected filter rejects the name, its extension is appended in the same
        // directory: under PNG, a rejected 'shot' becomes 'shot.png', and under JPEG a rejected
        // 'shot.png' becomes 'shot.png.jpg'.
        if (fileFilter == m_jpegFilter) {
            if (!m_jpegFilter.accept(filename)) {
                // With no parent directory, getParent returns null and the File constructor treats
                // the name as relative.
                file =
                    new File(file.getParent(), file.getName() + ".jpg");
            }
        } else if (fileFilter == m_pngFilter) {
            if (!m_pngFilter.accept(filename)) {
                file =
                    new File(file.getParent(), file.getName() + ".png");
            }
        }
        return file;
    }

    /**
     * Saves the image as a JPEG
     *
     * @param file
     *            the JPEG file to save to.
     * @param bufferedImage
     *            the image to save.
     */
    protected void saveJPEG(File file, BufferedImage bufferedImage) {
        try (FileOutputStream outputStream = new FileOutputStream(file)) {

            // ImageIO.write returns false when no writer handles the format, and that is reported
            // with the same dialog as an exception.
            if (!ImageIO.write(bufferedImage, "jpg", outputStream)) {
                JOptionPane.showMessageDialog(m_mainFrame,
                    Messages.MSG_COMPONENT_ERROR_WRITING_FILE,
                    Messages.MSG_COMPONENT_EXPORT_CURRENT_FRAME,
                    JOptionPane.ERROR_MESSAGE);
            }

            outputStream.close();
        } catch (Exception e) {
        	// Any failure, including failing to open the stream, is logged and shown to the user;
        	// nothing is rethrown.
        	Log.error("ExportCurrentFrame, Error: " + e);
            e.printStackTrace();
            JOptionPane.showMessageDialog(m_mainFrame,
                Messages.MSG_COMPONENT_ERROR_WRITING_FILE,
                Messages.MSG_COMPONENT_EXPORT_CURRENT_FRAME,
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Saves the image as a PNG
     *
     * @param file
     *            the PNG file to save to.
     * @param bufferedImage
     *            the image to save.
     */
    protected void savePNG(File file, BufferedImage bufferedImage) {
        try (FileOutputStream outputStream = new FileOutputStream(file)) {

            // Same flow as saveJPEG, with its own message texts.
            if (!ImageIO.write(bufferedImage, "png", outputStream)) {
                JOptionPane.showMessageDialog(m_mainFrame,
                    Messages.MSG_COMPONENT_ERROR_WRITING_FILE_2,
                    Messages.MSG_COMPONENT_EXPORT_CURRENT_FRAME_2,
                    JOptionPane.ERROR_MESSAGE);
            }

            outputStream.close();
        } catch (Exception e) {
        	Log.error("ExportCurrentFrame, Error: " + e);
            e.printStackTrace();
            JOptionPane.showMessageDialog(m_mainFrame,
                Messages.MSG_COMPONENT_ERROR_WRITING_FILE_2,
                Messages.MSG_COMPONENT_EXPORT_CURRENT_FRAME_2,
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Exports the frame.
     *
     * @param file
     *            the file to write the export to.
     */
    protected void exportFrame(final File file) {
        // The progress dialog is shown before the fetch starts, and its listener is passed to the
        // fetcher.
        ProgressDialog progressDialog =
            new ProgressDialog(Messages.MSG_COMPONENT_EXPORTING,
                Messages.MSG_COMPONENT_EXPORTING_FRAME, false, m_mainFrame);
        ProgressListener progressListener =
            progressDialog.getProgressListener();
        progressDialog.centerInScreen();
        progressDialog.showDialog();

        FrameFetcher fetcher = new FrameFetcher(m_deviceIF);

        FrameFetcher.FrameFetchRequest frameFetchRequest =
            new FrameFetcher.FrameFetchRequest(m_frameId);
        FrameFetcher.FrameProcessor frameProcessor =
            new FrameFetcher.FrameProcessor() {
                // Guards against the fetcher calling processFrame more than once: only the first
                // frame delivered is written.
                private boolean m_frameExported = false;

                @Override
                public void processFrame(
                    FrameData frameData, int currentFrameNumber) {

                    if (!m_frameExported) {
                        processsFrame(file, frameData);
                        m_frameExported = true;
                    }
                }

                @Override
                public void processingFinished() {
                    // ignore
                }
            };
        // The task returned by the fetch request is handed to the progress dialog.
        CancellableTask task =
            fetcher.requestFrames(frameFetchRequest, frameProcessor,
                progressListener);
        progressDialog.setTask(task);
    }

    /**
     * Processes the frame.
     *
     * @param file
     *            the file to export to.
     * @param frameData
     *            the frame to export.
     */
    protected void processsFrame(File file, FrameData frameData) {
        BufferedImage bufferedImage = frameData.getImage().getBufferedImage();
        m_deviceIF.getCurrentScreenSize();

        // The format follows the filter selected at this moment, which matches the extension
        // chosen by getSelectedSavedFile as long as the filter is unchanged; with neither filter
        // selected, nothing is saved.
        FileFilter fileFilter = getFileFilter();
        if (fileFilter == m_jpegFilter) {
            saveJPEG(file, bufferedImage);
        } else if (fileFilter == m_pngFilter) {
            savePNG(file, bufferedImage);
        }
    }

    /**
     * @return the frame id to use when exporting.
     */
    protected int getExportFrameId() {
        // Called from the constructor, so this reads the device's frame id when the chooser is
        // created.
        return m_deviceIF.getVideoFrameID();
    }
}
