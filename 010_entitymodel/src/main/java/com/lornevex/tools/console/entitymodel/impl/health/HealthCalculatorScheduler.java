package com.lornevex.tools.console.entitymodel.impl.health;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DiscoveryListener;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.utils.NumberUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

/**
 * This is a class that is responsible for listening to all the changes in the
 * entity model and use these change events to schedule health calculations
 * 
 */
public class HealthCalculatorScheduler implements Disposable {

    private static final Logger logger = Logger
            .getLogger(HealthCalculatorScheduler.class);

    /**
     * This is the minimum delay before a scheduled health calculation is
     * executed.
     */
    public static final long MINIMUM_PERIOD_MILLISECONDS = 250;

    /**
     * This is the multiplier we use to decide the amount of time we should wait
     * the next time we calculate health. So in a nutshell, if the last health
     * calculation took 100ms, our next health calculated would be scheduled for
     * 400ms from now.
     */
    public static final int LAST_CALCULATION_DURATION_MULTIPLIER = 4;

    /**
     * This is the health calculator itself
     */
    private final HealthCalculator healthCalculator = new HealthCalculator();

    /**
     * This is the runnable that actually calculates the health. It is
     * submitted to the scheduled thread pool executor.
     */
    private final HealthCalculatorRunnable healthCalculatorRunnable = new HealthCalculatorRunnable();

    /**
     * This is a reference to the current health calculator future.
     */
    private ScheduledFuture<?> healthCalculatorFuture;

    /**
     * This is used to store the last calculation duration. This is then used to
     * scheduled the next health calculation. We store it in an atomic long,
     * because the health calculator runnable may update it concurrently.
     */
    private final AtomicLong lastCalculationDuration = new AtomicLong(-1);

    /**
     * This is used to capture the number of coalesced events.
     */
    private final AtomicInteger coalescedEvents = new AtomicInteger(0);

    /**
     * This is a listener we use to listen to any DDS changes.
     */
    private final HealthDiscoveryListener healthDiscoveryListener;

    /**
     * This is a listener we use to listen to any new participants joining a DDS
     * domain. We add the discovery listener to the DDS domain participant, so
     * that we can capture all the discovery callbacks.
     */
    private final HealthDdsDomainManagerListener healthDdsDomainManagerListener;

    /**
     * This is the health entity model listener.
     */
    private final HealthEntityModelManagerListener healthEntityModelManagerListener;

    /**
     * This is the listener on the health reasons.
     */
    private final DistributedLoggerHealthReasonsListener distributedLoggerHealthReasonsListener;

    /**
     * This is the listener on the health reasons.
     */
    private final SecurityLoggerHealthReasonsListener securityLoggerHealthReasonsListener;

    /**
     * This is the health reason change listener.
     */
    private final HealthReasonChangeListener healthReasonChangeListener;

    /**
     * Boolean flag indicating if the health calculation has been disposed.
     */
    private final AtomicBoolean disposed = new AtomicBoolean(false);

    /**
     * This is the default constructor
     */
    public HealthCalculatorScheduler() {
        // Create the health discovery listener
        this.healthDiscoveryListener = new HealthDiscoveryListener();

        // Create the health domain manager listener
        this.healthDdsDomainManagerListener = new HealthDdsDomainManagerListener();

        // Create the listener on all the health reasons
        this.distributedLoggerHealthReasonsListener = new DistributedLoggerHealthReasonsListener();

        // Create the listener on all the health reasons
        this.securityLoggerHealthReasonsListener = new SecurityLoggerHealthReasonsListener();

        // Create the health reason change listener
        this.healthReasonChangeListener = new HealthReasonChangeListener();

        // Listen on any changes to the health reasons
        HealthReason.addPropertyChangeListener(this.healthReasonChangeListener);

        // Listen for any entities being added/removed from the entity model
        // manager
        this.healthEntityModelManagerListener = new HealthEntityModelManagerListener();
        // Registering in the constructor publishes this object to the manager before construction
        // completes, so all fields must be assigned above this call.
        EntityModelManager.getInstance().addEntityModelManagerListener(
                this.healthEntityModelManagerListener);

    }

    /**
     * This method returns the health DDS domain manager listener.
     * 
     * @return the health DDS domain manager listener
     */
    public HealthDdsDomainManagerListener getHealthDdsDomainManagerListener() {
        // The owner must register this listener with the DDS domain manager; the constructor does
        // not do so, but dispose() removes it.
        return this.healthDdsDomainManagerListener;
    }

    /**
     * This runs on the Activator's scheduled executor. It executes one calculation and records its
     * duration so the next delay can be computed.
     */
    private class HealthCalculatorRunnable implements Runnable {

        @Override
        public void run() {
            // Set the healthCalculatorFuture to null. If any future changes
            // come in they are going to make it require health recalculation
            synchronized (HealthCalculatorScheduler.this) {
                // If we have been disposed, we can exit now
                if (HealthCalculatorScheduler.this.disposed.get()) {
                    // Once disposed, a calculation that was already queued before cancel() took
                    // effect does nothing, so no health is computed after the listeners are
                    // removed.
                    return;
                }
                // Clearing the future before calculating, under the same lock that
                // scheduleHealthCalculation takes, means an event arriving during the calculation
                // schedules a fresh run instead of being coalesced into this one and lost.
                HealthCalculatorScheduler.this.healthCalculatorFuture = null;
                // The coalesced count restarts at zero for each run, so it counts only the events
                // folded into the next pending calculation.
                HealthCalculatorScheduler.this.coalescedEvents.set(0);
            }

            // Let's calculate the health and measure time
            long start = System.currentTimeMillis();
            // The calculation runs outside the lock, so event callbacks are never blocked by it
            // and can schedule the next run while it is still working.
            HealthCalculatorScheduler.this.healthCalculator.calculateHealth();
            long end = System.currentTimeMillis();
            // Wall-clock time is used, so a clock change during the run can make this negative or
            // very large; a negative value ends up at the minimum delay through the Math.max
            // below.
            HealthCalculatorScheduler.this.lastCalculationDuration
                    .set(end - start);

            if (logger.isTraceEnabled()) {
                logger.trace("Health calcualtion time = "
                        + NumberUtils
                                .format(HealthCalculatorScheduler.this.lastCalculationDuration
                                        .get()) + " miliseconds");
            }
        }
    }

    /**
     * Schedules a health calculation unless one is already pending, in which
     * case the event is coalesced into the pending one. The delay is based on
     * the duration of the last calculation, with a minimum of
     * {@link #MINIMUM_PERIOD_MILLISECONDS}.
     */
    public void scheduleHealthCalculation() {
        // We lock down here, since we are checking and setting the health
        // calculation future, and we have to make sure that we are the only
        // ones accessing those values at that time
        synchronized (this) {
            // If we have been disposed, we don't do anything
            if (this.disposed.get()) {
                return;
            }

            // A non-null future means a calculation is already pending, so this event is covered
            // by it and only the counter below is bumped. At most one calculation is pending at
            // any time.
            if (this.healthCalculatorFuture == null) {
                // First see the amount of time we have to wait
                long delay = MINIMUM_PERIOD_MILLISECONDS;

                // Check if we need to wait for more time
                if (this.lastCalculationDuration.get() != -1) {
                    // The delay scales with the last run so that slow calculations are spaced out
                    // further. For example, a 100 ms run gives 400 ms, while a 30 ms run gives 120
                    // ms, which is then raised to 250 ms.
                    delay = this.lastCalculationDuration.get()
                            * LAST_CALCULATION_DURATION_MULTIPLIER;
                }

                // Make sure that it more than our minimum
                delay = Math.max(MINIMUM_PERIOD_MILLISECONDS, delay);

                if (logger.isTraceEnabled()) {
                    logger.trace("Scheduling a health calculation for " + delay
                            + " milliseconds");
                }

                // Let's schedule on the new delay
                this.healthCalculatorFuture = Activator
                        .getScheduledThreadPoolExecutor().schedule(
                                this.healthCalculatorRunnable, delay,
                                TimeUnit.MILLISECONDS);
            }

            // This counts every event, both the one that created the pending calculation and the
            // ones that were merged into it.
            this.coalescedEvents.incrementAndGet();
        }
    }

    /**
     * Entity adds, removes and filter changes each trigger a recalculation. Process models also
     * get listeners attached on their logger health reasons.
     */
    private class HealthEntityModelManagerListener implements
            EntityModelManagerListener {

        @Override
        public void connectedDomainTopicsChanged() {
            // no impl
        }

        @Override
        public void entityAdded(EntityModel entityModel) {
            // Only process models carry logger sub-models. The listeners added here must be
            // removed with the same property name and instances in entityRemoved.
            if (entityModel instanceof ProcessModel) {
                ProcessModel processModel = (ProcessModel) entityModel;

                // Listen on the health reasons
                processModel.getDistributedLoggerModel().addPropertyChangeListener(
                        "healthReasons",
                                HealthCalculatorScheduler.this.distributedLoggerHealthReasonsListener);

                // Listen on the health reasons
                processModel.getSecurityLoggerModel().addPropertyChangeListener(
                        "healthReasons",
                                HealthCalculatorScheduler.this.securityLoggerHealthReasonsListener);

            }

            // If we have added an entity, one of the things that change might
            // be the health
            scheduleHealthCalculation();
        }

        @Override
        public void entityRemoved(EntityModel entityModel) {
            if (entityModel instanceof ProcessModel) {
                ProcessModel processModel = (ProcessModel) entityModel;

                // Stop Listen on the health reasons
                processModel.getDistributedLoggerModel().removePropertyChangeListener(
                        "healthReasons",
                        HealthCalculatorScheduler.this.distributedLoggerHealthReasonsListener);

                // Stop listening on the health reasons
                processModel.getSecurityLoggerModel().removePropertyChangeListener(
                        "healthReasons",
                                HealthCalculatorScheduler.this.securityLoggerHealthReasonsListener);
            }

            // If we have removed an entity, one of the things that change might
            // be the health
            scheduleHealthCalculation();
        }

        @Override
        public void filtersChanged(Set<EntityModelFilter> activeFilters) {
            // Schedule a health calculation
            scheduleHealthCalculation();
        }

    }

    private class DistributedLoggerHealthReasonsListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            scheduleHealthCalculation();
        }

    }

    private class SecurityLoggerHealthReasonsListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            scheduleHealthCalculation();
        }

    }

    private class HealthReasonChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

    }

    private class HealthDiscoveryListener implements DiscoveryListener {

        @Override
        public void activeDomainDiscovered(int domainId,
                DdsDomainParticipantWrapper domainParticipantWrapper,
                ParticipantBuiltinTopicData sample, SampleInfo sampleInfo) {
            // no impl
        }

        @Override
        public void participantDiscovered(
                DdsDomainParticipantWrapper ddsDomain,
                ParticipantBuiltinTopicData sample, SampleInfo sampleInfo) {
            // Schedule a health calculation
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

        @Override
        public void participantUpdated(DdsDomainParticipantWrapper ddsDomain,
                ParticipantBuiltinTopicData sample, SampleInfo sampleInfo) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

        @Override
        public void participantUnregistered(
                DdsDomainParticipantWrapper ddsDomain, SampleInfo sampleInfo) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

        @Override
        public void participantDisposed(DdsDomainParticipantWrapper ddsDomain,
                SampleInfo sampleInfo) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

        @Override
        public void dataWriterDiscovered(DdsDomainParticipantWrapper ddsDomain,
                PublicationBuiltinTopicData sample, SampleInfo sampleInfo) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

        @Override
        public void dataWriterUpdated(DdsDomainParticipantWrapper ddsDomain,
                PublicationBuiltinTopicData sample, SampleInfo sampleInfo) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

        @Override
        public void dataWriterUnregistered(
                DdsDomainParticipantWrapper ddsDomain, SampleInfo sampleInfo) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

        @Override
        public void dataWriterDisposed(DdsDomainParticipantWrapper ddsDomain,
                SampleInfo sampleInfo) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

        @Override
        public void dataReaderDiscovered(DdsDomainParticipantWrapper ddsDomain,
                SubscriptionBuiltinTopicData sample, SampleInfo sampleInfo) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

        @Override
        public void dataReaderUpdated(DdsDomainParticipantWrapper ddsDomain,
                SubscriptionBuiltinTopicData sample, SampleInfo sampleInfo) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

        @Override
        public void dataReaderUnregistered(
                DdsDomainParticipantWrapper ddsDomain, SampleInfo sampleInfo) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

        @Override
        public void dataReaderDisposed(DdsDomainParticipantWrapper ddsDomain,
                SampleInfo sampleInfo) {
            HealthCalculatorScheduler.this.scheduleHealthCalculation();
        }

    }

    private class HealthDdsDomainManagerListener implements
            DdsDomainManagerListener {

        /**
         * From here on, every discovery callback on this participant schedules a recalculation.
         */
        @Override
        public void ddsDomainJoined(
                DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
            // Add our discovery listener. This stays added until the participant
            // leaves the domain
            ddsDomainParticipantWrapper
                    .addDiscoveryListener(HealthCalculatorScheduler.this.healthDiscoveryListener);
        }

        @Override
        public void afterLeavingDdsDomain(
                DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
            ddsDomainParticipantWrapper
                    .removeDiscoveryListener(HealthCalculatorScheduler.this.healthDiscoveryListener);
        }

    }

    @Override
    public void dispose() {
        // Set it to be disposed
        this.disposed.set(true);

        // The disposed flag is set before taking the lock, so a run that starts concurrently sees
        // it and returns early. cancel(false) lets a run that is already calculating finish.
        synchronized (this) {
            if (this.healthCalculatorFuture != null) {
                // Cancel the pending health calculation
                this.healthCalculatorFuture.cancel(false);
                this.healthCalculatorFuture = null;
            }
        }

        // Remove all the listeners
        EntityModelManager.getInstance().
            removeEntityModelManagerListener(
                this.healthEntityModelManagerListener);
        // The health reason change listener and the per-process logger listeners are not removed
        // here; the disposed flag turns their later calls into no-ops.
        DdsDomainManager.getInstance().
            removeListener(this.healthDdsDomainManagerListener);
    }
}
