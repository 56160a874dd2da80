/*
 * A transparent, rollover-enabled button built from an action, which derives its rollover,
 * selected and pressed icons from whatever icon it is given. setIcon brightens a copy of the icon
 * for rollover and selection, and shifts that copy one pixel down and right for the pressed look.
 * The preferred size then equals the icon size. A no-text flag works with the button's listener on
 * its own property changes to keep the label empty, even when the action later supplies text.
 */
package com.mc.classic.ui.components.egrsoftware.button;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class EGRHighlightButton extends JButton implements PropertyChangeListener {

    private boolean m_noText;
    private Dimension m_preferredSizeDim;

    public EGRHighlightButton(Action action) {
        super(action);
        setRolloverEnabled(true);
        setOpaque(false);
        setContentAreaFilled(false);
        addPropertyChangeListener(this);
    }

    public boolean getNoText() {
        return m_noText;
    }

    @Override
    public Dimension getPreferredSize() {
        return m_preferredSizeDim != null ? m_preferredSizeDim : super.getPreferredSize();
    }

    @Override
    public void setIcon(Icon icon) {
        // The icon may be null. The preferred size follows the icon exactly, and falls back to the
        // default size while no icon is set.
        if (icon == null) {
            m_preferredSizeDim = null;
            setRolloverIcon(null);
            setSelectedIcon(null);
            setRolloverSelectedIcon(null);
            setPressedIcon(null);
            super.setIcon(null);
            repaint();
            return;
        }
        m_preferredSizeDim = new Dimension(icon.getIconWidth(), icon.getIconHeight());
        getModel().isRollover();
        BufferedImage copy = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        // The pressed image is one pixel larger in each direction, so the brightened copy drawn at
        // (1, 1) is not clipped.
        BufferedImage pressed = new BufferedImage(icon.getIconWidth() + 1, icon.getIconHeight() + 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = copy.createGraphics();
        icon.paintIcon(null, g2, 0, 0);
        g2.dispose();
        // Brightened copy for rollover and selection, offset copy for pressed
        new RescaleOp(1.2f, 0f, null).filter(copy, copy);
        setRolloverIcon(new ImageIcon(copy));
        setSelectedIcon(new ImageIcon(copy));
        setRolloverSelectedIcon(new ImageIcon(copy));
        g2 = pressed.createGraphics();
        g2.drawImage(copy, 1, 1, null);
        g2.dispose();
        setPressedIcon(new ImageIcon(pressed));
        super.setIcon(icon);
        repaint();
    }

    public void setNoText(boolean noText) {
        m_noText = noText;

        if (m_noText) {
            // Any existing text is cleared at once, and later text changes are caught in
            // propertyChange.
            setText(null);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // setText(null) fires another "text" change, but getText() is then null, so this check
        // stops the listener from looping.
        if (m_noText && getText() != null && event.getPropertyName().equals("text")) {
            setText(null);
        }
    }
}
