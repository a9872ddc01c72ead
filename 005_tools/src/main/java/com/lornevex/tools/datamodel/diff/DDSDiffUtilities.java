/*
 * Compares two DDS data models kind by kind and produces a flat list of added, removed and updated
 * records. diffDataModels hands each pair of like-kind entity sets to processSet. processSet pairs
 * entities through findEntity and, when disposed entities are ignored, filters them through
 * exclude. findEntity matches by GUID or by identifying fields, and calls findApplication,
 * findDomainParticipant, findPublisher and findSubscriber when those kinds are matched without
 * GUIDs. Walks over a host's applications or a domain id's participants run under that object's
 * lock, which is released before the method returns.
 */
package com.lornevex.tools.datamodel.diff;

import com.lornevex.tools.datamodel.Application;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.DataRWEntity;
import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.DomainId;
import com.lornevex.tools.datamodel.DomainParticipant;
import com.lornevex.tools.datamodel.EntityDifference;
import com.lornevex.tools.datamodel.Host;
import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.datamodel.ModelEntity.EntityType;
import com.lornevex.tools.datamodel.ModelEntitySet;
import com.lornevex.tools.datamodel.Publisher;
import com.lornevex.tools.datamodel.Subscriber;
import com.lornevex.tools.datamodel.Topic;
import com.lornevex.tools.datamodel.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static methods; all working data passes through the parameters and the
 * result list.
 */
public class DDSDiffUtilities {
    /**
     * dds1 is treated as the old model and dds2 as the new one: entities found only in dds1 become
     * removed records, and entities found only in dds2 become added records. threshold is how many
     * differences a matched pair may have without being reported. useGUID selects GUID matching
     * over field-based matching. excludeDisposedEntities drops entities on either side that
     * exclude rejects. Records come out grouped by kind in the order of the calls below, domain
     * ids first and data readers last.
     */
    public static final List<DiffAnalysisRecord> diffDataModels(DDSDataModel dds1,
            DDSDataModel dds2, int threshold, boolean useGUID,
            boolean excludeDisposedEntities) {
        List<DiffAnalysisRecord> retVal = new ArrayList<DiffAnalysisRecord>();
        
        // Each call appends to the shared retVal, so one kind's records follow all records of the
        // kinds processed before it.
        processSet(dds1.theDomainIds, dds2.theDomainIds, retVal, threshold, useGUID,
                excludeDisposedEntities);
        processSet(dds1.theTypes, dds2.theTypes, retVal, threshold, useGUID,
                excludeDisposedEntities);
        processSet(dds1.theTopics, dds2.theTopics, retVal, threshold, useGUID,
                excludeDisposedEntities);
        processSet(dds1.theHosts, dds2.theHosts, retVal, threshold, useGUID,
                excludeDisposedEntities);
        processSet(dds1.theApplications, dds2.theApplications, retVal, threshold,
                useGUID, excludeDisposedEntities);
        processSet(dds1.theParticipants, dds2.theParticipants, retVal, threshold,
                useGUID, excludeDisposedEntities);
        processSet(dds1.thePublishers, dds2.thePublishers, retVal, threshold, useGUID,
                excludeDisposedEntities);
        processSet(dds1.theSubscribers, dds2.theSubscribers, retVal, threshold,
                useGUID, excludeDisposedEntities);
        processSet(dds1.theDataWriters, dds2.theDataWriters, retVal, threshold,
                useGUID, excludeDisposedEntities);
        processSet(dds1.theDataReaders, dds2.theDataReaders, retVal, threshold,
                useGUID, excludeDisposedEntities);
        
        return retVal;
    }
    
    /**
     * Runs two passes. The first walks set1: an entity with no match is recorded as removed, and a
     * matched one is diffed against its counterpart. The second walks set2 and records as added
     * only the entities with no counterpart in set1, so a matched pair yields at most one update
     * record. Each direction searches on its own, so an entity in set2 counts as present whenever
     * some set1 entity matches it, even if the first pass paired that set1 entity with another.
     */
    private static void processSet(ModelEntitySet set1, ModelEntitySet set2, List<DiffAnalysisRecord> retVal,
            int threshold, boolean useGUID, boolean excludeDisposedEntities) {
        ModelEntity e1, e2;
        EntityDifference diff;
        int numDiffs;
        
        for (Object obj : set1) {
            e1 = (ModelEntity)obj;
            // A skipped entity produces no record of any kind, neither removed nor updated.
            if (excludeDisposedEntities && exclude(e1)) {
                continue;
            }
            
            e2 = findEntity(e1, set2, useGUID, excludeDisposedEntities);
            if (e2 == null) {
                // Entity has no counterpart in set2
                retVal.add(DiffAnalysisRecord.recordRemoved(e1));
            } else {
                diff = e1.getDifference(e2, excludeDisposedEntities);
                numDiffs = diff.getDiffTotal();
                // A pair is reported only when its difference total exceeds threshold. With
                // threshold 2, a total of 2 is dropped and 3 is recorded; with threshold 0, any
                // difference is recorded. A total of -1 is recorded whatever the threshold.
                if (numDiffs > threshold || numDiffs == -1) {
                    retVal.add(DiffAnalysisRecord.recordUpdated(e1, e2, diff));
                }
            }
        }
        
        for (Object obj : set2) {
            e2 = (ModelEntity)obj;
            if (excludeDisposedEntities && exclude(e2)) {
                continue;
            }
            
            // The reverse lookup does not reuse the first pass's pairs. Non-GUID searches take the
            // first candidate that qualifies, so the lookup from set2 can land on a different set1
            // entity than the one found from set1.
            e1 = findEntity(e2, set1, useGUID, excludeDisposedEntities);
            if (e1 == null) {
                // Entity has no counterpart in set1
                retVal.add(DiffAnalysisRecord.recordAdded(e2));
            }
        }
    }
    
    /**
     * Returns true when the entity should be left out of the diff. Host, Application, DomainId and
     * Type are left out whenever their state is other than 1. Beyond that, containers are kept
     * only while some child is still live; for example, an application whose participants are all
     * disposed, or that has none, is excluded. Participants, writers and readers go by their own
     * isDisposed, and any kind not handled here is excluded.
     */
    private static boolean exclude(ModelEntity entity) {
        if (entity.theType == EntityType.Host) {
            Host host = (Host)entity;
            if (host.state != 1) {
                return true;
            }
            // A host in state 1 is kept only if at least one of its applications has a participant
            // that is not disposed.
            boolean hasLiveDPs = false;
            // The labeled block lets one break leave both loops at once, while still reaching the
            // unlock placed after the block.
            hostLoop:
            {
                host._theApplicationsLock.lock();
                for (Application app : host.theApplications) {
                    for (DomainParticipant dp : app.theDomainParticipants) {
                        if (!dp.isDisposed()) {
                            hasLiveDPs = true;
                            break hostLoop;
                        }
                    }
                }
            }
            // Reached whether the search ended early by break or ran to the end, so the lock taken
            // above is released on both paths.
            host._theApplicationsLock.unlock();
            
            if (hasLiveDPs) {
                return false;
            } else {
                return true;
            }
        } else if (entity.theType == EntityType.Application) {
            Application app = (Application)entity;
            boolean hasLiveDPs = false;
            if (app.state != 1) {
                return true;
            }
            
            // Unlike the host branch, this walks the application's participants without taking any
            // lock.
            for (DomainParticipant dp : app.theDomainParticipants) {
                if (!dp.isDisposed()) {
                    hasLiveDPs = true;
                    break;
                }
            }
            
            if (hasLiveDPs) {
                return false;
            } else {
                return true;
            }
        } else if (entity.theType == EntityType.DomainId) {
            DomainId did = (DomainId)entity;
            if (did.state != 1) {
                return true;
            }
            
            // Both exits below release this lock before returning; the early exit does so as soon
            // as a live participant is found.
            did._theDomainParticipantsLock.lock();
            for (DomainParticipant dp : did.theDomainParticipants) {
                if (!dp.isDisposed()) {
                    did._theDomainParticipantsLock.unlock();
                    return false;
                }
            }
            
            did._theDomainParticipantsLock.unlock();
            return true;
        } else if (entity.theType == EntityType.DomainParticipant) {
            return ((DomainParticipant)entity).isDisposed();
        } else if (entity.theType == EntityType.Publisher) {
            // A publisher with no data writers falls through to true and is excluded. The same
            // holds for a subscriber with no readers and for a topic with no writers or readers.
            for (DataWriter writer : ((Publisher)entity).theDataWriters) {
                if (!writer.isDisposed()) {
                    return false;
                }
            }
            
            return true;
        } else if (entity.theType == EntityType.Subscriber) {
            for (DataReader reader : ((Subscriber)entity).theDataReaders) {
                if (!reader.isDisposed()) {
                    return false;
                }
            }
            
            return true;
        } else if (entity.theType == EntityType.DataWriter) {
            return ((DataWriter)entity).isDisposed();
        } else if (entity.theType == EntityType.DataReader) {
            return ((DataReader)entity).isDisposed();
        } else if (entity.theType == EntityType.Type) {
            Type type = (Type)entity;
            if (type.state != 1) {
                return true;
            }
            
            return false;
        } else if (entity.theType == EntityType.Topic) {
            // Every entry that is not a DataWriter is handled as a DataReader.
            for (DataRWEntity rwEntity : ((Topic)entity).theDataRWs) {
                if (rwEntity instanceof DataWriter) {
                    if (!((DataWriter)rwEntity).isDisposed()) {
                        return false;
                    }
                } else {
                    if (!((DataReader)rwEntity).isDisposed()) {
                        return false;
                    }
                }
            }
            
            return true;
        } else {
            // Kinds not handled above count as excluded, so with exclusion on they never appear in
            // the diff.
            return true;
        }
    }
    
    /**
     * Looks in set for the counterpart of entity, choosing the match rule by entity kind. It
     * returns the first hit in set's iteration order, or null. With useGUID, readers, writers,
     * participants, publishers and subscribers match on GUID equality, and applications match on
     * host address plus id; without it, they match on the topics they use. Domain ids, hosts,
     * topics and types match on their own fields either way. With exclusion on, a disposed GUID
     * match ends the search with null, while the field-based scans skip excluded candidates and
     * keep looking.
     */
    private static ModelEntity findEntity(ModelEntity entity, ModelEntitySet set, boolean useGUID,
        boolean excludeDisposedEntities) {
        switch (entity.theType) {
        case DataReader:
            if (useGUID) {
                for (Object obj : set) {
                    DataReader reader = (DataReader)obj;
                    if (reader.theGuid.equals(((DataReader)entity).theGuid)) {
                        // With exclusion on, a disposed reader carrying the same GUID returns null
                        // at once instead of letting the loop look further.
                        if (excludeDisposedEntities) {
                            if (!reader.isDisposed()) {
                                return reader;
                            } else {
                                return null;
                            }
                        } else {
                            return reader;
                        }
                    }
                }
            } else {
                DataReader reader;
                for (Object obj : set) {
                    reader = (DataReader)obj;
                    // Without GUIDs, a reader matches on topic name, the topic's type key and the
                    // domain id reached through two parent links. All readers on one topic and
                    // type in one domain therefore map to the first such reader in set.
                    if (reader.theTopic.theTopicName.equals(
                            ((DataReader)entity).theTopic.theTopicName)
                            && reader.theTopic.theType.theKey.equals(
                            ((DataReader)entity).theTopic.theType.theKey)
                            && reader.theParent.theParent.theDomainId.theId ==
                            ((DataReader)entity).theParent.theParent.theDomainId.theId) {
                        if (excludeDisposedEntities) {
                            if (!reader.isDisposed()) {
                                return reader;
                            }
                        } else {
                            return reader;
                        }
                    }
                }
            }
            
            break;
        // Writers follow the same two matching rules as readers above.
        case DataWriter:
            if (useGUID) {
                for (Object obj : set) {
                    DataWriter writer = (DataWriter)obj;
                    if (writer.theGuid.equals(((DataWriter)entity).theGuid)) {
                        if (excludeDisposedEntities) {
                            if (!writer.isDisposed()) {
                                return writer;
                            } else {
                                return null;
                            }
                        } else {
                            return writer;
                        }
                    }
                }
            } else {
                DataWriter writer;
                for (Object obj : set) {
                    writer = (DataWriter)obj;
                    if (writer.theTopic.theTopicName.equals(
                            ((DataWriter)entity).theTopic.theTopicName)
                            && writer.theTopic.theType.theKey.equals(
                            ((DataWriter)entity).theTopic.theType.theKey)
                            && writer.theParent.theParent.theDomainId.theId ==
                            ((DataWriter)entity).theParent.theParent.theDomainId.theId) {
                        if (excludeDisposedEntities) {
                            if (!writer.isDisposed()) {
                                return writer;
                            }
                        } else {
                            return writer;
                        }
                    }
                }
            }
            
            break;
        // Domain ids match on their numeric id whatever useGUID says. With exclusion on, a
        // candidate rejected by exclude is passed over and the scan continues.
        case DomainId:
            for (Object obj : set) {
                DomainId id = (DomainId)obj;
                if (id.theId == ((DomainId)entity).theId) {
                    if (excludeDisposedEntities) {
                        if (!exclude(id)) {
                            return id;
                        }
                    } else {
                        return id;
                    }
                }
            }
            break;
        case DomainParticipant:
            DomainParticipant domainParticipant = (DomainParticipant)entity;
            // GUID lookups for participants, publishers and subscribers work like the reader case,
            // including the immediate null for a disposed GUID match.
            if (useGUID) {
                DomainParticipant dp;
                for (Object obj : set) {
                    dp = (DomainParticipant)obj;
                    if (domainParticipant.theGuid.equals(dp.theGuid)) {
                        if (excludeDisposedEntities) {
                            if (!dp.isDisposed()) {
                                return dp;
                            } else {
                                return null;
                            }
                        } else {
                            return dp;
                        }
                    }
                }
            } else {
                // Without GUIDs, a participant is matched through the topics its writers and
                // readers use.
                return findDomainParticipant(entity, set, excludeDisposedEntities);
            }
            break;
        case Host:
            for (Object obj : set) {
                Host host = (Host)obj;
                // Hosts match on address equality alone.
                if (host.theAddress.equals(((Host)entity).theAddress)) {
                    if (excludeDisposedEntities) {
                        if (!exclude(host)) {
                            return host;
                        }
                    } else {
                        return host;
                    }
                }
            }
            break;
        case Publisher:
            Publisher publisher = (Publisher)entity;
            if (useGUID) {
                Publisher pub;
                for (Object obj : set) {
                    pub = (Publisher)obj;
                    if (pub.theGuid.equals(publisher.theGuid)) {
                        if (excludeDisposedEntities) {
                            if (!pub.isDisposed()) {
                                return pub;
                            } else {
                                return null;
                            }
                        } else {
                            return pub;
                        }
                    }
                }
            } else {
                return findPublisher(entity, set, excludeDisposedEntities);
            }
            break;
        case Subscriber:
            Subscriber subscriber = (Subscriber)entity;
            if (useGUID) {
                Subscriber sub;
                for (Object obj : set) {
                    sub = (Subscriber)obj;
                    if (sub.theGuid.equals(subscriber.theGuid)) {
                        if (excludeDisposedEntities) {
                            if (!sub.isDisposed()) {
                                return sub;
                            } else {
                                return null;
                            }
                        } else {
                            return sub;
                        }
                    }
                }
            } else {
                return findSubscriber(entity, set, excludeDisposedEntities);
            }
            
            break;
        case Topic:
            for (Object obj : set) {
                Topic topic = (Topic)obj;
                // Topics match on name together with type key, so two topics with the same name
                // but different type keys do not match.
                if (topic.theTopicName.equals(((Topic)entity).theTopicName)
                        && topic.theType.theKey.equals(
                        ((Topic)entity).theType.theKey)) {
                    if (excludeDisposedEntities) {
                        if (!exclude(topic)) {
                            return topic;
                        }
                    } else {
                        return topic;
                    }
                }
            }
            break;
        case Type:
            for (Object obj : set) {
                Type type = (Type)obj;
                // Types match on key alone; with exclusion on, a candidate whose state is not 1
                // is passed over.
                if (type.theKey.equals(((Type)entity).theKey)) {
                    if (excludeDisposedEntities) {
                        if (!exclude(type)) {
                            return type;
                        }
                    } else {
                        return type;
                    }
                }
            }
            break;
        case Application:
            // With useGUID, an application is matched by the string form of its host's address
            // together with its id, not by a GUID.
            if (useGUID) {
                Application app = (Application)entity;
                for (Object obj : set) {
                    Application a = (Application)obj;
                    if (app.theParent.theAddress.getHostAddress().equals(
                            a.theParent.theAddress.getHostAddress()) &&
                            app.theId == a.theId) {
                        if (excludeDisposedEntities) {
                            if (!exclude(a)) {
                                return a;
                            } else {
                                return null;
                            }
                        } else {
                            return a;
                        }
                    }
                }
            } else {
                return findApplication((Application)entity, set, excludeDisposedEntities);
            }
            break;
        // Any other kind falls through to null, so each entity of such a kind is reported as
        // removed or added.
        default:
            break;
        }
        
        return null;
    }
    
    /**
     * Finds an application on the same host address as entity that shares a topic with it. For
     * each set member on a matching host, it walks every application of that member's host, not
     * only members of set. It returns the first application with a participant in the same domain
     * as one of entity's participants, where those two participants have a writer pair, or else a
     * reader pair, with equal topic name and type key. The host's application lock is held during
     * the walk. An application without writers or readers never matches.
     */
    private static Application findApplication(ModelEntity entity, ModelEntitySet set,
            boolean excludeDisposedEntities) {
        Application app = (Application)entity;
        ModelEntitySet<DomainParticipant> dp = app.theDomainParticipants;
        Host host = app.theParent, h;
        
        for (Object app2 : set) {
            h = ((Application)app2).theParent;
            // A host reached through several applications in set is searched once per such
            // application.
            if (h.theAddress.equals(host.theAddress)) {
                h._theApplicationsLock.lock();
                for (Application a : h.theApplications) {
                    for (DomainParticipant dp1 : a.theDomainParticipants) {
                        for (DomainParticipant dp2 : dp) {
                            if (dp1.theDomainId.theId == dp2.theDomainId.theId) {
                                for (Publisher pub1 : dp1.thePublishers) {
                                    for (Publisher pub2 : dp2.thePublishers) {
                                        for (DataWriter writer1 : pub1.theDataWriters) {
                                            for (DataWriter writer2 : pub2.theDataWriters) {
                                                if (writer1.theTopic.theTopicName.equals(writer2.theTopic.theTopicName)
                                                        && writer1.theTopic.theType.theKey.equals(
                                                        writer2.theTopic.theType.theKey)) {
                                                    // With exclusion on, an excluded application is
                                                    // passed over, and the search continues with the
                                                    // next writer or reader pair.
                                                    if (excludeDisposedEntities) {
                                                        if (!exclude(a)) {
                                                            h._theApplicationsLock.unlock();
                                                            return a;
                                                        }
                                                    } else {
                                                        h._theApplicationsLock.unlock();
                                                        return a;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                
                                for (Subscriber sub1 : dp1.theSubscribers) {
                                    for (Subscriber sub2 : dp2.theSubscribers) {
                                        for (DataReader reader1 : sub1.theDataReaders) {
                                            for (DataReader reader2 : sub2.theDataReaders) {
                                                if (reader1.theTopic.theTopicName.equals(reader2.theTopic.theTopicName)
                                                        && reader1.theTopic.theType.theKey.equals(
                                                        reader2.theTopic.theType.theKey)) {
                                                    if (excludeDisposedEntities) {
                                                        if (!exclude(a)) {
                                                            h._theApplicationsLock.unlock();
                                                            return a;
                                                        }
                                                    } else {
                                                        h._theApplicationsLock.unlock();
                                                        return a;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                h._theApplicationsLock.unlock();
            }
        }
        
        return null;
    }
    
    /**
     * Finds the first participant in set that has the same domain id as entity and shares a topic
     * with it. Sharing means a writer of each, or failing that a reader of each, with equal topic
     * name and type key. For example, entity in domain 0 writing topic A with type key K matches a
     * set member in domain 0 with any writer on A with key K, even if their other topics differ. A
     * participant with no writers and no readers matches nothing.
     */
    private static DomainParticipant findDomainParticipant(ModelEntity entity,
            ModelEntitySet<DomainParticipant> set, boolean excludeDisposedEntities) {
        DomainParticipant domainParticipant = (DomainParticipant)entity;
        for (DomainParticipant dp : set) {
            if (dp.theDomainId.theId == domainParticipant.theDomainId.theId) {
                for (Publisher pub1 : dp.thePublishers) {
                    for (Publisher pub2 : domainParticipant.thePublishers) {
                        for (DataWriter writer1 : pub1.theDataWriters) {
                            for (DataWriter writer2 : pub2.theDataWriters) {
                                if (writer1.theTopic.theTopicName.equals(writer2.theTopic.theTopicName)
                                        && writer1.theTopic.theType.theKey.equals(
                                        writer2.theTopic.theType.theKey)) {
                                    // With exclusion on, a disposed candidate is not returned. The
                                    // loops still go through the rest of its writers and readers,
                                    // which all hit the same check, before moving to the next
                                    // candidate.
                                    if (excludeDisposedEntities) {
                                        if (!dp.isDisposed()) {
                                            return dp;
                                        }
                                    } else {
                                        return dp;
                                    }
                                }
                            }
                        }
                    }
                }
                
                for (Subscriber sub1 : dp.theSubscribers) {
                    for (Subscriber sub2 : domainParticipant.theSubscribers) {
                        for (DataReader reader1 : sub1.theDataReaders) {
                            for (DataReader reader2 : sub2.theDataReaders) {
                                if (reader1.theTopic.theTopicName.equals(reader2.theTopic.theTopicName)
                                        && reader1.theTopic.theType.theKey.equals(
                                        reader2.theTopic.theType.theKey)) {
                                    if (excludeDisposedEntities) {
                                        if (!dp.isDisposed()) {
                                            return dp;
                                        }
                                    } else {
                                        return dp;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * Finds the first publisher in set whose parent is in the same domain as entity's parent and
     * that has a writer with the same topic name and type key as one of entity's writers. With
     * exclusion on, disposed candidates are skipped. A publisher with no writers never matches.
     */
    private static Publisher findPublisher(ModelEntity entity, ModelEntitySet set,
            boolean excludeDisposedEntities) {
        Publisher publisher = (Publisher)entity, pub;
        for (Object pub2 : set) {
            pub = (Publisher)pub2;
            if (pub.theParent.theDomainId.theId == publisher.theParent.theDomainId.theId) {
                for (DataWriter writer1 : pub.theDataWriters) {
                    for (DataWriter writer2 : publisher.theDataWriters) {
                        if (writer1.theTopic.theTopicName.equals(writer2.theTopic.theTopicName)
                                && writer1.theTopic.theType.theKey.equals(
                                writer2.theTopic.theType.theKey)) {
                            if (excludeDisposedEntities) {
                                if (!pub.isDisposed()) {
                                    return pub;
                                }
                            } else {
                                return pub;
                            }
                        }
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * Finds a subscriber counterpart the same way as findPublisher, comparing data readers instead
     * of writers.
     */
    private static Subscriber findSubscriber(ModelEntity entity, ModelEntitySet set,
            boolean excludeDisposedEntities) {
        Subscriber subscriber = (Subscriber)entity, sub;
        for (Object sub2 : set) {
            sub = (Subscriber)sub2;
            if (sub.theParent.theDomainId.theId == subscriber.theParent.theDomainId.theId) {
                for (DataReader reader1 : sub.theDataReaders) {
                    for (DataReader reader2 : subscriber.theDataReaders) {
                        if (reader1.theTopic.theTopicName.equals(reader2.theTopic.theTopicName)
                                && reader1.theTopic.theType.theKey.equals(
                                reader2.theTopic.theType.theKey)) {
                            if (excludeDisposedEntities) {
                                if (!sub.isDisposed()) {
                                    return sub;
                                }
                            } else {
                                return sub;
                            }
                        }
                    }
                }
            }
        }
        
        return null;
    }
}
