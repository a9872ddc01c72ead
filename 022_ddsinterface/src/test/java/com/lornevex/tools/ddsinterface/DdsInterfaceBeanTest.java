/*
 * Registers an inline QoS library with two empty profiles, then asks the singleton bean twice for
 * the topic "Clock" of one type on domain 181, once under each profile. It expects the very same
 * Topic object both times and leaves the domain under the first profile afterwards.
 */
package com.lornevex.tools.ddsinterface;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lornevex.dds.topic.Topic;

import org.junit.jupiter.api.Test;

class DdsInterfaceBeanTest {

    /** A topic asked for again on the same domain under another QoS profile is the topic already made. */
    @Test
    void topicUnderSecondProfileIsTheExistingTopic() {
        DdsInterfaceBean.addQosUrl("str://\"<dds><qos_library name=\"TestLibrary\">"
                + "<qos_profile name=\"First\"/><qos_profile name=\"Second\"/></qos_library></dds>\"");
        DdsInterfaceBean bean = DdsInterfaceBean.getInstance();
        String type = "com::lornevex::DDSSecurity::Time_t";

        Topic first = bean.findOrMakeTopic(181, "TestLibrary", "First", "Clock", type);
        Topic second = bean.findOrMakeTopic(181, "TestLibrary", "Second", "Clock", type);
        bean.leaveDomain(181, "TestLibrary", "First");

        assertNotNull(first);
        assertSame(first, second);
    }
}
