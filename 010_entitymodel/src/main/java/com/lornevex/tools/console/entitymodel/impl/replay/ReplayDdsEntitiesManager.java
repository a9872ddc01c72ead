/*
 * Keeps one ReplayDdsEntities per joined DDS domain, creating it when a domain is joined and
 * calling leaveDomain on it before that domain is left.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;

import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class ReplayDdsEntitiesManager implements DdsDomainManagerListener
{

    // -----------------------------------------------------------------------
    // Private Variables
    // -----------------------------------------------------------------------

    private static final Logger logger = Logger.getLogger(ReplayDdsEntitiesManager.class);

    /**
     * A TreeMap with no comparator sorts by the keys' natural ordering, so the wrapper keys must
     * be Comparable.
     */
    private final SortedMap<DdsDomainParticipantWrapper, ReplayDdsEntities> ddsEntities =
            new TreeMap<DdsDomainParticipantWrapper, ReplayDdsEntities>();

    // -----------------------------------------------------------------------
    // Implementation of DdsDomainManagerListener Methods
    // -----------------------------------------------------------------------

    @Override
    public void ddsDomainJoined(DdsDomainParticipantWrapper ddsDomainParticipantWrapper)
    {
        try {
            ReplayDdsEntities replayDdsEntities =
                    new ReplayDdsEntities(ddsDomainParticipantWrapper);
            // The map entry is stored only after construction succeeds.
            ddsEntities.put(ddsDomainParticipantWrapper, replayDdsEntities);
        } catch (Exception e) {
            // A failed construction is logged and leaves no entry, so a later
            // beforeLeavingDdsDomain for this domain finds nothing and does nothing.
            logger.error(
                    "trouble creating DDS entities for ReplayService in domain : " +
                            ddsDomainParticipantWrapper, e);
        }
    }

    @Override
    public void beforeLeavingDdsDomain(DdsDomainParticipantWrapper ddsDomainParticipantWrapper)
    {
        // Removing before leaving makes a repeated call for the same domain a no-op.
        ReplayDdsEntities replayDdsEntities = ddsEntities.remove(ddsDomainParticipantWrapper);
        if (replayDdsEntities != null) {
            replayDdsEntities.leaveDomain();
        }
    }

    @Override
    public boolean restoreOnRestart()
    {
        return true;
    }

}
