// Stand-in for the host's flat button (not served by any registry): an icon button with no border or fill
// that shows its border only while the mouse is over it.
package com.mc.ui.framework.components.buttons;

import javax.swing.Icon;
import javax.swing.JButton;

public class FlatButton extends JButton
{
    private static final long serialVersionUID = 1L;

    public FlatButton(Icon icon)
    {
        super(icon);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setBorderPainted(false);
        setRolloverEnabled(true);
        getModel().addChangeListener(e -> setBorderPainted(getModel().isRollover()));
    }
}
