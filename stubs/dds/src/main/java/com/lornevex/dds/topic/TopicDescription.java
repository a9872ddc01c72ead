// Stand-in for the DDS middleware API (topics); written from the callers, not the real library.
package com.lornevex.dds.topic;

import com.lornevex.dds.domain.DomainParticipant;

public interface TopicDescription {
    String get_name();

    String get_type_name();

    DomainParticipant get_participant();
}
