/*
 * Polls on a background timer whether named applications can be found as installed executables,
 * and tells observers when that changes. Each AppSubscription remembers its last result and
 * notifies only on a change. ApplicationWatcher holds the set of subscriptions and a Timer that
 * checks them all every 2 seconds, starting 10 seconds after construction. Notifications run on
 * the timer thread, and shutdown stops the timer.
 */
package com.lornevex.tools.launcher.main;

import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;

public class ApplicationWatcher 
{
	private Set<AppSubscription> subscriptions;
	private TimerTask applicationFindTimerTask;
	private Timer scheduleTimer;

	private void checkSubscriptions ()
	{
		for (AppSubscription subscription : subscriptions)
			subscription.check();
	}






	protected class ApplicationFinderTask extends TimerTask 
	{
		@Override
		public void run() 
		{
			ApplicationWatcher.this.checkSubscriptions();
		}

	}

	public static class AppSubscription extends Observable implements Comparable<AppSubscription>
	{
		private String applicationName;
		private Observer observer;
		private Boolean detected;

		public AppSubscription (String name, Observer obsvr)
		{
			this.applicationName = name;
			this.observer = obsvr;
			// The initial state is taken here, so a subscription never reports the state it
			// started in, only later changes.
			this.detected = UtilsInstallation.findApplicationExecutable(this.applicationName) != null;
			
			this.addObserver(this.observer);
		}	

		/** For the newer panels: the listener is told when the application appears or disappears */
		public AppSubscription (String name, final java.beans.PropertyChangeListener listener)
		{
			// Adapts a PropertyChangeListener: the event's source is this subscription, and both
			// old and new values are null because changeDetected notifies without an argument.
			this(name, (Observer) (o, arg) -> listener.propertyChange(
					new java.beans.PropertyChangeEvent(o, "detected", null, arg)));
		}

		private void changeDetected ()
		{
			this.setChanged();
			this.notifyObservers();
		}

		@Override
		public int hashCode() 
		{
			return this.observer.hashCode () + this.applicationName.hashCode();
		}

		@Override
		public boolean equals (Object other)
		{
			if (other instanceof AppSubscription)
			{
				AppSubscription otherSfc = (AppSubscription)other;

				if (otherSfc.observer.equals(this.observer) && otherSfc.applicationName.equals(this.applicationName))
					return true;
				else
					return false;
			}
			else
				return false;
		}

		public void check ()
		{
			Boolean nowDetected = UtilsInstallation.findApplicationExecutable(this.applicationName) != null;
			
			// Both values come from autoboxing, which reuses the cached Boolean.TRUE and
			// Boolean.FALSE, so this reference comparison gives the same result as a value
			// comparison.
			if (nowDetected != this.detected)
			{
				this.detected = nowDetected;
				this.changeDetected();
			}
		}

		/**
		 * Orders by application name, then by the observers' hash codes, so the skip-list set
		 * keeps subscriptions for one application next to each other.
		 */
		@Override
		public int compareTo(AppSubscription other) 
		{
			if (this.equals(other))
				return 0;
			
			int strCompare = this.applicationName.compareTo(other.applicationName);
			if (strCompare == 0)
			{
				return this.observer.hashCode() - other.observer.hashCode();
			}
			else
				return strCompare;
		}
	}


	public ApplicationWatcher ()
	{
		// A ConcurrentSkipListSet orders and de-duplicates through compareTo, so equal name and observer pairs
		// are kept once, and it may be added to while the timer thread iterates it.
		this.subscriptions = new ConcurrentSkipListSet<>();
		
		this.applicationFindTimerTask = new ApplicationFinderTask();
		this.scheduleTimer = new Timer("Application Watcher Timer");
		// First check after 10 000 ms, then every 2000 ms; java.util.Timer runs its tasks one at a
		// time on a single thread.
		this.scheduleTimer.schedule(this.applicationFindTimerTask, 10*1000, 2000);
	}


	public void addSubscription (AppSubscription appSubscription)
	{
		this.subscriptions.add(appSubscription);
	}
	
	public void shutdown ()
	{
		if (this.applicationFindTimerTask != null)
			this.applicationFindTimerTask.cancel();
		
		if (this.scheduleTimer != null)
			this.scheduleTimer.cancel();
	}


}
