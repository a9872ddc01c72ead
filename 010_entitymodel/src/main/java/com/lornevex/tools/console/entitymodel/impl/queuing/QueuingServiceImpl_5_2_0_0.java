/*
 * Models a remote queuing service process in the console's entity tree and drives its
 * administration through a request/reply channel. Once setAdministrationRequester installs a
 * requester, each command sends one CommandRequest and waits a bounded time for CommandReply
 * samples, with every exchange serialized on requesterLock. Service data fetched with the "/data"
 * command is decoded from a CDR buffer, cached, and reconciled into SharedSubscriber and
 * SharedReaderQueue child models, which are then linked to matching DataReader and DataWriter
 * models under the owning participant. Anything that cannot be linked yet, or any writer or reader
 * appearing under a monitored participant or publisher, leads to a delayed retrieval on the shared
 * executor, and an atomic flag keeps these retrievals from piling up.
 */
package com.lornevex.tools.console.entitymodel.impl.queuing;

import RTI.QueuingService.Message;
import RTI.QueuingService.MessageTypeSupport;
import RTI.QueuingService.Monitoring.ServiceData;
import RTI.QueuingService.Monitoring.ServiceDataTypeSupport;
import RTI.QueuingService.Monitoring.SharedReaderQueueData;
import RTI.Service.Admin.CommandActionKind;
import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandReplyRetcode;
import RTI.Service.Admin.CommandRequest;
import RTI.Service.Admin.ServiceKind;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.connext.requestreply.Requester;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.RETCODE_TIMEOUT;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.CommandResponse.Kind;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.PublisherModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.RtiServiceKind;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.entitymodel.queuing.SharedSubscriber;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.SampleAndSampleInfoArchive;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * Holds the cached service data and the name-keyed subscriber map as shared state; they are read
 * by the public getters and rewritten by executor tasks and command callers.
 */
public class QueuingServiceImpl_5_2_0_0 extends RtiServiceImpl implements
        QueuingService {

    // ===========================================================
    // Private Fields
    // ===========================================================

    private static final Logger logger = Logger.getLogger(QueuingServiceImpl_5_2_0_0.class);
    /**
     * Capabilities this kind of process can ever report; getAllPossibleCapabilities hands out a
     * new set built from it, so callers cannot alter this static one.
     */
    private static final Set<ProcessCapability> capabilities;
    /**
     * Each receiveReply wait is bounded by this; a reply that does not arrive in time becomes a
     * RETCODE_TIMEOUT thrown to the caller.
     */
    private static final Duration_t MAX_WAIT_DURATION = new Duration_t(10, 0); // 10 seconds
    /**
     * Delay in milliseconds before each scheduled retrieval runs, which also spaces out the
     * repeated retries that requestServiceData makes.
     */
    private static final long MAXIMUM_SERVICE_DATA_REQUEST_PERIOD = 1000;

    static {
        capabilities = new HashSet<ProcessCapability>();
        capabilities.add(ProcessCapability.PROVIDES_RESOURCE_STATISTICS);
        capabilities.add(ProcessCapability.CAN_QS_ADMINISTER);
        capabilities.add(ProcessCapability.PROVIDES_RESOURCE_STATISTICS);
    }

    /**
     * Null until setAdministrationRequester installs one; every remote command checks it under
     * requesterLock and throws IllegalStateException while it is null.
     */
    private Requester<CommandRequest, CommandReply> requester;
    /**
     * Held for the whole send-and-receive of each command, so two threads never exchange requests
     * and replies over the requester at the same time.
     */
    private Object requesterLock = new Object();
    /**
     * Last decoded service data; null until the first successful retrieval, and processServiceData
     * and the two contains helpers read its queue list.
     */
    private ServiceData serviceData = null;
    /**
     * Keyed by subscriber name in sorted order; every access synchronizes on the map itself,
     * including the nested lookups made while reconciling.
     */
    private final Map<String, SharedSubscriber> sharedSubscribers =
        new TreeMap<String, SharedSubscriber>();
    /**
     * Listens for children added to or removed from this service and, through itself, from
     * participants and publishers below it.
     */
    private final DescendantMonitor descendantMonitor;
    /**
     * True from the moment a retrieval task is scheduled until that task starts running, which
     * suppresses redundant scheduling in the meantime.
     */
    private AtomicBoolean serviceDataRequestPending;

    // ===========================================================
    // Constructor Method
    // ===========================================================

    protected QueuingServiceImpl_5_2_0_0(EntityId id, String name,
            int processId, EntityModel parent, ProductVersion_t version) {
        // The service name is stored without the queuing prefix, and the state is set to STARTED
        // as soon as the model exists.
        super(id, QueuingUtils.removeQSPrefix(name), processId, RtiServiceKind.QUEUING,
                parent, version);
        this.setState(ServiceState.STARTED);

        // Flag and monitor are created before the monitor is registered, because the monitor's
        // callbacks call requestServiceData, which reads the flag.
        this.serviceDataRequestPending = new AtomicBoolean(false);
        this.descendantMonitor = new DescendantMonitor();
        this.addChildEventListener(descendantMonitor);
    }

    @Override
    public String getType() {
        return "RTI Queuing Service";
    }

    // ===========================================================
    // Capability Methods
    // ===========================================================

    @Override
    public Set<ProcessCapability> getAllPossibleCapabilities() {
        // A fresh copy on every call, so changes made by the caller do not reach the static set.
        return new HashSet<ProcessCapability>(capabilities);
    }

    // ===========================================================
    // Public API Methods
    // ===========================================================

    @Override
    public SharedSubscriber getSharedSubscriber(String ssName) {
        // Map lookup under the map's lock; returns null when no subscriber of that name is known.
        SharedSubscriber subscriber = null;
        synchronized (this.sharedSubscribers) {
            subscriber = this.sharedSubscribers.get(ssName);
        }
        return subscriber;
    }

    @Override
    public SharedReaderQueue getSharedReaderQueue(String ssName, String srqName) {
        // Null when either the subscriber or the named queue under it is absent.
        SharedReaderQueue srq = null;
        SharedSubscriber ss = getSharedSubscriber(ssName);
        if (ss != null) {
            srq = ss.getSharedReaderQueue(srqName);
        }
        return srq;
    }

    @Override
    public SharedReaderQueue getSharedReaderQueueByTopicName(String ssName, String topicName) {
        // Linear scan of the subscriber's queues; the first queue whose input topic equals
        // topicName wins, and null is returned if the subscriber or a match is absent.
        SharedReaderQueue targetSrq = null;
        SharedSubscriber ss = getSharedSubscriber(ssName);

        if (ss != null) {
            List<SharedReaderQueue> srqList = ss.getSharedReaderQueues();
            for (SharedReaderQueue srq : srqList) {
                if (srq.getInputDataReaderTopicName().equals(topicName)) {
                    targetSrq = srq;
                    break;
                }
            }
        }

        return targetSrq;
    }

    @Override
    public List<SharedSubscriber> getSharedSubscribers() {
        // Returns a snapshot in name order, so callers can iterate without holding the map's lock
        // while the map changes.
        synchronized (this.sharedSubscribers) {
            return new ArrayList<SharedSubscriber>(this.sharedSubscribers.values());
        }
    }

    @Override
    public ServiceData getServiceData() {
        // On the first call only a retrieval is scheduled and null is returned; the value appears
        // later and is announced by the "serviceData" property change.
        if (this.serviceData == null) {
            requestServiceData();
        }
        return this.serviceData;
    }

    private CommandRequest createCommandRequest() {
        // Fills the fields common to every command, the service name and service kind; each caller
        // then sets the action, resource identifier and body.
        CommandRequest request = new CommandRequest();

        request.service_name = this.getName();
        request.service      = ServiceKind.RTI_SERVICE_QUEUING_SERVICE;

        return request;
    }

    /**
     * Return codes in the first case group give false and all others give true; callers use true
     * to wrap the reply's string_body in an ERROR response.
     */
    private boolean isErrorCode(CommandReplyRetcode retcode) {
        boolean isError = false;

        switch (retcode.ordinal()) {
            case CommandReplyRetcode._OK_RETCODE:
            case CommandReplyRetcode._ERROR_RETCODE:
                // put ok cases here
                break;

            default :
                // put error cases here
                isError = true;
                break;
        }

        return isError;
    }

    @Override
    public CommandResponse retrieveServiceData() throws Exception {
        // The whole exchange runs under requesterLock, so the requester cannot be replaced between
        // the null check and the reply.
        synchronized (requesterLock) {
            if (this.requester == null) {
                throw new IllegalStateException("This service " +
                        "cannot currently perform a 'get service data' operation " +
                        "remotely");
            }

            CommandRequest request = createCommandRequest();

            request.action = CommandActionKind.RTI_SERVICE_COMMAND_ACTION_GET;
            // The "/data" resource asks the remote service for its monitoring data, returned as a
            // CDR-encoded body.
            request.resource_identifier = "/data";

            requester.sendRequest(request);

            Sample<CommandReply> replySample = requester.createReplySample();
            // A false return means no reply arrived within MAX_WAIT_DURATION; the RETCODE_TIMEOUT
            // thrown here is what the scheduled task catches to retry.
            if (!requester.receiveReply(replySample, MAX_WAIT_DURATION)) {
                throw new RETCODE_TIMEOUT("Failed to retrieve service " +
                        "data due to the command timing out");
            }

            // On an error reply the cached data is left untouched and no reconciliation runs.
            if (isErrorCode(replySample.getData().retcode)) {
                return new CommandResponse(Kind.ERROR,
                        replySample.getData().string_body,
                        new ExternalizableSample<CommandReply>(replySample.getData(),
                                replySample.getInfo()));
            }

            // The octet body is copied into an array sized to the sequence and then deserialized
            // into a new ServiceData object.
            ByteSeq cdrBytes = replySample.getData().octet_body.userData;
            byte[] cdrBuffer = new byte[cdrBytes.size()];
            cdrBytes.toArrayByte(cdrBuffer);

            ServiceData serviceData = new ServiceData();
            ServiceDataTypeSupport.get_instance().deserialize_from_cdr_buffer(serviceData,
                    cdrBuffer, cdrBuffer.length);
            // Cache first, because processServiceData reads this.serviceData; reconciliation runs
            // even when the new data equals the cached value, so links that failed last time get
            // another try.
            setServiceData(serviceData);
            processServiceData();

            return new CommandResponse(Kind.OK, "",
                    new ExternalizableSample<CommandReply>(replySample.getData(),
                            replySample.getInfo()));
        }
    }

    /**
     * Replaces the cached data and notifies listeners; when the new value equals the current
     * non-null one, nothing changes and no event fires.
     */
    public void setServiceData(ServiceData serviceData) {
        // Nothing to do.
        if (this.serviceData != null) {
            if (this.serviceData.equals(serviceData)) {
                return;
            }
        }

        ServiceData old = this.serviceData;
        this.serviceData = serviceData;

        // Listeners registered through the inherited change support receive the old and new values
        // under the "serviceData" property.
        this.changeSupport.firePropertyChange(
                "serviceData",
                old,
                this.serviceData);
    }

    /**
     * Schedules a retrieval instead of fetching inline, so callers such as getServiceData and the
     * child monitor never block on the remote service.
     */
    protected void requestServiceData() {
        // There is already a request pending for service data. Don't need
        // to issue another redundant request to the remote service.
        if (this.serviceDataRequestPending.get()) {
            return;
        }

        // The task runs on an executor thread and holds requesterLock while it checks the
        // requester and retrieves, just as the public commands do.
        Runnable retrieveServiceData = new Runnable() {
            @Override
            public void run() {
                synchronized (QueuingServiceImpl_5_2_0_0.this.requesterLock) {
                    if (QueuingServiceImpl_5_2_0_0.this.requester == null) {
                        // No administration requester yet; schedule another attempt.
                        QueuingServiceImpl_5_2_0_0.this.serviceDataRequestPending.set(false);
                        QueuingServiceImpl_5_2_0_0.this.requestServiceData(); // Try again
                    } else {
                        try {

                            // The flag is cleared before retrieving because processServiceData may
                            // call requestServiceData to reschedule, and that call would be
                            // skipped if the flag were still set.
                            QueuingServiceImpl_5_2_0_0.this.serviceDataRequestPending.set(false);
                            QueuingServiceImpl_5_2_0_0.this.retrieveServiceData();

                        } catch (RETCODE_TIMEOUT t) {
                            // Timeouts are retried by scheduling another delayed attempt.
                            logger.error("timed-out trying to getting service data", t);
                            QueuingServiceImpl_5_2_0_0.this.requestServiceData();
                        } catch (Exception e) {
                            // Any other failure is only logged; no retry is scheduled, so the data
                            // stays as it was until something else calls requestServiceData.
                            logger.error("trouble getting service data", e);
                        }
                    }
                }
            }
        };

        // The task may reschedule itself repeatedly, so delay each run
        // instead of executing it immediately.
        Activator.getScheduledThreadPoolExecutor().schedule(retrieveServiceData,
                MAXIMUM_SERVICE_DATA_REQUEST_PERIOD, TimeUnit.MILLISECONDS);
        // Marks a task as outstanding; the task itself clears the flag when it runs.
        this.serviceDataRequestPending.set(true);
    }

    /**
     * Reconciles the model with the cached service data in two passes: create and link entities
     * for each reported queue, then drop subscribers and queues no longer reported; any step that
     * cannot complete sets reRequestServiceData.
     */
    private void processServiceData() {
        boolean reRequestServiceData = false;

        for (int i=0; i < this.serviceData.shared_reader_queue_data_list.size(); i++) {
            SharedReaderQueueData srqData =
                this.serviceData.shared_reader_queue_data_list.get(i);
            // Subscriber name, participant suffix and queue name are all derived from the single
            // queue_name of each entry through QueuingUtils.
            String ssName = QueuingUtils.getSharedSubscriberName(srqData.queue_name);

            SharedSubscriber ss = getSharedSubscriber(ssName);
            // The owning participant is looked up among this service's direct children by name
            // suffix and may be null if it has not been discovered yet.
            DomainParticipantModel participantParent =
                getDomainParticipantChild(QueuingUtils.getDomainParticipantSuffix(srqData.queue_name));

            // A new subscriber needs its participant for the id; if the participant is missing,
            // creation waits for a later retrieval.
            if (ss == null) {
                if (participantParent != null) {
                    ss = new SharedSubscriberImpl(
                            EntityIdGenerator.generateSharedSubscriberId(
                                    participantParent.getInstanceHandle(), ssName),
                            ssName,
                            participantParent);
                    // Registered globally, then in the local map, then as a child, so the child
                    // event sees a model that lookups can already find.
                    EntityModelManager.getInstance().addEntityModel(ss);

                    synchronized (this.sharedSubscribers) {
                        this.sharedSubscribers.put(ssName, ss);
                    }
                    addChild(ss);
                } else {
                    reRequestServiceData = true;
                }
            }

            // When several entries share one subscriber name, only the first creates the
            // subscriber and later entries find it in the map.
            String srqName = QueuingUtils.getSharedReaderQueueName(srqData.queue_name);
            SharedReaderQueue srq = getSharedReaderQueue(ssName, srqName);
            if (srq == null) {
                // Here ss is non-null only if it already existed or was just created under a
                // non-null participantParent. The participant is checked as well, so the handle
                // lookup never sees a participant that is not currently found.
                if ((ss != null) && (participantParent != null)) {
                    // The id combines the participant handle, subscriber name and queue name; the
                    // output topic comes from the subscriber name and input topic.
                    srq = new SharedReaderQueueImpl(
                            EntityIdGenerator.generateSharedReaderQueueId(
                                    participantParent.getInstanceHandle(),
                                    ssName, srqName),
                            QueuingUtils.getSharedReaderQueueName(srqData.queue_name),
                            srqData.topic_name,
                            QueuingUtils.getOutputTopicName(ssName, srqData.topic_name),
                            ss);

                    // Registered with the manager before being attached under its subscriber.
                    EntityModelManager.getInstance().addEntityModel(srq);
                    ss.addChild(srq);
                } else {
                    reRequestServiceData = true;
                }
            }

            // Check to see if the SRQ is connected with the DataReader under the
            // DomainParticipant.
            if ((srq != null) && (participantParent != null)) {
                // The input reader is linked once: it is searched among the participant's
                // descendants by the queue's input topic name.
                if (srq.getInputDataReader() == null) {
                    // This is the DataReader that produces data for the Shared
                    // Reader Queue to queue.
                    DataReaderModel queueReader =
                        getDataReaderModel(participantParent, srqData.topic_name);

                    if (queueReader != null) {
                        srq.addChild(queueReader);
                    } else {
                        if (!srq.isDeadLetterQueue()) {
                            // Don't bother checking the DLQ, it doesn't have a reader
                            // connected to it.
                            reRequestServiceData = true;
                        }
                    }
                }

                // The output writer is matched on the output topic derived from the subscriber
                // name and input topic, not on the input topic itself.
                if (srq.getOutputDataWriter() == null) {
                    // This is the DataWriter that publishes on the queue's
                    // output topic.
                    DataWriterModel queueWriter =
                        getDataWriterModel(participantParent, srqData.topic_name, ssName);

                    if (queueWriter != null) {
                        srq.addChild(queueWriter);
                    } else {
                        reRequestServiceData = true;
                    }
                }
            } else {
                // No queue model or no participant: try the whole reconciliation again on the next
                // retrieval.
                reRequestServiceData = true;
            }
        }

        // Remove any SS or SRQ no longer reported in the service data.
        synchronized (this.sharedSubscribers) {
            // Removals are collected first and applied afterwards, since removing from the map
            // while iterating its key set would throw ConcurrentModificationException.
            List<String> ssToBeRemoved = new ArrayList<String>();
            List<SharedReaderQueue> srqToBeRemoved = new ArrayList<SharedReaderQueue>();

            for (String ssName : this.sharedSubscribers.keySet()) {
                if (!doesServiceDataContainSharedSubscriberName(ssName)) {
                    ssToBeRemoved.add(ssName);
                } else {
                    // getSharedSubscriber locks the same map again, which is allowed because Java
                    // monitors are reentrant.
                    SharedSubscriber ss = getSharedSubscriber(ssName);
                    for (SharedReaderQueue srq: ss.getSharedReaderQueues()) {
                        if (!doesServiceDataContainSharedReaderQueue(ssName, srq.getName())) {
                            srqToBeRemoved.add(srq);
                        }
                    }
                }
            }

            for (String ssName : ssToBeRemoved) {
                // remove returns the subscriber being dropped, which removeSharedSubscriber then
                // marks absent and detaches.
                removeSharedSubscriber(this.sharedSubscribers.remove(ssName));
            }

            for (SharedReaderQueue srq : srqToBeRemoved) {
                // Each stale queue is marked NOT_PRESENT before it is removed from the manager, so
                // presence listeners see the change first.
                srq.getPresence().setState(PresenceState.NOT_PRESENT, new Date());

                EntityModelManager.getInstance().removeEntityModel(srq);
            }
        }

        // At most one retry is scheduled per pass, however many entries failed to resolve.
        if (reRequestServiceData) {
            requestServiceData();
        }
    }

    /**
     * Fetches queued messages that match sampleSelector; the remote side may answer with several
     * replies, each decoded into a Message and stored in an archive until a reply's flag shows no
     * more follow.
     */
    @Override
    public CommandResponse getSamples(SharedReaderQueue srq, String sampleSelector) throws Exception {
        synchronized (requesterLock) {
            if (this.requester == null) {
                throw new IllegalStateException("This service " +
                        "cannot currently perform a 'get samples' operation " +
                        "remotely");
            }

            CommandRequest request = createCommandRequest();

            request.action = CommandActionKind.RTI_SERVICE_COMMAND_ACTION_GET;
            request.resource_identifier = srq.getIdentifier() + "/message";
            request.string_body = sampleSelector;

            requester.sendRequest(request);

            SampleAndSampleInfoArchive<Message> archive =
                new SampleAndSampleInfoArchive<Message>(srq.getName());
            // The info of the first reply becomes the info of the combined sample returned at the
            // end.
            SampleInfo firstInfo = null;

            // One Message instance is decoded into for every reply and passed to the archive each
            // time.
            Message message = new Message();
            Sample<CommandReply> replySample = requester.createReplySample();
            boolean moreReplies = true;

            while (moreReplies) {
                // A timeout in the middle of the stream throws and discards whatever was archived
                // so far.
                if (!requester.receiveReply(replySample, MAX_WAIT_DURATION)) {
                    throw new RETCODE_TIMEOUT("Failed to retrieve service " +
                            "data due to the command timing out");
                }

                if (firstInfo == null) {
                    firstInfo = replySample.getInfo();
                }
                Sample<CommandReply> reply = new ExternalizableSample<CommandReply>(
                        replySample.getData(), replySample.getInfo());

                // An error in any reply ends the exchange at once, returning that reply as an
                // ERROR response.
                if (isErrorCode(replySample.getData().retcode)) {
                    return new CommandResponse(Kind.ERROR,
                            replySample.getData().string_body,
                            reply);
                }

                ByteSeq cdrBytes = replySample.getData().octet_body.userData;
                byte[] cdrBuffer = new byte[cdrBytes.size()];
                cdrBytes.toArrayByte(cdrBuffer);
                MessageTypeSupport.get_instance().deserialize_from_cdr_buffer(message,
                        cdrBuffer, cdrBuffer.length);
                archive.store(new ExternalizableSample<Message>(message,
                        replySample.getInfo()));

                // Flag bit 2 signals that more replies follow.
                moreReplies = (replySample.getInfo().flag & 2) != 0 ? true : false;
            }

            // When no reply carried a message, the response is OK with the text "no matches" and
            // no sample.
            if (archive.getMessageCount() == 0) {
                return new CommandResponse(Kind.OK, "no matches", null);
            }

            // The archive and first info are wrapped as one raw Sample for the response.
            return new CommandResponse(Kind.OK, "",
                    (Sample) new SampleImpl(archive, firstInfo));
        }
    }

    /**
     * Detaches a subscriber and its children from the model and the manager, marking each
     * NOT_PRESENT first so presence listeners fire while the entity is still reachable.
     */
    private void removeSharedSubscriber(SharedSubscriber ss) {
        // First set the state of the SS to NOT_PRESENT so listeners can
        // take action if they need to.
        ss.getPresence().setState(PresenceState.NOT_PRESENT, new Date());

        // Each child is marked, detached from the subscriber and unregistered before the
        // subscriber itself is detached from this service.
        List<EntityModel> children = ss.getChildren();
        for (EntityModel child : children) {
            // Mark each child NOT_PRESENT before removing it.
            child.getPresence().setState(PresenceState.NOT_PRESENT, new Date());
            ss.removeChild(child);
            EntityModelManager.getInstance().removeEntityModel(child);
        }

        removeChild(ss);
        EntityModelManager.getInstance().removeEntityModel(ss);
    }

    /**
     * Scans the cached queue list and stops at the first entry whose derived subscriber name
     * matches; an empty list gives false.
     */
    private boolean doesServiceDataContainSharedSubscriberName(String ssName) {
        assert (ssName != null) : "ssName cannot be null";

        boolean found = false;

        for (int i=0; (i < this.serviceData.shared_reader_queue_data_list.size()) && !found; i++) {
            SharedReaderQueueData srqData =
                this.serviceData.shared_reader_queue_data_list.get(i);
            String currentSSName = QueuingUtils.getSharedSubscriberName(srqData.queue_name);
            found = ssName.equals(currentSSName);
        }

        return found;
    }

    /**
     * Both names must match the same entry; for example, a subscriber that still exists with a
     * different queue name yields false for this queue.
     */
    private boolean doesServiceDataContainSharedReaderQueue(String ssName, String srqName) {
        assert (ssName != null) : "ssName cannot be null";
        assert (srqName != null) : "srqName cannot be null";

        boolean found = false;

        for (int i=0; (i < this.serviceData.shared_reader_queue_data_list.size()) && !found; i++) {
            SharedReaderQueueData srqData =
                this.serviceData.shared_reader_queue_data_list.get(i);
            String currentSSName = QueuingUtils.getSharedSubscriberName(srqData.queue_name);

            if (ssName.equals(currentSSName)) {
                String currentSRQName =
                    QueuingUtils.getSharedReaderQueueName(srqData.queue_name);
                found = currentSRQName.equals(srqName);
            }
        }

        return found;
    }

    /**
     * Filters only direct children by type and name suffix; none gives null, and several log an
     * error and fall back to the first in the filtered list.
     */
    private DomainParticipantModel getDomainParticipantChild(final String nameSuffix) {
        DomainParticipantModel dp = null;

        List<EntityModel> dpList =
            EntityModelUtils.getFilteredList(getChildren(),
                    new EntityModelFilter() {
                        @Override
                        public boolean passes(EntityModel entityModel) {
                            if (entityModel instanceof DomainParticipantModel &&
                                    entityModel.getName().endsWith(nameSuffix)) {
                                return true;
                            }
                            return false;
                        }
            });

        if (dpList.size() == 1) {
            dp = (DomainParticipantModel) dpList.get(0);
        } else if (dpList.size() > 1) {
            logger.error("DomainParticipant suffix is ambiguous : '" +
                    nameSuffix + "'");
            dp = (DomainParticipantModel) dpList.get(0);
        }

        return dp;
    }

    /**
     * Searches every descendant of the participant for readers on topicName; more than one logs an
     * error and returns the first found.
     */
    private DataReaderModel getDataReaderModel(DomainParticipantModel parent,
            final String topicName) {
        DataReaderModel reader = null;

        List<EntityModel> readerList =
            EntityModelUtils.getFilteredDescendantList(parent,
                    new EntityModelFilter() {
                        @Override
                        public boolean passes(EntityModel entityModel) {
                            if (entityModel instanceof DataReaderModel) {
                                return ((DataReaderModel) entityModel)
                                    .getTopicName().equals(topicName);
                            }
                            return false;
                        }
            });

        if (readerList.size() == 1) {
            reader = (DataReaderModel) readerList.get(0);
        } else if (readerList.size() > 1) {
            logger.error("Unexpectedly found more than one DataReader of " +
                    "topic : " + topicName + " : under DomainParticipant : " +
                    InstanceHandleUtils.instanceHandleToString(
                            parent.getInstanceHandle()));
            reader = (DataReaderModel) readerList.get(0);
        }

        return reader;
    }

    /**
     * Same search as for readers, but for writers on the output topic derived from ssName and
     * topicName.
     */
    private DataWriterModel getDataWriterModel(DomainParticipantModel parent,
            final String topicName, final String ssName) {
        DataWriterModel writer = null;

        final String outputTopicName = QueuingUtils.getOutputTopicName(ssName,
                topicName);
        List<EntityModel> readerList =
            EntityModelUtils.getFilteredDescendantList(parent,
                    new EntityModelFilter() {
                        @Override
                        public boolean passes(EntityModel entityModel) {
                            if (entityModel instanceof DataWriterModel) {
                                return ((DataWriterModel) entityModel)
                                    .getTopicName().equals(outputTopicName);
                            }
                            return false;
                        }
            });

        if (readerList.size() == 1) {
            writer = (DataWriterModel) readerList.get(0);
        } else if (readerList.size() > 1) {
            logger.error("Unexpectedly found more than one DataWriter of " +
                    "topic : " + outputTopicName + " : under DomainParticipant : "
                    + InstanceHandleUtils.instanceHandleToString(
                            parent.getInstanceHandle()));
            writer = (DataWriterModel) readerList.get(0);
        }

        return writer;
    }

    // ===========================================================
    // Public QueuingService Implementation
    // ===========================================================

    @Override
    public Requester<CommandRequest, CommandReply> getAdministrationRequester() {
        return this.requester;
    }

    @Override
    public void setAdministrationRequester(
            Requester<CommandRequest, CommandReply> requester,
            InstanceHandle_t publicationHandle) {
        BuiltinTopicKey_t writerKey = null;
        EntityId writerId = null;
        EntityModel writerModel = null;

        synchronized (requesterLock) {
            // Set under requesterLock so no command can run while the requester is being replaced.
            this.requester = requester;

            if (this.requester != null) {
                // The publication handle is turned into a builtin topic key and then an entity id,
                // and that id must resolve to a DataWriterModel in the manager.
                writerKey = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(
                        publicationHandle);
                writerId = EntityIdGenerator.generateDataWriterModelId(writerKey);

                writerModel = EntityModelManager.getInstance().getById(writerId);
                if (!(writerModel instanceof DataWriterModel)) {
                    logger.error("Expected : " + writerModel +
                            " : to be a DataWriterModel when it is of " +
                            "type : " + (writerModel == null ? "null"
                                    : writerModel.getClass().getName()));
                } else {
                    DomainParticipantModel participant = EntityModelUtils.
                        getDomainParticipantAncestor(writerModel);
                    if (participant == null) {
                        logger.error("Unable to find participant parent of : " +
                                writerModel);
                    } else {
                        // The service takes the name of the participant owning that writer, with
                        // the queuing prefix removed.
                        setName(QueuingUtils.removeQSPrefix(participant.getName()));
                    }
                }

                // Installing a requester enables administration and schedules the first retrieval;
                // a null requester removes the capability instead.
                getCapabilities().add(ProcessCapability.CAN_QS_ADMINISTER);
                requestServiceData();
            } else {
                getCapabilities().remove(ProcessCapability.CAN_QS_ADMINISTER);
            }
        }
    }

    @Override
    public void setSharedReaderQueueStatusDataReaderInstanceHandle(
            InstanceHandle_t readerHandle) {
        // A non-null reader handle marks this process as able to provide resource statistics; null
        // withdraws that capability.
        if (readerHandle != null) {
            getCapabilities().add(ProcessCapability.PROVIDES_RESOURCE_STATISTICS);
        } else {
            getCapabilities().remove(ProcessCapability.PROVIDES_RESOURCE_STATISTICS);
        }
    }

    @Override
    public CommandResponse createSharedSubscriber(String domainParticipantResourceIdentifier,
            String xmlUrl) throws Exception {

        // Sends a CREATE on the participant's resource identifier with xmlUrl as body; no refresh
        // is scheduled here, so the new subscriber appears at the next retrieval.
        synchronized (requesterLock) {
            if (this.requester == null) {
                throw new IllegalStateException("This service " +
                        "cannot currently perform a 'create shared subscriber' operation " +
                        "remotely");
            }

            CommandRequest request = createCommandRequest();

            request.action = CommandActionKind.RTI_SERVICE_COMMAND_ACTION_CREATE;
            request.resource_identifier = domainParticipantResourceIdentifier;
            request.string_body = xmlUrl;

            requester.sendRequest(request);

            Sample<CommandReply> replySample = requester.createReplySample();
            if (!requester.receiveReply(replySample, MAX_WAIT_DURATION)) {
                throw new RETCODE_TIMEOUT("Failed to create shared " +
                        "subscriber due to the command timing out");
            }

            if (isErrorCode(replySample.getData().retcode)) {
                return new CommandResponse(Kind.ERROR,
                        replySample.getData().string_body,
                        new ExternalizableSample<CommandReply>(replySample.getData(),
                                replySample.getInfo()));
            }

            return new CommandResponse(Kind.OK, "",
                    new ExternalizableSample<CommandReply>(replySample.getData(),
                            replySample.getInfo()));
        }
    }

    @Override
    public CommandResponse deleteSharedSubscriber(String sharedSubscriberResourceIdentifier)
            throws Exception {

        // DELETE on the subscriber's resource identifier; only on success is a refresh scheduled
        // so the model can drop it.
        synchronized (requesterLock) {
            if (this.requester == null) {
                throw new IllegalStateException("This service " +
                        "cannot currently perform a 'delete shared subscriber' operation " +
                        "remotely");
            }

            CommandRequest request = createCommandRequest();

            request.action = CommandActionKind.RTI_SERVICE_COMMAND_ACTION_DELETE;
            request.resource_identifier = sharedSubscriberResourceIdentifier;

            requester.sendRequest(request);

            Sample<CommandReply> replySample = requester.createReplySample();
            if (!requester.receiveReply(replySample, MAX_WAIT_DURATION)) {
                throw new RETCODE_TIMEOUT("Failed to delete shared " +
                        "subscriber due to the command timing out");
            }

            if (isErrorCode(replySample.getData().retcode)) {
                return new CommandResponse(Kind.ERROR,
                        replySample.getData().string_body,
                        new ExternalizableSample<CommandReply>(replySample.getData(),
                                replySample.getInfo()));
            }
            requestServiceData();
            return new CommandResponse(Kind.OK, "",
                    new ExternalizableSample<CommandReply>(replySample.getData(),
                            replySample.getInfo()));
        }
    }

    @Override
    public CommandResponse createSharedReaderQueue(String sharedSubscriberResourceIdentifier,
            String xmlUrl) throws Exception {

        // CREATE on the subscriber's resource identifier with xmlUrl as body; as with subscriber
        // creation, no refresh is scheduled here.
        synchronized (requesterLock) {
            if (this.requester == null) {
                throw new IllegalStateException("This service " +
                        "cannot currently perform a 'create shared reader queue' operation " +
                        "remotely");
            }

            CommandRequest request = createCommandRequest();

            request.action = CommandActionKind.RTI_SERVICE_COMMAND_ACTION_CREATE;
            request.resource_identifier = sharedSubscriberResourceIdentifier;
            request.string_body = xmlUrl;

            requester.sendRequest(request);

            Sample<CommandReply> replySample = requester.createReplySample();
            if (!requester.receiveReply(replySample, MAX_WAIT_DURATION)) {
                throw new RETCODE_TIMEOUT("Failed to create shared " +
                        "reader queue due to the command timing out");
            }

            if (isErrorCode(replySample.getData().retcode)) {
                return new CommandResponse(Kind.ERROR,
                        replySample.getData().string_body,
                        new ExternalizableSample<CommandReply>(replySample.getData(),
                                replySample.getInfo()));
            }

            return new CommandResponse(Kind.OK, "",
                    new ExternalizableSample<CommandReply>(replySample.getData(),
                            replySample.getInfo()));
        }
    }

    @Override
    public CommandResponse deleteSharedReaderQueue(String sharedReaderQueueResourceIdentifier)
            throws Exception {

        // DELETE on the queue's resource identifier, followed on success by a scheduled refresh.
        synchronized (requesterLock) {
            if (this.requester == null) {
                throw new IllegalStateException("This service " +
                        "cannot currently perform a 'delete shared reader queue' operation " +
                        "remotely");
            }

            CommandRequest request = createCommandRequest();

            request.action = CommandActionKind.RTI_SERVICE_COMMAND_ACTION_DELETE;
            request.resource_identifier = sharedReaderQueueResourceIdentifier;

            requester.sendRequest(request);

            Sample<CommandReply> replySample = requester.createReplySample();
            if (!requester.receiveReply(replySample, MAX_WAIT_DURATION)) {
                throw new RETCODE_TIMEOUT("Failed to delete shared " +
                        "reader queue due to the command timing out");
            }

            if (isErrorCode(replySample.getData().retcode)) {
                return new CommandResponse(Kind.ERROR,
                        replySample.getData().string_body,
                        new ExternalizableSample<CommandReply>(replySample.getData(),
                                replySample.getInfo()));
            }

            requestServiceData();
            return new CommandResponse(Kind.OK, "", new ExternalizableSample<CommandReply>(
                    replySample.getData(), replySample.getInfo()));
        }
    }

    @Override
    public CommandResponse flushSharedReaderQueue(SharedReaderQueue sharedReaderQueue, String sampleSelector)
            throws Exception {

        // A flush is a DELETE on the queue's "/message" resource, limited by sampleSelector; the
        // queue models themselves are not changed here.
        synchronized (requesterLock) {
            if (this.requester == null) {
                throw new IllegalStateException("This service " +
                        "cannot currently perform a " +
                        "'flush shared reader queue' operation " +
                        "remotely");
            }

            CommandRequest request = createCommandRequest();

            request.action = CommandActionKind.RTI_SERVICE_COMMAND_ACTION_DELETE;
            request.resource_identifier = sharedReaderQueue.getIdentifier() + "/message";
            request.string_body = sampleSelector;

            requester.sendRequest(request);

            Sample<CommandReply> replySample = requester.createReplySample();
            if (!requester.receiveReply(replySample, MAX_WAIT_DURATION)) {
                throw new RETCODE_TIMEOUT("Failed to flush shared " +
                        "reader queue due to the command timing out");
            }

            if (isErrorCode(replySample.getData().retcode)) {
                return new CommandResponse(Kind.ERROR,
                        replySample.getData().string_body,
                        new ExternalizableSample<CommandReply>(replySample.getData(),
                                replySample.getInfo()));
            }

            return new CommandResponse(Kind.OK, "",
                    new ExternalizableSample<CommandReply>(replySample.getData(),
                            replySample.getInfo()));
        }
    }

    // ===========================================================
    // Private Inner Classes
    // ===========================================================

    private class DescendantMonitor implements ChildEventListener {

        /**
         * Participants and publishers get this same listener, so writers and readers created
         * beneath them are reported too; each such writer or reader schedules a retrieval.
         */
        @Override
        public void childAdded(EntityModel parent, EntityModel child) {
            if ((child instanceof DomainParticipantModel) ||
                    (child instanceof PublisherModel)) {
                child.addChildEventListener(this);
            } else if ((child instanceof DataWriterModel) ||
                    (child instanceof DataReaderModel)) {
                requestServiceData();
            }
        }

        /**
         * Removal of a writer or reader schedules a retrieval so reconciliation can drop or relink
         * the affected queues.
         */
        @Override
        public void childRemoved(EntityModel parent, EntityModel child) {
            if ((child instanceof DomainParticipantModel) ||
                    (child instanceof PublisherModel)) {
                child.addChildEventListener(this);
            } else if ((child instanceof DataWriterModel) ||
                    (child instanceof DataReaderModel) ||
                    (child instanceof DomainParticipantModel)) {
                requestServiceData();
            }
        }
    }

    /**
     * This service accepts only the queue administration commands above; every generic lifecycle
     * command throws UnsupportedOperationException.
     */
    @Override
    public CommandResponse start(String entityName) throws Exception {
        throw new UnsupportedOperationException("This command is not supported by the Queuing Service");
    }

    @Override
    public CommandResponse stop(String entityName) throws Exception {
        throw new UnsupportedOperationException("This command is not supported by the Queuing Service");
    }

    @Override
    public CommandResponse enable(String entityName) throws Exception {
        throw new UnsupportedOperationException("This command is not supported by the Queuing Service");
    }

    @Override
    public CommandResponse disable(String entityName) throws Exception {
        throw new UnsupportedOperationException("This command is not supported by the Queuing Service");
    }

    @Override
    public CommandResponse pause(String entityName) throws Exception {
        throw new UnsupportedOperationException("This command is not supported by the Queuing Service");
    }

    @Override
    public CommandResponse resume(String entityName) throws Exception {
        throw new UnsupportedOperationException("This command is not supported by the Queuing Service");
    }

    @Override
    public CommandResponse shutdown() throws Exception {
        throw new UnsupportedOperationException("This command is not supported by the Queuing Service");
    }

}
