package com.lornevex.tools.console.subscriptionservice;

/**
 * Exception thrown if an attempt is made to subscribe to a domain ID and topic
 * name combination that has already been susbcribed.
 */
public class AlreadySubscribedException extends Exception {

    /** Automatically generated number. */
	private static final long serialVersionUID = -8559085694850940346L;

    /**
     * Simple constructor.
     * 
     * @param domainId
     *            The domain ID.
     * @param topicName
     *            The topic name.
     */
    public AlreadySubscribedException(int domainId,
                                String topicName) {
        // The message names the topic and then the domain, e.g. domain 0 and topic "Square" gives
        // "Topic : Square : in domain : 0 : has already been subscribed."
        super("Topic : " + topicName + " : in domain : " + domainId + " : "
                                                    + "has already been"
                                                    + " subscribed.");
    } // constructor	
}
