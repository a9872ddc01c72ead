/*
 * Which endpoint kinds, readers or writers, an entity subtree contains.
 */
package com.lornevex.tools.console.graph.systemview.utils;

public enum SystemViewMatchingSide {
    NO_ENDPOINTS,

    DATA_WRITER_ONLY,

    DATA_READER_ONLY,

    BOTH_DATAWRITER_DATAREADER
}
