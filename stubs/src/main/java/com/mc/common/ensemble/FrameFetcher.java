// Stand-in for the host's frame fetcher (not served by any registry): fetches frames of a device's history
// by id on a worker thread, handing each to a processor and reporting progress; the task can be cancelled.
package com.mc.common.ensemble;

import com.mc.common.util.concurrency.CancellableTask;
import com.mc.common.util.concurrency.ProgressListener;

public class FrameFetcher {
    private final DeviceIF m_deviceIF;

    public FrameFetcher(DeviceIF deviceIF) {
        m_deviceIF = deviceIF;
    }

    public CancellableTask requestFrames(final FrameFetchRequest request, final FrameProcessor processor,
            final ProgressListener progress) {
        final PhoneHistoryManager history = PhoneHistoryManager.getInstance(m_deviceIF);
        final boolean[] cancelled = { false };
        Thread worker = new Thread("FrameFetcher-" + m_deviceIF.getDeviceID()) {
            @Override
            public void run() {
                int count = request.m_lastFrameId - request.m_firstFrameId + 1;
                int done = 0;
                for (int id = request.m_firstFrameId; id <= request.m_lastFrameId && !cancelled[0]; id++) {
                    ImageWrapper frame = history.getFrame(id);
                    if (frame == null) {
                        progress.notifyError("Frame " + id + " is no longer held by the device");
                        return;
                    }
                    processor.processFrame(new FrameData(frame), done++);
                    progress.notifyProgress(done * 100 / count);
                }
                processor.processingFinished();
                if (!cancelled[0]) {
                    progress.notifyCompleted();
                }
            }
        };
        worker.setDaemon(true);
        worker.start();
        return new CancellableTask() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
    }

    public static class FrameFetchRequest {
        final int m_firstFrameId;
        final int m_lastFrameId;

        public FrameFetchRequest(int frameId) {
            m_firstFrameId = frameId;
            m_lastFrameId = frameId;
        }
    }

    public interface FrameProcessor {
        void processFrame(FrameData frameData, int currentFrameNumber);

        void processingFinished();
    }
}
