package com.mc.classic.ui;

import java.util.HashSet;
import java.util.Set;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * This class wrap all the animator for MC classic ui. All the MC Animation should be add and remove from this class.
 *
 */
public class MCAnimator
{
	/**
	 * One shared Animator drives every target. It runs while at least one target is registered.
	 */
	private Animator m_animator; 
	private int m_targetCount;
	/**
	 * Prevents duplicates, so the count matches the number of distinct targets held.
	 */
	private Set<TimingTarget> m_targetSet = new HashSet<TimingTarget>();
	
	
	/*
	 * duration: The length of this Animation in milliseconds.
	 * repeatCount: An int specifying the number of times this animation should be run, or INFINITE if the animation should be run until the stop() method is called.
	 * repeatBehavior: One of the possible values: "REVERSE" or "LOOP"
	 * 			- REVERSE: the animation direction is reversed on each iteration.
	 * 			- LOOP: the animation always goes forwards.
	 */
	public MCAnimator(int duration, int repeatCount, Animator.RepeatBehavior repeatBehavior)
	{
		m_animator = new Animator(duration);
		m_animator.setRepeatCount(repeatCount);
		m_animator.setRepeatBehavior(repeatBehavior);
	}

	/*
	 * duration: The length of this Animation in milliseconds.
	 * repeatCount: An int specifying the number of times this animation should be run, or INFINITE if the animation should be run until the stop() method is called.
	 * repeatBehavior: One of the possible values: "REVERSE" or "LOOP"
	 * 			- REVERSE: the animation direction is reversed on each iteration.
	 * 			- LOOP: the animation always goes forwards.
	 * resolution: The time interval, in milliseconds, that the animation system will try to target for the clock in its timing loop.
	 */
	public MCAnimator(int duration, int repeatCount, Animator.RepeatBehavior repeatBehavior, int resolution)
	{
		m_animator = new Animator(duration);
		m_animator.setRepeatCount(repeatCount);
		m_animator.setRepeatBehavior(repeatBehavior);
		m_animator.setResolution(resolution);
	}
	
	
	public void addTarget(TimingTarget target)
	{
		if (!m_targetSet.contains(target))
		{
			m_targetSet.add(target);
			m_animator.addTarget(target);		
			m_targetCount ++;
			// Starts when the first target arrives. It also restarts a finite animation that has
			// already ended.
			if (!m_animator.isRunning() && m_targetCount > 0)
			{
				m_animator.start();				
			}		
		}		
	}
	
	public void removeTarget(TimingTarget target)
	{
		if (m_targetSet.contains(target))
		{
			m_targetSet.remove(target);
			m_animator.removeTarget(target);			
			m_targetCount --;
			// Stops when the last target leaves. Removing a target that was never added does
			// nothing.
			if (m_animator.isRunning() && m_targetCount <= 0)
			{
				m_animator.stop();
			}
		}
	}
}
