package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.lornevex.tools.recorder.config.jaxb package.
 * 
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every element name here is declared with an empty namespace URI, so the XML being read or
     * written must use unqualified element names for these declarations to match.
     */
    private final static QName _UserTopicMetadataFields_QNAME = new QName("", "user_topic_metadata_fields");
    private final static QName _ReplayCompatibility_QNAME = new QName("", "replay_compatibility");
    /**
     * The QName constants are static and final, so one instance is shared by every JAXBElement
     * this factory builds for that element.
     */
    private final static QName _AutoStartMode_QNAME = new QName("", "auto_start_mode");
    private final static QName _Verbosity_QNAME = new QName("", "verbosity");
    private final static QName _AutoStart_QNAME = new QName("", "auto_start");
    /**
     * The role_name and name constants are kept separate from the global ones because they belong
     * to elements scoped to EntityNameQosPolicy.
     */
    private final static QName _EntityNameQosPolicyRoleName_QNAME = new QName("", "role_name");
    private final static QName _EntityNameQosPolicyName_QNAME = new QName("", "name");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.lornevex.tools.recorder.config.jaxb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TopicGroup }
     * 
     */
    public TopicGroup createTopicGroup() {
        // Each factory method returns a new, empty instance that no other object references, and
        // it never returns null.
        return new TopicGroup();
    }

    /**
     * Create an instance of {@link Recorder }
     * 
     */
    public Recorder createRecorder() {
        return new Recorder();
    }

    /**
     * Create an instance of {@link AnnotationType }
     * 
     */
    public AnnotationType createAnnotationType() {
        return new AnnotationType();
    }

    /**
     * Create an instance of {@link Security }
     * 
     */
    public Security createSecurity() {
        return new Security();
    }

    /**
     * Create an instance of {@link UserDataSecurityType }
     * 
     */
    public UserDataSecurityType createUserDataSecurityType() {
        return new UserDataSecurityType();
    }

    /**
     * Create an instance of {@link DiscoverySecurityType }
     * 
     */
    public DiscoverySecurityType createDiscoverySecurityType() {
        return new DiscoverySecurityType();
    }

    /**
     * Create an instance of {@link CryptographyType }
     * 
     */
    public CryptographyType createCryptographyType() {
        return new CryptographyType();
    }

    /**
     * Create an instance of {@link RemoteAccess }
     * 
     */
    public RemoteAccess createRemoteAccess() {
        return new RemoteAccess();
    }

    /**
     * Create an instance of {@link DistributedLoggerType }
     * 
     */
    public DistributedLoggerType createDistributedLoggerType() {
        return new DistributedLoggerType();
    }

    /**
     * Create an instance of {@link SubscriberQosProfileChild }
     * 
     */
    public SubscriberQosProfileChild createSubscriberQosProfileChild() {
        return new SubscriberQosProfileChild();
    }

    /**
     * Create an instance of {@link DatareaderQosProfileChild }
     * 
     */
    public DatareaderQosProfileChild createDatareaderQosProfileChild() {
        return new DatareaderQosProfileChild();
    }

    /**
     * Create an instance of {@link DatawriterQosProfileChild }
     * 
     */
    public DatawriterQosProfileChild createDatawriterQosProfileChild() {
        return new DatawriterQosProfileChild();
    }

    /**
     * Create an instance of {@link PublisherQosProfileChild }
     * 
     */
    public PublisherQosProfileChild createPublisherQosProfileChild() {
        return new PublisherQosProfileChild();
    }

    /**
     * Create an instance of {@link RecorderDatabase }
     * 
     */
    public RecorderDatabase createRecorderDatabase() {
        return new RecorderDatabase();
    }

    /**
     * Create an instance of {@link BuiltinTopicFieldCollection }
     * 
     */
    public BuiltinTopicFieldCollection createBuiltinTopicFieldCollection() {
        return new BuiltinTopicFieldCollection();
    }

    /**
     * Create an instance of {@link FieldCollection }
     * 
     */
    public FieldCollection createFieldCollection() {
        return new FieldCollection();
    }

    /**
     * Create an instance of {@link PragmaStringList }
     * 
     */
    public PragmaStringList createPragmaStringList() {
        return new PragmaStringList();
    }

    /**
     * Create an instance of {@link DomainTypeConfig }
     * 
     */
    public DomainTypeConfig createDomainTypeConfig() {
        return new DomainTypeConfig();
    }

    /**
     * Create an instance of {@link DomainGroup }
     * 
     */
    public DomainGroup createDomainGroup() {
        return new DomainGroup();
    }

    /**
     * Create an instance of {@link DomainGroupType }
     * 
     */
    public DomainGroupType createDomainGroupType() {
        return new DomainGroupType();
    }

    /**
     * Create an instance of {@link Domain }
     * 
     */
    public Domain createDomain() {
        return new Domain();
    }

    /**
     * Create an instance of {@link DomainparticipantQosProfileChild }
     * 
     */
    public DomainparticipantQosProfileChild createDomainparticipantQosProfileChild() {
        return new DomainparticipantQosProfileChild();
    }

    /**
     * Create an instance of {@link ParticipantMemoryManagement }
     * 
     */
    public ParticipantMemoryManagement createParticipantMemoryManagement() {
        return new ParticipantMemoryManagement();
    }

    /**
     * Create an instance of {@link Topics }
     * 
     */
    public Topics createTopics() {
        return new Topics();
    }

    /**
     * Create an instance of {@link TopicGroup.Index }
     * 
     */
    public TopicGroup.Index createTopicGroupIndex() {
        // Index is a nested static class of TopicGroup, so it needs its own factory entry for JAXB
        // to build it during unmarshalling.
        return new TopicGroup.Index();
    }

    /**
     * Create an instance of {@link RecordGroup }
     * 
     */
    public RecordGroup createRecordGroup() {
        return new RecordGroup();
    }

    /**
     * Create an instance of {@link StringSeq }
     * 
     */
    public StringSeq createStringSeq() {
        return new StringSeq();
    }

    /**
     * Create an instance of {@link DomainFilter }
     * 
     */
    public DomainFilter createDomainFilter() {
        return new DomainFilter();
    }

    /**
     * Create an instance of {@link TypeConfig }
     * 
     */
    public TypeConfig createTypeConfig() {
        return new TypeConfig();
    }

    /**
     * Create an instance of {@link Xml }
     * 
     */
    public Xml createXml() {
        return new Xml();
    }

    /**
     * Create an instance of {@link Path }
     * 
     */
    public Path createPath() {
        return new Path();
    }

    /**
     * Create an instance of {@link FileGroup }
     * 
     */
    public FileGroup createFileGroup() {
        return new FileGroup();
    }

    /**
     * Create an instance of {@link FileGroupType }
     * 
     */
    public FileGroupType createFileGroupType() {
        return new FileGroupType();
    }

    /**
     * Create an instance of {@link Dds }
     * 
     */
    public Dds createDds() {
        return new Dds();
    }

    /**
     * Create an instance of {@link QosLibrary }
     * 
     */
    public QosLibrary createQosLibrary() {
        return new QosLibrary();
    }

    /**
     * Create an instance of {@link TransportUnicastSettings }
     * 
     */
    public TransportUnicastSettings createTransportUnicastSettings() {
        return new TransportUnicastSettings();
    }

    /**
     * Create an instance of {@link DatareaderQos }
     * 
     */
    public DatareaderQos createDatareaderQos() {
        return new DatareaderQos();
    }

    /**
     * Create an instance of {@link TopicNameCollectionType }
     * 
     */
    public TopicNameCollectionType createTopicNameCollectionType() {
        return new TopicNameCollectionType();
    }

    /**
     * Create an instance of {@link TransportSelectionQosPolicy }
     * 
     */
    public TransportSelectionQosPolicy createTransportSelectionQosPolicy() {
        return new TransportSelectionQosPolicy();
    }

    /**
     * Create an instance of {@link TransportMulticastMappingSeq }
     * 
     */
    public TransportMulticastMappingSeq createTransportMulticastMappingSeq() {
        return new TransportMulticastMappingSeq();
    }

    /**
     * Create an instance of {@link DiscoveryQosPolicy }
     * 
     */
    public DiscoveryQosPolicy createDiscoveryQosPolicy() {
        return new DiscoveryQosPolicy();
    }

    /**
     * Create an instance of {@link TimeBasedFilterQosPolicy }
     * 
     */
    public TimeBasedFilterQosPolicy createTimeBasedFilterQosPolicy() {
        return new TimeBasedFilterQosPolicy();
    }

    /**
     * Create an instance of {@link DatawriterQos }
     * 
     */
    public DatawriterQos createDatawriterQos() {
        return new DatawriterQos();
    }

    /**
     * Create an instance of {@link TransportUnicastSettingsSeq }
     * 
     */
    public TransportUnicastSettingsSeq createTransportUnicastSettingsSeq() {
        return new TransportUnicastSettingsSeq();
    }

    /**
     * Create an instance of {@link DiscoveryConfigQosPolicy }
     * 
     */
    public DiscoveryConfigQosPolicy createDiscoveryConfigQosPolicy() {
        return new DiscoveryConfigQosPolicy();
    }

    /**
     * Create an instance of {@link SequenceNumber }
     * 
     */
    public SequenceNumber createSequenceNumber() {
        return new SequenceNumber();
    }

    /**
     * Create an instance of {@link EndpointGroupSeq }
     * 
     */
    public EndpointGroupSeq createEndpointGroupSeq() {
        return new EndpointGroupSeq();
    }

    /**
     * Create an instance of {@link ReaderDataLifecycleQosPolicy }
     * 
     */
    public ReaderDataLifecycleQosPolicy createReaderDataLifecycleQosPolicy() {
        return new ReaderDataLifecycleQosPolicy();
    }

    /**
     * Create an instance of {@link TransportEncapsulationSettings }
     * 
     */
    public TransportEncapsulationSettings createTransportEncapsulationSettings() {
        return new TransportEncapsulationSettings();
    }

    /**
     * Create an instance of {@link DomainparticipantQos }
     * 
     */
    public DomainparticipantQos createDomainparticipantQos() {
        return new DomainparticipantQos();
    }

    /**
     * Create an instance of {@link PropertyValue }
     * 
     */
    public PropertyValue createPropertyValue() {
        return new PropertyValue();
    }

    /**
     * Create an instance of {@link EntityNameQosPolicy }
     * 
     */
    public EntityNameQosPolicy createEntityNameQosPolicy() {
        return new EntityNameQosPolicy();
    }

    /**
     * Create an instance of {@link HistoryQosPolicy }
     * 
     */
    public HistoryQosPolicy createHistoryQosPolicy() {
        return new HistoryQosPolicy();
    }

    /**
     * Create an instance of {@link ChannelSettings }
     * 
     */
    public ChannelSettings createChannelSettings() {
        return new ChannelSettings();
    }

    /**
     * Create an instance of {@link ChannelSettingsSeq }
     * 
     */
    public ChannelSettingsSeq createChannelSettingsSeq() {
        return new ChannelSettingsSeq();
    }

    /**
     * Create an instance of {@link ResourceLimitsQosPolicy }
     * 
     */
    public ResourceLimitsQosPolicy createResourceLimitsQosPolicy() {
        return new ResourceLimitsQosPolicy();
    }

    /**
     * Create an instance of {@link TopicQueryDispatchQosPolicy }
     * 
     */
    public TopicQueryDispatchQosPolicy createTopicQueryDispatchQosPolicy() {
        return new TopicQueryDispatchQosPolicy();
    }

    /**
     * Create an instance of {@link EventQosPolicy }
     * 
     */
    public EventQosPolicy createEventQosPolicy() {
        return new EventQosPolicy();
    }

    /**
     * Create an instance of {@link DataReaderProtocolQosPolicy }
     * 
     */
    public DataReaderProtocolQosPolicy createDataReaderProtocolQosPolicy() {
        return new DataReaderProtocolQosPolicy();
    }

    /**
     * Create an instance of {@link AsynchronousPublisherQosPolicy }
     * 
     */
    public AsynchronousPublisherQosPolicy createAsynchronousPublisherQosPolicy() {
        return new AsynchronousPublisherQosPolicy();
    }

    /**
     * Create an instance of {@link MultiChannelQosPolicy }
     * 
     */
    public MultiChannelQosPolicy createMultiChannelQosPolicy() {
        return new MultiChannelQosPolicy();
    }

    /**
     * Create an instance of {@link PublisherQos }
     * 
     */
    public PublisherQos createPublisherQos() {
        return new PublisherQos();
    }

    /**
     * Create an instance of {@link TransportMulticastMappingFunction }
     * 
     */
    public TransportMulticastMappingFunction createTransportMulticastMappingFunction() {
        return new TransportMulticastMappingFunction();
    }

    /**
     * Create an instance of {@link PropertyQosPolicy }
     * 
     */
    public PropertyQosPolicy createPropertyQosPolicy() {
        return new PropertyQosPolicy();
    }

    /**
     * Create an instance of {@link SubscriberQos }
     * 
     */
    public SubscriberQos createSubscriberQos() {
        return new SubscriberQos();
    }

    /**
     * Create an instance of {@link ReliabilityQosPolicy }
     * 
     */
    public ReliabilityQosPolicy createReliabilityQosPolicy() {
        return new ReliabilityQosPolicy();
    }

    /**
     * Create an instance of {@link TransportMulticastQosPolicy }
     * 
     */
    public TransportMulticastQosPolicy createTransportMulticastQosPolicy() {
        return new TransportMulticastQosPolicy();
    }

    /**
     * Create an instance of {@link FieldList }
     * 
     */
    public FieldList createFieldList() {
        return new FieldList();
    }

    /**
     * Create an instance of {@link OwnershipQosPolicy }
     * 
     */
    public OwnershipQosPolicy createOwnershipQosPolicy() {
        return new OwnershipQosPolicy();
    }

    /**
     * Create an instance of {@link TransportMulticastMappingQosPolicy }
     * 
     */
    public TransportMulticastMappingQosPolicy createTransportMulticastMappingQosPolicy() {
        return new TransportMulticastMappingQosPolicy();
    }

    /**
     * Create an instance of {@link CryptoFactoryType }
     * 
     */
    public CryptoFactoryType createCryptoFactoryType() {
        return new CryptoFactoryType();
    }

    /**
     * Create an instance of {@link AvailabilityQosPolicy }
     * 
     */
    public AvailabilityQosPolicy createAvailabilityQosPolicy() {
        return new AvailabilityQosPolicy();
    }

    /**
     * Create an instance of {@link TransportMulticastSettings }
     * 
     */
    public TransportMulticastSettings createTransportMulticastSettings() {
        return new TransportMulticastSettings();
    }

    /**
     * Create an instance of {@link DurabilityServiceQosPolicy }
     * 
     */
    public DurabilityServiceQosPolicy createDurabilityServiceQosPolicy() {
        return new DurabilityServiceQosPolicy();
    }

    /**
     * Create an instance of {@link TopicDataQosPolicy }
     * 
     */
    public TopicDataQosPolicy createTopicDataQosPolicy() {
        return new TopicDataQosPolicy();
    }

    /**
     * Create an instance of {@link DatareaderQosProfile }
     * 
     */
    public DatareaderQosProfile createDatareaderQosProfile() {
        return new DatareaderQosProfile();
    }

    /**
     * Create an instance of {@link DomainparticipantfactoryQosProfile }
     * 
     */
    public DomainparticipantfactoryQosProfile createDomainparticipantfactoryQosProfile() {
        return new DomainparticipantfactoryQosProfile();
    }

    /**
     * Create an instance of {@link ServiceQosPolicy }
     * 
     */
    public ServiceQosPolicy createServiceQosPolicy() {
        return new ServiceQosPolicy();
    }

    /**
     * Create an instance of {@link DomainParticipantResourceLimitsQosPolicy }
     * 
     */
    public DomainParticipantResourceLimitsQosPolicy createDomainParticipantResourceLimitsQosPolicy() {
        return new DomainParticipantResourceLimitsQosPolicy();
    }

    /**
     * Create an instance of {@link EndpointGroup }
     * 
     */
    public EndpointGroup createEndpointGroup() {
        return new EndpointGroup();
    }

    /**
     * Create an instance of {@link TransportPriorityQosPolicy }
     * 
     */
    public TransportPriorityQosPolicy createTransportPriorityQosPolicy() {
        return new TransportPriorityQosPolicy();
    }

    /**
     * Create an instance of {@link BuiltinTopicReaderResourceLimits }
     * 
     */
    public BuiltinTopicReaderResourceLimits createBuiltinTopicReaderResourceLimits() {
        return new BuiltinTopicReaderResourceLimits();
    }

    /**
     * Create an instance of {@link TopicQosProfile }
     * 
     */
    public TopicQosProfile createTopicQosProfile() {
        return new TopicQosProfile();
    }

    /**
     * Create an instance of {@link ReceiverPoolQosPolicy }
     * 
     */
    public ReceiverPoolQosPolicy createReceiverPoolQosPolicy() {
        return new ReceiverPoolQosPolicy();
    }

    /**
     * Create an instance of {@link DomainparticipantfactoryQosProfileChild }
     * 
     */
    public DomainparticipantfactoryQosProfileChild createDomainparticipantfactoryQosProfileChild() {
        return new DomainparticipantfactoryQosProfileChild();
    }

    /**
     * Create an instance of {@link DdsQos }
     * 
     */
    public DdsQos createDdsQos() {
        return new DdsQos();
    }

    /**
     * Create an instance of {@link NonNegativeIntegerSeq }
     * 
     */
    public NonNegativeIntegerSeq createNonNegativeIntegerSeq() {
        return new NonNegativeIntegerSeq();
    }

    /**
     * Create an instance of {@link PropertyValueSeq }
     * 
     */
    public PropertyValueSeq createPropertyValueSeq() {
        return new PropertyValueSeq();
    }

    /**
     * Create an instance of {@link OwnershipStrengthQosPolicy }
     * 
     */
    public OwnershipStrengthQosPolicy createOwnershipStrengthQosPolicy() {
        return new OwnershipStrengthQosPolicy();
    }

    /**
     * Create an instance of {@link DurabilityQosPolicy }
     * 
     */
    public DurabilityQosPolicy createDurabilityQosPolicy() {
        return new DurabilityQosPolicy();
    }

    /**
     * Create an instance of {@link PublishModeQosPolicy }
     * 
     */
    public PublishModeQosPolicy createPublishModeQosPolicy() {
        return new PublishModeQosPolicy();
    }

    /**
     * Create an instance of {@link DestinationOrderQosPolicy }
     * 
     */
    public DestinationOrderQosPolicy createDestinationOrderQosPolicy() {
        return new DestinationOrderQosPolicy();
    }

    /**
     * Create an instance of {@link DomainparticipantQosProfile }
     * 
     */
    public DomainparticipantQosProfile createDomainparticipantQosProfile() {
        return new DomainparticipantQosProfile();
    }

    /**
     * Create an instance of {@link UserDataQosPolicy }
     * 
     */
    public UserDataQosPolicy createUserDataQosPolicy() {
        return new UserDataQosPolicy();
    }

    /**
     * Create an instance of {@link DatawriterQosProfile }
     * 
     */
    public DatawriterQosProfile createDatawriterQosProfile() {
        return new DatawriterQosProfile();
    }

    /**
     * Create an instance of {@link WriterDataLifecycleQosPolicy }
     * 
     */
    public WriterDataLifecycleQosPolicy createWriterDataLifecycleQosPolicy() {
        return new WriterDataLifecycleQosPolicy();
    }

    /**
     * Create an instance of {@link RtpsWellKnownPorts }
     * 
     */
    public RtpsWellKnownPorts createRtpsWellKnownPorts() {
        return new RtpsWellKnownPorts();
    }

    /**
     * Create an instance of {@link DomainparticipantfactoryQos }
     * 
     */
    public DomainparticipantfactoryQos createDomainparticipantfactoryQos() {
        return new DomainparticipantfactoryQos();
    }

    /**
     * Create an instance of {@link RtpsReliableReaderProtocol }
     * 
     */
    public RtpsReliableReaderProtocol createRtpsReliableReaderProtocol() {
        return new RtpsReliableReaderProtocol();
    }

    /**
     * Create an instance of {@link TopicQos }
     * 
     */
    public TopicQos createTopicQos() {
        return new TopicQos();
    }

    /**
     * Create an instance of {@link PublisherQosProfile }
     * 
     */
    public PublisherQosProfile createPublisherQosProfile() {
        return new PublisherQosProfile();
    }

    /**
     * Create an instance of {@link TransportMulticastSettingsSeq }
     * 
     */
    public TransportMulticastSettingsSeq createTransportMulticastSettingsSeq() {
        return new TransportMulticastSettingsSeq();
    }

    /**
     * Create an instance of {@link EntityFactoryQosPolicy }
     * 
     */
    public EntityFactoryQosPolicy createEntityFactoryQosPolicy() {
        return new EntityFactoryQosPolicy();
    }

    /**
     * Create an instance of {@link DatabaseQosPolicy }
     * 
     */
    public DatabaseQosPolicy createDatabaseQosPolicy() {
        return new DatabaseQosPolicy();
    }

    /**
     * Create an instance of {@link TypeSupportQosPolicy }
     * 
     */
    public TypeSupportQosPolicy createTypeSupportQosPolicy() {
        return new TypeSupportQosPolicy();
    }

    /**
     * Create an instance of {@link TransportBuiltinQosPolicy }
     * 
     */
    public TransportBuiltinQosPolicy createTransportBuiltinQosPolicy() {
        return new TransportBuiltinQosPolicy();
    }

    /**
     * Create an instance of {@link XmlFileNameCollectionType }
     * 
     */
    public XmlFileNameCollectionType createXmlFileNameCollectionType() {
        return new XmlFileNameCollectionType();
    }

    /**
     * Create an instance of {@link EncapsulationIdSeq }
     * 
     */
    public EncapsulationIdSeq createEncapsulationIdSeq() {
        return new EncapsulationIdSeq();
    }

    /**
     * Create an instance of {@link TransportEncapsulationSettingsSeq }
     * 
     */
    public TransportEncapsulationSettingsSeq createTransportEncapsulationSettingsSeq() {
        return new TransportEncapsulationSettingsSeq();
    }

    /**
     * Create an instance of {@link DataWriterResourceLimitsQosPolicy }
     * 
     */
    public DataWriterResourceLimitsQosPolicy createDataWriterResourceLimitsQosPolicy() {
        return new DataWriterResourceLimitsQosPolicy();
    }

    /**
     * Create an instance of {@link DataWriterBatchQosPolicy }
     * 
     */
    public DataWriterBatchQosPolicy createDataWriterBatchQosPolicy() {
        return new DataWriterBatchQosPolicy();
    }

    /**
     * Create an instance of {@link RegisteredTypeNameCollectionType }
     * 
     */
    public RegisteredTypeNameCollectionType createRegisteredTypeNameCollectionType() {
        return new RegisteredTypeNameCollectionType();
    }

    /**
     * Create an instance of {@link TypeRegistrationEntryType }
     * 
     */
    public TypeRegistrationEntryType createTypeRegistrationEntryType() {
        return new TypeRegistrationEntryType();
    }

    /**
     * Create an instance of {@link ThreadSettings }
     * 
     */
    public ThreadSettings createThreadSettings() {
        return new ThreadSettings();
    }

    /**
     * Create an instance of {@link DataWriterProtocolQosPolicy }
     * 
     */
    public DataWriterProtocolQosPolicy createDataWriterProtocolQosPolicy() {
        return new DataWriterProtocolQosPolicy();
    }

    /**
     * Create an instance of {@link TransportMulticastMapping }
     * 
     */
    public TransportMulticastMapping createTransportMulticastMapping() {
        return new TransportMulticastMapping();
    }

    /**
     * Create an instance of {@link DeadlineQosPolicy }
     * 
     */
    public DeadlineQosPolicy createDeadlineQosPolicy() {
        return new DeadlineQosPolicy();
    }

    /**
     * Create an instance of {@link LifespanQosPolicy }
     * 
     */
    public LifespanQosPolicy createLifespanQosPolicy() {
        return new LifespanQosPolicy();
    }

    /**
     * Create an instance of {@link TransportEncapsulationQosPolicy }
     * 
     */
    public TransportEncapsulationQosPolicy createTransportEncapsulationQosPolicy() {
        return new TransportEncapsulationQosPolicy();
    }

    /**
     * Create an instance of {@link InetAddressSeq }
     * 
     */
    public InetAddressSeq createInetAddressSeq() {
        return new InetAddressSeq();
    }

    /**
     * Create an instance of {@link SubscriberPresentationQosPolicy }
     * 
     */
    public SubscriberPresentationQosPolicy createSubscriberPresentationQosPolicy() {
        return new SubscriberPresentationQosPolicy();
    }

    /**
     * Create an instance of {@link TopicQosProfileChild }
     * 
     */
    public TopicQosProfileChild createTopicQosProfileChild() {
        return new TopicQosProfileChild();
    }

    /**
     * Create an instance of {@link ExclusiveAreaQosPolicy }
     * 
     */
    public ExclusiveAreaQosPolicy createExclusiveAreaQosPolicy() {
        return new ExclusiveAreaQosPolicy();
    }

    /**
     * Create an instance of {@link TypeRegistrationType }
     * 
     */
    public TypeRegistrationType createTypeRegistrationType() {
        return new TypeRegistrationType();
    }

    /**
     * Create an instance of {@link PresentationQosPolicy }
     * 
     */
    public PresentationQosPolicy createPresentationQosPolicy() {
        return new PresentationQosPolicy();
    }

    /**
     * Create an instance of {@link Duration }
     * 
     */
    public Duration createDuration() {
        // Duration here is this package's generated type, not a javax.xml.datatype or java.time
        // duration.
        return new Duration();
    }

    /**
     * Create an instance of {@link DataReaderResourceLimitsQosPolicy }
     * 
     */
    public DataReaderResourceLimitsQosPolicy createDataReaderResourceLimitsQosPolicy() {
        return new DataReaderResourceLimitsQosPolicy();
    }

    /**
     * Create an instance of {@link QosProfile }
     * 
     */
    public QosProfile createQosProfile() {
        return new QosProfile();
    }

    /**
     * Create an instance of {@link AllocationSettings }
     * 
     */
    public AllocationSettings createAllocationSettings() {
        return new AllocationSettings();
    }

    /**
     * Create an instance of {@link RtpsReliableWriterProtocol }
     * 
     */
    public RtpsReliableWriterProtocol createRtpsReliableWriterProtocol() {
        return new RtpsReliableWriterProtocol();
    }

    /**
     * Create an instance of {@link PartitionQosPolicy }
     * 
     */
    public PartitionQosPolicy createPartitionQosPolicy() {
        return new PartitionQosPolicy();
    }

    /**
     * Create an instance of {@link TypeConsistencyEnforcementQosPolicy }
     * 
     */
    public TypeConsistencyEnforcementQosPolicy createTypeConsistencyEnforcementQosPolicy() {
        return new TypeConsistencyEnforcementQosPolicy();
    }

    /**
     * Create an instance of {@link GroupDataQosPolicy }
     * 
     */
    public GroupDataQosPolicy createGroupDataQosPolicy() {
        return new GroupDataQosPolicy();
    }

    /**
     * Create an instance of {@link TransportUnicastQosPolicy }
     * 
     */
    public TransportUnicastQosPolicy createTransportUnicastQosPolicy() {
        return new TransportUnicastQosPolicy();
    }

    /**
     * Create an instance of {@link LoggingQosPolicy }
     * 
     */
    public LoggingQosPolicy createLoggingQosPolicy() {
        return new LoggingQosPolicy();
    }

    /**
     * Create an instance of {@link SubscriberQosProfile }
     * 
     */
    public SubscriberQosProfile createSubscriberQosProfile() {
        return new SubscriberQosProfile();
    }

    /**
     * Create an instance of {@link LatencyBudgetQosPolicy }
     * 
     */
    public LatencyBudgetQosPolicy createLatencyBudgetQosPolicy() {
        return new LatencyBudgetQosPolicy();
    }

    /**
     * Create an instance of {@link VirtualGuid }
     * 
     */
    public VirtualGuid createVirtualGuid() {
        return new VirtualGuid();
    }

    /**
     * Create an instance of {@link DomainParticipantWireProtocolQosPolicy }
     * 
     */
    public DomainParticipantWireProtocolQosPolicy createDomainParticipantWireProtocolQosPolicy() {
        return new DomainParticipantWireProtocolQosPolicy();
    }

    /**
     * Create an instance of {@link DurationAuto }
     * 
     */
    public DurationAuto createDurationAuto() {
        return new DurationAuto();
    }

    /**
     * Create an instance of {@link LivelinessQosPolicy }
     * 
     */
    public LivelinessQosPolicy createLivelinessQosPolicy() {
        return new LivelinessQosPolicy();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link FieldCollection }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "user_topic_metadata_fields")
    public JAXBElement<FieldCollection> createUserTopicMetadataFields(final FieldCollection value) {
        // A null scope marks this as a global element declaration, so it can appear wherever the
        // schema allows user_topic_metadata_fields and isn't tied to one parent type.
        return new JAXBElement<>(_UserTopicMetadataFields_QNAME, FieldCollection.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "replay_compatibility")
    public JAXBElement<Boolean> createReplayCompatibility(final Boolean value) {
        // The value is a boxed Boolean, so null is accepted here and is wrapped as it stands.
        return new JAXBElement<>(_ReplayCompatibility_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "auto_start_mode")
    public JAXBElement<String> createAutoStartMode(final String value) {
        // auto_start_mode is carried as a plain String, so this factory checks no set of permitted
        // values.
        return new JAXBElement<>(_AutoStartMode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link BigInteger }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "verbosity")
    public JAXBElement<BigInteger> createVerbosity(final BigInteger value) {
        // BigInteger holds any integer size, so this element never overflows on unmarshal; range
        // checks, if any, happen outside this factory.
        return new JAXBElement<>(_Verbosity_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "auto_start")
    public JAXBElement<Boolean> createAutoStart(final Boolean value) {
        // Global element like replay_compatibility; the null scope lets it be bound wherever the
        // schema places auto_start.
        return new JAXBElement<>(_AutoStart_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "role_name", scope = EntityNameQosPolicy.class)
    public JAXBElement<String> createEntityNameQosPolicyRoleName(final String value) {
        // The scope is EntityNameQosPolicy.class, so this declaration applies only to role_name
        // inside that type. A role_name element under any other parent won't be bound through this
        // method.
        return new JAXBElement<>(_EntityNameQosPolicyRoleName_QNAME, String.class, EntityNameQosPolicy.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "name", scope = EntityNameQosPolicy.class)
    public JAXBElement<String> createEntityNameQosPolicyName(final String value) {
        // Scoping to EntityNameQosPolicy keeps this generic "name" element from clashing with
        // other elements called name, such as the one in PartitionQosPolicy.
        return new JAXBElement<>(_EntityNameQosPolicyName_QNAME, String.class, EntityNameQosPolicy.class, value);
    }

}
