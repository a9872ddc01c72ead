package com.lornevex.tools.console.entitymodel.matchanalysis.security;

import com.lornevex.tools.console.entitymodel.matchanalysis.MatchCriterion;

/**
 * Compares one kind of trust algorithm information (signature, key establishment, interceptor) of two
 * participants.
 *
 * @param <T> the kind of algorithm information compared
 */
public interface ParticipantTrustAlgorithmInfoMatchCriterion<T> extends MatchCriterion {
    T getFirstParticipantsTrustAlgorithmInfo();

    T getSecondParticipantsTrustAlgorithmInfo();
}
