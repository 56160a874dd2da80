/*
 * Renders a captured frame, given as rows of packed RGB ints, in a panel with a one-pixel grey
 * frame. When shading is on, it halves the brightness of every pixel outside a selected rectangle.
 */
package com.mc.classic.ui.components.phone;

import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class PhoneShowSnapshot extends JPanel {
    private int m_width;
    private int m_height;
    private BufferedImage m_shadedImage;
    private Rectangle m_selectedRegion = new Rectangle();

    XYLayout xYLayout = new XYLayout();

    public PhoneShowSnapshot(int imageData[][], int width, int height, boolean doShade, Rectangle selectedRegion) {
        // Each side gets one extra pixel for the frame, so a 100x50 image makes a 102x52 panel.
        this.setSize(width + 2, height + 2);

        xYLayout.setWidth(width + 2);
        xYLayout.setHeight(height + 2);
        setLayout(xYLayout);

        if (imageData == null || width <= 0 || height <= 0) {
            // On invalid input, m_width and m_height are still 0, so the panel is 2x2 and has no
            // image.
            this.setSize(m_width + 2, m_height + 2);
            return;
        }

        m_width = width;
        m_height = height;

        BufferedImage lcdImage = new BufferedImage(m_width, m_height, BufferedImage.TYPE_INT_RGB);
        if (doShade) {
            m_shadedImage = new BufferedImage(m_width, m_height, BufferedImage.TYPE_INT_RGB);
        }
        else {
            m_shadedImage = lcdImage;
        }

        int x, y, pixel;
        for (y = 0; y < m_height; y++) {
            for (x = 0; x < m_width; x++) {
                // imageData is indexed as [row][column] and needs at least height rows of width
                // entries each.
                lcdImage.setRGB(x, y, imageData[y][x]);
            }
        }

        if (doShade) {
            // Without shading, m_selectedRegion stays the empty rectangle the field starts with.
            m_selectedRegion = selectedRegion;
        }

        int red, grn, blu;
        for (y = 0; y < m_height; y++) {
            for (x = 0; x < m_width; x++) {
                // The outside test uses > on the right and bottom edges, so with x=10 and width=5,
                // columns 10 through 15 keep full brightness.
                pixel = lcdImage.getRGB(x, y);

                //redraw the image shaded out, except where the selection rectangle is
                if (doShade && (x < m_selectedRegion.x || y < m_selectedRegion.y || x > m_selectedRegion.x + m_selectedRegion.width || y > (m_selectedRegion.y + m_selectedRegion.height))) {
                    //make it darker
                    red = (pixel & 0x00FE0000) >> 1;
                    // Masking off each channel's lowest bit keeps the shift inside that channel
                    // and drops the top byte. For example, 0x00C86432 becomes 0x00643219.
                    grn = (pixel & 0x0000FE00) >> 1;
                    blu = (pixel & 0x000000FE) >> 1;
                    pixel = (blu | grn | red);
                    m_shadedImage.setRGB(x, y, pixel);
                }
                else {
                    m_shadedImage.setRGB(x, y, pixel);
                }
            }

        }
        this.setSize(m_width + 2, m_height + 2);
    }

    public Rectangle getSelection() {
        return m_selectedRegion;
    }

    @Override
    public int getWidth() {
        // getWidth and getHeight report the image size plus the frame, whatever bounds the layout
        // assigns.
        return m_width + 2;
    }

    @Override
    public int getHeight() {
        return m_height + 2;
    }

    @Override
    public void paintComponent(Graphics gr) {
        super.paintComponent(gr);
        gr.setColor(new Color(180, 180, 180));
        // The outline spans pixels 0 through m_width+1, which encloses the image drawn at offset
        // 1,1.
        gr.drawRect(0, 0, m_width + 1, m_height + 1);
        gr.drawImage(m_shadedImage, 1, 1, this);
    }
}
