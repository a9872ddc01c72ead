/*
 * Creates, enables and discards one QueuingServiceDdsEntities for each joined DDS domain, keyed by
 * its participant wrapper. Join builds the entities, the post-enable callback creates their
 * requester, and before-leaving removes them and calls leaveDomain. The manager asks to be
 * restored on restart.
 */
package com.lornevex.tools.console.entitymodel.impl.queuing;

import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;

import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * 
 * manages DDS entities specific to the monitoring of Queuing Services
 */
public class QueuingServiceDdsEntitiesManager implements DdsDomainManagerListener {

	private static final Logger logger = Logger.getLogger(QueuingServiceDdsEntitiesManager.class);
	private final SortedMap<DdsDomainParticipantWrapper, QueuingServiceDdsEntities> ddsEntities;

	/**
	 * constructor
	 */
	public QueuingServiceDdsEntitiesManager() {
		// A TreeMap with no comparator orders keys naturally, so a wrapper key that is not
		// Comparable throws ClassCastException on put.
		this.ddsEntities = new TreeMap<DdsDomainParticipantWrapper, QueuingServiceDdsEntities>();
	}

	@Override
	public void ddsDomainJoined(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
		// A failure is logged and no entry is stored, so the later enable and leave callbacks do
		// nothing for this domain.
		try {
			QueuingServiceDdsEntities queuingDdsEntities = new QueuingServiceDdsEntities(ddsDomainParticipantWrapper);
			ddsEntities.put(ddsDomainParticipantWrapper, queuingDdsEntities);
		} catch (Exception e) {
			logger.error("trouble creating DDS entities for QueuingService in domain : " + ddsDomainParticipantWrapper, e);
		}

	}

	@Override
	public void postDomainParticipantEnable(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
		QueuingServiceDdsEntities qsEntities = ddsEntities.get(ddsDomainParticipantWrapper);
		if (qsEntities != null) {
			qsEntities.postDomainParticipantEnable(ddsDomainParticipantWrapper);
		}
	}
	

	@Override
	public void beforeLeavingDdsDomain(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
		// The entry is removed before leaveDomain, so a repeated call finds nothing and does not
		// tear down twice.
		QueuingServiceDdsEntities queuingDdsEntities = ddsEntities.remove(ddsDomainParticipantWrapper);
		if (queuingDdsEntities != null) {
			queuingDdsEntities.leaveDomain();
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
