/*
 * Makes the pulse button a toggle whose glow animates only while it is selected. initTimer is
 * emptied, so nothing is registered at construction. Selecting the button adds the alpha setter to
 * the animator. Deselecting sets a stop flag and calls setAlpha with zero, which removes the
 * setter and clears the glow.
 */
package com.mc.classic.ui.components.egrsoftware.button;

import com.mc.classic.ui.MCAnimator;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

public class EGRPulseToggleButton extends EGRPulseButton {

    /**
     * Set on deselection; the next alpha below 0.1 removes the setter from the animator and resets
     * this flag.
     */
    private boolean m_stopPulse;

    public EGRPulseToggleButton(MCAnimator animator, URL imageURL, int blurFactor, int blurBorder) {
        this(animator, imageURL, s_DEFAULT_BLUR_COLOR, blurFactor, blurBorder, 0, s_DEFAULT_ROLLOVER_HIGHLIGHT);
    }

    public EGRPulseToggleButton(MCAnimator animator, URL imageURL, Color blurColor, int blurFactor, int blurBorder) {
        this(animator, imageURL, blurColor, blurFactor, blurBorder, 0, s_DEFAULT_ROLLOVER_HIGHLIGHT);
    }

    public EGRPulseToggleButton(MCAnimator animator, URL imageURL, Color blurColor, int blurFactor,
            int blurBorder, int trimBorder, boolean rolloverHighlight) {
        super(animator, imageURL, blurColor, blurFactor, blurBorder, trimBorder, rolloverHighlight);
        setModel(new EGRPulseButtonToggleModel());
    }

    /**
     * This button requires the use of its own initialization of timer
     */
    @Override
    protected void initTimer() {
    }

    @Override
    public void setAlpha(float alpha) {
        // Example: on deselection the model calls setAlpha(0.0f) right after setting the flag.
        // Since 0.0 < 0.1, the setter is removed at once and the glow is painted fully
        // transparent.
        if (m_stopPulse && alpha < 0.1) {
            m_animator.removeTarget(m_setter);
            m_stopPulse = false;
            alpha = 0.0f;
        }

        super.setAlpha(alpha);
    }

    public class EGRPulseButtonToggleModel extends JToggleButton.ToggleButtonModel {

        /**
         * Sets the selected state of the button. Notifies all listeners of the
         * state change, if the new state is different from the previous state.
         *
         * @see ItemSelectable
         * @see #isSelected
         */
        @Override
        public void setSelected(boolean b) {
            // A button group may refuse the change, so b is re-read from the group before it is
            // compared with the current state.
            ButtonGroup group = getGroup();
            if (group != null) {
                group.setSelected(this, b);
                b = (group.isSelected(this) == true);
            }

            if (isSelected() == b) {
                return;
            }

            if (b) {
                stateMask |= SELECTED;
                m_animator.addTarget(m_setter);

            } else {
                stateMask &= ~SELECTED;
                m_stopPulse = true;
                // This calls the enclosing button's setAlpha, because the model has no setAlpha of
                // its own, so the stop flag set just above takes effect immediately.
                setAlpha(0.0f);
            }

            fireStateChanged();
            fireItemStateChanged(
                    new ItemEvent(this,
                    ItemEvent.ITEM_STATE_CHANGED,
                    this,
                    isSelected() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        }
    }
}
