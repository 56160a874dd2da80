/*
 * Uploads a chosen set of recorded device frames to the server as a schedule result, then offers
 * to open that result in a browser. execute opens an upload dialog over the history manager's
 * first-to-current frames, and its callback calls uploadVideo. uploadVideo sorts the frames, shows
 * a progress dialog, and builds and sends the result on a background thread. Each frame becomes a
 * result step holding a PNG image and a time offset, with optional Keys and Note variables.
 * setDeviceModel must run before execute, since it sets the history manager that execute and
 * KeystrokeRetriever read.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.common.Log;
import com.mc.common.ensemble.FrameData;
import com.mc.common.ensemble.ImageWrapper;
import com.mc.common.ensemble.PhoneHistoryManager;
import com.mc.common.resource.Messages;
import com.mc.common.util.BrowserControl;
import com.mc.common.util.concurrency.ProgressListener;
import com.mc.device.access.features.history.UploadVideoFromHistoryDialog;
import com.mc.netobjects.ResultInfo;
import com.mc.netobjects.ResultStepInfo;
import com.mc.netobjects.ResultVariableInfo;
import com.mc.netobjects.UploadScheduleResult;
import com.mc.netobjects.UploadScheduleResultResponse;
import com.mc.obmodel.DataAccess;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.dialogs.ProgressDialog;
import com.mc.ui.framework.utils.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.eclipse.osgi.util.NLS;

public class ActionUploadFrames extends DeviceAction {
    private static final long serialVersionUID = 1L;
    /**
     * Orders frames by ascending frame ID; the subtraction gives the right sign only while the
     * difference of two IDs fits in an int.
     */
    private Comparator<FrameData> s_frameComparator = new Comparator<FrameData>() {
        @Override
        public int compare(FrameData o1, FrameData o2) {
            return o1.getFrameID() - o2.getFrameID();
        }
    };
    private final DataAccess m_dataAccess;
    /**
     * Set by setDeviceModel; volatile makes the latest assignment visible to any thread that reads
     * it.
     */
    private volatile PhoneHistoryManager m_phoneHistoryManager;

    public ActionUploadFrames(MainFrame mainFrame) {
        super(mainFrame, Messages.MSG_COMPONENT_UPLOAD_FRAMES, null);
        // Taken once at construction; the customer, user and network lookups of every upload go
        // through it.
        m_dataAccess = m_mainFrame.getDataAccess();
    }

    @Override
    public void execute(ActionEvent event) {
        // Both bounds come from the manager set in setDeviceModel, so that call must have happened
        // first.
        int startFrame = m_phoneHistoryManager.getFirstFrameId();
        int endFrame = m_phoneHistoryManager.getCurrentFrameId();
        UploadVideoFromHistoryDialog.VideoUploadCallback callback = new UploadVideoFromHistoryDialog.VideoUploadCallback() {

            @Override
            public void uploadVideo(Collection<FrameData> framesToUpload, Map<Integer, String> frameComments, String uploadMessage, boolean isSuccessFlag) {
                ActionUploadFrames.this.uploadVideo(framesToUpload, frameComments, uploadMessage, isSuccessFlag);
            }
        };
        UploadVideoFromHistoryDialog uploadVideoDialog = new UploadVideoFromHistoryDialog(startFrame, endFrame, m_legacyDeviceModel.getDeviceIF(), callback, m_mainFrame, 100);
        uploadVideoDialog.showDialog();
    }

    @Override
    public void setDeviceModel(LegacyDeviceModel legacyDeviceModel) {
        super.setDeviceModel(legacyDeviceModel);
        // Switches to the history manager of the new device, so later executes read that device's
        // frames and keystrokes.
        m_phoneHistoryManager = PhoneHistoryManager.getInstance(m_legacyDeviceModel.getDeviceIF());

    }

    private void uploadVideo(final Collection<FrameData> framesToUpload, final Map<Integer, String> frameComments, final String recordingName,
            final boolean isSuccessFlag) {
        // An empty selection returns before any dialog is shown, which also keeps frames.get(0)
        // below from failing.
        if (framesToUpload.isEmpty()) {
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(Messages.MSG_COMPONENT_UPLOADING_FRAMES, Messages.MSG_COMPONENT_UPLOADING_FRAMES_TO_SERVER, false,
                m_mainFrame);
        final ProgressListener progressListener = progressDialog.getProgressListener();
        // A new list is sorted, so the caller's collection keeps its order.
        final List<FrameData> frames = new ArrayList<FrameData>(framesToUpload.size());
        frames.addAll(framesToUpload);
        Collections.sort(frames, s_frameComparator); // sort in order of frames if they aren't already
        // After sorting, the first and last elements hold the lowest and highest selected frame
        // IDs; their distance times 10 becomes the run time, so frames 5 to 25 give 200 ms.
        final int startFrameIndex = frames.get(0).getFrameID();
        final int endFrameIndex = frames.get(frames.size() - 1).getFrameID();
        // The current time serves as a temporary result ID, and step IDs are derived from it in
        // addFrameToUploadResult.
        final long resultId = System.currentTimeMillis();
        // Created before the thread starts; it remembers the last keystroke it handed out, so one
        // instance serves one upload whose frames are asked for in ascending order.
        final KeystrokeRetriever keystrokeRetriever = new KeystrokeRetriever();

        progressDialog.centerInScreen();
        progressDialog.showDialog();
        // Progress starts at 10, the frame loop raises it to 80, and the send follows; with 4
        // frames the loop reports 28, 45, 63 and 80.
        progressListener.notifyProgress(10);
        // Building and sending run on a separate named thread; any exception thrown there is
        // logged and reported through the progress listener.
        new Thread("SendUploadRequestThread") {
            @Override
            public void run() {
                try {
                    final UploadScheduleResult uploadScheduleResult = createUploadScheduleResult(recordingName, isSuccessFlag, resultId,
                            (endFrameIndex - startFrameIndex) * 10);
                    final int total = frames.size();
                    int frameNumber = 0;
                    for (FrameData frameData : frames) {
                        int frameId = frameData.getFrameID();
                        // Offsets are measured from the first selected frame at 10 ms per ID step:
                        // with a first frame of 5, frame 15 sits at 100 ms.
                        int timeOffsetInMillies = (frameId - startFrameIndex) * 10;
                        // A key comes back only for the first frame that a keystroke covers, so
                        // each keystroke is recorded once rather than on every frame it spans.
                        String key = keystrokeRetriever.getKeystroke(frameId);
                        // Comments are keyed by frame ID; a frame without one gets null and no
                        // Note variable.
                        String comment = frameComments.get(frameId);
                        // frameNumber is the 0-based position in sorted order and becomes the step
                        // number; it is not the frame ID.
                        addFrameToUploadResult(resultId, timeOffsetInMillies, frameNumber++, frameData, key, comment, uploadScheduleResult);
                        progressListener.notifyProgress(Math.round(10 + frameNumber * (70f / total)));
                    }
                    sendUploadScheduleResult(uploadScheduleResult, progressListener);
                } catch (Exception e) {
                    Log.error("Unable to upload frames", e);
                    progressListener.notifyError(Messages.MSG_COMPONENT_UNABLE_TO_UPLOAD_FRAMES);
                }
            }
        }.start();
    }

    /**
     * Builds the top-level result and one ResultInfo. Both carry the same run time and a start
     * time taken at build time rather than at recording time, and the ResultInfo holds the
     * temporary ID that the steps reference.
     */
    private UploadScheduleResult createUploadScheduleResult(String recordingName, boolean isSuccessfulFlag, final long resultId, int totalRunTime) {
        final UploadScheduleResult uploadScheduleResult = new UploadScheduleResult();
        uploadScheduleResult.setCustomerID(m_dataAccess.getCustomer().getID());
        uploadScheduleResult.setStartTime(System.currentTimeMillis());
        uploadScheduleResult.setTotalRunTimeInMilliseconds(totalRunTime);
        uploadScheduleResult.setName(recordingName);
        // The user's first and last names fill the two placeholders of the run-by text.
        String message = NLS.bind(Messages.MSG_COMPONENT_FRAMES_UPLOADED_BY__0_1, new String[] { m_dataAccess.getMuser().getFirstName(), m_dataAccess.getMuser().getLastName() } );

        uploadScheduleResult.setRunBy(message);
        ResultInfo resultInfo = uploadScheduleResult.growResultInfo();
        // The success flag picks matching return-code messages for both the result and its
        // ResultInfo.
        if (isSuccessfulFlag) {
            uploadScheduleResult.setScriptReturnCode(Messages.MSG_COMPONENT_SUCCESS_5);
            resultInfo.setScriptReturnCode(Messages.MSG_COMPONENT_SUCCESS_6);
        } else {
            uploadScheduleResult.setScriptReturnCode(Messages.MSG_COMPONENT_FAILURE_5);
            resultInfo.setScriptReturnCode(Messages.MSG_COMPONENT_FAILURE_6);
        }
        resultInfo.setTempID(resultId);
        resultInfo.setStartTime(System.currentTimeMillis());
        resultInfo.setDeviceID(m_legacyDeviceModel.getDeviceID());
        resultInfo.setTotalRunTimeInMilliseconds(totalRunTime);
        
        return uploadScheduleResult;
    }

    private void addFrameToUploadResult(long resultId, int frameOffset, int frameNumber, FrameData frameData, String key, String comment, UploadScheduleResult uploadScheduleResult) {
        // Step IDs follow the result ID: with result ID R, frame numbers 0, 1 and 2 give steps
        // R+1, R+2 and R+3, so no step reuses R.
        long resultStepID = resultId + frameNumber + 1;
        ResultStepInfo resultStepInfo = uploadScheduleResult.growResultStepInfo();
        resultStepInfo.setResultID(resultId);
        resultStepInfo.setTempID(resultStepID);
        fillResultStep(resultStepInfo, frameOffset, frameData.getImage(), frameNumber);
        // Keys and Note variables link to their step through the step ID, and each is added only
        // when present.
        if (key != null) {
            ResultVariableInfo variableInfo = uploadScheduleResult.growResultVariableInfo();
            variableInfo.setResultStepID(resultStepID);
            variableInfo.setName("Keys");
            variableInfo.setValue(key);
        }
        if(comment != null) {
            ResultVariableInfo variableInfo = uploadScheduleResult.growResultVariableInfo();
            variableInfo.setResultStepID(resultStepID);
            variableInfo.setName("Note");
            variableInfo.setValue(comment);

        }
        
    }

    /**
     * A failure here is logged and the step stays in the result, possibly without its image,
     * number or offset; the remaining frames still upload.
     */
    private void fillResultStep(ResultStepInfo resultStepInfo, int timeOffsetInMillseconds, ImageWrapper image, int step) {
        try {
            BufferedImage bufferedImage = image.getBufferedImage();
            resultStepInfo.setScriptElementID(0);
            resultStepInfo.setStepNumber(step);
            resultStepInfo.setStartOffsetInMilliseconds(timeOffsetInMillseconds);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // ImageIO.write returns false when no PNG writer accepts the image, and the step then
            // gets no image.
            if (ImageIO.write(bufferedImage, "png", outputStream)) {
                resultStepInfo.setStartPhoneImage(outputStream.toByteArray());
            }
        } catch (Exception e) {
            Log.error("Unable to upload frame with offset " + timeOffsetInMillseconds, e);
        }
    }

    private void sendUploadScheduleResult(UploadScheduleResult uploadScheduleResult, ProgressListener progressListener) {
        // A null response is reported as a timeout waiting for the server.
        UploadScheduleResultResponse response = UploadScheduleResultResponse.factory(uploadScheduleResult.sendSync(m_dataAccess.getDataNetwork(), 300));
        if (response != null) {
            progressListener.notifyCompleted();
            // The question is asked from the upload thread, after the progress dialog has been
            // told the upload is complete.
            boolean displayResults = DialogUtils.confirmWithUser(Messages.MSG_COMPONENT_DISPLAY_RESULTS, Messages.MSG_COMPONENT_WOULD_YOU_LIKE_TO_VIEW_THE_UPLOADED_FRAMES, m_mainFrame);
            if (displayResults) {
                // The URL is built from the schedule result and result IDs that the server
                // returned.
                String url = BrowserControl.buildUploadResultURL(m_dataAccess, response.getScheduleResultID(), response.getResultID());
                BrowserControl.displayURL(url);
            }
        } else {
            progressListener.notifyError(Messages.MSG_COMPONENT_UNABLE_TO_UPLOAD_FRAMES_TIMED_OUT_WAITING_FOR_SERVER_RESPONSE);
        }
    }

    /**
     * Maps frame IDs to recorded keystrokes, relying on the keystroke list being in ascending
     * frame order, and hands out each keystroke at most once.
     */
    private class KeystrokeRetriever {
        private final List<PhoneHistoryManager.RecordedKeystroke> m_keystrokes;
        private PhoneHistoryManager.RecordedKeystroke m_lastAssignedKeystroke = null;

        private KeystrokeRetriever() {
            // getRecordedKeystrokes is called once, here, and every lookup uses this reference.
            m_keystrokes = m_phoneHistoryManager.getRecordedKeystrokes();
        }

        private String getKeystroke(int frameId) {
            PhoneHistoryManager.RecordedKeystroke recordedKeystroke = null, previousKeystroke = null;
            for (PhoneHistoryManager.RecordedKeystroke currentKeystroke : m_keystrokes) {
                // A keystroke covers frames after its own frame up to and including the next
                // keystroke's frame. With keys at 100 and 200, frame 150 gets the key at 100 and
                // frame 100 gets none. The last keystroke covers every later frame.
                if (previousKeystroke != null && frameId > previousKeystroke.getFrameId() && frameId <= currentKeystroke.getFrameId()) {
                    recordedKeystroke = previousKeystroke;
                    break;
                }
                previousKeystroke = currentKeystroke;
            }
            // Past the loop, frames after the last keystroke fall to it: with keys at 100 and 200,
            // frame 250 gets the key at 200, while frame 50 gets none.
            if (recordedKeystroke == null && previousKeystroke != null && frameId > previousKeystroke.getFrameId()) {
                recordedKeystroke = previousKeystroke;
            }
            // Keystrokes are compared by identity, so frames 150 and 160 both map to the key at
            // 100, but only 150 returns it and 160 gets null.
            if (recordedKeystroke != null && m_lastAssignedKeystroke != recordedKeystroke) {
                m_lastAssignedKeystroke = recordedKeystroke;
                return recordedKeystroke.getVirtualKey();
            }
            return null;
        }
    }
}
