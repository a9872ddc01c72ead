/*
 * Reads QoS objects from the profiles the participant factory has loaded, lists those profiles as
 * QosLibraries, and adds profile XML to the factory at runtime. All reads go through the
 * DomainParticipantFactory singleton, so a profile added by makeQosAvailable is seen by later
 * getters and by later listings. The property removers edit a DomainParticipantQos in place by
 * name prefix.
 */
package com.lornevex.tools.console.utils;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantFactoryQos;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.topic.TopicQos;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Reads QoS objects from the QoS profiles loaded into the participant factory, lists those
 * profiles, and adds profiles from XML.
 */
public final class QosUtils {

    private static final Logger logger = Logger.getLogger(QosUtils.class);

    /** The libraries built into the middleware, hidden from most profile lists. */
    public static final String[] CONNEXT_BUILTIN_QOS_LIBRARY_NAMES =
            { "BuiltinQosLib", "BuiltinQosLibExp", "BuiltinQosSnippetLib" };

    /**
     * Together with the profile names below this gives "AdminConsole::Default" and
     * "AdminConsole::RealTimeWAN".
     */
    public static final String DEFAULT_QOS_LIBRARY_NAME = "AdminConsole";

    public static final String DEFAULT_QOS_LIBRARY_AND_PROFILE_NAME =
            formatAsString(DEFAULT_QOS_LIBRARY_NAME, "Default");

    public static final String DEFAULT_QOS_LIBRARY_AND_WAN_PROFILE_NAME =
            formatAsString(DEFAULT_QOS_LIBRARY_NAME, "RealTimeWAN");

    private static final String FAKE_QOS_LIBRARY_NAME = "___FakeQosLibrary___";
    private static final String FAKE_QOS_PROFILE_NAME = "___FakeQosProfile___";

    /**
     * These names are matched as prefixes, so the license name also removes any property whose
     * name only begins with it.
     */
    private static final String SYS_INFO_PROPERTY_PREFIX = "dds.sys_info.";
    private static final String LICENSE_PROPERTY_NAME = "dds.license.internal_license_string";
    private static final String[] SECURITY_PROPERTY_PREFIXES =
            { "dds.sec.", "com.lornevex.serv.secure", "com.lornevex.serv.load_plugin" };

    private QosUtils() {
    }

    public static String formatAsString(String libraryName, String profileName) {
        return libraryName + "::" + profileName;
    }

    /**
     * True only when both names match; a fake library with a real profile name gives false.
     */
    public static boolean isFakeQosLibraryAndProfile(String libraryName, String profileName) {
        return FAKE_QOS_LIBRARY_NAME.equals(libraryName) && FAKE_QOS_PROFILE_NAME.equals(profileName);
    }

    public static QosLibraries getCurrentlyAvailableQosLibraries() {
        // This form keeps the builtin libraries in the list.
        return getCurrentlyAvailableQosLibraries(false);
    }

    /**
     * @param excludeBuiltinLibraries
     *            whether the middleware's builtin libraries are left out
     */
    public static QosLibraries getCurrentlyAvailableQosLibraries(boolean excludeBuiltinLibraries) {
        QosLibraries result = new QosLibraries();
        DomainParticipantFactory factory = DomainParticipantFactory.get_instance();
        StringSeq libraryNames = new StringSeq();
        // The factory fills the sequence passed in; profiles are then asked for library by
        // library.
        factory.get_qos_profile_libraries(libraryNames);
        for (int i = 0; i < libraryNames.size(); i++) {
            String libraryName = libraryNames.get(i);
            // Builtin names are left out only when asked and only by exact name match.
            if (excludeBuiltinLibraries
                    && Arrays.asList(CONNEXT_BUILTIN_QOS_LIBRARY_NAMES).contains(libraryName)) {
                continue;
            }
            StringSeq profileNames = new StringSeq();
            factory.get_qos_profiles(profileNames, libraryName);
            for (int j = 0; j < profileNames.size(); j++) {
                result.addProfile(libraryName, profileNames.get(j));
            }
        }
        return result;
    }

    /**
     * Adds the QoS profile XML read from the stream to the profiles the factory knows.
     *
     * @return whether the XML could be read and loaded
     */
    public static boolean makeQosAvailable(InputStream qosXml) {
        try {
            // Reads the stream to its end as UTF-8; the stream is not closed here, so closing it
            // stays with the caller.
            String xml = new String(qosXml.readAllBytes(), StandardCharsets.UTF_8);
            DomainParticipantFactory factory = DomainParticipantFactory.get_instance();
            DomainParticipantFactoryQos factoryQos = new DomainParticipantFactoryQos();
            // The current factory QoS is read first so the new XML is appended to the strings
            // already there rather than replacing them.
            factory.get_qos(factoryQos);
            factoryQos.profile.string_profile.add(xml);
            factory.set_qos(factoryQos);
            // Reloading makes the factory parse the updated profile strings, so the new libraries
            // appear in later listings and getters.
            factory.reload_profiles();
            return true;
        } catch (IOException | RuntimeException e) {
            logger.warn("Could not load QoS profiles", e);
            return false;
        }
    }

    /**
     * The factory fills a fresh object, so the caller may change the returned QoS without
     * affecting the factory.
     */
    public static DomainParticipantQos getDefaultDomainParticipantQos() {
        DomainParticipantQos qos = new DomainParticipantQos();
        DomainParticipantFactory.get_instance().get_default_participant_qos(qos);
        return qos;
    }

    public static DomainParticipantQos getDomainParticipantQos(String libraryName, String profileName) {
        DomainParticipantQos qos = new DomainParticipantQos();
        DomainParticipantFactory.get_instance().get_participant_qos_from_profile(qos, libraryName, profileName);
        return qos;
    }

    public static TopicQos getTopicQos(String libraryName, String profileName, String topicName) {
        TopicQos qos = new TopicQos();
        // Passing the topic name lets the factory choose the QoS the profile gives for that
        // particular topic.
        DomainParticipantFactory.get_instance().get_topic_qos_from_profile_w_topic_name(qos, libraryName,
                profileName, topicName);
        return qos;
    }

    public static TopicQos getTopicQos(DomainParticipant participant, String libraryName,
            String profileName, String topicName) {
        return getTopicQos(libraryName, profileName, topicName);
    }

    public static PublisherQos getPublisherQos(String libraryName, String profileName) {
        PublisherQos qos = new PublisherQos();
        DomainParticipantFactory.get_instance().get_publisher_qos_from_profile(qos, libraryName, profileName);
        return qos;
    }

    public static PublisherQos getPublisherQos(DomainParticipant participant, String libraryName,
            String profileName) {
        return getPublisherQos(libraryName, profileName);
    }

    public static SubscriberQos getSubscriberQos(String libraryName, String profileName) {
        SubscriberQos qos = new SubscriberQos();
        DomainParticipantFactory.get_instance().get_subscriber_qos_from_profile(qos, libraryName, profileName);
        return qos;
    }

    public static SubscriberQos getSubscriberQos(DomainParticipant participant, String libraryName,
            String profileName) {
        return getSubscriberQos(libraryName, profileName);
    }

    public static DataWriterQos getDataWriterQos(String libraryName, String profileName, String topicName) {
        DataWriterQos qos = new DataWriterQos();
        // Like the topic QoS, the DataWriter QoS is read for the named topic within the profile.
        DomainParticipantFactory.get_instance().get_datawriter_qos_from_profile_w_topic_name(qos, libraryName,
                profileName, topicName);
        return qos;
    }

    public static DataWriterQos getDataWriterQos(Publisher publisher, String libraryName,
            String profileName, String topicName) {
        return getDataWriterQos(libraryName, profileName, topicName);
    }

    public static DataReaderQos getDataReaderQos(String libraryName, String profileName, String topicName) {
        DataReaderQos qos = new DataReaderQos();
        // Like the topic QoS, the DataReader QoS is read for the named topic within the profile.
        DomainParticipantFactory.get_instance().get_datareader_qos_from_profile_w_topic_name(qos, libraryName,
                profileName, topicName);
        return qos;
    }

    public static DataReaderQos getDataReaderQos(Subscriber subscriber, String libraryName,
            String profileName, String topicName) {
        return getDataReaderQos(libraryName, profileName, topicName);
    }

    public static void removeDdsSysInfoProperties(DomainParticipantQos qos) {
        removeProperties(qos.property, SYS_INFO_PROPERTY_PREFIX);
    }

    public static void removeLicenseProperty(DomainParticipantQos qos) {
        removeProperties(qos.property, LICENSE_PROPERTY_NAME);
    }

    public static void removeAllSecurityRelatedProperties(DomainParticipantQos qos) {
        removeProperties(qos.property, SECURITY_PROPERTY_PREFIXES);
    }

    private static void removeProperties(PropertyQosPolicy policy, String... namePrefixes) {
        // Walking from the end lets entries be removed by index without shifting the ones still to
        // be visited. For [a, dds.sec.x, dds.sec.y], index 2 and then 1 are removed and a stays; a
        // forward walk would skip dds.sec.y once it moved into index 1.
        for (int i = policy.value.size() - 1; i >= 0; i--) {
            String name = policy.value.get(i).name;
            for (String prefix : namePrefixes) {
                // Properties without a name are kept, and the break stops a second prefix from
                // removing index i again.
                if (name != null && name.startsWith(prefix)) {
                    policy.value.remove(i);
                    break;
                }
            }
        }
    }
}
