/*
 * A match criterion that compares the transports of two domain participants. It exposes both
 * participants, each one's transport info, and the offered and requested values.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis;

import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;

public interface TransportMatchCriterion extends MatchCriterion {
    
    DomainParticipantModel getFirstParticipant();
    
    DomainParticipantModel getSecondParticipant();
    
    TransportInfo_t getFirstParticipantsTransportInfo();
    
    TransportInfo_t getSecondParticipantsTransportInfo();
    
    Object getOfferedValue();
    
    Object getRequestedValue();

}
