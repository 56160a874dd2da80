package com.mc.classic.ui.util;

import com.mc.obmodel.DataAccess;
import com.mc.studio.MainFrame;

import java.util.LinkedList;
import java.util.Queue;

/**
 * <code>ObjectMother</code> is the singleton data/object manager for the
 * CLASSIC application, holding:
 * <ul>
 * <li> Main Application <code>Frame</code> instance
 * <li> Data access
 * <li> Cross template cut, paste clipboard-like component
 * <li> Queue of pending tasks
 * </ul>
 */
public final class ObjectMother {

	/**
	 * The instance is created when the class loads, so the null check in getInstance is only a
	 * fallback.
	 */
	private static ObjectMother s_instance = new ObjectMother();

	/**
	 * The frame, data access and copy/paste manager stay null until their setters are called.
	 */
	private MainFrame 		    m_mainFrame;
	private DataAccess 			m_dataAccess;
	private CopyPasteManager    m_copyPasteManager;
    /**
     * getPendingQueue hands out this same LinkedList, so every caller adds to and polls from one
     * shared queue.
     */
    private Queue<Task>         m_pendingQueue 	  = new LinkedList<Task>();

	public DataAccess getDataAccess()
	{
		return m_dataAccess;
	}

	/**
	 * Get a singleton reference to the ObjectMother.
	 */
	public static ObjectMother getInstance()
	{
		if ( s_instance == null )
		{
			s_instance = new ObjectMother();
		}
		return s_instance;
	}

   /**
    * Returns the main application frame instance
    */
	public MainFrame getMainFrame()
	{
		 return m_mainFrame;
	}

   /**
    * Set main application frame instance
    */
	public void setMainFrame(MainFrame mainFrame)
	{
		m_mainFrame = mainFrame;
	}

	public void setDataAccess(DataAccess dataAccess)
	{
		m_dataAccess = dataAccess;
	}

	public void setCopyPasteManager(CopyPasteManager copyPasteManager) {
		m_copyPasteManager = copyPasteManager;
	}

	public CopyPasteManager getCopyPasteManager() {
		return m_copyPasteManager;
	}

    /**
     * Returns the queue of pending tasks
     */
    public Queue<Task> getPendingQueue() {
        return m_pendingQueue;
    }

}
