package com.mc.classic.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * EnabledAction.java -
 * A MC Abstract action with a enabled state.
 */
public abstract class EnabledAction extends AbstractAction
{
    /**
     * These strings match Action.SMALL_ICON and Action.NAME, so Swing components bound to this
     * action show the swapped icon and label.
     */
    private final String s_SMALL_ICON = "SmallIcon";

    private final String s_NAME = "Name";

    /**
     * Icon to show when enabled.
     */
    protected Icon m_enabledIcon;

    /**
     * Icon to show when disabled. The label-only constructor leaves both icons null.
     */
    protected Icon m_disabledIcon;

    /**
     * String to show when enabled.
     */
    protected String m_enabledLabel;

    /**
     * String to show when disabled.
     */
    protected String m_disabledLabel;

    /**
     * Action user-enabled.
     */
    protected boolean m_enabled;


    /**
     * Constructor without icons.
     * 
     * @param enabled
     *            Flag to indicate enabled/disabled.
     * @param enabledLabel
     *            String to show when enabled.
     * @param disabledLabel
     *            String to show when disabled.
     */
    public EnabledAction(boolean enabled, String enabledLabel,
            String disabledLabel)
    {
        this(enabled, null, null, enabledLabel, disabledLabel);
    }


    /**
     * Constructor.
     * 
     * @param enabled
     *            Flag to indicate enabled/disabled.
     * @param enabledIcon
     *            Icon to show when enabled.
     * @param disabledIcon
     *            Icon to show when disabled.
     * @param enabledLabel
     *            String to show when enabled.
     * @param disabledLabel
     *            String to show when disabled.
     */
    public EnabledAction(boolean enabled, Icon enabledIcon,
            Icon disabledIcon, String enabledLabel,
            String disabledLabel)
    {
        m_enabledIcon = enabledIcon;
        m_disabledIcon = disabledIcon;
        m_enabledLabel = enabledLabel;
        m_disabledLabel = disabledLabel;
        // The fields must be set first, because setActionEnabled reads them to pick the icon and
        // label.
        setActionEnabled(enabled);
    }


    /**
     * Get action enabled state.
     * 
     * @return state of button
     */
    public boolean getActionEnabled()
    {
        return m_enabled;
    }


    /**
     * Set action enabled state.
     */
    public void setActionEnabled(boolean enabled)
    {
        // This toggle state is separate from AbstractAction's enabled flag, so the action stays
        // clickable in both states.
        m_enabled = enabled;
        if (m_enabled)
        {
            putValue(s_SMALL_ICON, m_enabledIcon);
            putValue(s_NAME, m_enabledLabel);
        }
        else
        {
            putValue(s_SMALL_ICON, m_disabledIcon);
            putValue(s_NAME, m_disabledLabel);
        }
    }


    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Each click flips the state. A subclass that overrides this must call super, or the label
        // and icon stop following the state.
        setActionEnabled(!m_enabled);
    }
}
