/*
 * Wraps a runnable with an absolute due time so a delay queue can release it once its delay has
 * passed, and routes anything it throws to an optional handler.
 */
package com.lornevex.tools.console.utils.java;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class FutureTask implements Delayed
{
	private Runnable task;
	private boolean isDone;
	private ExceptionHandler exceptionHandler;
	private long runTime;
	
	public FutureTask(Runnable task,int delayInMs,
			ExceptionHandler exceptionHandler)
	{
		this.task = task;
		// The due time is on the nanoTime clock. The long literal keeps the product from
		// overflowing an int, so 250 ms becomes 250,000,000 ns.
		this.runTime = System.nanoTime()+(delayInMs * 1000000l);
		this.exceptionHandler = exceptionHandler;
	}
	
	public boolean isDone() { return this.isDone; }
	
	public void run()
	{
		try
		{ this.task.run();}
		catch(Exception e)
		{
			// With no handler the exception goes back to the caller; in either case isDone is set
			// afterwards.
			if(this.exceptionHandler != null)
			{ exceptionHandler.handleException(e);}
			else
			{ throw e; }
		}
		finally
		{ this.isDone = true; }
	}

    @Override
    public int compareTo(Delayed o)
    {
        // Earlier due times sort first; the argument must be a FutureTask.
        if(this.runTime < ((FutureTask)o).runTime)
        { return -1; }
        else if(this.runTime > ((FutureTask)o).runTime)
        { return 1; }
        else
        { return 0; }
    }

	@Override
	public long getDelay(TimeUnit unit)
	{ 
		// The delay turns negative once the due time has passed, which is when the delay queue
		// lets the task out.
		long delay = unit.convert(this.runTime - System.nanoTime(),
			TimeUnit.NANOSECONDS);
		return delay;
	}
}
