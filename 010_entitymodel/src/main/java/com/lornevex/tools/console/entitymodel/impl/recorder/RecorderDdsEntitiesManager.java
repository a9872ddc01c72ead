/*
 * Keeps one RecorderDdsEntities for each joined domain participant, creating it when the domain is
 * joined and calling leaveDomain on it before the domain is left.
 */
package com.lornevex.tools.console.entitymodel.impl.recorder;

import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;

import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Recorder Service specific implementation of the {@link DdsDomainManagerListener}
 * interface.
 */
public class RecorderDdsEntitiesManager implements
        DdsDomainManagerListener {
    private final static Logger logger = Logger.getLogger(RecorderDdsEntitiesManager.class);
    
    /**
     * Sorted by participant wrapper; an entry exists only for joins whose entity creation did not
     * throw.
     */
    private final SortedMap<DdsDomainParticipantWrapper,RecorderDdsEntities> ddsEntities = 
        new TreeMap<DdsDomainParticipantWrapper, RecorderDdsEntities>();

    public RecorderDdsEntitiesManager() {
        super();
    }

    @Override
    public void ddsDomainJoined(
            DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
        // Any exception while building the entities is logged and swallowed, so the domain stays
        // joined without recorder support, and beforeLeavingDdsDomain later finds no entry.
        try {
            RecorderDdsEntities recorderDdsEntities = new RecorderDdsEntities( ddsDomainParticipantWrapper );
            ddsEntities.put(ddsDomainParticipantWrapper, recorderDdsEntities);
        } catch( Exception e ) {
            logger.error("trouble creating DDS entities for Recorder in domain : " + ddsDomainParticipantWrapper, e);
        }
    }

    @Override
    public void beforeLeavingDdsDomain(
            DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
        // Removing first means a second call for the same wrapper finds null and does nothing.
        RecorderDdsEntities recorderDdsEntities = ddsEntities.remove( ddsDomainParticipantWrapper );
        if( recorderDdsEntities != null ) {
            recorderDdsEntities.leaveDomain();
        }
    }

    @Override
    public boolean restoreOnRestart() {
        return true;
    }
}
