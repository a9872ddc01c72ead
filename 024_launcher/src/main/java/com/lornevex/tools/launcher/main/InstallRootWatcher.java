/*
 * Watches directories with the Java NIO WatchService and notifies observers when file events match
 * a subscription's event kind and name filter. addSubscription gives each distinct Subscription
 * its own WatchService and registers its directory, plus every subdirectory when recursive,
 * recording the keys in watchKeys. A Timer calls checkSubscriptions every 2 seconds after a 10
 * second delay; on that thread each subscription's events are drained, observers are notified at
 * most once per poll, and keys are reset. A path that does not exist yet is covered by a
 * placeholder subscription on its parent, which swaps in the real one once the path is created.
 */
package com.lornevex.tools.launcher.main;

import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class InstallRootWatcher 
{
	/**
	 * Every type except ANY and ANY_ENDS_WITH requires one event kind; the STARTS_WITH and
	 * ENDS_WITH types also compare the event's path with pathMatch.
	 */
	public enum SubscriptionType
	{
		ANY,
		ANY_MODIFY,
		ANY_CREATE,
		ANY_DELETE,
		ANY_ENDS_WITH,
		MODIFY_STARTS_WITH,
		MODIFY_ENDS_WITH,
		CREATE_STARTS_WITH,
		CREATE_ENDS_WITH
	}

	/**
	 * Keyed by Subscription equality, and guarded with synchronized in addSubscription; entries
	 * stay after removeSubscription, and shutdown closes them.
	 */
	Map<Subscription, WatchService> directoryWatches;
	/**
	 * A subscription is active only while it has an entry here, mapping each watched directory to
	 * its key; checkSubscriptions iterates it and addSubscription uses it to detect duplicates.
	 */
	Map<Subscription,Map<Path, WatchKey>> watchKeys = new ConcurrentHashMap<> ();
	private TimerTask fileEventTimerTask;
	private Timer scheduleTimer;

	private void checkSubscriptions ()
	{
		for (Map.Entry<Subscription,Map<Path, WatchKey>> entry : this.watchKeys.entrySet())
		{
			this.checkSubscriptionAndNotify(entry.getKey(), entry.getValue());
		}
	}

	private void checkSubscriptionAndNotify (Subscription subscription, Map<Path,WatchKey> keys)
	{
		// pollEvents removes the pending events from each key, so every event is seen by one poll
		// only.
		List<WatchEvent<?>> fileEvents = new ArrayList<>();
		for (WatchKey key : keys.values())
		{
			fileEvents.addAll(key.pollEvents());
		}

		switch (subscription.type)
		{
		case ANY:
			if (fileEvents.size() > 0)
				subscription.changeDetected();
			break;
		case ANY_CREATE:
			for (WatchEvent<?> fileEvent : fileEvents)
				if (fileEvent.kind() == StandardWatchEventKinds.ENTRY_CREATE)
				{
					subscription.changeDetected();
					break;
				}
			break;
		case ANY_MODIFY:
			for (WatchEvent<?> fileEvent : fileEvents)
				if (fileEvent.kind() == StandardWatchEventKinds.ENTRY_MODIFY)
				{
					subscription.changeDetected();
					break;
				}
			break;
		case ANY_DELETE:
			for (WatchEvent<?> fileEvent : fileEvents)
				if (fileEvent.kind() == StandardWatchEventKinds.ENTRY_DELETE)
				{
					subscription.changeDetected();
					break;
				}
			break;
		case ANY_ENDS_WITH:
			for (WatchEvent<?> fileEvent : fileEvents)
				if (fileEvent.context() instanceof Path && ((Path)fileEvent.context()).endsWith(subscription.pathMatch))
				{
					subscription.changeDetected();
					break;
				}
			break;
		case MODIFY_ENDS_WITH:
			for (WatchEvent<?> fileEvent : fileEvents)
				if (fileEvent.kind() == StandardWatchEventKinds.ENTRY_MODIFY && ((Path)fileEvent.context()).endsWith(subscription.pathMatch))
				{
					subscription.changeDetected();
					break;
				}
			break;
		case MODIFY_STARTS_WITH:
			// For a one-name context, startsWith holds only when that name equals pathMatch, so
			// "lib" matches "lib" but not "library".
			for (WatchEvent<?> fileEvent : fileEvents)
				if (fileEvent.kind() == StandardWatchEventKinds.ENTRY_MODIFY && ((Path)fileEvent.context()).startsWith(subscription.pathMatch))
				{
					subscription.changeDetected();
					break;
				}
			break;
		case CREATE_ENDS_WITH:
			for (WatchEvent<?> fileEvent : fileEvents)
				if (fileEvent.kind() == StandardWatchEventKinds.ENTRY_CREATE && ((Path)fileEvent.context()).endsWith(subscription.pathMatch))
				{
					subscription.changeDetected();
					break;
				}
			break;
		case CREATE_STARTS_WITH:
			for (WatchEvent<?> fileEvent : fileEvents)
				if (fileEvent.kind() == StandardWatchEventKinds.ENTRY_CREATE && ((Path)fileEvent.context()).startsWith(subscription.pathMatch))
				{
					subscription.changeDetected();
					break;
				}
			break;
		default:
			break;
		}


		// A key that has signalled is not queued again until it is reset. reset returns false once
		// the key is invalid, for example after its directory is deleted; such keys are cancelled
		// and dropped after the loop, because changing the HashMap while iterating its key set
		// would throw ConcurrentModificationException.
		List<Path> keysToRemove = new ArrayList<>();
		for (Path keyPath : keys.keySet())
		{
			WatchKey key = keys.get(keyPath);
			if (!key.reset()) 
			{
				key.cancel();
				keysToRemove.add(keyPath);
			}
		}

		for (Path path : keysToRemove)
			keys.remove(path);

		// Walks the whole tree on every poll; RegistrationVisitor registers only directories not
		// yet in keys, which picks up subdirectories created since the last poll.
		if (subscription.recursive)
		{
			try 
			{
				Files.walkFileTree(subscription.interest, new RegistrationVisitor(subscription,keys));
			} 
			catch (IOException e) 
			{
				UtilsLaunch.logText("Exception trying to update watchkeys");
				e.printStackTrace();
			}
		}

	}



	protected class DirectoryWatchTimerTask extends TimerTask 
	{
		@Override
		public void run() 
		{
			InstallRootWatcher.this.checkSubscriptions();
		}

	}

	/**
	 * equals and hashCode use observer, interest, type and pathMatch but not recursive, so
	 * subscriptions differing only in recursive count as duplicates. These fields feed the hash,
	 * so they must not change while the subscription is a map key.
	 */
	public static class Subscription extends Observable
	{
		public String pathMatch;
		public SubscriptionType type;
		public Path interest;
		public boolean recursive;
		public Observer observer;
		/** Listener of the newer panels; used as the observer when no observer is set */
		public java.beans.PropertyChangeListener listener;

		@Override
		public boolean equals (Object other)
		{
			Subscription otherSfc = null;
			
			if (other instanceof Subscription)
			{
				otherSfc = (Subscription)other;

				if (Objects.equals(this.observer, otherSfc.observer) && this.interest.equals(otherSfc.interest) && this.type.equals(otherSfc.type) && Objects.equals(this.pathMatch, otherSfc.pathMatch))
					return true;
				else
					return false;
			}
			else
				return false;
		}

		public void changeDetected ()
		{
			this.setChanged();
			this.notifyObservers();
		}

		@Override
		public int hashCode() 
		{
			return Objects.hashCode(this.observer) + this.interest.hashCode() + this.type.hashCode() + Objects.hashCode(this.pathMatch);
		}
	}

	private class RegistrationVisitor extends SimpleFileVisitor<Path>
	{
		private Subscription subscription;
		private WatchService watchService;
		private Map<Path, WatchKey> subscriptionKeys;
		
		public RegistrationVisitor (Subscription subscription, Map<Path, WatchKey> subscriptionKeys) 
		{

			this.subscription = subscription;
			watchService = directoryWatches.get(subscription);
			this.subscriptionKeys = subscriptionKeys;

		}
		
		@Override
		public FileVisitResult preVisitDirectory (Path dir, BasicFileAttributes attrs) throws IOException
		{
			if (!this.subscriptionKeys.containsKey(dir))
			{
				WatchKey key = registerPathWithSubscription(this.subscription, dir, this.watchService);
				if (key != null)
					this.subscriptionKeys.put(dir, key);
			}

			return FileVisitResult.CONTINUE;
		}
	}

	private class FuturePathObserver implements Observer
	{
		private Subscription futureSubscription;
		private Subscription placeholderSubscription;

		public FuturePathObserver (Subscription placeholder, Subscription future)
		{
			this.placeholderSubscription= placeholder;
			this.futureSubscription = future;
		}

		/**
		 * Runs on the timer thread when the placeholder sees the path created: the real
		 * subscription is added first, then the placeholder stops being polled. Removal during
		 * iteration in checkSubscriptions is allowed because watchKeys is a ConcurrentHashMap.
		 */
		@Override
		public void update(Observable o, Object arg) 
		{
			try 
			{
				InstallRootWatcher.this.addSubscription(this.futureSubscription);
				InstallRootWatcher.this.removeSubscription(placeholderSubscription);
			} 
			catch (IOException e) 
			{
				UtilsLaunch.logText("Exception trying to replace future subscription with actual one");
				e.printStackTrace();
			}
		}
	}


	public InstallRootWatcher ()
	{
		directoryWatches = new HashMap<>();

		this.fileEventTimerTask = new DirectoryWatchTimerTask();
		this.scheduleTimer = new Timer("Install Directory Poll Timer");
		this.scheduleTimer.schedule(fileEventTimerTask, 10*1000, 2000);
	}

	

	public void addSubscription(Subscription subscription) throws IOException 
	{
		WatchService ws = null;

		// This must happen before either map is used, since observer is part of equals and
		// hashCode. The listener receives property "path" with null old and new values.
		if (subscription.observer == null && subscription.listener != null) {
			final java.beans.PropertyChangeListener listener = subscription.listener;
			subscription.observer = (o, arg) -> listener.propertyChange(
					new java.beans.PropertyChangeEvent(o, "path", null, arg));
		}
		
		synchronized (this.directoryWatches)
		{
			if (!this.directoryWatches.containsKey(subscription))
			{
				ws = FileSystems.getDefault().newWatchService();
				this.directoryWatches.put(subscription, ws);
			}
			else
				ws = this.directoryWatches.get(subscription);
		}

		// A subscription waiting on a placeholder has no watchKeys entry, so when
		// FuturePathObserver adds it again it reaches this branch a second time. addObserver does
		// not add an observer that is already registered.
		if (!this.watchKeys.containsKey(subscription))
		{
			subscription.addObserver(subscription.observer);

			if (!subscription.interest.toFile().exists())
			{
				// Watch the parent directory until the path of interest is created
				Path pathToWatch = subscription.interest.getParent();
				if (pathToWatch != null)
				{
					Subscription tempSubscription = new Subscription();
					tempSubscription.interest = pathToWatch;
					tempSubscription.observer = new FuturePathObserver(tempSubscription, subscription);
					tempSubscription.pathMatch = subscription.interest.getFileName().toString();
					tempSubscription.recursive = false;
					tempSubscription.type = SubscriptionType.CREATE_ENDS_WITH;
					
					this.addSubscription(tempSubscription);
				}
			}
			else
			{
				WatchKey key = this.registerPathWithSubscription(subscription, null, ws);


				// A null key, from an unsupported type, leaves the subscription out of watchKeys.
				if (key != null)
				{
					Map<Path, WatchKey> keys = new HashMap<>();
					keys.put(subscription.interest, key);                         

					if (subscription.recursive)
					{
						Files.walkFileTree(subscription.interest, new RegistrationVisitor(subscription, keys));
					}

					this.watchKeys.put(subscription, keys);
				}
			}
		}
		else
		{
			UtilsLaunch.logText("Install Directory Watcher: duplicated subscription ignored");
		}
	}


	public void removeSubscription (Subscription subscription) 
	{
		// Observers are removed even if the subscription was never active; its WatchService stays
		// in directoryWatches until shutdown.
		subscription.deleteObserver(subscription.observer);

		if (this.watchKeys.containsKey(subscription))
		{

			Map<Path, WatchKey> keys = this.watchKeys.get(subscription);

			for (WatchKey key : keys.values())
			{
				key.cancel();
			}

			keys.clear();
			this.watchKeys.remove(subscription);
		}
	}

	

	private WatchKey registerPathWithSubscription(Subscription subscription, Path path, WatchService ws) throws IOException 
	{
		WatchKey key = null;
		Path pathToRegister = (path != null) ? path : subscription.interest;

		switch (subscription.type)
		{
		case ANY:
		case ANY_ENDS_WITH:
			key = pathToRegister.register(ws, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY, StandardWatchEventKinds.ENTRY_DELETE);
			break;
		case ANY_CREATE:
		case CREATE_ENDS_WITH:
		case CREATE_STARTS_WITH:
			key = pathToRegister.register(ws, StandardWatchEventKinds.ENTRY_CREATE);
			break;
		case ANY_MODIFY:
		case MODIFY_ENDS_WITH:
		case MODIFY_STARTS_WITH:
			key = pathToRegister.register(ws, StandardWatchEventKinds.ENTRY_MODIFY);
			break;
		case ANY_DELETE:
			key = pathToRegister.register(ws, StandardWatchEventKinds.ENTRY_DELETE);
			break;
		default:
			UtilsLaunch.logText("Install Dir Watcher: Unsupported subscription type");
			break;
		}

		return key;
	}
	


	/**
	 * A cancelled Timer accepts no new tasks, so polling cannot resume after this.
	 */
	public void shutdown() 
	{
		if (this.fileEventTimerTask != null)
			this.fileEventTimerTask.cancel();

		if (this.scheduleTimer != null)
			this.scheduleTimer.cancel();

		try 
		{
			for (WatchService watchService : this.directoryWatches.values())
				watchService.close();
		} 
		catch (IOException e) 
		{
			UtilsLaunch.logText("Exception closing Install Directory Watcher");
			UtilsLaunch.logText(e.getMessage());
			e.printStackTrace();
		}
	}
}
