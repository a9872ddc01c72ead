package com.lornevex.tools.console.graph.systemview.sidepanel;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTML side panel scheduler, coalescing change events so the side panel is
 * updated at most once per period.
 *
 */
public class HtmlSidePanelScheduler implements Disposable,
		PropertyChangeListener, EntityModelManagerListener {

	// Minimum period between updates (in miliseconds)
	public static final long MINIMUM_PERIOD_MILISECONDS = 1000;
	
	/**
	 * Checked under the scheduler monitor so a task already queued does not update after dispose.
	 */
	private final AtomicBoolean disposed = new AtomicBoolean(false);
	
	private final HtmlSidePanel sidePanel;
	
	/**
	 * Zero means no update is queued; the first event schedules a task, and later events only
	 * increment the count until that task resets it.
	 */
	private final AtomicInteger coalescedEvents;
	
	private ScheduledExecutorService executorService;
	
	// Tracked Entity. Serves to react only to changes of the subtree of this entity.
	private final EntityModel trackedEntity;
	
	/**
	 * A synchronized TreeSet, so EntityModel must be comparable; iteration is locked explicitly in
	 * removeTrackedEntityListeners.
	 */
	private Set<EntityModel> listenedEntities;
		
	/**
	 * Instanciate a new HtmlSidePanelScheduler, for delayed handling of the update of side information
	 * panels.
	 * @param sidePanel Side Panel to update.
	 * @param trackedEntity Entity whose subtree is listened for changes.
	 */
	public HtmlSidePanelScheduler(HtmlSidePanel sidePanel, EntityModel trackedEntity) {
		// Keep a reference for updating, and initialize all variables.
		this.sidePanel = sidePanel;
		coalescedEvents = new AtomicInteger(0);
		this.trackedEntity = trackedEntity;
		// Thread running the delayed updates.
		executorService = Executors.newSingleThreadScheduledExecutor();
		// Ordering and duplicate checks follow EntityModel's compareTo, not equals.
		listenedEntities = Collections.synchronizedSet(new TreeSet<EntityModel>());
		
		addTrackedEntityListeners(trackedEntity);
	}
	
	private void addTrackedEntityListeners(EntityModel trackedEntity) {
		// Add an entitity manager listener, to detect new children on the tree
		EntityModelManager.INSTANCE.addEntityModelManagerListener(this);
		// Add a listener for each children entity, to detect updates
		Set<EntityModel> descendantSet = new HashSet<>(EntityModelUtils
				.getDescendantsSet(trackedEntity));
		for (EntityModel entity : descendantSet) {
			listenPropertyChangesOfEntity(entity);
		}
	}
	
	/**
	 * Add this class as a listener for the entity, in case it is not already
	 * added.
	 * 
	 * @param entityToListen
	 *            EntityModel to listen for property changes, in order to be
	 *            updated.
	 */
	private void listenPropertyChangesOfEntity(EntityModel entityToListen) {
		// The check and add are not atomic together; concurrent callers could register the
		// listener twice.
		if (!listenedEntities.contains(entityToListen)) {
			entityToListen.addPropertyChangeListener(this);
			listenedEntities.add(entityToListen);
		}
	}
	
	/**
	 * Remove this class as a listener for the entity
	 * 
	 * @param entityToStop
	 *            EntityModel to stop listenining for property changes.
	 */
	private void stopListeningPropertyChangesOfEntity(
			EntityModel entityToStop) {
		entityToStop.removePropertyChangeListener(this);
		listenedEntities.remove(entityToStop);
	}
	
	private void removeTrackedEntityListeners() {
		if (listenedEntities != null) {
			synchronized (listenedEntities) {
				for (EntityModel listenedEntity : listenedEntities) {
					listenedEntity.removePropertyChangeListener(this);
				}
				listenedEntities.clear();
			}
		}
		EntityModelManager.INSTANCE.removeEntityModelManagerListener(this);
	}
	
	/**
	 * Regenerate the side panel update after the MINIMUM_PERIOD_MILISECONDS.
	 */
	private void scheduleUpdateSidePanel() {
		synchronized (this) {
			// After dispose the executor is shut down, so scheduling would be rejected; returning
			// early avoids that.
			if (disposed.get()) return;
			if (coalescedEvents
					.get() == 0) {
				// This should only happen for the first event message received.

				// On that case we schedule this task to execute in MINIMUM_PERIOD_MILISECONDS from now.
				executorService.schedule(new Runnable() {
					public void run() {
						// The count is reset under the same lock the schedulers use, so events
						// after this point queue a new task instead of being lost.
						synchronized (HtmlSidePanelScheduler.this) {
							if (disposed.get())
								return;
							// Reset event coalescing
							coalescedEvents.set(0);
						}
						// Side panel might be one of certain types. In some cases, we will also need to
						// regenerate a particular informatino; so if the common-interface do not have
						// such a method, we resort to instanceOf.
						if (sidePanel instanceof HtmlEntityInfoSidePanel) {
							((HtmlEntityInfoSidePanel)sidePanel).regenerateCountingMetrics();
						}
						// Update the side panel.
						sidePanel.updateSidePanel();
					}
				}, MINIMUM_PERIOD_MILISECONDS, TimeUnit.MILLISECONDS);
			}
			// Count every event received.
			coalescedEvents.incrementAndGet();
		}
	}

	public void scheduleUpdate() {
		scheduleUpdateSidePanel();
	}
	
	public boolean isDisposed() {
		return disposed.get();
	}
	
	public void dispose() {
		disposed.set(true);
		// shutdownNow cancels any queued update and interrupts one that is running.
		executorService.shutdownNow();
		removeTrackedEntityListeners();
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		scheduleUpdateSidePanel();
	}

	@Override
	public void entityAdded(EntityModel entityModel) {
		// Listen for entities added on the subtree of the tracked entity,
		// to detect updates on the table.
		if (EntityModelUtils.isAncestor(trackedEntity, entityModel)) {
			listenPropertyChangesOfEntity(entityModel);
		}
		// Keep track of table-affected changes.
		scheduleUpdateSidePanel();
	}

	@Override
	public void entityRemoved(EntityModel entityModel) {
		// Removing an entity that was never listened to has no effect.
		stopListeningPropertyChangesOfEntity(entityModel);
		// Keep track of table-affected changes.
		scheduleUpdateSidePanel();
	}

	@Override
	public void filtersChanged(Set<EntityModelFilter> activeFilters) {
		scheduleUpdateSidePanel();
	}

	@Override
	public void connectedDomainTopicsChanged() {
		// Connected domain topics changed. Will require to update the side panel.
		scheduleUpdateSidePanel();
	}
}
