/*
 * Models one node in a tree of monitored entities, holding an id, kind, name, parent, health and
 * presence. Each node splits its children into a visible list and a filtered-out list, decided by
 * a set of filters. Adding, removing or refiltering a child notifies child-event listeners and
 * then recomputes the node's usingSecurity flag, and that change can ripple up to the parent.
 * Participant partitions follow a per-subclass strategy: stored directly, aggregated from children
 * through listeners and a delayed recalculation on a shared scheduled executor, or read from the
 * nearest participant ancestor, which also receives forwarded listeners for that property. One
 * reentrant lock per node guards its child lists, filters and computed values.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.DdsEntity;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.Presence;
import com.lornevex.tools.console.entitymodel.health.Health;
import com.lornevex.tools.console.entitymodel.impl.health.HealthImpl;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.dds.utils.Partitions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Subclasses pick how partitions and security are derived by overriding
 * getParticipantPartitionsStrategy and getUsingSecurityApproach; both are read again on each call
 * rather than cached.
 */
public abstract class EntityModelImpl extends BoundPropertyContainerImpl
        implements EntityModel {
    private static final Logger logger = LogManager.getLogger(EntityModelImpl.class);

    /**
     * Window in which repeated partition changes are gathered into a single recalculation.
     */
    protected static final long PARTICIPANT_PARTITION_CALCULATION_DELAY_MILLISECONDS = 100;

    private String name;
    /**
     * Cached lower-case form of the name so compareTo need not lower-case on every comparison; the
     * constructors and setName keep it in step with name.
     */
    private String nameInLowerCase;
    protected final EntityId id;
    protected final EntityKind kind;
    /**
     * Fixed at construction; updateUsingSecurity walks up through it to refresh aggregating
     * ancestors.
     */
    protected final EntityModel parent;
    protected final boolean local;
    /**
     * Within this class it is written only by updateUsingSecurity, which fires a usingSecurity
     * event whenever the value flips.
     */
    protected boolean usingSecurity;
    protected final Health health;
    protected final Presence presence;

    /**
     * Reentrant because locked methods call each other on the same node, for example addFilter
     * into updateChildLists into isFiltered, or updateUsingSecurity into getChildren.
     */
    protected final Lock lock;
    /**
     * Children that pass every filter; a child given to addChild goes into exactly one of this
     * list and filteredChildren, and updateChildLists moves children between the two.
     */
    protected final List<EntityModel> children;
    protected final List<EntityModel> filteredChildren;
    protected final Set<EntityModelFilter> filters;
    /**
     * A copy-on-write list, so listeners can be added or removed without the lock while the child
     * methods iterate it under the lock.
     */
    protected final List<ChildEventListener> childEventListeners;
    /**
     * Holds the result of the last calculateConnectedDomainTopics call; it stays empty until that
     * method runs.
     */
    protected final Set<DomainTopic> connectedDomainTopics;

    /**
     * For the aggregating strategy this reference is replaced with a new object on each
     * recalculation rather than changed in place; for the lookup and unsupported strategies it
     * holds the shared empty constant.
     */
    protected Partitions participantPartitions;
    /**
     * Non-null while a delayed calculation is pending; together with the flag it stops a second
     * one from being scheduled.
     */
    private ScheduledFuture<?> participantPartitionCalculationFuture;
    protected final ParticipantPartitionsChangeListener participantPartitionsChangeListener;
    protected final ParticipantPartitionsChildEventListener participantPartitionsChildEventListener;
    protected final AtomicBoolean participantPartitionCalculationScheduled;

    /**
     * Protected constructor.
     *
     * @param name the name of this entity
     * @param local whether this is a local entity
     * @param parent the parent of this entity or null if there is none
     */
    protected EntityModelImpl(
            EntityId id,
            EntityKind kind,
            String name,
            EntityModel parent,
            boolean local) {

        // Delegating first means every collection, the lock and the partition setup exist before
        // the name is stored; the name checks are asserts, so they apply only when assertions are
        // enabled.
        this(id, kind, parent, local);
        assert name != null : "name cannot be null";
        assert name.length() > 0 : "name cannot be empty";
        this.name = name;
        this.nameInLowerCase = name.toLowerCase();
    }

    /**
     * Protected constructor for objects without a name.
     *
     * @param id the ID of this entity
     * @param kind the kind of this entity
     * @param parent the parent of this entity or null if there is none
     * @param local whether this is a local entity
     */
    protected EntityModelImpl(
            EntityId id,
            EntityKind kind,
            EntityModel parent,
            boolean local) {

        assert id != null : "id cannot be null";
        this.id = id;
        this.kind = kind;
        // Unnamed entities get an empty name, so getName, compareTo and the equals check in
        // setName never meet null.
        this.name = "";
        this.nameInLowerCase = "";
        this.parent = parent;
        this.local = local;
        // Each entity owns its own health and presence objects, and dispose releases them.
        this.health = new HealthImpl();
        this.presence = new PresenceImpl();
        this.children = new ArrayList<>();
        this.lock = new ReentrantLock();
        this.filteredChildren = new ArrayList<>();
        this.filters = new HashSet<>();
        this.childEventListeners = new CopyOnWriteArrayList<>();
        this.connectedDomainTopics = new HashSet<>();

        // Created before the strategy switch, so it already exists when any listener set up below
        // asks for a calculation.
        participantPartitionCalculationScheduled = new AtomicBoolean(false);
        // This overridable method runs inside the base constructor, before the subclass's own
        // field initialisers. Its answer can therefore rely on nothing the subclass sets up
        // itself, and it must stay the same later, because the listener fields chosen here are
        // final.
        switch (getParticipantPartitionsStrategy()) {
            case NATIVE:
                // The subclass keeps its own mutable partitions object up to date; no listeners
                // are needed.
                participantPartitions = new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT);
                participantPartitionsChangeListener = null;
                participantPartitionsChildEventListener = null;
                break;
            case AGGREGATE_FROM_DESCENDANTS:
                participantPartitions = new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT);
                // Registering the child-event listener makes every child added later subscribe
                // this node to that child's participantPartitions changes. Each such event, and
                // each add or remove, schedules a recalculation.
                participantPartitionsChangeListener = new ParticipantPartitionsChangeListener();
                participantPartitionsChildEventListener = new ParticipantPartitionsChildEventListener();
                addChildEventListener(participantPartitionsChildEventListener);
                break;
            case LOOKUP_FROM_PARTICIPANT_ANCESTOR:
                // falls through
            default:
                // No per-instance partitions object is kept. The lookup strategy reads the
                // ancestor's partitions instead, and the unsupported strategy hands out copies of
                // this empty constant.
                participantPartitions = Partitions.EMPTY_PARTICIPANT_PARTITIONS;
                participantPartitionsChangeListener = null;
                participantPartitionsChildEventListener = null;
                break;
        }
    }

    /**
     * By default an entity has no participant partitions of its own; it reports the empty constant
     * and forwards no listeners.
     */
    protected ParticipantPartitionsStrategy getParticipantPartitionsStrategy() {
        return ParticipantPartitionsStrategy.NOT_SUPPORTED;
    }

    /**
     * The flag lets a burst of child and partition events within 100 ms collapse into one
     * calculation. The flag is cleared before the calculation starts.
     */
    protected void scheduleParticipantPartitionsCalculation() {
        // Only the caller that flips the flag from false to true schedules work. For example,
        // three child additions within 100 ms produce one compareAndSet success and two early
        // returns, then a single calculation about 100 ms after the first.
        if (participantPartitionCalculationScheduled.compareAndSet(false, true)
                && participantPartitionCalculationFuture == null) {
            participantPartitionCalculationFuture = Activator.getScheduledThreadPoolExecutor()
                    .schedule(new Runnable() {
                        public void run() {
                            // The future and the flag are cleared before calculating, so a change
                            // arriving while this one is running schedules another calculation.
                            participantPartitionCalculationFuture = null;
                            participantPartitionCalculationScheduled.set(false);
                            calculateParticipantPartitions();
                        }
                    }, PARTICIPANT_PARTITION_CALCULATION_DELAY_MILLISECONDS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Only the aggregating strategy recomputes; for the others the current value is returned
     * unchanged. The method merges the partitions of each visible child into a fresh object, so
     * filtered-out children contribute nothing, and it publishes the old and new objects as a
     * participantPartitions change.
     */
    protected Partitions calculateParticipantPartitions() {
        if (getParticipantPartitionsStrategy().equals(ParticipantPartitionsStrategy.AGGREGATE_FROM_DESCENDANTS)) {
            try {
                // Each child's getParticipantPartitions takes that child's lock while this node's
                // lock is held. The property event is also fired under this lock, so listeners run
                // while it is held.
                lock.lock();
                Partitions previous = participantPartitions;
                participantPartitions = new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT);
                for (EntityModel child : getChildren()) {
                    // TODO - should we filter?
                    participantPartitions.addPartitions(child.getParticipantPartitions());
                }
                // Firing is skipped when no one listens for this property, which avoids building
                // the event.
                if (changeSupport.hasListeners("participantPartitions")) {
                    changeSupport.firePropertyChange(
                        "participantPartitions",
                        previous,
                        participantPartitions
                    );
                }
            } finally {
                lock.unlock();
            }
        }
        return participantPartitions;
    }

    /**
     * The lookup strategy answers with the nearest participant ancestor's value, or the empty
     * constant when there is none. All other strategies return a copy, so callers cannot alter the
     * stored partitions.
     */
    @Override
    public Partitions getParticipantPartitions() {
        try {
            lock.lock();
            switch (getParticipantPartitionsStrategy()) {
                case LOOKUP_FROM_PARTICIPANT_ANCESTOR:
                    DomainParticipantModel participant = EntityModelUtils.getDomainParticipantAncestor(this);
                    if (participant != null) {
                        return participant.getParticipantPartitions();
                    } else {
                        logger.error("Unable to find a DomainParticipant ancestor in order to return its partitions.");
                        return Partitions.EMPTY_PARTICIPANT_PARTITIONS;
                    }
                case NATIVE:
                    // falls through
                case AGGREGATE_FROM_DESCENDANTS:
                    // falls through
                default:
                    // return a copy
                    return new Partitions(participantPartitions);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * For the lookup strategy, a listener registered for all properties is also attached to the
     * ancestor for participantPartitions only. It therefore hears partition changes from the
     * ancestor and every other property from this node; local registration happens for every
     * strategy.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        switch (getParticipantPartitionsStrategy()) {
            case LOOKUP_FROM_PARTICIPANT_ANCESTOR:
                DomainParticipantModel participant = EntityModelUtils.getDomainParticipantAncestor(this);
                if (participant != null) {
                    participant.addPropertyChangeListener("participantPartitions", listener);
                } else {
                    logger.error("Unable to find a DomainParticipant ancestor in order to listen to participant partition changes.");
                }
                break;
            case NATIVE:
            case AGGREGATE_FROM_DESCENDANTS:
            case NOT_SUPPORTED:
            default:
                break;
        }
        super.addPropertyChangeListener(listener);
    }

    /**
     * Mirrors the add method; the ancestor is looked up again at removal time to undo the
     * forwarded registration.
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {

        switch (getParticipantPartitionsStrategy()) {
            case LOOKUP_FROM_PARTICIPANT_ANCESTOR:
                DomainParticipantModel participant = EntityModelUtils.getDomainParticipantAncestor(this);
                if (participant != null) {
                    participant.removePropertyChangeListener("participantPartitions", listener);
                } else {
                    logger.error("Unable to find a DomainParticipant ancestor in order to listen to participant partition changes.");
                }
                break;
            case NATIVE:
            case AGGREGATE_FROM_DESCENDANTS:
            case NOT_SUPPORTED:
            default:
                break;
        }
        super.removePropertyChangeListener(listener);
    }

    /**
     * Forwarding to the ancestor applies only to participantPartitions; every property name is
     * also registered on this node through the superclass.
     */
    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if ("participantPartitions".equals(propertyName)) {
            switch (getParticipantPartitionsStrategy()) {
                case LOOKUP_FROM_PARTICIPANT_ANCESTOR:
                    DomainParticipantModel participant = EntityModelUtils.getDomainParticipantAncestor(this);
                    if (participant != null) {
                        participant.addPropertyChangeListener(propertyName, listener);
                    } else {
                        logger.error("Unable to find a DomainParticipant ancestor in order to listen to participant partition changes.");
                    }
                    break;
                case NATIVE:
                case AGGREGATE_FROM_DESCENDANTS:
                case NOT_SUPPORTED:
                default:
                    break;
            }
            super.addPropertyChangeListener(propertyName, listener);
        } else {
            super.addPropertyChangeListener(propertyName, listener);
        }
    }

    /**
     * Mirrors the named add method, removing the forwarded registration from the ancestor before
     * removing the local one.
     */
    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if ("participantPartitions".equals(propertyName)) {
            switch (getParticipantPartitionsStrategy()) {
                case LOOKUP_FROM_PARTICIPANT_ANCESTOR:
                    DomainParticipantModel participant = EntityModelUtils.getDomainParticipantAncestor(this);
                    if (participant != null) {
                        participant.removePropertyChangeListener(propertyName, listener);
                    } else {
                        logger.error("Unable to find a DomainParticipant ancestor in order to listen to participant partition changes.");
                    }
                    break;
                case NATIVE:
                case AGGREGATE_FROM_DESCENDANTS:
                case NOT_SUPPORTED:
                default:
                    break;
            }
            super.removePropertyChangeListener(propertyName, listener);
        } else {
            super.removePropertyChangeListener(propertyName, listener);
        }
    }

    /**
     * Clearing childEventListeners also drops the partitions child listener, so children added
     * after dispose no longer subscribe this node or schedule calculations.
     */
    @Override
    public void dispose() {
        health.dispose();
        presence.dispose();
        childEventListeners.clear();
        super.dispose();
    }

    @Override
    public EntityId getId() {
        return id;
    }

    @Override
    public EntityKind getKind() {
        return kind;
    }

    @Override
    public boolean isLocal() {
        return local;
    }

    @Override
    public boolean isUsingSecurity() {
        return usingSecurity;
    }

    /**
     * By default a node uses security when any visible child does.
     */
    protected UsingSecurityApproach getUsingSecurityApproach() {
        return UsingSecurityApproach.AGGREGATE_FROM_DESCENDANTS;
    }

    /**
     * Used only by the NATIVE approach; subclasses choosing NATIVE override it, otherwise it logs
     * a warning and reports false.
     */
    protected boolean calculateUsingSecurity() {
        logger.warn(
            "Unable to calculate whether this type of object uses security: "
            + kind
        );
        return false;
    }

    /**
     * The new value is computed according to the approach, and on a change it is stored, an
     * aggregating parent is refreshed, and an event is fired. With AGGREGATE_FROM_DESCENDANTS it
     * is true if any visible child reports true: children false and true give true, and no
     * children give false.
     */
    protected void updateUsingSecurity() {
        try {
            lock.lock();

            boolean newUsingSecurity = false;
            switch (getUsingSecurityApproach()) {
                case NATIVE:
                    newUsingSecurity = calculateUsingSecurity();
                    break;
                case AGGREGATE_FROM_DESCENDANTS:
                    for (EntityModel child : getChildren()) {
                        if (child.isUsingSecurity()) {
                            newUsingSecurity = true;
                        }
                    }
                    break;
                case LOOKUP_FROM_PARTICIPANT_ANCESTOR:
                    DomainParticipantModel participant = EntityModelUtils.getDomainParticipantAncestor(this);
                    newUsingSecurity = participant.isUsingSecurity();
                    break;
                default:
                    break;
            }

            if (newUsingSecurity != usingSecurity) {
                EntityModel parent = getParent();
                // The field is set before the parent is refreshed, because the parent's
                // aggregation reads this node through isUsingSecurity. The parent's update takes
                // the parent's lock while this node's lock is still held.
                usingSecurity = newUsingSecurity;
                if (parent instanceof EntityModelImpl &&
                        ((EntityModelImpl)parent).getUsingSecurityApproach() == UsingSecurityApproach.AGGREGATE_FROM_DESCENDANTS) {
                    // Security is based on children, so the parent might need to recalculate
                    ((EntityModelImpl)parent).updateUsingSecurity();
                }
                // The old value is passed as the negation of the new one, which holds because this
                // branch runs only when the value flipped.
                changeSupport.firePropertyChange("usingSecurity", !newUsingSecurity, newUsingSecurity);
            }

        } finally {
            lock.unlock();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Setting an equal name returns early, so no event fires; an empty name is accepted here,
     * unlike the named constructor.
     */
    @Override
    public void setName(String name) {
        assert name != null : "name cannot be null";
        if (this.name.equals(name)) {
            return;
        }

        String oldName = this.name;
        this.name = name;
        this.nameInLowerCase = name.toLowerCase();
        if (changeSupport.hasListeners("name")) {
            changeSupport.firePropertyChange("name", oldName, this.name);
        }
    }

    protected String getNameInLowerCase() {
        return nameInLowerCase;
    }

    /**
     * Builds multi-line text from the kind and name, a presence note (empty when present), an
     * instance handle line for DdsEntity nodes, a local-entity note and the health text. For a
     * present, non-DDS, non-local node this gives "KIND: name", a blank line, then the health.
     */
    @Override
    public String getShortDescription() {
        String presence;
        switch (getPresence().getState()) {
            case NOT_PRESENT:
                presence = "\nThis entity is no longer present in the system";
                break;
            case PRESENT:
                presence = "";
                break;
            case UNKNOWN:
                presence = "\nThis presence of this entity in the system is not known";
                break;
            default:
                presence = "";
                break;
        }

        return
                getKind()
                + ": "
                + getName()
                + presence
                + (
                        this instanceof DdsEntity
                        ? "\nInstance Handle: "
                                + InstanceHandleUtils.instanceHandleToString(((DdsEntity)this).getInstanceHandle())
                        : ""
                )
                + (
                        isLocal()
                        ? "\nThis is a local entity (created by this Admin Console process)"
                        : ""
                )
                + "\n\n"
                + getHealth();
    }

    @Override
    public Health getHealth() {
        return health;
    }

    @Override
    public Presence getPresence() {
        return presence;
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Returns a read-only view of the live set, not a copy. The lock covers only creating the
     * view, so later filter changes show through it.
     */
    @Override
    public Set<EntityModelFilter> getFilters() {
        try {
            lock.lock();
            return Collections.unmodifiableSet(filters);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Adding a filter already in the set returns false and leaves the child lists as they are;
     * otherwise every child is re-checked.
     */
    @Override
    public boolean addFilter(EntityModelFilter filter) {
        try {
            lock.lock();
            boolean added = filters.add(filter);
            if (!added) {
                return false;
            }
            updateChildLists();
            return added;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns a read-only view without taking the lock.
     */
    @Override
    public Set<DomainTopic> getConnectedDomainTopics() {
        return Collections.unmodifiableSet(connectedDomainTopics);
    }

    /**
     * Rebuilds the set recursively from the visible children only, taking each descendant's lock
     * while this one is held. A node without children yields an empty set unless a subclass
     * overrides it, and the returned set is the internal one rather than a copy.
     */
    @Override
    public Set<DomainTopic> calculateConnectedDomainTopics() {
        try {
            lock.lock();
            connectedDomainTopics.clear();
            for (EntityModel child : children) {
                if (child instanceof EntityModelImpl) {
                    connectedDomainTopics.addAll(((EntityModelImpl)child).calculateConnectedDomainTopics());
                }
            }
            return connectedDomainTopics;
        } finally {
            lock.unlock();
        }
    }

    protected boolean isAggregatorOfDomainTopics() {
        return true;
    }

    /**
     * Removing a filter not in the set returns false without re-checking children.
     */
    @Override
    public boolean removeFilter(EntityModelFilter filter) {
        try {
            lock.lock();
            boolean removed = filters.remove(filter);
            if (!removed) {
                return false;
            }
            updateChildLists();
            return removed;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Both lists are scanned first and only then modified, so neither is changed while it is being
     * iterated. For example, if a removed filter was hiding X, the second scan finds X in
     * filteredChildren, and X moves back to the end of children, firing childAdded. Moved children
     * are appended, so their earlier order is not kept.
     */
    private void updateChildLists() {
        try {
            lock.lock();
            List<EntityModel> addedChildren = new ArrayList<>();
            List<EntityModel> removedChildren = new ArrayList<>();

            Iterator<EntityModel> i = children.iterator();
            EntityModel child;
            while (i.hasNext()) {
                child = i.next();
                if (isFiltered(child)) {
                    removedChildren.add(child);
                }
            }

            i = filteredChildren.iterator();
            while (i.hasNext()) {
                child = i.next();
                if (!isFiltered(child)) {
                    addedChildren.add(child);
                }
            }

            for (EntityModel removedChild : removedChildren) {
                children.remove(removedChild);
                filteredChildren.add(removedChild);
                for (ChildEventListener listener : childEventListeners) {
                    listener.childRemoved(this, removedChild);
                }
                // Security is recomputed after each move, because the aggregate counts only
                // visible children.
                updateUsingSecurity();
            }

            for (EntityModel addedChild : addedChildren) {
                children.add(addedChild);
                filteredChildren.remove(addedChild);
                for (ChildEventListener listener : childEventListeners) {
                    listener.childAdded(this, addedChild);
                }
                updateUsingSecurity();
            }

        } finally {
            lock.unlock();
        }

    }

    /**
     * Searches for any filter that would filter this child out
     *
     * @return true if this entity should filter out this child
     */
    protected boolean isFiltered(EntityModel entityModel) {
        try {
            lock.lock();

            boolean filtered = false;
            Iterator<EntityModelFilter> i = filters.iterator();
            while (!filtered && i.hasNext()) {
                // filtered is true only if the filter DOES NOT pass this entity
                filtered = !i.next().passes(entityModel);
            }

            return filtered;

        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean hasChildren() {
        try {
            lock.lock();
            return !children.isEmpty();
        } finally {
            lock.unlock();
        }
    }

    /**
     * A snapshot copy taken under the lock, so callers can iterate it while other threads change
     * the children.
     */
    @Override
    public List<EntityModel> getChildren() {
        try {
            lock.lock();
            return
                    Collections.unmodifiableList(
                            new ArrayList<EntityModel>(children));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Visible children come first, followed by the filtered-out ones.
     */
    @Override
    public List<EntityModel> getAllChildren() {
        try {
            lock.lock();
            ArrayList<EntityModel> allChildren = new ArrayList<>();
            allChildren.addAll(children);
            allChildren.addAll(filteredChildren);
            return Collections.unmodifiableList(allChildren);
        } finally {
            lock.unlock();
        }
    }

    /**
     * A filtered child fires no childAdded event and does not affect security until a filter
     * change moves it into children. No duplicate check is made, so the same child added twice
     * appears twice.
     */
    @Override
    public void addChild(EntityModel child) {
        try {
            lock.lock();
            boolean filtered = isFiltered(child);
            if (!filtered) {
                children.add(child);
                for (ChildEventListener listener : childEventListeners) {
                    listener.childAdded(this, child);
                }
                updateUsingSecurity();
            } else {
                // add it to the filteredChildren list so it can be shown
                // later if the filter changes
                filteredChildren.add(child);
            }

        } finally {
            lock.unlock();
        }
    }

    /**
     * Only removing a visible child fires childRemoved and recomputes security; a filtered-out
     * child is dropped silently. List.remove removes just the first matching element, found
     * through equals on the id.
     */
    @Override
    public void removeChild(EntityModel child) {
        try {
            lock.lock();
            boolean removed = children.remove(child);
            if (removed) {
                for (ChildEventListener listener : childEventListeners) {
                    listener.childRemoved(this, child);
                }
                updateUsingSecurity();
            } else {
                // The child might have been filtered-out, so attempt to remove
                filteredChildren.remove(child);
            }

        } finally {
            lock.unlock();
        }
    }

    @Override
    public EntityModel getParent() {
        return parent;
    }

    /**
     * The lock is not taken, since the copy-on-write list handles concurrent changes.
     */
    @Override
    public void addChildEventListener(ChildEventListener listener) {
        childEventListeners.add(listener);
    }

    @Override
    public void removeChildEventListener(ChildEventListener listener) {
        childEventListeners.remove(listener);
    }

    /**
     * Null sorts before any entity. Names are compared case-insensitively through the cached
     * lower-case form, and the id breaks ties or handles models of other classes. For example,
     * "Beta" against "alpha" compares "beta" with "alpha" and returns a positive value.
     */
    @Override
    public int compareTo(EntityModel o) {
        if (o == null) {
            return 1;
        } else if (o == this) {
            return 0;
        }

        if (o instanceof EntityModelImpl) {
            int nameComparison = getNameInLowerCase().compareTo(((EntityModelImpl)o).getNameInLowerCase());
            if (nameComparison != 0) return nameComparison;
        }

        return id.compareTo(o.getId());
    }

    /**
     * Uses the id alone, matching equals, which accepts any EntityModel with an equal id whatever
     * its class.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof EntityModel) {
            return id.equals(((EntityModel)other).getId());
        } else {
            return false;
        }
    }

    /**
     * Chosen through getUsingSecurityApproach and acted on in updateUsingSecurity; a value not
     * matched there leaves usingSecurity computed as false.
     */
    protected enum UsingSecurityApproach {
        NATIVE, // does the object use security that will directly update
        // the value of usingSecurity
        AGGREGATE_FROM_DESCENDANTS, // calculates whether a descendant uses security
        LOOKUP_FROM_PARTICIPANT_ANCESTOR, // looks up the value by finding an
        // an ancestor that represents a
        // DomainParticipant
    }

    /**
     * Chosen through getParticipantPartitionsStrategy. NOT_SUPPORTED takes the default branches:
     * the empty constant, copies of it returned, and no forwarding of listeners.
     */
    protected enum ParticipantPartitionsStrategy {
        NATIVE, // native implementation of DomainParticipant partitions calculation.
        AGGREGATE_FROM_DESCENDANTS, // aggregates DomainParticipant partitions from descendants
        LOOKUP_FROM_PARTICIPANT_ANCESTOR, // looks up the value by finding an ancestor
        // that represents a DomainParticipant
        NOT_SUPPORTED
    }

    /**
     * Installed on this node only under the aggregating strategy. It subscribes to each child's
     * partition changes, so a child's own recalculation event reaches this node and schedules this
     * node's delayed recalculation in turn, level by level up the tree.
     */
    protected class ParticipantPartitionsChildEventListener
            implements ChildEventListener {
        public void childAdded(EntityModel parent, EntityModel child) {
            child.addPropertyChangeListener(
                "participantPartitions",
                participantPartitionsChangeListener
            );
            scheduleParticipantPartitionsCalculation();
        }
        public void childRemoved(EntityModel parent, EntityModel child) {
            child.removePropertyChangeListener(
                "participantPartitions",
                participantPartitionsChangeListener
            );
            scheduleParticipantPartitionsCalculation();
        }
    }

    /**
     * The event's contents are ignored; any partition change in a child just requests a
     * recalculation, which rereads all visible children.
     */
    protected class ParticipantPartitionsChangeListener
            implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent event) {
            scheduleParticipantPartitionsCalculation();
        }
    }
}
