// Stand-in for the host's per-device video control (not served by any registry): sends each new frame of the
// device to its image listeners while live, and plays, pauses and steps through the frames held in its history.
package com.mc.common.ensemble;

import com.mc.common.event.callback.IImageEvent;
import com.mc.common.util.image.InvalidSnapshotRetrievedException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TivoControlManager {
    /** Listener slot for every display. */
    static final int ALL_DISPLAYS = -1;

    private final PhoneHistoryManager m_history;
    private final Map<IImageEvent, Integer> m_listeners = new ConcurrentHashMap<>();
    private volatile boolean m_paused;
    private volatile ImageWrapper m_latest;
    private volatile ImageWrapper m_visible;

    TivoControlManager(PhoneHistoryManager history) {
        m_history = history;
    }

    /** Listens on one display (the frames' video format), or on all of them with ALL_DISPLAYS. */
    void addImageListener(IImageEvent l, int slot) {
        m_listeners.merge(l, slot, (a, b) -> a.equals(b) ? a : ALL_DISPLAYS);
    }

    /** The new listener gets the frame shown now, if there is one. */
    public void addImageListener(IImageEvent l) {
        addImageListener(l, ALL_DISPLAYS);
        ImageWrapper visible = m_visible;
        if (visible != null) {
            l.eventImageData(visible, !m_paused);
        }
    }

    public void removeImageListener(IImageEvent l) {
        m_listeners.remove(l);
    }

    void newFrame(ImageWrapper frame) {
        m_history.addFrame(frame);
        m_latest = frame;
        if (!m_paused) {
            show(frame, true);
        }
    }

    private void show(ImageWrapper frame, boolean live) {
        m_visible = frame;
        m_listeners.forEach((l, slot) -> {
            if (slot == ALL_DISPLAYS || slot == frame.getVideoFormat()) {
                l.eventImageData(frame, live);
            }
        });
    }

    public ImageWrapper getVisibleImage() { return m_visible; }

    public boolean isPaused() { return m_paused; }

    public void pauseVideo() { m_paused = true; }

    public void playVideo() {
        m_paused = false;
        if (m_latest != null) {
            show(m_latest, true);
        }
    }

    public void resetLiveStatus() {
        playVideo();
    }

    public void stepVideoForward() { step(1); }

    public void stepVideoBackward() { step(-1); }

    public void stepVideoSpecifiedPosition(int percent) {
        List<ImageWrapper> frames = m_history.getFrames();
        if (!frames.isEmpty()) {
            m_paused = true;
            show(frames.get(Math.max(0, Math.min(100, percent)) * (frames.size() - 1) / 100), false);
        }
    }

    /** Where the visible frame lies in the history, 0 (oldest) to 100 (newest). */
    public int getVisiblePercent() {
        List<ImageWrapper> frames = m_history.getFrames();
        int i = frames.indexOf(m_visible);
        return frames.size() < 2 || i < 0 ? 100 : i * 100 / (frames.size() - 1);
    }

    private void step(int by) {
        List<ImageWrapper> frames = m_history.getFrames();
        int i = frames.indexOf(m_visible);
        if (i >= 0) {
            m_paused = true;
            show(frames.get(Math.max(0, Math.min(frames.size() - 1, i + by))), false);
        }
    }

    /** The newest full-size frame of the device, whatever is shown. */
    public ImageWrapper captureFullSizeSnapshot() throws InvalidSnapshotRetrievedException {
        ImageWrapper latest = m_latest;
        if (latest == null) {
            throw new InvalidSnapshotRetrievedException("The device has sent no frame yet");
        }
        return latest;
    }
}
