// Stand-in for the DDS middleware API (topics); written from the callers, not the real library.
package com.lornevex.dds.topic;

public interface TopicListener {
    default void on_inconsistent_topic(Topic topic, InconsistentTopicStatus status) {
    }
}
