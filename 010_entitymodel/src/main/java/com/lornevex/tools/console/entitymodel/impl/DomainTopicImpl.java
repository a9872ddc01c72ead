/*
 * Models a topic name within one DDS domain and groups the endpoints that use it as its children.
 * Adding an Endpoint child links it to this topic through setDomainTopic, and removing one unlinks
 * it; once no children remain, the topic is marked not present. It keeps a local subscription flag
 * and a pause flag that only counts while subscribed, firing property changes when either changes.
 * It owns a type tracker disposed with it, and its connected topic set holds itself.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.DomainTopicTypeTracker;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.PresenceState;

import java.util.Date;
import java.util.Set;

/**
 *      The model of a topic within a DDS domain.
 */
public class DomainTopicImpl extends EntityModelImpl
        implements DomainTopic {
    // -----------------------------------------------------------------------
    // Private Fields
    // -----------------------------------------------------------------------

    private final DdsDomainParticipantWrapper ddsDomainWrapper;
    private final DomainTopicTypeTrackerImpl typeTracker;
    private boolean subscribed;
    private boolean localSubscriptionPaused;

    // -----------------------------------------------------------------------
    // Construction and Initialization
    // -----------------------------------------------------------------------

    public DomainTopicImpl(final String topicName,
            final DdsDomainParticipantWrapper ddsDomainWrapper,
            final EntityModel parent) {
        // The id is built from the domain id and the topic name, the display name is the topic
        // name, and the model is never local.
        super(
                EntityIdGenerator.generateDomainTopicId(
                        ddsDomainWrapper.getDdsDomain().getDomainId(),
                        topicName),
                EntityKind.DOMAIN_TOPIC,
                topicName,
                parent,
                false);

        this.ddsDomainWrapper = ddsDomainWrapper;
        typeTracker = new DomainTopicTypeTrackerImpl(this);
        // Putting itself in the inherited set means getConnectedDomainTopics, and so
        // calculateConnectedDomainTopics, returns a set containing this topic.
        connectedDomainTopics.add(this);
    }

    // -----------------------------------------------------------------------
    // Protected Methods
    // -----------------------------------------------------------------------

    @Override
    protected ParticipantPartitionsStrategy
    getParticipantPartitionsStrategy() {
        return ParticipantPartitionsStrategy.AGGREGATE_FROM_DESCENDANTS;
    }

    // -----------------------------------------------------------------------
    // Methods Overriding Superclass Methods
    // -----------------------------------------------------------------------

    @Override
    public String
    getShortDescription() {
        String shortDescription = super.getShortDescription();

        // A subscribed topic gets one extra paragraph saying whether its local subscription is
        // paused; an unsubscribed topic keeps the base text unchanged.
        if (subscribed) {
            if (localSubscriptionPaused) {
                shortDescription += "\n\nThis topic is locally "
                        + "subscribed but the subscription is paused";
            } else {
                shortDescription += "\n\nThis topic is locally "
                        + "subscribed";
            }
        }

        return shortDescription;
    }

    @Override
    public void
    addChild(final EntityModel child) {
        // The child is added before the back link is set, so the endpoint's setDomainTopic runs
        // while it is already among this topic's children.
        super.addChild(child);
        if  (child instanceof Endpoint) {
            ((Endpoint) child).setDomainTopic(this);
        }
    }

    @Override
    public synchronized void
    removeChild(final EntityModel child) {
        // Removal comes first so the emptiness check sees the updated children; the endpoint is
        // unlinked only after the presence update.
        super.removeChild(child);

        // When all children are removed, this topic is effectively expired.
        if (getChildren().isEmpty()) {
            // Marked not present with the current time; the topic model itself is not disposed or
            // detached here.
            presence.setState(PresenceState.NOT_PRESENT, new Date());
        }

        if  (child instanceof Endpoint) {
            ((Endpoint) child).setDomainTopic(null);
        }
    }

    // -----------------------------------------------------------------------
    // Disposal
    // -----------------------------------------------------------------------

    @Override
    public void
    dispose() {
        // Get rid of any discovered types we might have.
        typeTracker.dispose();

        super.dispose();
    }

    // -----------------------------------------------------------------------
    // Method of Interface DomainTopic
    // -----------------------------------------------------------------------

    @Override
    public String
    getTopicName() {
        return getName();
    }

    @Override
    public DomainTopicTypeTracker
    getDomainTopicTypeTracker() {
        return typeTracker;
    }

    @Override
    public DdsDomainParticipantWrapper
    getDdsDomainParticipantWrapper() {
        return ddsDomainWrapper;
    }

    @Override
    public DdsDomain
    getDdsDomain() {
        return ddsDomainWrapper.getDdsDomain();
    }

    @Override
    public boolean
    isSubscribedLocally() {
        return subscribed;
    }

    @Override
    public void
    setSubscribedLocally(final boolean subscribed) {
        // Don't bother proceeding if the state is not changed
        if (this.subscribed == subscribed) {
            return;
        }

        // If we're unsubscribing, also unpause the subscription since that
        // value is now irrelevant. When we really care about these fields
        // is 'when subscribed == true'.
        if (!subscribed) {
            // Done before subscribed is cleared, since setLocalSubscriptionPaused ignores requests
            // while unsubscribed; in the other order the paused flag would stay true.
            setLocalSubscriptionPaused(false);
        }

        this.subscribed = subscribed;
        // The old value is the negation of the new one, which holds because the early return lets
        // only real changes reach here.
        changeSupport.firePropertyChange(
                "subscribedLocally",
                !subscribed, subscribed);
    }

    @Override
    public boolean
    isLocalSubscriptionPaused() {
        // Pause is reported only while subscribed.
        if (subscribed && localSubscriptionPaused) {
            return true;
        }

        return false;
    }

    @Override
    public void
    setLocalSubscriptionPaused(final boolean paused) {
        // Only fire an event if we're actually changing the pause state.
        if (!subscribed || localSubscriptionPaused == paused) {
            // Requests while unsubscribed are dropped, so a topic cannot be paused before it is
            // subscribed.
            return;
        }

        localSubscriptionPaused = paused;
        changeSupport.firePropertyChange(
                "localSubscriptionPaused",
                !localSubscriptionPaused,
                localSubscriptionPaused);
    }

    @Override
    protected boolean
    isAggregatorOfDomainTopics() {
        return false;
    }

    @Override
    public Set<DomainTopic>
    calculateConnectedDomainTopics() {
        // Returns the set seeded with this topic in the constructor.
        return getConnectedDomainTopics();
    }
}
