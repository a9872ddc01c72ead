package com.lornevex.tools.console.graph.systemview.node;

/**
 * Indicates the degree of confidence of how a Topic is connected to a node
 */
public enum ViewNodeUsedMatchingState
{
    CONNECTED,
    /**
     * Used when a Topic's link to a node can be neither confirmed nor ruled out.
     */
    POTENTIALLY_CONNECTED,
    NOT_CONNECTED;
}
