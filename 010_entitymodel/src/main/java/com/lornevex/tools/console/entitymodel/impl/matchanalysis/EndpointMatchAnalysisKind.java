/*
 * Thirteen constants naming endpoint match areas: keyed consistency, data type, several QoS
 * policies, partitions and representation.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

public enum EndpointMatchAnalysisKind {
    KEYED_CONSISTENCY,
    DATA_TYPE,
    DEADLINE,
    DESTINATION,
    DURABILITY,
    LATENCY_BUDGET,
    LIVELINESS,
    OWNERSHIP,
    PRESENTATION,
    RELIABILITY,
    PARTITION,
    PARTICIPANT_PARTITION,
    REPRESENTATION
}
