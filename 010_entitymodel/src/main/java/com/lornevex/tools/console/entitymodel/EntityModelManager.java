/*
 * Keeps the console's registry of entity models keyed by EntityId, with the system model inserted
 * first as the root, plus an archive of removed domains and domain topics that can be restored,
 * and an index of present domains by domain id. Adding or removing an entity updates parent links,
 * applies the current filters, notifies every registered listener and asks a nested calculator to
 * schedule a deferred recompute of connected domain topics on the shared scheduled executor.
 * Filter changes are pushed to every registered entity and announced to listeners. Public methods
 * synchronize on the singleton, while the recompute itself runs later on an executor thread.
 */
package com.lornevex.tools.console.entitymodel;

import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.impl.PresenceMonitor;
import com.lornevex.tools.console.entitymodel.impl.SystemModelImpl;
import com.lornevex.tools.console.entitymodel.impl.persistence.PersistenceStatusQuerier;
import com.lornevex.tools.console.entitymodel.impl.replay.ReplayStatusQuerier;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The single enum constant makes the manager a JVM-wide singleton whose constructor runs once,
 * when the enum class is initialized.
 */
public enum EntityModelManager {
    INSTANCE;

    private static final Logger logger = Logger.getLogger(EntityModelManager.class);

    /**
     * Created at field initialization and put into the registry in the constructor, so the root
     * exists before any other entity can be added.
     */
    private final SystemModel system = new SystemModelImpl();
    /**
     * Ordered by EntityId, so every snapshot and lookup scan walks entities in id order rather
     * than insertion order.
     */
    private final TreeMap<EntityId, EntityModel> entityModels = new TreeMap<>();
    /**
     * Holds DdsDomain and DomainTopic models that were removed, so findDdsDomain and
     * findDomainTopic with restore set can bring back the same object instead of building a new
     * one.
     */
    private final TreeMap<EntityId, EntityModel> archivedEntityModels;
    /**
     * Only present domains: entries are added in addEntityModel and dropped in removeEntityModel
     * when the domain is archived.
     */
    private final TreeMap<Integer, DdsDomain> domains;
    /**
     * A copy-on-write list lets the calculator runnable iterate listeners on the executor thread
     * while other threads add or remove them.
     */
    private final List<EntityModelManagerListener> listeners;
    private final Set<EntityModelFilter> filters;
    private final PresenceMonitor presenceMonitor;
    private final SystemLog systemLog;
    private final SystemSecurityLog systemSecurityLog;
    private final EntityModelMetrics entityModelMetrics;
    private final ConnectedDomainTopicsCalculator connectedDomainTopicsCalculator;

    /**
     * Registration order below is notification order, so the metrics listener sees each event
     * before the replay, persistence and log listeners.
     */
    EntityModelManager() {
        entityModels.put(system.getId(), system);
        archivedEntityModels = new TreeMap<>();
        domains = new TreeMap<>();
        listeners = new CopyOnWriteArrayList<>();
        filters = new HashSet<>();
        presenceMonitor = new PresenceMonitor();

        entityModelMetrics = new EntityModelMetrics();
        addEntityModelManagerListener(entityModelMetrics);

        connectedDomainTopicsCalculator = new ConnectedDomainTopicsCalculator();

        systemLog = new SystemLog();
        systemSecurityLog = new SystemSecurityLog();

        addEntityModelManagerListener(new ReplayStatusQuerier());
        addEntityModelManagerListener(new PersistenceStatusQuerier());
        addEntityModelManagerListener(systemLog.getEntityModelManagerListener());
        addEntityModelManagerListener(systemSecurityLog.getEntityModelManagerListener());
    }

    public static EntityModelManager getInstance() {
        return INSTANCE;
    }

    public synchronized EntityModelMetrics getEntityModelMetrics() {
        return this.entityModelMetrics;
    }

    /**
     * Returns false without touching entities, notifying listeners or scheduling a recompute when
     * an equal filter is already registered.
     */
    public synchronized boolean addFilter(EntityModelFilter filter) {
        boolean added = false;
        Set<EntityModelFilter> activeFilters = null;

        added = filters.add(filter);
        // An unmodifiable view over the live set rather than a copy, so a listener holding it
        // later sees subsequent filter changes.
        activeFilters = Collections.unmodifiableSet(filters);

        if (added) {
            // Add the filter to all existing entities
            for (EntityModel entity : entityModels.values()) {
                entity.addFilter(filter);
            }

            for (EntityModelManagerListener listener : listeners) {
                listener.filtersChanged(activeFilters);
            }
        } else {
            return added;
        }

        // Filtering changes which entities count, so connected domain topics are recomputed after
        // every successful change.
        connectedDomainTopicsCalculator.scheduleCalculation();

        return added;
    }

    /**
     * Mirrors addFilter: an unknown filter returns false with no side effects; otherwise every
     * entity drops it, listeners get the remaining set and a recompute is scheduled.
     */
    public synchronized boolean removeFilter(EntityModelFilter filter) {
        boolean removed = false;
        Set<EntityModelFilter> activeFilters = null;

        removed = filters.remove(filter);
        activeFilters = Collections.unmodifiableSet(filters);

        if (removed) {
            // Remove the filter from all existing entities
            for (EntityModel entity : entityModels.values()) {
                entity.removeFilter(filter);
            }

            for (EntityModelManagerListener listener : listeners) {
                listener.filtersChanged(activeFilters);
            }
        } else {
            return removed;
        }

        connectedDomainTopicsCalculator.scheduleCalculation();

        return removed;
    }

    /**
     * Keeps the system model, so the registry is left holding only the root.
     */
    public synchronized void removeAllEntities() {
        removeAllEntities(false);
    }

    /**
     * Works in two phases: domain topics are archived first, then childless entities are removed
     * pass after pass until only the root remains (or nothing, when removeSystem is set). For a
     * chain system, host, participant, pass one removes the participant, pass two the host, and
     * pass three stops because only the system is left.
     */
    private synchronized void removeAllEntities(boolean removeSystem) {

        // Get all entities and find domain topics. Remove them
        // so they won't be re-created as the HostEntityModels are
        // disposed.
        List<EntityModel> entities = getEntityModels();
        List<EntityModel> domainTopics = EntityModelUtils.getFilteredList(entities, new EntityModelFilter() {
            @Override
            public boolean passes(EntityModel entityModel) {
                return entityModel instanceof DomainTopic;
            }
        });

        for (EntityModel domainTopic : domainTopics) {
            // Domain topics are archived, not disposed, and their children are cleared, so later
            // endpoint removals have no topic to update.
            removeEntityModel(domainTopic, false);
        }

        // Now, walk the tree and remove leaf nodes, if we remove
        // a parent node we will eventually remove all children by
        // recursion.
        entities =  getEntityModels();
        while (entities.size() > 0) {
            List<EntityModel> leafEntities = EntityModelUtils.getFilteredList(entities, new EntityModelFilter() {
                @Override
                public boolean passes(EntityModel entityModel) {
                    return !entityModel.hasChildren();
                }
            });

            // Stops the loop when every remaining entity still reports children, which would
            // otherwise spin forever; the leftovers stay registered.
            if (leafEntities.size() == 0 && entities.size() > 0) {
                logger.warn("unable to remove remaining entities, count = " + entities.size());
                break;
            }

            // The system is the only entity left and the caller asked to keep it.
            if (!removeSystem && entities.size() == 1 && entities.get(0).equals(system)) {
                break;
            }

            for (EntityModel leafEntity : leafEntities) {
                // Only participants need the extra lookup, to detach them from their DdsDomain;
                // domain topics were already stripped of their endpoints above.
                removeEntityModel(leafEntity, (leafEntity.getKind().isDomainParticipant()));
            }

            entities = getEntityModels();
        }
    }

    /**
     * Disposes the presence monitor and metrics, then removes everything including the root;
     * listeners are cleared last so they still receive entityRemoved for each entity.
     */
    public synchronized void shutdown() {
        presenceMonitor.dispose();
        entityModelMetrics.dispose();
        removeAllEntities(true);

        listeners.clear();
    }

    public synchronized SystemLog getSystemLog() {
        return systemLog;
    }

    public synchronized SystemSecurityLog getSystemSecurityLog() {
        return systemSecurityLog;
    }

    public synchronized void addEntityModelManagerListener(EntityModelManagerListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeEntityModelManagerListener(EntityModelManagerListener listener) {
        listeners.remove(listener);
    }

    public synchronized SystemModel getSystem() {
        return system;
    }

    /**
     * Consults only the index of present domains. With restore set and no live domain, the
     * archived one is marked PRESENT with the current time and re-added through addEntityModel,
     * which re-indexes it, reattaches it to its parent and notifies listeners. Returns null when
     * neither map has it.
     */
    public synchronized DdsDomain findDdsDomain(int domainId, boolean restore) {
        DdsDomain ddsDomain = domains.get(domainId);
        if (ddsDomain == null && restore) {
            ddsDomain = (DdsDomain) archivedEntityModels.remove(EntityIdGenerator.generateDdsDomainId(domainId));
            if (ddsDomain != null) {
                ddsDomain.getPresence().setState(PresenceState.PRESENT, new Date());
                addEntityModel(ddsDomain);
            }
        }

        return ddsDomain;
    }

    public synchronized DomainTopic findDomainTopic(int domainId, String topicName) {
        return findDomainTopic(domainId, topicName, false);
    }

    public synchronized DomainTopic findDomainTopic(int domainId, String topicName, boolean restore) {
        // Checked only when assertions are enabled; otherwise a null name goes on to id
        // generation.
        assert topicName != null : "topicName cannot be null";

        DomainTopic domainTopic = null;
        EntityId id = EntityIdGenerator.generateDomainTopicId(domainId, topicName);
        // Same object as this, since the manager is a singleton.
        EntityModel domainTopicEntity = getInstance().getById(id);
        // An entity with the topic's id but another type is logged and null is returned, without
        // consulting the archive.
        if (domainTopicEntity != null) {
            if (domainTopicEntity instanceof DomainTopic) {
                domainTopic = (DomainTopic) domainTopicEntity;
            } else {
                logger.error(
                        "Expected entity : " + domainTopicEntity + " : to be of type DomainTopic, instead it is of type : " + domainTopicEntity.getClass().getName());
            }
        } else if (restore) {
            // Restoring follows the same path as findDdsDomain: mark PRESENT now, then re-add so
            // listeners and the parent see it again.
            domainTopic = (DomainTopic) archivedEntityModels.remove(id);
            if (domainTopic != null) {
                domainTopic.getPresence().setState(PresenceState.PRESENT, new Date());
                addEntityModel(domainTopic);
            }
        }

        return domainTopic;
    }

    /**
     * Linear scan of all writers in id order, returning the first whose builtin key equals the
     * given key, or null when none matches.
     */
    public synchronized  DataWriterModel findDataWriter(BuiltinTopicKey_t key) {
        DataWriterModel writer = null;

        List<EntityModel> writers = EntityModelUtils.getFilteredList(entityModels.values(), new EntityModelFilter() {
            @Override
            public boolean passes(EntityModel entityModel) {
                return entityModel instanceof DataWriterModel;
            }
        });

        Iterator<EntityModel> i = writers.iterator();
        while(i.hasNext() && writer == null) {
            DataWriterModel nextWriter = (DataWriterModel) i.next();
            if (nextWriter.getBuiltinTopicData().getData().key.equals(key)) {
                writer = nextWriter;
            }
        }

        return writer;
    }

    /**
     * Same scan as findDataWriter, restricted to readers, but reports a miss as an empty Optional
     * instead of null.
     */
    public synchronized Optional<DataReaderModel> findDataReader(BuiltinTopicKey_t key) {
        DataReaderModel reader = null;

        List<EntityModel> readers = EntityModelUtils.getFilteredList(entityModels.values(), new EntityModelFilter() {
            @Override
            public boolean passes(EntityModel entityModel) {
                return entityModel instanceof DataReaderModel;
            }
        });

        Iterator<EntityModel> i = readers.iterator();
        while(i.hasNext() && reader == null) {
            DataReaderModel nextReader = (DataReaderModel) i.next();
            if (nextReader.getBuiltinTopicData().getData().key.equals(key)) {
                reader = nextReader;
            }
        }

        return Optional.ofNullable(reader);
    }

    // Go through the service admin entities looking for one whose guid
    // matches.
    public synchronized ServiceAdminEntity<?, ?, ?> findServiceAdminEntity(ResourceGuid guid) {
        // A null guid matches nothing. Comparison calls guid.equals, so an entity whose own guid
        // is null is simply skipped.
        if (guid == null) {
            return null;
        }

        ServiceAdminEntity<?, ?, ?> serviceAdminEntity = null;

        List<EntityModel> serviceAdminEntities = EntityModelUtils.getFilteredList(entityModels.values(), new EntityModelFilter() {
            @Override
            public boolean passes(EntityModel entityModel) {
                return entityModel instanceof ServiceAdminEntity;
            }
        });

        Iterator<EntityModel> i = serviceAdminEntities.iterator();
        while (i.hasNext() && serviceAdminEntity == null) {
            ServiceAdminEntity<?, ?, ?> currentEntity = (ServiceAdminEntity<?, ?, ?>) i.next();
            if (guid.equals(currentEntity.getGuid())) {
                serviceAdminEntity = currentEntity;
            }
        }

        return serviceAdminEntity;
    }

    /**
     * Returns false for a duplicate id, leaving the existing model registered; in that case no
     * filters, listeners, parent link or recompute are applied to the rejected model.
     */
    public synchronized boolean addEntityModel(EntityModel entityModel) {
        if (logger.isTraceEnabled()) {
            logger.trace("adding entity model : " + entityModel + " : of type : " + entityModel.getClass().getName());
        }

        // The put replaces any entry with the same id, so the earlier model must be put back on a
        // clash.
        EntityModel previousEntityModel = entityModels.put(entityModel.getId(), entityModel);

        if (previousEntityModel != null) {
            logger.warn(
                    "Rejected entity model with duplicate ID : " + "\"" + entityModel.getId() + "\".",
                    new Exception("Context"));
            // This was overwritten accidentally, so put it back.
            entityModels.put(previousEntityModel.getId(), previousEntityModel);
            // The first model with this id stays; the rejected one never reaches listeners.
            return false;
        }

        if (entityModel instanceof DdsDomain) {
            // Domains are also kept by domain id so they can be looked up
            // directly.
            DdsDomain domain = (DdsDomain) entityModel;
            domains.put(domain.getDomainId(), domain);
        }

        // Every active filter is attached before listeners hear of the entity, so they see it
        // already filtered.
        for (EntityModelFilter filter : filters) {
            entityModel.addFilter(filter);
        }

        for (EntityModelManagerListener listener : listeners) {
            listener.entityAdded(entityModel);
        }

        // The parent is linked only after listeners are notified.
        EntityModel parent = entityModel.getParent();
        if (parent != null) {
            parent.addChild(entityModel);
        }

        connectedDomainTopicsCalculator.scheduleCalculation();

        return true;
    }

    public synchronized void removeEntityModel(EntityModel entityModel) {
        removeEntityModel(entityModel, true);
    }

    /**
     * lookForOtherParents also detaches endpoints from their DomainTopic and participants from
     * their DdsDomain, since those hold them as children besides their own parent.
     */
    private synchronized void removeEntityModel(EntityModel entityModel, boolean lookForOtherParents) {
        if (logger.isTraceEnabled()) {
            logger.log(Level.TRACE, "removing entity model : " + entityModel + " : of type : " + entityModel.getClass().getName());
        }

        boolean dispose = true;

        // DomainTopic and ddsDomain entities should not be disposed, just remove the children then add them to a different TreeMap
        EntityKind kind = entityModel.getKind();
        // Domains and domain topics are archived for later restore and lose their children instead
        // of being disposed; a domain also leaves the domain-id index.
        if (kind.isDomainTopic() || kind.isDdsDomain()) {
            if (kind.isDdsDomain()) {
                domains.remove(((DdsDomain) entityModel).getDomainId());
            }

            archivedEntityModels.put(entityModel.getId(), entityModel);
            for (EntityModel child : entityModel.getAllChildren()) {
                // NOTE: no dispose done on children that were removed from
                //       the system but are still left as children of
                //       DomainTopic et al
                entityModel.removeChild(child);
            }
            dispose = false;
        }

        // The remaining steps run only when the id was registered; an unregistered model is just
        // traced.
        if (entityModels.remove(entityModel.getId()) != null) {
            for (EntityModelManagerListener listener : listeners) {
                listener.entityRemoved(entityModel);
            }

            EntityModel parent = entityModel.getParent();
            if (parent != null) {
                if (logger.isTraceEnabled()) {
                    logger.trace("informing parent : " + parent + " : to remove child : " + entityModel);
                }
                parent.removeChild(entityModel);
            }

            if (lookForOtherParents) {
                // findDomainTopic is called without restore, so an archived topic is not brought
                // back just to detach an endpoint.
                if (entityModel instanceof Endpoint) {
                    Endpoint<?> endpoint = (Endpoint<?>) entityModel;
                    DomainTopic domainTopic = findDomainTopic(endpoint.getDdsDomain().getDomainId(),
                                                              endpoint.getTopicName());
                    if (domainTopic != null) {
                        domainTopic.removeChild(endpoint);
                    }
                } else if (entityModel instanceof DomainParticipantModel) {
                    DomainParticipantModel participant = (DomainParticipantModel) entityModel;
                    DdsDomain ddsDomain = participant.getDdsDomain();
                    if (ddsDomain != null) {
                        ddsDomain.removeChild(participant);
                    }
                }
            }

            // Archived kinds skip dispose so a later restore can reuse them.
            if (dispose) {
                entityModel.dispose();
            }

            // Any successful removal changes the topology, so connected domain topics are
            // recomputed.
            connectedDomainTopicsCalculator.scheduleCalculation();

        } else {
            if (logger.isTraceEnabled()) {
                logger.trace("failed to remove entity model : " + entityModel + " : of type : " + entityModel.getClass().getName());
            }
        }
    }

    /**
     * Repeats passes until one removes nothing, because removing a parent makes its children
     * orphans for the following pass; the final pass always finds nothing.
     */
    public synchronized void purgeOrphansAndUnknowns() {
        boolean keepGoing = true;
        while (keepGoing) {
            keepGoing = doPurge();
        }
    }

    private synchronized boolean doPurge() {
        boolean anythingPurged = false;
        // Copied so removeEntityModel can change the map while the loop runs without a concurrent
        // modification failure.
        List<EntityModel> entities = new ArrayList<EntityModel>(entityModels.values());
        for (EntityModel entityModel : entities) {
            // We purge orphans and entities whose presence is unknown.
            if (isOrphan(entityModel) || entityModel.getPresence().getState().equals(PresenceState.UNKNOWN)) {
                removeEntityModel(entityModel);
                anythingPurged = true;
            }
        }

        return anythingPurged;
    }

    /**
     * True when the parent link is null or the parent is no longer in the live registry, as after
     * removal or archiving; the root is never an orphan.
     */
    private synchronized boolean isOrphan(EntityModel entityModel) {
        // The system model has no parent and is never an orphan.
        if (entityModel instanceof SystemModel) {
            return false;
        }

        EntityModel parent = entityModel.getParent();

        if (parent == null) {
            return true;
        }

        if (getById(parent.getId()) == null) {
            return true;
        }

        return false;
    }

    /**
     * Collects builtin keys of every participant, writer and reader, sorted and de-duplicated by
     * the key comparator, and writes one per line to entityModel.txt in the working directory,
     * overwriting it.
     */
    public synchronized void dumpDiscovery() {
       try(BufferedWriter writer = new BufferedWriter(new FileWriter("entityModel.txt"))) {
            TreeSet<BuiltinTopicKey_t> remoteKeys = new TreeSet<BuiltinTopicKey_t>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
            Sample<ParticipantBuiltinTopicData> participantData;
            Sample<PublicationBuiltinTopicData> writerData;
            Sample<SubscriptionBuiltinTopicData> readerData;
            for (EntityModel entityModel : entityModels.values()) {
                if (entityModel instanceof DomainParticipantModel) {
                    participantData = ((DomainParticipantModel) entityModel).getBuiltinTopicData();
                    remoteKeys.add(participantData.getData().key);
                } else if (entityModel instanceof DataWriterModel) {
                    writerData = ((DataWriterModel) entityModel).getBuiltinTopicData();
                    remoteKeys.add(writerData.getData().key);
                } else if (entityModel instanceof DataReaderModel) {
                    readerData = ((DataReaderModel) entityModel).getBuiltinTopicData();
                    remoteKeys.add(readerData.getData().key);
                }
            }

            for (BuiltinTopicKey_t key : remoteKeys) {
                writer.write(BuiltinTopicKeyUtils.builtinKeyToString(key));
                writer.newLine();
            }
        } catch (IOException ignorable) {
            // Write failures are ignored
        }
    }

    /**
     * The flat form numbers entries from 1 in id order with no separator between entries; the
     * hierarchical form starts at the root, so entities not reachable from it are left out.
     */
    public synchronized String debugDumpAllEntities(boolean heirarchically) {
        StringBuilder buffer = new StringBuilder();

        if (!heirarchically) {

            int count = 0;
            for (EntityModel entityModel : entityModels.values()) {
                count++;
                buffer.append(count).append(" : entity model : ").append(entityModel).append(" : of type : ").append(entityModel.getClass().getName());
            }

        } else {
            debugDumpEntityAndChildren(system, buffer, 0);
        }

        return buffer.toString();
    }

    /**
     * Indents four spaces per level and recurses depth first through getChildren, one line per
     * entity.
     */
    private synchronized void debugDumpEntityAndChildren(EntityModel entityModel, StringBuilder buffer, int indentLevel) {
        for (int i = 0; i < indentLevel; i++) {
            buffer.append("    ");
        }
        buffer.append(entityModel.getName()).append(" : id : ").append(entityModel.getId()).append('\n');
        for (EntityModel child : entityModel.getChildren()) {
            debugDumpEntityAndChildren(child, buffer, indentLevel + 1);
        }
    }

    /**
     * A copy taken under the lock, so callers can iterate it while the registry keeps changing.
     */
    public synchronized List<EntityModel> getEntityModels() {
        return Collections.unmodifiableList(new ArrayList<EntityModel>(entityModels.values()));
    }

    public synchronized EntityModel getById(EntityId id) {
        return entityModels.get(id);
    }

    /**
     * Delegates to the entity, whose values are set by the calculator's runs.
     */
    public synchronized Set<DomainTopic> getConnectedDomainTopics(EntityModel entity) {
        return entity.getConnectedDomainTopics();
    }

    /**
     * Coalesces recompute requests into at most one pending run. Delay is four times the last
     * run's duration, never under 250 ms: a 100 ms run gives 400 ms, a 40 ms run gives 160, raised
     * to 250, and before any run the delay is 250.
     */
    private class ConnectedDomainTopicsCalculator {

        public static final long MINIMUM_PERIOD_MILLISECONDS = 250;
        public static final int LAST_CALCULATION_DURATION_MULTIPLIER = 4;

        /**
         * One runnable is reused for every scheduled run.
         */
        private final ConnectedDomainTopicsCalculatorRunnable connectedDomainTopicsCalculatorRunnable = new ConnectedDomainTopicsCalculatorRunnable();

        /**
         * Non-null while a run is pending; scheduleCalculation ignores requests until the run
         * clears it.
         */
        private ScheduledFuture<?> connectedDomainTopicsCalculatorFuture;
        /**
         * -1 means no run has completed, so the minimum delay applies.
         */
        private long lastCalculationDuration = -1;

        public ConnectedDomainTopicsCalculator() { }

        private class ConnectedDomainTopicsCalculatorRunnable implements Runnable {

            private SystemModel system;

            @Override
            public void run() {
                // Cached from the manager on the first run and reused afterwards.
                if (system == null) {
                    system = EntityModelManager.this.system;
                }

                // Clearing before the calculation re-enables scheduling; a request made while this
                // run is executing schedules another run.
                synchronized (ConnectedDomainTopicsCalculator.this) {
                    connectedDomainTopicsCalculatorFuture = null;
                }

                long start = System.currentTimeMillis();
                // Recomputes the root and then each Host directly under it; other children of the
                // root are not recomputed here.
                system.calculateConnectedDomainTopics();
                for (EntityModel child : system.getChildren()) {
                    if (child instanceof Host) {
                        child.calculateConnectedDomainTopics();
                    }
                }

                // Listeners are told only after all recomputes finish.
                for (EntityModelManagerListener listener : listeners) {
                    listener.connectedDomainTopicsChanged();
                }

                long end = System.currentTimeMillis();
                // Feeds the next delay in scheduleCalculation.
                lastCalculationDuration = end - start;
                if (logger.isTraceEnabled()) {
                    logger.trace("ConnectedDomainTopics calcualtion time = " + NumberUtils.format(lastCalculationDuration) + " miliseconds");
                }
            }
        }

        /**
         * Called under the manager lock on every add, remove and filter change; while a run is
         * pending, calls do nothing.
         */
        public synchronized void scheduleCalculation() {
            if (connectedDomainTopicsCalculatorFuture == null) {
                long delay = MINIMUM_PERIOD_MILLISECONDS;

                if(lastCalculationDuration != -1) {
                    delay = lastCalculationDuration * LAST_CALCULATION_DURATION_MULTIPLIER;
                }

                delay = Math.max(MINIMUM_PERIOD_MILLISECONDS, delay);

                if (logger.isTraceEnabled()) {
                    logger.trace("Scheduling a health calculation for " + delay + " milliseconds");
                }

                try {
                    connectedDomainTopicsCalculatorFuture = Activator.getScheduledThreadPoolExecutor().schedule(connectedDomainTopicsCalculatorRunnable, delay, TimeUnit.MILLISECONDS);
                } catch (RejectedExecutionException e) {
                    logger.warn("Connected DDS Domain Topics may be inaccurate.");
                }
            }
        }
    }
}
