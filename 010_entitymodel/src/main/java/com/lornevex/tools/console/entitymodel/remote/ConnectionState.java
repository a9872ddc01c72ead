package com.lornevex.tools.console.entitymodel.remote;

/**
 * State of the connection to the remote (collector) server.
 */
public enum ConnectionState {
    NOT_CONNECTED,
    CONNECTED,
    CLOSED
}
