package com.lornevex.tools.console.subscriptionservice;

/**
 * Exception signalling that a {@link SubscriptionService}
 * cannot subscribe to a topic because it is offline.
 *
 */
public class OfflineException extends Exception {

    private static final long serialVersionUID = 5578240422957148352L;

    /**
     * The message is passed on unchanged; no domain or topic is added to it.
     */
    public OfflineException(String message) {

        super(message);

    }

}
