package com.lornevex.tools.console.entitymodel;

/**
 *
 * This interface describes the model that captures the state associated with a
 * Topic.
 *
 * A topic is technically a member of a DDS domain, not a DomainParticipant, but
 * the model keeps a reference to a DdsDomainParticipantWrapper through which the
 * DomainTopic was discovered.
 *
 */
public interface DomainTopic extends EntityModel, DdsDomainMember {
    /**
     * These are the property names for the two flags below. Subscribed and paused are tracked
     * separately, so a topic can be subscribed yet paused.
     */
    public static final String SUBSCRIBED_LOCALLY_PROPERTY_NAME = "subscribedLocally";
    public static final String LOCAL_SUBSCRIPTION_PAUSED_PROPERTY_NAME = "localSubscriptionPaused";

    public String getTopicName();
    public DomainTopicTypeTracker getDomainTopicTypeTracker();

    public boolean isSubscribedLocally();
    public void setSubscribedLocally(boolean subscribedLocally);

    public boolean isLocalSubscriptionPaused();
    public void setLocalSubscriptionPaused(boolean paused);
}
