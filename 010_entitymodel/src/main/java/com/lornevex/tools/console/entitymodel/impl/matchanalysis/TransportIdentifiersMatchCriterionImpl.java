/*
 * Reports which transport identifier each of two domain participants uses for one transport class,
 * as offered and requested text. The first participant supplies the offered value and the second
 * the requested value. Both come from one lookup that picks a fixed message by transport class and
 * by whether that participant uses non-standard transport identifiers. For any transport class
 * other than the two handled, both values are empty strings.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.dds.utils.LocatorUtils;

public class TransportIdentifiersMatchCriterionImpl extends AbstractTransportMatchCriterionImpl {
    // used when the participant overrides its transport identifiers
    public static final String NON_STANDARD_SHMEM_ID_MESSAGE = "SHMEM ID=2";
    /**
     * Built from the same value as the SHMEM case label in getMessage, formatted through
     * NumberUtils.format.
     */
    public static final String STANDARD_SHMEM_ID_MESSAGE = "SHMEM ID=" + NumberUtils.format(1.6777216E07);

    // used when the participant overrides its transport identifiers
    public static final String NON_STANDARD_UDPv6_ID_MESSAGE = "UDPv6 ID=5";
    public static final String STANDARD_UDPv6_ID_MESSAGE = "UDPv6 ID=2";

    protected final int transportClass;

    public TransportIdentifiersMatchCriterionImpl(DomainParticipantModel participant1, DomainParticipantModel participant2, int transportClass, TransportInfo_t transportInfo1, TransportInfo_t transportInfo2) {
        // The criterion label is the locator kind's string form followed by " transport
        // identifier".
        super(participant1, participant2, transportClass, transportInfo1, transportInfo2, LocatorUtils.locatorKindToString(transportClass) + " transport identifier");
        this.transportClass = transportClass;
    }

    /////////////////////////////
    // ImmutableMatchCriterion //
    /////////////////////////////

    @Override
    public Object getOfferedValue() {
        return getMessage(this.participant1);
    }

    @Override
    public Object getRequestedValue() {
        return getMessage(this.participant2);
    }

    /**
     * Example: with transportClass 2 and a participant using non-standard identifiers, this
     * returns NON_STANDARD_UDPv6_ID_MESSAGE. Otherwise it returns STANDARD_UDPv6_ID_MESSAGE.
     */
    private Object getMessage(DomainParticipantModel participant) {
        Object message;

        switch (this.transportClass) {
            // UDPv6
            case 2:
                if (participant.isUsingNonStandardTransportIdentifiers()) {
                    message = NON_STANDARD_UDPv6_ID_MESSAGE;
                } else {
                    message = STANDARD_UDPv6_ID_MESSAGE;
                }
                break;

            // SHMEM
            case 16777216:
                if (participant.isUsingNonStandardTransportIdentifiers()) {
                    message = NON_STANDARD_SHMEM_ID_MESSAGE;
                } else {
                    message = STANDARD_SHMEM_ID_MESSAGE;
                }
                break;

            default:
                // Any other transport class gives an empty string for both participants, so their
                // values always compare equal.
                message = "";
                break;
        }

        return message;
    }
}
