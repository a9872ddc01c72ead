/*
 * Describes one match check between two participants by giving the trust protection information of
 * the first and of the second, so the two can be compared.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis.security;

import com.lornevex.dds.infrastructure.ParticipantTrustProtectionInfo;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchCriterion;

/**
 * Compares the trust protection information of two participants.
 */
public interface ParticipantTrustProtectionInfoMatchCriterion extends MatchCriterion {
    ParticipantTrustProtectionInfo getFirstParticipantsTrustProtectionInfo();

    ParticipantTrustProtectionInfo getSecondParticipantsTrustProtectionInfo();
}
