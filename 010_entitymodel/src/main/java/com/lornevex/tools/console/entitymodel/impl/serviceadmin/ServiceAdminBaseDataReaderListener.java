/*
 * Turns keyed service-monitoring samples into entity-model nodes and hands each sample's data to a
 * subclass through distributeSample. handleSampleArrived looks the entity up by the sample's
 * object guid. Routing and recording service resources are bound to an existing service found by
 * publication handle, while every other kind is created under its owner by findOrCreateEntity.
 * Samples whose owner is not known yet are parked in an orphan list and retried by processOrphans
 * on the scheduled executor a second later. When an instance stops being alive, its cached entity
 * and that entity's subtree are marked absent, and they are deleted if the instance was disposed.
 */
package com.lornevex.tools.console.entitymodel.impl.serviceadmin;

import RTI.Service.Monitoring.KeyedResource;
import RTI.Service.Monitoring.ResourceKind;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.entitymodel.impl.routing3.Routing3ProcessorImpl_6_0_0_0;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Processor;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminRtiService;
import com.lornevex.tools.console.entitymodel.util.GuidUtils;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

/**
 * Subclasses supply distributeSample; TYPE is bound to KeyedResource so that object_guid and
 * owner_guid are available for linking each entity to its parent.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public abstract class ServiceAdminBaseDataReaderListener<TYPE extends KeyedResource, READER extends DataReader>
extends BaseDataReaderListener<TYPE, READER> {

    private static final Logger logger = Logger.getLogger(ServiceAdminBaseDataReaderListener.class);

    // Guid-to-entity map shared with the other listeners of the same domain; the not-alive path
    // needs it because such samples carry no valid data of their own.
    protected final ServiceAdminEntityCache cache;
    // Maps publication instance handles to process models so that subscription matches can switch
    // a service's monitoring capability.
    protected final ProcessModelCache processCache;
    protected final DdsDomainParticipantWrapper ddsDomain;

    // Synchronized because storeOrphan runs on the listener thread while processOrphans runs on
    // the executor thread.
    protected final List<Sample<TYPE>> orphans;
    // One Runnable reused for every schedule call, so each call queues another run of
    // processOrphans over the whole list.
    protected final Runnable orphanProcessor;

    protected ServiceAdminBaseDataReaderListener(
            final ServiceAdminEntityCache cache,
            final ProcessModelCache processCache,
            final READER dataReader,
            final ReadStrategy readStrategy,
            final DdsDomainParticipantWrapper ddsDomain)  {
        super(dataReader, readStrategy);
        this.cache = cache;
        this.processCache = processCache;
        this.ddsDomain = ddsDomain;
        this.orphans = Collections.synchronizedList(new ArrayList<Sample<TYPE>>());
        this.orphanProcessor = new Runnable() {

            @Override
            public void run() {
                processOrphans();
            }
        };
    }

    // Called both for samples resolved on arrival and for orphans resolved later, so it may
    // receive data some seconds after the data arrived.
    protected abstract void distributeSample(ServiceAdminEntity<?, ?, ?> entity, TYPE data, SampleInfo sampleInfo);

    @Override
    public void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status) {
        super.on_subscription_matched(reader, status);

        // last_publication_handle identifies the matched or unmatched writer; a positive
        // current_count_change turns monitoring on, and zero or a negative value turns it off.
        ProcessModel service = processCache.getProcessModel(status.last_publication_handle);
        if (service != null && service instanceof ServiceAdminRtiService) {
            ((ServiceAdminRtiService)service).setMonitoringCapability(status.current_count_change > 0);
        } else {
            // Without a matching ServiceAdminRtiService the match change is only logged.
            logger.warn("cannot perform adminitrative functions with one of the RTI Services " +
                    "since its parent ProcessModel was not found : " +
                    "instance handle : " + InstanceHandleUtils.instanceHandleToString(status.last_publication_handle));
        }
    }

    @Override
    protected boolean handleSampleArrived(TYPE sample, SampleInfo sampleInfo) {

        ServiceAdminEntity<?, ?, ?> saEntity = null;

        // Valid data creates or updates entities and returns true; a sample without valid data
        // reports an instance-state change and returns false.
        if (sampleInfo.valid_data) {
            saEntity = EntityModelManager.getInstance().findServiceAdminEntity(sample.object_guid);

            boolean storedAsOrphan = false;
            if (saEntity == null) {

                // Routing and recording service resources stand for a service process that already
                // exists, so they are bound to that process instead of being created.
                ResourceKind resourceKind = ServiceAdminUtils.getResourceKind(sample);

                if (resourceKind == ResourceKind.ROUTING_SERVICE ||
                        resourceKind == ResourceKind.RECORDING_SERVICE) {

                    // the service itself already exists, so look it up by the publication handle
                    saEntity = ServiceAdminUtils.getParentServiceAdmin(sampleInfo.publication_handle);
                    // Caching the entity under the sample's guid lets the not-alive branch below
                    // find it again for removal.
                    if (saEntity != null) {
                        // put it into the cache for later on
                        cache.put(sample.object_guid, saEntity);
                        // while we're at it, set the guid for the service
                        ((ServiceAdminRtiService)saEntity).setObjectGuid(sample.object_guid);
                    } else {
                        logger.error("Unable to find associated RTI service for data : " + sample);
                    }
                } else {

                    // no other service admin entity needs to create its parent,
                    // all exist as children of existing service admin entities
                    // but may be out of order
                    saEntity = findOrCreateEntity(sample, sampleInfo);

                    if (saEntity == null) {
                        // keep it and retry once its parent exists
                        storeOrphan(new SampleImpl(sample, sampleInfo));

                        // Suppresses the "Dropping data" warning below, because the sample is
                        // queued for a retry rather than lost.
                        storedAsOrphan = true;
                    }
                }
            }

            if (saEntity != null) {
                distributeSample(saEntity, sample, sampleInfo);
            } else {
                // Only the routing or recording case can reach this point, when no parent service
                // was found for the publication handle.
                if (!storedAsOrphan) {
                    logger.warn("Dropping data : " + sample);
                }
            }

            return true;
        } else {

            // the instance is no longer alive, so remove its entities
            Pair<TYPE, SampleInfo> cachedSample = getLastValue(sampleInfo.instance_handle);
            // The last valid sample of the instance supplies the object guid; holding the cache
            // lock keeps the removal and the tree teardown together against the cache's other
            // callers.
            synchronized (cache) {
                saEntity = cache.remove(cachedSample.getKey().object_guid);
                if (saEntity==null) {
                    logger.debug("Unable to find RTI Service entity associated with instance : " +
                            InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle) +
                            " : in order to remove it."
                            );
                } else {
                    // A disposed instance is deleted from the model; any other not-alive state
                    // only marks presence as UNKNOWN.
                    removeEntityTree(saEntity, sampleInfo.instance_state==InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE);
                }
            }

            return false;
        }
    }

    // Depth-first: children go before their parent, and a Routing3Route's processor goes before
    // the route itself; children that are not ServiceAdminEntity are not touched here.
    private void removeEntityTree(ServiceAdminEntity<?, ?, ?> saEntity, boolean disposed) {
        for (EntityModel child : saEntity.getAllChildren()) {
            if (child instanceof ServiceAdminEntity) {
                removeEntityTree((ServiceAdminEntity)child, disposed);
            }
        }

        // if it's a Routing 3 route, then remove its processor too
        if (saEntity instanceof Routing3Route) {
            removeEntity(((Routing3Route)saEntity).getProcessor(), disposed);
        }

        removeEntity(saEntity, disposed);
    }

    // The presence timestamp is the time of handling, not the sample's source time.
    private void removeEntity(EntityModel entity, boolean disposed) {
        entity.getPresence().setState(
                disposed ? PresenceState.NOT_PRESENT : PresenceState.UNKNOWN,
                        new Date());

        if (disposed && !(entity instanceof RtiService)) {
            // if it's not alive because it's been disposed (not by lost liveliness)
            // and it's not a Service, then delete it
            EntityModelManager.getInstance().removeEntityModel(entity);
        }
    }

    // Each call schedules its own retry one second later, so a burst of orphans queues several
    // runs; because processOrphans is synchronized these runs execute one at a time, and later
    // runs find a shorter list.
    private void storeOrphan(Sample<TYPE> sample) {
        orphans.add(sample);
        if (logger.isDebugEnabled()) {
            logger.debug("Unable to immediately create Service Admin entity : " +
                    GuidUtils.resourceGuidToString(sample.getData().object_guid) + " : " +
                    "which is required to create a child of type : " + ServiceAdminUtils.getResourceKind(sample.getData()) + " : " +
                    "while processing data from Topic : " + dataReader.get_topicdescription().get_name() + " : " +
                    "data is cached for later processing."
                    );
        }

        Activator.getScheduledThreadPoolExecutor().schedule(orphanProcessor, 1, TimeUnit.SECONDS);
    }

    // Repeats passes until a pass resolves nothing, because creating a parent can unblock its
    // children. Example: orphans [grandchild, child] with the child's owner now present; pass 1
    // skips the grandchild and creates the child, pass 2 creates the grandchild, and pass 3 finds
    // an empty list and stops.
    protected synchronized void processOrphans() {
        boolean orphanDataProcessed = false;
        do {
            orphanDataProcessed = false;

            // Removals are deferred so that the pass never changes the list it is iterating;
            // samples added meanwhile by storeOrphan wait for the next pass or run.
            List<Sample<TYPE>> toBeRemoved = new ArrayList<Sample<TYPE>>();
            // Iterate over a copy; the synchronized list's copy constructor holds its lock.
            for (Sample<TYPE> orphan : new ArrayList<Sample<TYPE>>(orphans)) {
                ServiceAdminEntity<?, ?, ?> rsEntity = findOrCreateEntity(orphan.getData(), orphan.getInfo());
                if (rsEntity != null) {
                    orphanDataProcessed = true;
                    distributeSample(rsEntity, orphan.getData(), orphan.getInfo());
                    toBeRemoved.add(orphan);
                }
            }

            for (Sample<TYPE> orphan : toBeRemoved) {
                orphans.remove(orphan);
            }

        } while (orphanDataProcessed == true);

        // Anything still unresolved is retried a second later, and this repeats for as long as its
        // owner stays missing.
        if (!orphans.isEmpty()) {
            Activator.getScheduledThreadPoolExecutor().schedule(orphanProcessor, 1, TimeUnit.SECONDS);
        }
    }

    // Returns the existing entity, or creates one under the owner found by owner_guid; it returns
    // null when no owner exists yet, when the factory yields nothing, or when the model manager
    // rejects the entity.
    protected ServiceAdminEntity<?, ?, ?> findOrCreateEntity(TYPE sample, SampleInfo sampleInfo) {

        // serialize entity creation across all listeners
        synchronized (ServiceAdminBaseDataReaderListener.class) {

            // Checked again inside the lock because another listener may have created the entity
            // since the caller's own lookup.
            ServiceAdminEntity<?, ?, ?> saEntity = EntityModelManager.getInstance().findServiceAdminEntity(sample.object_guid);
            if (saEntity != null) {
                return saEntity;
            }

            ResourceKind resourceKind = ServiceAdminUtils.getResourceKind(sample);
            ServiceAdminEntity<?, ?, ?> parent = EntityModelManager.getInstance().findServiceAdminEntity(sample.owner_guid);

            if (parent == null) {

                if (logger.isDebugEnabled()) {
                    logger.debug("Unable to find parent : " + GuidUtils.resourceGuidToString(sample.owner_guid) + " : " +
                            "which is required to create a child of type : " + resourceKind + " : " +
                            "with a guid of : " + GuidUtils.resourceGuidToString(sample.object_guid) + " : " +
                            "while processing data from Topic : " + dataReader.get_topicdescription().get_name()
                            );
                }

                return null;
            }

            saEntity = ServiceAdminEntityFactory.createEntity(resourceKind, sample, parent, ddsDomain);
            if (saEntity != null) {

                // A rejected entity is not cached, and the null result makes the caller keep the
                // sample as an orphan to retry.
                if (!EntityModelManager.getInstance().addEntityModel(saEntity)) {
                    // if it cannot be added, then ignore it for now
                    return null;
                }
                cache.put(sample.object_guid, saEntity);

                if (saEntity instanceof Routing3Route) {

                    // a route also gets its own processor entity
                    EntityId id = EntityIdGenerator.generateRoutingService3Id("PROCESSOR", sample.object_guid);
                    // The processor is registered with the model manager but is not put in the
                    // guid cache; removeEntityTree reaches it through the route's getProcessor.
                    Routing3Processor processor =
                            new Routing3ProcessorImpl_6_0_0_0(id, saEntity, ddsDomain);

                    EntityModelManager.getInstance().addEntityModel(processor);
                }
            } else {
                logger.warn("Unable to create entity for resource kind: " + resourceKind);
            }

            return saEntity;
        }
    }
}
