/*
 * Mirrors a remote DDS system reported by a collector, keeping an entity model per resource and a
 * built-in-topic DTO per entity, and pushes changes to a WebSocketToDdsAdapter. updateEntities
 * runs registry snapshots through processRegistry, which creates and links models in the
 * RemoteEntityModelManager and DTOs in currentDtos, applies deletions, and then announces
 * participants. processEvents sorts monitoring events and routes each to a handler for its kind.
 * Each handler stores the converted fields on that resource's model and merges them into the DTOs
 * of affected descendants, re-announcing those DTOs as DIRTY. processUnflushedIncompleteEntities
 * announces incomplete DTOs that were never flushed, after filling them from related models.
 * alreadyFlushedEntities records which GUIDs the adapter accepted, and a deleted application takes
 * its participants and their readers and writers with it.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0;

import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ApplicationEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataReaderEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataWriterEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.Event;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PublisherEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.RegisteredTypeEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.SubscriberEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TopicEvent;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects.AbstractBitDto;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects.BuiltInTopicField;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects.DataConverterToDds;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects.ParticipantBitDto;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects.PublicationBitDto;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects.SubscriptionBitDto;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.utils.ClassIdUtils;
import com.lornevex.tools.console.entitymodel.util.GuidUtils;

import java.math.BigInteger;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * All state lives in plain HashMaps that are changed without any synchronization here, so callers
 * that run concurrently have to serialize their calls on one instance.
 */
public class RemoteSystemRepresentation {

    private static final Logger logger = LogManager.getLogger(RemoteSystemRepresentation.class);

    /**
     * The state passed to the adapter for a DTO: ADDED when a DTO is pushed as new, DIRTY after
     * fields were merged into it, and REMOVED when its resource is deleted.
     */
    public enum State {
        ADDED,
        REMOVED,
        DIRTY
    }

    /**
     * One DTO per resource GUID, created from a registry item by
     * AbstractBitDto.createFromResourceRegistryItem. Resources for which that returns null or
     * throws get no entry, so every lookup here can return null.
     */
    private final Map<GUID_t, AbstractBitDto> currentDtos = new HashMap<>();
    /**
     * Holds the last state the adapter accepted for each GUID. An entry exists only after a
     * successful ADDED or DIRTY notification, and processUnflushedIncompleteEntities uses its
     * presence to skip DTOs.
     */
    private final Map<GUID_t, State> alreadyFlushedEntities = new HashMap<>();
    /**
     * Only application and domain participant items are stored, keyed by their GUID.
     * deleteApplication scans these to find the participants an application owns.
     */
    private final Map<GUID_t, ResourceRegistryItem> resourceRegistry = new HashMap<>();

    /**
     * Holds the parent, child and requires links between resources, plus the fields gathered from
     * events. Event handlers navigate the hierarchy through it rather than through the DTOs.
     */
    private final RemoteEntityModelManager remoteModelManager = new RemoteEntityModelManager();
    private final WebSocketToDdsAdapter adapter = new WebSocketToDdsAdapter();

    /**
     * Returns null for GUIDs with no DTO; every caller in this class checks for that before
     * merging.
     */
    public AbstractBitDto getDto(GUID_t guid) {
        return currentDtos.get(guid);
    }

    /**
     * Processes the registry first, so that DTOs and parent links exist before anything is
     * announced. Only participant DTOs that have a domain are announced as ADDED from here. Other
     * entities reach the adapter through processUnflushedIncompleteEntities or through event
     * handlers.
     */
    public void updateEntities(List<ResourceRegistryItem> currentRegistry) {
        if (currentRegistry.isEmpty()) {
            return;
        }
        processRegistry(currentRegistry);
        for (ResourceRegistryItem registryEntry : currentRegistry) {
            if (registryEntry.getClassId() != ClassId.DOMAIN_PARTICIPANT_RESOURCE_CLASS_ID) {
                continue;
            }

            // A participant item can still lack a DTO if createFromResourceRegistryItem returned
            // null or threw in processRegistry.
            AbstractBitDto participant = currentDtos.get(registryEntry.getGuid());
            if (participant == null) {
                logger.error("No participant for GUID " + registryEntry.getGuid());
                continue;
            }
            Optional<DdsDomain> domainOptional = participant.getDomain();
            // A participant without a domain is only logged and stays unannounced. A later call
            // with the same item retries it.
            if (domainOptional.isEmpty()) {
                logger.error("Domain not available");
                continue;
            }
            notifyAdapter(participant, State.ADDED);
        }
    }

    /**
     * The flush record changes only when the DTO reports that the adapter accepted it. REMOVED
     * deletes the record so the GUID counts as unflushed again. ADDED and DIRTY overwrite the
     * record, so it always holds the latest accepted state.
     */
    private void notifyAdapter(AbstractBitDto dto, State state) {
        if (dto.notifyAdapter(adapter, state)) {
            if (state == State.REMOVED) {
                alreadyFlushedEntities.remove(dto.getResourceGuid());
            } else {
                alreadyFlushedEntities.put(dto.getResourceGuid(), state);
            }
        }
    }

    /**
     * TODO: improve for current data into {@link #currentDtos}
     */
    public void processUnflushedIncompleteEntities() {

        // notifyAdapter with ADDED writes only alreadyFlushedEntities, so this loop does not
        // change currentDtos while iterating over it.
        for (Map.Entry<GUID_t, AbstractBitDto> entry : currentDtos.entrySet()) {
            GUID_t resourceGuid = entry.getKey();
            AbstractBitDto dto = entry.getValue();
            // Complete DTOs, and DTOs already accepted once, are left alone. Only incomplete DTOs
            // that were never flushed are filled in and pushed.
            if (dto.isComplete() || alreadyFlushedEntities.get(resourceGuid) != null) {
                continue;
            }

            RemoteEntityModel model = remoteModelManager.get(resourceGuid);
            // The owner's accumulated fields are merged first, and the parent link is set again in
            // case the owner was registered after this model.
            RemoteEntityModel parentModel = remoteModelManager.get(model.getOwnerGuid());
            if (parentModel != null) {
                model.setParent(parentModel);
                dto.mergeBitData(parentModel.getFields());
            }

            // Readers and writers also take fields from their participant ancestor, from each
            // resource they require (their topics), and from the resources those require (the
            // topics' types). For example, a writer W that requires topic T, where T requires type
            // X, merges fields from its publisher, its participant, T and X, in that order.
            if (model.getClassId() == ClassId.DATA_READER_RESOURCE_CLASS_ID
                    || model.getClassId() == ClassId.DATA_WRITER_RESOURCE_CLASS_ID) {
                Optional<RemoteEntityModel> participantModel = model.getDomainParticipantParent();
                if (participantModel.isPresent()) {
                    dto.mergeBitData(participantModel.get().getFields());
                }
                for (GUID_t requiresGuid : model.getRequiresGuids()) {
                    RemoteEntityModel topicModel = remoteModelManager.get(requiresGuid);
                    if (topicModel != null) {
                        dto.mergeBitData(topicModel.getFields());
                        for (GUID_t typeGuid : topicModel.getRequiresGuids()) {
                            RemoteEntityModel typeModel = remoteModelManager.get(typeGuid);
                            if (typeModel != null) {
                                dto.mergeBitData(typeModel.getFields());
                            }
                        }
                    }
                }
            }
            // The DTO is announced as ADDED even if the merges did not complete it. If the adapter
            // accepts it, it is recorded and this method will not visit it again.
            notifyAdapter(dto, State.ADDED);
        }
    }

    /**
     * Events are sorted by ClassIdUtils.sortEvents before dispatch, so the order in which the
     * handlers run follows that sort rather than the order of arrival.
     */
    public void processEvents(List<Event> events) {
        if (events.isEmpty()) {
            return;
        }
        ClassIdUtils.sortEvents(events);

        for (Event event : events) {
            // Each event gets a fresh GUID_t that is filled from its resource_guid. Every handler
            // uses it as the key into both the model manager and currentDtos.
            GUID_t resourceGuid = new GUID_t();
            DataConverterToDds.convertGuid(resourceGuid, event.resource_guid);
            // the discriminator holds the resource class id of the event
            switch (event.value.discriminator()) {
                case 46964057:
                    processTypeEvent(resourceGuid, event.value.type);
                    break;
                case 94988179:
                    processSubscriberEvent(resourceGuid, event.value.subscriber);
                    break;
                case 99258059:
                    processParticipantEvent(resourceGuid, event.value.domain_participant);
                    break;
                case 116239698:
                    processPublisherEvent(resourceGuid, event.value.publisher);
                    break;
                case 142415660:
                    processDataWriterEvent(resourceGuid, event.value.data_writer);
                    break;
                case 179666769:
                    processDataReaderEvent(resourceGuid, event.value.data_reader);
                    break;
                case 208182173:
                    processTopicEvent(resourceGuid, event.value.topic);
                    break;
                case 265647670:
                    processApplicationEvent(resourceGuid, event.value.application);
                    break;
                // Any discriminator not matched above is logged with its ClassId and the event is
                // dropped.
                default:
                    logger.warn("Unhandled event type " + ClassId.fromInt(event.value.discriminator()));
                    break;
            }
        }
    }

    /**
     * Stores the topic's fields on its model, then finds the readers and writers under the same
     * parent that require this topic. It walks parent, then publishers and subscribers, then their
     * children. Each match gets the fields merged in and is marked DIRTY.
     */
    private void processTopicEvent(GUID_t resourceGuid, TopicEvent topicEvent) {
        RemoteEntityModel topic = remoteModelManager.get(resourceGuid);
        if (topic == null) {
            logger.error("No model found for " + GuidUtils.guidToStringArray(resourceGuid));
            return;
        }
        RemoteEntityModel partipantResource = topic.getParent();
        Map<BuiltInTopicField, Object> fields = DataConverterToDds.convertTopicEvent(topicEvent);
        // The fields are stored before the parent check, so even an orphaned topic keeps its data
        // for later merges in processUnflushedIncompleteEntities.
        topic.putAll(fields);
        if (partipantResource == null) {
            logger.error("No parent found for " + GuidUtils.guidToStringArray(resourceGuid));
            return;
        }

        for (GUID_t childGuid : partipantResource.getChildGuids()) {
            RemoteEntityModel pubOrSub = remoteModelManager.get(childGuid);
            if (pubOrSub == null) {
                logger.error("No model found for " + GuidUtils.guidToStringArray(childGuid));
                continue;
            }
            ClassId classId = pubOrSub.getClassId();
            // Only publisher and subscriber children are walked, since readers and writers hang
            // below them, not directly below the parent.
            if (classId != ClassId.PUBLISHER_RESOURCE_CLASS_ID
                    && classId != ClassId.SUBSCRIBER_RESOURCE_CLASS_ID) {
                continue;
            }
            for (GUID_t dwDrGuid : pubOrSub.getChildGuids()) {
                RemoteEntityModel dwDr = remoteModelManager.get(dwDrGuid);
                if (dwDr == null) {
                    logger.error("No model found for " + GuidUtils.guidToStringArray(dwDrGuid));
                    continue;
                }

                // A reader or writer is tied to a topic only through its requires GUIDs, so
                // endpoints that do not list this topic are skipped.
                if (!dwDr.getRequiresGuids().contains(topic.getGuid())) {
                    continue;
                }
                AbstractBitDto dto = getDto(dwDrGuid);
                if (dto == null) {
                    logger.error("No DTO found for " + GuidUtils.guidToStringArray(dwDrGuid));
                    continue;
                }
                dto.mergeBitData(fields);
                notifyAdapter(dto, State.DIRTY);
            }
        }
    }

    /**
     * Works in two passes. First it collects the topics under the type's parent that require this
     * type. Then it merges the type's fields into every reader or writer under that parent that
     * requires at least one of those topics. For example, type X required by topic T, and writer W
     * requiring T: W's DTO receives X's fields.
     */
    private void processTypeEvent(GUID_t resourceTypeGuid, RegisteredTypeEvent type) {
        RemoteEntityModel typeResource = remoteModelManager.get(resourceTypeGuid);
        if (typeResource == null) {
            logger.error("Failed to get type resource for GUID: {}", resourceTypeGuid);
            return;
        }
        RemoteEntityModel partipantResource = typeResource.getParent();
        Map<BuiltInTopicField, Object> fields = DataConverterToDds.convertTypeEvent(type);
        typeResource.putAll(fields);
        if (partipantResource == null) {
            logger.error("No parent found for " + GuidUtils.guidToStringArray(resourceTypeGuid));
            return;
        }
        Set<GUID_t> relatedTopicGuids = new HashSet<>();
        for (GUID_t childGuid : partipantResource.getChildGuids()) {
            RemoteEntityModel topic = remoteModelManager.get(childGuid);
            if (topic == null) {
                logger.error("No model found for " + GuidUtils.guidToStringArray(childGuid));
                continue;
            }
            ClassId classId = topic.getClassId();
            if (classId == ClassId.TOPIC_RESOURCE_CLASS_ID && topic.getRequiresGuids().contains(resourceTypeGuid)) {
                relatedTopicGuids.add(topic.getGuid());
            }
        }
        // If no topic uses the type yet, the fields stay only on the type model.
        // processUnflushedIncompleteEntities can still merge them into endpoints later.
        if (relatedTopicGuids.isEmpty()) {
            if (logger.isDebugEnabled()) {
                logger.debug("No related topics were found to type " + typeResource);
            }
            return;
        }

        // see if we can find any existing DW/DR that are referencing the related topics
        for (GUID_t childGuid : partipantResource.getChildGuids()) {
            RemoteEntityModel pubOrSub = remoteModelManager.get(childGuid);
            if (pubOrSub == null) {
                logger.error("No model found for " + GuidUtils.guidToStringArray(childGuid));
                continue;
            }
            ClassId classId = pubOrSub.getClassId();
            if (classId != ClassId.PUBLISHER_RESOURCE_CLASS_ID
                    && classId != ClassId.SUBSCRIBER_RESOURCE_CLASS_ID) {
                continue;
            }
            for (GUID_t dwDrGuid : pubOrSub.getChildGuids()) {
                RemoteEntityModel dwDr = remoteModelManager.get(dwDrGuid);
                if (dwDr == null) {
                    logger.error("No model found for " + GuidUtils.guidToStringArray(dwDrGuid));
                    continue;
                }

                // One required GUID found among the related topics is enough to update the
                // endpoint.
                boolean isTopicReferenced = false;
                for (GUID_t guid : dwDr.getRequiresGuids()) {
                    if (relatedTopicGuids.contains(guid)) {
                        isTopicReferenced = true;
                        break;
                    }
                }
                if (isTopicReferenced) {
                    AbstractBitDto dto = getDto(dwDrGuid);
                    if (dto == null) {
                        logger.error("No DTO found for " + GuidUtils.guidToStringArray(dwDrGuid));
                        continue;
                    }
                    dto.mergeBitData(fields);
                    notifyAdapter(dto, State.DIRTY);
                }
            }
        }
    }

    /**
     * The children of an application model are participants. Each one gets the application's
     * accumulated model fields, not just this event's, so values from earlier application events
     * are reapplied too.
     */
    private void processApplicationEvent(GUID_t resourceGuid, ApplicationEvent event) {
        RemoteEntityModel appResource = remoteModelManager.get(resourceGuid);
        if (appResource == null) {
            logger.error("No model found for " + GuidUtils.guidToStringArray(resourceGuid));
            return;
        }
        appResource.putAll(DataConverterToDds.convertApplicationEvent(event));
        for (GUID_t participantResourceGuid: appResource.getChildGuids()) {
            AbstractBitDto dto = getDto(participantResourceGuid);
            if(dto == null) {
                logger.error("No DTO found for " + GuidUtils.guidToStringArray(resourceGuid));
                continue;
            }
            dto.mergeBitData(appResource.getFields());
            notifyAdapter(dto, State.DIRTY);
        }
    }

    /**
     * The writer's own DTO receives the whole accumulated field map of its model, so fields from
     * earlier events are merged again along with the new ones.
     */
    private void processDataWriterEvent(GUID_t resourceGuid, DataWriterEvent writerEvent) {
        RemoteEntityModel dwModel = remoteModelManager.get(resourceGuid);
        if (dwModel == null) {
            logger.error("Failed to retrieve DataWriter with resource GUID: {}",
                    GuidUtils.guidToString(resourceGuid));
            return;
        }
        dwModel.putAll(DataConverterToDds.convertDataWriterEvent(writerEvent));

        AbstractBitDto pubDto = getDto(resourceGuid);
        if (pubDto == null) {
            logger.error("No DTO found for " + GuidUtils.guidToStringArray(resourceGuid));
            return;
        }
        pubDto.mergeBitData(dwModel.getFields());
        notifyAdapter(pubDto, State.DIRTY);
    }

    /**
     * The children of a publisher are writers. Each writer DTO receives the publisher's
     * accumulated fields and is marked DIRTY.
     */
    private void processPublisherEvent(GUID_t resourceGuid, PublisherEvent pubEvent) {
        RemoteEntityModel pubResource = remoteModelManager.get(resourceGuid);
        if(pubResource == null) {
            logger.error("No model found for " + GuidUtils.guidToStringArray(resourceGuid));
            return;
        }
        pubResource.putAll(DataConverterToDds.convertPublisherEvent(pubEvent));
        for(GUID_t dwResourceGuid : pubResource.getChildGuids()) {
            AbstractBitDto pubDto = getDto(dwResourceGuid);
            if(pubDto == null) {
                logger.error("No DTO found for " + GuidUtils.guidToStringArray(resourceGuid));
                continue;
            }
            pubDto.mergeBitData(pubResource.getFields());
            notifyAdapter(pubDto, State.DIRTY);
        }
    }

    /**
     * Same flow as the writer handler: store the converted fields on the model, then merge the
     * full model field map into the reader's own DTO.
     */
    private void processDataReaderEvent(GUID_t resourceGuid, DataReaderEvent readerEvent) {
        RemoteEntityModel drModel = remoteModelManager.get(resourceGuid);
        if (drModel == null) {
            logger.error("No model found for " + GuidUtils.guidToStringArray(resourceGuid));
            return;
        }
        drModel.putAll(DataConverterToDds.convertDataReaderEvent(readerEvent));

        AbstractBitDto subDto = getDto(resourceGuid);
        if (subDto == null) {
            logger.error("No DTO found for " + GuidUtils.guidToStringArray(resourceGuid));
            return;
        }
        subDto.mergeBitData(drModel.getFields());
        notifyAdapter(subDto, State.DIRTY);
    }

    /**
     * The children of a subscriber are readers. Each reader DTO receives the subscriber's
     * accumulated fields and is marked DIRTY.
     */
    private void processSubscriberEvent(GUID_t resourceGuid, SubscriberEvent subEvent) {
        RemoteEntityModel subResource = remoteModelManager.get(resourceGuid);
        if (subResource == null) {
            logger.error("No model found for " + GuidUtils.guidToStringArray(resourceGuid));
            return;
        }
        subResource.putAll(DataConverterToDds.convertSubscriberEvent(subEvent));
        for(GUID_t drResourceGuid : subResource.getChildGuids()) {
            AbstractBitDto subDto = getDto(drResourceGuid);
            if(subDto == null) {
                logger.error("No DTO found for " + GuidUtils.guidToStringArray(resourceGuid));
                continue;
            }
            subDto.mergeBitData(subResource.getFields());
            notifyAdapter(subDto, State.DIRTY);
        }
    }

    /**
     * The participant's own DTO is updated directly from the event, without going through its
     * model. After that, a subset of the fields is copied onto the participant model and pushed
     * down to every reader and writer under its publishers and subscribers.
     */
    private void processParticipantEvent(GUID_t resourceGuid, ParticipantEvent event) {
        AbstractBitDto dto = getDto(resourceGuid);
        if (dto != null) {
            dto.mergeBitData(DataConverterToDds.convertParticipantEvent(event));
            notifyAdapter(dto, State.DIRTY);
        } else {
            logger.error("No participant DTO for guid: " + GuidUtils.guidToStringArray(resourceGuid));
        }

        Map<BuiltInTopicField, Object> fields = DataConverterToDds.convertParticipantEvent(event);

        // extract participant fields to later update Readers and Writers
        Map<BuiltInTopicField, Object> participantFields = new HashMap<>();

        // The participant's key is stored under participant_key, because for a reader or writer it
        // identifies the owning participant rather than the endpoint itself.
        Object participantKey = fields.get(BuiltInTopicField.key);
        if (participantKey != null) {
            participantFields.put(BuiltInTopicField.participant_key, participantKey);
        }
        Object protocolVersion = fields.get(BuiltInTopicField.rtps_protocol_version);
        if (protocolVersion != null) {
            participantFields.put(BuiltInTopicField.rtps_protocol_version, protocolVersion);
        }
        Object vendorId = fields.get(BuiltInTopicField.rtps_vendor_id);
        if (vendorId != null) {
            participantFields.put(BuiltInTopicField.rtps_vendor_id, vendorId);
        }
        Object productVersion = fields.get(BuiltInTopicField.product_version);
        if (productVersion != null) {
            participantFields.put(BuiltInTopicField.product_version, productVersion);
        }

        // If the event carries none of the four fields, the model is not touched and no endpoint
        // is notified.
        if (participantFields.isEmpty()) {
            return;
        }

        // Unlike the other handlers, a participant with no model returns here without logging.
        RemoteEntityModel participantResource = remoteModelManager.get(resourceGuid);
        if (participantResource != null) {
            participantResource.putAll(participantFields);
        } else {
            return;
        }

        // update existing DRs and DWs of this participant with the participant data
        for (GUID_t childGuid : participantResource.getChildGuids()) {
            RemoteEntityModel pubOrSub = remoteModelManager.get(childGuid);
            if (pubOrSub == null) {
                logger.error("No model found for " + GuidUtils.guidToStringArray(childGuid));
                continue;
            }
            ClassId classId = pubOrSub.getClassId();
            if (classId != ClassId.PUBLISHER_RESOURCE_CLASS_ID
                    && classId != ClassId.SUBSCRIBER_RESOURCE_CLASS_ID) {
                continue;
            }

            for (GUID_t dwDrGuid : pubOrSub.getChildGuids()) {
                RemoteEntityModel dwDr = remoteModelManager.get(dwDrGuid);
                if (dwDr == null) {
                    logger.error("No model found for " + GuidUtils.guidToStringArray(dwDrGuid));
                    continue;
                }

                AbstractBitDto drDwDto = getDto(dwDrGuid);
                if (drDwDto == null) {
                    logger.error("No DTO found for " + GuidUtils.guidToStringArray(dwDrGuid));
                    continue;
                }

                drDwDto.mergeBitData(participantFields);
                notifyAdapter(drDwDto, State.DIRTY);
            }
        }
    }

    /**
     * Copies registry names into child DTOs. A publisher's name becomes the publication name of
     * its writers, a subscriber's name becomes the subscription name of its readers, and an
     * application's name is parsed as the pid of its participants. The casts rely on children of
     * each class having the matching DTO type.
     */
    private void updateCorrespondingEntity(ResourceRegistryItem item) {
        switch (item.getClassId()) {
            case PUBLISHER_RESOURCE_CLASS_ID:
                for (GUID_t dwGuid : item.getChildGuids()) {
                    AbstractBitDto dto = currentDtos.get(dwGuid);
                    if (dto != null) {
                        PublicationBitDto pubDto = (PublicationBitDto) dto;
                        pubDto.setPublicationName(item.getName());
                    }
                }
                break;
            case SUBSCRIBER_RESOURCE_CLASS_ID:
                for (GUID_t drGuid : item.getChildGuids()) {
                    AbstractBitDto dto = currentDtos.get(drGuid);
                    if (dto != null) {
                        SubscriptionBitDto subDto = (SubscriptionBitDto) dto;
                        subDto.setSubscriptionName(item.getName());
                    }
                }
                break;
            case APPLICATION_RESOURCE_CLASS_ID:
                for (GUID_t participantGuid : item.getChildGuids()) {
                    AbstractBitDto participant = currentDtos.get(participantGuid);
                    try {
                        // The name is parsed for each child separately. A name of "4242" sets pid
                        // 4242 on every participant that has a DTO, while a non-numeric name
                        // leaves all pids unchanged.
                        BigInteger pid = new BigInteger(item.getName());
                        if (participant != null) {
                            ((ParticipantBitDto) participant).setPid(pid);
                        }
                    } catch (NumberFormatException e) {
                        // ignore if it's not a number
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the existing model instance when the GUID is already known and merges the new item
     * into it, so links other models hold to that instance stay valid. Links are made in both
     * directions so that arrival order does not matter. Children registered earlier get this model
     * as their parent, and this model is attached to its owner if the owner is already known.
     */
    private RemoteEntityModel addToRemoteManager(ResourceRegistryItem registeryItem) {

        RemoteEntityModel model = new RemoteEntityModel(registeryItem);
        RemoteEntityModel storedModel = remoteModelManager.get(registeryItem.getGuid());
        if (storedModel != null) {
            storedModel.mergeModel(model);
            model = storedModel;
        } else {
            remoteModelManager.add(model);
        }

        for (GUID_t childGuid : registeryItem.getChildGuids()) {
            RemoteEntityModel childObjModel = remoteModelManager.get(childGuid);
            if (childObjModel != null) {
                childObjModel.setParent(model);
            }
        }

        GUID_t parentGuid = registeryItem.getOwnerGuid();
        // An owner that is null or equal to GUID_t.GUID_ZERO is treated as having no parent.
        if (parentGuid != null && !parentGuid.equals(GUID_t.GUID_ZERO)) {
            RemoteEntityModel parent = remoteModelManager.get(parentGuid);
            if (parent != null) {
                model.setParent(parent);
            } else {
                logger.debug("Parent not found for: {}", registeryItem);
            }
        }

        return model;
    }


    /**
     * Runs before addToRemoteManager in processRegistry, so the parent's child list is updated
     * only if the parent model came from an earlier item or an earlier registry. Otherwise it is
     * debug-logged and the child is not added.
     */
    private void addChildToParent(ResourceRegistryItem child) {
        GUID_t parentResourceGuid = child.getOwnerGuid();
        if (parentResourceGuid == null || GUID_t.GUID_ZERO.equals(parentResourceGuid)) {
            return;
        }
        RemoteEntityModel entityModelParent = remoteModelManager.get(parentResourceGuid);
        if (entityModelParent != null) {
            entityModelParent.addChildGuid(child.getGuid());
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("unable to find parent: {} for: {}", parentResourceGuid, child);
            }
        }
    }

    /**
     * Reads the owner from the child's model, so it has to run before that model is removed from
     * the manager, as deleteDto does.
     */
    private void removeChildFromParent(GUID_t childResourceGuid) {
        RemoteEntityModel entity = remoteModelManager.get(childResourceGuid);
        if (entity == null) {
            return;
        }

        GUID_t parentResourceGuid = entity.getOwnerGuid();
        if (parentResourceGuid == null || GUID_t.GUID_ZERO.equals(parentResourceGuid)) {
            return;
        }
        RemoteEntityModel entityModelParent = remoteModelManager.get(parentResourceGuid);
        if (entityModelParent != null) {
            entityModelParent.removeChildGuid(childResourceGuid);
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("Unable to find parent for GUID: {}", GuidUtils.guidToString(childResourceGuid));
            }
        }
    }

    /**
     * The method continually needs to be run to update the informations
     * whenever a new resourceRegistry is sent by the Collector.
     *
     * @param registry the ResourceRegistry containing the information about the current system.
     */
    private void processRegistry(List<ResourceRegistryItem> registry) {
        // Besides being empty-checked here, the batch is walked twice: first to create and link
        // everything, then to apply names, with deletions applied last.
        if (registry.isEmpty()) {
            return;
        }

        // Deletions are collected and applied only after every add and update in the batch, so an
        // item added and deleted in the same batch ends up deleted.
        List<GUID_t> guidsToRemove = new ArrayList<>();

        for (ResourceRegistryItem registryItem : registry) {
            if (registryItem.isResourceDelete()) {
                guidsToRemove.add(registryItem.getGuid());
                continue;
            }

            // Only applications and participants are kept in resourceRegistry, because
            // deleteApplication needs exactly these to find an application's participants.
            if (ClassId.APPLICATION_RESOURCE_CLASS_ID.equals(registryItem.getClassId()) ||
                    ClassId.DOMAIN_PARTICIPANT_RESOURCE_CLASS_ID.equals(registryItem.getClassId())) {
                resourceRegistry.put(registryItem.getGuid(), registryItem);
            }

            addChildToParent(registryItem);

            RemoteEntityModel model = addToRemoteManager(registryItem);

            // An existing DTO is reused as is. Registry data reaches it only through the parent
            // link, the topic name and updateCorrespondingEntity below.
            AbstractBitDto objDto = currentDtos.get(registryItem.getGuid());
            //if object does not exist, create a new AbstractBitDto
            if (objDto == null) {
                try {
                    objDto = AbstractBitDto.createFromResourceRegistryItem(registryItem);
                    if (objDto != null) {
                        // The DTO is stored under its own resource GUID, which is the key all
                        // later lookups use.
                        addBit(objDto.getResourceGuid(), objDto);
                    }
                } catch (InvalidParameterException ex) {
                    logger.error(ex);
                }
            } else {
                logger.debug("Objects already exists: " + registryItem);
            }

            if (objDto == null) {
                continue;
            }

            // The parent DTO is the participant found by walking up the model chain. It is linked
            // only if that participant's DTO already exists, for example from an earlier item in
            // this batch.
            if (objDto.canHaveParent()) {
                Optional<RemoteEntityModel> parent = model.getDomainParticipantParent();
                if (parent.isPresent()) {
                    GUID_t parentGuid = parent.get().getGuid();
                    if (!(parentGuid == null || parentGuid.equals(GUID_t.GUID_ZERO))) {
                        AbstractBitDto parentDto = currentDtos.get(parentGuid);
                        if (parentDto != null) {
                            objDto.setParent(parentDto);
                        } else {
                            logger.error("Parent not found for " + registryItem);
                        }
                    }
                }
            }

            if (objDto.getKind().isEndpoint()) {
                String topicName = null;
                // A required GUID found in this batch sets topicName each time it matches. The
                // model manager is asked only while no name has been found yet.
                for (GUID_t requiredGuid : registryItem.getRequiresGuids()) {
                    Optional<ResourceRegistryItem> topicItem =
                            registry.stream().filter(r -> r.getGuid().equals(requiredGuid)).findAny();

                    if (topicItem.isPresent()) {
                        topicName = topicItem.get().getName();
                    }
                    if (topicName == null) {
                        RemoteEntityModel topicEntity = remoteModelManager.get(requiredGuid);

                        if (topicEntity != null) {
                            topicName = topicEntity.getName();
                        }
                    }
                }
                // Endpoint kinds other than reader and writer keep no topic name.
                switch (objDto.getKind()) {
                    case DATA_READER:
                        SubscriptionBitDto dr = (SubscriptionBitDto) objDto;
                        if (topicName != null) {
                            dr.setTopicName(topicName);
                        }
                        break;
                    case DATA_WRITER:
                        PublicationBitDto dw = (PublicationBitDto) objDto;
                        if (topicName != null) {
                            dw.setTopicName(topicName);
                        }
                        break;

                    default:
                }
            }
        }

        // process updates to existing entities
        for (ResourceRegistryItem registryItem : registry) {
            if (registryItem.isResourceDelete()) {
                continue;
            }

            updateCorrespondingEntity(registryItem);
        }

        // An application is removed together with its participants and their endpoints. Any other
        // GUID, including a participant, is removed alone.
        for (GUID_t guid : guidsToRemove) {
            ResourceRegistryItem application = getApplicationRegistryItem(guid);
            if (application != null) {
                deleteApplication(application);
            } else {
                deleteDto(guid);
            }
        }
    }

    /**
     * The order matters. The parent link is cut while the model can still report its owner, then
     * the model is dropped, then the DTO is removed with a REMOVED notice, and finally any
     * registry entry is dropped.
     */
    private void deleteDto(GUID_t guid) {
        removeChildFromParent(guid);
        boolean removedModel = remoteModelManager.remove(guid);
        if (!removedModel) {
            logger.debug("Got a delete_resource for an unknown entity. Guid: " + GuidUtils.guidToStringArray(guid));
        }
        removeBuiltinTopicData(guid);
        resourceRegistry.remove(guid);
    }

    /**
     * Returns an item only when the GUID is a known application. Participants stored in the same
     * map give null, so they go to deleteDto.
     */
    private ResourceRegistryItem getApplicationRegistryItem(GUID_t guid) {
        Optional<ResourceRegistryItem> item = Optional.ofNullable(this.resourceRegistry.get(guid));

        if (item.isPresent() && item.get().getClassId().equals(ClassId.APPLICATION_RESOURCE_CLASS_ID)) {
            return item.get();
        }
        return null;
    }

    /**
     * Participants are found through their owner GUID among the stored registry items. Their
     * readers and writers are found by comparing each DTO's parent DDS key with the participant's
     * key. The stream lists are built with toList first, so deleting from currentDtos does not
     * affect the loops over them.
     */
    private void deleteApplication(ResourceRegistryItem application) {
        // 1. search for participant belonging to the application
        List<GUID_t> domainParticipants = this.resourceRegistry.values().stream()
                .filter(item -> application.getGuid().equals(item.getOwnerGuid()))
                .map(itemApp -> itemApp.getGuid())
                .toList();
        // 2. remove participant child first
        for (GUID_t participantGuid : domainParticipants) {
            // Without a participant DTO there is no DDS key to match endpoints against.
            AbstractBitDto parentParticipant = currentDtos.get(participantGuid);
            // skip participants without a DTO
            if (parentParticipant == null) {
                continue;
            }
            BuiltinTopicKey_t participantKey = currentDtos.get(participantGuid).getDdsKey();
            List<PublicationBitDto> pubBitDtos = currentDtos.values().stream()
                    .filter(dto -> dto instanceof PublicationBitDto)
                    .map(dto -> (PublicationBitDto) dto)
                    .toList();
            for (PublicationBitDto pubBitDto : pubBitDtos) {
                if (pubBitDto.getParent() != null &&
                        pubBitDto.getParent().getDdsKey().equals(participantKey)) {
                    deleteDto(pubBitDto.getResourceGuid());
                }
            }

            List<SubscriptionBitDto> subBitDtos = currentDtos.values().stream()
                    .filter(dto -> dto instanceof SubscriptionBitDto)
                    .map(dto -> (SubscriptionBitDto) dto)
                    .toList();
            for (SubscriptionBitDto subBitDto : subBitDtos) {
                if (subBitDto.getParent() != null
                        && subBitDto.getParent().getDdsKey().equals(participantKey)) {
                    deleteDto(subBitDto.getResourceGuid());
                }
            }
            // 3. delete Participant
            deleteDto(participantGuid);
        }
        // The application's own registry entry is dropped only after its participants are gone.
        this.resourceRegistry.remove(application.getGuid());
    }

    /**
     * Returns true when an existing DTO for the GUID was replaced, and false when the entry is
     * new.
     */
    private boolean addBit(GUID_t guid, AbstractBitDto bit) {
        if (currentDtos.put(guid, bit) != null) {
            return true;
        }
        return false;
    }

    /**
     * The adapter hears about a removal only if a DTO existed. notifyAdapter then also clears the
     * flush record.
     */
    private void removeBuiltinTopicData(GUID_t guid) {
        AbstractBitDto entity = currentDtos.remove(guid);
        if (entity != null) {
            notifyAdapter(entity, State.REMOVED);
        }
    }
}
