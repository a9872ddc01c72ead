/*
 * Simulates a Routing Service 3 instance for the console without real DDS traffic. It builds
 * builtin-topic samples for three participants (service, admin, monitoring) and their writers and
 * readers, and announces each one through the domain's lifecycle discovery listener as if it had
 * been discovered. Monitoring data (config, event, periodic) reaches the console by reflectively
 * calling the private handleSampleArrived of the service admin reader listeners, with a SampleInfo
 * built by hand. createDdsEntities must run before any send method, because it creates the writers
 * and finds the listeners and method; destroyDdsEntities then disposes exactly the samples
 * recorded in the three lists.
 */
package com.lornevex.tools.console.entitymodel.simulation.routing3;

import RTI.RoutingService.Monitoring.Config;
import RTI.RoutingService.Monitoring.ConfigTypeCode;
import RTI.RoutingService.Monitoring.ConfigTypeSupport;
import RTI.RoutingService.Monitoring.Event;
import RTI.RoutingService.Monitoring.EventTypeCode;
import RTI.RoutingService.Monitoring.EventTypeSupport;
import RTI.RoutingService.Monitoring.Periodic;
import RTI.RoutingService.Monitoring.PeriodicTypeCode;
import RTI.RoutingService.Monitoring.PeriodicTypeSupport;
import RTI.Service.Admin.CommandReplyTypeCode;
import RTI.Service.Admin.CommandReplyTypeSupport;
import RTI.Service.Admin.CommandRequestTypeCode;
import RTI.Service.Admin.CommandRequestTypeSupport;
import RTI.Service.Monitoring.KeyedResource;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ConfigDataReaderListener;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.EventDataReaderListener;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.PeriodicDataReaderListener;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ServiceAdminBaseDataReaderListener;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ServiceAdminDdsEntities;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ServiceAdminDdsEntitiesManager;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDdsEntityContainer;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.ProductVersionUtils;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;

import org.apache.log4j.Logger;

public class RoutingService3SimulatorWithoutDds extends RoutingService3SimulatorBase implements RoutingService3Simulator {
	static final Logger logger = Logger.getLogger(RoutingService3SimulatorWithoutDds.class); 
	
	/* Control Element */
	private final List<Sample<ParticipantBuiltinTopicData>> participants =
			new ArrayList<Sample<ParticipantBuiltinTopicData>>();
	/**
	 * Each announced writer and reader sample is recorded, so destroyDdsEntities can dispose the
	 * same objects it announced.
	 */
	private final List<Sample<PublicationBuiltinTopicData>> writers =
			new ArrayList<Sample<PublicationBuiltinTopicData>>();
	private final List<Sample<SubscriptionBuiltinTopicData>> readers =
			new ArrayList<Sample<SubscriptionBuiltinTopicData>>();
	/**
	 * Kept so later steps can use the participants' builtin keys, e.g. getMonitoringParticipantKey
	 * and the endpoints created under each participant.
	 */
	private Sample<ParticipantBuiltinTopicData> fakeServiceParticipantData;
	private Sample<ParticipantBuiltinTopicData> fakeAdminParticipantData;
	private Sample<ParticipantBuiltinTopicData> fakeMonitoringParticipantData;
	/**
	 * configWriter's key also supplies the publication handle stamped on every simulated sample in
	 * sendData, whether it carries config, event or periodic data.
	 */
	private Sample<PublicationBuiltinTopicData> configWriter;
	private Sample<PublicationBuiltinTopicData> eventWriter;
	private Sample<PublicationBuiltinTopicData> periodicWriter;
	
	/* Reflection */
	private List<BaseDataReaderListener<?, ? extends DataReader>> drListeners;
	/**
	 * Filled by createDdsEntities from the domain manager's internal listener list; each stays
	 * null if no listener of that class is present.
	 */
	private ConfigDataReaderListener configListener;
	private EventDataReaderListener eventListener;
	private PeriodicDataReaderListener periodicListener;
	/**
	 * A single Method object serves all three listeners, since it is looked up on their common
	 * base class ServiceAdminBaseDataReaderListener.
	 */
	private Method handleSampleArrived;
	
	@Override
	protected void createDdsEntities() {
		// Every participant and endpoint is announced before the listeners are looked up.
		createServiceParticipant();
		createAdminParticipant();
		createMonitoringParticipant();

		// A reflection failure is logged and not rethrown, leaving the listener fields and
		// handleSampleArrived unset.
		try {
			drListeners = getRoutingServiceListeners();
			configListener = getConfigListener(drListeners);
			eventListener = getEventListener(drListeners);
			periodicListener = getPeriodicListener(drListeners);
			
			// The parameter types must match the declared signature (KeyedResource, SampleInfo)
			// exactly, or NoSuchMethodException is thrown; setAccessible allows the call
			// regardless of the method's access level.
			handleSampleArrived = ServiceAdminBaseDataReaderListener.class.getDeclaredMethod("handleSampleArrived", KeyedResource.class, SampleInfo.class); 
			handleSampleArrived.setAccessible(true);
		} catch(NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException | NoSuchMethodException e) {
			logger.error("trouble getting listeners", e);
		}
	}

	@Override
	protected BuiltinTopicKey_t getMonitoringParticipantKey() {
		// Valid only after createMonitoringParticipant has set fakeMonitoringParticipantData;
		// before that this dereferences null.
		return fakeMonitoringParticipantData.getData().key;
	}

	@Override
	public void sendConfigData(Config config) {
		// The object's GUID bytes become the sample's instance handle, so samples for the same
		// routing object share one instance.
		sendData(configListener, config, config.object_guid.value);
	}

	@Override
	public void sendEventData(Event event) {
		sendData(eventListener, event, event.object_guid.value);
	}

	@Override
	public void sendPeriodicData(Periodic periodic) {
		sendData(periodicListener, periodic, periodic.object_guid.value);
	}

	/**
	 * Builds a SampleInfo that looks like a received sample (valid data, current source time,
	 * writer handle, instance handle from the GUID) and hands it with the data to the listener's
	 * handleSampleArrived.
	 */
	void sendData(Object listener, Object data, byte[] objectGuid) {
		SampleInfo sampleInfo = SampleInfoUtils.create();
		sampleInfo.valid_data = true;
		sampleInfo.source_timestamp.copy_from(TimeUtils.now());
		sampleInfo.publication_handle.copy_from(BuiltinTopicKeyUtils.builtinKeyToInstanceHandle(configWriter.getData().key));
		// Copies exactly 16 bytes; objectGuid must hold at least 16, or arraycopy throws
		// ArrayIndexOutOfBoundsException. A 16-byte GUID fills the handle value from index 0 to
		// 15.
		System.arraycopy(objectGuid, 0, sampleInfo.instance_handle.get_valuesI(), 0, 16);
		
		// Deliver the sample straight to the listener, bypassing DDS
		try {
			// An exception thrown inside the listener arrives wrapped in InvocationTargetException
			// and is only logged, so the caller gets no signal of failure.
			handleSampleArrived.invoke(listener, data, sampleInfo);
		} catch (IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
			logger.error("Failed to send data : " + data, e);
		}
	}
	
	@Override
	protected void destroyDdsEntities() {
		// Readers and writers are disposed before participants, so each endpoint goes before the
		// participant whose key it was created under.
		for(Sample<SubscriptionBuiltinTopicData> data : readers) {
			destroyDataReader(data);
		}
		
		for(Sample<PublicationBuiltinTopicData> data : writers) {
			destroyDataWriter(data);
		}
		
		for(Sample<ParticipantBuiltinTopicData> data : participants) {
			destroyDomainParticipant(data);
		}
	}

	private void createServiceParticipant() {
		// The service participant gets no endpoints; it exists only to be discovered under this
		// name.
		fakeServiceParticipantData = createDomainParticipant("ServiceParticipant");
		addDomainParticipant(fakeServiceParticipantData);
	}
	
	private void createAdminParticipant() {
		fakeAdminParticipantData = createDomainParticipant("AdminParticipant");
		addDomainParticipant(fakeAdminParticipantData);

		// The admin participant exposes a command_reply writer and a command_request reader, both
		// explicitly set to RELIABLE reliability with their type codes attached.
		Sample<PublicationBuiltinTopicData> commandReplyWriter = simulationUtils.createDataWriter(
				fakeAdminParticipantData.getData().key, 
				true, 
				"rti/service/admin/command_reply", 
				CommandReplyTypeSupport.get_type_name());
		commandReplyWriter.getData().reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
		commandReplyWriter.getData().type_code = CommandReplyTypeCode.VALUE;
		addDataWriter(commandReplyWriter);

		Sample<SubscriptionBuiltinTopicData> commandRequestReader = simulationUtils.createDataReader(
				fakeAdminParticipantData.getData().key, 
				true, 
				"rti/service/admin/command_request", 
				CommandRequestTypeSupport.get_type_name());
		commandRequestReader.getData().type_code = CommandRequestTypeCode.VALUE;
		commandRequestReader.getData().reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
		addDataReader(commandRequestReader);
	}
	
	private void createMonitoringParticipant() {
		fakeMonitoringParticipantData = createDomainParticipant("MonitoringParticipant");
		addDomainParticipant(fakeMonitoringParticipantData);
		
		// The monitoring writers get a type code but keep whatever reliability createDataWriter
		// produced, unlike the admin endpoints.
		configWriter = simulationUtils.createDataWriter(
				fakeMonitoringParticipantData.getData().key, 
				true, 
				"rti/service/monitoring/config", 
				ConfigTypeSupport.get_type_name());
		configWriter.getData().type_code = ConfigTypeCode.VALUE;
		addDataWriter(configWriter);

		eventWriter = simulationUtils.createDataWriter(
				fakeMonitoringParticipantData.getData().key, 
				true, 
				"rti/service/monitoring/event", 
				EventTypeSupport.get_type_name());
		eventWriter.getData().type_code = EventTypeCode.VALUE;
		addDataWriter(eventWriter);

		periodicWriter = simulationUtils.createDataWriter(
				fakeMonitoringParticipantData.getData().key, 
				true, 
				"rti/service/monitoring/periodic", 
				PeriodicTypeSupport.get_type_name());
		periodicWriter.getData().type_code = PeriodicTypeCode.VALUE;
		addDataWriter(periodicWriter);
	}
	
	private Sample<ParticipantBuiltinTopicData> createDomainParticipant(String name) {
		// Generates a participant for the current domain id, then overrides the product version,
		// the service kind (Routing Service) and the participant name on the generated data.
		Sample<ParticipantBuiltinTopicData> participant =
				simulationUtils.generateFakeParticipantData(ddsDomain.getDdsDomain().getDomainId(), 1024);
		
		participant.getData().product_version.copy_from(ProductVersionUtils.CONNEXT_DDS_VERSION_6000);
		participant.getData().service.kind = ServiceQosPolicyKind.ROUTING_SERVICE_QOS;
		participant.getData().participant_name.name = name;

		return participant;
	}
	private void addDomainParticipant(Sample<ParticipantBuiltinTopicData> participant) {
		// The sample is recorded before the discovery callback, so it is in the list even if the
		// listener throws.
		participants.add(participant);
		ddsDomain.getDdsEntityLifecycleDiscoveryListener().participantDiscovered(
				ddsDomain,
				participant.getData(),
				participant.getInfo());
	}
	private void destroyDomainParticipant(Sample<ParticipantBuiltinTopicData> participant) {
		// The same Sample object stored in the list is mutated, so its info reports invalid data
		// and a disposed instance when the listener receives it.
		participant.getInfo().valid_data = false;
		participant.getInfo().instance_state = InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE;
		ddsDomain.getDdsEntityLifecycleDiscoveryListener().participantDisposed(
				ddsDomain,
				participant.getInfo());
	}
	
	private void addDataWriter(Sample<PublicationBuiltinTopicData> writer) {
		// Writers are announced with their own data and info; the owning participant is identified
		// only by the key passed to createDataWriter.
		writers.add(writer);
		ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataWriterDiscovered(
				ddsDomain,
				writer.getData(),
				writer.getInfo());
	}
	private void destroyDataWriter(Sample<PublicationBuiltinTopicData> writer) {
		// Same disposal pattern as participants: mark the info invalid and disposed, then notify
		// the listener.
		writer.getInfo().valid_data = false;
		writer.getInfo().instance_state = InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE;
		ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataWriterDisposed(
				ddsDomain,
				writer.getInfo());
	}
	
	private void addDataReader(Sample<SubscriptionBuiltinTopicData> reader) {
		// Readers follow the same record-then-announce order as writers and participants.
		readers.add(reader);
		ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataReaderDiscovered(
				ddsDomain,
				reader.getData(),
				reader.getInfo());
	}
	private void destroyDataReader(Sample<SubscriptionBuiltinTopicData> reader) {
		// Marks the stored reader sample disposed before notifying, matching the participant and
		// writer cases.
		reader.getInfo().valid_data = false;
		reader.getInfo().instance_state = InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE;
		ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataReaderDisposed(
				ddsDomain,
				reader.getInfo());
	}

	// Reaches into the domain manager's private state to find the service admin reader listeners for this domain
	@SuppressWarnings("unchecked")
	List<BaseDataReaderListener<?, ? extends DataReader>> getRoutingServiceListeners() throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		// Reads DdsDomainManager's private listeners field, picks the
		// ServiceAdminDdsEntitiesManager (the last one wins if there are several), gets its
		// entities for this ddsDomain from the private ddsEntities map, and returns that
		// container's private dataReaderListeners list; returns null when no such manager is
		// registered.
		Field listenersField = DdsDomainManager.class.getDeclaredField("listeners");
		listenersField.setAccessible(true);
		List<DdsDomainManagerListener> listeners = (List<DdsDomainManagerListener>) listenersField.get(DdsDomainManager.getInstance());
		ServiceAdminDdsEntitiesManager manager = null;
		for(DdsDomainManagerListener l : listeners) {
			if(l instanceof ServiceAdminDdsEntitiesManager) {
				manager = (ServiceAdminDdsEntitiesManager) l;
			}
		}
		if(manager != null) {
			Field ddsEntitiesField = manager.getClass().getDeclaredField("ddsEntities");
			ddsEntitiesField.setAccessible(true);
			SortedMap<DdsDomainParticipantWrapper, ServiceAdminDdsEntities> ddsEntities = 
					(SortedMap<DdsDomainParticipantWrapper, ServiceAdminDdsEntities>) ddsEntitiesField.get(manager);
			// The map is keyed by DdsDomainParticipantWrapper, so ddsDomain is used directly as
			// the lookup key.
			ServiceAdminDdsEntities rsEntities = ddsEntities.get(ddsDomain);
			Field drListenersField = BaseDdsEntityContainer.class.getDeclaredField("dataReaderListeners");
			drListenersField.setAccessible(true);
			return (List<BaseDataReaderListener<?, ? extends DataReader>>) drListenersField.get(rsEntities);
		}
		return null;
	}

	ConfigDataReaderListener getConfigListener(List<BaseDataReaderListener<?, ? extends DataReader>> dataReaderListeners) {
		// Returns the first ConfigDataReaderListener in list order, or null if there is none.
		for(BaseDataReaderListener<?, ? > l : dataReaderListeners) {
			if(l instanceof ConfigDataReaderListener) {
				return (ConfigDataReaderListener) l;
			}
		}
		return null;
	}

	EventDataReaderListener getEventListener(List<BaseDataReaderListener<?, ? extends DataReader>> dataReaderListeners) {
		// Returns the first EventDataReaderListener in the list, or null when none matches.
		for(BaseDataReaderListener<?, ? > l : dataReaderListeners) {
			if(l instanceof EventDataReaderListener) {
				return (EventDataReaderListener) l;
			}
		}
		return null;
	}
	
	PeriodicDataReaderListener getPeriodicListener(List<BaseDataReaderListener<?, ? extends DataReader>> dataReaderListeners) {
		// Returns the first PeriodicDataReaderListener found, or null when the list has none.
		for(BaseDataReaderListener<?, ? > l : dataReaderListeners) { 
			if(l instanceof PeriodicDataReaderListener) {
				return (PeriodicDataReaderListener) l;
			}
		}
		return null;
	}
}
