/*
 * Fills the entity model with a fake DDS system on domain 99 and runs any added simulators on a
 * scheduled thread pool. The constructor finds or registers the domain and builds one participant
 * wrapper, which every simulated participant, topic, reader and writer shares. start() schedules
 * run() once after delay seconds, and each added simulator by its own delay and period. run() sets
 * the started flag, which blocks addSimulator and most parameter setters. It then builds each
 * host's processes, participants, topics, readers, writers and any enabled services. stop() drops
 * queued tasks and shuts the pool down.
 */
package com.lornevex.tools.console.entitymodel.simulation;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapperImpl;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.entitymodel.impl.DataReaderModelImpl;
import com.lornevex.tools.console.entitymodel.impl.DataWriterModelImpl;
import com.lornevex.tools.console.entitymodel.impl.DdsDomainImpl;
import com.lornevex.tools.console.entitymodel.impl.DomainParticipantModelImpl;
import com.lornevex.tools.console.entitymodel.impl.DomainTopicImpl;
import com.lornevex.tools.console.entitymodel.impl.HostImpl;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelImpl;
import com.lornevex.tools.console.entitymodel.impl.StringArrayId;
import com.lornevex.tools.console.entitymodel.impl.persistence.PersistenceServiceFactory;
import com.lornevex.tools.console.entitymodel.impl.recorder.RecorderServiceFactory;
import com.lornevex.tools.console.entitymodel.impl.replay.ReplayServiceFactory;
import com.lornevex.tools.console.utils.DdsEntityKind;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.console.utils.ProductVersionUtils;
import com.lornevex.tools.console.utils.QosUtils;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Simulates a DDS system.
 *
 */
public class SystemSimulator implements Runnable {

	// logger for this class.
	private static final Logger logger =
			Logger.getLogger(SystemSimulator.class);

	// DDS domain used for simulation.
	private final int SIMULATION_DOMAIN_ID = 99;
	
	// initial delay before the simulated objects are created, in seconds.
	private int delay;

	// the systems to simulate.
	private final int hostCount;
	/**
	 * Per-parent counts, read by the create methods when run() fires. Zero or a negative value
	 * means none of that kind.
	 */
	private int processesPerHost;
	private int participantsPerProcess;
	private int topicsPerParticipant;
	private int readersPerTopic;
	private int writersPerTopic;
	private int routingServicesPerHost;
	/**
	 * Holds its own per-level counts for each routing service; getRoutingServiceCreator exposes it
	 * so callers can configure them.
	 */
	private final RoutingServiceCreator routingServiceCreator;
	private int recorderServicesPerHost;
	private int replayServicesPerHost;
	private int persistenceServicesPerHost;
	
	// indicates whether the simulation has been started.
	private boolean simulationStarted;

	/**
	 * Null until start() creates it; while it is null, stop() does nothing.
	 */
	private ScheduledThreadPoolExecutor executor;
	/**
	 * start() schedules each entry using its own getDelay and getPeriod values, in seconds.
	 */
	private final List<AbstractSimulator> simulators;
	/**
	 * Shared by every participant, topic, reader and writer this simulator builds, all on the
	 * simulation domain.
	 */
	private final DdsDomainParticipantWrapper ddsDomainParticipantWrapper;
 	
	/**
	 * Constructor.
	 * 
	 */
	public SystemSimulator(int hostCount) {
		
		this.hostCount = hostCount;
		
		// The domain is looked up first and is created and registered only when the lookup returns
		// null, so an existing domain 99 entity is reused.
		DdsDomain ddsDomain = 
				EntityModelManager.getInstance().findDdsDomain(
						SIMULATION_DOMAIN_ID, false);
		if (ddsDomain == null) {
			
			ddsDomain = new DdsDomainImpl(SIMULATION_DOMAIN_ID);
			EntityModelManager.getInstance().addEntityModel(ddsDomain);
			
		}
		
		ddsDomainParticipantWrapper = 
				new DdsDomainParticipantWrapperImpl(
						ddsDomain,
						QosUtils.getDefaultDomainParticipantQos(),
						Partitions.ADMINCONSOLE_DEFAULT_PARTICIPANT_PARTITIONS,
						false);
		
		// These defaults give each host one process with one participant, one topic, one reader
		// and one writer, so each host adds six entities. All service counts start at zero.
		this.processesPerHost = 1;
		this.participantsPerProcess = 1;
		this.topicsPerParticipant = 1;
		this.readersPerTopic = 1;
		this.writersPerTopic = 1;
		this.routingServicesPerHost = 0;   // disabled
		this.routingServiceCreator = new RoutingServiceCreator();
		this.recorderServicesPerHost = 0;  // disabled for now
		this.replayServicesPerHost = 0;    // disabled for now
		this.persistenceServicesPerHost = 0;  // disabled for now
		
		this.delay = 2;
		this.simulationStarted = false;
		
		// registered simulators should implement Runnable()
		this.simulators = new ArrayList<AbstractSimulator>();
	}
	
	/**
	 * Once run() has set the started flag, the simulator is logged as an error and dropped.
	 */
	public void addSimulator(AbstractSimulator simulator) {

		if (simulationStarted) {
			logger.error("cannot add simulators after the simulation has started");
			return;
		}
		simulators.add(simulator);
	}
	
	/**
	 * Start simulation.
	 */
	public void start() {

		// The pool gets one thread per added simulator, or one when there are none, to carry the
		// one-shot run() task. For example, 3 simulators give 3 threads shared by 4 tasks.
		int threadCount = (simulators.size() > 0 ? simulators.size() : 1);
		executor = new ScheduledThreadPoolExecutor(threadCount);
		// Object creation fires after delay seconds. Simulators are timed separately from the same
		// moment, so one with a shorter delay runs before the simulated objects exist.
		executor.schedule(this, this.delay, TimeUnit.SECONDS);
		
		for (AbstractSimulator simulator : simulators ) {
			
			int delay = simulator.getDelay();
			int period = simulator.getPeriod();
				
			// A positive period repeats the simulator at a fixed rate; zero or a negative period
			// runs it once after its delay.
			if (period > 0) {
				executor.scheduleAtFixedRate(simulator, delay, period, TimeUnit.SECONDS);
			} else {
				executor.schedule(simulator, delay, TimeUnit.SECONDS);
			}
			
		}
	}

	public void stop() {
		
		if (executor != null) {
			// Queued tasks are removed first. The delayed-task policy is then turned off, so
			// shutdown() cancels any one-shot task still waiting. A task already running is
			// allowed to finish.
			executor.remove(this);
			for (AbstractSimulator simulator : simulators ) {
				executor.remove(simulator);
			}
			executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
			executor.shutdown();
		}
	}
	
	@Override
	public void run() {
		
		// Set before creation begins, so from here on addSimulator refuses entries and the guarded
		// setters throw.
		simulationStarted = true;
		
		// Create simulated objects.
		createSimulatedObjects();
	}
	
	private void createSimulatedObjects() {
		
		// Hosts are named counting down; for example, hostCount 3 gives "Host.3", "Host.2",
		// "Host.1". Zero or below creates none.
		for (int i = hostCount; i > 0; i--) {
			String hostName = "Host." + i;
			createHost(hostName);
		}
	}
	
	private void createHost(String hostName) {
		
		Host host = 
				new HostImpl(new StringArrayId(hostName), hostName);
		EntityModelManager.getInstance().addEntityModel(host);
		
		for (int i = processesPerHost; i > 0; i--) {
			// Process ids run from processesPerHost down to 1, and the same ids repeat on every
			// host.
			createProcess(host, BigInteger.valueOf(i));
		}
		
		// Service process ids add the loop index to a fixed base per kind: routing 2000, recorder
		// 3000, replay 4000, persistence 5000. For example, two routing services get 2002 and then
		// 2001.
		for (int i = routingServicesPerHost; i > 0; i--) {
			String rsName = 
					"RTI Routing Service: Routing Service " + i;
			routingServiceCreator.createRoutingService(
					host, 
					rsName, 
					BigInteger.valueOf(2000 + i));
		}
		
		for (int i = recorderServicesPerHost; i > 0; i--) {
			String rsName = 
					"RTI Recorder: Recorder Service " + i;
			createRecorderService(
					host, 
					rsName, 
					BigInteger.valueOf(3000 + i));
		}
		
		for (int i = replayServicesPerHost; i > 0; i--) {
			String rsName = 
					"RTI Replay: Replay Service " + i;
			createReplayService(
					host, 
					rsName, 
					BigInteger.valueOf(4000 + i));
		}
		
		for (int i = persistenceServicesPerHost; i > 0; i--) {
			String psName = 
					"RTI Persistence Service: Persistence Service " + i;
			createPersistenceService(
					host, 
					psName, 
					BigInteger.valueOf(5000 + i));
		}
	}
	
	private void createProcess(Host parent, BigInteger processId){
		
		// The id pairs the host name with "process" plus the id, such as "Host.1" and "process1",
		// while the display name reads "Process 1".
		ProcessModel process = 
				new ProcessModelImpl(
						new StringArrayId(parent.getName(), "process" + processId),
						EntityKind.PROCESS,
						"Process " + processId,
						processId,
						parent,
						ProductVersionUtils.CONNEXT_DDS_VERSION_5000,
						false,
						false);
		EntityModelManager.getInstance().addEntityModel(process);
		
		for (int i = participantsPerProcess; i > 0; i--) {
			String participantName = "Participant " + i;
			createParticipant(process, participantName);
		}
	}
	
	private void createParticipant(ProcessModel parent, String name){

		// The participant is built from a builtin-topic sample. It pairs new
		// ParticipantBuiltinTopicData, given a key generated for the participant kind, with a
		// SampleInfo whose source timestamp is now.
		ParticipantBuiltinTopicData participantBuiltinTopicData = 
				new ParticipantBuiltinTopicData();
		
		BuiltinTopicKeyUtils.generateFakeKey(
				participantBuiltinTopicData.key, DdsEntityKind.DOMAIN_PARTICIPANT);
		
		SampleInfo sampleInfo = SampleInfoUtils.create();
		sampleInfo.source_timestamp.copy_from(TimeUtils.now());
		
		// SampleImpl is used as a raw type, so the cast to the typed Sample needs the unchecked
		// suppression. Readers and writers repeat this pattern.
		@SuppressWarnings("unchecked")
		Sample<ParticipantBuiltinTopicData> participantInfo = 
			(Sample<ParticipantBuiltinTopicData>)new SampleImpl(
					participantBuiltinTopicData, sampleInfo);
		
		DomainParticipantModelImpl participant = 
				new DomainParticipantModelImpl(
						participantInfo,
						ddsDomainParticipantWrapper,
						parent,
						true);
		EntityModelManager.getInstance().addEntityModel(participant);

		for (int i = topicsPerParticipant; i > 0; i--) {
			String topicName = "Topic " + i;
			createTopic(participant, topicName);
		}
	}

	private void createTopic(DomainParticipantModel parent, String name){
	
		// The topic hangs off the participant. The readers and writers below are also parented to
		// the participant and refer to the topic only through a topic_name equal to its name.
		DomainTopic topic = 
				new DomainTopicImpl(name, ddsDomainParticipantWrapper, parent); 
		EntityModelManager.getInstance().addEntityModel(topic);

		for (int i = readersPerTopic; i > 0; i--) {
			// Reader and writer names embed the topic name, for example "Reader 1 (Topic 1)".
			String readerName = "Reader " + i + " (" + name + ")";
			createReader(parent, name, readerName);
		}
		
		for (int i = writersPerTopic; i > 0; i--) {
			String writerName = "Writer " + i + " (" + name + ")";
			createWriter(parent, name, writerName);
		}
	}
	
	private void createReader(DomainParticipantModel parent, String topicName, String name){

		SubscriptionBuiltinTopicData subscriptionBuiltinTopicData = 
				new SubscriptionBuiltinTopicData();
		
		BuiltinTopicKeyUtils.generateFakeKey(
				subscriptionBuiltinTopicData.key, DdsEntityKind.DATA_READER);
		
		// topic_name carries the name of the topic just created; every simulated reader and writer
		// uses the type name "SimulatedType".
		subscriptionBuiltinTopicData.topic_name = topicName;
		subscriptionBuiltinTopicData.type_name = "SimulatedType";
		
		SampleInfo sampleInfo = SampleInfoUtils.create();
		sampleInfo.source_timestamp.copy_from(TimeUtils.now());
		
		@SuppressWarnings("unchecked")
		Sample<SubscriptionBuiltinTopicData> subscriptionInfo = 
			(Sample<SubscriptionBuiltinTopicData>)new SampleImpl(
					subscriptionBuiltinTopicData, sampleInfo);
		
		DataReaderModelImpl reader = 
				new DataReaderModelImpl(
						subscriptionInfo,
						ddsDomainParticipantWrapper,
						parent);
		EntityModelManager.getInstance().addEntityModel(reader);
	}
	
	private void createWriter(DomainParticipantModel parent, String topicName, String name){

		PublicationBuiltinTopicData publicationBuiltinTopicData = 
				new PublicationBuiltinTopicData();
		
		// Built the same way as a reader, but from publication data with a key generated for the
		// writer kind.
		BuiltinTopicKeyUtils.generateFakeKey(
				publicationBuiltinTopicData.key, DdsEntityKind.DATA_WRITER);
		
		publicationBuiltinTopicData.topic_name = topicName;
		publicationBuiltinTopicData.type_name = "SimulatedType";

		SampleInfo sampleInfo = SampleInfoUtils.create();
		sampleInfo.source_timestamp.copy_from(TimeUtils.now());
		
		@SuppressWarnings("unchecked")
		Sample<PublicationBuiltinTopicData> publicationInfo = 
			(Sample<PublicationBuiltinTopicData>)new SampleImpl(
					publicationBuiltinTopicData, sampleInfo);
		
		DataWriterModelImpl writer = 
				new DataWriterModelImpl(
						publicationInfo,
						ddsDomainParticipantWrapper,
						parent);
		EntityModelManager.getInstance().addEntityModel(writer);
	}
	
	
	public int getProcessesPerHost() {
		return processesPerHost;
	}
	
	private void createRecorderService(Host parent, String name, BigInteger processId) {
		
		StringArrayId id = 
				new StringArrayId(parent.getId().toString(), name);
		// The factory result is cast to RecorderService. The service is registered but gets no
		// child entities.
		RecorderService rs = 
				(RecorderService)RecorderServiceFactory.createService(
						id,
						name,
						processId,
						parent, 	
						ProductVersionUtils.CONNEXT_DDS_VERSION_5000);
		
		EntityModelManager.getInstance().addEntityModel(rs);
		
	}
	
	private void createReplayService(Host parent, String name, BigInteger processId) {
		
		StringArrayId id = 
				new StringArrayId(parent.getId().toString(), name);
		// Built like the recorder service, with the factory result cast to ReplayService and no
		// child entities.
		ReplayService rs = 
				(ReplayService)ReplayServiceFactory.createService(
						id,
						name,
						processId,
						parent, 
						ProductVersionUtils.CONNEXT_DDS_VERSION_5000);
		
		EntityModelManager.getInstance().addEntityModel(rs);
		
	}
	
	private void createPersistenceService(Host parent, String name, BigInteger processId) {
		
		StringArrayId id = 
				new StringArrayId(parent.getId().toString(), name);
		// Unlike the other services, the persistence service is created with the
		// CONNEXT_DDS_VERSION_45F0 constant, and its factory result needs no cast.
		PersistenceService ps = 
				PersistenceServiceFactory.createService(
						id,
						name,
						processId,
						parent, 
						ProductVersionUtils.CONNEXT_DDS_VERSION_45F0);
		
		EntityModelManager.getInstance().addEntityModel(ps);
		
	}
	
	
	/**
	 * Like the other guarded setters, this throws IllegalStateException once run() has set the
	 * started flag. Before that, the value is read when run() builds the hosts.
	 */
	public void setProcessesPerHost(int processesPerHost) {
		
		if (simulationStarted)
			throw new IllegalStateException("cannot change simulation parameters when the simulation has been started");
		this.processesPerHost = processesPerHost;
	}


	public int getTopicsPerParticipant() {
		return topicsPerParticipant;
	}


	public void setTopicsPerParticipant(int topicsPerParticipant) {
		
		if (simulationStarted)
			throw new IllegalStateException("cannot change simulation parameters when the simulation has been started");
		this.topicsPerParticipant = topicsPerParticipant;
	}


	public int getReadersPerTopic() {
		return readersPerTopic;
	}


	public void setReadersPerTopic(int readersPerTopic) {
		
		if (simulationStarted)
			throw new IllegalStateException("cannot change simulation parameters when the simulation has been started");
		this.readersPerTopic = readersPerTopic;
	}


	public int getWritersPerTopic() {
		return writersPerTopic;
	}


	public void setWritersPerTopic(int writersPerTopic) {
		
		if (simulationStarted)
			throw new IllegalStateException("cannot change simulation parameters when the simulation has been started");
		this.writersPerTopic = writersPerTopic;
	}
	

	public boolean isSimulationStarted() {
		return simulationStarted;
	}

	
	public int getDelay() {
		return delay;
	}
	
	public void setDelay(int delay) {
		// The check runs only when assertions are enabled. The new delay takes effect at the next
		// start().
		assert delay > 0 : "delay must be > 0";
		this.delay = delay;
	}

	public int getParticipantsPerProcess() {
		return participantsPerProcess;
	}

	public void setParticipantsPerProcess(int participantsPerProcess) {
		if (simulationStarted)
			throw new IllegalStateException("cannot change simulation parameters when the simulation has been started");
		this.participantsPerProcess = participantsPerProcess;
	}
	
	public int getRecorderServicesPerHost() {
		return recorderServicesPerHost;
	}
	
	public int getRoutingServicesPerHost() {
		return routingServicesPerHost;
	}

	public void setRoutingServicesPerHost(int routingServicesPerHost) {
		
		this.routingServicesPerHost = routingServicesPerHost;
	}
	
	public void setRecorderServicesPerHost(int recordingServicesPerHost) {
		if (simulationStarted)
			throw new IllegalStateException("cannot change simulation parameters when the simulation has been started");
		this.recorderServicesPerHost = recordingServicesPerHost;
	}

	public int getReplayServicesPerHost() {
		return replayServicesPerHost;
	}

	public void setReplayServicesPerHost(int replayServicesPerHost) {
		
		if (simulationStarted)
			throw new IllegalStateException("cannot change simulation parameters when the simulation has been started");
		this.replayServicesPerHost = replayServicesPerHost;
	}

	public int getPersistenceServicesPerHost() {
		return persistenceServicesPerHost;
	}

	public void setPersistenceServicesPerHost(int persistenceServicesPerHost) {
		
		if (simulationStarted)
			throw new IllegalStateException("cannot change simulation parameters when the simulation has been started");
		this.persistenceServicesPerHost = persistenceServicesPerHost;
	}

	/**
	 * The creator is final and shared, so counts changed through this getter shape every routing
	 * service that run() creates afterwards.
	 */
	public RoutingServiceCreator getRoutingServiceCreator() {
		return routingServiceCreator;
	}
	
}
