package com.lornevex.tools.console.graph.systemview.utils;

/**
 * Side of the graph a node is drawn on; NO_DEFAULT_SIDE means no forced side.
 */
public enum SystemViewVisualizationSide {
    NO_DEFAULT_SIDE,

    LEFT_SIDE_NODE,

    RIGHT_SIDE_NODE
}
