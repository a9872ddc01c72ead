/*
 * Counts the entities in the system model tree and reports the totals to property-change listeners
 * and TelemetryUtils. Entity additions, removals and filter changes call schedule, which queues
 * one MetricsCalculator run after DELAY milliseconds unless a run is already pending or the object
 * is disposed. Each run resets every counter, then walks two branches: system to hosts to
 * processes to participants to publisher and subscriber children, and system to domains to topics
 * to writers and readers. It then fires a "counts" event carrying this object and updates peak
 * counts. The future field, guarded by lock, ties schedule, the run and dispose together.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.telemetry.TelemetryUtils;
import com.lornevex.tools.console.utils.Disposable;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class EntityModelMetrics implements
		EntityModelManagerListener, Disposable {

	/**
	 * Debounce window in milliseconds: while a run is pending, schedule ignores further calls, so
	 * ten entityAdded events within 250 ms lead to a single walk of the model.
	 */
	public static final long DELAY = 250l;
	private final MetricsCalculator metricsCalculator;
	/**
	 * The queued run, or null when none is pending; a non-null value stops schedule from queuing a
	 * second one.
	 */
	private ScheduledFuture<?> future;
	private final Object lock = new Object();
	/**
	 * Listeners get a single "counts" event after each pass, with a null old value and this object
	 * as the new value.
	 */
	protected final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Once set by dispose, it stays true, and schedule queues nothing more.
	 */
	private boolean disposed;
	private int hosts;
	private int processes;
	private int rtiServices;
	private int domainParticipants;
	private int domains;
	private int topics;
	private int publishers;
	private int dataWriters;
	private int subscribers;
	private int dataReaders;

	public EntityModelMetrics() {
		metricsCalculator = new MetricsCalculator();
		disposed = false;
	}

	/**
	 * Sets the counts directly without walking the model; the parameter order differs from the
	 * field order, and rtiServices has no parameter and stays 0.
	 */
	public EntityModelMetrics(int domains, int topics, int hosts,
			int processes, int domainParticipants, int publishers,
			int subscribers, int dataWriters, int dataReaders) {
		this();
		this.domains = domains;
		this.topics = topics;
		this.domainParticipants = domainParticipants;
		this.publishers = publishers;
		this.subscribers = subscribers;
		this.dataWriters = dataWriters;
		this.dataReaders = dataReaders;
		this.hosts = hosts;
		this.processes = processes;
	}

	public void schedule() {
		synchronized (lock) {
			// Both conditions are checked under the lock that run and dispose also use, so at most
			// one run is pending at a time.
			if (future == null && !disposed) {
				future = Activator.getScheduledThreadPoolExecutor().schedule(
						metricsCalculator, DELAY, TimeUnit.MILLISECONDS);
			}
		}
	}
	
	/**
	 * Runs on the executor's thread and recomputes every counter from scratch on each pass; counts
	 * are never adjusted incrementally.
	 */
	private class MetricsCalculator implements Runnable {

		@Override
		public void run() {
			synchronized (lock) {
				// Clearing the future before the walk means a model change that arrives during the
				// walk queues a fresh run instead of being dropped.
				future = null;
			}

			// Reset all counters
			hosts = 0;
			processes = 0;
			rtiServices = 0;
			domainParticipants = 0;
			domains = 0;
			topics = 0;
			publishers = 0;
			dataWriters = 0;
			subscribers = 0;
			dataReaders = 0;
			// The walk below hands every participant, writer and reader to TelemetryUtils again on
			// each pass, so its vendor map is reset together with the counters.
			TelemetryUtils.getInstance().vendorsMapReset();
			SystemModel system = EntityModelManager.getInstance().getSystem();
			Collection<EntityModel> systemChildren = system.getChildren();

			for (EntityModel childOfSystem : systemChildren) {
				if (childOfSystem instanceof Host) {
					hosts++;
					Collection<EntityModel> hostChildren = childOfSystem.getChildren();

					for (EntityModel childOfHost : hostChildren) {
						if (childOfHost instanceof ProcessModel) {
							processes++;
							// RtiService is checked inside the ProcessModel branch, so a service
							// counts as both a process and an RTI service: one host running two
							// processes, one of them a service, gives hosts 1, processes 2,
							// rtiServices 1.
							if (childOfHost instanceof RtiService) {
								rtiServices++;
							}
							Collection<EntityModel> processChildren = childOfHost.getChildren();

							for (EntityModel childOfProcess : processChildren) {
								// Only DomainParticipantModel children of a process are counted;
								// the cast on the next line expects their builtin data to be
								// ParticipantBuiltinTopicData.
								if (childOfProcess instanceof DomainParticipantModel dPModel) {
									ParticipantBuiltinTopicData pData = (ParticipantBuiltinTopicData) dPModel.getBuiltinTopicData().getData();
									domainParticipants++;
									TelemetryUtils.getInstance().processParticipant(pData);

									Collection<EntityModel> domainChildren = childOfProcess.getChildren();

									for (EntityModel childOfDomainParticipant : domainChildren) {
										// Publishers and subscribers are recognised by EntityKind
										// rather than by Java type; children of any other kind are
										// skipped.
										if (childOfDomainParticipant.getKind().equals(EntityKind.PUBLISHER)) {
											publishers++;
										} else if (childOfDomainParticipant.getKind().equals(EntityKind.SUBSCRIBER)) {
											subscribers++;
										}
									}
								}
							}
						}
					}
				} else if (childOfSystem instanceof DdsDomain) {
					// Domains form a separate branch of the system's children, and writers and
					// readers are counted only here, under topics, not under participants.
					domains++;
					Collection<EntityModel> domainChildren = childOfSystem.getChildren();

					for (EntityModel childOfDomain : domainChildren) {
						if (childOfDomain instanceof DomainTopic) {
							topics++;
							Collection<EntityModel> topicChildren = childOfDomain.getChildren();
							for (EntityModel childOfTopic : topicChildren) {
								if (childOfTopic instanceof DataWriterModel) {
									dataWriters++;
									TelemetryUtils.getInstance().processWriter((PublicationBuiltinTopicData) ((DataWriterModel) childOfTopic).getBuiltinTopicData().getData());
								} else if (childOfTopic instanceof DataReaderModel) {
									dataReaders++;
									TelemetryUtils.getInstance().processReader((SubscriptionBuiltinTopicData) ((DataReaderModel) childOfTopic).getBuiltinTopicData().getData());
								}
							}
						}
					}
				}
			}

			// Fire the change event.
			changeSupport.firePropertyChange("counts", null, this);

			// Runs after listeners have been notified, passing this pass's topic, participant,
			// writer, reader and RTI service counts.
			TelemetryUtils.getInstance().updatePeakEntities(topics,
					domainParticipants, dataWriters, dataReaders, rtiServices);
		}
	}
	
	@Override
	public void entityAdded(EntityModel entityModel) {
		schedule();
	}

	@Override
	public void entityRemoved(EntityModel entityModel) {
		schedule();
	}

	/**
	 * Does not trigger a recount, unlike the other listener callbacks.
	 */
	@Override
	public void connectedDomainTopicsChanged() {
	}

	@Override
	public void filtersChanged(Set<EntityModelFilter> activeFilters) {
		schedule();
	}

	/**
	 * Getters return the values from the latest completed pass, or the constructor values if no
	 * pass has run yet.
	 */
	public int getHosts() {
		return hosts;
	}

	public int getProcesses() {
		return processes;
	}

	public int getRtiServices() {
		return rtiServices;
	}

	public int getDomainParticipants() {
		return domainParticipants;
	}

	public int getDomains() {
		return domains;
	}

	public int getTopics() {
		return topics;
	}

	public int getPublishers() {
		return publishers;
	}

	public int getDataWriters() {
		return dataWriters;
	}

	public int getSubscribers() {
		return subscribers;
	}

	public int getDataReaders() {
		return dataReaders;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public String toString() {
		StringBuilder metricsStringBuidler = new StringBuilder();
		metricsStringBuidler.append("hosts: " + hosts + "\n");
		metricsStringBuidler.append("processes: " + processes + "\n");
		metricsStringBuidler.append("rtiServices: " + rtiServices + "\n");
		metricsStringBuidler.append("domainParticipants: "
				+ domainParticipants + "\n");
		metricsStringBuidler.append("domains: " + domains + "\n");
		metricsStringBuidler.append("topics: " + topics + "\n");
		metricsStringBuidler.append("publishers: " + publishers + "\n");
		metricsStringBuidler.append("dataWriters: " + dataWriters + "\n");
		metricsStringBuidler.append("subscribers: " + subscribers + "\n");
		metricsStringBuidler.append("dataReaders: " + dataReaders + "\n");
		return metricsStringBuidler.toString();
	}


	/**
	 * cancel(false) lets a run that has already started finish, including its event; the disposed
	 * flag stops any later schedule call from queuing another run.
	 */
	@Override
	public void dispose() {
		synchronized (lock) {
			if (future != null) {
				future.cancel(false);
			}
			future = null;
			disposed = true;
		}

	}

	@Override
	public boolean equals(Object other) {
		// Compares the nine counts a constructor can set; rtiServices is not among them.
		if (!(other instanceof EntityModelMetrics)) {
			return false;
		}

		EntityModelMetrics otherMetrics = (EntityModelMetrics)other;
		if (otherMetrics.getDomains() != this.domains
			|| otherMetrics.getTopics() != this.topics
			|| otherMetrics.getProcesses() != this.processes
			|| otherMetrics.getDomainParticipants() != this.domainParticipants
			|| otherMetrics.getPublishers() != this.publishers
			|| otherMetrics.getSubscribers() != this.subscribers
			|| otherMetrics.getDataWriters() != this.dataWriters
			|| otherMetrics.getDataReaders() != this.dataReaders
			|| otherMetrics.getHosts() != this.hosts
		)
			return false;

		return true;
	}
}
