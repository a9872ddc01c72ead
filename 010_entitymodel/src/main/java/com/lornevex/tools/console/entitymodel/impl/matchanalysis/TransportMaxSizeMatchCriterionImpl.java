/*
 * Compares the maximum message size of one transport between two domain participants. The first
 * participant's message_size_max is the offered value and the second's is the requested value. The
 * label joins the locator kind's string form and the given field name with a dot.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.dds.utils.LocatorUtils;

public class TransportMaxSizeMatchCriterionImpl extends AbstractTransportMatchCriterionImpl {
    public TransportMaxSizeMatchCriterionImpl(DomainParticipantModel participant1, DomainParticipantModel participant2, int transportClass, TransportInfo_t transportInfo1, TransportInfo_t transportInfo2, String fieldName) {
        super(participant1, participant2, transportClass, transportInfo1, transportInfo2, LocatorUtils.locatorKindToString(transportClass) + "." + fieldName);
    }

    /////////////////////////////
    // ImmutableMatchCriterion //
    /////////////////////////////

    @Override
    public Object getOfferedValue() {
        // Read on each call, so the value tracks whatever transport info the base class currently
        // holds for the first participant.
        return this.getFirstParticipantsTransportInfo().message_size_max;
    }

    @Override
    public Object getRequestedValue() {
        return this.getSecondParticipantsTransportInfo().message_size_max;
    }
}
