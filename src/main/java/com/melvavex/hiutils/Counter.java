package com.melvavex.hiutils;

/**
 * Runs only while enabled and holding a positive count. The start and stop hooks fire only on a
 * transition between those states.
 */
public abstract class Counter<T>
{
	private boolean	mEnabled	= false;
	private int		mRefCount	= 0;
	private final T	mObject;
	
	/**
	 * If use this constructor, the implementation of
	 * {@link #instanceDoStart(Object)} and
	 * {@link #instanceDoStop(Object)} will has a null pointer
	 * argument
	 */
	public Counter()
	{
		this(null);
	}
	
	public Counter(T object)
	{
		mObject = object;
	}
	
	public boolean running()
	{
		return mRefCount > 0 && mEnabled;
	}
	
	public boolean enabled()
	{
		return mEnabled;
	}
	
	public void enable()
	{
		// The running state must be read before the change so that switchStatus can detect the
		// transition.
		boolean wasRunning = running();
		mEnabled = true;
		switchStatus(wasRunning);
	}
	
	public void disable()
	{
		boolean wasRunning = running();
		mEnabled = false;
		switchStatus(wasRunning);
	}
	
	/**
	 * Increase the reference counter.
	 * 
	 * @return The counter after increasing.
	 */
	public int obtain()
	{
		boolean wasRunning = running();
		mRefCount++;
		switchStatus(wasRunning);
		return mRefCount;
	}
	
	/**
	 * Decrease the reference counter. Do not decrease unless
	 * you have executed {@link #obtain()} method.
	 * 
	 * @return The counter after decreasing.
	 */
	public int release()
	{
		boolean wasRunning = running();
		// The count may go below zero. The counter then stays stopped until enough obtain calls
		// bring it above zero.
		mRefCount--;
		switchStatus(wasRunning);
		return mRefCount;
	}
	
	/**
	 * Refresh the counter status.
	 * 
	 * @param isRunning
	 *            It will be set as the current status of the
	 *            counter
	 */
	public void refresh(boolean isRunning)
	{
		// The caller states the prior state. If it disagrees with the real condition, a start or
		// stop hook fires even without a transition.
		switchStatus(isRunning);
	}
	
	private void switchStatus(boolean isCurrentRunning)
	{
		boolean shallRun = mRefCount > 0 && mEnabled ? true
			: false;
		if (isCurrentRunning != shallRun)
		{
			if (isCurrentRunning)
				instanceDoStop(mObject);
			else
				instanceDoStart(mObject);
		}
	}
	
	/**
	 * The method will be executed when all conditions below are
	 * accomplished:
	 * <p>
	 * 1. the enable status of the counter is true.<br />
	 * 2. the obtained number of the counter is (bigger than)
	 * positive
	 * <p>
	 * 
	 * @param object
	 *            The object given to the constructor
	 */
	protected abstract void instanceDoStart(T object);
	
	/**
	 * The method will be executed when the counter stops running,
	 * that is when it gets disabled or the obtained number of the
	 * counter drops to 0 or below.
	 * 
	 * @param object
	 *            The object given to the constructor
	 */
	protected abstract void instanceDoStop(T object);
}
