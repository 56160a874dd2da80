// Stand-in for the host's two-dimensional byte array (not served by any registry): e.g. a phone's button
// mask, one byte (the button number) a pixel; outside the array reads 0.
package com.mc.common;

public class Byte2d {
    private final int m_width;
    private final int m_height;
    private final byte[] m_data;

    public Byte2d(int width, int height) {
        m_width = width;
        m_height = height;
        m_data = new byte[width * height];
    }

    public byte get(int x, int y) {
        return x < 0 || y < 0 || x >= m_width || y >= m_height ? 0 : m_data[y * m_width + x];
    }

    public void set(int x, int y, byte value) {
        m_data[y * m_width + x] = value;
    }

    public static int getUnsignedByte(byte b) {
        return b & 0xff;
    }
}
