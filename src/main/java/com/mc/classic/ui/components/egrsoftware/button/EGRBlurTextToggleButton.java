/*
 * Extends the blurred-text button with a toggle model and a glow image painted behind the text.
 * The glow fades in when the button is selected and fades out when it is deselected. Each change
 * of selection registers the button as a timing target with the shared animator. Every timing
 * event then moves the glow alpha one step toward its goal and repaints, and once the goal is
 * reached the button removes itself from the animator.
 */
package com.mc.classic.ui.components.egrsoftware.button;

import com.mc.classic.ui.MCAnimator;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ItemEvent;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

import org.jdesktop.animation.timing.TimingTarget;

public class EGRBlurTextToggleButton extends EGRBlurTextButton implements TimingTarget {

    // The amount that the image is incremented each iteration of the animation
    // depending on the direction
    private static float s_INCREMENT = 0.10f;
    MCAnimator m_animator;
    EGRBlurTextButtonToggleModel m_model;
    Image m_backSelection; // Glow image
    float m_glowAlpha; // The current glow state (alpha)
    /**
     * Horizontal offset that centres the glow image on the text image; it is negative when the
     * glow is wider than the text.
     */
    int m_xStart;

    public EGRBlurTextToggleButton(MCAnimator animator, Action action,
            Image backSelection) {
        this(animator, action, s_DEFAULT_FONT, s_DEFAULT_COLOR, backSelection, s_DEFAULT_HEIGHT);
    }

    public EGRBlurTextToggleButton(MCAnimator animator, Action action, Font font, Image backSelection) {
        this(animator, action, font, s_DEFAULT_COLOR, backSelection, s_DEFAULT_HEIGHT);
    }

    public EGRBlurTextToggleButton(MCAnimator animator, Action action, Font font, Color color,
            Image backSelection, int height) {
        super(action, font, color, height);
        m_animator = animator;
        m_backSelection = backSelection;
        int width = m_backSelection.getWidth(null);
        // getPreferredSize already holds the text image size here, because the superclass
        // constructor set the action and ran initImages. Example: a glow 120 wide over text 80
        // wide gives m_xStart = -20, and a glow 60 wide gives 10.
        int preferredWidth = getPreferredSize().width;
        m_xStart = width > preferredWidth ? -(width - preferredWidth) / 2 :
                (preferredWidth - width) / 2;
        setModel(m_model = new EGRBlurTextButtonToggleModel());
    }

    /**
     *
     * @param g The graphics context
     */
    @Override
    public void paintComponent(Graphics g) {
        // The glow is drawn on a copy of the graphics context so its alpha composite does not
        // carry into the superclass painting, which then draws the icon on top.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, m_glowAlpha));
        g2.drawImage(m_backSelection, m_xStart, 0, null);
        g2.setComposite(AlphaComposite.SrcOver);
        g2.dispose();
        super.paintComponent(g);
    }

    public class EGRBlurTextButtonToggleModel extends JToggleButton.ToggleButtonModel {

        /**
         * Sets the selected state of the button. Notifies all listeners of the
         * state change, if the new state is different from the previous state.
         *
         * @see ItemSelectable
         * @see #isSelected
         */
        @Override
        public void setSelected(boolean b) {
            // This is the standard toggle model's selection logic with the animator registration
            // added at the end. A button group may refuse the change, so b is re-read from the
            // group.
            ButtonGroup group = getGroup();
            if (group != null) {
                group.setSelected(this, b);
                b = group.isSelected(this);
            }

            if (isSelected() == b) {
                return;
            }

            if (b) {
                stateMask |= SELECTED;
            } else {
                stateMask &= ~SELECTED;
            }

            fireStateChanged();
            fireItemStateChanged(
                    new ItemEvent(this,
                    ItemEvent.ITEM_STATE_CHANGED,
                    this,
                    isSelected() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
            // Animate the glow towards the new state
            m_animator.addTarget(EGRBlurTextToggleButton.this);
        }
    }

    @Override
    public void timingEvent(float fraction) {
        if (m_model.isSelected()) {
            if (m_glowAlpha < 1.0f) {
                m_glowAlpha = Math.min(m_glowAlpha + s_INCREMENT, 1.0f);
            } else {
                m_glowAlpha = 1.0f;
                m_animator.removeTarget(this);
            }

        } else {
            if (m_glowAlpha > 0.0f) {
                m_glowAlpha = Math.max(m_glowAlpha - s_INCREMENT, 0.0f);
            } else {
                m_glowAlpha = 0.0f;
                m_animator.removeTarget(this);
            }
        }

        repaint();
    }

    @Override
    public void begin() {
    }

    @Override
    public void end() {
    }

    @Override
    public void repeat() {
    }
}
