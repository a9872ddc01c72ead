package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * A collection of configuration settings which are related to discovery.
 * 
 * 
 * <p>
 * Java class for discoveryConfigQosPolicy complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="discoveryConfigQosPolicy"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="participant_liveliness_lease_duration" type="{http://www.w3.org/2001/XMLSchema}duration" minOccurs="0"/&gt;
 *         &lt;element name="participant_liveliness_assert_period" type="{http://www.w3.org/2001/XMLSchema}duration" minOccurs="0"/&gt;
 *         &lt;element name="remote_participant_purge_kind" type="remoteParticipantPurgeKind" minOccurs="0"/&gt;
 *         &lt;element name="max_liveliness_loss_detection_period" type="{http://www.w3.org/2001/XMLSchema}duration" minOccurs="0"/&gt;
 *         &lt;element name="initial_participant_announcements" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/&gt;
 *         &lt;element name="min_initial_participant_announcement_period" type="{http://www.w3.org/2001/XMLSchema}duration" minOccurs="0"/&gt;
 *         &lt;element name="max_initial_participant_announcement_period" type="{http://www.w3.org/2001/XMLSchema}duration" minOccurs="0"/&gt;
 *         &lt;element name="participant_reader_resource_limits" type="builtinTopicReaderResourceLimits" minOccurs="0"/&gt;
 *         &lt;element name="publication_reader" type="rtpsReliableReaderProtocol" minOccurs="0"/&gt;
 *         &lt;element name="publication_reader_resource_limits" type="builtinTopicReaderResourceLimits" minOccurs="0"/&gt;
 *         &lt;element name="subscription_reader" type="rtpsReliableReaderProtocol" minOccurs="0"/&gt;
 *         &lt;element name="subscription_reader_resource_limits" type="builtinTopicReaderResourceLimits" minOccurs="0"/&gt;
 *         &lt;element name="publication_writer" type="rtpsReliableWriterProtocol" minOccurs="0"/&gt;
 *         &lt;element name="publication_writer_data_lifecycle" type="writerDataLifecycleQosPolicy" minOccurs="0"/&gt;
 *         &lt;element name="subscription_writer" type="rtpsReliableWriterProtocol" minOccurs="0"/&gt;
 *         &lt;element name="subscription_writer_data_lifecycle" type="writerDataLifecycleQosPolicy" minOccurs="0"/&gt;
 *         &lt;element name="builtin_discovery_plugins" type="discoveryPluginKindMask" minOccurs="0"/&gt;
 *         &lt;element name="participant_message_reader_reliability_kind" type="reliabilityKind" minOccurs="0"/&gt;
 *         &lt;element name="participant_message_reader" type="rtpsReliableReaderProtocol" minOccurs="0"/&gt;
 *         &lt;element name="participant_message_writer" type="rtpsReliableWriterProtocol" minOccurs="0"/&gt;
 *         &lt;element name="subscription_writer_publish_mode" type="publishModeQosPolicy" minOccurs="0"/&gt;
 *         &lt;element name="publication_writer_publish_mode" type="publishModeQosPolicy" minOccurs="0"/&gt;
 *         &lt;element name="asynchronous_publisher" type="asynchronousPublisherQosPolicy" minOccurs="0"/&gt;
 *         &lt;element name="default_domain_announcement_period" type="{http://www.w3.org/2001/XMLSchema}duration" minOccurs="0"/&gt;
 *         &lt;element name="ignore_default_domain_announcements" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="service_request_reader" type="rtpsReliableReaderProtocol" minOccurs="0"/&gt;
 *         &lt;element name="service_request_writer" type="rtpsReliableWriterProtocol" minOccurs="0"/&gt;
 *         &lt;element name="service_request_writer_data_lifecycle" type="writerDataLifecycleQosPolicy" minOccurs="0"/&gt;
 *         &lt;element name="service_request_writer_publish_mode" type="publishModeQosPolicy" minOccurs="0"/&gt;
 *         &lt;element name="locator_reachability_assert_period" type="{http://www.w3.org/2001/XMLSchema}duration" minOccurs="0"/&gt;
 *         &lt;element name="locator_reachability_lease_duration" type="{http://www.w3.org/2001/XMLSchema}duration" minOccurs="0"/&gt;
 *         &lt;element name="locator_reachability_change_detection_period" type="{http://www.w3.org/2001/XMLSchema}duration" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discoveryConfigQosPolicy", propOrder = {

})
public class DiscoveryConfigQosPolicy {

	// Every element is optional, so any field can be null, meaning it was not configured. Nothing
	// here supplies defaults, so that is left to the code that applies these settings.
	@XmlElement(name = "participant_liveliness_lease_duration")
	protected Duration participantLivelinessLeaseDuration;
	@XmlElement(name = "participant_liveliness_assert_period")
	protected Duration participantLivelinessAssertPeriod;
	// The enum is marshalled as a string, according to its own value mapping.
	@XmlElement(name = "remote_participant_purge_kind")
	@XmlSchemaType(name = "string")
	protected RemoteParticipantPurgeKind remoteParticipantPurgeKind;
	@XmlElement(name = "max_liveliness_loss_detection_period")
	protected Duration maxLivelinessLossDetectionPeriod;
	// BigInteger is used for nonNegativeInteger, so there is no range limit here. The schema
	// forbids negatives, but neither this class nor the setter checks for them. Narrowing to int
	// or long later can overflow.
	@XmlElement(name = "initial_participant_announcements")
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger initialParticipantAnnouncements;
	// The minimum and maximum announcement periods are independent fields, so nothing checks here
	// that the minimum does not exceed the maximum.
	@XmlElement(name = "min_initial_participant_announcement_period")
	protected Duration minInitialParticipantAnnouncementPeriod;
	@XmlElement(name = "max_initial_participant_announcement_period")
	protected Duration maxInitialParticipantAnnouncementPeriod;
	@XmlElement(name = "participant_reader_resource_limits")
	protected BuiltinTopicReaderResourceLimits participantReaderResourceLimits;
	@XmlElement(name = "publication_reader")
	protected RtpsReliableReaderProtocol publicationReader;
	@XmlElement(name = "publication_reader_resource_limits")
	protected BuiltinTopicReaderResourceLimits publicationReaderResourceLimits;
	@XmlElement(name = "subscription_reader")
	protected RtpsReliableReaderProtocol subscriptionReader;
	@XmlElement(name = "subscription_reader_resource_limits")
	protected BuiltinTopicReaderResourceLimits subscriptionReaderResourceLimits;
	@XmlElement(name = "publication_writer")
	protected RtpsReliableWriterProtocol publicationWriter;
	@XmlElement(name = "publication_writer_data_lifecycle")
	protected WriterDataLifecycleQosPolicy publicationWriterDataLifecycle;
	@XmlElement(name = "subscription_writer")
	protected RtpsReliableWriterProtocol subscriptionWriter;
	@XmlElement(name = "subscription_writer_data_lifecycle")
	protected WriterDataLifecycleQosPolicy subscriptionWriterDataLifecycle;
	// The value is marshalled as a single string, in whatever form DiscoveryPluginKindMask maps
	// to.
	@XmlElement(name = "builtin_discovery_plugins")
	@XmlSchemaType(name = "string")
	protected DiscoveryPluginKindMask builtinDiscoveryPlugins;
	@XmlElement(name = "participant_message_reader_reliability_kind")
	@XmlSchemaType(name = "string")
	protected ReliabilityKind participantMessageReaderReliabilityKind;
	@XmlElement(name = "participant_message_reader")
	protected RtpsReliableReaderProtocol participantMessageReader;
	@XmlElement(name = "participant_message_writer")
	protected RtpsReliableWriterProtocol participantMessageWriter;
	@XmlElement(name = "subscription_writer_publish_mode")
	protected PublishModeQosPolicy subscriptionWriterPublishMode;
	@XmlElement(name = "publication_writer_publish_mode")
	protected PublishModeQosPolicy publicationWriterPublishMode;
	@XmlElement(name = "asynchronous_publisher")
	protected AsynchronousPublisherQosPolicy asynchronousPublisher;
	@XmlElement(name = "default_domain_announcement_period")
	protected Duration defaultDomainAnnouncementPeriod;
	// The boxed Boolean keeps three states, where null means the element was absent, which is
	// different from false.
	@XmlElement(name = "ignore_default_domain_announcements")
	protected Boolean ignoreDefaultDomainAnnouncements;
	@XmlElement(name = "service_request_reader")
	protected RtpsReliableReaderProtocol serviceRequestReader;
	@XmlElement(name = "service_request_writer")
	protected RtpsReliableWriterProtocol serviceRequestWriter;
	@XmlElement(name = "service_request_writer_data_lifecycle")
	protected WriterDataLifecycleQosPolicy serviceRequestWriterDataLifecycle;
	@XmlElement(name = "service_request_writer_publish_mode")
	protected PublishModeQosPolicy serviceRequestWriterPublishMode;
	@XmlElement(name = "locator_reachability_assert_period")
	protected Duration locatorReachabilityAssertPeriod;
	@XmlElement(name = "locator_reachability_lease_duration")
	protected Duration locatorReachabilityLeaseDuration;
	@XmlElement(name = "locator_reachability_change_detection_period")
	protected Duration locatorReachabilityChangeDetectionPeriod;

	/**
	 * Gets the value of the participantLivelinessLeaseDuration property.
	 * 
	 * @return possible object is {@link Duration }
	 * 
	 */
	public Duration getParticipantLivelinessLeaseDuration() {
		return participantLivelinessLeaseDuration;
	}

	/**
	 * Sets the value of the participantLivelinessLeaseDuration property.
	 * 
	 * @param value
	 *            allowed object is {@link Duration }
	 * 
	 */
	public void setParticipantLivelinessLeaseDuration(Duration value) {
		this.participantLivelinessLeaseDuration = value;
	}

	/**
	 * Gets the value of the participantLivelinessAssertPeriod property.
	 * 
	 * @return possible object is {@link Duration }
	 * 
	 */
	public Duration getParticipantLivelinessAssertPeriod() {
		return participantLivelinessAssertPeriod;
	}

	/**
	 * Sets the value of the participantLivelinessAssertPeriod property.
	 * 
	 * @param value
	 *            allowed object is {@link Duration }
	 * 
	 */
	public void setParticipantLivelinessAssertPeriod(Duration value) {
		this.participantLivelinessAssertPeriod = value;
	}

	/**
	 * Gets the value of the remoteParticipantPurgeKind property.
	 * 
	 * @return possible object is {@link RemoteParticipantPurgeKind }
	 * 
	 */
	public RemoteParticipantPurgeKind getRemoteParticipantPurgeKind() {
		return remoteParticipantPurgeKind;
	}

	/**
	 * Sets the value of the remoteParticipantPurgeKind property.
	 * 
	 * @param value
	 *            allowed object is {@link RemoteParticipantPurgeKind }
	 * 
	 */
	public void setRemoteParticipantPurgeKind(RemoteParticipantPurgeKind value) {
		this.remoteParticipantPurgeKind = value;
	}

	/**
	 * Gets the value of the maxLivelinessLossDetectionPeriod property.
	 * 
	 * @return possible object is {@link Duration }
	 * 
	 */
	public Duration getMaxLivelinessLossDetectionPeriod() {
		return maxLivelinessLossDetectionPeriod;
	}

	/**
	 * Sets the value of the maxLivelinessLossDetectionPeriod property.
	 * 
	 * @param value
	 *            allowed object is {@link Duration }
	 * 
	 */
	public void setMaxLivelinessLossDetectionPeriod(Duration value) {
		this.maxLivelinessLossDetectionPeriod = value;
	}

	/**
	 * Gets the value of the initialParticipantAnnouncements property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getInitialParticipantAnnouncements() {
		// Can be null, so unboxing or arithmetic on it requires a null check first.
		return initialParticipantAnnouncements;
	}

	/**
	 * Sets the value of the initialParticipantAnnouncements property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setInitialParticipantAnnouncements(BigInteger value) {
		// Negative values are accepted here, and only schema validation would reject them.
		this.initialParticipantAnnouncements = value;
	}

	/**
	 * Gets the value of the minInitialParticipantAnnouncementPeriod property.
	 * 
	 * @return possible object is {@link Duration }
	 * 
	 */
	public Duration getMinInitialParticipantAnnouncementPeriod() {
		return minInitialParticipantAnnouncementPeriod;
	}

	/**
	 * Sets the value of the minInitialParticipantAnnouncementPeriod property.
	 * 
	 * @param value
	 *            allowed object is {@link Duration }
	 * 
	 */
	public void setMinInitialParticipantAnnouncementPeriod(Duration value) {
		this.minInitialParticipantAnnouncementPeriod = value;
	}

	/**
	 * Gets the value of the maxInitialParticipantAnnouncementPeriod property.
	 * 
	 * @return possible object is {@link Duration }
	 * 
	 */
	public Duration getMaxInitialParticipantAnnouncementPeriod() {
		return maxInitialParticipantAnnouncementPeriod;
	}

	/**
	 * Sets the value of the maxInitialParticipantAnnouncementPeriod property.
	 * 
	 * @param value
	 *            allowed object is {@link Duration }
	 * 
	 */
	public void setMaxInitialParticipantAnnouncementPeriod(Duration value) {
		this.maxInitialParticipantAnnouncementPeriod = value;
	}

	/**
	 * Gets the value of the participantReaderResourceLimits property.
	 * 
	 * @return possible object is {@link BuiltinTopicReaderResourceLimits }
	 * 
	 */
	public BuiltinTopicReaderResourceLimits getParticipantReaderResourceLimits() {
		return participantReaderResourceLimits;
	}

	/**
	 * Sets the value of the participantReaderResourceLimits property.
	 * 
	 * @param value
	 *            allowed object is {@link BuiltinTopicReaderResourceLimits }
	 * 
	 */
	public void setParticipantReaderResourceLimits(BuiltinTopicReaderResourceLimits value) {
		this.participantReaderResourceLimits = value;
	}

	/**
	 * Gets the value of the publicationReader property.
	 * 
	 * @return possible object is {@link RtpsReliableReaderProtocol }
	 * 
	 */
	public RtpsReliableReaderProtocol getPublicationReader() {
		return publicationReader;
	}

	/**
	 * Sets the value of the publicationReader property.
	 * 
	 * @param value
	 *            allowed object is {@link RtpsReliableReaderProtocol }
	 * 
	 */
	public void setPublicationReader(RtpsReliableReaderProtocol value) {
		this.publicationReader = value;
	}

	/**
	 * Gets the value of the publicationReaderResourceLimits property.
	 * 
	 * @return possible object is {@link BuiltinTopicReaderResourceLimits }
	 * 
	 */
	public BuiltinTopicReaderResourceLimits getPublicationReaderResourceLimits() {
		return publicationReaderResourceLimits;
	}

	/**
	 * Sets the value of the publicationReaderResourceLimits property.
	 * 
	 * @param value
	 *            allowed object is {@link BuiltinTopicReaderResourceLimits }
	 * 
	 */
	public void setPublicationReaderResourceLimits(BuiltinTopicReaderResourceLimits value) {
		this.publicationReaderResourceLimits = value;
	}

	/**
	 * Gets the value of the subscriptionReader property.
	 * 
	 * @return possible object is {@link RtpsReliableReaderProtocol }
	 * 
	 */
	public RtpsReliableReaderProtocol getSubscriptionReader() {
		return subscriptionReader;
	}

	/**
	 * Sets the value of the subscriptionReader property.
	 * 
	 * @param value
	 *            allowed object is {@link RtpsReliableReaderProtocol }
	 * 
	 */
	public void setSubscriptionReader(RtpsReliableReaderProtocol value) {
		this.subscriptionReader = value;
	}

	/**
	 * Gets the value of the subscriptionReaderResourceLimits property.
	 * 
	 * @return possible object is {@link BuiltinTopicReaderResourceLimits }
	 * 
	 */
	public BuiltinTopicReaderResourceLimits getSubscriptionReaderResourceLimits() {
		return subscriptionReaderResourceLimits;
	}

	/**
	 * Sets the value of the subscriptionReaderResourceLimits property.
	 * 
	 * @param value
	 *            allowed object is {@link BuiltinTopicReaderResourceLimits }
	 * 
	 */
	public void setSubscriptionReaderResourceLimits(BuiltinTopicReaderResourceLimits value) {
		this.subscriptionReaderResourceLimits = value;
	}

	/**
	 * Gets the value of the publicationWriter property.
	 * 
	 * @return possible object is {@link RtpsReliableWriterProtocol }
	 * 
	 */
	public RtpsReliableWriterProtocol getPublicationWriter() {
		return publicationWriter;
	}

	/**
	 * Sets the value of the publicationWriter property.
	 * 
	 * @param value
	 *            allowed object is {@link RtpsReliableWriterProtocol }
	 * 
	 */
	public void setPublicationWriter(RtpsReliableWriterProtocol value) {
		this.publicationWriter = value;
	}

	/**
	 * Gets the value of the publicationWriterDataLifecycle property.
	 * 
	 * @return possible object is {@link WriterDataLifecycleQosPolicy }
	 * 
	 */
	public WriterDataLifecycleQosPolicy getPublicationWriterDataLifecycle() {
		return publicationWriterDataLifecycle;
	}

	/**
	 * Sets the value of the publicationWriterDataLifecycle property.
	 * 
	 * @param value
	 *            allowed object is {@link WriterDataLifecycleQosPolicy }
	 * 
	 */
	public void setPublicationWriterDataLifecycle(WriterDataLifecycleQosPolicy value) {
		this.publicationWriterDataLifecycle = value;
	}

	/**
	 * Gets the value of the subscriptionWriter property.
	 * 
	 * @return possible object is {@link RtpsReliableWriterProtocol }
	 * 
	 */
	public RtpsReliableWriterProtocol getSubscriptionWriter() {
		return subscriptionWriter;
	}

	/**
	 * Sets the value of the subscriptionWriter property.
	 * 
	 * @param value
	 *            allowed object is {@link RtpsReliableWriterProtocol }
	 * 
	 */
	public void setSubscriptionWriter(RtpsReliableWriterProtocol value) {
		this.subscriptionWriter = value;
	}

	/**
	 * Gets the value of the subscriptionWriterDataLifecycle property.
	 * 
	 * @return possible object is {@link WriterDataLifecycleQosPolicy }
	 * 
	 */
	public WriterDataLifecycleQosPolicy getSubscriptionWriterDataLifecycle() {
		return subscriptionWriterDataLifecycle;
	}

	/**
	 * Sets the value of the subscriptionWriterDataLifecycle property.
	 * 
	 * @param value
	 *            allowed object is {@link WriterDataLifecycleQosPolicy }
	 * 
	 */
	public void setSubscriptionWriterDataLifecycle(WriterDataLifecycleQosPolicy value) {
		this.subscriptionWriterDataLifecycle = value;
	}

	/**
	 * Gets the value of the builtinDiscoveryPlugins property.
	 * 
	 * @return possible object is {@link DiscoveryPluginKindMask }
	 * 
	 */
	public DiscoveryPluginKindMask getBuiltinDiscoveryPlugins() {
		return builtinDiscoveryPlugins;
	}

	/**
	 * Sets the value of the builtinDiscoveryPlugins property.
	 * 
	 * @param value
	 *            allowed object is {@link DiscoveryPluginKindMask }
	 * 
	 */
	public void setBuiltinDiscoveryPlugins(DiscoveryPluginKindMask value) {
		this.builtinDiscoveryPlugins = value;
	}

	/**
	 * Gets the value of the participantMessageReaderReliabilityKind property.
	 * 
	 * @return possible object is {@link ReliabilityKind }
	 * 
	 */
	public ReliabilityKind getParticipantMessageReaderReliabilityKind() {
		return participantMessageReaderReliabilityKind;
	}

	/**
	 * Sets the value of the participantMessageReaderReliabilityKind property.
	 * 
	 * @param value
	 *            allowed object is {@link ReliabilityKind }
	 * 
	 */
	public void setParticipantMessageReaderReliabilityKind(ReliabilityKind value) {
		this.participantMessageReaderReliabilityKind = value;
	}

	/**
	 * Gets the value of the participantMessageReader property.
	 * 
	 * @return possible object is {@link RtpsReliableReaderProtocol }
	 * 
	 */
	public RtpsReliableReaderProtocol getParticipantMessageReader() {
		return participantMessageReader;
	}

	/**
	 * Sets the value of the participantMessageReader property.
	 * 
	 * @param value
	 *            allowed object is {@link RtpsReliableReaderProtocol }
	 * 
	 */
	public void setParticipantMessageReader(RtpsReliableReaderProtocol value) {
		this.participantMessageReader = value;
	}

	/**
	 * Gets the value of the participantMessageWriter property.
	 * 
	 * @return possible object is {@link RtpsReliableWriterProtocol }
	 * 
	 */
	public RtpsReliableWriterProtocol getParticipantMessageWriter() {
		return participantMessageWriter;
	}

	/**
	 * Sets the value of the participantMessageWriter property.
	 * 
	 * @param value
	 *            allowed object is {@link RtpsReliableWriterProtocol }
	 * 
	 */
	public void setParticipantMessageWriter(RtpsReliableWriterProtocol value) {
		this.participantMessageWriter = value;
	}

	/**
	 * Gets the value of the subscriptionWriterPublishMode property.
	 * 
	 * @return possible object is {@link PublishModeQosPolicy }
	 * 
	 */
	public PublishModeQosPolicy getSubscriptionWriterPublishMode() {
		return subscriptionWriterPublishMode;
	}

	/**
	 * Sets the value of the subscriptionWriterPublishMode property.
	 * 
	 * @param value
	 *            allowed object is {@link PublishModeQosPolicy }
	 * 
	 */
	public void setSubscriptionWriterPublishMode(PublishModeQosPolicy value) {
		this.subscriptionWriterPublishMode = value;
	}

	/**
	 * Gets the value of the publicationWriterPublishMode property.
	 * 
	 * @return possible object is {@link PublishModeQosPolicy }
	 * 
	 */
	public PublishModeQosPolicy getPublicationWriterPublishMode() {
		return publicationWriterPublishMode;
	}

	/**
	 * Sets the value of the publicationWriterPublishMode property.
	 * 
	 * @param value
	 *            allowed object is {@link PublishModeQosPolicy }
	 * 
	 */
	public void setPublicationWriterPublishMode(PublishModeQosPolicy value) {
		this.publicationWriterPublishMode = value;
	}

	/**
	 * Gets the value of the asynchronousPublisher property.
	 * 
	 * @return possible object is {@link AsynchronousPublisherQosPolicy }
	 * 
	 */
	public AsynchronousPublisherQosPolicy getAsynchronousPublisher() {
		return asynchronousPublisher;
	}

	/**
	 * Sets the value of the asynchronousPublisher property.
	 * 
	 * @param value
	 *            allowed object is {@link AsynchronousPublisherQosPolicy }
	 * 
	 */
	public void setAsynchronousPublisher(AsynchronousPublisherQosPolicy value) {
		this.asynchronousPublisher = value;
	}

	/**
	 * Gets the value of the defaultDomainAnnouncementPeriod property.
	 * 
	 * @return possible object is {@link Duration }
	 * 
	 */
	public Duration getDefaultDomainAnnouncementPeriod() {
		return defaultDomainAnnouncementPeriod;
	}

	/**
	 * Sets the value of the defaultDomainAnnouncementPeriod property.
	 * 
	 * @param value
	 *            allowed object is {@link Duration }
	 * 
	 */
	public void setDefaultDomainAnnouncementPeriod(Duration value) {
		this.defaultDomainAnnouncementPeriod = value;
	}

	/**
	 * Gets the value of the ignoreDefaultDomainAnnouncements property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isIgnoreDefaultDomainAnnouncements() {
		// This returns a Boolean that may be null, so using it directly in a condition throws
		// NullPointerException when it is unset.
		return ignoreDefaultDomainAnnouncements;
	}

	/**
	 * Sets the value of the ignoreDefaultDomainAnnouncements property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIgnoreDefaultDomainAnnouncements(Boolean value) {
		// Passing null removes the element on marshalling.
		this.ignoreDefaultDomainAnnouncements = value;
	}

	/**
	 * Gets the value of the serviceRequestReader property.
	 * 
	 * @return possible object is {@link RtpsReliableReaderProtocol }
	 * 
	 */
	public RtpsReliableReaderProtocol getServiceRequestReader() {
		return serviceRequestReader;
	}

	/**
	 * Sets the value of the serviceRequestReader property.
	 * 
	 * @param value
	 *            allowed object is {@link RtpsReliableReaderProtocol }
	 * 
	 */
	public void setServiceRequestReader(RtpsReliableReaderProtocol value) {
		this.serviceRequestReader = value;
	}

	/**
	 * Gets the value of the serviceRequestWriter property.
	 * 
	 * @return possible object is {@link RtpsReliableWriterProtocol }
	 * 
	 */
	public RtpsReliableWriterProtocol getServiceRequestWriter() {
		return serviceRequestWriter;
	}

	/**
	 * Sets the value of the serviceRequestWriter property.
	 * 
	 * @param value
	 *            allowed object is {@link RtpsReliableWriterProtocol }
	 * 
	 */
	public void setServiceRequestWriter(RtpsReliableWriterProtocol value) {
		this.serviceRequestWriter = value;
	}

	/**
	 * Gets the value of the serviceRequestWriterDataLifecycle property.
	 * 
	 * @return possible object is {@link WriterDataLifecycleQosPolicy }
	 * 
	 */
	public WriterDataLifecycleQosPolicy getServiceRequestWriterDataLifecycle() {
		return serviceRequestWriterDataLifecycle;
	}

	/**
	 * Sets the value of the serviceRequestWriterDataLifecycle property.
	 * 
	 * @param value
	 *            allowed object is {@link WriterDataLifecycleQosPolicy }
	 * 
	 */
	public void setServiceRequestWriterDataLifecycle(WriterDataLifecycleQosPolicy value) {
		this.serviceRequestWriterDataLifecycle = value;
	}

	/**
	 * Gets the value of the serviceRequestWriterPublishMode property.
	 * 
	 * @return possible object is {@link PublishModeQosPolicy }
	 * 
	 */
	public PublishModeQosPolicy getServiceRequestWriterPublishMode() {
		return serviceRequestWriterPublishMode;
	}

	/**
	 * Sets the value of the serviceRequestWriterPublishMode property.
	 * 
	 * @param value
	 *            allowed object is {@link PublishModeQosPolicy }
	 * 
	 */
	public void setServiceRequestWriterPublishMode(PublishModeQosPolicy value) {
		this.serviceRequestWriterPublishMode = value;
	}

	/**
	 * Gets the value of the locatorReachabilityAssertPeriod property.
	 * 
	 * @return possible object is {@link Duration }
	 * 
	 */
	public Duration getLocatorReachabilityAssertPeriod() {
		return locatorReachabilityAssertPeriod;
	}

	/**
	 * Sets the value of the locatorReachabilityAssertPeriod property.
	 * 
	 * @param value
	 *            allowed object is {@link Duration }
	 * 
	 */
	public void setLocatorReachabilityAssertPeriod(Duration value) {
		this.locatorReachabilityAssertPeriod = value;
	}

	/**
	 * Gets the value of the locatorReachabilityLeaseDuration property.
	 * 
	 * @return possible object is {@link Duration }
	 * 
	 */
	public Duration getLocatorReachabilityLeaseDuration() {
		return locatorReachabilityLeaseDuration;
	}

	/**
	 * Sets the value of the locatorReachabilityLeaseDuration property.
	 * 
	 * @param value
	 *            allowed object is {@link Duration }
	 * 
	 */
	public void setLocatorReachabilityLeaseDuration(Duration value) {
		this.locatorReachabilityLeaseDuration = value;
	}

	/**
	 * Gets the value of the locatorReachabilityChangeDetectionPeriod property.
	 * 
	 * @return possible object is {@link Duration }
	 * 
	 */
	public Duration getLocatorReachabilityChangeDetectionPeriod() {
		return locatorReachabilityChangeDetectionPeriod;
	}

	/**
	 * Sets the value of the locatorReachabilityChangeDetectionPeriod property.
	 * 
	 * @param value
	 *            allowed object is {@link Duration }
	 * 
	 */
	public void setLocatorReachabilityChangeDetectionPeriod(Duration value) {
		this.locatorReachabilityChangeDetectionPeriod = value;
	}

}
