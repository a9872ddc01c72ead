/*
 * Runs delayed tasks one at a time on a single named worker thread, created and started by the
 * first call to schedule. Tasks wait in a delay queue ordered by due time. The worker takes each
 * one as it falls due until shutDown sets the quit flag.
 */
package com.lornevex.tools.console.utils.java;

import java.util.concurrent.DelayQueue;

public class SchedulableSingleThread
{
	private Thread thread;
	private DelayQueue<FutureTask> delayQueue;
	private boolean quit;
	private String name;
	/**
	 * A value of -9 means no priority was requested.
	 */
	private int priority;
	
	public SchedulableSingleThread(final String name)
	{ this(name,-9); }
	
	public SchedulableSingleThread(final String name,int priority)
	{
		this.delayQueue = new DelayQueue<FutureTask>();
		this.name = name;
		// Out of range: the thread keeps the priority it inherits.
		this.priority = -9;
		
		if((priority >= Thread.MIN_PRIORITY) && (priority <= Thread.MAX_PRIORITY))
		{ this.priority = priority; }
	}
	
	public FutureTask schedule(Runnable task,int delayInMs, 
		ExceptionHandler exceptionHandler)
	{
		final FutureTask futureTask = new FutureTask(task,delayInMs,
			exceptionHandler);
		
		this.delayQueue.put(futureTask);
		
		if(this.thread == null)
		{
			this.thread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						while(!quit)
						{
							// Blocks until the earliest task's delay has expired.
							FutureTask ft = delayQueue.take();
							if(ft != null)
							{
								try
								{ ft.run(); }
								catch(RuntimeException ex)
								{ ex.printStackTrace(); }
							}
						}
					}
					catch(InterruptedException e)
					{ thread = null; }
				}
			},name);
			
			if((this.priority >= Thread.MIN_PRIORITY) && 
					(this.priority <= Thread.MAX_PRIORITY))
			{ this.thread.setPriority(this.priority); }
			
			this.thread.start();
		}
		return futureTask;
	}
	
	public void shutDown()
	{	
		this.quit = true;
		// If thread is waiting on delayQueue.take(), the following 
		// lines of code will make the take() return so it can exit.
		this.delayQueue.clear();
		this.delayQueue
			.add(new FutureTask
				(new Runnable()
				{
					@Override
					public void run() { }
				}
			,1,null));
	}
}
