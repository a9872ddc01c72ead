/*
 * Gives callbacks for a participant wrapper's domain lifecycle: joining, post-enable, before and
 * after leaving, and invalid local status notices. Every method has an empty default, so an
 * implementer overrides only the events it needs. restoreOnRestart answers false unless
 * overridden.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.InvalidLocalAdvanceNoticeStatus;

public interface DdsDomainManagerListener {
	public default void ddsDomainJoined(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
	};

	public default void postDomainParticipantEnable(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
	}

	public default void beforeLeavingDdsDomain(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
	}

	public default void afterLeavingDdsDomain(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
	}

    public default boolean restoreOnRestart() {
        return false;
    }
    
    public default void invalidLocalStatusAdvanceNotice(DomainParticipant participant, InvalidLocalAdvanceNoticeStatus InvalidLocalAdvanceNoticeStatus) {
    }
}
