// Stand-in for the DDS middleware API (domain); written from the callers, not the real library.
package com.lornevex.dds.domain;

import com.lornevex.dds.publication.PublisherListener;
import com.lornevex.dds.subscription.SubscriberListener;
import com.lornevex.dds.topic.TopicListener;

public interface DomainParticipantListener extends TopicListener, PublisherListener, SubscriberListener {
    default void on_invalid_local_status_advance_notice(DomainParticipant participant,
            InvalidLocalAdvanceNoticeStatus status) {
    }
}
