/*
 * Keeps three live sets of endpoints for one focus entity. The local set holds the focus itself if
 * it is an endpoint, otherwise its endpoint descendants. The potentially connected set holds
 * endpoint children of a local endpoint's domain topic whose kind differs from that local
 * endpoint's. The connected set holds those potential endpoints whose participant partitions also
 * match such a local endpoint. Entity-manager add and remove events update the sets directly,
 * while local changes and partition changes trigger a delayed, coalesced recalculation on the
 * shared scheduled executor. Set reads and changes go through one reentrant lock, and property
 * listeners receive before and after set copies under the two public property names.
 */
package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.impl.BoundPropertyContainerImpl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Property listeners only ever see whole-set values: old and new values are fresh HashSet copies,
 * so a listener may keep them without seeing later changes.
 */
public class EntityConnectedEndpoints extends BoundPropertyContainerImpl implements BoundPropertyContainer {

    private static final Logger logger = LogManager.getLogger(EntityConnectedEndpoints.class);

    public static final String POTENTIALLY_CONNECTED_ENDPOINTS_CHANGED = "potentiallyConnectedEndpointsChanged";
    public static final String CONNECTED_ENDPOINTS_CHANGED = "connectedEndpointsChanged";

    /**
     * Delay in milliseconds before a scheduled recalculation runs; several partition changes
     * within this window share one run, because recalculationScheduled stays true until the task
     * starts.
     */
    private static final long RECALCULATE_ENDPOINT_LISTS_DELAY = 50;

    private final EntityModel focusEntity;

    /**
     * Endpoints under the focus entity whose topics and partitions remote endpoints are compared
     * against.
     */
    private final Set<Endpoint<?>> localEndpoints;
    /**
     * Different-kind endpoints on the domain topics of the local endpoints, whether or not their
     * partitions match.
     */
    private final Set<Endpoint<?>> potentiallyConnectedEndpoints;
    /**
     * Potentially connected endpoints whose participant partitions also match a local endpoint.
     */
    private final Set<Endpoint<?>> connectedEndpoints;

    /**
     * Reentrant because public entry points and listener callbacks take it and then call helpers
     * that take it again.
     */
    private final Lock lock;

    private final EntityListener entityListener;
    private final ParticipantPartitionsListener participantPartitionsListener;

    /**
     * True from a successful schedule until the scheduled task starts, so a burst of change events
     * queues at most one recalculation.
     */
    private final AtomicBoolean recalculationScheduled = new AtomicBoolean(false);

    /**
     * Set under the lock by dispose; a recalculation still pending at that point does nothing.
     */
    private boolean disposed;

    /**
     * @param listener Listener to be immediately added to auto-update on change
     */
    public EntityConnectedEndpoints(EntityModel focusEntity, PropertyChangeListener listener) {
        // The listener is added only after the sets are filled, so it gets no event for the
        // initial contents.
        this(focusEntity);

        if (listener != null) {
            addPropertyChangeListener(listener);
        }
    }

    public EntityConnectedEndpoints(EntityModel focusEntity) {
        this.focusEntity = focusEntity;

        localEndpoints = new HashSet<>();
        potentiallyConnectedEndpoints = new HashSet<>();
        connectedEndpoints = new HashSet<>();

        lock = new ReentrantLock();

        entityListener = new EntityListener();
        participantPartitionsListener = new ParticipantPartitionsListener();

        // Passing false skips the per-endpoint listener and the recalculation, since the sets are
        // computed directly below and listeners are attached in one pass afterwards.
        for (Endpoint<?> endpoint : getEndpoints(focusEntity)) {
            addLocalEndpoint(endpoint, false);
        }

        // The potential set must be filled first, because calculateConnectedEndpoints filters it.
        potentiallyConnectedEndpoints.addAll(calculatePotentiallyConnectedEndpoints());
        connectedEndpoints.addAll(calculateConnectedEndpoints());

        // Attaches the partitions listener to each local endpoint and to the different-kind
        // endpoints on its topic, so a partition change on either side schedules a recalculation.
        for (Endpoint<?> endpoint : localEndpoints) {
            addEndpointListenersToAllRelatedEndpoints(endpoint);
        }

        // Registered last, so manager events can only arrive once the sets and partition listeners
        // are in place.
        EntityModelManager.getInstance().addEntityModelManagerListener(entityListener);
    }

    /**
     * Duplicates are ignored: only a first-time add with takeFurtherActions attaches the
     * partitions listener and schedules the recalculation that brings in the new endpoint's
     * potential and connected endpoints.
     */
    private void addLocalEndpoint(Endpoint<?> endpoint, boolean takeFurtherActions) {
        try {
            lock.lock();

            if (localEndpoints.add(endpoint) && takeFurtherActions) {
                addParticipantPartitionsListener(endpoint);

                scheduleRecalculation();
            }
        } finally {
            lock.unlock();
        }
    }

    private void removeLocalEndpoint(Endpoint<?> endpoint) {
        try {
            lock.lock();

            if (localEndpoints.remove(endpoint)) {
                removeParticipantPartitionsListener(endpoint);

                // Listeners on the topic's different-kind endpoints are kept while another local
                // endpoint of the same topic and kind remains, since that endpoint still depends
                // on them.
                if (!localEndpoints.stream()
                        .anyMatch(e -> e.getDomainTopic().equals(endpoint.getDomainTopic()) &&
                                e.getKind().equals(endpoint.getKind()))) {

                    removeEndpointListeners(endpoint);
                }

                // Both sets are recomputed because the removed endpoint may have been the only
                // match for some remote endpoints.
                scheduleRecalculation();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Adds one remote endpoint and listens to its partitions; returns with no effect if it is
     * already present.
     */
    private void addPotentialEndpoint(Endpoint<?> potentialEndpoint, boolean firePropertyChange) {
        try {
            lock.lock();

            if (!potentiallyConnectedEndpoints.add(potentialEndpoint)) {
                return;
            }

            addParticipantPartitionsListener(potentialEndpoint);

            // Snapshots are built only when someone listens for this property; the old value is
            // the current set minus the new endpoint.
            if (firePropertyChange && changeSupport.hasListeners(POTENTIALLY_CONNECTED_ENDPOINTS_CHANGED)) {
                Set<Endpoint<?>> previousPotentiallyConnected = new HashSet<>(potentiallyConnectedEndpoints);
                previousPotentiallyConnected.remove(potentialEndpoint);
                
                changeSupport.firePropertyChange(
                        POTENTIALLY_CONNECTED_ENDPOINTS_CHANGED,
                        previousPotentiallyConnected,
                        new HashSet(potentiallyConnectedEndpoints));
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Mirror of addPotentialEndpoint: the old value is rebuilt by adding the endpoint back to a
     * copy of the current set.
     */
    private void removePotentialEndpoint(Endpoint<?> potentialEndpoint, boolean firePropertyChange) {
        try {
            lock.lock();

            if (!potentiallyConnectedEndpoints.remove(potentialEndpoint)) {
                return;
            }

            removeParticipantPartitionsListener(potentialEndpoint);

            if (firePropertyChange && changeSupport.hasListeners(POTENTIALLY_CONNECTED_ENDPOINTS_CHANGED)) {
                Set<Endpoint<?>> previousPotentiallyConnected = new HashSet<>(potentiallyConnectedEndpoints);
                previousPotentiallyConnected.add(potentialEndpoint);
                
                changeSupport.firePropertyChange(
                        POTENTIALLY_CONNECTED_ENDPOINTS_CHANGED,
                        previousPotentiallyConnected,
                        new HashSet(potentiallyConnectedEndpoints));
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * No partitions listener is attached here; only the set and the optional event change.
     */
    private void addConnectedEndpoint(Endpoint<?> connectedEndpoint, boolean firePropertyChange) {
        try {
            lock.lock();

            if (!connectedEndpoints.add(connectedEndpoint)) {
                return;
            }

            if (firePropertyChange && changeSupport.hasListeners(CONNECTED_ENDPOINTS_CHANGED)) {
                Set<Endpoint<?>> previousConnected = new HashSet<>(connectedEndpoints);
                previousConnected.remove(connectedEndpoint);
                
                changeSupport.firePropertyChange(
                        CONNECTED_ENDPOINTS_CHANGED,
                        previousConnected,
                        new HashSet(connectedEndpoints));
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * An absent endpoint returns early, so removing an unrelated endpoint fires nothing.
     */
    private void removeConnectedEndpoint(Endpoint<?> connectedEndpoint, boolean firePropertyChange) {
        try {
            lock.lock();

            if (!connectedEndpoints.remove(connectedEndpoint)) {
                return;
            }

            if (firePropertyChange && changeSupport.hasListeners(CONNECTED_ENDPOINTS_CHANGED)) {
                Set<Endpoint<?>> previousConnected = new HashSet<>(connectedEndpoints);
                previousConnected.add(connectedEndpoint);
                
                changeSupport.firePropertyChange(
                        CONNECTED_ENDPOINTS_CHANGED,
                        previousConnected,
                        new HashSet(connectedEndpoints));
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Refreshes potential and connected endpoint lists.
     */
    private void updatePotentialAndConnectedSets() {
        try {
            // Cleared before taking the lock, so a change that arrives while this run computes
            // schedules another run instead of being lost.
            recalculationScheduled.set(false);
            
            lock.lock();

            if (disposed) {
                return;
            }

            // Example: previous {R1, R2} and current {R2, R3} give toBeAdded {R3} and toBeRemoved
            // {R1}; the helpers attach and detach partitions listeners, and one event then reports
            // {R1, R2} changing to {R2, R3}.
            Set<Endpoint<?>> previousPotentiallyConnected = new HashSet<>(potentiallyConnectedEndpoints);
            Set<Endpoint<?>> currentPotentialEndpoints = calculatePotentiallyConnectedEndpoints();

            Set<Endpoint<?>> potentialEndpointsToBeAdded = new HashSet<>(currentPotentialEndpoints);
            potentialEndpointsToBeAdded.removeAll(potentiallyConnectedEndpoints);

            for (Endpoint<?> endpointAdded : potentialEndpointsToBeAdded) {
                // False suppresses per-endpoint events, so listeners see one event per
                // recalculation.
                addPotentialEndpoint(endpointAdded, false);
            }

            Set<Endpoint<?>> potentialEndpointsToBeRemoved = new HashSet<>(previousPotentiallyConnected);
            potentialEndpointsToBeRemoved.removeAll(currentPotentialEndpoints);

            for (Endpoint<?> endpointRemoved : potentialEndpointsToBeRemoved) {
                removePotentialEndpoint(endpointRemoved, false);
            }

            if (changeSupport.hasListeners(POTENTIALLY_CONNECTED_ENDPOINTS_CHANGED)) {
                changeSupport.firePropertyChange(
                        POTENTIALLY_CONNECTED_ENDPOINTS_CHANGED,
                        previousPotentiallyConnected,
                        new HashSet(potentiallyConnectedEndpoints));
            }

            // Runs after the potential set is final, because connected endpoints are filtered from
            // it.
            updateConnectedEndpoints();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Same diff-and-fire scheme as the potential set, applied to the connected set without
     * listener changes; it re-enters the caller's lock.
     */
    private void updateConnectedEndpoints() {
        try {
            lock.lock();

            Set<Endpoint<?>> previousConnected = new HashSet<>(connectedEndpoints);
            Set<Endpoint<?>> currentConnectedEndpoints = calculateConnectedEndpoints();

            Set<Endpoint<?>> connectedEndpointsToBeAdded = new HashSet<>(currentConnectedEndpoints);
            connectedEndpointsToBeAdded.removeAll(connectedEndpoints);

            for (Endpoint<?> endpointAdded : connectedEndpointsToBeAdded) {
                addConnectedEndpoint(endpointAdded, false);
            }

            Set<Endpoint<?>> connectedEndpointsToBeRemoved = new HashSet<>(previousConnected);
            connectedEndpointsToBeRemoved.removeAll(currentConnectedEndpoints);

            for (Endpoint<?> endpointRemoved : connectedEndpointsToBeRemoved) {
                removeConnectedEndpoint(endpointRemoved, false);
            }

            if (changeSupport.hasListeners(CONNECTED_ENDPOINTS_CHANGED)) {
                changeSupport.firePropertyChange(
                        CONNECTED_ENDPOINTS_CHANGED,
                        previousConnected,
                        new HashSet(connectedEndpoints));
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Union of the different-kind endpoints on every local endpoint's topic; two local endpoints
     * on one topic contribute those endpoints only once, since the result is a set.
     */
    private Set<Endpoint<?>> calculatePotentiallyConnectedEndpoints() {
        try {
            lock.lock();

            Set<Endpoint<?>> potentialEndpoints = new HashSet<>();

            localEndpoints.stream()
                    .forEach(e -> getAllOpposingEndpoints(e).stream()
                            .forEach(pe -> potentialEndpoints.add(pe)));

            return potentialEndpoints;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Keeps the topic children whose kind is an endpoint kind different from the given endpoint's,
     * then narrows the list with EntityModelUtils.getFilteredList by Endpoint.class.
     */
    private List<Endpoint<?>> getAllOpposingEndpoints(Endpoint<?> endpoint) {
        return EntityModelUtils.getFilteredList(
                endpoint.getDomainTopic().getChildren().stream()
                        .filter(e -> e.getKind().isEndpoint() &&
                                !e.getKind().equals(endpoint.getKind()))
                        .collect(Collectors.toList()),
                Endpoint.class);
    }

    /**
     * Reads potentiallyConnectedEndpoints, so its result is only current once that set has been
     * updated.
     */
    private Set<Endpoint<?>> calculateConnectedEndpoints() {
        try {
            lock.lock();

            return potentiallyConnectedEndpoints.stream()
                    .filter(e -> remoteEndpointHasMatch(e))
                    .collect(Collectors.toSet());
        } finally {
            lock.unlock();
        }
    }

    /**
     * True when some local endpoint shares the remote endpoint's domain topic, has a different
     * kind and passes the remote endpoint's partitions matches test; with no local endpoints it is
     * false.
     */
    private boolean remoteEndpointHasMatch(Endpoint<?> remoteEndpoint) {
        try {
            lock.lock();

            return localEndpoints.stream()
                    .anyMatch(e -> remoteEndpoint.getDomainTopic().equals(e.getDomainTopic()) &&
                            !remoteEndpoint.getKind().equals(e.getKind()) &&
                            remoteEndpoint.getParticipantPartitions().matches(e.getParticipantPartitions()));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Same test without the partition check; it decides whether an endpoint added at run time
     * enters the potential set.
     */
    private boolean isPotentialMatch(Endpoint<?> remoteEndpoint) {
        try {
            lock.lock();

            return localEndpoints.stream()
                    .anyMatch(e -> remoteEndpoint.getDomainTopic().equals(e.getDomainTopic()) &&
                            !remoteEndpoint.getKind().equals(e.getKind()));
        } finally {
            lock.unlock();
        }
    }

    /**
     * An endpoint focus yields a one-element list; any other focus yields its endpoint
     * descendants, possibly none, and then the derived sets stay empty until a descendant endpoint
     * is added.
     */
    private List<Endpoint<?>> getEndpoints(EntityModel entityModel) {
        if (entityModel.getKind().isEndpoint()) {

            return Arrays.asList((Endpoint<?>) entityModel);
        }
        return EntityModelUtils.getFilteredList(EntityModelUtils.getDescendants((entityModel)), Endpoint.class);
    }

    private void addEndpointListenersToAllRelatedEndpoints(Endpoint<?> endpoint) {
        addOrRemoveEndpointListeners(endpoint, true);
    }

    private void removeEndpointListeners(Endpoint<?> endpoint) {
        addOrRemoveEndpointListeners(endpoint, false);
    }

    /**
     * Attaches or detaches the partitions listener on the endpoint and on each endpoint child of
     * its domain topic with a different kind, the endpoints whose partition changes can alter its
     * match results.
     */
    private void addOrRemoveEndpointListeners(Endpoint<?> endpoint, boolean add) {
        if (add) {
            addParticipantPartitionsListener(endpoint);
        } else {
            removeParticipantPartitionsListener(endpoint);
        }

        List<Endpoint<?>> allTopicEndpoints = EntityModelUtils.getFilteredList(
                endpoint.getDomainTopic().getChildren(),
                Endpoint.class);

        for (Endpoint<?> currentEndpoint : allTopicEndpoints) {
            if (!currentEndpoint.getKind().equals(endpoint.getKind())) {
                if (add) {
                    addParticipantPartitionsListener(currentEndpoint);
                } else {
                    removeParticipantPartitionsListener(currentEndpoint);
                }
            }
        }
    }

    /**
     * One shared listener instance is used for every endpoint, so removePropertyChangeListener can
     * find it again under the same property name.
     */
    private void addParticipantPartitionsListener(EntityModel entity) {
        entity.addPropertyChangeListener("participantPartitions",
                participantPartitionsListener);
    }

    private void removeParticipantPartitionsListener(EntityModel entity) {
        entity.removePropertyChangeListener("participantPartitions",
                participantPartitionsListener);
    }

    public EntityModel getFocusEntityModel() {
        return focusEntity;
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while recalculations change
     * the live set.
     */
    public Set<Endpoint<?>> getPotentiallyConnectedEndpoints() {
        try {
            lock.lock();

            return new HashSet<>(potentiallyConnectedEndpoints);
        } finally {
            lock.unlock();
        }
    }

    public Set<Endpoint<?>> getConnectedEndpoints() {
        try {
            lock.lock();

            return new HashSet<>(connectedEndpoints);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Synchronized on this instance so two threads cannot both see the flag false and schedule
     * twice. The flag is set only after schedule succeeds, so a rejected task leaves it false and
     * the next change tries again.
     */
    private synchronized void scheduleRecalculation() {
        if (!recalculationScheduled.get()) {
            try {
                Activator.getScheduledThreadPoolExecutor().schedule(new Runnable() {
    
                    @Override
                    public void run() {
                        updatePotentialAndConnectedSets();
                    }
                }, RECALCULATE_ENDPOINT_LISTS_DELAY, TimeUnit.MILLISECONDS);

                recalculationScheduled.set(true);
            } catch (RejectedExecutionException e) {
                logger.warn("Calculated connected endpoints may be inaccurate.");
            }
        }
    }

    /**
     * Any participantPartitions change on a watched endpoint, local or remote, leads to a full
     * recalculation rather than an incremental update.
     */
    private class ParticipantPartitionsListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            scheduleRecalculation();
        }

    }

    private class EntityListener implements EntityModelManagerListener {

        @Override
        public void connectedDomainTopicsChanged() {
        }

        @Override
        public void entityAdded(EntityModel entityModel) {
            // Only writers and readers are handled; other kinds never enter the sets.
            switch (entityModel.getKind()) {
                case DATA_WRITER:
                case DATA_READER:
                    Endpoint<?> endpoint = (Endpoint<?>)entityModel;

                    // Endpoints under the focus become local and go through the delayed
                    // recalculation; other endpoints are tested and added at once, firing events
                    // immediately.
                    if (EntityModelUtils.isAncestor(focusEntity, endpoint)) {
                        addLocalEndpoint(endpoint, true);
                    } else {
                        if (isPotentialMatch(endpoint)) {
                            addPotentialEndpoint(endpoint, true);
                        }
                        // An endpoint passing this test also passes isPotentialMatch, so it was
                        // just added to the potential set as well.
                        if (remoteEndpointHasMatch(endpoint)) {
                            addConnectedEndpoint(endpoint, true);
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void entityRemoved(EntityModel entityModel) {
            switch (entityModel.getKind()) {
                case DATA_WRITER:
                case DATA_READER:
                    Endpoint<?> endpoint = (Endpoint<?>)entityModel;

                    if (EntityModelUtils.isAncestor(focusEntity, endpoint)) {
                        removeLocalEndpoint(endpoint);

                    } else {
                        // Each remove returns early when the endpoint is absent, so removing an
                        // endpoint outside both sets fires no events.
                        removePotentialEndpoint(endpoint, true);
                        removeConnectedEndpoint(endpoint, true);
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void filtersChanged(Set<EntityModelFilter> activeFilters) {
        }
    }

    /**
     * Detaches partition listeners from the local endpoints and their different-kind topic
     * endpoints, clears both derived sets and unregisters from the manager; localEndpoints itself
     * is left as it is.
     */
    @Override
    public void dispose() {
        super.dispose();

        try {
            lock.lock();

            // Set under the same lock that updatePotentialAndConnectedSets takes, so a run already
            // waiting on the lock sees it once it gets in.
            disposed = true;

            for (Endpoint<?> endpoint : localEndpoints) {
                removeEndpointListeners(endpoint);
            }

            connectedEndpoints.clear();
            potentiallyConnectedEndpoints.clear();

            EntityModelManager.getInstance().removeEntityModelManagerListener(entityListener);
        } finally {
            lock.unlock();
        }
    }

}
