/*
 * Keeps, for one domain participant or one data writer or reader, the match analyses against every
 * peer that shares its parent (other participants in the same domain, or endpoints of the opposite
 * kind on the same domain topic), and rolls their statuses into one bound matchStatus property.
 * Peers are found at construction and then followed through a child listener on the parent, while
 * partition listeners on the owner and on each peer trigger a full rebuild when partitions change.
 * Each stored analysis's status is also recorded in aggregateMatchStatusStatistics, the only input
 * to the overall status. State is guarded by one reentrant lock, so helpers that lock again from
 * inside a locked method do not deadlock. The avoidUpdatingMatchStatus flag suspends recalculation
 * during bulk changes.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.impl.BoundPropertyContainerImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyses;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysis;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MatchAnalysesImpl extends BoundPropertyContainerImpl implements MatchAnalyses {

    private static final Logger logger = LogManager.getLogger(MatchAnalysesImpl.class);

    /**
     * Starts as MATCHED and changes only through setMatchStatus, which fires a "matchStatus" event
     * only when the value actually differs.
     */
    protected MatchStatus matchStatus;
    /**
     * Keyed by peer entity, and holds only peers whose participant partitions matched when added;
     * insertion order is kept and carried into getMatchAnalyses.
     */
    protected final Map<EntityModel, MatchAnalysis> analyses;
    protected final EntityModel entityModel;
    protected final MatchStatusListener matchStatusListener;
    /**
     * The domain for a participant or the domain topic for an endpoint; childListener is
     * registered here at the end of construction and removed in dispose.
     */
    protected final EntityModel parent;
    protected final ChildEventListener childListener;
    /**
     * Created on the first endpoint peer and then shared by every endpoint peer.
     */
    protected BuiltinTopicDataListener bitListener;
    /**
     * While true, updateMatchStatus returns without computing; set during construction,
     * clearAnalyses and dispose.
     */
    protected boolean avoidUpdatingMatchStatus;
    protected final AggregateMatchStatusStatistics aggregateMatchStatusStatistics;
    protected final PartitionsListener partitionsListener;

    protected final Lock lock;

    /**
     * Accepts only participants and endpoints; any other kind throws IllegalArgumentException.
     * Updates are held off while the initial analyses are built, so construction ends with one
     * aggregate computation, and the child listener is registered last so parent events only
     * arrive once the initial set exists.
     */
    public MatchAnalysesImpl(EntityModel entityModel) {
        this.lock = new ReentrantLock();
        this.matchStatus = MatchStatus.MATCHED;
        this.analyses = new LinkedHashMap<>();
        this.entityModel = entityModel;
        this.matchStatusListener = new MatchStatusListener();
        this.aggregateMatchStatusStatistics = new AggregateMatchStatusStatistics();
        this.partitionsListener = new PartitionsListener();
        this.avoidUpdatingMatchStatus = true;
        if (entityModel.getKind().isDomainParticipant()) {
            DomainParticipantModel participant = (DomainParticipantModel) entityModel;
            this.parent = participant.getDdsDomain();
            this.calculateAndAddAllMatchAnalyses();
            this.childListener = new DdsDomainListener();
        } else if (entityModel.getKind().isEndpoint()) {
            Endpoint<?> endpoint = (Endpoint<?>) entityModel;
            this.parent = endpoint.getDomainTopic();
            this.calculateAndAddAllMatchAnalyses();
            this.childListener = new DomainTopicListener();
        } else {
            throw new IllegalArgumentException(
                    "Unexpected entity type : " + entityModel.getKind());
        }
        // Watching the owner's own partitions means a change on either side of a pair reaches
        // PartitionsListener.
        this.addParticipantPartitionsListener(entityModel);
        this.avoidUpdatingMatchStatus = false;
        this.updateMatchStatus();
        this.parent.addChildEventListener(this.childListener);
    }

    /**
     * Builds an analysis for every candidate; addMatchAnalysis then keeps only those whose
     * partitions match and merely watches the rest.
     */
    private void calculateAndAddAllMatchAnalyses() {
        this.findEntitiesToAnalyze()
                .forEach(entity -> this.addMatchAnalysis(entity, this.createMatchAnalysis(entity)));
    }

    /**
     * The writer is always the first argument and the reader the second, whichever side owns this
     * object, so a reader owner builds (peer writer, this reader). Returns null for any other
     * kind.
     */
    private MatchAnalysis createMatchAnalysis(EntityModel entity) {
        if (this.entityModel.getKind().isDomainParticipant()) {
            return new DomainParticipantMatchAnalysisImpl((DomainParticipantModel) this.entityModel, (DomainParticipantModel) entity);
        } else if (this.entityModel.getKind().equals(EntityKind.DATA_WRITER)) {
            return new EndpointMatchAnalysisImpl((DataWriterModel) this.entityModel, (DataReaderModel) entity);
        } else if (this.entityModel.getKind().equals(EntityKind.DATA_READER)) {
            return new EndpointMatchAnalysisImpl((DataWriterModel) entity, (DataReaderModel) this.entityModel);
        } else {
            return null;
        }
    }

    /**
     * Removing before adding means a repeated call for an already watched entity leaves one
     * registration rather than two, so one partition change triggers one rebuild.
     */
    private void addParticipantPartitionsListener(EntityModel entity) {
        try {
            this.lock.lock();
            entity.removePropertyChangeListener(
                    "participantPartitions", this.partitionsListener);
            entity.addPropertyChangeListener(
                    "participantPartitions", this.partitionsListener);
        } finally {
            this.lock.unlock();
        }
    }

    private void removeParticipantPartitionsListener(EntityModel entity) {
        entity.removePropertyChangeListener(
                "participantPartitions", this.partitionsListener);
    }

    private void addBitListener(Endpoint<?> endpoint) {
        if (this.bitListener == null) {
            this.bitListener = new BuiltinTopicDataListener();
        }
        endpoint.addPropertyChangeListener("builtinTopicData", this.bitListener);
    }

    private void removeBitListener(Endpoint<?> endpoint) {
        endpoint.removePropertyChangeListener("builtinTopicData", this.bitListener);
    }

    /**
     * Reads the parent's current children: for a participant every other participant in the same
     * domain (compared by identity, so the owner is excluded), for a writer the readers on its
     * domain topic, for a reader the writers. Any other kind logs a warning and yields an empty
     * list, so nothing is added.
     */
    protected List<EntityModel> findEntitiesToAnalyze() {
        switch (this.entityModel.getKind()) {
            case DOMAIN_PARTICIPANT -> {
                return EntityModelUtils.getFilteredList(
                                ((DomainParticipantModel) this.entityModel).getDdsDomain().getChildren(),
                                DomainParticipantModel.class).stream()
                        .filter(entity -> entity != this.entityModel).map(entity -> (EntityModel) entity).toList();
            }
            case DATA_WRITER -> {
                return EntityModelUtils.getFilteredList(
                        ((Endpoint<?>) this.entityModel).getDomainTopic().getChildren(),
                        DataReaderModel.class);
            }
            case DATA_READER -> {
                return EntityModelUtils.getFilteredList(
                        ((Endpoint<?>) this.entityModel).getDomainTopic().getChildren(),
                        DataWriterModel.class);
            }
            default -> {
                logger.warn("This method does not understand how to compute the possible matches for an entity of type : " + this.entityModel.getKind());
                return new ArrayList<>();
            }
        }
    }

    @Override
    public void addMatchAnalysis(EntityModel entity, MatchAnalysis matchAnalysis) {
        try {
            this.lock.lock();
            // A peer with non-matching partitions gets no analysis, but its partitions stay
            // watched so a later change can bring it in through the rebuild.
            if (!this.entityModel.getParticipantPartitions()
                    .matches(entity.getParticipantPartitions())) {
                this.addParticipantPartitionsListener(entity);
                return;
            }
            this.analyses.put(entity, matchAnalysis);
            // The statistics stay in step because the status listener attached below reports every
            // later change, and removal subtracts whatever status is current then.
            this.aggregateMatchStatusStatistics.add(matchAnalysis.getMatchStatus());
            if (entity.getKind().isEndpoint()) {
                this.addBitListener((Endpoint<?>) entity);
            }
            this.addParticipantPartitionsListener(entity);
            this.changeSupport.firePropertyChange("matchAnalysisAdded", null, matchAnalysis);
            matchAnalysis.addPropertyChangeListener("matchStatus", this.matchStatusListener);
            this.updateMatchStatus();
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Does nothing for an entity without an analysis, including peers rejected for partitions, so
     * their partitions listener stays unless the caller detaches it, as the child listeners do.
     */
    @Override
    public void removeMatchAnalysis(EntityModel entity) {
        try {
            this.lock.lock();
            MatchAnalysis removedAnalysis = this.analyses.remove(entity);
            if (removedAnalysis != null) {
                this.aggregateMatchStatusStatistics.remove(removedAnalysis.getMatchStatus());
                if (entity.getKind().isEndpoint()) {
                    this.removeBitListener((Endpoint<?>) entity);
                }
                this.removeParticipantPartitionsListener(entity);
                removedAnalysis.removePropertyChangeListener("matchStatus", this.matchStatusListener);
                this.changeSupport.firePropertyChange(
                        "matchAnalysisRemoved", removedAnalysis, null);
                // Disposed only after the "matchAnalysisRemoved" event, so receivers still get a
                // live analysis.
                removedAnalysis.dispose();
                this.updateMatchStatus();
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Computes from the statistics alone, not by rereading the analyses.
     */
    private void updateMatchStatus() {
        try {
            this.lock.lock();
            if (this.avoidUpdatingMatchStatus) {
                return;
            }
            this.setMatchStatus(this.aggregateMatchStatusStatistics.calculateAggregateMatchStatus(false));
        } finally {
            this.lock.unlock();
        }
    }

    private void setMatchStatus(MatchStatus matchStatus) {
        try {
            this.lock.lock();
            if (this.matchStatus.equals(matchStatus)) {
                return;
            }
            MatchStatus oldMatchStatus = this.matchStatus;
            this.matchStatus = matchStatus;
            this.changeSupport.firePropertyChange(
                    "matchStatus", oldMatchStatus, matchStatus);
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Example: with three analyses this fires three "matchAnalysisRemoved" events but at most one
     * "matchStatus" event, from the final update.
     */
    private void clearAnalyses() {
        try {
            this.lock.lock();
            this.avoidUpdatingMatchStatus = true;
            // Iterating a copy is required because removeMatchAnalysis changes the map during the
            // loop.
            for (EntityModel entity : new HashSet<>(this.analyses.keySet())) {
                this.removeMatchAnalysis(entity);
            }
            this.avoidUpdatingMatchStatus = false;
            this.updateMatchStatus();
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Unlike clearAnalyses, no final update runs, so matchStatus keeps its last value and
     * disposing fires no status event.
     */
    @Override
    public void dispose() {
        try {
            this.lock.lock();
            // Detached first so no further child events reach this object once it is torn down.
            this.parent.removeChildEventListener(this.childListener);
            this.removeParticipantPartitionsListener(this.entityModel);
            // Detached up front from every candidate because removeMatchAnalysis only reaches
            // entities still in the map.
            this.findEntitiesToAnalyze().forEach(this::removeParticipantPartitionsListener);
            if (this.entityModel.getKind().isEndpoint()) {
                this.removeBitListener((Endpoint<?>) this.entityModel);
            }
            this.avoidUpdatingMatchStatus = true;
            // Removing each analysis also updates the aggregate statistics and
            // notifies listeners of the removal.
            List<EntityModel> currentEntities = new ArrayList<>(this.analyses.keySet());
            for (EntityModel entity : currentEntities) {
                this.removeMatchAnalysis(entity);
            }
            this.avoidUpdatingMatchStatus = false;
            super.dispose();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public MatchStatus getMatchStatus() {
        try {
            this.lock.lock();
            return this.matchStatus;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public List<MatchAnalysis> getMatchAnalyses() {
        // Returns a new list in insertion order, so callers can iterate it without the lock and
        // changes to it do not affect this object.
        try {
            this.lock.lock();
            return new ArrayList<>(this.analyses.values());
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Passes both old and new status so the statistics can account for one analysis's change
     * without rescanning the map, then recomputes the aggregate.
     */
    private class MatchStatusListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            try {
                MatchAnalysesImpl.this.lock.lock();
                MatchAnalysesImpl.this.aggregateMatchStatusStatistics.matchStatusChanged(
                        (MatchStatus) event.getOldValue(), (MatchStatus) event.getNewValue());
                MatchAnalysesImpl.this.updateMatchStatus();
            } finally {
                MatchAnalysesImpl.this.lock.unlock();
            }
        }
    }

    /**
     * Registered on the domain topic when the owner is an endpoint.
     */
    private class DomainTopicListener implements ChildEventListener {

        @Override
        public void childAdded(EntityModel parent, EntityModel child) {
            try {
                MatchAnalysesImpl.this.lock.lock();
                if (!child.getKind().isEndpoint()) {
                    return;
                }
                // Only endpoints of the opposite kind are analyzed.
                if (!MatchAnalysesImpl.this.entityModel.getKind().equals(child.getKind())) {
                    // addMatchAnalysis may still reject this peer if partitions do not match.
                    MatchAnalysesImpl.this.addMatchAnalysis(child, createMatchAnalysis(child));
                }
            } finally {
                MatchAnalysesImpl.this.lock.unlock();
            }
        }

        @Override
        public void childRemoved(EntityModel parent, EntityModel child) {
            try {
                MatchAnalysesImpl.this.lock.lock();
                // If this endpoint itself leaves the topic, all its analyses are dropped, but the
                // object keeps listening to the parent until dispose.
                if (child.equals((MatchAnalysesImpl.this.entityModel))) {
                    MatchAnalysesImpl.this.clearAnalyses();
                } else if (child instanceof Endpoint) {
                    // Explicit removal covers peers that were only watched for partitions and so
                    // have no analysis for removeMatchAnalysis to act on.
                    MatchAnalysesImpl.this.removeParticipantPartitionsListener(child);
                    MatchAnalysesImpl.this.removeMatchAnalysis(child);
                }
            } finally {
                MatchAnalysesImpl.this.lock.unlock();
            }
        }
    }

    /**
     * Registered on the domain when the owner is a participant; non-participant children are
     * ignored on add.
     */
    private class DdsDomainListener implements ChildEventListener {

        @Override
        public void childAdded(EntityModel parent, EntityModel child) {
            if (child.getKind().isDomainParticipant()) {
                try {
                    MatchAnalysesImpl.this.lock.lock();
                    // Attached before the partition check so even a non-matching participant is
                    // watched; the second attach inside addMatchAnalysis does not double it.
                    MatchAnalysesImpl.this.addParticipantPartitionsListener(child);
                    MatchAnalysesImpl.this.addMatchAnalysis(
                            child,
                            new DomainParticipantMatchAnalysisImpl(
                                    (DomainParticipantModel) MatchAnalysesImpl.this.entityModel,
                                    (DomainParticipantModel) child));
                } finally {
                    MatchAnalysesImpl.this.lock.unlock();
                }
            }
        }

        @Override
        public void childRemoved(EntityModel parent, EntityModel child) {
            try {
                MatchAnalysesImpl.this.lock.lock();
                // Runs for every removed child before the branch, including non-participants and
                // the owner itself.
                MatchAnalysesImpl.this.removeParticipantPartitionsListener(child);
                if (child.equals(MatchAnalysesImpl.this.entityModel)) {
                    MatchAnalysesImpl.this.clearAnalyses();
                } else {
                    MatchAnalysesImpl.this.removeMatchAnalysis(child);
                }
            } finally {
                MatchAnalysesImpl.this.lock.unlock();
            }
        }
    }

    /**
     * Fires for changes on the owner or any watched peer. Example: if a peer's partitions stop
     * matching, after the rebuild it has no analysis and only its partitions listener remains.
     */
    private class PartitionsListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            try {
                MatchAnalysesImpl.this.lock.lock();
                // Recompute all analyses after a partition change.
                MatchAnalysesImpl.this.clearAnalyses();
                MatchAnalysesImpl.this.calculateAndAddAllMatchAnalyses();
            } finally {
                MatchAnalysesImpl.this.lock.unlock();
            }
        }
    }

    /**
     * Leaves the statistics untouched and only reruns the aggregate computation when an endpoint
     * peer's builtinTopicData changes; it is suppressed like any update while
     * avoidUpdatingMatchStatus is set.
     */
    private class BuiltinTopicDataListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            MatchAnalysesImpl.this.updateMatchStatus();
        }
    }
}
