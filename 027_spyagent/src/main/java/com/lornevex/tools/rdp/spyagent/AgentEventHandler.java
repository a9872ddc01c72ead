/*
 * Keeps discovery events in a lock-guarded queue and later folds them into a DDS data model. The
 * model holds hosts, applications, domains, participants, publishers, subscribers, writers,
 * readers, topics and types. discoveryEventHandler appends each event and asks the controller for
 * a refresh. refreshDataModel then walks the queue in arrival order and sends each event, by its
 * class, to a dispose, domain, group or endpoint handler; it removes the event unless the handler
 * reports that a parent entity is still missing. Deferred events stay queued and are retried on
 * the next refresh, so children seen before their parents are attached once the parents exist.
 */
package com.lornevex.tools.rdp.spyagent;

import com.lornevex.tools.datamodel.AbstractDataModel;
import com.lornevex.tools.datamodel.Application;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.DDSEntity;
import com.lornevex.tools.datamodel.DataRWEntity;
import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.DomainId;
import com.lornevex.tools.datamodel.DomainParticipant;
import com.lornevex.tools.datamodel.Guid;
import com.lornevex.tools.datamodel.Host;
import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.datamodel.Publisher;
import com.lornevex.tools.datamodel.Subscriber;
import com.lornevex.tools.datamodel.Topic;
import com.lornevex.tools.datamodel.Type;
import com.lornevex.tools.datamodel.qos.EndpointInfo;
import com.lornevex.tools.datamodel.qos.EntityDisposeEvent;
import com.lornevex.tools.datamodel.qos.EntityEvent;
import com.lornevex.tools.datamodel.qos.EntityInfo;
import com.lornevex.tools.datamodel.qos.GroupInfo;
import com.lornevex.tools.datamodel.qos.IDiscoveryEventHandler;
import com.lornevex.tools.datamodel.qos.ParticipantDisposeEvent;
import com.lornevex.tools.datamodel.qos.ParticipantInfo;
import com.lornevex.tools.datamodel.qos.PublisherInfo;
import com.lornevex.tools.datamodel.qos.ReaderDisposeEvent;
import com.lornevex.tools.datamodel.qos.ReaderInfo;
import com.lornevex.tools.datamodel.qos.SubscriberInfo;
import com.lornevex.tools.datamodel.qos.TopicInfo;
import com.lornevex.tools.datamodel.qos.WriterDisposeEvent;
import com.lornevex.tools.datamodel.qos.WriterInfo;
import com.lornevex.tools.matchentity.MatchEntityUtilities;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener;
import com.lornevex.tools.userdata.TypeDOM;
import com.lornevex.tools.userdata.TypeId;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class AgentEventHandler implements IDiscoveryEventHandler {
    
    /**
     * Pending events in arrival order, guarded by _theEventQueuelock; an event leaves only after a
     * handler has dealt with it, so deferred events persist across refreshes.
     */
    private LinkedList<Object> _theEventQueue; 
    /**
     * Held for each single append and for the whole of a refresh pass, so an append waits until a
     * pass over the queue has finished.
     */
    private final ReentrantLock _theEventQueuelock;
    /**
     * Told after every queued event, with this handler's core, so that it can schedule a refresh
     * of that core's model.
     */
    private ICaptureAgentEventListener _theController;
    private AgentCore _theCore;
    
    /**
     * Text searched for by isRTITool in the printable rendering of user data.
     */
    private static final String RTI_RECORDER_ID = "appname=com.lornevex.tools.recorder";
    
    /**
     * The queue starts empty, and nothing reaches the data model until refreshDataModel is called.
     */
    public AgentEventHandler(AgentCore core, ICaptureAgentEventListener controller) {
        this._theController = controller;
        this._theEventQueue = new LinkedList<Object>();
        this._theEventQueuelock = new ReentrantLock();
        this._theCore = core;
    }

    //
    //  Process a dispose event
    //
    private void processDisposeEvent(DDSDataModel dataModel, EntityDisposeEvent event) {
        // Sets the entity named by the event's GUID to state 4 and carries the change up to its
        // parents and across to related topics and types, all while holding the data model lock. A
        // GUID with no matching entity leaves the model untouched and logs nothing; only a dispose
        // event of an unrecognised class is logged.
        Guid guid;
        EntityInfo info;

        guid = event.getGuid();

        if (event instanceof ParticipantDisposeEvent) {
            DomainParticipant domainParticipant;
            domainParticipant = dataModel.getDDSEntityByGuid(guid);
            if (domainParticipant != null) {
                // The model lock is taken only once the participant has been found, and it is
                // released at the end of this branch before returning.
                dataModel._theDataModelLock.lock();
                info = domainParticipant.getEntityInfo();
                info.setState(4, event);

                boolean isit;
                DomainId dId = domainParticipant.theDomainId;
                
                // if there are no active participants in the domain
                // then mark the domain as inactive.
                isit = false;
                // The domain's participant lock is nested inside the model lock, so both are held
                // together during this scan.
                dId._theDomainParticipantsLock.lock();
                for (DomainParticipant dp : dId.theDomainParticipants) {
                    info = dp.getEntityInfo();
                    // The scan runs after this participant's own state change above, so that
                    // change is already visible. One participant reading "Active" keeps the domain
                    // as it is; otherwise the domain is set to state 3.
                    if (info.getCurrentState().equals("Active")){
                        isit = true;
                        break;
                    }
                }
                dId._theDomainParticipantsLock.unlock();
                if(!isit) {                             
                    dId.setState(3);
                }
                
                Application app = domainParticipant.theParent;
                Host host = app.theParent;
                              
                // if there are no active domain participants then mark the app as
                // inactive.
                isit = false;
                                
                // Same scan for the application, done under the model lock only, without a
                // separate list lock.
                for (DomainParticipant dp : app.theDomainParticipants) {
                    info = dp.getEntityInfo();
                    if (info.getCurrentState().equals("Active")){
                        isit = true;
                        break;
                    }
                }
                
                if(!isit) {
                    app.setState(3);
                }
                
                //
                //  if there are no active applications then mark the host as
                //  inactive.
                //
                isit = false;
                // The host stays as it is if any application's isActive() is true. A host whose
                // applications are all inactive, or whose list is empty, is set to state 3.
                host._theApplicationsLock.lock();
                for (Application application : host.theApplications) {
                    if (application.isActive()) {
                        isit = true;
                        break;
                    }
                }
                host._theApplicationsLock.unlock();
                if (!isit) {
                    host.setState(3);
                }
                
                // update all the sub-entities
                for (Publisher pub : domainParticipant.thePublishers) {
                    info = pub.getEntityInfo();
                    info.setState(4, event);
                    
                    for (DataWriter writer : pub.theDataWriters) {
                        info = writer.getEntityInfo();
                        info.setState(4, event);
                    }
                }
                
                for (Subscriber sub : domainParticipant.theSubscribers) {
                    info = sub.getEntityInfo();
                    info.setState(4, event);
                    
                    for (DataReader reader : sub.theDataReaders) {
                        info = reader.getEntityInfo();
                        info.setState(4, event);
                    }
                }

                //
                // update the Topics; if all readers and writers for topic are
                // disposed then mark topic as disposed
                //
                for (Publisher pub : domainParticipant.thePublishers) {
                    // The topic checks run only after all of this participant's endpoints have
                    // been marked, so a topic whose endpoints all belong here is seen as fully
                    // disposed. For example, a topic with one writer here and one live reader in
                    // another participant keeps its state. A topic used by several writers here is
                    // checked once per writer.
                    for (DataWriter writer : pub.theDataWriters) {
                        Topic topic = writer.theTopic;
                        boolean disposed = true;
                        for (DataRWEntity drw : topic.theDataRWs) {
                            if (!drw.isDisposed()) {
                                disposed = false;
                                break;
                            }
                        }
                        if (disposed) {
                            info = topic.getEntityInfo();
                            info.setState(4, event);
                            
                            Type type = topic.theType;
                            boolean active = false;
                            
                            // The type is set to state 3 only when no topic left in the model that
                            // is not disposed uses an equal type. The topic just disposed no
                            // longer counts.
                            for(Topic theTopic: dataModel.theTopics) {
                                if( (!theTopic.isDisposed()) && (theTopic.theType.equals(type))) {
                                    active = true;
                                    break;
                                }
                            }
                            if(!active) {
                                type.setState(3);
                            }
                        }
                    }
                }
                
                for (Subscriber sub : domainParticipant.theSubscribers) {
                    for (DataReader reader : sub.theDataReaders) {
                        // The same topic and type cascade, reached from the readers' side; a topic
                        // with both a writer and a reader here is checked from each side.
                        Topic topic = reader.theTopic;
                        boolean disposed = true;
                        for (DataRWEntity drw : topic.theDataRWs) {
                            if (!drw.isDisposed()) {
                                disposed = false;
                                break;
                            }
                        }
                        if (disposed) {
                            info = topic.getEntityInfo();
                            info.setState(4, event);
                            
                            Type type = topic.theType;
                            boolean active = false;
                            
                            for(Topic theTopic: dataModel.theTopics) {
                                if( (!theTopic.isDisposed()) && (theTopic.theType.equals(type))) {
                                    active = true;
                                    break;
                                }
                            }
                            if(!active) {
                                type.setState(3);
                            }
                        }
                    }
                }
                dataModel._theDataModelLock.unlock();
                return;
            }
        } else if (event instanceof ReaderDisposeEvent) {
            DataReader dataReader;
            // The entity found for the GUID is cast to DataReader, so the GUID, if known, is taken
            // to name a reader.
            dataReader = (DataReader) dataModel.getEntityByGUID(guid);

            if (dataReader != null) {
                dataModel._theDataModelLock.lock();

                info = dataReader.getEntityInfo();
                info.setState(4, event);
                //
                // mark parent subscriber as disposed if all readers disposed
                //
                Subscriber sub = (Subscriber) dataReader.theParent;
                // The reader's subscriber is set to state 4 only when every reader under it, this
                // one included, reports disposed. Example: with readers A and B under it and B
                // still live, disposing A leaves the subscriber unchanged.
                boolean disposed = true;
                for (DataReader dr : sub.theDataReaders) {
                    if (!dr.isDisposed()) {
                        disposed = false;
                        break;
                    }
                }
                if (disposed) {
                    info = sub.getEntityInfo();
                    info.setState(4, event);
                }

                //
                // if all data readers and writers are disposed, mark topic as
                // disposed
                //
                Topic topic = dataReader.theTopic;
                // The topic is disposed only when every reader and writer attached to it is
                // disposed. Its type then drops to state 3 if no live topic shares it.
                disposed = true;
                for (DataRWEntity drw : topic.theDataRWs) {
                    if (!drw.isDisposed()) {
                        disposed = false;
                        break;
                    }
                }
                if (disposed) {
                    info = topic.getEntityInfo();
                    info.setState(4, event);
                    
                    Type type = topic.theType;
                    boolean active = false;
                    
                    for(Topic theTopic: dataModel.theTopics) {
                        if( (!theTopic.isDisposed()) && (theTopic.theType.equals(type))) {
                            active = true;
                            break;
                        }
                    }
                    if(!active) {
                        type.setState(3);
                    }
                }

                dataModel._theDataModelLock.unlock();
                return;
            }
        } else if (event instanceof WriterDisposeEvent) {
            DataWriter dataWriter;
            // Mirrors the reader branch, with the cascade going to the parent publisher instead of
            // a subscriber.
            dataWriter = (DataWriter) dataModel.getEntityByGUID(guid);

            if (dataWriter != null) {
                dataModel._theDataModelLock.lock();

                info = dataWriter.getEntityInfo();
                info.setState(4, event);
                //
                // mark parent publisher as disposed if all writers disposed
                //
                Publisher pub = (Publisher) dataWriter.theParent;
                boolean disposed = true;
                for (DataWriter dw : pub.theDataWriters) {
                    if (!dw.isDisposed()) {
                        disposed = false;
                        break;
                    }
                }
                if (disposed) {
                    info = pub.getEntityInfo();
                    info.setState(4, event);
                }

                //
                // if all data readers and writers are disposed, mark topic as
                // disposed
                //
                Topic topic = dataWriter.theTopic;
                disposed = true;
                for (DataRWEntity drw : topic.theDataRWs) {
                    if (!drw.isDisposed()) {
                        disposed = false;
                        break;
                    }
                }
                if (disposed) {
                    info = topic.getEntityInfo();
                    info.setState(4, event);
                    
                    Type type = topic.theType;
                    boolean active = false;
				    
				    for(Topic theTopic: dataModel.theTopics) {
				        if( (!theTopic.isDisposed()) && (theTopic.theType.equals(type))) {
				            active = true;
				            break;
				        }
				    }
				    if(!active) {
				        type.setState(3);
				    }
				}
                dataModel._theDataModelLock.unlock();
                return;
            }
        } else {
            SpyagentPlugin.getLogger().info("Unknown dispose event element GUID:" + guid.toString());
        }
    }
    
    /**
     * Applies a participant or topic announcement, creating missing parents on the spot rather
     * than deferring, so every path returns true. Any other class is only logged.
     */
    private boolean processDomainInfoEvent(DDSDataModel dataModel, Object event) {
        
        boolean retval;
        //
        // process a DomainInfoEvent
        //
        retval = true;
        if (event instanceof ParticipantInfo) {
            //
            // process and update, participant info object
            //
            ParticipantInfo partInfo = (ParticipantInfo) event;
            Guid guid = partInfo.getGuid();
            // The host address is taken from the GUID's hostId, high byte first: a hostId of
            // 0x0A000102 gives the bytes 10, 0, 1, 2.
            byte[] host_ip = new byte[4];
            
            int host_id_as_long = guid.hostId;
            
            host_ip[0] = (byte)((host_id_as_long >> 24) & 0xff);
            host_ip[1] = (byte)((host_id_as_long >> 16) & 0xff);
            host_ip[2] = (byte)((host_id_as_long >> 8) & 0xff);
            host_ip[3] = (byte)(host_id_as_long & 0xff);
            
            // An unseen host is created. A known host is set to state 1, which brings back a host
            // that a participant dispose had set to state 3.
            Host host = dataModel.getHostByIp(host_ip);
                        
            if(host == null) {
                host = dataModel.addHost(host_ip);
            }else {
                host.setState(1);
            }
            
            // Applications are looked up by the GUID's appId within this host.
            Application app = dataModel.getApplicationByPid(guid.appId, host);
            
            if (app == null) {
                app = dataModel.addApplication(host, guid.appId);
            }
            
            DomainId domainId = dataModel.getDomainIdById(partInfo.getDomainId());
            
            if (domainId == null) {
                domainId = dataModel.addDomainId(partInfo.getDomainId());
            }else {
                domainId.setState(1);
            }
            
            // A new participant takes this ParticipantInfo as its entity info. A known one merges
            // it with updateState and is set to state 1; its application's state is also set to 1
            // directly, and entityUpdated reports the change.
            DomainParticipant domainParticipant = dataModel.getDDSEntityByGuid(guid);
            if (domainParticipant == null) {
                domainParticipant = dataModel.addDomainParticipant(guid, app, domainId);
                domainParticipant.setEntityInfo(partInfo);
            } else {
                EntityInfo oldInfo = domainParticipant.getEntityInfo();
                oldInfo.updateState(partInfo);
                
                // update state
                domainParticipant.getEntityInfo().setState(1, (ParticipantInfo) event);
                // update app
                app.state = 1;
                dataModel.entityUpdated(domainParticipant);
            }
        } else if (event instanceof TopicInfo) {
            //
            // process and update, type info object
            //
            TopicInfo topicInfo = (TopicInfo) event;
            Guid guid = topicInfo.getGuid();
            
            // The type is first taken from an existing reader or writer whose GUID equals the
            // topic's GUID. Failing that, it is looked up by type name and type id, and it is
            // created only when both lookups fail.
            DDSEntity entity = dataModel.getEntityByGUID(guid);
            
            Type type = null;
            if(entity != null) {
                if(entity.theType == ModelEntity.EntityType.DataReader)
                    type =((DataReader)entity).theTopic.theType;
                else if(entity.theType == ModelEntity.EntityType.DataWriter)
                    type = ((DataWriter)entity).theTopic.theType;
            }
            if(type == null)
                type = dataModel.getTypeByKey(topicInfo.getTypeName(), topicInfo.getTypeId());
            if (type == null) {
                type = dataModel.addType(topicInfo.getTypeName(), topicInfo.getTypeDOM(), topicInfo.getTypeId(), topicInfo.getDomainId());
                warnConflictingTypes(type);
            }else {
                // A known type without a DOM adaptor node receives the DOM carried by this event;
                // a type that already has one keeps it.
                if(type.getDomAdaptorNode() == null)
                    type.setTypeDom(topicInfo.getTypeDOM());
                type.setState(1);
            }
            
            if(type == null) {
                SpyagentPlugin.getLogger().severe("Topic " + topicInfo.getTopicName() + " has no type.");
                return true;
            }
            
            // Looked up by topic name and the resolved type. A miss creates a topic with
            // GUID_UNKNOWN that keeps this TopicInfo as its info.
            Topic topic = dataModel.getTopicByType(topicInfo.getTopicName(), type);
            if (topic == null) {
                topic = dataModel.addTopic(Guid.GUID_UNKNOWN, topicInfo.getTopicName(), type, topicInfo.getDomainId());
                topic.setEntityInfo(topicInfo);
            } else {
                EntityInfo oldInfo = topic.getEntityInfo();
                oldInfo.updateState(topicInfo);
                dataModel.entityUpdated(topic);
                topic.getEntityInfo().setState(1, (TopicInfo) event);
            }
            
            // Checked on every TopicInfo, so a topic flagged with conflicts is logged each time it
            // is announced again.
            if(topic.hasConflicts) {
                SpyagentPlugin.getLogger().severe(
                    "Topic " + topicInfo.getTopicName() + " has conflicting type definitions. "
                    + "See the Sort by Topic layout in DDS Entity Tree View for details.");
            }
        } else {
            SpyagentPlugin.getLogger().info("Unknown DomainInfoEvent:" + event.getClass().getName());
        }
        return retval;
    }
    
    /**
     * Returns false, which leaves the event queued, when the parent participant is not yet in the
     * model. Every other outcome returns true, including a GUID held by another kind of entity, so
     * the event is dropped.
     */
    private boolean processGroupInfoEvent(DDSDataModel dataModel, GroupInfo event) {
        boolean retval;
        retval = true;
        //
        // process a GroupInfo object
        //
        if (event instanceof PublisherInfo) {
            //
            // get, process and update a publisher object
            //
            PublisherInfo pubInfo = (PublisherInfo) event;
            Guid guid = pubInfo.getGuid();
            //
            // first look up parent participant of which this publisher belongs to
            //
            DomainParticipant domainParticipant = dataModel.getDDSEntityByGuid(pubInfo.getParentGuid());
            if (domainParticipant == null) {
                // domain participant not registered, process again at next
                // attempt
                retval = false;
            } else {
                // an entity id of 0 is replaced by the fixed publisher entity id
                if (guid.entityId == 0) {
                    // Entity id 0 is rewritten to -256 before the lookup. processEndpointInfoEvent
                    // applies the same rewrite to a writer's parent GUID, and that is how such a
                    // writer finds this publisher.
                    guid = new Guid(guid.hostId, guid.appId, guid.instanceId, -256);                    
                }
                DDSEntity entity = dataModel.getEntityByGUID(guid);
                // When another kind of entity already holds the GUID, only a warning is logged,
                // and the event still counts as processed.
                if ((entity != null) && !(entity instanceof Publisher)) {
                    SpyagentPlugin.getLogger().warning("Publisher expected, a " +  entity.getClass().getName()
                            + " exists with the same GUID:" + pubInfo.getParentGuid());
                } else {
                    Publisher publisher = (Publisher) entity;
                    
                    // A new publisher gets this PublisherInfo as its info, and updateState is then
                    // called on that info with itself. A known publisher merges the new info and
                    // fires entityUpdated.
                    if (publisher == null) {
                        publisher = dataModel.addPublisher(guid, domainParticipant);
                        publisher.setEntityInfo(pubInfo);
                        pubInfo.updateState(pubInfo);
                    } else {
                        EntityInfo oldInfo = publisher.getEntityInfo();
                        oldInfo.updateState(pubInfo);
                        dataModel.entityUpdated(publisher);
                    }
                }
            }
        } else if (event instanceof SubscriberInfo) {
            //
            // get, process and update a subscriber object
            //
            SubscriberInfo subInfo = (SubscriberInfo) event;
            Guid guid = subInfo.getGuid();
            //
            // first look up parent participant of which this subscriber belongs
            // to
            //
            DomainParticipant domainParticipant = dataModel.getDDSEntityByGuid(subInfo.getParentGuid());
            if (domainParticipant == null) {
                // domain participant not registered, process again at next
                // attempt
                retval = false;
            } else {
                // an entity id of 0 is replaced by the fixed subscriber entity id
                if (guid.entityId == 0) {
                    // Subscribers use -512 in place of entity id 0. The reader parent rewrite in
                    // processEndpointInfoEvent uses the same value.
                    guid = new Guid(guid.hostId, guid.appId, guid.instanceId, -512);                    
                }
                
                DDSEntity entity = dataModel.getEntityByGUID(guid);
                if ((entity != null) && !(entity instanceof Subscriber)) {
                    SpyagentPlugin.getLogger().warning("Subscriber expected, a " +  entity.getClass().getName()
                            + " exists with the same GUID:" + subInfo.getParentGuid());
                } else {
                    Subscriber subscriber = (Subscriber) dataModel.getEntityByGUID(guid);
                    
                    if (subscriber == null) {
                        subscriber = dataModel.addSubscriber(guid, domainParticipant);
                        subscriber.setEntityInfo(subInfo);
                        subInfo.updateState(subInfo);
                    } else {
                        EntityInfo oldInfo = subscriber.getEntityInfo();
                        oldInfo.updateState(subInfo);
                        dataModel.entityUpdated(subscriber);
                    }
                }
            }
        } else {
            SpyagentPlugin.getLogger().info("Unknown GroupInfoEvent:" + event.getClass().getName());
        }
        return retval;
    }
    
    /**
     * Adds or refreshes a writer or a reader. A new endpoint needs its publisher or subscriber to
     * exist already; otherwise the method returns false and the event waits in the queue. Its
     * topic and type, by contrast, are created here when missing.
     */
    private boolean processEndpointInfoEvent(DDSDataModel dataModel, EndpointInfo event) {
        boolean retval;
        retval = true;
        if (event instanceof WriterInfo) {
            //
            // process a data writer object
            //
            WriterInfo writerInfo = (WriterInfo) event;
            
            Guid guid = writerInfo.getGuid();
            // The cast takes any entity already under this GUID to be a DataWriter.
            DataWriter dataWriter = (DataWriter) dataModel.getEntityByGUID(guid);
            if (dataWriter == null) {
                //
                // Writer is not registered, get the publisher Guid
                //
                Guid parent_guid;
                // Uses the same rewrite of entity id 0 to -256 that processGroupInfoEvent gives
                // publishers, so the lookup finds that publisher.
                if (writerInfo.getParentGuid().entityId == 0) {
                    parent_guid = new Guid( writerInfo.getParentGuid().hostId, writerInfo.getParentGuid().appId,
                        writerInfo.getParentGuid().instanceId, -256);                    
                } else {
                    parent_guid = writerInfo.getParentGuid();
                }
                
                Publisher publisher = (Publisher) dataModel.getEntityByGUID(parent_guid);
                
                // Example: a WriterInfo queued ahead of its PublisherInfo returns false in the
                // pass that reaches it first. The PublisherInfo, later in the same pass, creates
                // the publisher, and the writer is added on the next refresh.
                if (publisher == null) {
                    //
                    // check whether a parent for the writer has been created
                    // if not so, defer it for retry
                    //
                    retval = false;
                } else {
                    //
                    // if topic has not been discovered, now is the time to
                    // create one
                    //
                    Topic topic = dataModel.getTopicByTypeKey(writerInfo.getTopicName(), writerInfo.getTypeName(), writerInfo.getTypeId());
                    // Topics are matched here by topic name, type name and type id together.
                    if (topic == null) {
                        // check if its type is discovered yet
                        Type type = dataModel.getTypeByKey(writerInfo.getTypeName(), writerInfo.getTypeId());
                        // A missing type is built from the writer's type name and id and tied to
                        // the publisher's participant. Unlike a type created from a TopicInfo, it
                        // has no DOM.
                        if (type == null) {
                            //
                            // type has not been discovered, which shouldn't
                            // happen
                            //
                            type = dataModel.addType(writerInfo.getTypeName(), writerInfo.getTypeId(),
                                    writerInfo.getDomainId(), publisher.theParent);
                            warnConflictingTypes(type);
                        }
                        topic = dataModel.addTopic(Guid.GUID_UNKNOWN, writerInfo.getTopicName(), type,
                                writerInfo.getDomainId());
                        TopicInfo tinfo = new TopicInfo(writerInfo.getDomainId());
                        tinfo.setTopicName(writerInfo.getTopicName());
                        tinfo.setTypeName(type.getTypeName());
                        topic.setEntityInfo(tinfo);
                    } else {
                        // An existing topic and its type are set back to state 1, which brings
                        // them back if an earlier dispose had lowered them.
                        EntityInfo tinfo = topic.getEntityInfo();
                        tinfo.setState(1, event);
                        topic.theType.setState(1);
                    }
                    
                    // The writer keeps the type code and type object from the announcement.
                    // Conflicts are then reported for the topic's type and checked through
                    // MatchEntityUtilities for the writer itself.
                    dataWriter = dataModel.addDataWriter(guid, publisher, topic, writerInfo.typeCode,
                            writerInfo.typeObject);
                    
                    warnConflictingTypes(dataWriter.theTopic.theType);
                    dataWriter.setEntityInfo(writerInfo);
                    writerInfo.updateState(writerInfo);
                    
                    MatchEntityUtilities.checkForConflictingTypes(dataWriter);
                }
            } else {
                //
                // writer is registered, update its info
                //
                EntityInfo oldInfo = dataWriter.getEntityInfo();
                oldInfo.updateState(writerInfo);
                oldInfo.setState(1, event);
                dataModel.entityUpdated(dataWriter);
            }
        } else if (event instanceof ReaderInfo) {
            //
            // process a data reader object
            //
            ReaderInfo readerInfo = (ReaderInfo) event;
            
            Guid guid = readerInfo.getGuid();
            DataReader dataReader = (DataReader) dataModel.getEntityByGUID(guid);
            // Mirrors the writer branch: the reader needs its subscriber, while its topic and type
            // are created if missing.
            if (dataReader == null) {
                //
                // Reader is not registered, get the subscriber Guid
                //
                Guid parent_guid;
                // Reader parents use -512 in place of entity id 0, the same id that
                // processGroupInfoEvent gives subscribers.
                if (readerInfo.getParentGuid().entityId == 0) {
                    parent_guid = new Guid(readerInfo.getParentGuid().hostId,  readerInfo.getParentGuid().appId,
                        readerInfo.getParentGuid().instanceId, -512);
                } else {
                    parent_guid = readerInfo.getParentGuid();
                }
                
                Subscriber subscriber = (Subscriber) dataModel
                        .getEntityByGUID(parent_guid);
                if (subscriber == null) {
                    //
                    // check whether a parent for the reader has been created
                    // if not so, defer it for retry
                    //
                    retval = false;
                } else {
                    //
                    // if topic has not been discovered, now is the time to
                    // create one
                    //
                    Topic topic = dataModel.getTopicByTypeKey(readerInfo.getTopicName(), readerInfo.getTypeName(), readerInfo.getTypeId());
                    if (topic == null) {
                        // check if its type is discovered yet
                        Type type = dataModel.getTypeByKey(readerInfo.getTypeName(), readerInfo.getTypeId());
                        if (type == null) {
                            //
                            // type has not been discovered, which shouldn't
                            // happen!
                            //
                            type = dataModel.addType(readerInfo.getTypeName(), readerInfo.getTypeId(),
                                    readerInfo.getDomainId(), subscriber.theParent);
                            warnConflictingTypes(type);
                        }
                        topic = dataModel.addTopic(Guid.GUID_UNKNOWN, readerInfo.getTopicName(), type,
                                readerInfo.getDomainId());
                        TopicInfo tinfo = new TopicInfo(readerInfo.getDomainId());
                        tinfo.setTopicName(readerInfo.getTopicName());
                        tinfo.setTypeName(type.getTypeName());
                        topic.setEntityInfo(tinfo);
                    }else {
                        // As for writers, an existing topic and its type are set back to state 1
                        // when a new reader joins them.
                        topic.getEntityInfo().setState(1, event);
                        topic.theType.setState(1);
                    }
                    
                    dataReader = dataModel.addDataReader(guid, subscriber, topic,
                            readerInfo.typeCode, readerInfo.typeObject);
                    warnConflictingTypes(dataReader.theTopic.theType);
                    dataReader.setEntityInfo(readerInfo);
                    readerInfo.updateState(readerInfo);
                    
                    MatchEntityUtilities.checkForConflictingTypes(dataReader);
                }
            } else {
                //
                // reader is registered, update its info
                //
                EntityInfo oldInfo = dataReader.getEntityInfo();
                oldInfo.updateState(readerInfo);
                oldInfo.setState(1, event);
                dataModel.entityUpdated(dataReader);
            }
        } else {
            SpyagentPlugin.getLogger().info("Unknown EndpointInfoEvent:" + event.getClass().getName());
        }
        return retval;
    }
    
    private void warnConflictingTypes(Type type) {
        // Logs at severe level only when the type is flagged. It is called after every type
        // creation and every new endpoint, so one flagged type can be reported many times.
        if(type.hasConflicts)
            SpyagentPlugin.getLogger().severe("Type " + type.getTypeName()
                +" has conflicting definitions. See the DDS Types View for details.");
    }
    

    
    //
    //  Refresh the Data Model.
    //
    public void refreshDataModel(AbstractDataModel dm) {
        // Only a model of type 1 is handled. The cast below relies on such a model being a
        // DDSDataModel.
        if (dm.getModelType() != 1) {
            SpyagentPlugin.getLogger().fine("AgentCore.refreshDataModel: received request to refresh an unknown data model, ignored");
            return;
        }
        
        DDSDataModel dataModel = (DDSDataModel) dm;
        
        if (dataModel == null) 
            return;

        Object eventInfo = null;
        // The queue lock is held for the whole pass and released in the finally block, or at once
        // when the queue is empty.
        _theEventQueuelock.lock();
        if (_theEventQueue.isEmpty()) {
            _theEventQueuelock.unlock();
            return;
        }

        try {
        // Events are taken in arrival order. A dispose event is always removed after one attempt,
        // even when its entity was not found. The other handlers can keep an event by returning
        // false, and objects of unknown class are logged and removed.
        Iterator eventIterator = _theEventQueue.listIterator();
        while (eventIterator.hasNext()) {
            eventInfo = eventIterator.next();
            
            // assume the event has been processed for now
            boolean event_processed = true;
            
            if (eventInfo instanceof com.lornevex.tools.datamodel.qos.EntityDisposeEvent) {
                
                com.lornevex.tools.datamodel.qos.EntityDisposeEvent event = (com.lornevex.tools.datamodel.qos.EntityDisposeEvent) eventInfo;
                
                processDisposeEvent(dataModel, event);
                
            } else if ((eventInfo instanceof com.lornevex.tools.datamodel.qos.ParticipantInfo)
                    || (eventInfo instanceof com.lornevex.tools.datamodel.qos.TopicInfo)
                    || (eventInfo instanceof com.lornevex.tools.userdata.TypeDOM)) {
                //
                // process a DomainInfoEvent object
                //
                event_processed = processDomainInfoEvent(dataModel, eventInfo);
            } else if (eventInfo instanceof com.lornevex.tools.datamodel.qos.EndpointInfo) {
                //
                // process a EndpointInfo object
                //
                EndpointInfo endpointInfo = (EndpointInfo) eventInfo;
                event_processed = processEndpointInfoEvent(dataModel, endpointInfo);
            } else if (eventInfo instanceof com.lornevex.tools.datamodel.qos.GroupInfo) {
                //
                // process a GroupInfo object
                //
                GroupInfo groupInfo = (GroupInfo) eventInfo;
                event_processed = processGroupInfoEvent(dataModel,groupInfo);
            } else {
                SpyagentPlugin.getLogger().info("Unknown info element: " + eventInfo.getClass().getName());
            }
            
            // Removal goes through the iterator, which deletes from the LinkedList during the loop
            // without a ConcurrentModificationException.
            if(event_processed)
                eventIterator.remove();
        }
        } finally {
            _theEventQueuelock.unlock();
        }
    }
    
    //
    // Queue all events for future processing
    //
    public void discoveryEventHandler(EntityEvent e_info) {
        
        // Only the append is done under the lock. The controller is called after the lock is
        // released, with the core and the value 1.
        _theEventQueuelock.lock();
        
        _theEventQueue.add(e_info);
        
        _theEventQueuelock.unlock();       
        
        _theController.refreshNeeded(this._theCore, 1);
    }
    
    //
    // Helper method that identifies an RTI-owned Tool by its publication 
    // UserData
    //
    private boolean isRTITool(byte[] user_data) {

        // Renders the user data as text with one character per byte, then searches it for
        // RTI_RECORDER_ID.
        StringBuffer buf = new StringBuffer();

        //
        // Replace all non-printable characters with a '.' (dot)
        //
        for (int i = 0; i < user_data.length; i++) {
            // Bytes below 32 and the byte 127 become '.'. Java bytes are signed, so values from
            // 128 up are negative and also become dots. Example: the bytes 0x61, 0x00, 0xC3 give
            // "a..". Each kept byte is decoded on its own with the platform default charset.
            if (user_data[i] >= 32 && user_data[i] != 127) {
                buf.append(new String(user_data, i, 1));
            } else {
                buf.append(new String("."));
            }
        }

        // A match anywhere in the rendered text counts, so any other user data around it does not
        // matter.
        return buf.toString().contains(RTI_RECORDER_ID);
    }
    
    
    /**
     * Starts a type description. The returned TypeDOM is the context that start_tag, tag, end_tag
     * and end_typecode cast back and extend. If the TypeDOM constructor throws, the stack trace is
     * printed and null is returned.
     */
    Object start_typecode( String typename, TypeId id) {
        TypeDOM dom;
        try {
            dom = new TypeDOM();
        } catch ( Exception ex) {
            ex.printStackTrace();
            return null;
        }
        
        dom.setTypecodeName(typename);
        dom.setTypeId(id);
        
        dom.start_typecode(typename);
        return dom;
    }
    
    /**
     * Closes the description and returns the same TypeDOM instance that was passed in as context.
     */
    Object end_typecode(Object context) {
        TypeDOM dom = (TypeDOM)context;
        
        dom.end_typecode();
        
        return dom;        
    }
    
    /**
     * Passes an opening tag and its attribute map to the context's TypeDOM, which must be the
     * object returned by start_typecode.
     */
    void start_tag( Object context, String tag_name, HashMap attr) {
        TypeDOM dom = (TypeDOM)context;
        
        dom.start_tag(tag_name, attr);        
    }
    
    /**
     * Passes the closing tag, given by name only, to the same TypeDOM.
     */
    void end_tag( Object context, String tag_name) {
        TypeDOM dom = (TypeDOM)context;
        
        dom.end_tag(tag_name);
        
    }
    
    /**
     * Passes a tag with its attributes in one call, with no separate end_tag.
     */
    void tag( Object context, String tag_name, HashMap attr) {
        TypeDOM dom = (TypeDOM)context;        
        
        dom.tag(tag_name, attr);        
    }
    
}
