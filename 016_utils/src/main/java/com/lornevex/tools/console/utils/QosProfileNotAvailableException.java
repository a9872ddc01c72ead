package com.lornevex.tools.console.utils;

/**
 * Thrown when a QoS library/profile pair is not among the currently loaded QoS profiles.
 */
public class QosProfileNotAvailableException extends Exception {

    private static final long serialVersionUID = 1L;

    public QosProfileNotAvailableException(String libraryName, String profileName) {
        super("QoS profile not available: " + QosUtils.formatAsString(libraryName, profileName));
    }
}
