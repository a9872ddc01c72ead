/*
 * Builds and maintains a tree of entity models (host, process, domain participant, publisher or
 * subscriber, data writer or data reader) inside the EntityModelManager singleton, driven by DDS
 * builtin discovery callbacks for participants, publications and subscriptions. Every callback
 * takes one static lock, wraps the builtin data and its SampleInfo in a Sample, normalizes
 * locators against the owning participant, and then calls a find-or-make chain that reuses models
 * found by id or creates missing ancestors first. Presence is set to PRESENT on discovery or
 * update, UNKNOWN on unregister and NOT_PRESENT on dispose. Endpoints on service topics pass
 * through a per-topic compatibility checker, and incompatible ones are ignored at the DDS
 * participant instead of being modelled. Publishers and subscribers are only attached to a
 * participant model that already exists, so a participant must be discovered before its endpoints
 * can appear in the model.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.PropertySeq;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapperImpl;
import com.lornevex.tools.console.entitymodel.DiscoveryListener;
import com.lornevex.tools.console.entitymodel.DistributedLoggerCompatibilityChecker;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.PublisherModel;
import com.lornevex.tools.console.entitymodel.SubscriberModel;
import com.lornevex.tools.console.entitymodel.impl.observability.ObservabilityCollectorServiceFactory;
import com.lornevex.tools.console.entitymodel.impl.persistence.PersistenceServiceCompatibilityChecker;
import com.lornevex.tools.console.entitymodel.impl.persistence.PersistenceServiceFactory;
import com.lornevex.tools.console.entitymodel.impl.recorder.RecorderServiceCompatibilityChecker;
import com.lornevex.tools.console.entitymodel.impl.recorder.RecorderServiceFactory;
import com.lornevex.tools.console.entitymodel.impl.replay.ReplayServiceCompatibilityChecker;
import com.lornevex.tools.console.entitymodel.impl.replay.ReplayServiceFactory;
import com.lornevex.tools.console.entitymodel.impl.routing.RoutingServiceCompatibilityChecker;
import com.lornevex.tools.console.entitymodel.impl.routing.RoutingServiceFactory;
import com.lornevex.tools.console.entitymodel.impl.web.WebIntegrationServiceFactory;
import com.lornevex.tools.console.entitymodel.util.RtiTopics;
import com.lornevex.tools.console.utils.Constants;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.dds.security.SecurityUtils;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.dds.utils.LocatorUtils;
import com.lornevex.tools.console.utils.ProductVersionUtils;
import com.lornevex.tools.dds.utils.PropertyUtils;
import com.lornevex.tools.dds.utils.RtpsUtils;
import com.lornevex.tools.console.utils.StringUtils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Listener that translates discovery events into entity models; each event handler runs under the
 * shared static lock, and dispose must be called to release the DomainTopicManager it owns.
 */
public class DdsEntityLifecycleDiscoveryListener implements DiscoveryListener, Disposable {
	
	/**
	 * Log4j2 logger.
	 */
	private static final Logger logger = LogManager.getLogger(DdsEntityLifecycleDiscoveryListener.class);
	
	/**
	 * When a participant carries a property with this name, participantDiscovered overwrites the
	 * participant's advertised product_version with the property's converted value before any
	 * model is looked up or built.
	 */
	public static final String PRODUCT_VERSION_MODIFICATION_PROPERTY_NAME = "admin.console.internal.product.version";
	
	/**
	 * Static, so it is shared by every listener instance: discovery callbacks from different
	 * domains are serialized against each other while they read and write the shared
	 * EntityModelManager.
	 */
	private static final Object lock = new Object();

	/**
	 * Maps an exact topic name to the checker for the service that owns it; several topics map to
	 * the same checker instance, and a topic absent from the map means its endpoints are never
	 * checked.
	 */
	private final SortedMap<String, ProductCompatibilityChecker> compatibilityCheckers;
	
	/**
	 * Told about each data writer and data reader model when it is first created, never about
	 * models that were only found again; released in dispose.
	 */
	private final DomainTopicManager domainTopicManager;
	
	public DdsEntityLifecycleDiscoveryListener(DdsDomain domain) {
		// Delegates to the int constructor with the domain's id, so both constructors end in the
		// same state.
		this(domain.getDomainId());
	}
	
	public DdsEntityLifecycleDiscoveryListener(int domainId) {
		this.domainTopicManager = new DomainTopicManager(domainId);
		// Filled once here and only read afterwards; each service checker is registered under
		// every one of its topics, and a later put for the same topic name would replace an
		// earlier one.
		this.compatibilityCheckers = new TreeMap<String, ProductCompatibilityChecker>();
		
		RecorderServiceCompatibilityChecker recorderCompatibilityChecker = new RecorderServiceCompatibilityChecker();
		for (String recorderTopic : RtiTopics.RECORDER_SERVICE_TOPICS) {
			this.compatibilityCheckers.put(recorderTopic, recorderCompatibilityChecker);
		}
		
		ReplayServiceCompatibilityChecker replayCompatibilityChecker = new ReplayServiceCompatibilityChecker();
		for (String replayTopic : RtiTopics.REPLAY_SERVICE_TOPICS) {
			this.compatibilityCheckers.put(replayTopic, replayCompatibilityChecker);
		}
		
		PersistenceServiceCompatibilityChecker persistenceCompatibilityChecker = new PersistenceServiceCompatibilityChecker();
		for (String persistenceTopic : RtiTopics.PERSISTENCE_SERVICE_TOPICS) {
			this.compatibilityCheckers.put(persistenceTopic, persistenceCompatibilityChecker);
		}
		
		RoutingServiceCompatibilityChecker routingCompatibilityChecker = new RoutingServiceCompatibilityChecker();
		for (String routingTopic : RtiTopics.ROUTING_SERVICE_TOPICS) {
			this.compatibilityCheckers.put(routingTopic, routingCompatibilityChecker);
		}
		
		DistributedLoggerCompatibilityChecker distLoggerCompatibilityChecker = new DistributedLoggerCompatibilityChecker();
		for (String distLoggerTopic : RtiTopics.DISTRIBUTED_LOGGER_TOPICS) {
			// The "rti/distlog" topic is deliberately left out of the map, so endpoints on it skip
			// the compatibility check and always go on to model creation.
			if (!distLoggerTopic.equals("rti/distlog")) {
				this.compatibilityCheckers.put(distLoggerTopic, distLoggerCompatibilityChecker);
			}
		}
	}
	
	@Override
	public void dispose() {
		// Only the topic manager holds resources here; the entity models it created stay in the
		// EntityModelManager.
		this.domainTopicManager.dispose();
	}

	/**
	 * Returns the {@link Host} for the given hostname, creating it and adding it to the
	 * Entity Model if necessary.  Returns null if the id belongs to an entity that is not a {@link Host}.
	 * 
	 * @param hostName the hostname.
	 * 
	 * @return the {@link Host} for the given hostname.
	 */
	private synchronized Host findOrMakeHost(String hostName) {
		// getHostName can return null when no hostname property or address is available, and no
		// Host can be built without a name.
		if (hostName == null) {
			return null;
		}
		// Lowercasing before the id is generated means "NodeA" and "nodea" produce the same id and
		// therefore a single Host.
		hostName = hostName.toLowerCase();
		EntityId id  = EntityIdGenerator.generateHostId(hostName);
		EntityModel possibleHost = EntityModelManager.getInstance().getById(id);
		Host host = null;
		// Three outcomes: no entity under the id creates and registers a new Host; an existing
		// Host gets its presence refreshed to PRESENT; any other kind of entity is logged and null
		// is returned, which callers treat as a failure.
		if (possibleHost == null) {
			host = new HostImpl(id, hostName);
			EntityModelManager.getInstance().addEntityModel(host);
		} else if (possibleHost instanceof Host) {
			host = (Host)possibleHost;
			host.getPresence().setState(PresenceState.PRESENT, new Date());
		} else {
			logger.error("expecting id : " + id + " : to be a Host but found a : " + possibleHost.getClass().getName());
		}
		
		return host;
	}

	/**
	 * Returns the {@link ProcessModel} for the given participant builtin topic data.  If necessary 
	 * this will create the {@link ProcessModel}, and add it to the Entity Model.
	 * 
	 * @param participantData the participant builtin topic data.
	 * @param isLocal whether the participant is local.
	 * 
	 * @return the ProcessModel for the given participant builtin topic data, or null if no parent host was found.
	 */
	private synchronized ProcessModel findOrMakeProcessModel(Sample<ParticipantBuiltinTopicData> participantData, boolean isLocal) {

		// Host name and process id are derived the same way as in activeDomainDiscovered, so both
		// paths produce matching process ids.
		String hostName = getHostName(participantData.getData());
		BigInteger processId = getProcessId(participantData.getData());

		// The Host is found or made first because every process model is created with its host as
		// parent.
		Host host = findOrMakeHost(hostName);
		if (host == null) {
			logger.error("unable to find parent host : " + hostName + " : can't create ProcessModel for id : " + processId);
			return null;
		}

		EntityId id  = EntityIdGenerator.generateProcessId(hostName, processId);
		EntityModel processModel = EntityModelManager.getInstance().getById(id);
		// An existing process model is refreshed and returned as is; if the id holds some other
		// kind of entity, the error is logged and a new process model is still built below under
		// the same id.
		if (processModel != null) {
			if (processModel instanceof ProcessModel) {
				processModel.getPresence().setState(PresenceState.PRESENT, new Date());
				return (ProcessModel)processModel;
			} else {
				logger.error("found : " + processModel.getClass() + " : " + processModel + " : but was expecting a ProcessModel.");
			}
		}

		String participantName = StringUtils.formatEntityName(participantData.getData().participant_name);
		if (logger.isTraceEnabled()) {
			logger.trace("found participant with name : '" + participantName + "'");
		}

		// May come from the "rti.service.version" property instead of the participant's
		// product_version, and that choice drives both the pre-5.3.0 branch below and the version
		// passed to the factories.
		ProductVersion_t version = getProductVersion(participantData);
		ServiceQosPolicyKind serviceKind = participantData.getData().service.kind;
		// Example: a participant reporting NO_SERVICE_QOS with a version below the 5.3.0 constant
		// and a name containing "RTI Recorder: " is reclassified as RECORDING_SERVICE_QOS and
		// built by RecorderServiceFactory.
		if (version.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5300) < 0) {
			// if we're older than 53x, serviceKind may not be set
			// so use the participant's name to determine the service.
			if (serviceKind.equals(ServiceQosPolicyKind.NO_SERVICE_QOS) && participantName != null) {
				serviceKind = determineServiceKind(participantName);
			}
		}
		
		// Each known service kind has its own factory; QUEUING_SERVICE_QOS, which
		// determineServiceKind can return, has no branch here and so becomes a plain process
		// model.
		if (serviceKind.equals(ServiceQosPolicyKind.ROUTING_SERVICE_QOS)) {
			processModel = RoutingServiceFactory.createService(id, participantName, processId, host, version);
		} else if (serviceKind.equals(ServiceQosPolicyKind.RECORDING_SERVICE_QOS)) {
			processModel = RecorderServiceFactory.createService(id, participantName, processId, host, version);
		} else if (serviceKind.equals(ServiceQosPolicyKind.REPLAY_SERVICE_QOS)) {
			processModel = ReplayServiceFactory.createService(id, participantName, processId, host, version);
		} else if (serviceKind.equals(ServiceQosPolicyKind.PERSISTENCE_SERVICE_QOS)) {
			processModel = PersistenceServiceFactory.createService(id, participantName, processId, host, version);
		} else if (serviceKind.equals(ServiceQosPolicyKind.WEB_INTEGRATION_SERVICE_QOS)) {
			processModel = WebIntegrationServiceFactory.createService(id, participantName, processId, host, version);
		} else if (serviceKind.equals(ServiceQosPolicyKind.OBSERVABILITY_COLLECTOR_SERVICE_QOS)) {
			processModel = ObservabilityCollectorServiceFactory.createService(id, participantName, processId, host, version);
		} else {
			// Unnamed participants get the generic name "Process", and the vendor id decides
			// whether the process is flagged as a Micro process.
			String processName = participantName != null ? participantName : "Process";
			boolean isMicro = RtpsUtils.isRtiConnextMicro(participantData.getData().rtps_vendor_id.vendorId);
			processModel = new ProcessModelImpl(id, EntityKind.PROCESS, processName, processId, host, version, isLocal, isMicro);
		}

		// Registration happens for every branch, so service and plain process models enter the
		// Entity Model the same way.
		EntityModelManager.getInstance().addEntityModel(processModel);

		return (ProcessModel)processModel;
	}

	/**
	 * Use participant's name to determine if this is an Infrastructure Service and which one.
	 * Only needed for pre-53x Services.
	 * @param participantName participant's name
	 * @return ServiceKind
	 */
	private ServiceQosPolicyKind determineServiceKind(String  participantName) {
		// Substring checks run in a fixed order and the first match wins; a name that matches none
		// of them keeps NO_SERVICE_QOS. Every pattern except the queuing one includes a trailing
		// ": ".
		ServiceQosPolicyKind serviceKind = ServiceQosPolicyKind.NO_SERVICE_QOS;
		if (participantName.contains("RTI Routing Service: ")) {
			serviceKind = ServiceQosPolicyKind.ROUTING_SERVICE_QOS;
		} else if (participantName.contains("RTI Recorder: ")) {
			serviceKind = ServiceQosPolicyKind.RECORDING_SERVICE_QOS;
		} else if (participantName.contains("RTI Replay: ")) {
			serviceKind = ServiceQosPolicyKind.REPLAY_SERVICE_QOS;
		} else if (participantName.contains("RTI Persistence Service: ")) {
			serviceKind = ServiceQosPolicyKind.PERSISTENCE_SERVICE_QOS;
		} else if (participantName.contains("RTI Queuing Service")) {
			serviceKind = ServiceQosPolicyKind.QUEUING_SERVICE_QOS;
		}
		return serviceKind;
	}
	
	/**
	 * Starts from the participant's own product_version and replaces it only when a service
	 * version property exists and converts to a non-null version.
	 */
	private ProductVersion_t getProductVersion(Sample<ParticipantBuiltinTopicData> participantData) {
		/*
		 * Prefer the service version property over the participant's product version
		 * when it is present and can be converted.
		 */
		ProductVersion_t version = participantData.getData().product_version;

		PropertySeq properties = participantData.getData().property.value;
		String serviceVersionString = null;
		// The loop stops at the first property named "rti.service.version"; later duplicates are
		// ignored.
		for (int i = 0; serviceVersionString == null && i < properties.size(); i++) {
			Property_t property = (Property_t) properties.get(i);
			if (property.name.equals("rti.service.version")) {
				serviceVersionString = property.value;
			}
		}
		
		if (serviceVersionString != null) {
			ProductVersion_t serviceVersion = null;
			try {
				// A null result (string too short, fewer than three parts, or unsupported major)
				// and a NumberFormatException from a non-numeric part are handled alike: a warning
				// is logged and the participant's product_version is kept.
				serviceVersion = convertFromString(
						serviceVersionString,
						RtpsUtils.isRtiConnextPro(participantData.getData().rtps_vendor_id.vendorId),
						RtpsUtils.isRtiConnextMicro(participantData.getData().rtps_vendor_id.vendorId));
			} catch (NumberFormatException nfe) {
				serviceVersion = null;
			}
			if (serviceVersion != null) {
				version = serviceVersion;
			} else {
				logger.warn("unable to convert service version : '" + serviceVersionString + "' to a product version");
			}
		}

		return version;
	}
	
	/**
	 * Converts a version string such as "5.3.1" or "v6.0.0.2" into a ProductVersion.
	 * The 4th component is optional and defaults to 0.
	 * 
	 * @param versionString ProductVersion in string form.
	 * @param isPro is the entity Connext Pro edition?
	 * @param isMicro is the entity Connext Micro?
	 * @return the ProductVersion for the given version string, or null if the string
	 * is too short, has fewer than 3 components, or the major version is not supported
	 * (Pro requires major 5 or higher, Micro requires major 2 or higher).
	 */
	public static ProductVersion_t convertFromString(
			String versionString, 
			boolean isPro, boolean isMicro) {
		ProductVersion_t version = null;

		// Five characters is the length of the shortest accepted form "x.y.z"; anything shorter
		// returns null without tokenizing.
		if (versionString.length() >= 5) {
			StringTokenizer tokenizer = new StringTokenizer(versionString,".erv");
			if (tokenizer.countTokens() >= 3) {
				// Integer.parseInt is not guarded here, so a non-numeric part throws
				// NumberFormatException out of this method; getProductVersion catches it.
				int major = Integer.parseInt(tokenizer.nextToken());
				int minor = Integer.parseInt(tokenizer.nextToken());
				int release = Integer.parseInt(tokenizer.nextToken());
				int revision = 0;
				if (tokenizer.hasMoreTokens()) {
					revision = Integer.parseInt(tokenizer.nextToken());
				}
				
				// The major-version floor depends on the edition flag, so the same string can
				// convert for one edition and give null for the other, for example major 3 with
				// isMicro true but not with isPro alone.
				if ((isPro && major >= 5) || (isMicro && major >= 2)) {
					version = new ProductVersion_t(new int[] {major, minor, release, revision});
				}
			}
		}
		return version;
	}

	/**
	 * Returns the {@link DomainParticipantModel} for the given participant builtin topic data.  If necessary,
	 * this will create the {@link DomainParticipantModel}, and add it to the Entity Model.
	 * 
	 * @param participantData the participant builtin topic data.
	 * @param ddsDomain the participant topic listener for the given participant.
	 * 
	 * @return the DomainParticipantModel for the given participant builtin topic data, or null if no parent process was found.
	 */
	private DomainParticipantModel findOrMakeDomainParticipantModel(Sample<ParticipantBuiltinTopicData> participantData, DdsDomainParticipantWrapper ddsDomain) {
		// Participant models are keyed by the builtin participant key; a found model is returned
		// without touching its presence because the callers refresh presence and builtin data
		// themselves.
		EntityId id  = EntityIdGenerator.generateDomainParticipantModelId(participantData.getData().key);
		EntityModel domainParticipantModel = EntityModelManager.getInstance().getById(id);
		if (domainParticipantModel != null) {
			if (domainParticipantModel instanceof DomainParticipantModel) {
				return (DomainParticipantModel)domainParticipantModel;
			} else {
				// A non-participant entity under this id is logged, and the method then falls
				// through and builds a participant model under the same id.
				logger.error("found : " + domainParticipantModel.getClass() + " : " + domainParticipantModel + " : but was expecting a DomainParticipantModel.");
			}
		}
		
		// Locality is derived from the sample's instance handle and passed both to the process
		// model and to the participant model.
		boolean isLocal = DdsDomainParticipantWrapperImpl.isLocalDomainParticipant(participantData.getInfo().instance_handle);
		// Builds or reuses the process and host ancestors; without a process the participant is
		// not created at all.
		ProcessModel processModel = findOrMakeProcessModel(participantData, isLocal);
		if (processModel == null) {
			logger.error("unable to find parent ProcessModel for participant : " + BuiltinTopicKeyUtils.builtinKeyToString(participantData.getData().key));
			return null;
		}
		
		domainParticipantModel = new DomainParticipantModelImpl(participantData, ddsDomain, processModel, isLocal);
		// Presence is set before the model is registered, so it enters the Entity Model already
		// marked PRESENT.
		domainParticipantModel.getPresence().setState(PresenceState.PRESENT, new Date());
		
		EntityModelManager.getInstance().addEntityModel(domainParticipantModel);
		
		// A negative domain_id counts as unset, for example -1, and is replaced by the domain id
		// of the connection that reported the participant.
		int domainId = participantData.getData().domain_id;
		// if domain_id is not set, use the domain id from the connection
		if (domainId < 0) {
			domainId = ddsDomain.getDdsDomain().getDomainId();
		}
		DdsDomain domain = EntityModelManager.getInstance().findDdsDomain(domainId, true);
		// A missing domain is only logged; the participant model stays registered but is not added
		// as a child of any domain.
		if (domain == null) {
			logger.error("could not find DdsDomain object corresponding to domain ID : " + domainId);
		} else {
			domain.addChild(domainParticipantModel);
		}
		
		return (DomainParticipantModel)domainParticipantModel;
	}

	/**
	 * Returns the {@link PublisherModel} for the given publication data.  If necessary,
	 * this will create the {@link PublisherModel}, and add it to the Entity Model.
	 * 
	 * @param publicationData the publication data.
	 * 
	 * @return the PublisherModel for the given publication data, or null if it can't be found or made.
	 */
	private PublisherModel findOrMakePublisherModel(Sample<PublicationBuiltinTopicData> publicationData) {
		// Publishers are keyed by publisher_key from the publication, so all writers that share a
		// publisher resolve to one PublisherModel.
		BuiltinTopicKey_t key = publicationData.getData().publisher_key;
		EntityId id  = EntityIdGenerator.generatePublisherModelId(key);

		EntityModel publisherModel = EntityModelManager.getInstance().getById(id);
		// Unlike the participant and process paths, an entity of the wrong kind under this id
		// makes the method return null instead of building a replacement.
		if (publisherModel != null) {
			if (publisherModel instanceof PublisherModel) {
				return (PublisherModel)publisherModel;
			} else {
				logger.error("found : " + publisherModel.getClass() + " : " + publisherModel + " : but was expecting PublisherModel.");
				return null;
			}
		}

		// The parent participant is only looked up, never created, so a publication that arrives
		// before its participant model exists fails here and no writer is modelled.
		EntityId parentId = EntityIdGenerator.generateDomainParticipantModelId(publicationData.getData().participant_key);
		EntityModel parent = EntityModelManager.getInstance().getById(parentId);
		if (parent == null) {
			logger.error("unable to find parent DomainParticipantModel using id : " + parentId + " : Publisher key : " + id);
			return null;
		}
		// Every publisher gets the fixed name "Publisher"; its instance handle is derived from the
		// publisher key.
		publisherModel = new PublisherModelImpl(id, "Publisher", BuiltinTopicKeyUtils.builtinKeyToInstanceHandle(publicationData.getData().publisher_key), parent);
		publisherModel.getPresence().setState(PresenceState.PRESENT, new Date());
		
		EntityModelManager.getInstance().addEntityModel(publisherModel);

		return (PublisherModel)publisherModel;
	}
	
	/**
	 * Returns the {@link DataWriterModel} for the given publication data.  If necessary,
	 * this will create the {@link DataWriterModel}, and add it to the Entity Model.
	 * 
	 * @param publicationData the publication data.
	 * @param ddsDomain the participant topic listener for the given dataWriter.
	 * 
	 * @return the DataWriterModel for the given publication data, or null if it can't be found or made.
	 */
	private DataWriterModel findOrMakeDataWriterModel(Sample<PublicationBuiltinTopicData> publicationData, DdsDomainParticipantWrapper ddsDomain) {
		// Writers are keyed by the publication's own key, the same key that the unregister and
		// dispose handlers rebuild from the instance handle.
		EntityId id = EntityIdGenerator.generateDataWriterModelId(publicationData.getData().key);
		EntityModel dataWriterModel = EntityModelManager.getInstance().getById(id);
		if (dataWriterModel != null) {
			if (dataWriterModel instanceof DataWriterModel) {
				return (DataWriterModel)dataWriterModel;
			} else {
				logger.error("found : " + dataWriterModel.getClass() + " : " + dataWriterModel + " : but was expecting a DataWriterModel.");
				return null;
			}
		}
		
		// Resolving the publisher first means a writer is only created when its publisher and
		// participant chain can be satisfied.
		EntityModel parent = findOrMakePublisherModel(publicationData);
		if (parent == null) {
			logger.error("unable to find parent Publisher for DataWriter key : " + id);
			return null;
		}
		
		dataWriterModel = new DataWriterModelImpl(publicationData, ddsDomain, parent);
		dataWriterModel.getPresence().setState(PresenceState.PRESENT, new Date());
		
		// The topic manager hears about a writer only when its model is newly created, and before
		// the model is registered with the EntityModelManager.
		this.domainTopicManager.dataWriterDiscovered((DataWriterModel)dataWriterModel);

		EntityModelManager.getInstance().addEntityModel(dataWriterModel);

		return (DataWriterModel)dataWriterModel;
	}
		
	/**
	 * Returns the {@link SubscriberModel} for the given subscription data.  If necessary,
	 * this will create the {@link SubscriberModel}, and add it to the Entity Model.
	 * 
	 * @param subscriptionData the subscription data.
	 * 
	 * @return the SubscriberModel for the given subscription data, or null if it can't be found or made.
	 */
	private SubscriberModel findOrMakeSubscriberModel(Sample<SubscriptionBuiltinTopicData> subscriptionData) {
		// Subscribers are keyed by subscriber_key, so readers sharing a subscriber resolve to one
		// SubscriberModel.
		BuiltinTopicKey_t key = subscriptionData.getData().subscriber_key;
		EntityId id  = EntityIdGenerator.generateSubscriberModelId(key);
		EntityModel subscriberModel = EntityModelManager.getInstance().getById(id);
		if (subscriberModel != null) {
			if (subscriberModel instanceof SubscriberModel) {
				return (SubscriberModel)subscriberModel;
			} else {
				logger.error("found : " + subscriberModel.getClass() + " : " + subscriberModel + " : but was expecting SubscriberModel.");
				return null;
			}
		}

		// As for publishers, the parent participant must already exist; a missing one yields null
		// and no reader is modelled.
		EntityId parentId = EntityIdGenerator.generateDomainParticipantModelId(subscriptionData.getData().participant_key);
		EntityModel parent = EntityModelManager.getInstance().getById(parentId);
		if (parent == null) {
			logger.error("unable to find parent DomainParticipantModel using id : " + parentId + " : Subscriber key : " + id);
			return null;
		}
		// Every subscriber gets the fixed name "Subscriber"; its instance handle is derived from
		// the subscriber key.
		subscriberModel = new SubscriberModelImpl(id, "Subscriber", BuiltinTopicKeyUtils.builtinKeyToInstanceHandle(subscriptionData.getData().subscriber_key), parent);
		subscriberModel.getPresence().setState(PresenceState.PRESENT, new Date());
		
		EntityModelManager.getInstance().addEntityModel(subscriberModel);

		return (SubscriberModel)subscriberModel;
	}
	
	/**
	 * Returns the {@link DataReaderModel} for the given subscription data.  If necessary,
	 * this will create the {@link DataReaderModel}, and add it to the Entity Model.
	 * 
	 * @param subscriptionData the subscription data.
	 * @param ddsDomain the participant topic listener for the given dataReader.
	 * 
	 * @return the DataReaderModel for the given subscription data, or null if it can't be found or made.
	 */
	private DataReaderModel findOrMakeDataReaderModel(Sample<SubscriptionBuiltinTopicData> subscriptionData, DdsDomainParticipantWrapper ddsDomain) {
		// Readers are keyed by the subscription's own key, matching the id the unregister and
		// dispose handlers rebuild from the instance handle.
		EntityId id = EntityIdGenerator.generateDataReaderModelId(subscriptionData.getData().key);

		EntityModel dataReaderModel = EntityModelManager.getInstance().getById(id);
		if (dataReaderModel != null) {
			if (dataReaderModel instanceof DataReaderModel) {
				return (DataReaderModel)dataReaderModel;
			} else {
				logger.error("found : " + dataReaderModel.getClass() + " : " + dataReaderModel + " : but was expecting DataReaderModel.");
				return null;
			}
		}

		// A reader is only created when its subscriber, and through it an existing participant,
		// can be resolved.
		EntityModel parent = findOrMakeSubscriberModel(subscriptionData);
		if (parent == null) {
			logger.error("unable to find or make parent Subscriber for  DataReader key : " + id);
			return null;
		}
		
		dataReaderModel = new DataReaderModelImpl(subscriptionData, ddsDomain, parent);
		dataReaderModel.getPresence().setState(PresenceState.PRESENT, new Date());
		
		// Only newly created readers are reported to the topic manager, before registration with
		// the EntityModelManager.
		this.domainTopicManager.dataReaderDiscovered((DataReaderModel)dataReaderModel);

		EntityModelManager.getInstance().addEntityModel(dataReaderModel);

		return (DataReaderModel)dataReaderModel;
	}
	
	@Override
	public void activeDomainDiscovered(int domainId, DdsDomainParticipantWrapper ddsDomain, ParticipantBuiltinTopicData participantData, SampleInfo sampleInfo) {
		// Recomputes the same process id as findOrMakeProcessModel; the domain is recorded only on
		// an existing process model, and nothing is created or locked here.
		String hostName = getHostName(participantData);
		BigInteger processId = getProcessId(participantData);
		EntityId id  = EntityIdGenerator.generateProcessId(hostName, processId);
		EntityModel processEntity = EntityModelManager.getInstance().getById(id);
		if (processEntity != null && processEntity instanceof ProcessModel) {
			ProcessModel processModel = (ProcessModel)processEntity;
			processModel.addConnectedDomainId(domainId);
		}
	}
	

	@Override
	public void participantDiscovered(DdsDomainParticipantWrapper ddsDomain, ParticipantBuiltinTopicData participantData, SampleInfo sampleInfo) {
		
		synchronized(lock) { 
		
			// Wraps the data with its SampleInfo so the model can keep both together.
			Sample<ParticipantBuiltinTopicData> builtinTopicData = new SampleImpl<ParticipantBuiltinTopicData>(participantData, sampleInfo);
			
			// Normalization runs first so that every model built or updated below stores the
			// normalized locators and transport information.
			RtpsUtils.normalizeParticipantLocatorsAndTransportInformation(builtinTopicData);
			
			if (logger.isDebugEnabled()) {
				logger.debug("participant discovered : " + BuiltinTopicKeyUtils.builtinKeyToString(participantData.key));		
				logger.debug("participant name : " + participantData.participant_name.name);
				logger.debug("participantData : " + participantData);
			}
			
			// The override mutates participantData in place, before the participant and process
			// models are looked up or built.
			Property_t targetVersion = PropertyQosPolicyHelper.lookup_property(participantData.property, DdsEntityLifecycleDiscoveryListener.PRODUCT_VERSION_MODIFICATION_PROPERTY_NAME);
			if (targetVersion != null) {
				participantData.product_version.copy_from(ProductVersionUtils.convertFromString(targetVersion.value));				
			}
			
			// Existing participant models also have their builtin data replaced and presence reset
			// to PRESENT, so rediscovery refreshes a participant previously marked UNKNOWN or
			// NOT_PRESENT.
			DomainParticipantModel participantModel = findOrMakeDomainParticipantModel(builtinTopicData, ddsDomain);
			// participantModel may be null if no parent process could be made.
			if (participantModel != null) {
				participantModel.setBuiltinTopicData(builtinTopicData);
				participantModel.getPresence().setState(PresenceState.PRESENT, new Date());
			}
			
		} // synchronized
	}

	@Override
	public void participantUpdated(DdsDomainParticipantWrapper ddsDomain, ParticipantBuiltinTopicData participantData, SampleInfo sampleInfo) {
		
		synchronized(lock) {
			
			Sample<ParticipantBuiltinTopicData> builtinTopicData = new SampleImpl<ParticipantBuiltinTopicData>(participantData, sampleInfo);
			
			RtpsUtils.normalizeParticipantLocatorsAndTransportInformation(builtinTopicData);
			
			if (logger.isDebugEnabled()) {
				logger.debug("participant discovered : " + BuiltinTopicKeyUtils.builtinKeyToString(participantData.key));		
				logger.debug("participant name : " + participantData.participant_name.name);
				logger.debug("participantData : " + participantData);
			}
			if (logger.isTraceEnabled()) {
				// The virtual sequence number is traced only to follow successive updates of the
				// same participant.
				logger.trace("sequence number : " + sampleInfo.publication_virtual_sequence_number);
			}

			DomainParticipantModel domainParticipantModel = findOrMakeDomainParticipantModel(builtinTopicData, ddsDomain);
			if (domainParticipantModel != null) {
				domainParticipantModel.setBuiltinTopicData(builtinTopicData);
				domainParticipantModel.getPresence().setState(PresenceState.PRESENT, new Date());
			}
			
		} // synchronized
		
	}
	
	@Override
	public void participantUnregistered(DdsDomainParticipantWrapper ddsDomain, SampleInfo sampleInfo) {
		
		synchronized(lock) {
			
			// The instance handle is turned back into a builtin key so the same id as at discovery
			// can be rebuilt; an unknown id is ignored, and child endpoints are left untouched.
			BuiltinTopicKey_t key = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle);
			EntityId id = EntityIdGenerator.generateDomainParticipantModelId(key);
			EntityModel participant = EntityModelManager.getInstance().getById(id);
			if (participant != null) {
				// Unregistered means the participant may still exist but is no longer known, so
				// presence becomes UNKNOWN rather than NOT_PRESENT.
				participant.getPresence().setState(PresenceState.UNKNOWN, new Date());
			}
			
		} // synchronized
	}

	@Override
	public void participantDisposed(DdsDomainParticipantWrapper ddsDomain, SampleInfo sampleInfo) {
		
		synchronized(lock) {
			
			BuiltinTopicKey_t key = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle);
			EntityId id = EntityIdGenerator.generateDomainParticipantModelId(key);
			EntityModel participant = EntityModelManager.getInstance().getById(id);
			if (participant != null) {
				// Disposed participants are marked NOT_PRESENT but stay in the Entity Model; later
				// discovery of the same key sets them back to PRESENT.
				participant.getPresence().setState(PresenceState.NOT_PRESENT, new Date());
			}
			
		} // synchronized
	}

	/**
	 * Locates the owning participant first by participant_key, then by a key inferred from the
	 * endpoint's own key; if neither yields a model, the publication is left as received.
	 */
	private void normalizePublicationLocatorsAndTransportInfo(Sample<PublicationBuiltinTopicData> publicationData) {
		
		EntityId id = EntityIdGenerator.generateDomainParticipantModelId(publicationData.getData().participant_key);

		DomainParticipantModel domainParticipantModel = (DomainParticipantModel)EntityModelManager.getInstance().getById(id);
		if (domainParticipantModel == null) {
			id = EntityIdGenerator.generateDomainParticipantModelId(BuiltinTopicKeyUtils.inferParticipantKey(publicationData.getData().key));
			domainParticipantModel = (DomainParticipantModel)EntityModelManager.getInstance().getById(id);
		}
		if (domainParticipantModel != null) {
			// Normalization uses the participant's stored builtin data, so the participant must
			// have been discovered earlier for endpoint locators to be adjusted.
			RtpsUtils.normalizePublicationLocatorsAndTransportInformation(domainParticipantModel.getBuiltinTopicData(), publicationData);
		}
	}
	
	@Override
	public void dataWriterDiscovered(DdsDomainParticipantWrapper ddsDomain, PublicationBuiltinTopicData publicationData, SampleInfo sampleInfo) {
		
		synchronized(lock) {
			
			if (logger.isDebugEnabled()) {
				logger.debug("discovered writer on domain : " + ddsDomain.getDdsDomain().getDomainId() + " : for topic : " + publicationData.topic_name + " : with type name : " + publicationData.type_name);
			}

			// Only topics registered in the constructor have a checker; endpoints on any other
			// topic skip the check entirely.
			ProductCompatibilityChecker compatibilityChecker = compatibilityCheckers.get(publicationData.topic_name);
			if (compatibilityChecker != null) {
				// An incompatible writer is ignored at the DDS participant, when one is available,
				// so no further samples for it are delivered, and neither the writer nor its
				// ancestors are created.
				if (!compatibilityChecker.isCompatible(publicationData.product_version, publicationData.topic_name, EntityKind.DATA_WRITER)) {

					/*
					 * We've discovered an endpoint that we don't want to be in the Entity Model.
					 */
					if (ddsDomain.getParticipant() != null) {
						ddsDomain.getParticipant().ignore_publication(sampleInfo.instance_handle);
					}

					/*
					 * Return immediately without creating the endpoint or the ancestors.
					 */
					return;
				}
			}

			// Normalization happens before model creation so a newly built writer model starts
			// with normalized data.
			Sample<PublicationBuiltinTopicData> builtinTopicData = new SampleImpl<PublicationBuiltinTopicData>(publicationData, sampleInfo);

			normalizePublicationLocatorsAndTransportInfo(builtinTopicData);

			DataWriterModel dataWriterModel = findOrMakeDataWriterModel(builtinTopicData, ddsDomain);
			if (dataWriterModel != null) {
				// Merges the endpoint's trust algorithm information into the owning participant's
				// builtin data; this reaches through the writer's participant model, which the
				// find-or-make chain always sets as an ancestor.
				SecurityUtils.updateEndpointTrustAlgorithmInterceptorSupportedMask(((ParticipantBuiltinTopicData)dataWriterModel.getDomainParticipant().getBuiltinTopicData().getData()).trust_algorithm_info, (builtinTopicData.getData().trust_algorithm_info));
				// The builtin data is reset even for a model just built from the same sample, so
				// found and new models end in the same state.
				dataWriterModel.setBuiltinTopicData(builtinTopicData);
				dataWriterModel.getPresence().setState(PresenceState.PRESENT, new Date());
			}

		}  // synchronized
		
	}
	
	@Override
	public void dataWriterUpdated(DdsDomainParticipantWrapper ddsDomain, PublicationBuiltinTopicData publicationData, SampleInfo sampleInfo) {
		
		// No compatibility check runs on updates; normalization runs only after the model is found
		// or made, and the normalized sample then replaces the model's builtin data.
		synchronized(lock) {
			
			Sample<PublicationBuiltinTopicData> builtinTopicData = new SampleImpl<PublicationBuiltinTopicData>(publicationData, sampleInfo);

			DataWriterModel dataWriterModel = findOrMakeDataWriterModel(builtinTopicData, ddsDomain);
			if (dataWriterModel != null) {
				normalizePublicationLocatorsAndTransportInfo(builtinTopicData);
				SecurityUtils.updateEndpointTrustAlgorithmInterceptorSupportedMask(((ParticipantBuiltinTopicData)dataWriterModel.getDomainParticipant().getBuiltinTopicData().getData()).trust_algorithm_info, (builtinTopicData.getData().trust_algorithm_info));
				dataWriterModel.setBuiltinTopicData(builtinTopicData);
				dataWriterModel.getPresence().setState(PresenceState.PRESENT, new Date());
			}

		} // synchronized
		
	}

	@Override
	public void dataWriterUnregistered(DdsDomainParticipantWrapper ddsDomain, SampleInfo sampleInfo) {
		
		synchronized(lock) {
			
			// Marks the writer UNKNOWN; its publisher and participant models are not touched.
			BuiltinTopicKey_t key = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle);
			EntityId id = EntityIdGenerator.generateDataWriterModelId(key);
			EntityModel dataWriterModel = EntityModelManager.getInstance().getById(id);
			if (dataWriterModel != null) {
				dataWriterModel.getPresence().setState(PresenceState.UNKNOWN, new Date());
				logger.debug("data writer : " + dataWriterModel + " : marked unknown");
			}
			
		} // synchronized
		
	}
	
	@Override
	public void dataWriterDisposed(DdsDomainParticipantWrapper ddsDomain, SampleInfo sampleInfo) {
		
		synchronized(lock) {
			
			// Marks the writer NOT_PRESENT while keeping it in the Entity Model.
			BuiltinTopicKey_t key = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle);
			EntityId id = EntityIdGenerator.generateDataWriterModelId(key);
			EntityModel dataWriterModel = EntityModelManager.getInstance().getById(id);
			if (dataWriterModel != null) {
				dataWriterModel.getPresence().setState(PresenceState.NOT_PRESENT, new Date());
			}
			
		} // synchronized
		
	}

	/**
	 * Same lookup as for publications: the participant_key first, then a key inferred from the
	 * subscription's own key, and no change when neither is found.
	 */
	private void normalizeSubscriptionLocatorsAndTransportInfo(Sample<SubscriptionBuiltinTopicData> subscriptionData) {
		EntityId id = EntityIdGenerator.generateDomainParticipantModelId(subscriptionData.getData().participant_key);

		DomainParticipantModel domainParticipantModel = (DomainParticipantModel)EntityModelManager.getInstance().getById(id);
		if (domainParticipantModel == null) {
			id = EntityIdGenerator.generateDomainParticipantModelId(BuiltinTopicKeyUtils.inferParticipantKey(subscriptionData.getData().key));
			domainParticipantModel = (DomainParticipantModel)EntityModelManager.getInstance().getById(id);
		}
		if (domainParticipantModel != null) {
			RtpsUtils.normalizeSubscriptionLocatorsAndTransportInformation(domainParticipantModel.getBuiltinTopicData(), subscriptionData);
		}
	}

	@Override
	public void dataReaderDiscovered(DdsDomainParticipantWrapper ddsDomain, SubscriptionBuiltinTopicData subscriptionData, SampleInfo sampleInfo) {
		
		synchronized(lock) {
			
			if (logger.isDebugEnabled()) {
				logger.debug("discovered reader on domain : " + ddsDomain.getDdsDomain().getDomainId() + " : for topic : " + subscriptionData.topic_name + " : with type name : " + subscriptionData.type_name);
			}

			// Readers on registered service topics must pass the same per-topic check as writers.
			ProductCompatibilityChecker compatibilityChecker = compatibilityCheckers.get(subscriptionData.topic_name);
			if (compatibilityChecker != null) {
				if (!compatibilityChecker.isCompatible(subscriptionData.product_version, subscriptionData.topic_name, EntityKind.DATA_READER)) {

					/*
					 * We've discovered an endpoint that we don't want to be in the Entity Model.
					 */
					if (ddsDomain.getParticipant() != null) {
						// ignore_subscription stops further reports for this reader, and the early
						// return keeps it and any ancestors out of the model.
						ddsDomain.getParticipant().ignore_subscription(sampleInfo.instance_handle);
					}

					/*
					 * Return immediately without creating the endpoint or the ancestors.
					 */
					return;
				}
			}

			Sample<SubscriptionBuiltinTopicData> builtinTopicData = new SampleImpl<SubscriptionBuiltinTopicData>(subscriptionData, sampleInfo);

			// Normalized before model creation so a new reader model starts with normalized data.
			normalizeSubscriptionLocatorsAndTransportInfo(builtinTopicData);

			DataReaderModel dataReaderModel = findOrMakeDataReaderModel(builtinTopicData, ddsDomain);
			if (dataReaderModel != null) {
				// Merges the reader's trust algorithm information into its participant's builtin
				// data before the reader's own data is replaced.
				SecurityUtils.updateEndpointTrustAlgorithmInterceptorSupportedMask(((ParticipantBuiltinTopicData)dataReaderModel.getDomainParticipant().getBuiltinTopicData().getData()).trust_algorithm_info, (builtinTopicData.getData().trust_algorithm_info));
				dataReaderModel.setBuiltinTopicData(builtinTopicData);
				dataReaderModel.getPresence().setState(PresenceState.PRESENT, new Date());
			}
			
		} // synchronized
		
	}
	
	@Override
	public void dataReaderUpdated(DdsDomainParticipantWrapper ddsDomain, SubscriptionBuiltinTopicData subscriptionData, SampleInfo sampleInfo) {
		
		synchronized(lock) {
			
			Sample<SubscriptionBuiltinTopicData> builtinTopicData = new SampleImpl<SubscriptionBuiltinTopicData>(subscriptionData, sampleInfo);

			// As with writer updates, the reader model is found or made first and normalization
			// follows, with no compatibility check.
			DataReaderModel dataReaderModel = findOrMakeDataReaderModel(builtinTopicData, ddsDomain);
			if (dataReaderModel != null) {
				normalizeSubscriptionLocatorsAndTransportInfo(builtinTopicData);
				SecurityUtils.updateEndpointTrustAlgorithmInterceptorSupportedMask(((ParticipantBuiltinTopicData)dataReaderModel.getDomainParticipant().getBuiltinTopicData().getData()).trust_algorithm_info, (builtinTopicData.getData().trust_algorithm_info));
				dataReaderModel.setBuiltinTopicData(builtinTopicData);
				dataReaderModel.getPresence().setState(PresenceState.PRESENT, new Date());
			}

		} // synchronized
		
	}
	
	@Override
	public void dataReaderUnregistered(DdsDomainParticipantWrapper ddsDomain, SampleInfo sampleInfo) {
		
		synchronized(lock) {
			
			// Rebuilds the reader id from the instance handle and marks it UNKNOWN if modelled.
			BuiltinTopicKey_t key = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle);
			EntityId id = EntityIdGenerator.generateDataReaderModelId(key);
			EntityModel dataReaderModel = EntityModelManager.getInstance().getById(id);
			if (dataReaderModel != null) {
				dataReaderModel.getPresence().setState(PresenceState.UNKNOWN, new Date());
			}
			
		} // synchronized
		
	}
	
	@Override
	public void dataReaderDisposed(DdsDomainParticipantWrapper ddsDomain, SampleInfo sampleInfo) {
		
		synchronized(lock) {
			
			// Rebuilds the reader id from the instance handle and marks it NOT_PRESENT if
			// modelled.
			BuiltinTopicKey_t key = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(sampleInfo.instance_handle);
			EntityId id = EntityIdGenerator.generateDataReaderModelId(key);
			EntityModel dataReaderModel = EntityModelManager.getInstance().getById(id);
			if (dataReaderModel != null) {
				dataReaderModel.getPresence().setState(PresenceState.NOT_PRESENT, new Date());
			}
			
		} // synchronized
		
	}
	
	/**
	 * Sources are tried in order: the "dds.sys_info.hostname" property, then the first address
	 * extractable from the default and then the metatraffic unicast locators, then, only for
	 * versions below the 6.0.0 constant, an address guessed from the participant key. The result
	 * can be null when every source fails.
	 */
	public static String getHostName(ParticipantBuiltinTopicData participantData) {
		String hostName = PropertyUtils.getPropertyValue(participantData.property.value, "dds.sys_info.hostname");
		if (hostName != null) {
			return hostName;
		}
		
		InetAddress address = null;
		// A fresh sequence is filled so the participant's own locator lists are not modified, and
		// default unicast locators are tried before metatraffic ones.
		LocatorSeq unicastLocators = new LocatorSeq();
		unicastLocators.addAll(participantData.default_unicast_locators);
		unicastLocators.addAll(participantData.metatraffic_unicast_locators);
		if (unicastLocators != null && unicastLocators.size() > 0) {
			for (int i = 0; i < unicastLocators.size() && address == null; i++) {
				address = LocatorUtils.extractAddress((Locator_t) unicastLocators.get(i));
			}
		}
		
		ProductVersion_t closestKnownVersion = ProductVersionUtils.findClosestKnownVersion(participantData.product_version);
		// guess about address
		if (address == null) {
			// Participants at or above the 6.0.0 version constant get the fixed name
			// "unknown-host" instead of a key-based guess, so all of them share one Host.
			if (closestKnownVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_6000) >= 0) {
				// if we don't know where to find the host name, now is the time to give up
				return "unknown-host";
			}
			try {
				address = BuiltinTopicKeyUtils.guessInetAddress(participantData.key);
			} catch (UnknownHostException uhe) {
				// A failed guess is logged at info level and leaves the address null, which makes
				// this method return null.
				logger.info("Trouble getting a host name for participant : " + BuiltinTopicKeyUtils.builtinKeyToString(participantData.key), uhe);
			}
		}
		
		return getHostNameFromAddress(address);
	}
	
	/**
	 * Returns null for a null address; otherwise strips every '/' from InetAddress.toString, so an
	 * unresolved address printed as "/" plus its literal becomes just the literal.
	 */
	private static String getHostNameFromAddress(InetAddress address) {
		if (address == null) {
			return null;
		}
		return address.toString().replaceAll("/", "");
	}
	
	/**
	 * Prefers the "dds.sys_info.process_id" property, which Micro participants send in hex and
	 * others in decimal; example: "1a2b" from Micro gives 6699, while "4242" from another vendor
	 * gives 4242.
	 */
	public static BigInteger getProcessId(ParticipantBuiltinTopicData participantData) {
		String processIdString = PropertyUtils.getPropertyValue(participantData.property.value, "dds.sys_info.process_id");
		if (processIdString != null) {
			
			if (RtpsUtils.isRtiConnextMicro(participantData.rtps_vendor_id.vendorId)) {
				try {
					return new BigInteger(processIdString, 16);
				} catch (NumberFormatException nfe) {
					// Unparseable ids fall back to UNKNOWN_PROCESS_ID rather than failing, so the
					// participant still gets a process model, shared with other unknown ids on the
					// same host.
					logger.error("Expected hex process id from value : " + processIdString, nfe);
					return Constants.UNKNOWN_PROCESS_ID;
				}
			} else {
				try {
					return new BigInteger(processIdString);
				} catch (NumberFormatException nfe) {
					logger.error("Expected decimal process id from value : " + processIdString, nfe);
					return Constants.UNKNOWN_PROCESS_ID;
				}
			}
		}
		
		// Without the property, versions at or above the 6.0.0 constant get UNKNOWN_PROCESS_ID,
		// and older ones a process id guessed from the participant key.
		ProductVersion_t closestKnownVersion = ProductVersionUtils.findClosestKnownVersion(participantData.product_version);
		if (closestKnownVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_6000) >= 0) {
			return Constants.UNKNOWN_PROCESS_ID;
		}
		return BigInteger.valueOf(BuiltinTopicKeyUtils.guessProcessId(participantData.key));
	}
}
