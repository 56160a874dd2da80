package com.mc.classic.ui.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives modal windows from a test: waits on a side thread for one to show, then acts on it on the UI thread. */
public final class Modal
{
	private Modal() { }

	/** Once a showing window of the type appears (within ten seconds), runs the action on it on the UI thread. */
	public static <W extends Window, R> CompletableFuture<R> when(Class<W> type, Function<W, R> action)
	{
		CompletableFuture<R> result = new CompletableFuture<R>();
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200 && !result.isDone(); i++)
			{
				for (Window w : Window.getWindows())
					if (type.isInstance(w) && w.isShowing())
					{
						SwingUtilities.invokeLater(() -> {
							try
							{
								result.complete(action.apply(type.cast(w)));
							}
							catch (Throwable e) { result.completeExceptionally(e); }
						});
						return;
					}
				sleep();
			}
			result.completeExceptionally(new AssertionError("no " + type.getSimpleName() + " shown"));
		}, "modal driver");
		t.setDaemon(true);
		t.start();
		return result;
	}

	/** Answers the next option pane shown with the value (e.g. JOptionPane.YES_OPTION); gives its message. */
	public static CompletableFuture<String> answer(Object value)
	{
		CompletableFuture<String> result = new CompletableFuture<String>();
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++)
			{
				for (Window w : Window.getWindows())
				{
					JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class) : null;
					if (pane != null)
					{
						SwingUtilities.invokeLater(() -> {
							result.complete(String.valueOf(pane.getMessage()));
							pane.setValue(value);
						});
						return;
					}
				}
				sleep();
			}
			result.completeExceptionally(new AssertionError("no message shown"));
		}, "message driver");
		t.setDaemon(true);
		t.start();
		return result;
	}

	public static <T> T find(Component c, Class<T> type)
	{
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
			{
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Runs the code on the UI thread and gives its result. */
	public static <T> T ui(java.util.concurrent.Callable<T> code) throws Exception
	{
		java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<T>(code);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** Clicks the button with the text inside the container. */
	public static void click(Container c, String text)
	{
		AbstractButton b = button(c, text);
		if (b == null)
			throw new AssertionError("no button " + text);
		b.doClick();
	}

	public static AbstractButton button(Component c, String text)
	{
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
			{
				AbstractButton found = button(child, text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void sleep()
	{
		try
		{
			Thread.sleep(50);
		}
		catch (InterruptedException e) { Thread.currentThread().interrupt(); }
	}
}
