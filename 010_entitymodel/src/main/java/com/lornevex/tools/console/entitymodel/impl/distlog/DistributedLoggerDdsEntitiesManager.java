/*
 * Keeps one DistributedLoggerDdsEntities per joined domain, in a TreeMap ordered by the
 * participant wrapper's natural ordering. Joining a domain builds and stores a container. Leaving
 * removes that container and calls its leaveDomain.
 */
package com.lornevex.tools.console.entitymodel.impl.distlog;

import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;

import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class DistributedLoggerDdsEntitiesManager implements DdsDomainManagerListener {

    private static final Logger logger = Logger.getLogger(DistributedLoggerDdsEntitiesManager.class);

    private final SortedMap<DdsDomainParticipantWrapper, DistributedLoggerDdsEntities> ddsEntities;

    public DistributedLoggerDdsEntitiesManager() {
        ddsEntities = new TreeMap<DdsDomainParticipantWrapper, DistributedLoggerDdsEntities>();
    }

    @Override
    public void ddsDomainJoined(
            DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {

        // Any exception from construction or the put is logged and swallowed. Nothing is stored,
        // so a later leave for that domain finds no entry.
        try {
            DistributedLoggerDdsEntities distributedLoggerDdsEntities = new DistributedLoggerDdsEntities(ddsDomainParticipantWrapper);

            ddsEntities.put(ddsDomainParticipantWrapper, distributedLoggerDdsEntities);

        } catch (Exception e) {
            logger.error("trouble creating DDS entities for DistributedLogger in domain : "
                    + ddsDomainParticipantWrapper, e);
        }

    }

    @Override
    public void beforeLeavingDdsDomain(
            DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {

        // The entry is removed before teardown, so the map no longer refers to it; null means the
        // join failed or this domain was never joined.
        DistributedLoggerDdsEntities distributedLoggerDdsEntities = ddsEntities.remove(
                ddsDomainParticipantWrapper);

        if (distributedLoggerDdsEntities != null) {
            distributedLoggerDdsEntities.leaveDomain();
        }

    }

    @Override
    public boolean restoreOnRestart() {
        return true;
    }

}
