/*
 * Keeps one PersistenceDdsEntities per joined DDS domain participant, driven by domain join and
 * leave notifications. Joining creates the container and stores it in a TreeMap keyed by the
 * wrapper, so the wrapper must be Comparable. Leaving removes the container before asking it to
 * leave the domain. The remaining callbacks do nothing, and restoreOnRestart returns true.
 */
package com.lornevex.tools.console.entitymodel.impl.persistence;

import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;

import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class PersistenceDdsEntitiesManager implements DdsDomainManagerListener {

    private static final Logger logger = Logger.getLogger(PersistenceDdsEntitiesManager.class);

    private final SortedMap<DdsDomainParticipantWrapper, PersistenceDdsEntities> ddsEntities =
            new TreeMap<DdsDomainParticipantWrapper, PersistenceDdsEntities>();

    @Override
    public void ddsDomainJoined(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {

        try {
            PersistenceDdsEntities persistenceDdsEntities =
                    new PersistenceDdsEntities(ddsDomainParticipantWrapper);
            ddsEntities.put(ddsDomainParticipantWrapper, persistenceDdsEntities);
        } catch (Exception e) {
            logger.error("trouble creating DDS entities for Persistence Service in domain : "
                    + ddsDomainParticipantWrapper, e);
        }
    }

    @Override
    public void postDomainParticipantEnable(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {

    }

    @Override
    public void beforeLeavingDdsDomain(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {

        // The container is removed first, so the map never holds one that is leaving. The result
        // is null when the join failed or never happened.
        PersistenceDdsEntities persistenceDdsEntities = ddsEntities.remove(ddsDomainParticipantWrapper);
        
        if (persistenceDdsEntities != null) {
            persistenceDdsEntities.leaveDomain();
        }
    }

    @Override
    public void afterLeavingDdsDomain(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {

    }

    @Override
    public boolean restoreOnRestart() {

        return true;
    }
}
