/*
 * Extends the command-line base app with DDS setup. It configures the participant factory once,
 * joins domains on demand, and builds topics, publishers, subscribers and dynamic-data readers and
 * writers. Their QoS comes from the -qosLibrary/-qosProfile options, or from defaults when either
 * option is empty. findOrMakeParticipant and joinDomain keep one participant per domain id in a
 * map, which leaveDomain and close drain. joinDomain calls initializeDpf first, so the factory QoS
 * is in place before any participant exists. Overridable hooks return fixed flags or empty
 * listeners, and they decide auto-enabling, monitoring properties and builtin-topic listening.
 */
package com.lornevex.tools.sample_archive.apps.cli;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantFactoryQos;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataDataReader;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataTypeSupport;
import com.lornevex.dds.dynamicdata.DynamicDataReader;
import com.lornevex.dds.dynamicdata.DynamicDataTypeProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.dynamicdata.DynamicDataWriter;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.PublicationMatchedStatus;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataDataReader;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataDataReader;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicQos;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.sample_archive.apps.LicenseHelper;
import com.lornevex.tools.sample_archive.apps.LoggingListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import picocli.CommandLine;

/**
 * This class implements a base application meant to only run from the
 * command-line.
 */
public class BaseDdsSampleArchiveApp extends BaseSampleArchiveApp {
    private static final Logger logger = LogManager.getLogger(BaseDdsSampleArchiveApp.class);

    // The QoS library from which to grab QoS profiles for both readers and writers
    @CommandLine.Option(names = "-qosLibrary", defaultValue = "", description = "The QoS library name.")
    protected String appQosLibrary;

    // The default QoS profile to be used
    @CommandLine.Option(names = "-qosProfile", defaultValue = "", description = "The QoS library name.")
    protected String appQosProfile;

    // The participants we've joined
    protected Map<Integer, DomainParticipant> participants = new HashMap<>();

    // The factory should only be initialized once
    protected boolean dpfInitialized = false;

    // The participant builtin topic reader
    protected ParticipantBuiltinTopicDataDataReader participantReader;

    // The participant builtin topic listener
    protected DataReaderListener participantListener;

    // The publication builtin topic reader
    protected PublicationBuiltinTopicDataDataReader publicationReader;

    // The publication builtin topic listener
    protected DataReaderListener publicationListener;

    // The subscription builtin topic reader
    protected SubscriptionBuiltinTopicDataDataReader subscriptionReader;

    // The subscription builtin topic listener
    protected DataReaderListener subscriptionListener;

    // A general logging listener useful for reader/ writer callbacks
    // telling us statuses
    protected final LoggingListener loggingListener = new LoggingListener (
            LogManager.getLogger (getClass ()));

    protected boolean monitoringAdded;

    /**
     * Synchronized and guarded by dpfInitialized, so once setup succeeds every later call returns
     * at once, even when several threads join domains. It reads the factory's current QoS first,
     * so only the auto-enable flag differs from what the factory already holds; on failure the
     * environment-profile flag differs too.
     */
    protected synchronized void initializeDpf () {
        if (dpfInitialized) {
            return;
        }

        DomainParticipantFactoryQos dpfQos = new DomainParticipantFactoryQos ();
        DomainParticipantFactory.get_instance ().get_qos (dpfQos);

        // Decides whether participants are enabled as soon as the factory creates them.
        // isAutoEnablingDomainParticipant returns true here, so only an override changes this.
        dpfQos.entity_factory.autoenable_created_entities = isAutoEnablingDomainParticipant ();

        try {
            DomainParticipantFactory.get_instance ().set_qos (dpfQos);
        } catch (RETCODE_ERROR error) {
            // Unfortunately we need to catch this and make a recovery attempt
            // because we may be hitting the environment profile as the reason.
            logger.error ("Failed to set the DomainParticipantFactoryQoS.", error);

            // The retry reuses the same QoS object with the environment profile ignored. If this
            // second set_qos also throws, the error leaves the method with dpfInitialized still
            // false, so the next joinDomain runs the whole setup again.
            dpfQos.profile.ignore_environment_profile = true;
            DomainParticipantFactory.get_instance ().set_qos (dpfQos);

            logger.error (getClass ().getSimpleName ()
                    + " recovered from trouble setting the DomainParticipantFactoryQoS. "
                    + "Environment profile was ignored. Please review the environment QoS "
                    + "definition for possible errors.");
        }

        dpfInitialized = true;
    }

    /**
     * Searches for and returns particular participant mapped to a given domain
     * Id or else will join the domain and obtain the particular participant
     * mapped to the specified domain Id
     * @param domainId The domain Id mapped to a participant that will be
     *            searched for and returned
     * @return A domain participant mapped to the particular domain Id
     */
    public synchronized DomainParticipant findOrMakeParticipant (int domainId) {
        // A cached participant is returned without joining again. On a miss, the new participant
        // comes straight from joinDomain, which has already put it in the map. When joining fails,
        // a warning is logged and the null lookup result is returned, so callers must check for
        // null.
        DomainParticipant participant = participants.get (domainId);
        if (participant == null) {
            Optional<DomainParticipant> participantMaybe = joinDomain (domainId);
            if (participantMaybe.isPresent ()) {
                return participantMaybe.get ();
            }

            logger.warn ("Failed to join domain : " + domainId);
        }

        return participant;
    }

    /*
     * Attempts to join the DDS domain
     */
    public synchronized Optional<DomainParticipant> joinDomain (int domainId) {
        // Must run before create_participant so that the factory's auto-enable setting applies to
        // this participant.
        initializeDpf ();

        // Built from the app's QoS options; LicenseHelper then adds its settings to this same
        // object before it is passed to create_participant.
        DomainParticipantQos participantQos = getDomainParticipantQos ();
        LicenseHelper.addLicense (participantQos);

        try {
            DomainParticipant participant = DomainParticipantFactory.get_instance ()
                    .create_participant (domainId, participantQos, null /* listener */,
                            StatusKind.STATUS_MASK_NONE);
            // A null participant is not cached, so a later findOrMakeParticipant for this domain
            // tries to join again.
            if (participant == null) {
                return Optional.empty ();
            }
            // Stored before the builtin readers are wired. If a later step throws RETCODE_ERROR,
            // the participant stays in the map, and close still deletes it, while this call
            // returns empty. Joining the same domain id twice replaces the map entry with the
            // newer participant.
            participants.put (domainId, participant);
            // The three builtin-topic hooks return empty in this class, so nothing is attached
            // unless they are overridden. When a hook returns a listener, the matching builtin
            // reader is looked up on the participant's builtin subscriber and given that listener
            // for data-available events only. The reader and listener fields hold whichever join
            // attached a listener last, because each such join overwrites them.
            Optional<DataReaderListener> listenerOptional = getParticipantBuiltinTopicListener (domainId);
            if (listenerOptional.isPresent ()) {
                participantListener = listenerOptional.get ();
                participantReader = (ParticipantBuiltinTopicDataDataReader) participant
                        .get_builtin_subscriber ()
                        .lookup_datareader (ParticipantBuiltinTopicDataTypeSupport.PARTICIPANT_TOPIC_NAME);
                participantReader.set_listener (participantListener, StatusKind.DATA_AVAILABLE_STATUS);
            }

            listenerOptional = getPublicationBuiltinTopicListener (domainId);
            if (listenerOptional.isPresent ()) {
                publicationListener = listenerOptional.get ();
                publicationReader = (PublicationBuiltinTopicDataDataReader) participant
                        .get_builtin_subscriber ().lookup_datareader (
                                PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME);
                publicationReader.set_listener (publicationListener, StatusKind.DATA_AVAILABLE_STATUS);
            }

            listenerOptional = getSubscriptionBuiltinTopicListener (domainId);
            if (listenerOptional.isPresent ()) {
                subscriptionListener = listenerOptional.get ();
                subscriptionReader = (SubscriptionBuiltinTopicDataDataReader) participant
                        .get_builtin_subscriber ().lookup_datareader (
                                SubscriptionBuiltinTopicDataTypeSupport.SUBSCRIPTION_TOPIC_NAME);
                subscriptionReader.set_listener (subscriptionListener, StatusKind.DATA_AVAILABLE_STATUS);
            }

            return Optional.of (participant);
        } catch (RETCODE_ERROR error) {
            logger.warn ("Exception thrown while joining domain : " + domainId, error);
        }

        return Optional.empty ();
    }

    /**
     * Profile QoS is used only when both names are non-null and non-empty. For example, library
     * "MyLib" with profile "" returns false, and every getter then falls back to defaults. Both
     * options default to the empty string, so running without both of them uses defaults
     * throughout.
     */
    protected boolean validQosLibraryAndProfile (String qosLibrary, String qosProfile) {
        if ((qosLibrary == null) || (qosLibrary.isEmpty ()) || (qosProfile == null)
                || qosProfile.isEmpty ()) {
            return false;
        }

        return true;
    }

    /**
     * Read by initializeDpf to set the factory's auto-enable flag for newly created participants.
     */
    protected boolean isAutoEnablingDomainParticipant () {
        return true;
    }

    /**
     * Copied into each participant QoS as the auto-enable flag for the entities that participant
     * creates.
     */
    protected boolean isAutoEnablingNonParticipants () {
        return true;
    }

    /**
     * When true, getDomainParticipantQos appends the two monitoring properties to the participant
     * QoS. It returns false here.
     */
    protected boolean isUsingMonitoringLibrary () {
        return false;
    }

    /**
     * Becomes the participant name in every QoS built by getDomainParticipantQos.
     */
    protected String getApplicationName () {
        return getClass ().getSimpleName ();
    }

    public DomainParticipantQos getDomainParticipantQos () {
        return getDomainParticipantQos (appQosLibrary, appQosProfile);
    }

    /**
     * Starts from the named profile when both names are valid, otherwise from the factory default.
     * It then overwrites the participant name and the auto-enable flag, so any values a profile
     * sets for those two are replaced.
     */
    public DomainParticipantQos getDomainParticipantQos (String qosLibrary, String qosProfile) {

        DomainParticipantQos participantQos = new DomainParticipantQos ();
        if (validQosLibraryAndProfile (qosLibrary, qosProfile)) {
            DomainParticipantFactory.get_instance ().get_participant_qos_from_profile (participantQos,
                    qosLibrary, qosProfile);
        } else {
            DomainParticipantFactory.get_instance ().get_default_participant_qos (participantQos);
        }

        // Overridde the participant name
        participantQos.participant_name.name = getApplicationName ();

        // Whether entities created by the participant are enabled automatically
        participantQos.entity_factory.autoenable_created_entities = isAutoEnablingNonParticipants ();

        // Add the monitoring library
        if (isUsingMonitoringLibrary ()) {
            // The properties are appended to the existing list, so properties that came from a
            // profile stay in place.
            participantQos.property.value
                    .add (new Property_t ("rti.monitor.library", "rtimonitoring", true));
            participantQos.property.value
                    .add (new Property_t ("rti.monitor.create_function", "RTIDefaultMonitor_create", true));
        }

        return participantQos;
    }

    /**
     * Uses the topic QoS from the app options and attaches loggingListener with the same fixed
     * status mask that the default reader and writer overloads pass.
     */
    public Topic createTopic (DomainParticipant participant, String topicName, String typeName) {
        Topic topic = participant.create_topic (topicName, typeName, getTopicQos (participant, topicName),
                loggingListener, -1073741825);

        return topic;
    }

    public TopicQos getTopicQos (DomainParticipant participant, String topicName) {
        return getTopicQos (participant, topicName, appQosLibrary, appQosProfile);
    }

    /**
     * With valid names, the factory reads the profile QoS for this topic name. Otherwise the
     * participant's default topic QoS for that name is used.
     */
    public TopicQos getTopicQos (DomainParticipant participant, String topicName, String qosLibrary,
            String qosProfile) {
        TopicQos topicQos = new TopicQos ();
        if (validQosLibraryAndProfile (qosLibrary, qosProfile)) {
            DomainParticipantFactory.get_instance ().get_topic_qos_from_profile_w_topic_name (topicQos,
                    qosLibrary, qosProfile, topicName);
        } else {
            participant.get_default_topic_qos_w_topic_name (topicQos, topicName);
        }

        return topicQos;
    }

    /**
     * Each call makes a new publisher with no listener, so every writer built by
     * createDynamicDataWriter gets its own publisher.
     */
    public Publisher createPublisher (DomainParticipant participant) {
        Publisher publisher = participant.create_publisher (getPublisherQos (participant),
                null /* listener */, StatusKind.STATUS_MASK_NONE);

        return publisher;
    }

    public PublisherQos getPublisherQos (DomainParticipant participant) {
        return getPublisherQos (participant, appQosLibrary, appQosProfile);
    }

    /**
     * Same rule as the other getters: profile QoS when both names are valid, otherwise the
     * participant's default publisher QoS.
     */
    public PublisherQos getPublisherQos (DomainParticipant participant, String qosLibrary,
            String qosProfile) {
        PublisherQos publisherQos = new PublisherQos ();
        if (validQosLibraryAndProfile (qosLibrary, qosProfile)) {
            DomainParticipantFactory.get_instance ().get_publisher_qos_from_profile (publisherQos,
                    qosLibrary, qosProfile);
        } else {
            participant.get_default_publisher_qos (publisherQos);
        }

        return publisherQos;
    }

    /**
     * Each call makes a new subscriber with no listener, so every reader built by
     * createDynamicDataReader gets its own subscriber.
     */
    public Subscriber createSubscriber (DomainParticipant participant) {
        Subscriber subscriber = participant.create_subscriber (getSubscriberQos (participant),
                null /* listener */, StatusKind.STATUS_MASK_NONE);

        return subscriber;
    }

    public SubscriberQos getSubscriberQos (DomainParticipant participant) {
        return getSubscriberQos (participant, appQosLibrary, appQosProfile);
    }

    /**
     * Uses profile QoS when both names are valid, otherwise the participant's default subscriber
     * QoS.
     */
    public SubscriberQos getSubscriberQos (DomainParticipant participant, String qosLibrary,
            String qosProfile) {
        SubscriberQos subscriberQos = new SubscriberQos ();
        if (validQosLibraryAndProfile (qosLibrary, qosProfile)) {
            DomainParticipantFactory.get_instance ().get_subscriber_qos_from_profile (subscriberQos,
                    qosLibrary, qosProfile);
        } else {
            participant.get_default_subscriber_qos (subscriberQos);
        }

        return subscriberQos;
    }

    public DynamicDataWriter createDynamicDataWriter (DomainParticipant participant, String topicName,
            String typeName, TypeCode typeCode) {
        // Delegates with loggingListener and the same fixed status mask that createTopic uses.
        return createDynamicDataWriter (participant, topicName, typeName, typeCode, loggingListener,
                -1073741825);
    }

    /*
     * This is a convenience method to create all the needed QoS and entities.
     */
    public DynamicDataWriter createDynamicDataWriter (DomainParticipant participant, String topicName,
            String typeName, TypeCode typeCode, DataWriterListener listener, int listenerMask) {

        // Register the type
        DynamicDataTypeProperty_t dynamicDataTypeProperty = new DynamicDataTypeProperty_t ();
        dynamicDataTypeProperty.data.buffer_max_size = -1;
        // The writer's type support sets both a maximum buffer size and a minimum serialized size
        // of 1024. The reader path sets only the buffer size.
        dynamicDataTypeProperty.serialization.min_size_serialized = 1024;
        DynamicDataTypeSupport typeSupport = new DynamicDataTypeSupport (typeCode,
                dynamicDataTypeProperty);
        // The type is registered under typeName before the topic is created, because create_topic
        // refers to the type by that name.
        participant.register_type (typeName, typeSupport, null /* default type name */);

        Topic topic = createTopic (participant, topicName, typeName);

        Publisher publisher = createPublisher (participant);

        DynamicDataWriter writer = null;
        // A RETCODE_ERROR is logged and rethrown, and a null writer is turned into a new
        // RETCODE_ERROR. So this method either returns a non-null writer or throws.
        try {
            writer = (DynamicDataWriter) publisher.create_datawriter (topic,
                    getDataWriterQos (participant, topicName), listener, listenerMask);
        } catch (RETCODE_ERROR e) {
            logger.error ("trouble creating data writer", e);
            throw e;
        }
        if (writer == null) {
            throw new RETCODE_ERROR ("failed to create the writer, reason unknown...check the log");
        }

        return writer;

    }

    public DataWriterQos getDataWriterQos (DomainParticipant participant, String topicName) {
        return getDataWriterQos (participant, topicName, appQosLibrary, appQosProfile);
    }

    /**
     * With valid names, the writer QoS is read from the profile for this topic name. Otherwise the
     * participant's default writer QoS for the topic is used.
     */
    public DataWriterQos getDataWriterQos (DomainParticipant participant, String topicName,
            String qosLibrary, String qosProfile) {
        DataWriterQos writerQos = new DataWriterQos ();
        if (validQosLibraryAndProfile (qosLibrary, qosProfile)) {
            DomainParticipantFactory.get_instance ().get_datawriter_qos_from_profile_w_topic_name (
                    writerQos, qosLibrary, qosProfile, topicName);
        } else {
            participant.get_default_datawriter_qos_w_topic_name (writerQos, topicName);
        }

        return writerQos;
    }

    public DynamicDataReader createDynamicDataReader (DomainParticipant participant, String topicName,
            String typeName, TypeCode typeCode) {
        // Delegates with loggingListener and the same fixed status mask that createTopic uses.
        return createDynamicDataReader (participant, topicName, typeName, typeCode, loggingListener,
                -1073741825);
    }

    /*
     * This is a convenience method to create all the needed entities and their
     * respective QoS.
     */
    public DynamicDataReader createDynamicDataReader (DomainParticipant participant, String topicName,
            String typeName, TypeCode typeCode, DataReaderListener listener, int listenerMask) {

        DynamicDataTypeProperty_t dynamicDataTypeProperty = new DynamicDataTypeProperty_t ();
        dynamicDataTypeProperty.data.buffer_max_size = -1;
        DynamicDataTypeSupport typeSupport = new DynamicDataTypeSupport (typeCode,
                dynamicDataTypeProperty);

        // Registration comes before createTopic, just as in the writer path.
        participant.register_type (typeName, typeSupport, null /* default name */);

        Topic topic = createTopic (participant, topicName, typeName);

        Subscriber subscriber = createSubscriber (participant);

        // Errors from create_datareader are not caught here, and a null result is returned as is.
        DynamicDataReader reader = (DynamicDataReader) subscriber.create_datareader (topic,
                getDataReaderQos (participant, topicName), listener, listenerMask);

        return reader;
    }

    public DataReaderQos getDataReaderQos (DomainParticipant participant, String topicName) {
        return getDataReaderQos (participant, topicName, appQosLibrary, appQosProfile);
    }

    public DataReaderQos getDataReaderQos (DomainParticipant participant, String topicName,
            String qosLibrary, String qosProfile) {
        DataReaderQos readerQos = new DataReaderQos ();
        // With valid names, the reader QoS is read from the profile for this topic name. Otherwise
        // the participant's default reader QoS for the topic is used.
        if (validQosLibraryAndProfile (qosLibrary, qosProfile)) {
            DomainParticipantFactory.get_instance ().get_datareader_qos_from_profile_w_topic_name (
                    readerQos, qosLibrary, qosProfile, topicName);
        } else {
            participant.get_default_datareader_qos_w_topic_name (readerQos, topicName);
        }

        return readerQos;
    }

    /**
     * This method blocks and waits until a set of DataReaders are discovered or
     * the specified number of tries is used up.
     * @param dataWriter The DataWriter to search for matching readers.
     * @param readerCount The number of readers to be discovered; must be >= 0.
     * @param sleepTimeMillis The amount of time to wait between checks, in
     *            milliseconds; must be >= 0.
     * @param numTries The number of attempts to find the readers; must be > 0.
     * @return Whether all the readers were found in a reasonable amount of
     *         time.
     */
    public boolean waitForReaderDiscovery (DataWriter dataWriter, int readerCount, long sleepTimeMillis,
            int numTries) {
        boolean readersFound = false;
        // A single status object is reused for every check. Its current_count is the number of
        // readers matched at the moment of that check.
        PublicationMatchedStatus status = new PublicationMatchedStatus ();
        // The pre-decrement allows at most numTries checks. Example: numTries 3, readerCount 2,
        // sleepTimeMillis 100 and never more than one match gives three checks, a 100 ms sleep
        // after each, and false after about 300 ms. With readerCount 0 the first check succeeds.
        // With numTries 0 nothing is checked and false is returned.
        while ((--numTries >= 0) && !readersFound) {
            dataWriter.get_publication_matched_status (status);
            if (status.current_count >= readerCount) {
                readersFound = true;
            } else {
                try {
                    // An interrupt only cuts this sleep short. The interrupt flag is not restored,
                    // and the loop moves on to the next try.
                    Thread.sleep (sleepTimeMillis);
                } catch (InterruptedException interrupted) {
                    // ignored
                }
            }
        }

        return readersFound;
    }

    /**
     * Returns empty here. An override that returns a listener makes joinDomain attach it to the
     * participant builtin reader. The publication and subscription hooks below work the same way
     * for their readers.
     */
    public Optional<DataReaderListener> getParticipantBuiltinTopicListener (int domainId) {
        return Optional.empty ();
    }

    public Optional<DataReaderListener> getPublicationBuiltinTopicListener (int domainId) {
        return Optional.empty ();
    }

    public Optional<DataReaderListener> getSubscriptionBuiltinTopicListener (int domainId) {
        return Optional.empty ();
    }

    public void leaveDomain (int domainId) {
        // Unknown domain ids do nothing. The entry is removed from the map first, and the
        // participant's contained entities are deleted before the participant itself, because the
        // factory deletes only participants that hold no entities.
        DomainParticipant participant = participants.remove (domainId);
        if (participant != null) {
            participant.delete_contained_entities ();
            DomainParticipantFactory.get_instance ().delete_participant (participant);
        }
    }

    @Override
    public synchronized void close () {
        // The key set is copied because leaveDomain removes entries from participants while the
        // stream runs. Iterating the live key set would fail with a concurrent modification.
        new HashSet<Integer> (participants.keySet ())
                .stream ()
                .forEach (d -> leaveDomain (d));

        // Runs only after every joined participant has been deleted. The base close then closes
        // AppInf.
        DomainParticipantFactory.finalize_instance ();

        super.close ();
    }
}
