package com.lornevex.tools.console.graph.systemview.sidepanel;

import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Container of metrics calculated from the entity model.
 **/
public class EntityModelMetrics
{
    /**
     * A sorted map keeps kinds in EntityKind order, so callers iterating the counts get a stable
     * order.
     */
    private final SortedMap<EntityKind, CountingMetrics> counts = new TreeMap<>();
    
    /**
     * Creator to extract amount of entities saved for a given entity model
     * 
     * @param rootEntity The base entity model to query from
     */
    public EntityModelMetrics(EntityModel rootEntity)
    {
        final SortedMap<EntityKind, Integer> rawCounts = EntityModelUtils.getEntityCounts(rootEntity);
        // The raw counts are wrapped once here; later queries never recount the model.
        for (EntityKind kind : rawCounts.keySet())
        {
            counts.put(kind, new CountingMetrics(kind, rawCounts.get(kind)));
        }
    }

    /**
     * For the given EntityKind, returns the information related to the kind of entity and count of it
     * @param kind EntityKind to query
     * @return associated entity kind and counting (zero if none was counted), or null if kind is null
     */
    public CountingMetrics getMetric(EntityKind kind)
    {
        if (kind == null)
        {
            return null;
        }
        else if (counts.get(kind) != null)
        {
            return counts.get(kind);
        }
        else
        {
            return new CountingMetrics(kind, 0);
        }
    }

    /**
     * Returns the amount of host entities that have been stored
     *
     * @return count of locally stored hosts
     */
    public CountingMetrics getHosts()
    {
        return getMetric(EntityKind.HOST);
    }

    /**
     * Returns the amount of RTI Routing Services stored saved locally
     *
     * @return count of routing services
     */
    public CountingMetrics getRtiServices()
    {
        // Only ROUTING_SERVICE is counted here; the other service kinds that share the service
        // icon are not included.
        return getMetric(EntityKind.ROUTING_SERVICE);
    }
    
    /**
     * Returns the amount of processes stored saved locally
     * 
     * @return count of processes
     */
    public CountingMetrics getProcesses()
    {
    	return getMetric(EntityKind.PROCESS);
    }

    /**
     * Returns the count of domain participants saved
     *
     * @return amount of domain participants
     */
    public CountingMetrics getDomainParticipants()
    {
        return getMetric(EntityKind.DOMAIN_PARTICIPANT);
    }

    /**
     * Returns the amount of publishers saved in tool
     *
     * @return amount of locally stored publishers
     */
    public CountingMetrics getPublishers()
    {
        return getMetric(EntityKind.PUBLISHER);
    }

    /**
     * Returns the amount of saved subscribers saved in tool
     * @return count of subscribers
     */
    public CountingMetrics getSubscribers()
    {
        return getMetric(EntityKind.SUBSCRIBER);
    }

    /**
     * Returns the count of DataWriters saved in tool
     * @return count of all DataWriters
     */
    public CountingMetrics getDataWriters()
    {
        return getMetric(EntityKind.DATA_WRITER);
    }

    /**
     * Returns the count of DataReaders saved in tool
     *
     * @return count of all DataReaders
     */
    public CountingMetrics getDataReaders()
    {
        return getMetric(EntityKind.DATA_READER);
    }

    /**
     * Returns the count of DDS Topics saved in tool
     * @return count of all Domain Topics
     */
    public CountingMetrics getTopics()
    {
        return getMetric(EntityKind.DOMAIN_TOPIC);
    }

    /**
     * Returns the count of DDS domains stored within the tool
     * @return count of all DDS domains
     */
    public CountingMetrics getDomains()
    {
        return getMetric(EntityKind.DOMAIN);
    }
}
