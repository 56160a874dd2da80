/*
 * Base for UI actions whose work runs off the calling thread. actionPerformed records the event
 * and starts a new named thread that calls the subclass's execute with it, while run calls execute
 * directly with the last recorded event.
 */
package com.mc.classic.ui.model.action;

import com.mc.common.util.Counter;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class ActionBase extends AbstractAction implements Runnable
{
    protected Container m_parent = null;
    private ActionEvent m_actionEvent = null;
    private Thread m_thread = null;


    public ActionBase()
    {}

    public ActionBase( Container parent, String actionString, Icon actionIcon )
    {
        super( actionString, actionIcon );
        m_parent = parent;
    }

    /**
     * Runs execute on the caller's own thread with the event saved by the latest actionPerformed,
     * or with null if none has happened yet.
     */
    public void run()
    {
        execute( m_actionEvent );
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        m_actionEvent = actionEvent;
        final ActionEvent event = actionEvent;
        m_thread = new Thread( new Runnable()
        {
            public void run()
            {
                execute( event );
            }
        }, "ActionBase.actionPerformed"
                + Counter.nextThreadNum()
                + "run method calls: " + getClass().getName() + ".execute() method" );
        // Each call starts its own thread, so overlapping triggers run execute concurrently, and
        // getThread returns only the latest one.
        m_thread.start();
    }

    protected abstract void execute( ActionEvent actionEvent );

    protected Container getParent()
    {
        return m_parent;
    }

    protected Thread getThread()
    {
        return m_thread;
    }
}
