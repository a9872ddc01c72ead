/*
 * Speaks the client side of a JSON-over-websocket administration protocol and feeds what it
 * receives into a local RemoteSystemRepresentation. Request methods build an envelope with a
 * request id, a kind and a body, then send it through the client. onMessage dispatches each reply
 * by its kind. Resource registry items and parsed monitoring events are queued in two lock-guarded
 * lists by the receiving side, and updateEntities drains both lists into the system
 * representation. A subscribe acknowledgement triggers the observable subscription request, and an
 * unsubscribe acknowledgement leads into close.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.Event;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.EventTypeCode;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.EventTypeSupport;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClient;
import com.lornevex.tools.console.entitymodel.remote.protocol.IRemoteAdministrationProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds per-connection protocol state: the parsed server details, the time of the last
 * subscription request, the pending queues and a once-only closed flag; only the observable
 * request body is shared across instances.
 */
public class CollectorServiceRemoteProtocol implements IRemoteAdministrationProtocol {
    private static final Logger logger = LogManager.getLogger(CollectorServiceRemoteProtocol.class);

    /**
     * Keys of the sorted map built by getServerDetails and handed to the client after a connection
     * info reply.
     */
    public static final String PRODUCT_KEY = "Product";
    public static final String VERSION_KEY = "Version";
    public static final String CONFIG_NAME_KEY = "Config_name";
    public static final String BUILD_ID_KEY = "Build-Id";
    public static final String HOSTNAME_KEY = "Hostname";
    public static final String PID_KEY = "PID";
    public static final String PROTOCOL_VERSION_KEY = "Protocol Version";
    public static final String HEARTBEAT_RATE_SEC_KEY = "Heartbeat rate sec";
    /**
     * Field names of the message envelope; every incoming message is read for kind and
     * return_code, and outgoing requests set request_id, kind and body.
     */
    public static final String KIND_JSON_KEY = "kind";
    public static final String BODY_JSON_KEY = "body";
    public static final String CLIENT_ID_JSON_KEY = "client_id";
    public static final String REQUEST_ID_JSON_KEY = "request_id";
    public static final String RESOURCE_UPDATE_JSON_KEY = "resource_update";
    public static final String NEW_RESOURCE_JSON_KEY = "new_resource";
    public static final String DELETE_RESOURCE_JSON_KEY = "delete_resource";
    public static final String RESOURCES_JSON_KEY = "resources";
    public static final String INFO_JSON_KEY = "info";
    public static final String RETURN_CODE_JSON_KEY = "return_code";
    /**
     * observables is both the array iterated in an observable snapshot body and the top-level key
     * of the subscription request body text.
     */
    public static final String OBSERVABLES_KEY = "observables";
    public static final String RESOURCE_SELECTOR_KEY = "resource_selector";
    public static final String SUBSCRIBE_OBSERVABLE_SELECTORS_KEY = "subscribe_observable_selectors";

    /**
     * Used only by requestRemoteSystem: with a request sent at time t, a cached call at t + 299999
     * ms sends nothing, while one at t + 300000 ms sends again.
     */
    public static final long SYSTEM_REQUEST_CACHE_TIME = 300000L; // 5min
    /**
     * Compared by exact string equality with the protocol_version the server reports, so any other
     * text such as "1.0.1" makes handleConnectionInfo throw.
     */
    private static final String PROTOCOL_VERSION = "1.0.0";
    /**
     * Request kinds are written into outgoing envelopes; response kinds are matched against the
     * kind field in onMessage.
     */
    private static final String CONNECTION_INFO_KIND_REQUEST = "CONNECTION_INFO_REQUEST";
    private static final String CONNECTION_INFO_KIND_RESPONSE = "CONNECTION_INFO_RESPONSE";
    private static final String RESOURCE_UPDATE_KIND = "RESOURCE_UPDATE_RESPONSE";
    private static final String RESOURCE_REGISTRY_SUB_KIND_REQUEST = "RESOURCE_REGISTRY_SUBSCRIBE_REQUEST";
    private static final String RESOURCE_REGISTRY_SUB_KIND_RESPONSE = "RESOURCE_REGISTRY_SUBSCRIBE_RESPONSE";
    private static final String RESOURCE_REGISTRY_UNSUB_REQUEST_KIND = "RESOURCE_REGISTRY_UNSUBSCRIBE_REQUEST";
    private static final String RESOURCE_REGISTRY_UNSUB_RESPONSE_KIND = "RESOURCE_REGISTRY_UNSUBSCRIBE_RESPONSE";
    private static final String RESOURCE_REGISTRY_SNAPSHOT_RESPONSE_KIND = "RESOURCE_REGISTRY_SNAPSHOT_RESPONSE";
    private static final String RESOURCE_APPEND_RESPONSE = "RESOURCE_APPEND_RESPONSE";
    private static final String OBSERVABLE_SET_REQUEST_KIND = "OBSERVABLE_SET_SUBSCRIPTION_STATE_REQUEST";
    private static final String OBSERVABLE_SUBSCRIPTION_RESPONSE_KIND = "OBSERVABLE_SET_SUBSCRIPTION_STATE_RESPONSE";
    private static final String OBSERVABLE_SNAPSHOT_RESPONSE_KIND = "OBSERVABLE_SNAPSHOT_RESPONSE";
    private static final String HANDSHAKE_RESPONSE = "HANDSHAKE_RESPONSE";

    /**
     * Receives the drained registry items and events in batches, only from updateEntities.
     */
    private final RemoteSystemRepresentation system;
    private final ObjectMapper mapper;
    // this lists are considered producer consumer lists in which a (possible) producer will call the add{X}
    // methods and the consumer thread will call updateEntities to drain them
    private final List<ResourceRegistryItem> registry = new ArrayList<>();
    /**
     * Guards registry; updateEntities takes it before eventLock and releases it in its finally
     * block.
     */
    private final Lock registryLock = new ReentrantLock();
    private final List<Event> eventList = new ArrayList<>();
    private final Lock eventLock = new ReentrantLock();
    /**
     * Built once from EventTypeCode.VALUE, so every observable parsed by parseEvent is read with
     * the Event type layout.
     */
    private final DynamicData eventDynamicData;
    /**
     * Scratch CDR buffer reused by parseEvent for each event.
     */
    private final ByteSeq buffer;
    /**
     * Set to true on the first close call and never reset, so one instance sends the unsubscribe
     * request at most once.
     */
    private final AtomicBoolean closed;
    /**
     * Stays null until a connection info reply is parsed; getServerDetails returns an empty map
     * until then.
     */
    private Details serverDetails = null;
    /**
     * Static, so every instance shares one lazily parsed node and sets that same object as the
     * body of each observable subscription request.
     */
    private static ObjectNode observableSubscriptionRequestNode;
    /**
     * Set after the registry subscribe request and again after the observable subscription request
     * is sent; requestRemoteSystem measures the cache window from it.
     */
    private Date lastTimeRequested;

    public CollectorServiceRemoteProtocol() {
        this.system = new RemoteSystemRepresentation();
        this.mapper = new ObjectMapper();
        this.lastTimeRequested = null;
        this.eventDynamicData = new DynamicData(
                EventTypeCode.VALUE,
                DynamicData.PROPERTY_DEFAULT);

        this.buffer = new ByteSeq();
        this.closed = new AtomicBoolean(false);
    }

    @Override
    public boolean requestHandshake(final RemoteWebSocketClient client) throws ProtocolException {
        // The request id comes first from the client, then the kind, with an empty object as body.
        ObjectNode node = JsonNodeFactory.instance.objectNode();
        fillRequestId(client, node);
        node.put(KIND_JSON_KEY, CONNECTION_INFO_KIND_REQUEST);
        node.set(BODY_JSON_KEY, JsonNodeFactory.instance.objectNode());
        try {
            client.send(mapper.writeValueAsString(node));
        } catch (JsonProcessingException e) {
            // A serialization failure surfaces as ProtocolException; otherwise the method returns
            // true once the message is handed to the client.
            throw new ProtocolException(e);
        }
        return true;
    }

    @Override
    public boolean requestRemoteSystem(final RemoteWebSocketClient client, final boolean useCache) throws ProtocolException {
        // The first call always sends, because lastTimeRequested is null; later calls skip the
        // send only when useCache is true and the window has not passed.
        if (lastTimeRequested != null && useCache) {
            Date now = new Date();
            if (now.getTime() - lastTimeRequested.getTime() < SYSTEM_REQUEST_CACHE_TIME) {
                // Use cached data, no need to request it again
                return true;
            }
        }

        ObjectNode node = JsonNodeFactory.instance.objectNode();
        fillRequestId(client, node);
        node.put(KIND_JSON_KEY, RESOURCE_REGISTRY_SUB_KIND_REQUEST);
        node.set(BODY_JSON_KEY, JsonNodeFactory.instance.objectNode());
        try {
            client.send(mapper.writeValueAsString(node));

            // The timestamp moves only after send returns, so a serialization failure keeps the
            // previous cache time.
            lastTimeRequested = new Date();
        } catch (JsonProcessingException e) {
            throw new ProtocolException(e);
        }

        return true;
    }

    @Override
    public boolean onMessage(final RemoteWebSocketClient client, final JsonNode json) throws Exception {
        // Starts from the return_code check; each handler result is OR-ed in, so a handler
        // returning true makes the result true even for a non-OK code, and a false one never turns
        // an OK into false.
        boolean success = isResponseOk(json);
        if(logger.isDebugEnabled())
            logger.debug("got this JSON:\n{}", json.toPrettyString());
        // Every message must carry text fields kind and return_code; the code reads both without a
        // presence check.
        String kind = json.get(KIND_JSON_KEY).textValue();
        if (kind.equals(CONNECTION_INFO_KIND_RESPONSE)) {
            success |= handleConnectionInfo(client, json);
        } else if (kind.equals(RESOURCE_REGISTRY_SUB_KIND_RESPONSE)) {
            success |= handleRegistrySnapshotResponse(client, json);
        } else if (kind.equals(RESOURCE_REGISTRY_SNAPSHOT_RESPONSE_KIND) || kind.equals(RESOURCE_APPEND_RESPONSE)) {
            success |= asyncResourceUpdateResponse(client, json);
        } else if (kind.equals(RESOURCE_REGISTRY_UNSUB_RESPONSE_KIND)) {
            // When this replies to an unsubscribe request sent by close, closed is already true
            // and close returns at once; the message counts as handled either way.
            close(client);
            success = true;
        } else if (kind.equals(RESOURCE_UPDATE_KIND)) {
            success |= handleResourceRegistryUpdate(client, json);
        } else if (kind.equals(OBSERVABLE_SNAPSHOT_RESPONSE_KIND)) {
            success |= handleObservableUpdate(client, json);
        } else if (kind.equals(OBSERVABLE_SUBSCRIPTION_RESPONSE_KIND) || kind.equals(HANDSHAKE_RESPONSE)) {
            // There is nothing to do here, and this is not an error
        } else {
            // Unknown kinds are only logged, and the result stays whatever return_code gave.
            logger.error("Unhandled message!:\n{}", json);
        }
        return success;
    }

    @Override
    public Map<String, String> getServerDetails() {
        // A TreeMap keeps the detail keys sorted by name for display.
        TreeMap<String, String> map = new TreeMap<>();
        if (serverDetails == null) {
            return map;
        }
        map.put(PRODUCT_KEY, serverDetails.product());
        map.put(VERSION_KEY, serverDetails.version().toString());
        map.put(CONFIG_NAME_KEY, serverDetails.config_name());
        map.put(BUILD_ID_KEY, serverDetails.build());
        map.put(HOSTNAME_KEY, serverDetails.host());
        map.put(PID_KEY, Integer.toString(serverDetails.process_id()));
        map.put(PROTOCOL_VERSION_KEY, serverDetails.protocol_version());
        map.put(HEARTBEAT_RATE_SEC_KEY, Integer.toString(serverDetails.heartbeat_rate_sec()));
        return map;
    }

    private boolean isResponseOk(final JsonNode node) {
        // Only the exact, case-sensitive text "OK" counts as success.
        return node.get(RETURN_CODE_JSON_KEY).textValue().equals("OK");
    }

    private boolean handleConnectionInfo(RemoteWebSocketClient client, JsonNode json) throws ProtocolException {
        // path never yields null, so a missing body or missing info both end up as a missing node
        // and raise the same exception.
        JsonNode info = json.path(BODY_JSON_KEY).path(INFO_JSON_KEY);
        if (info.isMissingNode()) {
            throw new ProtocolException("Response does not have body.info field. Unknown message format");
        }
        try {
            // Jackson binds info onto the Details record by its component names; a wrong field
            // type or shape is reported as an unsupported protocol.
            serverDetails = mapper.treeToValue(info, Details.class);
        } catch (JsonProcessingException | IllegalArgumentException e) {
            throw new ProtocolException("Protocol not supported can't parse details ");
        }
        // serverDetails is already assigned when this check runs, so a version mismatch still
        // leaves the parsed details stored on this instance.
        if (!serverDetails.protocol_version().equals(PROTOCOL_VERSION)) {
            throw new ProtocolException(String.format("Protocol '%s' not supported ", serverDetails.protocol_version()));
        }
        // Pushes the sorted detail map to the client once the version is accepted.
        client.setServerDetails(getServerDetails());

        return true;
    }

    private boolean handleRegistrySnapshotResponse(RemoteWebSocketClient client, JsonNode json) throws ProtocolException {
        // Only an OK subscribe acknowledgement leads on to the observable subscription request; a
        // non-OK one sends nothing and returns false.
        if (isResponseOk(json)) {
            ObjectNode node = JsonNodeFactory.instance.objectNode();
            fillRequestId(client, node);
            node.put(KIND_JSON_KEY, OBSERVABLE_SET_REQUEST_KIND);
            // The body is the shared node parsed from OBSERVABLE_SUBSCRIPTION_REQUEST_BODY_JSON.
            node.set(BODY_JSON_KEY, getSubscriptionRequestBodyNode());

            try {
                client.send(mapper.writeValueAsString(node));

                // Restarts the requestRemoteSystem cache window from the moment the observable
                // request is sent.
                lastTimeRequested = new Date();
            } catch (JsonProcessingException e) {
                throw new ProtocolException(e);
            }

            return true;
        }
        return false;
    }

    private boolean asyncResourceUpdateResponse(final RemoteWebSocketClient client, final JsonNode json) throws ProtocolException, JsonProcessingException, IllegalArgumentException {
        // A missing body or resources key yields a missing node, which fails the array check and
        // is logged rather than thrown.
        JsonNode registryResponse = json.path(BODY_JSON_KEY).path(RESOURCES_JSON_KEY);
        if (!registryResponse.isArray()) {
            logger.error("Malformed response, expected array at " + registryResponse);
            return false;
        }

        // The whole array is bound at once, so one malformed item throws out of onMessage and none
        // of the batch is queued.
        addToRegistry(Arrays.asList(mapper.treeToValue(registryResponse, ResourceRegistryItem[].class)));
        return true;
    }

    private boolean handleResourceRegistryUpdate(final RemoteWebSocketClient client, final JsonNode json) throws ProtocolException, JsonProcessingException, IllegalArgumentException {
        // new_resource and delete_resource are both optional; either, both or neither may be
        // present in one update.
        JsonNode newResource = json.path(BODY_JSON_KEY).path(NEW_RESOURCE_JSON_KEY);
        if (!newResource.isMissingNode()) {
            // A JSON null value binds to null, which addToRegistry filters out.
            addToRegistry(Collections.singleton(mapper.treeToValue(newResource, ResourceRegistryItem.class)));
        }
        JsonNode deletedResources = json.path(BODY_JSON_KEY).path(DELETE_RESOURCE_JSON_KEY);
        if (!deletedResources.isMissingNode()) {
            // Deleted resources go into the same queue as new ones, with nothing recording which
            // key they came from.
            addToRegistry(Collections.singleton(mapper.treeToValue(deletedResources, ResourceRegistryItem.class)));
        }

        return true;
    }

    @Override
    public void updateEntities() {
        try {
            registryLock.lock();
            eventLock.lock();

            // Copying before clearing lets the list be emptied while the batch is still passed on
            // as a separate object.
            ArrayList<ResourceRegistryItem> registryCopy = new ArrayList<>(registry.size());
            registryCopy.addAll(registry);
            registry.clear();
            // Registry changes are applied before events, and incomplete entities are handled
            // last, after both batches.
            system.updateEntities(registryCopy);
            ArrayList<Event> eventListCopy = new ArrayList<>(eventList.size());
            eventListCopy.addAll(eventList);
            eventList.clear();
            system.processEvents(eventListCopy);

            system.processUnflushedIncompleteEntities();
        } finally {
            // Released in the reverse of neither order in particular; both unlock calls run even
            // if system processing throws.
            registryLock.unlock();
            eventLock.unlock();
        }
    }

    @Override
    public void close(RemoteWebSocketClient client) throws IRemoteAdministrationProtocol.ProtocolException {
        // Prevent sending unsubscribe request twice.
        if (closed.get()) {
            return;
        }

        // Set close. In case an exception is thrown when sending the websocket close request, simple don't attempt it again.
        closed.set(true);

        // When the client is disconnected nothing is sent, yet closed stays true, so a later close
        // call sends nothing either.
        if (!client.isConnected()) {
            return;
        }

        // Builds the unsubscribe request the same way as the other requests, with an empty body.
        ObjectNode node = JsonNodeFactory.instance.objectNode();
        fillRequestId(client, node);
        node.put(KIND_JSON_KEY, RESOURCE_REGISTRY_UNSUB_REQUEST_KIND);
        node.set(BODY_JSON_KEY, JsonNodeFactory.instance.objectNode());

        try {
            client.send(mapper.writeValueAsString(node));
        } catch (JsonProcessingException e) {
            throw new ProtocolException(e);
        }
    }

    private boolean handleObservableUpdate(final RemoteWebSocketClient client, final JsonNode json) throws ProtocolException, JsonProcessingException, IllegalArgumentException {
        // Only a missing body is rejected here; a body without observables fails in the loop
        // below.
        JsonNode body = json.path(BODY_JSON_KEY);
        if (body.isMissingNode()) {
            throw new ProtocolException("Response does not have body field. Unknown message format");
        }
        // The local list shadows the field and holds this message's events until addToEventList
        // moves them under the lock.
        List<Event> eventList = new ArrayList<>(body.size());
        for (JsonNode observable : body.get(OBSERVABLES_KEY)) {
            // Each observable is written back to a JSON string because parseEvent reads text
            // through DynamicData.
            eventList.add(parseEvent(mapper.writeValueAsString(observable)));
        }
        addToEventList(eventList);
        return true;
    }
    
    /**
     * Converts an observable JSON into an Event by going through the shared DynamicData and CDR buffer.
     * It reuses those members, so it is not safe to call concurrently.
     */
    private Event parseEvent(final String eventJson) {
        // Clearing first keeps members that were set by the previous event out of this one when
        // its JSON omits them.
        eventDynamicData.clear_all_members();
        eventDynamicData.from_string(eventJson);
        // Emptied before writing so the buffer holds only this event's CDR bytes.
        buffer.clear();
        eventDynamicData.to_cdr_buffer(buffer);
        Event event = new Event();
        // The buffer contents are copied into a new byte array and its size passed, so
        // deserialization reads exactly the bytes just written.
        EventTypeSupport.get_instance().deserialize_from_cdr_buffer(event, buffer.toArrayByte(new byte[0]), buffer.size());
        return event;
    }

    private void addToEventList(Collection<Event> items) {
        // Nulls are dropped before queuing, and the lock is held for the whole batch so
        // updateEntities sees all of it or none of it.
        try {
            eventLock.lock();
            items.stream()
                    .filter(Objects::nonNull)
                    .forEach(eventList::add);
        } finally {
            eventLock.unlock();
        }
    }

    /**
     * Same batching rule as addToEventList, for registry items under registryLock.
     */
    private void addToRegistry(Collection<ResourceRegistryItem> items) {
        try {
            registryLock.lock();
            items.stream()
                    .filter(Objects::nonNull)
                    .forEach(registry::add);
        } finally {
            registryLock.unlock();
        }
    }

    /**
     * Although this method is not explicitly accessing any object of the class it touches the
     * client which is required to be thread safe
     */
    private void fillRequestId(final RemoteWebSocketClient client, final ObjectNode node) {
        // Each request takes the next id from the client, so two requests built one after another
        // carry different ids.
        node.put(REQUEST_ID_JSON_KEY, client.getNextRequestId());
    }

    private ObjectNode getSubscriptionRequestBodyNode() {
        // Parsed on first use with no locking; if parsing fails the error is logged, null is
        // returned, and the next call tries again.
        if (observableSubscriptionRequestNode == null) {
            try {
                ObjectMapper mapper = new ObjectMapper();
                // The text has an object at its top level, which makes the cast hold; it lists
                // eight resource selectors, each paired with the observable names to subscribe to.
                observableSubscriptionRequestNode = (ObjectNode) mapper.readTree(OBSERVABLE_SUBSCRIPTION_REQUEST_BODY_JSON);
            } catch (JsonProcessingException e) {
                logger.error("Error processing observable subscription request body JSON.", e);
            }

        }
        return observableSubscriptionRequestNode;
    }

    

    /**
     * Component names mirror the JSON keys inside body.info, underscores included, so Jackson
     * binds them directly; process_id and heartbeat_rate_sec must be numbers that fit in an int.
     */
    record Details(String product, String version, String config_name, String build, String host,
                   int process_id, String protocol_version, int heartbeat_rate_sec) {    }

    /**
     * Observable subscription request body, sent once the resource registry subscription has been acknowledged.
     */
    public static final String OBSERVABLE_SUBSCRIPTION_REQUEST_BODY_JSON = """
        {
                "observables" : [
                {
                    "resource_selector" :  "//applications/*",
                    "subscribe_observable_selectors" : [
                        "dds_application_process_id",
                        "dds_application_hostname"
                    ]
                },
                {
                    "resource_selector" :  "//domain_participants/*",
                    "subscribe_observable_selectors" : [
                        "dds_domain_participant_vendor_builtin_endpoints",
                        "dds_domain_participant_trust_info",
                        "dds_domain_participant_transport_info",
                        "dds_domain_participant_default_unicast_locators",
                        "dds_domain_participant_metatraffic_multicast_locators",
                        "dds_domain_participant_metatraffic_unicast_locators",
                        "dds_domain_participant_dds_builtin_endpoints",
                        "dds_domain_participant_rtps_protocol_info",
                        "dds_domain_participant_qos_partition",
                        "dds_domain_participant_qos_service",
                        "dds_domain_participant_qos_participant_name",
                        "dds_domain_participant_qos_discovery_config",
                        "dds_domain_participant_qos_property",
                        "dds_domain_participant_qos_user_data",
                        "dds_domain_participant_product_version",
                        "dds_domain_participant_domain_id",
                        "dds_domain_participant_dds_guid"
                    ]
                },
                {
                    "resource_selector" :  "//registered_types/*",
                    "subscribe_observable_selectors" : [
                        "dds_type_registered_type_name",
                        "dds_type_type_object_v1",
                        "dds_type_identifier_v1",
                        "dds_type_identifier",
                        "dds_type_type_object_v2"
                    ]
                },
                {
                    "resource_selector" :  "//topics/*",
                    "subscribe_observable_selectors" : [
                        "dds_topic_qos_topic_data",
                        "dds_topic_registered_type_name",
                        "dds_topic_topic_name",
                        "dds_topic_dds_guid"
                    ]
                },
                {
                    "resource_selector" :  "//publishers/*",
                    "subscribe_observable_selectors" : [
                        "dds_publisher_qos_publisher_name",
                        "dds_publisher_qos_group_data",
                        "dds_publisher_qos_partition",
                        "dds_publisher_qos_presentation",
                        "dds_publisher_dds_guid"
                    ]
                },
                {
                    "resource_selector" :  "//data_writers/*",
                    "subscribe_observable_selectors" : [
                        "dds_data_writer_trust_info",
                        "dds_data_writer_unicast_locators",
                        "dds_data_writer_max_sample_serialized_size",
                        "dds_data_writer_registered_type_name",
                        "dds_data_writer_topic_name",
                        "dds_data_writer_qos_multi_channel",
                        "dds_data_writer_qos_service",
                        "dds_data_writer_qos_publication_name",
                        "dds_data_writer_qos_protocol",
                        "dds_data_writer_qos_data_tags",
                        "dds_data_writer_qos_property",
                        "dds_data_writer_qos_representation",
                        "dds_data_writer_qos_ownership_strength",
                        "dds_data_writer_qos_ownership",
                        "dds_data_writer_qos_user_data",
                        "dds_data_writer_qos_lifespan",
                        "dds_data_writer_qos_resource_limits",
                        "dds_data_writer_qos_destination_order",
                        "dds_data_writer_qos_reliability",
                        "dds_data_writer_qos_liveliness",
                        "dds_data_writer_qos_latency_budget",
                        "dds_data_writer_qos_deadline",
                        "dds_data_writer_qos_durability_service",
                        "dds_data_writer_qos_durability",
                        "dds_data_writer_dds_guid"
                    ]
                },
                {
                    "resource_selector" :  "//subscribers/*",
                    "subscribe_observable_selectors" : [
                        "dds_subscriber_qos_subscriber_name",
                        "dds_subscriber_qos_group_data",
                        "dds_subscriber_qos_partition",
                        "dds_subscriber_qos_presentation",
                        "dds_subscriber_dds_guid"
                    ]
                },
                {
                    "resource_selector" :  "//data_readers/*",
                    "subscribe_observable_selectors" : [
                        "dds_data_reader_trust_info",
                        "dds_data_reader_content_filter_property",
                        "dds_data_reader_multicast_locators",
                        "dds_data_reader_unicast_locators",
                        "dds_data_reader_registered_type_name",
                        "dds_data_reader_topic_name",
                        "dds_data_reader_qos_subscription_name",
                        "dds_data_reader_qos_service",
                        "dds_data_reader_qos_protocol",
                        "dds_data_reader_qos_data_tags",
                        "dds_data_reader_qos_property",
                        "dds_data_reader_qos_type_consistency",
                        "dds_data_reader_qos_representation",
                        "dds_data_reader_qos_time_based_filter",
                        "dds_data_reader_qos_ownership",
                        "dds_data_reader_qos_user_data",
                        "dds_data_reader_qos_destination_order",
                        "dds_data_reader_qos_reliability",
                        "dds_data_reader_qos_liveliness",
                        "dds_data_reader_qos_latency_budget",
                        "dds_data_reader_qos_deadline",
                        "dds_data_reader_qos_durability",
                        "dds_data_reader_dds_guid"
                    ]
                }
            ]
        }
        """;

}
