/*
 * Draws a progress overlay: a black rounded panel holding a text message above a horizontal bar
 * whose filled width is the progress percent of a 200-pixel track. setProgress stores the new
 * value and repaints only the strip between the old and new fill edges, using the same geometry as
 * paintComponent, so the two must change together. The pane's own empty mouse listener takes mouse
 * events over its area.
 */
package com.mc.classic.ui.components.panel.progress;

import com.mc.common.resource.Messages;
import com.mc.studio.MainFrame;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * A glass pane which implements a progress meter that can be presented over
 * the main application window.
 * 
 */
@SuppressWarnings("serial")
public class ProgressGlassPane extends JComponent implements MouseListener, KeyListener {

    /**
     * Track size in pixels; the bar, the repaint strip in setProgress and the rounded backdrop
     * (BAR_WIDTH + 30 wide) all derive from these.
     */
    private static final int BAR_WIDTH = 200;
    private static final int BAR_HEIGHT = 10;
    private static final Color TEXT_COLOR = new Color(0xffffff);

    /**
     * Stops paired index by index with GRADIENT_COLORS; the stops at 0.499 and 0.5 give an almost
     * hard edge at the midpoint.
     */
    private static final float GRADIENT_FRACTIONS[] = {
            0.0F, 
            0.4990f,
            0.5F,
            1.0F
    };

    private static final Color GRADIENT_COLORS[] = {
            Color.GRAY,
            Color.DARK_GRAY,
            Color.BLACK,
            Color.GRAY
    };

    private static final Color GRADIENT_COLOR2 = Color.WHITE;
    private static final Color GRADIENT_COLOR1 = Color.GRAY;

    private String message = Messages.MSG_COMPONENT_PLEASE_WAIT;
    /**
     * Percent of BAR_WIDTH to fill; it is not clamped, so values above 100 draw past the track and
     * negative ones fill nothing.
     */
    private int progress = 0;
    private MainFrame mainFrame;

    /**
     * Constructor.
     * 
     * @param inMainFrame
     *            the main application frame.
     */
    public ProgressGlassPane(MainFrame inMainFrame) {
    	mainFrame = inMainFrame;
        this.setBackground(Color.WHITE);
        this.setFont(new Font(Messages.MSG_COMPONENT_HELVETICA, Font.BOLD, 16));
        // A registered mouse listener, even with empty handlers, makes this component receive
        // clicks over its area, so they do not reach the window beneath while the pane is shown.
        addMouseListener(this);
    }

    /**
     * Returns the progress.
     * 
     * @return the current progress in percent
     */
    public int getProgress() {
        return progress;
    }

    @Override
    public void setVisible(boolean flag) {
        super.setVisible(flag);
    }

    /**
     * Set the progress. (Control will paint a progress bar.)
     * 
     * @param newProgress
     */
    public void setProgress(int newProgress) {
        int oldProgress = progress;
        progress = newProgress;
        if (progress > oldProgress){
        // The font metrics come from the component's font, so no graphics context is needed
        // here.
        FontMetrics metrics = getFontMetrics(getFont());
        // The dirty strip runs from the old fill edge to the new one: at pane width 600, going
        // from 25 to 50 gives x = 50 + 200 = 250 and w = 100 - 50 = 50.
        int w = (int) (BAR_WIDTH * ((float) oldProgress / 100.0f));
        int x = w + (getWidth() - BAR_WIDTH) / 2;
        int y = (getHeight() - BAR_HEIGHT) / 2;
        // Matches the bar top in paintComponent, (height - 10 - descent)/2 + descent + 2, up to
        // integer rounding.
        y += metrics.getDescent() / 2 + 2;
        w = (int) (BAR_WIDTH * ((float)progress / 100.0f)) - w;
        int h = BAR_HEIGHT;

        repaint(x, y, w, h);
        } else {
        // Shrinking progress repaints the strip that is no longer filled, from new to old.
        FontMetrics metrics = getFontMetrics(getFont());
        // Equal old and new values also land here and give w = 0, an empty repaint.
        int w = (int) (BAR_WIDTH * ((float) progress / 100.0f));
        int x = w + (getWidth() - BAR_WIDTH) / 2;
        int y = (getHeight() - BAR_HEIGHT) / 2;
        y += metrics.getDescent() / 2 + 2;
        w = (int) (BAR_WIDTH * ((float)oldProgress / 100.0f)) - w;
        int h = BAR_HEIGHT;

        repaint(x, y, w, h);
        }
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        FontMetrics metrics = g.getFontMetrics();
        int x = (this.getWidth() - BAR_WIDTH) / 2;
        // Text baseline; the bar sits descent + 2 pixels below it, so text and bar together are
        // roughly centered.
        int y = (this.getHeight() - BAR_HEIGHT - metrics.getDescent()) / 2;

        g2.setColor(Color.BLACK);
        int height = 32 + metrics.getAscent();
        // The backdrop extends 15 pixels past each bar end, and from 7 pixels above the text
        // ascent to 25 below the baseline.
        g2.fillRoundRect(x - 15, y- metrics.getAscent() - 7, BAR_WIDTH + 30, height, 20, 20);
        g2.setColor(TEXT_COLOR);
        g2.drawString(message, x, y);

        y += metrics.getDescent() + 2;
        int w = (int) (BAR_WIDTH * ((float)progress/ 100.0f));
        int h = BAR_HEIGHT;

        //draw outer
        Paint paint = g2.getPaint();
        // Unfilled track: a vertical gradient from gray at the bar top to white at its bottom,
        // across the full width whatever the progress.
        Paint gradient = new GradientPaint(x,y,GRADIENT_COLOR1,x,y + h,GRADIENT_COLOR2);
        g2.setPaint(gradient);
        g2.fillRect(x, y, BAR_WIDTH, BAR_HEIGHT);

        //draw inner bar
        gradient = new GradientPaint(x,y,new Color(111,154,192), x, y + h, new Color(66,95,121));
        g2.setPaint(gradient);
        g2.fillRect(x, y, w, h);

        //draw border
        g2.setPaint(paint);
        g2.setColor(Color.DARK_GRAY);
        // The border is drawn last so it sits over both fills.
        g2.drawRect(x, y, BAR_WIDTH, BAR_HEIGHT);
    }
    
    @Override
    public void mouseClicked(MouseEvent e) { }

    @Override
    public void mousePressed(MouseEvent e) { }

    @Override
    public void mouseReleased(MouseEvent e) { }

    @Override
    public void mouseEntered(MouseEvent e) { }

    @Override
    public void mouseExited(MouseEvent e) { }

    @Override
    public void keyPressed(KeyEvent e) { }

    @Override
    public void keyReleased(KeyEvent e) { }

    @Override
    public void keyTyped(KeyEvent e) { }
}
