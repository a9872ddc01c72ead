package com.lornevex.tools.console.entitymodel.matchanalysis;

/**
 * The family a match criterion belongs to.
 */
public enum MatchAnalysisKind {
    QOS,
    TYPE_CONSISTENCY,
    KEYED_CONSISTENCY,
    SECURITY_CONSISTENCY,
    TRANSPORT_CONSISTENCY
}
