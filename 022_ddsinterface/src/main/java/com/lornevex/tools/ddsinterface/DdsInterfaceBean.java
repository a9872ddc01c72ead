package com.lornevex.tools.ddsinterface;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantFactoryQos;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataTypeSupport;
import com.lornevex.dds.infrastructure.PropertySeq;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_IMMUTABLE_POLICY;
import com.lornevex.dds.infrastructure.RETCODE_INCONSISTENT_POLICY;
import com.lornevex.dds.infrastructure.RETCODE_PRECONDITION_NOT_MET;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.FlowControllerProperty_t;
import com.lornevex.dds.publication.FlowControllerSchedulingPolicy;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport;
import com.lornevex.dds.topic.Topic;
import com.lornevex.ndds.config.LogVerbosity;
import com.lornevex.ndds.transport.ShmemTransport;
import com.lornevex.ndds.transport.TransportSupport;
import com.lornevex.ndds.transport.UDPv4Transport;
import com.lornevex.tools.ddsinterface.utils.Log4jLoggerDevice;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Singleton that finds or creates, and caches, DDS entities (participants,
 * publishers, subscribers, topics, data writers and data readers) keyed by
 * domain id, QoS library and QoS profile.
 */
public class DdsInterfaceBean {

    private static final Logger logger = Logger.getLogger(DdsInterfaceBean.class);

    private static DdsInterfaceBean instance;

    public static final String DEFAULT_QOS_LIBRARY = "DDSInterfaceQosLibrary";

    public static final String DEFAULT_QOS_PROFILE = "DDSInterfaceQosProfile";

    public static final String DOMAIN_ID_PROPERTY_NAME = "domain_id";

    public static final String TEN_MEGABIT_FLOWCONTROLLER_NAME =
        "mdance_10mb_flowcontroller";

    private String defaultQosLibrary = DEFAULT_QOS_LIBRARY;
    private String defaultQosProfile = DEFAULT_QOS_PROFILE;

    private int defaultDomainId;

    private boolean createBuiltinSubscriberListenersEnabled = true;

    private final Map<String, DomainParticipant> domainParticipants =
            new HashMap<String, DomainParticipant>();

    /**
     * Publisher and subscriber keys are "domainId_library_profile"; writer and reader keys
     * append "_topicName_typeName". Topic keys are "domainId_topicName_typeName", because the
     * participant is shared across profiles. leaveDomain relies on the leading "domainId_" prefix.
     */
    private final Map<String, Publisher> publishers =
            new HashMap<String, Publisher>();

    private final Map<String, Subscriber> subscribers =
            new HashMap<String, Subscriber>();

    private final Map<String, Topic> topics =
            new HashMap<String, Topic>();

    private final Map<String, DataWriter> dataWriters =
            new HashMap<String, DataWriter>();

    private final Map<String, DataReader> dataReaders =
            new HashMap<String, DataReader>();

    /**
     * Registered type support class names, per domain id. They are cleared only when the domain is
     * left, so re-registration happens after a participant is recreated.
     */
    private final Map<Integer, Set<String>> registeredTypeSupports =
            new HashMap<Integer, Set<String>>();

    /**
     * Listener collections are synchronized wrappers, but iteration still needs an explicit
     * synchronized block on the list, as done where listeners are notified.
     */
    private final List<DdsEntityLifecycleListener> lifecycleListeners =
            Collections.synchronizedList(new ArrayList<DdsEntityLifecycleListener>());

    private final Map<String, List<BaseDiscoveryListener>> discoveryListeners =
            Collections.synchronizedMap(new HashMap<String, List<BaseDiscoveryListener>>());

    /**
     * Add a URL to the QoS profile URLs loaded by the domain participant factory.
     *
     * @param qosUrl the URL to load
     */
    public static void addQosUrl(String qosUrl) {
        // Read-modify-write of the factory QoS, so URLs added earlier are kept. The URL takes
        // effect only for profiles loaded after this call.
        DomainParticipantFactoryQos factoryQos = new DomainParticipantFactoryQos();
        DomainParticipantFactory.get_instance().get_qos(factoryQos);
        factoryQos.profile.url_profile.add(qosUrl);
        DomainParticipantFactory.get_instance().set_qos(factoryQos);
    }

    /**
     * Provides access to the singleton bean instance.
     *
     * @return the single bean instance
     */
    public static DdsInterfaceBean getInstance() {
        // The check and the creation happen under the class lock, so concurrent first calls still
        // produce a single instance.
        synchronized (DdsInterfaceBean.class) {
            if (instance == null) {
                instance = new DdsInterfaceBean();
            }
        }
        return instance;
    }

    private DdsInterfaceBean() {

        try {
            // A failure to load profiles is only logged; later profile lookups by library and
            // profile name may then fail.
            DomainParticipantFactory.get_instance().load_profiles();
        } catch (Exception e) {
            logger.log(Level.ERROR, "trouble initializing qos profiles", e);
        }

        // Turn off autoenable; participants are enabled explicitly once
        // their listeners are attached.
        try {
            DomainParticipantFactoryQos factoryQos = new DomainParticipantFactoryQos();
            DomainParticipantFactory.get_instance().get_qos(factoryQos);
            // With autoenable off, participants created by this bean stay disabled until enable()
            // is called. This lets the builtin discovery listeners be attached before any
            // discovery traffic is delivered.
            factoryQos.entity_factory.autoenable_created_entities = false;
            DomainParticipantFactory.get_instance().set_qos(factoryQos);
        } catch (RETCODE_IMMUTABLE_POLICY immutable) {
            logger.log(Level.ERROR, "trouble setting domain participant factory qos", immutable);
        } catch (RETCODE_INCONSISTENT_POLICY inconsistent) {
            logger.log(Level.ERROR, "trouble setting domain participant factory qos", inconsistent);
        }

        // Domain 0 is the default until setDefaultDomainId is called; the QoS "domain_id" property
        // is not applied automatically.
        defaultDomainId = 0;

        Log4jLoggerDevice.install();
    }

    /**
     * Retrieve the value of the 'domain_id' Property of the Default QoS
     *
     * @return the numeric domain id of the default QoS, if set, otherwise
     * the value stored as the default domain id
     */
    public synchronized int getDefaultDomainIdFromQosConfiguration() {
        // This falls back to the stored default when the profile is missing, has no "domain_id"
        // property, or its value is not an integer. Each case is logged as a warning or silently
        // ignored.
        int domainId = defaultDomainId;
        try {
            // Load participant profile
            DomainParticipantQos participantQos = new DomainParticipantQos();
            // This always reads the built-in default library and profile names, not any defaults
            // changed through setDefaultQosLibraryAndProfile.
            DomainParticipantFactory.get_instance().get_participant_qos_from_profile(
                participantQos, DEFAULT_QOS_LIBRARY, DEFAULT_QOS_PROFILE);
            PropertySeq properties = participantQos.property.value;
            for (int i = 0; i < properties.size(); i++) {
                Property_t property = (Property_t) properties.get(i);
                if (property.name.equals(DOMAIN_ID_PROPERTY_NAME)) {
                    domainId = Integer.parseInt(property.value);
                    // Only the first "domain_id" property is used.
                    break;
                }
            }
        } catch (Exception e) {
            logger.log(Level.WARN, "trouble getting default domain id", e);
        }
        return domainId;
    }

    /**
     * Retrieve the set of domain numbers the bean has active participants for
     *
     * @return the set of domain numbers the bean has active participants for
     */
    public Set<Integer> getCurrentDomainIds() {
        Set<Integer> domainIds = new HashSet<Integer>();
        // This reads the map without the bean lock, so it can race with participant creation or
        // leaveDomain.
        for (DomainParticipant dp : domainParticipants.values()) {
            domainIds.add(dp.get_domain_id());
        }
        // The returned set is a snapshot; later participant changes are not reflected in it.
        return Collections.unmodifiableSet(domainIds);
    }

    public void logDomainParticipantProperties(DomainParticipant participant) {
        DomainParticipantQos participantQos = new DomainParticipantQos();
        participant.get_qos(participantQos);
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < participantQos.property.value.size(); i++) {
            Property_t property = (Property_t) participantQos.property.value.get(i);
            buffer.append("\n");
            buffer.append(property.name).append(" = ").append(property.value);
        }
        logger.info(buffer.toString());
    }

    public void setDdsVerbosity(Verbosity verbosity) {

        // Several tool-level verbosities share one DDS verbosity. Only TRACING_DDS_AND_TOOL turns
        // on full DDS status logging.
        switch (verbosity) {
        case SILENT:
            com.lornevex.ndds.config.Logger.get_instance().set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_SILENT);
            break;

        case ERROR:
            // FALL THROUGH
        case WARNING_TOOL_ONLY:
            com.lornevex.ndds.config.Logger.get_instance().set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR);
            break;

        case WARNING_DDS_AND_TOOL:
            // FALL THROUGH
        case INFORMATION_TOOL_ONLY:
            // FALL THROUGH
        case TRACING_TOOL_ONLY:
            com.lornevex.ndds.config.Logger.get_instance().set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_WARNING);
            break;

        case TRACING_DDS_AND_TOOL:
            com.lornevex.ndds.config.Logger.get_instance().set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL);
            break;

        default:
            logger.warn("unhandled verbosity : " + verbosity);
        }
    }

    public void setDdsLoggingLevel(String level) {
        // Matching is case-insensitive. A name other than the six listed leaves the level null,
        // and null is passed on to set_verbosity.
        LogVerbosity loggingLevel = null;
        if (level.equalsIgnoreCase("SILENT")) {
            loggingLevel = LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_SILENT;
        } else if (level.equalsIgnoreCase("ERROR")) {
            loggingLevel = LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR;
        } else if (level.equalsIgnoreCase("WARNING")) {
            loggingLevel = LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_WARNING;
        } else if (level.equalsIgnoreCase("STATUS_LOCAL")) {
            loggingLevel = LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL;
        } else if (level.equalsIgnoreCase("STATUS_REMOTE")) {
            loggingLevel = LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE;
        } else if (level.equalsIgnoreCase("STATUS_ALL")) {
            loggingLevel = LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL;
        }
        com.lornevex.ndds.config.Logger.get_instance().set_verbosity(loggingLevel);
    }

    public synchronized void addDdsEntityLifecycleListener(
            DdsEntityLifecycleListener lifecycleListener) {
        // Listeners added here are hooked into discovery listeners only for participants created
        // afterwards. Existing participants' discovery listeners are not updated.
        lifecycleListeners.add(lifecycleListener);
    }

    public synchronized void removeDdsEntityLifecycleListener(
            DdsEntityLifecycleListener lifecycleListener) {
        lifecycleListeners.remove(lifecycleListener);
    }

    public synchronized DomainParticipant findOrMakeDomainParticipant() {
        return findOrMakeDomainParticipant(defaultDomainId, defaultQosLibrary, defaultQosProfile);
    }

    public synchronized DomainParticipant findOrMakeDomainParticipant(int domainId) {
        return findOrMakeDomainParticipant(domainId, defaultQosLibrary, defaultQosProfile);
    }

    private synchronized String dumpParticipantsMap() {
        StringBuilder message = new StringBuilder();
        for (String key : domainParticipants.keySet()) {
            message.append("\n").append(key).append(" : ").append(getParticipantId(domainParticipants.get(key)));
        }
        return message.toString();
    }

    /**
     * Each entry is masked to its low byte and written as two upper-case hex digits, so 232
     * entries give a 464-character string. For example, 0x3C becomes "3C".
     */
    private static String fillLicense() {

        // embedded license bytes (placeholder)
        short[] license = new short[232];

        // Hex-encode the license bytes
        char[] hexChars = new char[2 * license.length];
        char[] hexcodes = new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        for (int j = 0; j < license.length; j++) {
            hexChars[2 * j] = hexcodes[(license[j] & 0xF0) >>> 4];
            hexChars[2 * j + 1] = hexcodes[(license[j] & 0x0F)];
        }

        return new String(hexChars);
    }

    /**
     * Adds the embedded license property to a participant QoS before the participant is created.
     */
    public static void addEmbeddedLicense(DomainParticipantQos profileParticipantQos) {
        // decode the name of the embedded license property
        char[] propertyNameChars = new char[]{
            '\u0d3a', '\u0d3a', '\u0d2b', '\u0d70', '\u0d32', '\u0d35', '\u0d3b', '\u0d39',
            '\u0d30', '\u0d2b', '\u0d39', '\u0d70', '\u0d35', '\u0d30', '\u0d2a', '\u0d39',
            '\u0d2c', '\u0d30', '\u0d3d', '\u0d32', '\u0d3f', '\u0d32', '\u0d35', '\u0d3b',
            '\u0d39', '\u0d30', '\u0d2b', '\u0d39', '\u0d3f', '\u0d2b', '\u0d2a', '\u0d2c',
            '\u0d35', '\u0d30', '\u0d37'
        };

        // Each character is turned into the property name by subtracting it from a fixed
        // constant.
        for (int i = 0; i < propertyNameChars.length; i++) {
            propertyNameChars[i] = (char) (3486 - propertyNameChars[i]);
        }

        String propertyName = new String(propertyNameChars);

        String propertyValue = fillLicense();
        // The property is created with propagate set to false, so it is not sent to remote
        // participants in discovery.
        Property_t embeddedProperty = new Property_t(propertyName, propertyValue, false);
        profileParticipantQos.property.value.add(embeddedProperty);
    }

    /**
     * Finds the participant for the domain, or creates, configures, enables and caches one. The
     * library and profile are used only when creating; a later call for the same domain with a
     * different profile returns the existing participant.
     */
    public synchronized DomainParticipant findOrMakeDomainParticipant(int domainId,
            String qosLibrary, String qosProfile) throws RETCODE_ERROR {
        DomainParticipant participant = null;
        final String domainParticipantKey = makeDomainParticipantMapKey(domainId, qosLibrary, qosProfile);
        participant = domainParticipants.get(domainParticipantKey);
        logger.log(Level.DEBUG, "called on dds interface bean : " + this.hashCode()
                + "\n   : domainParticipants.size() = " + domainParticipants.size()
                + "\n   : " + dumpParticipantsMap()
                + "\n   : generated key is : " + domainParticipantKey
                + "\n   : resulting participant is : " + (participant == null ? "null" : getParticipantId(participant)));
        if (participant == null) {

            // The profile QoS is copied into a local QoS object so an extra property can be
            // appended without changing the profile itself.
            DomainParticipantQos profileParticipantQos = new DomainParticipantQos();
            DomainParticipantFactory.get_instance().get_participant_qos_from_profile(
                profileParticipantQos, qosLibrary, qosProfile);

            addEmbeddedLicense(profileParticipantQos);
            // A null listener with mask 0 is used; discovery is handled by the builtin reader
            // listeners attached below.
            participant = DomainParticipantFactory.get_instance().create_participant(
                domainId, profileParticipantQos, null, 0);

            // The whole block only logs. It is skipped unless DEBUG is enabled, so it must not
            // hold any side effect creation depends on.
            if (logger.isDebugEnabled()) {
                DomainParticipantQos participantQos = new DomainParticipantQos();
                participant.get_qos(participantQos);
                PropertySeq properties = participantQos.property.value;
                for (int i = 0; i < properties.size(); i++) {
                    Property_t property = (Property_t) properties.get(i);
                    logger.debug("domain participant property : " + property.name + " = " + property.value);
                }
                // builtin transport mask bits: 1 = UDPv4, 2 = shared memory
                logger.debug("udpv4 ? " + ((participantQos.transport_builtin.mask & 1) == 0 ? "no" : "yes"));
                logger.debug("shmem ? " + ((participantQos.transport_builtin.mask & 2) == 0 ? "no" : "yes"));

                logger.debug("created participant for domain number : " + domainId
                        + " : with QoS library : " + qosLibrary + " : and Qos profile : " + qosProfile
                        + " : id : " + getParticipantId(participant));

                UDPv4Transport.Property_t udpv4Properties = new UDPv4Transport.Property_t();
                TransportSupport.get_builtin_transport_property(participant, udpv4Properties);
                logger.debug("udpv4 properties : " + udpv4Properties);

                ShmemTransport.Property_t shmemProperties = new ShmemTransport.Property_t();
                TransportSupport.get_builtin_transport_property(participant, shmemProperties);
                logger.debug("shmem properties : " + shmemProperties);
            }

            // Add built in listeners to track discovery of participants,
            // publications and subscriptions.
            if (isCreateBuiltinSubscriberListenersEnabled()) {
                // The listeners must be attached while the participant is still disabled
                // (autoenable is off); otherwise early discovery samples could be missed.
                ParticipantDiscoveryListener participantDiscoveryListener = new ParticipantDiscoveryListener();
                participantDiscoveryListener.setDdsInterfaceBean(this);
                participant.get_builtin_subscriber().lookup_datareader(
                    ParticipantBuiltinTopicDataTypeSupport.PARTICIPANT_TOPIC_NAME)
                    .set_listener(participantDiscoveryListener, -1073741825);

                // The list is stored under the participant key so leaveDomain can drop it; it
                // holds the participant, publication and subscription listeners in that order.
                List<BaseDiscoveryListener> discoveryListenersList = new ArrayList<BaseDiscoveryListener>(3);
                discoveryListeners.put(domainParticipantKey, discoveryListenersList);

                discoveryListenersList.add(participantDiscoveryListener);

                PublicationDiscoveryListener publicationDiscoveryListener = new PublicationDiscoveryListener();
                publicationDiscoveryListener.setDdsInterfaceBean(this);
                participant.get_builtin_subscriber().lookup_datareader(
                    PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME)
                    .set_listener(publicationDiscoveryListener, -1073741825);

                discoveryListenersList.add(publicationDiscoveryListener);

                SubscriptionDiscoveryListener subscriptionDiscoveryListener = new SubscriptionDiscoveryListener();
                subscriptionDiscoveryListener.setDdsInterfaceBean(this);
                participant.get_builtin_subscriber().lookup_datareader(
                    SubscriptionBuiltinTopicDataTypeSupport.SUBSCRIPTION_TOPIC_NAME)
                    .set_listener(subscriptionDiscoveryListener, -1073741825);

                discoveryListenersList.add(subscriptionDiscoveryListener);

                // hook up any registered lifecycle listeners
                synchronized (lifecycleListeners) {
                    for (DdsEntityLifecycleListener listener : lifecycleListeners) {
                        participantDiscoveryListener.addDdsEntityLifecycleListener(listener);
                        publicationDiscoveryListener.addDdsEntityLifecycleListener(listener);
                        subscriptionDiscoveryListener.addDdsEntityLifecycleListener(listener);
                    }
                }
            }

            // An enable failure is only logged. The participant is still cached and returned, and
            // it may be disabled.
            try {
                participant.enable();
            } catch (RETCODE_PRECONDITION_NOT_MET preconditionNotMet) {
                logger.log(Level.ERROR, "trouble enabling participant", preconditionNotMet);
            }

            // The participant is cached before listeners are told, so a listener that calls back
            // into the bean finds it instead of creating a second one.
            domainParticipants.put(domainParticipantKey, participant);

            // let lifecycle listeners know that a new participant was created
            synchronized (lifecycleListeners) {
                for (DdsEntityLifecycleListener listener : lifecycleListeners) {
                    listener.participantCreated(this, participant);
                }
            }
        }
        return participant;
    }

    /**
     * Looks up an existing Publisher for the default DDS domain number, default
     * QoS library, and default QoS profile, or creates a new Publisher
     * for the default DDS domain number, default QoS library, and default QoS
     * profile if an existing one could not be found.
     *
     * @return an existing Publisher for the default DDS domain number, default
     * QoS library, and default QoS profile, or creates a new Publisher
     * for the default DDS domain number, default QoS library, and default QoS
     * profile if an existing one could not be found.
     */
    public synchronized Publisher findOrMakePublisher() {
        return findOrMakePublisher(defaultDomainId, defaultQosLibrary, defaultQosProfile);
    }

    /**
     * Looks up an existing Publisher for the specified DDS domain number,
     * default DDS QoS library and default DDS QoS profile, or creates a new
     * Publisher for the specified DDS domain number, default DDS QoS library and default DDS QoS
     * profile if an existing one could not be found.
     *
     * @param domainId the DDS domain id
     * @return an existing Publisher for the specified DDS domain number,
     * default DDS QoS library and default DDS QoS profile, or creates a new
     * Publisher for the specified DDS domain number, default DDS QoS library and default DDS QoS
     * profile if an existing one could not be found.
     */
    public synchronized Publisher findOrMakePublisher(int domainId) {
        return findOrMakePublisher(domainId, defaultQosLibrary, defaultQosProfile);
    }

    /**
     * Looks up an existing Publisher for the specified DDS domain number,
     * DDS QoS library and DDS QoS profile, or creates a new
     * Publisher for the specified DDS domain number, DDS QoS library and DDS QoS profile if
     * an existing one could not be found.
     *
     * @param domainId the DDS domain id
     * @param qosLibrary the DDS QoS library
     * @param qosProfile the DDS QoS profile
     * @return an existing Publisher for the specified DDS domain number,
     * DDS QoS library and DDS QoS profile, or creates a new
     * Publisher for the specified DDS domain number, DDS QoS library and DDS QoS profile if
     * an existing one could not be found.
     */
    public synchronized Publisher findOrMakePublisher(int domainId, String qosLibrary, String qosProfile) {
        Publisher publisher = null;
        final String publisherKey = makePublisherMapKey(domainId, qosLibrary, qosProfile);
        publisher = publishers.get(publisherKey);
        if (publisher == null) {
            try {
                // The participant is looked up or created with the same library and profile.
                // Because participant keys ignore the profile, the participant may come from a
                // different profile.
                publisher = findOrMakeDomainParticipant(domainId, qosLibrary, qosProfile)
                    .create_publisher_with_profile(qosLibrary, qosProfile, null, 0);
                logger.log(Level.DEBUG, "created publisher for domain number : " + domainId
                        + " : with QoS library : " + qosLibrary + " : and Qos profile : " + qosProfile
                        + " : participant id : " + getParticipantId(publisher.get_participant()));

                synchronized (lifecycleListeners) {
                    for (DdsEntityLifecycleListener listener : lifecycleListeners) {
                        listener.publisherCreated(this, publisher);
                    }
                }

                // The cache entry is written after listeners are notified. Any exception below
                // (including flow controller creation) is logged, but the publisher is still
                // returned and stays cached.
                publishers.put(publisherKey, publisher);

                // create the 10 Mb/s flow controller on the participant
                FlowControllerProperty_t flowControllerProperty = new FlowControllerProperty_t();
                configure10MegaBitPerSecondFlowController(flowControllerProperty);
                // The flow controller is created on the participant each time a new publisher is
                // made for it. Repeat creations with the same name on one participant can fail and
                // are then logged as publisher errors.
                findOrMakeDomainParticipant(domainId, qosLibrary, qosProfile)
                    .create_flowcontroller(TEN_MEGABIT_FLOWCONTROLLER_NAME, flowControllerProperty);

            } catch (Exception e) {
                logger.log(Level.ERROR, "trouble creating publisher for domain number : " + domainId
                        + " : with QoS library : " + qosLibrary + " : and Qos profile : " + qosProfile, e);
            }
        }
        return publisher;
    }

    /**
     * Worked rate: 32 tokens x 4096 bytes per 0.1 s = 131072 bytes per period = 1,310,720 bytes/s,
     * or about 10.5 Mbit/s. Leaked tokens are 0, so unused tokens carry over up to max_tokens
     * (32).
     */
    private static synchronized void configure10MegaBitPerSecondFlowController(
            FlowControllerProperty_t flowControllerProperty) {

        flowControllerProperty.scheduling_policy = FlowControllerSchedulingPolicy.RR_FLOW_CONTROLLER_SCHED_POLICY;
        // max_tokens equals tokens_added_per_period, so bursts never exceed one period's worth
        // (131072 bytes).
        flowControllerProperty.token_bucket.max_tokens = 32;
        flowControllerProperty.token_bucket.tokens_added_per_period = 32;
        flowControllerProperty.token_bucket.tokens_leaked_per_period = 0;
        flowControllerProperty.token_bucket.period.sec = 0;

        // 0.1 second period, in nanoseconds
        flowControllerProperty.token_bucket.period.nanosec = (int) (0.1 * 1000000000L);
        flowControllerProperty.token_bucket.bytes_per_token = 16 * 256;
    }

    /**
     * Looks up an existing Subscriber for the default DDS domain number, default
     * QoS library, and default QoS profile, or creates a new Subscriber
     * for the default DDS domain number, default QoS library, and default QoS
     * profile if an existing one could not be found.
     *
     * @return an existing Subscriber for the default DDS domain number, default
     * QoS library, and default QoS profile, or creates a new Subscriber
     * for the default DDS domain number, default QoS library, and default QoS
     * profile if an existing one could not be found.
     */
    public synchronized Subscriber findOrMakesubscriber() {
        return findOrMakeSubscriber(defaultDomainId, defaultQosLibrary, defaultQosProfile);
    }

    /**
     * Looks up an existing Subscriber for the specified DDS domain number,
     * default DDS QoS library and default DDS QoS profile, or creates a new
     * Subscriber for the specified DDS domain number, default DDS QoS library and default DDS QoS
     * profile if an existing one could not be found.
     *
     * @param domainId the DDS domain id
     * @return an existing Subscriber for the specified DDS domain number,
     * default DDS QoS library and default DDS QoS profile, or creates a new
     * Subscriber for the specified DDS domain number, default DDS QoS library and default DDS QoS
     * profile if an existing one could not be found.
     */
    public synchronized Subscriber findOrMakesubscriber(int domainId) {
        return findOrMakeSubscriber(domainId, defaultQosLibrary, defaultQosProfile);
    }

    /**
     * Looks up an existing Subscriber for the specified DDS domain number,
     * DDS QoS library and DDS QoS profile, or creates a new
     * Subscriber for the specified DDS domain number, DDS QoS library and DDS QoS profile if
     * an existing one could not be found.
     *
     * @param domainId the DDS domain id
     * @param qosLibrary the DDS QoS library
     * @param qosProfile the DDS QoS profile
     * @return an existing Subscriber for the specified DDS domain number,
     * DDS QoS library and DDS QoS profile, or creates a new
     * Subscriber for the specified DDS domain number, DDS QoS library and DDS QoS profile if
     * an existing one could not be found.
     */
    public synchronized Subscriber findOrMakeSubscriber(int domainId, String qosLibrary, String qosProfile) {
        Subscriber subscriber = null;
        final String subscriberKey = makeSubscriberMapKey(domainId, qosLibrary, qosProfile);
        subscriber = subscribers.get(subscriberKey);
        if (subscriber == null) {
            try {
                // On any failure the error is logged and null is returned; nothing is cached, so
                // the next call retries.
                subscriber = findOrMakeDomainParticipant(domainId, qosLibrary, qosProfile).create_subscriber_with_profile(qosLibrary, qosProfile, null, 0);
                logger.log(Level.DEBUG, "created subscriber for domain number : " + domainId
                        + " : with QoS library : " + qosLibrary + " : and Qos profile : " + qosProfile
                        + " : participant id : " + getParticipantId(subscriber.get_participant()));

                synchronized (lifecycleListeners) {
                    for (DdsEntityLifecycleListener listener : lifecycleListeners) {
                        listener.subscriberCreated(this, subscriber);
                    }
                }

                subscribers.put(subscriberKey, subscriber);
            } catch (Exception e) {
                logger.log(Level.ERROR, "trouble creating subscriber for domain number : " + domainId
                        + " : with QoS library : " + qosLibrary + " : and Qos profile : " + qosProfile, e);
            }
        }
        return subscriber;
    }

    /**
     * Looks up an existing Topic for the specified DDS domain number,
     * DDS QoS library, DDS QoS profile, topic name and type name, or registers
     * the type and creates a new Topic if an existing one could not be found.
     *
     * @param domainId the DDS domain id
     * @param qosLibrary the DDS QoS library
     * @param qosProfile the DDS QoS profile
     * @param topicName the topic name
     * @param typeName the type name
     * @return an existing or newly created Topic, or {@code null} if it could
     * not be created
     */
    public synchronized Topic findOrMakeTopic(int domainId, String qosLibrary, String qosProfile, String topicName, String typeName) {
        Topic topic = null;
        final String topicKey = makeTopicMapKey(domainId, qosLibrary, qosProfile, topicName, typeName);
        topic = topics.get(topicKey);
        if (topic == null) {
            // The type is registered before the topic is created, because create_topic needs the
            // type name known to the participant.
            DomainParticipant participant = findOrMakeDomainParticipant(domainId, qosLibrary, qosProfile);
            boolean registrationSuccessful = registerType(participant, typeName);
            // registerType returns true even when registration throws, so topic creation is still
            // attempted and fails there if the type is unknown.
            if (registrationSuccessful) {
                try {
                    topic = participant.create_topic_with_profile(topicName, typeName, qosLibrary, qosProfile, null, 0);
                    logger.log(Level.DEBUG, "created topic : domain number : " + domainId + " : QoS library : " + qosLibrary
                            + " : Qos profile : " + qosProfile + " : topic name : " + topicName + " : type name : " + typeName
                            + " : participant id : " + getParticipantId(participant));

                    synchronized (lifecycleListeners) {
                        for (DdsEntityLifecycleListener listener : lifecycleListeners) {
                            listener.topicCreated(this, topic);
                        }
                    }

                    topics.put(topicKey, topic);
                } catch (Exception e) {
                    logger.log(Level.ERROR, "trouble creating topic : domain number : " + domainId + " : QoS library : " + qosLibrary
                            + " : Qos profile : " + qosProfile + " : topic name : " + topicName + " : type name : " + typeName, e);
                }
            }
        }
        return topic;
    }

    public synchronized DataWriter findOrMakeDataWriter(String topicName, String typeName) {
        return findOrMakeDataWriter(defaultDomainId, defaultQosLibrary, defaultQosProfile, topicName, typeName);
    }

    public synchronized DataWriter findOrMakeDataWriter(int domainId, String topicName, String typeName) {
        return findOrMakeDataWriter(domainId, defaultQosLibrary, defaultQosProfile, topicName, typeName);
    }

    public synchronized DataWriter findOrMakeDataWriter(int domainId, String qosLibrary, String qosProfile, String topicName, String typeName) {
        DataWriter dataWriter = null;
        final String dataWriterKey = makeDataWriterMapKey(domainId, qosLibrary, qosProfile, topicName, typeName);
        dataWriter = dataWriters.get(dataWriterKey);
        if (dataWriter == null) {
            try {
                // The publisher is fetched before the topic. If topic creation returns null, the
                // writer creation call receives a null topic, and its failure is logged with null
                // returned.
                dataWriter = findOrMakePublisher(domainId, qosLibrary, qosProfile).create_datawriter_with_profile(
                        findOrMakeTopic(domainId, qosLibrary, qosProfile, topicName, typeName), qosLibrary, qosProfile, null, 0);
                logger.log(Level.DEBUG, "created data writer : domain number : " + domainId + " : QoS library : " + qosLibrary
                        + " : Qos profile : " + qosProfile + " : topic name : " + topicName + " : type name : " + typeName
                        + " : participant id : " + getParticipantId(dataWriter.get_publisher().get_participant()));

                synchronized (lifecycleListeners) {
                    for (DdsEntityLifecycleListener listener : lifecycleListeners) {
                        listener.dataWriterCreated(this, dataWriter);
                    }
                }

                dataWriters.put(dataWriterKey, dataWriter);
            } catch (Exception e) {
                logger.log(Level.ERROR, "trouble creating data writer : domain number : " + domainId + " : QoS library : " + qosLibrary
                        + " : Qos profile : " + qosProfile + " : topic name : " + topicName + " : type name : " + typeName, e);
            }
        }
        return dataWriter;
    }

    public synchronized DataReader findDataReader(String topicName, String typeName) {
        return findDataReader(defaultDomainId, defaultQosLibrary, defaultQosProfile, topicName, typeName);
    }

    public synchronized DataReader findDataReader(int domainId, String topicName, String typeName) {
        return findDataReader(domainId, defaultQosLibrary, defaultQosProfile, topicName, typeName);
    }

    /**
     * This is a lookup only: it never creates a reader and returns null when none is cached for
     * the key.
     */
    public synchronized DataReader findDataReader(int domainId, String qosLibrary, String qosProfile, String topicName, String typeName) {
        DataReader dataReader = null;
        final String dataReaderKey = makeDataReaderMapKey(domainId, qosLibrary, qosProfile, topicName, typeName);
        dataReader = dataReaders.get(dataReaderKey);
        return dataReader;
    }

    public synchronized DataReader findOrMakeDataReader(String topicName, String typeName) {
        return findOrMakeDataReader(defaultDomainId, defaultQosLibrary, defaultQosProfile, topicName, typeName);
    }

    public synchronized DataReader findOrMakeDataReader(int domainId, String topicName, String typeName) {
        return findOrMakeDataReader(domainId, defaultQosLibrary, defaultQosProfile, topicName, typeName);
    }

    public synchronized DataReader findOrMakeDataReader(int domainId, String qosLibrary, String qosProfile, String topicName, String typeName) {
        DataReader dataReader = null;
        final String dataReaderKey = makeDataReaderMapKey(domainId, qosLibrary, qosProfile, topicName, typeName);
        dataReader = dataReaders.get(dataReaderKey);
        if (dataReader == null) {
            try {

                // The default reader QoS is read but not used; the reader is created from the
                // named profile.
                DataReaderQos defaultReaderQos = new DataReaderQos();
                findOrMakeSubscriber(domainId, qosLibrary, qosProfile).get_default_datareader_qos(defaultReaderQos);

                // findOrMakeSubscriber is called twice here; the second call hits the cache unless
                // the first one failed and returned null.
                dataReader = findOrMakeSubscriber(domainId, qosLibrary, qosProfile).create_datareader_with_profile(
                        findOrMakeTopic(domainId, qosLibrary, qosProfile, topicName, typeName), qosLibrary, qosProfile, null, 0);
                logger.log(Level.DEBUG, "created data reader : domain number : " + domainId + " : QoS library : " + qosLibrary
                        + " : Qos profile : " + qosProfile + " : topic name : " + topicName + " : type name : " + typeName
                        + " : participant id : " + getParticipantId(dataReader.get_subscriber().get_participant()));

                synchronized (lifecycleListeners) {
                    for (DdsEntityLifecycleListener listener : lifecycleListeners) {
                        listener.dataReaderCreated(this, dataReader);
                    }
                }

                dataReaders.put(dataReaderKey, dataReader);
            } catch (Exception e) {
                logger.log(Level.ERROR, "trouble creating data reader : domain number : " + domainId + " : QoS library : " + qosLibrary
                        + " : Qos profile : " + qosProfile + " : topic name : " + topicName + " : type name : " + typeName, e);
            }
        }
        return dataReader;
    }

    /**
     * A type name in "A::B::C" form maps to the Java class "A.B.CTypeSupport". Its static
     * register_type(DomainParticipant, String) is invoked reflectively under the original type
     * name.
     */
    public synchronized boolean registerType(DomainParticipant participant, String typeName) {
        boolean success = true;
        try {

            String dataClassName = typeName.replaceAll("::", ".");
            String typeSupportClassName = dataClassName + "TypeSupport";

            // Registration is tracked per domain id, not per participant object. That matches the
            // one-participant-per-domain keying.
            Set<String> typeSupports = registeredTypeSupports.get(participant.get_domain_id());
            if ((typeSupports == null) || (typeSupports != null && !typeSupports.contains(typeSupportClassName))) {
                Class<?> typeSupportClass = Class.forName(typeSupportClassName);
                Method registerTypeMethod = typeSupportClass.getMethod("register_type", DomainParticipant.class, String.class);
                registerTypeMethod.invoke(null, participant, typeName);
                if (typeSupports == null) {
                    typeSupports = new HashSet<String>();
                }
                typeSupports.add(typeSupportClassName);
                // The set is recorded only after register_type returns without throwing, so a
                // failed registration is retried on the next call.
                registeredTypeSupports.put(participant.get_domain_id(), typeSupports);
            }

        } catch (Exception e) {
            logger.log(Level.ERROR, "trouble registering type", e);
        }
        return success;
    }

    /**
     * Ask the DDS Interface to leave the given domain, using the default
     * QoS library and profile.
     *
     * @param domainId      the global domain number
     * @return              {@code true} if successful, otherwise {@code false}
     */
    public synchronized boolean leaveDomain(int domainId) {
        return leaveDomain(domainId, getDefaultQosLibrary(), getDefaultQosProfile());
    }

    /**
     * Ask the DDS Interface to leave the given domain.
     *
     * @param domainId      the global domain number
     * @param qosLibrary    the QoS library under which the domain participant is managed
     * @param qosProfile    the QoS profile under which the domain participant is managed
     * @return              {@code true} if successful, otherwise {@code false}
     */
    public synchronized boolean leaveDomain(int domainId, String qosLibrary, String qosProfile) {

        final String domainParticipantKey = makeDomainParticipantMapKey(domainId, qosLibrary, qosProfile);

        // Removing the participant first means concurrent lookups, which are blocked by the bean
        // lock anyway, can never see a participant that is being deleted.
        DomainParticipant domainParticipant = domainParticipants.remove(domainParticipantKey);
        if (domainParticipant == null) {
            // Ignore unknown domain.
            // Consider this to be an overall success.
            return true;
        }
        // Cache entries are dropped even if deletion fails, so the bean forgets entities that may
        // still exist in DDS.
        boolean success = deleteContainedEntitiesAndParticipant(domainParticipant);

        // drop every cached entity whose key starts with this domain id
        final String domainStringPrefix = Integer.toString(domainId) + "_";

        // Entries are removed through the key-set iterator, which is the only way to remove from a
        // HashMap while iterating it without a ConcurrentModificationException.
        Iterator<String> publishersIterator = publishers.keySet().iterator();
        while (publishersIterator.hasNext()) {
            String publisherKey = publishersIterator.next();

            if (publisherKey.startsWith(domainStringPrefix)) {
                // remove it from underlying map using iterator.
                publishersIterator.remove();
            }
        }

        Iterator<String> subscribersIterator = subscribers.keySet().iterator();
        while (subscribersIterator.hasNext()) {
            String subscriberKey = subscribersIterator.next();

            if (subscriberKey.startsWith(domainStringPrefix)) {
                // remove it from underlying map using iterator.
                subscribersIterator.remove();
            }
        }

        Iterator<String> topicsIterator = topics.keySet().iterator();
        while (topicsIterator.hasNext()) {
            String topicKey = topicsIterator.next();

            if (topicKey.startsWith(domainStringPrefix)) {
                // remove it from underlying map using iterator.
                topicsIterator.remove();
            }
        }

        Iterator<String> dataWritersIterator = dataWriters.keySet().iterator();
        while (dataWritersIterator.hasNext()) {
            String dataWriterKey = dataWritersIterator.next();

            if (dataWriterKey.startsWith(domainStringPrefix)) {
                // remove it from underlying map using iterator.
                dataWritersIterator.remove();
            }
        }

        Iterator<String> dataReadersIterator = dataReaders.keySet().iterator();
        while (dataReadersIterator.hasNext()) {
            String dataReaderKey = dataReadersIterator.next();

            if (dataReaderKey.startsWith(domainStringPrefix)) {
                // remove it from underlying map using iterator.
                dataReadersIterator.remove();
            }
        }

        registeredTypeSupports.remove(domainId);
        discoveryListeners.remove(domainParticipantKey);
        return success;
    }

    private synchronized boolean deleteContainedEntitiesAndParticipant(
            DomainParticipant domainParticipant) {

        // Each step is tried up to 3 times, with no delay between attempts. Participant deletion
        // is attempted even if contained entities could not be deleted.
        int numTries = 3;
        boolean deleteContainedEntitiesSuccess = false;
        while ((!deleteContainedEntitiesSuccess) && (numTries > 0)) {
            try {
                domainParticipant.delete_contained_entities();
                deleteContainedEntitiesSuccess = true;
            } catch (Exception e) {
                logger.log(Level.WARN, "trouble deleting contained entities for domain participant : "
                        + numTries + " tries left...");
                numTries--;
            }
        }

        boolean deleteParticipantSuccess = false;
        numTries = 3;
        while ((!deleteParticipantSuccess) && (numTries > 0)) {
            try {
                DomainParticipantFactory.get_instance().delete_participant(domainParticipant);
                deleteParticipantSuccess = true;
            } catch (Exception e) {
                logger.log(Level.WARN, "trouble deleting participant for domain : "
                        + numTries + " tries left...");
                numTries--;
            }
        }

        // Returns true only if both the contained-entity deletion and the participant deletion
        // eventually succeeded.
        if (deleteContainedEntitiesSuccess && deleteParticipantSuccess) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Release all resources associated with all DDS domains.
     */
    public synchronized void shutdown() {

        // The caches are not cleared here. After finalize_instance, entities held in the maps no
        // longer belong to a live factory.
        for (DomainParticipant domainParticipant : domainParticipants.values()) {
            deleteContainedEntitiesAndParticipant(domainParticipant);
        }

        // Finalizing the factory ends its use; the singleton bean instance remains, with the old
        // caches and the profile settings made in its constructor.
        DomainParticipantFactory.finalize_instance();
    }

    /**
     * Returns the four RTPS wire-protocol ids as " {host, app, instance, participantId}" with a
     * leading space, for log messages only.
     */
    private synchronized String getParticipantId(DomainParticipant participant) {
        DomainParticipantQos participantQos = new DomainParticipantQos();
        participant.get_qos(participantQos);
        return " {" + participantQos.wire_protocol.rtps_host_id
                + ", " + participantQos.wire_protocol.rtps_app_id
                + ", " + participantQos.wire_protocol.rtps_instance_id
                + ", " + participantQos.wire_protocol.participant_id + "}";
    }

    public synchronized String getDefaultQosLibrary() {
        return defaultQosLibrary;
    }

    public synchronized String getDefaultQosProfile() {
        return defaultQosProfile;
    }

    /**
     * Library and profile are ignored on purpose in this key: there is one participant per domain
     * id, as a decimal string such as "5".
     */
    private synchronized String makeDomainParticipantMapKey(
            int domainId, String qosLibrary, String qosProfile) {
        return String.valueOf(domainId);
    }

    private synchronized String makePublisherMapKey(
            int domainId, String qosLibrary, String qosProfile) {
        return makeGenericDdsEntityMapKey(domainId, qosLibrary, qosProfile);
    }

    private synchronized String makeSubscriberMapKey(
            int domainId, String qosLibrary, String qosProfile) {
        return makeGenericDdsEntityMapKey(domainId, qosLibrary, qosProfile);
    }

    private synchronized String makeTopicMapKey(
            int domainId, String qosLibrary, String qosProfile,
            String topicName, String typeName) {
        return Integer.toString(domainId) + "_" + topicName + "_" + typeName;
    }

    private synchronized String makeDataWriterMapKey(
            int domainId, String qosLibrary, String qosProfile,
            String topicName, String typeName) {
        return makeTopicBasedMapKey(domainId, qosLibrary, qosProfile, topicName, typeName);
    }

    private synchronized String makeDataReaderMapKey(
            int domainId, String qosLibrary, String qosProfile,
            String topicName, String typeName) {
        return makeTopicBasedMapKey(domainId, qosLibrary, qosProfile, topicName, typeName);
    }

    private synchronized String makeGenericDdsEntityMapKey(
            int domainId, String qosLibrary, String qosProfile) {
        // An example key is "0_LibA_ProfB". Names containing "_" can make different (library,
        // profile) pairs produce the same key.
        return Integer.toString(domainId)
                + "_" + qosLibrary
                + "_" + qosProfile;
    }

    private synchronized String makeTopicBasedMapKey(
            int domainId, String qosLibrary, String qosProfile,
            String topicName, String typeName) {
        return makeGenericDdsEntityMapKey(domainId, qosLibrary, qosProfile)
                + "_" + topicName + "_" + typeName;
    }

    public synchronized void setDefaultQosLibraryAndProfile(
            String qosLibrary, String qosProfile) {
        defaultQosLibrary = qosLibrary;
        defaultQosProfile = qosProfile;
        // This also changes the factory's default profile, so it affects participants and entities
        // created through any API that uses defaults, not just this bean.
        DomainParticipantFactory.get_instance().set_default_profile(defaultQosLibrary, defaultQosProfile);
    }

    public synchronized int getDefaultDomainId() {
        return defaultDomainId;
    }

    public synchronized void setDefaultDomainId(int defaultDomainId) {
        this.defaultDomainId = defaultDomainId;
    }

    /**
     * This flag is read without the bean lock and is checked only when a participant is created.
     */
    public boolean isCreateBuiltinSubscriberListenersEnabled() {
        return createBuiltinSubscriberListenersEnabled;
    }

    public void setCreateBuiltinSubscriberListenersEnabled(
            boolean createBuiltinSubscriberListenersEnabled) {
        this.createBuiltinSubscriberListenersEnabled =
                createBuiltinSubscriberListenersEnabled;
    }
}
