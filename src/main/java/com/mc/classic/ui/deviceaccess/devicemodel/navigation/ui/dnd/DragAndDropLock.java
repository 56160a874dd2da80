package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.dnd;

/**
 * The one global guard that lets a single slot drag run at a time. A drag gesture takes the lock
 * and marks the drag as started; the drop (or the end of the drag) releases it.
 */
public class DragAndDropLock
{
	private static volatile boolean s_locked = false;
	private static volatile boolean s_dragAndDropStarted = false;

	private DragAndDropLock()
	{
	}

	public static boolean isLocked()
	{
		return s_locked;
	}

	public static void setLocked(boolean locked)
	{
		s_locked = locked;
	}

	public static boolean isDragAndDropStarted()
	{
		return s_dragAndDropStarted;
	}

	public static void setDragAndDropStarted(boolean started)
	{
		s_dragAndDropStarted = started;
	}
}
