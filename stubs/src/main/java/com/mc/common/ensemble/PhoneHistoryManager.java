// Stand-in for the host's per-device history (not served by any registry): the frames a device has sent
// (the latest MAX_FRAMES of them) and the keystrokes it received, each stamped with the frame id of the time.
package com.mc.common.ensemble;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PhoneHistoryManager {
    private static final int MAX_FRAMES = 500;
    private final TreeMap<Integer, ImageWrapper> m_frames = new TreeMap<>();
    private final List<RecordedKeystroke> m_keystrokes = new ArrayList<>();

    public static PhoneHistoryManager getInstance(DeviceIF deviceIF) {
        return deviceIF.getHistory();
    }

    synchronized void addFrame(ImageWrapper frame) {
        m_frames.put(frame.getFrameIndex(), frame);
        while (m_frames.size() > MAX_FRAMES) {
            m_frames.pollFirstEntry();
        }
    }

    synchronized void addKeystroke(String virtualKey) {
        m_keystrokes.add(new RecordedKeystroke(getCurrentFrameId(), virtualKey));
    }

    synchronized ImageWrapper getFrame(int frameId) { return m_frames.get(frameId); }

    synchronized List<ImageWrapper> getFrames() { return new ArrayList<>(m_frames.values()); }

    public synchronized int getFirstFrameId() { return m_frames.isEmpty() ? 0 : m_frames.firstKey(); }

    public synchronized int getCurrentFrameId() { return m_frames.isEmpty() ? 0 : m_frames.lastKey(); }

    /** The keystrokes in the order sent, so in ascending frame order. */
    public synchronized List<RecordedKeystroke> getRecordedKeystrokes() { return new ArrayList<>(m_keystrokes); }

    public static class RecordedKeystroke {
        private final int m_frameId;
        private final String m_virtualKey;

        RecordedKeystroke(int frameId, String virtualKey) {
            m_frameId = frameId;
            m_virtualKey = virtualKey;
        }

        public int getFrameId() { return m_frameId; }
        public String getVirtualKey() { return m_virtualKey; }
    }
}
