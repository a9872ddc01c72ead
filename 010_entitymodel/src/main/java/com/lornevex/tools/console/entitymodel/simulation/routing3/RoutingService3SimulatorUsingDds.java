/*
 * Simulates a routing service on a DDS domain by creating three participants: a bare one for the
 * service itself, one that answers admin command requests through a request-reply replier, and one
 * that publishes config, event and periodic monitoring samples. createDdsEntities must run before
 * any send method or getMonitoringParticipantKey, because the participants and writers stay null
 * until then. destroyDdsEntities removes them in the reverse of creation order. Participant QoS
 * comes from this class's own library and profile, while publishers, subscribers, readers and
 * writers take QoS from ddsDomain's library and profile.
 */
package com.lornevex.tools.console.entitymodel.simulation.routing3;

import RTI.RoutingService.Monitoring.Config;
import RTI.RoutingService.Monitoring.ConfigDataWriter;
import RTI.RoutingService.Monitoring.ConfigTypeSupport;
import RTI.RoutingService.Monitoring.Event;
import RTI.RoutingService.Monitoring.EventDataWriter;
import RTI.RoutingService.Monitoring.EventTypeSupport;
import RTI.RoutingService.Monitoring.Periodic;
import RTI.RoutingService.Monitoring.PeriodicDataWriter;
import RTI.RoutingService.Monitoring.PeriodicTypeSupport;
import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandReplyTypeSupport;
import RTI.Service.Admin.CommandRequest;
import RTI.Service.Admin.CommandRequestTypeSupport;

import com.lornevex.connext.requestreply.Replier;
import com.lornevex.connext.requestreply.ReplierParams;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.DurabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicQos;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.console.utils.QosUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RoutingService3SimulatorUsingDds extends RoutingService3SimulatorBase
        implements RoutingService3Simulator {

    final static Logger logger = Logger.getLogger(RoutingService3SimulatorUsingDds.class);

    /**
     * Used only when building each participant's QoS in createDomainParticipant. Changing it
     * through the setter matters only before createDdsEntities runs.
     */
    private String qosLibrary = "AdminConsole";
    private String qosProfile = "Default";

    /**
     * Copied from ddsDomain at the start of createDdsEntities. Every participant is created on
     * this domain, so it must be set before any participant exists.
     */
    private int domainId;

    /**
     * createDomainParticipant appends to this list in creation order: service, admin, monitoring.
     */
    private final List<DomainParticipant> participants = new ArrayList<>();

    private DomainParticipant serviceParticipant;

    private DomainParticipant adminParticipant;
    /**
     * Built in createAdminParticipant on the admin participant's own subscriber and publisher, and
     * closed first in destroyDdsEntities.
     */
    private Replier<CommandRequest, CommandReply> replier;

    private DomainParticipant monitoringParticipant;
    /**
     * All three writers share one publisher and one writer QoS, so they behave alike for
     * reliability and durability.
     */
    private ConfigDataWriter configWriter;
    private EventDataWriter eventWriter;
    private PeriodicDataWriter periodicWriter;

    @Override
    protected void createDdsEntities() throws Exception {
        // Find the DDS domain this model element belongs to
        domainId = ddsDomain.getDdsDomain().getDomainId();
        // Now create participants
        createServiceParticipant();
        // The admin and monitoring participants are created after the service participant. Each
        // creation method enables its participant only after that participant's contained entities
        // exist.
        createAdminParticipant();
        createMonitoringParticipant();
    }

    @Override
    protected void destroyDdsEntities() {
        // The replier is closed before the admin participant's entities are deleted. Each
        // participant is then emptied with delete_contained_entities before delete_participant,
        // because DDS deletes only participants that have no remaining entities.
        replier.close();
        monitoringParticipant.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(
                monitoringParticipant);

        adminParticipant.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(adminParticipant);
        serviceParticipant.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(serviceParticipant);
    }

    /**
     * Retrieves the monitoring domain participant's built-in topic key
     */
    @Override
    protected BuiltinTopicKey_t getMonitoringParticipantKey() {
        // Converts the participant's instance handle into built-in topic key form. This fails if
        // called before createDdsEntities, because monitoringParticipant is still null.
        return InstanceHandleUtils
                .instanceHandleToBuiltinTopicKey(monitoringParticipant
                        .get_instance_handle());
    }

    /**
     * Write Config sample to {@code rti/service/monitoring/config} DDS
     * topic
     */
    @Override
    public void sendConfigData(Config config) {
        // HANDLE_NIL makes the writer find the instance from the sample's key fields, so no
        // register_instance call is needed first.
        configWriter.write(config, InstanceHandle_t.HANDLE_NIL);
    }

    /**
     * Write Event sample to {@code rti/service/monitoring/event} DDS topic
     */
    @Override
    public void sendEventData(Event event) {
        eventWriter.write(event, InstanceHandle_t.HANDLE_NIL);
    }

    /**
     * Write Periodic sample to {@code rti/service/monitoring/periodic} DDS
     * topic
     */
    @Override
    public void sendPeriodicData(Periodic periodic) {
        periodicWriter.write(periodic, InstanceHandle_t.HANDLE_NIL);
    }

    private void createServiceParticipant() throws Exception {
        serviceParticipant = createDomainParticipant("ServiceParticipant");
        // This participant gets no publishers, readers or topics. It is only created, named and
        // enabled on the domain.
        serviceParticipant.enable();
    }

    /**
     * Creates a participant for admin commands.
     */
    private void createAdminParticipant() throws Exception {
        adminParticipant = createDomainParticipant("AdminParticipant");

        // The subscriber and publisher take QoS from ddsDomain's library and profile, not from
        // qosLibrary and qosProfile.
        Subscriber subscriber = adminParticipant.create_subscriber(
                QosUtils.getSubscriberQos(adminParticipant,
                        ddsDomain.getQosLibrary(), ddsDomain.getQosProfile()),
                null, StatusKind.STATUS_MASK_NONE);
        Publisher publisher = adminParticipant.create_publisher(
                QosUtils.getPublisherQos(adminParticipant,
                        ddsDomain.getQosLibrary(), ddsDomain.getQosProfile()),
                null, StatusKind.STATUS_MASK_NONE);

        // Starts from the profile QoS that matches the request topic name, then forces reliable
        // delivery whatever the profile says, and enlarges the history buffers.
        DataReaderQos readerQos = new DataReaderQos();
        DomainParticipantFactory.get_instance()
                .get_datareader_qos_from_profile_w_topic_name(readerQos,
                        ddsDomain.getQosLibrary(), ddsDomain.getQosProfile(),
                        "rti/service/admin/command_request");
        readerQos.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        addMemoryBufferSettings(readerQos);

        // Same steps for the reply side: the profile QoS matched by the reply topic name is forced
        // to reliable delivery and gets the larger writer buffer.
        DataWriterQos writerQos = new DataWriterQos();
        DomainParticipantFactory.get_instance()
                .get_datawriter_qos_from_profile_w_topic_name(writerQos,
                        ddsDomain.getQosLibrary(), ddsDomain.getQosProfile(),
                        "rti/service/admin/command_reply");
        writerQos.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        addMemoryBufferSettings(writerQos);

        // The replier creates its request reader and reply writer on the given subscriber and
        // publisher with these QoS. The topic names must match the ones requesters use.
        ReplierParams<CommandRequest, CommandReply> replierParams = new ReplierParams<CommandRequest, CommandReply>(
                adminParticipant, CommandRequestTypeSupport.get_instance(),
                CommandReplyTypeSupport.get_instance());
        replierParams.setRequestTopicName("rti/service/admin/command_request");
        replierParams.setReplyTopicName("rti/service/admin/command_reply");
        replierParams.setSubscriber(subscriber);
        replierParams.setPublisher(publisher);

        replierParams.setDataReaderQos(readerQos);
        replierParams.setDataWriterQos(writerQos);
        replier = new Replier<CommandRequest, CommandReply>(replierParams);

        // Enabled only once the replier and its entities have been set up on the participant.
        adminParticipant.enable();
    }

    private void createMonitoringParticipant() throws Exception {
        // Create participant
        monitoringParticipant = createDomainParticipant("MonitoringParticipant");

        Publisher publisher = monitoringParticipant
                .create_publisher(QosUtils.getPublisherQos(
                        monitoringParticipant, ddsDomain.getQosLibrary(),
                        ddsDomain.getQosProfile()), null,
                        StatusKind.STATUS_MASK_NONE);

        // Writer QoS for all
        DataWriterQos writerQos = new DataWriterQos();
        // Loads the profile QoS as resolved for the command_reply topic name, then forces reliable
        // delivery and transient-local durability. Transient-local durability lets readers that
        // join late still receive the samples kept in the writer's history.
        DomainParticipantFactory.get_instance()
                .get_datawriter_qos_from_profile_w_topic_name(writerQos,
                        ddsDomain.getQosLibrary(), ddsDomain.getQosProfile(),
                        "rti/service/admin/command_reply");
        writerQos.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        writerQos.durability.kind = DurabilityQosPolicyKind.TRANSIENT_LOCAL_DURABILITY_QOS;
        addMemoryBufferSettings(writerQos);

        // Common topic QoS
        TopicQos topicQos = new TopicQos();
        // The participant's default topic QoS, used unchanged by all three monitoring topics.
        monitoringParticipant.get_default_topic_qos(topicQos);

        // Config topic, data writer
        monitoringParticipant.register_type(ConfigTypeSupport.get_type_name(),
                ConfigTypeSupport.get_instance(), null);
        // The type was registered just above under its type name, because create_topic refers to
        // the type only by that name.
        Topic configTopic = monitoringParticipant.create_topic(
                "rti/service/monitoring/config",
                ConfigTypeSupport.get_type_name(), topicQos, null,
                StatusKind.STATUS_MASK_NONE);
        // Casts create_datawriter's generic result to the typed writer. This holds because the
        // topic was created with Config's type name.
        configWriter = (ConfigDataWriter) publisher.create_datawriter(
                configTopic, writerQos, null, StatusKind.STATUS_MASK_NONE);

        // Event topic, data writer
        monitoringParticipant.register_type(EventTypeSupport.get_type_name(),
                EventTypeSupport.get_instance(), null);
        Topic eventTopic = monitoringParticipant.create_topic(
                "rti/service/monitoring/event",
                EventTypeSupport.get_type_name(), topicQos, null,
                StatusKind.STATUS_MASK_NONE);
        eventWriter = (EventDataWriter) publisher.create_datawriter(
                eventTopic, writerQos, null, StatusKind.STATUS_MASK_NONE);

        // Periodic topic, data writer
        monitoringParticipant.register_type(PeriodicTypeSupport.get_type_name(),
                PeriodicTypeSupport.get_instance(), null);
        Topic periodicTopic = monitoringParticipant.create_topic(
                "rti/service/monitoring/periodic",
                PeriodicTypeSupport.get_type_name(), topicQos, null,
                StatusKind.STATUS_MASK_NONE);
        periodicWriter = (PeriodicDataWriter) publisher.create_datawriter(
                periodicTopic, writerQos, null, StatusKind.STATUS_MASK_NONE);

        // Enabled after all three writers exist, so the participant is enabled with its full set
        // of topics and writers in place.
        monitoringParticipant.enable();
    }

    /**
     * Overloaded by QoS type. Each version adds string properties to the QoS's property policy,
     * and assert_property replaces any existing value that has the same name. Both reader
     * properties are set to 8192.
     */
    private void addMemoryBufferSettings(DataReaderQos readerQos) {

        // Enlarge reader history memory buffers to 8192 bytes
        PropertyQosPolicyHelper.assert_property(
                readerQos.property,
                "dds.data_reader.history.memory_manager.java_stream.min_size",
                "8192", false);

        PropertyQosPolicyHelper
                .assert_property(
                        readerQos.property,
                        "dds.data_reader.history.memory_manager.fast_pool.pool_buffer_max_size",
                        "8192", false);
    }

    /**
     * The writer version sets only the java_stream minimum size, also to 8192.
     */
    private void addMemoryBufferSettings(DataWriterQos writerQos) {

        // Enlarge writer history memory buffer to 8192 bytes
        PropertyQosPolicyHelper
                .assert_property(
                        writerQos.property,
                        "dds.data_writer.history.memory_manager.java_stream.min_size",
                        "8192", false);

    }

    /**
     * Builds the participant QoS from qosLibrary and qosProfile, gives it the supplied name and
     * marks its service kind as routing service. It then adds an internal console property,
     * creates the participant on domainId and records it. It does not call enable; each caller
     * enables the participant after creating its entities.
     */
    private DomainParticipant createDomainParticipant(String name) {
        DomainParticipantQos participantQos = QosUtils.getDomainParticipantQos(
                qosLibrary, qosProfile);

        participantQos.participant_name.name = name;
        participantQos.service.kind = ServiceQosPolicyKind.ROUTING_SERVICE_QOS;

        PropertyQosPolicyHelper.assert_property(participantQos.property,
                "admin.console.internal.product.version",
                "5.4.0.0", true);

        DomainParticipant participant = DomainParticipantFactory.get_instance()
                .create_participant(domainId, participantQos, null,
                        StatusKind.STATUS_MASK_NONE);

        // Added to participants right after creation, before the caller adds any entities.
        addDomainParticipant(participant);
        return participant;
    }

    private void addDomainParticipant(DomainParticipant participant) {
        this.participants.add(participant);
    }

    public String getQosLibrary() {
        return qosLibrary;
    }

    /**
     * Affects only participants created after this call, because createDomainParticipant reads the
     * field at creation time.
     */
    public void setQosLibrary(String qosLibrary) {
        this.qosLibrary = qosLibrary;
    }

    public String getQosProfile() {
        return qosProfile;
    }

    /**
     * Like setQosLibrary, this takes effect only for participants created later.
     */
    public void setQosProfile(String qosProfile) {
        this.qosProfile = qosProfile;
    }

}
