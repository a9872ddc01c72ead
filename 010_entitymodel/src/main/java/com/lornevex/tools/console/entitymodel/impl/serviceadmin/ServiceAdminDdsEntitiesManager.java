/*
 * Keeps one ServiceAdminDdsEntities per joined domain participant: it is created when the domain
 * is joined, and it is removed and torn down just before the participant leaves.
 */
package com.lornevex.tools.console.entitymodel.impl.serviceadmin;

import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;

import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class ServiceAdminDdsEntitiesManager implements DdsDomainManagerListener {

    private static final Logger logger = Logger.getLogger(ServiceAdminDdsEntitiesManager.class);

    /**
     * TreeMap keys need DdsDomainParticipantWrapper to be comparable, since no comparator is
     * given.
     */
    private final SortedMap<DdsDomainParticipantWrapper, ServiceAdminDdsEntities> ddsEntities =
            new TreeMap<DdsDomainParticipantWrapper, ServiceAdminDdsEntities>();

    public ServiceAdminDdsEntitiesManager() {
    }

    @Override
    public void ddsDomainJoined(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {

        try {
            ServiceAdminDdsEntities serviceAdminDdsEntities = new ServiceAdminDdsEntities(ddsDomainParticipantWrapper);
            // The entry is stored only if construction succeeds; after a failure the domain has no
            // entry, so the later leave call does nothing.
            ddsEntities.put(ddsDomainParticipantWrapper, serviceAdminDdsEntities);

        } catch (Exception e) {
            logger.error("trouble creating DDS entities for Service Admin in domain : " + ddsDomainParticipantWrapper, e);
        }
    }

    @Override
    public void beforeLeavingDdsDomain(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {

        ServiceAdminDdsEntities recorder4DdsEntities = ddsEntities.remove(ddsDomainParticipantWrapper);
        if (recorder4DdsEntities != null) {
            recorder4DdsEntities.leaveDomain();
        }
    }

    @Override
    public boolean restoreOnRestart() {
        return true;
    }
}
