/*
 * Synchronized map from resource guid to entity; every method locks the cache object, and
 * ServiceAdminBaseDataReaderListener locks the same object to keep a removal and the tree teardown
 * together.
 */
package com.lornevex.tools.console.entitymodel.impl.serviceadmin;

import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.entitymodel.util.GuidUtils;

import java.util.SortedMap;
import java.util.TreeMap;

public class ServiceAdminEntityCache {
    /**
     * Keys are matched through ResourceGuidComparator, not through equals or hashCode.
     */
    private final SortedMap<ResourceGuid, ServiceAdminEntity<?, ?, ?>> cacheByGuid =
            new TreeMap<ResourceGuid, ServiceAdminEntity<?,?,?>>(new GuidUtils.ResourceGuidComparator());

    public synchronized ServiceAdminEntity<?, ?, ?> get(ResourceGuid guid) {
        return cacheByGuid.get(guid);
    }

    public synchronized void put(ResourceGuid guid, ServiceAdminEntity<?, ?, ?> entity) {
        cacheByGuid.put(guid, entity);
    }

    public synchronized ServiceAdminEntity<?, ?, ?> remove(ResourceGuid guid) {
        return cacheByGuid.remove(guid);
    }
}
