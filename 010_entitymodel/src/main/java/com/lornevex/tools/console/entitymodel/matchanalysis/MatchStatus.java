package com.lornevex.tools.console.entitymodel.matchanalysis;

/**
 * Outcome of a match analysis, also the aggregate over several analyses.
 */
public enum MatchStatus {
    MATCHED,
    PARTIALLY_MATCHED,
    NOT_MATCHED
}
