/*
 * Holds the two participants and their transport info for a transport-consistency match criterion,
 * and fixes the analysis kind so that subclasses supply only a description and whatever checks
 * they add. Being abstract, it is created only through subclasses, and each getter returns the
 * value passed to the constructor unchanged.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysisKind;
import com.lornevex.tools.console.entitymodel.matchanalysis.TransportMatchCriterion;

public abstract class AbstractTransportMatchCriterionImpl extends MatchCriterionImpl
        implements TransportMatchCriterion {
    protected final DomainParticipantModel participant1;
    protected final DomainParticipantModel participant2;
    protected final TransportInfo_t transportInfo1;
    protected final TransportInfo_t transportInfo2;

    public AbstractTransportMatchCriterionImpl(DomainParticipantModel participant1,
            DomainParticipantModel participant2,
            int transportClass, TransportInfo_t transportInfo1,
            TransportInfo_t transportInfo2,
            String criterionDescription) {
        // Every subclass reports under TRANSPORT_CONSISTENCY; only the description varies.
        super(MatchAnalysisKind.TRANSPORT_CONSISTENCY, criterionDescription);
        // Positions must line up: transportInfo1 is returned as the first participant's info, so
        // callers must pass each participant's info in the same slot as that participant.
        this.participant1 = participant1;
        this.participant2 = participant2;
        this.transportInfo1 = transportInfo1;
        this.transportInfo2 = transportInfo2;
    }

    @Override
    public DomainParticipantModel getFirstParticipant() {
        return participant1;
    }

    @Override
    public DomainParticipantModel getSecondParticipant() {
        return participant2;
    }

    @Override
    public TransportInfo_t getFirstParticipantsTransportInfo() {
        return transportInfo1;
    }

    @Override
    public TransportInfo_t getSecondParticipantsTransportInfo() {
        return transportInfo2;
    }

}
