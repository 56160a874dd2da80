package com.mc.classic.ui.util;

/* A unit of work that can be performed.
 */
public interface Task
{
	/**
	 * Declares no return value and no checked exception, so results and failures must be reported
	 * by other means.
	 */
	public abstract void perform();
}
