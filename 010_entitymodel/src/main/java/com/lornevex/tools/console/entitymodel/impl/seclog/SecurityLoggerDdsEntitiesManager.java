/*
 * Keeps one SecurityLoggerDdsEntities per joined domain: it is created when the domain is joined
 * and told to leave just before the domain is left. Containers are held in a TreeMap keyed by the
 * participant wrapper, so keys are ordered by their natural ordering and must be mutually
 * comparable.
 */
package com.lornevex.tools.console.entitymodel.impl.seclog;

import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;

import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * SecurityLoggerModel DDS entity container manager. Handles creating the LoggingSecurityLogger DDS entities per domain.
 *
 */
public class SecurityLoggerDdsEntitiesManager implements DdsDomainManagerListener {

    private static final Logger logger = Logger.getLogger(SecurityLoggerDdsEntitiesManager.class);

    /**
     * Security logger DDS entities.
     */
    private final SortedMap<DdsDomainParticipantWrapper, SecurityLoggerDdsEntities> ddsEntities;

    /**
     * Creates a new SecurityLoggerDdsEntitiesManager.
     */
    public SecurityLoggerDdsEntitiesManager() {
        this.ddsEntities = new TreeMap<DdsDomainParticipantWrapper, SecurityLoggerDdsEntities>();
    }

    @Override
    public void ddsDomainJoined(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
        // If building the container throws, the exception is logged and nothing is stored, so a
        // later leave for this domain finds no entry. Joining with the same wrapper again replaces
        // the stored container.
        try {
            SecurityLoggerDdsEntities securityLoggerDdsEntities = new SecurityLoggerDdsEntities(
                    ddsDomainParticipantWrapper);
            ddsEntities.put(ddsDomainParticipantWrapper, securityLoggerDdsEntities);
        } catch (Exception e) {
            logger.error("trouble creating DDS entities for SecurityLogger in domain : " + ddsDomainParticipantWrapper,
                    e);
        }
    }

    @Override
    public void beforeLeavingDdsDomain(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
        // Removing the entry before leaveDomain means the map no longer holds a container that is
        // being torn down. A null result covers domains that were never joined or whose setup
        // threw.
        SecurityLoggerDdsEntities securityLoggerDdsEntities = ddsEntities.remove(ddsDomainParticipantWrapper);
        if (securityLoggerDdsEntities != null) {
            securityLoggerDdsEntities.leaveDomain();
        }
    }

    @Override
    public boolean restoreOnRestart() {
        return true;
    }
}
