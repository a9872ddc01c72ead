/*
 * Wraps one DDS domain participant for the console. It builds the participant's QoS from a QoS
 * library and profile or from a given QoS object, then creates the participant, enables it and
 * later tears it down with retries. createParticipant must run first: it fills in properties and
 * discovery settings, creates the participant, records its instance handle in a static set shared
 * by every instance, and builds the builtin-topic listener container that addDiscoveryListener
 * relies on. enable() then seeds the peer cache from the QoS in effect, and setPeers diffs against
 * that cache. Types registered through the wrapper are tracked so duplicates are refused and
 * unused ones can be unregistered.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.PropertySeq;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterSeq;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublisherSeq;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderSeq;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberSeq;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.impl.DdsEntityLifecycleDiscoveryListener;
import com.lornevex.tools.console.entitymodel.impl.builtintopics.BuiltinTopicListenersContainer;
import com.lornevex.tools.console.entitymodel.security.SecurityPreferences;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDomainParticipantListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.console.utils.QosUtils;
import com.lornevex.tools.console.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sorting uses domain id, then QoS library, then QoS profile, while equals compares the
 * participant, its QoS, listeners and names, so two wrappers can sort as equal without being
 * equal.
 */
public class DdsDomainParticipantWrapperImpl
        implements Comparable<DdsDomainParticipantWrapper>, DdsDomainParticipantWrapper {

    private static final Logger logger = LogManager.getLogger(DdsDomainParticipantWrapperImpl.class);

    /**
     * Holds by-value copies of the handles of participants created by any wrapper in this JVM and
     * not yet left; the comparator orders handles by content rather than identity, and every
     * access locks on the set itself.
     */
    private static final Set<InstanceHandle_t> ACTIVE_PARTICIPANT_HANDLES =
            new TreeSet<InstanceHandle_t>(InstanceHandleUtils.InstanceHandle_tComparator);

    /**
     * Returns true only between a wrapper's createParticipant and its leave, for the handle of
     * that wrapper's participant.
     */
    public static boolean isLocalDomainParticipant(final InstanceHandle_t handle) {

        synchronized (ACTIVE_PARTICIPANT_HANDLES) {
            return ACTIVE_PARTICIPANT_HANDLES.contains(handle);
        }
    }

    /**
     * responsible for indicating DdsDomainParticipantWrapper state (enabled or not enabled)
     */
    private final AtomicBoolean enabled;

    private final DdsDomain ddsDomain;

    /**
     * Stays an empty string when the wrapper is built from a ready QoS object; the
     * library-and-profile constructor overwrites it, as it does qosProfile below.
     */
    private String qosLibrary;

    private String qosProfile;

    private final DomainParticipantQos participantQos;

    /**
     * Mirrors the partition names in participantQos; setParticipantPartitions rewrites both
     * together.
     */
    private final Partitions participantPartitions;

    private DomainParticipant participant;

    /**
     * Copied into discovery_config when the participant is created, so changing it afterwards has
     * no effect; it defaults to true.
     */
    private boolean ignoreDefaultDomainAnnouncements;

    /**
     * Null until createParticipant has run, so addDiscoveryListener and removeDiscoveryListener
     * must not be called before it.
     */
    private BuiltinTopicListenersContainer builtinTopicListenersContainer;

    private boolean attachDdsEntityLifecycleDiscoveryListener;

    private DdsEntityLifecycleDiscoveryListener ddsEntityLifecycleDiscoveryListener;

    /**
     * Keyed by type name in insertion order; it only knows about types registered through
     * registerTypeSupport.
     */
    private final Map<String, TypeCode> registeredTypes;

    /**
     * Cache of peer locator strings, seeded from initial_peers in enable() and changed only when
     * add_peer or remove_peer succeeds.
     */
    private final Set<String> peers;

    /**
     * Set when participant.enable() throws; deleteContainedEntitiesAndParticipant then returns at
     * once.
     */
    private boolean failedToEnable;

    public DdsDomainParticipantWrapperImpl(final DdsDomain ddsDomain, final boolean ignoreDefaultDomainAnnouncements,
            final String qosLibrary, final String qosProfile, final Partitions participantPartitions) {

        // The delegate resolves the QoS from the library and profile, always attaches the
        // lifecycle listener, and sets the ignore flag to true and both names to empty strings;
        // the three assignments below must come after it to replace those defaults.
        this(ddsDomain, QosUtils.getDomainParticipantQos(qosLibrary, qosProfile), participantPartitions, true);

        this.ignoreDefaultDomainAnnouncements = ignoreDefaultDomainAnnouncements;
        this.qosLibrary = qosLibrary;
        this.qosProfile = qosProfile;

    }

    public DdsDomainParticipantWrapperImpl(final DdsDomain ddsDomain, final DomainParticipantQos participantQos,
            final Partitions participantPartitions, final boolean attachDdsEntityLifecycleDiscoveryListener) {

        // Only checked when the JVM runs with assertions enabled; otherwise a negative id passes
        // through to create_participant.
        assert (ddsDomain.getDomainId() >= 0) : "domainId cannot be negative";

        this.enabled = new AtomicBoolean(false);

        this.ddsDomain = ddsDomain;

        this.ignoreDefaultDomainAnnouncements = true;

        this.participantQos = participantQos;

        // The passed QoS object is stored and modified in place, not copied, so the caller's QoS
        // gains these partition names.
        if (participantPartitions != null) {
            participantPartitions.writeTo(this.participantQos.partition.name);
        }
        // Built from the QoS names after any write, so the tracked set matches the QoS whether or
        // not partitions were passed.
        this.participantPartitions = new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT, participantQos.partition.name);

        this.attachDdsEntityLifecycleDiscoveryListener = attachDdsEntityLifecycleDiscoveryListener;

        this.qosLibrary = "";
        this.qosProfile = "";

        this.registeredTypes = new LinkedHashMap<String, TypeCode>();

        this.peers = new HashSet<String>();

        this.failedToEnable = false;

    }

    @Override
    synchronized public void enable() throws IllegalStateException, RETCODE_ERROR {

        // createParticipant must have succeeded first; calling enable without it fails here rather
        // than deep in the participant.
        if (this.participant == null) {
            throw new IllegalStateException("participant is null...cannot enable");
        }

        // On failure the flag is recorded and the error rethrown, leaving enabled false.
        try {
            this.participant.enable();
        } catch (RETCODE_ERROR error) {

            this.failedToEnable = true;

            throw error;
        }

        // Set only after the participant reports success, so isEnabled never reports true for a
        // participant that failed to enable.
        this.enabled.set(true);

        // Reads back the QoS actually in effect, because profile defaults may have supplied
        // initial peers the caller never set; these become the baseline for setPeers.
        DomainParticipantQos participantQos = new DomainParticipantQos();
        this.participant.get_qos(participantQos);

        for (Object peer : participantQos.discovery.initial_peers) {
            this.peers.add(peer.toString());
        }

        // ---------------------------------------------------------------------
        // apply any user discovery preferences
        // ---------------------------------------------------------------------
        DiscoveryPreferences discoveryPreferences = new DiscoveryPreferences();
        // Runs after enabled is set and peers are seeded, so the preferences see a live
        // participant and the current peer cache.
        discoveryPreferences.applyPreference(this);

    }

    @Override
    public boolean isEnabled() {
        return this.enabled.get();
    }

    @Override
    synchronized public boolean leave() {

        // A wrapper whose participant was never created counts as having left successfully.
        if (this.participant == null) {
            return true;
        }

        // The handle is copied before deletion because it belongs to the participant about to be
        // deleted; the copy is what gets removed from the shared set.
        InstanceHandle_t instanceHandle = InstanceHandleUtils.copy(this.participant.get_instance_handle());

        boolean success = deleteContainedEntitiesAndParticipant();

        synchronized (ACTIVE_PARTICIPANT_HANDLES) {
            ACTIVE_PARTICIPANT_HANDLES.remove(instanceHandle);
        }

        // Null when the wrapper was built without the lifecycle listener or creation stopped
        // before attaching it.
        if (this.ddsEntityLifecycleDiscoveryListener != null) {
            ddsEntityLifecycleDiscoveryListener.dispose();
        }

        return success;

    }

    synchronized private boolean deleteContainedEntitiesAndParticipant() {

        // After a failed enable it reports success and makes no deletion calls.
        if (this.failedToEnable) {
            return true;
        }

        boolean deleteContainedEntitiesSuccess = false;

        // Each step gets up to three attempts; the warning prints the count before it is
        // decremented, so successive failures log 3, 2 and 1 tries left.
        int numTries = 3;
        while (!deleteContainedEntitiesSuccess && (numTries > 0)) {
            try {
                this.participant.delete_contained_entities();
                deleteContainedEntitiesSuccess = true;
            } catch (RETCODE_ERROR error) {
                logger.log(Level.WARN,
                        "trouble deleting contained entities for domain participant : " + numTries + " tries left...",
                        error);
            }
            numTries--;
        }

        // Deletion of the participant is attempted even when deleting its contained entities
        // failed on all three tries.
        boolean deleteParticipantSuccess = false;
        numTries = 3;
        while (!deleteParticipantSuccess && (numTries > 0)) {
            try {

                DomainParticipantFactory.get_instance().delete_participant(this.participant);
                deleteParticipantSuccess = true;

            } catch (RETCODE_ERROR error) {
                logger.log(Level.WARN, "trouble deleting participant for domain : " + numTries + " tries left...",
                        error);
            }
            numTries--;
        }

        // True only when both steps succeeded within their attempts; either exhausting its retries
        // gives false.
        if (deleteContainedEntitiesSuccess && deleteParticipantSuccess) {
            return true;
        }

        return false;

    }

    @Override
    public DdsEntityLifecycleDiscoveryListener getDdsEntityLifecycleDiscoveryListener() {
        return this.ddsEntityLifecycleDiscoveryListener;
    }

    @Override
    synchronized public void createParticipant() throws RETCODE_ERROR {

        try {

            // The property name is assembled at runtime by replacing each char with 3486 minus its
            // code, and the value comes from fillicense.
            char[] prop_name =
                    new char[] {'\u0d3a', '\u0d3a', '\u0d2b', '\u0d70', '\u0d32', '\u0d35', '\u0d3b', '\u0d39', '\u0d30',
                            '\u0d2b', '\u0d39', '\u0d70', '\u0d35', '\u0d30', '\u0d2a', '\u0d39', '\u0d2c', '\u0d30',
                            '\u0d3d', '\u0d32', '\u0d3f', '\u0d32', '\u0d35', '\u0d3b', '\u0d39', '\u0d30', '\u0d2b',
                            '\u0d39', '\u0d3f', '\u0d2b', '\u0d2a', '\u0d2c', '\u0d35', '\u0d30', '\u0d37'};

            for (int k = 0; k < prop_name.length; k++) {
                prop_name[k] = (char) (3486 - prop_name[k]);
            }

            String prop_name_string = new String(prop_name);
            String prop_value_string = fillicense();

            // Asserted into participantQos before create_participant because the participant takes
            // its QoS at creation time.
            PropertyQosPolicyHelper.assert_property(this.participantQos.property, prop_name_string, prop_value_string,
                    false);

            final SecurityPreferences securityPreferences = new SecurityPreferences();

            // Security settings are written into the same QoS object for this domain; a failure is
            // only logged and creation carries on without them.
            if (!securityPreferences.applyPreferences(this.ddsDomain.getDomainId(), this.participantQos)) {
                logger.warn("Failed to apply security preferences to domain participant in domain : "
                        + this.ddsDomain.getDomainId());
            }

            // Asks the participant to hold builtin discovery samples until their types have been
            // resolved through the type lookup service.
            PropertyQosPolicyHelper.assert_property(this.participantQos.property,
                    "dds.participant.discovery_config." + "type_lookup_service.delay_builtin_sample_until_type_resolution",
                    "TRUE", false);

            // The "*" filter requests type information for every discovered type name.
            this.participantQos.discovery_config.request_types_filter = "*";
            this.participantQos.discovery_config.ignore_default_domain_announcements =
                    this.ignoreDefaultDomainAnnouncements;

            // 1051111 is the listener status mask
            this.participant = DomainParticipantFactory.get_instance().create_participant(this.ddsDomain.getDomainId(),
                    this.participantQos, new BaseDomainParticipantListener(), 1051111);

            // Registered as soon as the participant exists so isLocalDomainParticipant can
            // recognise it, even while the remaining setup runs.
            synchronized (ACTIVE_PARTICIPANT_HANDLES) {
                ACTIVE_PARTICIPANT_HANDLES.add(InstanceHandleUtils.copy(this.participant.get_instance_handle()));
            }

            // The guard skips the extra get_qos call and string building when trace output is off.
            if (logger.isTraceEnabled()) {
                ///
                /// show participant properties, for debugging
                ///
                DomainParticipantQos participantQos = new DomainParticipantQos();
                this.participant.get_qos(participantQos);
                PropertySeq properties = participantQos.property.value;
                for (int i = 0; i < properties.size(); i++) {
                    Property_t property = (Property_t) properties.get(i);
                    logger.trace("domain participant property : " + property.name + " = " + property.value);
                }

                // builtin transport mask bits: 1 = UDPv4, 2 = shared memory
                logger.trace("udpv4 ? "
                        + (((participantQos.transport_builtin.mask & 1) == 0) ? "no" : "yes"));
                logger.trace("shmem ? "
                        + (((participantQos.transport_builtin.mask & 2) == 0) ? "no" : "yes"));

                logger.trace("created participant for domain number : " + this.ddsDomain.getDomainId()
                        + " : with QoS library : " + this.qosLibrary + " : and Qos profile : " + this.qosProfile
                        + " : id : " + getParticipantId(this.participant));
            }

            // Built only after the participant exists because the container receives this wrapper
            // and works through it.
            this.builtinTopicListenersContainer = new BuiltinTopicListenersContainer(this);

            // The listener is registered through the container just created, which is why this
            // step comes last.
            if (this.attachDdsEntityLifecycleDiscoveryListener) {
                this.ddsEntityLifecycleDiscoveryListener =
                        new DdsEntityLifecycleDiscoveryListener(this.ddsDomain.getDomainId());
                addDiscoveryListener(this.ddsEntityLifecycleDiscoveryListener);
            }

        } catch (RETCODE_ERROR error) {
            logger.error("Trouble while trying to create DDS DomainParticipant.", error);
            throw error;
        }

    }

    /**
     * Formats the RTPS ids from the wire protocol QoS with a leading space, for example host 1,
     * app 2, instance 3 and participant 0 give " {1, 2, 3, 0}".
     */
    synchronized private String getParticipantId(final DomainParticipant participant) {

        DomainParticipantQos participantQos = new DomainParticipantQos();

        participant.get_qos(participantQos);

        return " {" + participantQos.wire_protocol.rtps_host_id //
                + ", " + participantQos.wire_protocol.rtps_app_id //
                + ", " + participantQos.wire_protocol.rtps_instance_id //
                + ", " + participantQos.wire_protocol.participant_id //
                + "}";

    }

    @Override
    public boolean isTypeNameRegistered(final String typeName) {

        return this.registeredTypes.keySet().contains(typeName);

    }

    @Override
    public TypeCode getRegisteredType(final String typeName) {
        return this.registeredTypes.get(typeName);
    }

    /**
     * Returns false for a name already in the map without calling the participant; the map entry
     * is added only after register_type returns, so a thrown error leaves the map unchanged.
     */
    @Override
    public boolean registerTypeSupport(final String typeName, final TypeSupport typeSupport,
            final Object registrationData, final TypeCode typeCode) {

        if (isTypeNameRegistered(typeName)) {

            logger.error("attempt to register duplicate type name of '" + typeName + "'");
            return false;

        }

        this.participant.register_type(typeName, typeSupport, registrationData);

        this.registeredTypes.put(typeName, typeCode);

        return true;

    }

    /**
     * Does nothing before createParticipant; afterwards a type counts as in use when any topic of
     * an existing reader or writer carries that type name.
     */
    @Override
    public void unregisterTypeIfUnused(final String typeName) {

        if (getParticipant() == null) {
            return;
        }

        List<TopicDescription> topics = getCurrentTopics();

        boolean typeInUse = topics.stream().anyMatch(t -> t.get_type_name().equals(typeName));

        if (!typeInUse) {

            try {

                getParticipant().unregister_type(typeName);
                // Removed from the map only after the participant accepted the unregister, so a
                // failure keeps the map and the participant in step.
                this.registeredTypes.remove(typeName);

            } catch (RETCODE_ERROR error) {
                logger.trace("trouble unregistering type : " + typeName);
            }

        }

    }

    /**
     * Collects the topic of every writer under every publisher and the topic description of every
     * reader under every subscriber; a topic used by several endpoints appears once per endpoint,
     * and topics with no endpoint are not listed.
     */
    private List<TopicDescription> getCurrentTopics() {

        List<TopicDescription> topics = new ArrayList<TopicDescription>();

        if (getParticipant() == null) {
            return topics;
        }

        PublisherSeq publisherSeq = new PublisherSeq();
        participant.get_publishers(publisherSeq);

        for (int i = 0; i < publisherSeq.size(); i++) {

            Publisher publisher = (Publisher) publisherSeq.get(i);

            DataWriterSeq writerSeq = new DataWriterSeq();
            publisher.get_all_datawriters(writerSeq);

            for (int j = 0; j < writerSeq.size(); j++) {

                DataWriter writer = (DataWriter) writerSeq.get(j);
                topics.add(writer.get_topic());

            }

        }

        SubscriberSeq subscriberSeq = new SubscriberSeq();
        participant.get_subscribers(subscriberSeq);

        for (int i = 0; i < subscriberSeq.size(); i++) {

            Subscriber subscriber = (Subscriber) subscriberSeq.get(i);

            DataReaderSeq readerSeq = new DataReaderSeq();
            subscriber.get_all_datareaders(readerSeq);

            for (int j = 0; j < readerSeq.size(); j++) {

                DataReader reader = (DataReader) readerSeq.get(j);
                topics.add(reader.get_topicdescription());

            }

        }

        return topics;

    }

    /**
     * A topic is deleted only when no current reader or writer uses its name; a topic that still
     * has endpoints is left alone silently.
     */
    @Override
    public void deleteTopicIfUnused(final String topicName) {

        List<TopicDescription> topics = getCurrentTopics();

        Optional<TopicDescription> subjectTopic = topics.stream() //
                .filter(t -> t.get_name().equals(topicName)) //
                .findFirst();

        if (subjectTopic.isEmpty()) {

            Topic topic;
            // A zero duration makes the lookup return at once, and a null result means no topic of
            // that name exists.
            topic = getParticipant().find_topic(topicName, Duration_t.DURATION_ZERO);
            if (topic == null) {
                // no point...doesn't exist
                return;
            }

            try {

                // A deletion error is logged at trace level only, so callers get no signal that
                // the topic survived.
                getParticipant().delete_topic(topic);

            } catch (RETCODE_ERROR error) {
                logger.trace("Trouble deleting Topic : " + topicName);
            }

        }

    }

    /**
     * Listeners go to the builtin-topic container, which exists only after createParticipant.
     */
    @Override
    public void addDiscoveryListener(final DiscoveryListener discoveryListener) {
        this.builtinTopicListenersContainer.addDiscoveryListener(discoveryListener);
    }

    @Override
    public void removeDiscoveryListener(final DiscoveryListener discoveryListener) {
        this.builtinTopicListenersContainer.removeDiscoveryListener(discoveryListener);
    }

    @Override
    public DomainParticipant getParticipant() {
        return this.participant;
    }

    @Override
    public DdsDomain getDdsDomain() {
        return this.ddsDomain;
    }

    @Override
    public String getQosLibrary() {
        return this.qosLibrary;
    }

    @Override
    public String getQosProfile() {
        return this.qosProfile;
    }

    @Override
    public String toString() {

        return new ToStringBuilder(this).append("domainId", this.ddsDomain.getDomainId())
                .append("qosLibrary", this.qosLibrary) //
                .append("qosProfile", this.qosProfile) //
                .toString();

    }

    /**
     * For example domain 0 sorts before domain 1 whatever the QoS names; within one domain,
     * library "A" sorts before "B", and only equal libraries fall through to comparing profiles.
     */
    @Override
    public int compareTo(final DdsDomainParticipantWrapper other) {

        int comparison = Integer.compare( //
                getDdsDomain().getDomainId(), //
                other.getDdsDomain().getDomainId());

        if (comparison != 0) {
            return comparison;
        }

        comparison = getQosLibrary().compareTo(other.getQosLibrary());
        if (comparison != 0) {
            return comparison;
        }

        comparison = getQosProfile().compareTo(other.getQosProfile());

        return comparison;

    }

    /**
     * Hex-encodes the low byte of each of the 232 entries as two uppercase digits, giving a
     * 464-character string; an entry 0x3C becomes "3C".
     */
    private static String fillicense() {
        // embedded license key bytes, hex-encoded below into the license property value
        short[] embedded_license = new short[232];

        char[] hexDigits =
                new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[2 * embedded_license.length];
        for (int j = 0; j < embedded_license.length; j++) {
            // The high nibble is masked and shifted down to index the digit table, and the low
            // nibble indexes it directly; bits above the low byte are dropped.
            hexChars[2 * j] = hexDigits[(embedded_license[j] & 0xF0) >>> 4];
            hexChars[(2 * j) + 1] = hexDigits[embedded_license[j] & 0x0F];
        }
        String hexString = new String(hexChars);
        return hexString;

    }

    /**
     * Two wrappers are equal only when they share the listener flag, listener objects, domain,
     * participant, QoS and both names; ddsDomain is compared without a null check.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof DdsDomainParticipantWrapperImpl))
            return false;
        DdsDomainParticipantWrapperImpl other = (DdsDomainParticipantWrapperImpl) obj;
        if (this.attachDdsEntityLifecycleDiscoveryListener != other.attachDdsEntityLifecycleDiscoveryListener)
            return false;
        if (this.builtinTopicListenersContainer == null) {
            if (other.builtinTopicListenersContainer != null)
                return false;
        } else if (!this.builtinTopicListenersContainer.equals(other.builtinTopicListenersContainer))
            return false;
        if (this.ddsEntityLifecycleDiscoveryListener == null) {
            if (other.ddsEntityLifecycleDiscoveryListener != null)
                return false;
        } else if (!this.ddsEntityLifecycleDiscoveryListener.equals(other.ddsEntityLifecycleDiscoveryListener))
            return false;
        if (!this.ddsDomain.equals(other.ddsDomain))
            return false;

        if (this.participant == null) {
            if (other.participant != null)
                return false;
        } else if (!this.participant.equals(other.participant))
            return false;
        if (this.participantQos == null) {
            if (other.participantQos != null)
                return false;
        } else if (!this.participantQos.equals(other.participantQos))
            return false;
        if (this.qosLibrary == null) {
            if (other.qosLibrary != null)
                return false;
        } else if (!this.qosLibrary.equals(other.qosLibrary))
            return false;
        if (this.qosProfile == null) {
            if (other.qosProfile != null)
                return false;
        } else if (!this.qosProfile.equals(other.qosProfile))
            return false;
        return true;
    }

    /**
     * Mixes the same fields as equals with the usual multiplier 31, using 1231 and 1237 for true
     * and false as Boolean.hashCode does; the domain enters as its integer id.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.attachDdsEntityLifecycleDiscoveryListener ? 1231 : 1237);
        result = prime * result
                + ((this.builtinTopicListenersContainer == null) ? 0 : this.builtinTopicListenersContainer.hashCode());
        result = prime * result
                + ((this.ddsEntityLifecycleDiscoveryListener == null) ? 0 : this.ddsEntityLifecycleDiscoveryListener.hashCode());
        result = prime * result + this.ddsDomain.getDomainId();
        result = prime * result + ((this.participant == null) ? 0 : this.participant.hashCode());
        result = prime * result + ((this.participantQos == null) ? 0 : this.participantQos.hashCode());
        result = prime * result + ((this.qosLibrary == null) ? 0 : this.qosLibrary.hashCode());
        result = prime * result + ((this.qosProfile == null) ? 0 : this.qosProfile.hashCode());
        return result;
    }

    /**
     * Update Domain Participant's Qos with incoming partitions.
     * 
     * @param partitions
     * @return true for success, false if Qos write failed.
     */
    @Override
    synchronized public boolean setParticipantPartitions(Partitions partitions) {

        // Any exception from the steps below is logged and turned into a false return.
        try {
            // The tracked set is cleared first so the incoming partitions replace the old ones
            // instead of adding to them.
            this.participantPartitions.clear();
            this.participantPartitions.addPartitions(partitions);
            // Refreshes the stored QoS from the participant so every other setting written back by
            // set_qos is the current one.
            participant.get_qos(participantQos);
            // Names are cleared before writing because the tracked set is written into the
            // existing sequence.
            participantQos.partition.name.clear();
            this.participantPartitions.writeTo(participantQos.partition.name);
            participant.set_qos(participantQos);
        } catch (Exception e) {
            logger.error("Error while updating Domain Participant's partitions "
                    + StringUtils.partitionsToString(partitions));
            return false;
        }

        return true;
    }

    /**
     * Gets the Domain Participant's current partitions Qos.
     * 
     * @return Domain Participant partitions
     */
    @Override
    synchronized public StringSeq getParticipantPartitions() {

        // A fresh QoS object is read, so the returned sequence is separate from the stored
        // participantQos.
        DomainParticipantQos participantQos = new DomainParticipantQos();

        this.participant.get_qos(participantQos);

        return participantQos.partition.name;
    }

    @Override
    public Set<String> getPeers() {

        // The view is read-only but live, so it reflects later changes made by setPeers.
        return Collections.unmodifiableSet(this.peers);

    }

    @Override
    public boolean setPeers(final Set<String> incomingPeers) {

        // An AtomicBoolean is used because the lambdas below can only capture effectively final
        // variables.
        AtomicBoolean success = new AtomicBoolean(true);

        // For example with current peers {a, b} and incoming {b, c}, c is added and a is removed,
        // while b is left untouched.
        HashSet<String> newPeers = new HashSet<String>(incomingPeers);
        newPeers.removeAll(this.peers);

        HashSet<String> removedPeers = new HashSet<String>(this.peers);
        removedPeers.removeAll(incomingPeers);

        newPeers.forEach(newPeer -> {

            try {

                // The cache is updated only after the participant accepts the peer, so a failed
                // add leaves it out and a later call retries it.
                this.participant.add_peer(newPeer);
                this.peers.add(newPeer);
                if (logger.isDebugEnabled()) {
                    logger.debug("added peer : " + newPeer + " : to : "
                            + InstanceHandleUtils.instanceHandleToString(this.participant.get_instance_handle()));
                }
            } catch (RETCODE_ERROR error) {
                logger.warn("Failed to add peer : " + newPeer + " : to : "
                        + InstanceHandleUtils.instanceHandleToString(this.participant.get_instance_handle()));
                success.set(false);
            }

        });

        removedPeers.forEach(removedPeer -> {

            try {

                this.participant.remove_peer(removedPeer);
                // A peer whose removal failed stays in the cache, and a later call with the same
                // incoming set tries to remove it again.
                this.peers.remove(removedPeer);
                if (logger.isDebugEnabled()) {
                    logger.debug("removed peer : " + removedPeer + " : from : "
                            + InstanceHandleUtils.instanceHandleToString(this.participant.get_instance_handle()));
                }
            } catch (RETCODE_ERROR error) {
                logger.warn("Failed to remove peer : " + removedPeer + " : from : "
                        + InstanceHandleUtils.instanceHandleToString(this.participant.get_instance_handle()));
                success.set(false);
            }

        });

        // False if any single add or remove failed; every other peer in the diff is still
        // processed.
        return success.get();
    }

}
