package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.impl.BoundPropertyContainerImpl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Calculates and maintains the {@link EntityModel} objects that are connected
 * or potentially connected to a single focus {@link EntityModel} object. For
 * an {@link Endpoint} focus only the connected and potentially connected
 * endpoints are kept; for other focus kinds the endpoints are kept together
 * with those of their parents whose {@link EntityKind} passes the kind filter
 * set up for the focus kind.
 */
public class EntityConnections
    extends BoundPropertyContainerImpl
    implements BoundPropertyContainer
{
    /* *****************************************************************
     * Definitions
     * *****************************************************************
     */
    private static final Logger logger =
                                       LogManager.getLogger(EntityConnections.class);

    /**
     * Property fired to listeners when the connectedEntities set in this class
     * changes. The old and new values will be: {@code Set<EntityModel>}
     */
    public static final String CONNECTED_ENTITIES_CHANGED =
                                                          "connectedEntities"; //$NON-NLS-1$

    /**
     * Property fired to listeners when the potentiallyConnectedEntities set in
     * this class changes. The old and new values will be:
     * {@code Set<EntityModel>}
     */
    public static final String POTENTIALLY_CONNECTED_ENTITIES_CHANGED =
                                                                      "potentiallyConnectedEntities"; //$NON-NLS-1$

    /* *****************************************************************
     * Private Members
     * *****************************************************************
     */

    /**
     * The EntityKind of the focus EntityModel to calculate connections for.
     */
    private final EntityKind kind;

    /**
     * The set of currently connected EntityModel objects
     */
    private final Set<EntityModel> connectedEntities;

    /**
     * The set of potentially connected EntityModel objects
     */
    private final Set<EntityModel> potentiallyConnectedEntities;

    /**
     * The listener that reacts to changes in EntityConnectedEndpoints.
     */
    private final ConnectedEntitiesListener connectedEntitiesListener;

    /**
     * The input into computing the currently and potentially connected
     * Endpoints. All the work computing those subsets of connected Endpoints is
     * done in the EntityConnectedEndpoints class.
     */
    private final EntityConnectedEndpoints entityConnectedEndpoints;

    /**
     * A filter to use to filter out the parents of the connected and
     * potentially connected entities to only those of specific EntityKind
     * values
     */
    private final EntityKindFilter entityKindFilter;

    /**
     * True when the focus EntityModel is a DDS domain or a domain topic. When
     * true the parent is the next logical entity up the DDS hierarchy (an
     * endpoint's DomainTopic, a DomainTopic's DdsDomain) instead of the
     * physical parent (EntityModel.getParent()).
     */
    private final boolean logicalMode;

    /**
     * Lock for thread safety.
     */
    private final Lock lock;

    /* *****************************************************************
     * Construction / Initialization
     * *****************************************************************
     */
    public EntityConnections(
            final EntityModel focusEntity)
    {
        this(focusEntity, null);
    }

    /**
     * Only these kinds can be a focus. The constructor rejects every other kind with
     * IllegalArgumentException.
     */
    public static boolean isEntityKindSupportedForEntityConnections(
            final EntityModel focusEntity)
    {
        switch (focusEntity.getKind())
        {
            case HOST:
            case WEB_INTEGRATION_SERVICE:
            case OBSERVABILITY_COLLECTOR_SERVICE:
            case PERSISTENCE_SERVICE:
            case REPLAY_SERVICE:
            case RECORDING_SERVICE:
            case ROUTING_SERVICE:
            case PROCESS:
            case DOMAIN:
            case DOMAIN_PARTICIPANT:
            case DOMAIN_TOPIC:
            case PUBLISHER:
            case SUBSCRIBER:
            case DATA_WRITER:
            case DATA_READER:
            case REAL_TIME_CONNECT:
                return true;
        }

        return false;
    }

    public EntityConnections(
            final EntityModel focusEntity,
            final PropertyChangeListener listener)
    {
        final boolean supported =
            isEntityKindSupportedForEntityConnections(focusEntity);

        // Unsupported kinds fail here, before any member is set up or any listener is attached.
        if (!supported)
        {
            throw new IllegalArgumentException(
                    "Entity kind + " //$NON-NLS-1$
                    + focusEntity.getKind()
                    + " is not supported."); //$NON-NLS-1$
        }

        // The sets are created before the listener and endpoint tracker so that the update methods
        // always find them in place.
        this.connectedEntities = new HashSet<>();
        this.potentiallyConnectedEntities = new HashSet<>();
        // The listener is handed to EntityConnectedEndpoints, whose change events then drive
        // updateConnectedEntities and updatePotentiallyConnectedEntities.
        this.connectedEntitiesListener = new ConnectedEntitiesListener();
        this.entityConnectedEndpoints =
            new EntityConnectedEndpoints(
                focusEntity,
                this.connectedEntitiesListener);
        this.kind = focusEntity.getKind();
        // Domain and domain topic focuses walk logical parents (endpoint to DomainTopic to
        // DdsDomain); every other focus walks EntityModel.getParent().
        this.logicalMode = this.kind.isDdsDomain()
                || this.kind.isDomainTopic();
        this.entityKindFilter = new EntityKindFilter();
        // The filter has to be filled before the first calculation, otherwise no parent would pass
        // and only bare endpoints would be kept.
        setFilterKinds(this.kind);
        // The lock must exist before the two update calls below, because both of them take it.
        this.lock = new ReentrantLock();

        // The initial calculation runs before the caller's listener is registered, so that
        // listener never receives an event for the initial fill.
        updateConnectedEntities();
        updatePotentiallyConnectedEntities();

        if (listener != null)
        {
            this.changeSupport.addPropertyChangeListener(listener);
        }
    }

    /* *****************************************************************
     * Property Accessors
     * *****************************************************************
     */

    /**
     * The focus EntityModel used to calculate the connections in this instance
     * of EntityConnections.
     *
     * @return the not null focusEntityModel
     */
    public EntityModel getFocusEntityModel()
    {
        return this.entityConnectedEndpoints.getFocusEntityModel();
    }

    /**
     * The Set of EntityModel objects that are currently connected to the focus
     * EntityModel.
     *
     * @return the not null connected endpoints, may be empty
     */
    public Set<EntityModel> getConnectedEntities()
    {
        try
        {
            this.lock.lock();

            // A copy is returned so that callers can iterate without holding the lock while later
            // updates clear and refill the maintained set.
            return new HashSet<>(this.connectedEntities);
        }
        finally
        {
            this.lock.unlock();
        }
    }

    /**
     * The Set of EntityModel objects that are potentially connected to the
     * focus EntityModel.
     *
     * @return the not null potentially connected endpoints, may be empty
     */
    public Set<EntityModel> getPotentiallyConnectedEntities()
    {
        try
        {
            this.lock.lock();

            return new HashSet<>(this.potentiallyConnectedEntities);
        }
        finally
        {
            this.lock.unlock();
        }
    }

    /* *****************************************************************
     * Connected Entities methods
     * *****************************************************************
     */

    /**
     * Update the maintained set of connectedEnities and if there are listeners
     * registered for the {@linkplain EntityConnections#CONNECTED_ENTITIES_CHANGED}
     * property, fire them off.
     */
    private void updateConnectedEntities()
    {
        try
        {
            // A ReentrantLock is used because calculateConnectedEntities takes the same lock again
            // on this thread.
            this.lock.lock();

            // The old contents are snapshotted because the maintained set is cleared and refilled
            // in place.
            final Set<EntityModel> previouslyConnectedEntities =
                new HashSet<>(this.connectedEntities);

            this.connectedEntities.clear();
            this.connectedEntities.addAll(calculateConnectedEntities());

            if (this.changeSupport.hasListeners(CONNECTED_ENTITIES_CHANGED))
            {
                // The new value passed is the live maintained set, not a copy.
                // PropertyChangeSupport fires nothing when old and new are equal, so a
                // recalculation with no change stays silent.
                this.changeSupport.firePropertyChange(
                        CONNECTED_ENTITIES_CHANGED,
                        previouslyConnectedEntities,
                        this.connectedEntities);
            }
        }
        finally
        {
            this.lock.unlock();
        }
    }

    /**
     * Calculate the connected entities based on the current state of the
     * maintained endpoints and their respective connections.
     *
     * @return the not null set of connected entities, maybe be empty
     */
    private Set<EntityModel> calculateConnectedEntities()
    {
        try
        {
            this.lock.lock();

            final Set<EntityModel> currentlyConnectedEntities =
                new HashSet<>();
            // An endpoint focus keeps only endpoints, and no parents are added.
            if (this.kind.isEndpoint())
            {
                currentlyConnectedEntities.addAll(
                        this.entityConnectedEndpoints.getConnectedEndpoints());
            }
            else
            {
                // We take each Endpoint and iterate up through all parents
                // until we reach the top or receive a parent that is NOT on
                // the entityKindFilter.
                for (final EntityModel entity :
                    this.entityConnectedEndpoints.getConnectedEndpoints())
                {
                    currentlyConnectedEntities.add(entity);

                    EntityModel parent = getParent(entity);

                    // The climb stops at the first parent the filter rejects, at the top of the
                    // hierarchy, or at a parent already in the set. That parent's own ancestors
                    // were added when it was first reached, so endpoints sharing a participant
                    // climb it only once.
                    while (parent != null && this.entityKindFilter.passes(parent)
                            && currentlyConnectedEntities.add(parent))
                    {
                        parent = getParent(parent);
                    }
                }
            }

            return currentlyConnectedEntities;
        }
        finally
        {
            this.lock.unlock();
        }
    }

    /* *****************************************************************
     * Potentially Connected Entities methods
     * *****************************************************************
     */

    /**
     * Update the maintained set of potentiallyConnectedEnities and if there are
     * listeners registered for the
     * {@linkplain EntityConnections#POTENTIALLY_CONNECTED_ENTITIES_CHANGED}
     * property, fire them off.
     */
    private void updatePotentiallyConnectedEntities()
    {
        try
        {
            this.lock.lock();

            final Set<EntityModel> previousPotentiallyConnectedEntities =
                new HashSet<>(this.potentiallyConnectedEntities);

            // Cleared and refilled in place so that the set object handed out in earlier events
            // stays the same instance.
            this.potentiallyConnectedEntities.clear();

            this.potentiallyConnectedEntities
                    .addAll(calculatePotentiallyConnectedEntities());

            if (this.changeSupport.hasListeners(
                    POTENTIALLY_CONNECTED_ENTITIES_CHANGED))
            {
                this.changeSupport.firePropertyChange(
                        POTENTIALLY_CONNECTED_ENTITIES_CHANGED,
                        previousPotentiallyConnectedEntities,
                        this.potentiallyConnectedEntities);
            }
        }
        finally
        {
            this.lock.unlock();
        }
    }

    /**
     * Calculate the potentially connected entities based on the current state
     * of the maintained endpoints and their respective connections.
     *
     * @return the not null set of potentially connected entities, maybe be
     * empty
     */
    private Set<EntityModel> calculatePotentiallyConnectedEntities()
    {
        try
        {
            this.lock.lock();

            final Set<EntityModel> currentPotentiallyConnectedEntities =
                new HashSet<>();
            if (this.kind.isEndpoint())
            {
                currentPotentiallyConnectedEntities.addAll(
                        this.entityConnectedEndpoints
                                .getPotentiallyConnectedEndpoints());
            }
            else
            {
                // We take each Endpoint and iterate up through all parents
                // until we reach the top or receive a parent that is NOT on
                // the entityKindFilter
                for (final EntityModel entity : this.entityConnectedEndpoints
                        .getPotentiallyConnectedEndpoints())
                {
                    currentPotentiallyConnectedEntities.add(entity);

                    EntityModel parent = getParent(entity);

                    // The same early stop applies here as in the connected calculation: once add
                    // returns false, that parent and its accepted ancestors are already in the
                    // set.
                    while (parent != null && this.entityKindFilter.passes(parent)
                            && currentPotentiallyConnectedEntities.add(parent))
                    {
                        parent = getParent(parent);
                    }
                }
            }

            return currentPotentiallyConnectedEntities;
        }
        finally
        {
            this.lock.unlock();
        }
    }

    /* *****************************************************************
     * Utility methods
     * *****************************************************************
     */
    private EntityModel getParent(
            final EntityModel entityModel)
    {
        // Outside logical mode the physical parent is always used, even for endpoints.
        if (this.logicalMode)
        {
            final EntityKind localKind = entityModel.getKind();
            if (localKind.isEndpoint())
            {
                // The cast is valid because isEndpoint kinds are Endpoint instances, and
                // isDomainTopic kinds are DomainTopic instances.
                return ((Endpoint) entityModel).getDomainTopic();
            }

            if (localKind.isDomainTopic())
            {
                return ((DomainTopic) entityModel).getDdsDomain();
            }

            return entityModel.getParent();
        }

        return entityModel.getParent();
    }

    /**
     * Builds the kinds that may appear as parents, recursing down from the focus kind. For
     * example, HOST adds HOST and PROCESS, then DOMAIN_PARTICIPANT, then SUBSCRIBER and PUBLISHER
     * (via the PUBLISHER and SUBSCRIBER cases), then DATA_READER and DATA_WRITER.
     */
    private void setFilterKinds(
            final EntityKind kind)
    {
        switch (kind)
        {
            case HOST:
                this.entityKindFilter.addKind(EntityKind.HOST);
                setFilterKinds(EntityKind.PROCESS);
                break;
            case PROCESS:
                this.entityKindFilter.addKind(EntityKind.PROCESS);
                setFilterKinds(EntityKind.DOMAIN_PARTICIPANT);
                break;
            case DOMAIN:
                this.entityKindFilter.addKind(EntityKind.DOMAIN);
                setFilterKinds(EntityKind.DOMAIN_TOPIC);
                break;
            case DOMAIN_PARTICIPANT:
                this.entityKindFilter.addKind(EntityKind.DOMAIN_PARTICIPANT);
                setFilterKinds(EntityKind.PUBLISHER);
                setFilterKinds(EntityKind.SUBSCRIBER);
                break;
            case DOMAIN_TOPIC:
                this.entityKindFilter.addKind(EntityKind.DOMAIN_TOPIC);
                setFilterKinds(EntityKind.DATA_WRITER);
                setFilterKinds(EntityKind.DATA_READER);
                break;
            // A publisher's connections are the matching readers, so the counterpart kinds are
            // added here: SUBSCRIBER as the parent and DATA_READER. SUBSCRIBER mirrors this with
            // PUBLISHER and DATA_WRITER.
            case PUBLISHER:
                this.entityKindFilter.addKind(EntityKind.SUBSCRIBER);
                setFilterKinds(EntityKind.DATA_READER);
                break;
            case SUBSCRIBER:
                this.entityKindFilter.addKind(EntityKind.PUBLISHER);
                setFilterKinds(EntityKind.DATA_WRITER);
                break;
            // Endpoint kinds add only the opposite endpoint kind and stop the recursion.
            case DATA_WRITER:
                this.entityKindFilter.addKind(EntityKind.DATA_READER);
                break;
            case DATA_READER:
                this.entityKindFilter.addKind(EntityKind.DATA_WRITER);
                break;
            default:
                // All other EntityKind names are left out so their children
                // will not be included in EntityConnections calculations
                break;
        }
    }

    @Override
    public void dispose()
    {
        // The endpoint tracker is disposed as well, so that it stops sending events into this
        // instance.
        super.dispose();

        this.entityConnectedEndpoints.dispose();
    }

    /* *****************************************************************
     * Utility classes
     * *****************************************************************
     */
    /**
     * Filters the parents of the connected and potentially connected entities
     * down to a set of included EntityKind values.
     */
    private class EntityKindFilter
        implements
        EntityModelFilter
    {
        private final Set<EntityKind> includedKinds;

        public EntityKindFilter()
        {
            this.includedKinds = new HashSet<>();
        }

        public void addKind(
                final EntityKind kind)
        {
            this.includedKinds.add(kind);
        }

        @Override
        public boolean passes(
                final EntityModel entityModel)
        {
            // Passes only when the entity's kind was added through addKind. With an empty filter
            // nothing passes.
            return this.includedKinds.parallelStream()
                    .anyMatch(k -> k.equals(entityModel.getKind()));
        }
    }

    /**
     * Listens to events from EntityConnectedEndpoints and reacts accordingly.
     */
    private class ConnectedEntitiesListener
        implements
        PropertyChangeListener
    {
        @Override
        public void propertyChange(
                final PropertyChangeEvent event)
        {
            // Any property name other than these two is logged and otherwise ignored.
            switch (event.getPropertyName())
            {
                case "connectedEndpointsChanged": //$NON-NLS-1$
                    updateConnectedEntities();
                    return;

                case "potentiallyConnectedEndpointsChanged": //$NON-NLS-1$
                    updatePotentiallyConnectedEntities();
                    return;
            }

            logger.warn("Unhandled event : " + event); //$NON-NLS-1$
        }
    }
}
