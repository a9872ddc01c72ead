/*
 * Keeps an in-memory model of a DDS system as ten flat sets of entities (hosts, applications,
 * participants, publishers, subscribers, writers, readers, topics, types, domain ids), guarded by
 * one reentrant lock. The entities also hold parent/child sets of their own. The public add and
 * remove methods run only while the inherited _isRefreshing flag is set. They change the flat
 * sets, and on removal the parent/child sets, under the model lock, then notify listeners through
 * the inherited fire methods. Removal cascades from a host, application, participant, publisher,
 * subscriber, domain id or topic down to the entities beneath it. Lookups go by GUID, key, name,
 * pid or address, and the model can be written to and rebuilt from a versioned XML document.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.userdata.TypeDOM;
import com.lornevex.tools.userdata.TypeId;
import com.lornevex.tools.utils.FileSystemUtils;

import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every method here that takes both the model lock and an entity's own lock takes the model lock
 * first, then the entity lock. New code should keep that order so that two threads never wait on
 * each other's locks.
 */
public class DDSDataModel
extends AbstractDataModel {
    
    private static final boolean DELETE_PARENTS_IF_EMPTY = false;
    
    //
    // DataModel XML Tags/Attributes
    //
    private static final String XMLTAG_NAME = "ddsDataModel";
    /**
     * These attribute names are used by serializeToXML when writing and by deserializeFromXML when
     * reading. Renaming one means files written before the change can no longer be read.
     */
    private static final String XMLTAG_VERSION_MAJOR = "version_major";
    private static final String XMLTAG_VERSION_MINOR = "version_minor";
    private static final String TIMESTAMP = "timestamp";
    
    /**
     * The pair 1.4 is written into every serialized root element, and deserializeFromXML checks
     * the numbers it reads against 1 and 4. The major number is also handed to the superclass
     * constructor.
     */
    private static final int DATAMODEL_VERSION_MAJOR = 1;
    private static final int DATAMODEL_VERSION_MINOR = 4;
    
    /**
     * Flat registries, one per entity kind, used for lookups, counts, serialization and the
     * inactive report. The remove methods also update the matching child sets held by parents,
     * such as host.theApplications, so that both views agree.
     */
    public final ModelEntitySet<Host> theHosts = new ModelEntitySet<Host>();
    public final ModelEntitySet<Application> theApplications = new ModelEntitySet<Application>();
    public final ModelEntitySet<DomainParticipant> theParticipants = new ModelEntitySet<DomainParticipant>();
    public final ModelEntitySet<Publisher> thePublishers = new ModelEntitySet<Publisher>();
    public final ModelEntitySet<Subscriber> theSubscribers = new ModelEntitySet<Subscriber>();
    public final ModelEntitySet<DataWriter> theDataWriters = new ModelEntitySet<DataWriter>();
    public final ModelEntitySet<DataReader> theDataReaders = new ModelEntitySet<DataReader>();
    public final ModelEntitySet<Topic> theTopics = new ModelEntitySet<Topic>();
    public final ModelEntitySet<Type> theTypes = new ModelEntitySet<Type>();
    public final ModelEntitySet<DomainId> theDomainIds = new ModelEntitySet<DomainId>();
    
    /**
     * Guards the ten sets. Being reentrant matters: the private removeEntity variants call each
     * other while already holding it, and each nested lock() only raises the hold count, which the
     * matching unlock() lowers again.
     */
    public final ReentrantLock _theDataModelLock = new ReentrantLock();
    
    public DDSDataModel() {
        super(DATAMODEL_VERSION_MAJOR);
    }

    /**
     * Empties all ten sets in one locked section, so code that reads under the lock sees either
     * the whole model or none of it. No removal events are fired. Like the other public mutators,
     * it throws ConcurrentModificationException unless the inherited _isRefreshing flag is set.
     */
    public void clearAll() {
        
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        _theDataModelLock.lock();
        
        theHosts.clear();
        theApplications.clear();
        theParticipants.clear();
        thePublishers.clear();
        theSubscribers.clear();
        theDataWriters.clear();
        theDataReaders.clear();
        theTopics.clear();
        theTypes.clear();
        theDomainIds.clear();
        
        _theDataModelLock.unlock();
    }
    
    /**
     * Sums the sizes of the ten sets. For example, 1 host, 2 applications and 2 participants with
     * every other set empty give 5.
     */
    public int getStatNumEntities() {
        return
        theHosts.size()  +
        theApplications.size()  +
        theParticipants.size()  +
        thePublishers.size()   +
        theSubscribers.size() +
        theDataWriters.size() +
        theDataReaders.size() +
        theTopics.size() +
        theTypes.size() +
        theDomainIds.size();
    }
    
    /**
     * Only relays to the inherited update notification and leaves every set unchanged, so the
     * caller should finish changing the entity before calling this.
     */
    public void entityUpdated(ModelEntity entity) {
        this.fireElementUpdated(entity);
    }
    
    
    /**
     * Builds a Type from a TypeDOM and adds it to theTypes under the lock. It fires the added
     * event only after unlocking, so listener code runs without the model lock held by this call.
     */
    public Type addType(String typeName, TypeDOM typeDom, TypeId typeId, int domainId)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }

        Type retVal = new Type(typeName, typeDom, typeId, domainId);
        _theDataModelLock.lock();
        theTypes.add(retVal);
        _theDataModelLock.unlock();
        this.fireElementAdded(retVal);
        
        return retVal;
    }

    /**
     * Same sequence as the TypeDOM overload, except that the Type constructor receives the owning
     * participant instead of a TypeDOM.
     */
    public Type addType(String typeName, TypeId typeId, int domainId, DomainParticipant participant)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }

        Type retVal = new Type(typeName, typeId, domainId, participant);
        _theDataModelLock.lock();
        theTypes.add(retVal);
        _theDataModelLock.unlock();
        this.fireElementAdded(retVal);
        
        return retVal;
    }

    /**
     * Each of the four addTopic overloads builds a Topic from its own argument set, then adds it
     * and fires the event in the same order as addType. None of them looks for an existing topic
     * first, so duplicate handling is left to ModelEntitySet.add.
     */
    public Topic addTopic(Guid guid, String topicName, Type type)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        Topic retVal = new Topic(guid, topicName, type);
        _theDataModelLock.lock();
        theTopics.add(retVal);
        _theDataModelLock.unlock();
        this.fireElementAdded(retVal);

        return retVal;
    }
    
    /**
     * Variant that records the participant which announced the topic.
     */
    public Topic addTopic(Guid guid, String topicName, Type type, DomainParticipant participant)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        Topic retVal = new Topic(guid, topicName, type, participant);
        _theDataModelLock.lock();
        theTopics.add(retVal);
        _theDataModelLock.unlock();
        this.fireElementAdded(retVal);

        return retVal;
    }

    /**
     * Variant that records the domain id number instead of a participant.
     */
    public Topic addTopic(Guid guid, String topicName, Type type, int domainId)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        Topic retVal = new Topic(guid, topicName, type, domainId);
        _theDataModelLock.lock();
        theTopics.add(retVal);
        _theDataModelLock.unlock();
        this.fireElementAdded(retVal);
        
        return retVal;
    }

    /**
     * Variant that records both the domain id number and the participant.
     */
    public Topic addTopic(Guid guid, String topicName, Type type, int domainId, DomainParticipant participant)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        Topic retVal = new Topic(guid, topicName, type, domainId, participant);
        _theDataModelLock.lock();
        theTopics.add(retVal);
        _theDataModelLock.unlock();
        this.fireElementAdded(retVal);
        
        return retVal;
    }

    /**
     * Shared tail of both addHost overloads: adds the host, unlocks, then fires. It does not check
     * _isRefreshing, so it relies on its callers having done so.
     */
    private Host _addHost(Host host) {
        _theDataModelLock.lock();
        theHosts.add(host);
        _theDataModelLock.unlock();
        
        this.fireElementAdded(host);
        return host;
    }
    
    /**
     * When the Host constructor throws UnknownHostException for this name, the method returns
     * null, nothing is added and no event fires. Callers must handle a null result.
     */
    public Host addHost(String hostName)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        try {
            Host retVal = new Host(hostName);
            return _addHost(retVal);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /**
     * Same as the name overload, but the Host is built from raw address bytes. A constructor
     * UnknownHostException again gives null with the model unchanged.
     */
    public Host addHost(byte hostIp[])
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }

        try {
            Host retVal = new Host(hostIp);
            return _addHost(retVal);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /**
     * Delegates with a null name. Such an application can still be found with
     * getApplicationByName(null, host), because that scan compares names with Objects.equals.
     */
    public Application addApplication(Host host, int pid)
    throws java.util.ConcurrentModificationException {
        return addApplication(host, pid, null);
    }
    
    /**
     * The only add method that links the child into its parent here. It adds to theApplications
     * and to host.theApplications, taking the host's lock inside the model lock to keep the lock
     * order.
     */
    public Application addApplication(Host host, int pid, String appName)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        Application retVal = new Application(host, pid, appName);
        
        _theDataModelLock.lock();
        theApplications.add(retVal);
        host._theApplicationsLock.lock();
        host.theApplications.add(retVal);
        host._theApplicationsLock.unlock();
        _theDataModelLock.unlock();
        
        this.fireElementAdded(retVal);
        
        return retVal;
    }
    
    /**
     * Wraps the domain number in a DomainId, registers it and fires after unlocking. It does not
     * look for an existing entry with the same number first.
     */
    public DomainId addDomainId(int id)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        DomainId retVal = new DomainId(id);
        _theDataModelLock.lock();
        theDomainIds.add(retVal);
        _theDataModelLock.unlock();
        
        this.fireElementAdded(retVal);
        
        return retVal;
    }
    
    public DomainParticipant addDomainParticipant(Guid guid, Application app, DomainId domain)
    throws java.util.ConcurrentModificationException {
        // PARTICIPANT_INDEX_UNKNOWN is used as the participant index when the caller gives none.
        return addDomainParticipant(guid, app, domain, DomainParticipant.PARTICIPANT_INDEX_UNKNOWN);
    }
    /**
     * Full form: creates the participant from its GUID, application, domain and index, registers
     * it in theParticipants and then fires the added event.
     */
    public DomainParticipant addDomainParticipant(Guid guid, Application app, DomainId domain,
            int participantIndex)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        DomainParticipant retVal = new DomainParticipant(guid, app, domain, participantIndex);
        _theDataModelLock.lock();
        theParticipants.add(retVal);
        _theDataModelLock.unlock();
        
        this.fireElementAdded(retVal);
        
        return retVal;
    }
    
    /**
     * Registers a publisher created under the given participant, following the same check, add and
     * fire sequence as the other add methods.
     */
    public Publisher addPublisher(Guid guid, DomainParticipant part)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        Publisher retVal = new Publisher(guid, part);
        _theDataModelLock.lock();
        thePublishers.add(retVal);
        _theDataModelLock.unlock();
        
        this.fireElementAdded(retVal);
        
        return retVal;
    }
    
    /**
     * Registers a subscriber created under the given participant, in the same way as addPublisher.
     */
    public Subscriber addSubscriber(Guid guid, DomainParticipant part)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        Subscriber retVal = new Subscriber(guid, part);
        _theDataModelLock.lock();
        theSubscribers.add(retVal);
        _theDataModelLock.unlock();
        
        this.fireElementAdded(retVal);
        
        return retVal;
    }
    
    /**
     * The writer carries both the TypeCode and the TypeObject passed in. It is stored only in the
     * flat theDataWriters set here.
     */
    public DataWriter addDataWriter(Guid guid, Publisher pub, Topic topic, TypeCode typeCode,
            TypeObject typeObject)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        DataWriter retVal = new DataWriter(guid, pub, topic, typeCode, typeObject);
        _theDataModelLock.lock();
        theDataWriters.add(retVal);
        _theDataModelLock.unlock();
        
        this.fireElementAdded(retVal);
        
        return retVal;
    }
    
    /**
     * Mirror of addDataWriter for readers, storing into theDataReaders.
     */
    public DataReader addDataReader(Guid guid, Subscriber sub, Topic topic, TypeCode typeCode,
            TypeObject typeObject)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        
        DataReader retVal = new DataReader(guid, sub, topic, typeCode, typeObject);
        _theDataModelLock.lock();
        theDataReaders.add(retVal);
        _theDataModelLock.unlock();
        
        this.fireElementAdded(retVal);
        
        return retVal;
    }
    
    /**
     * Passes the int straight to theDomainIds.get, so how a number is matched to a DomainId is
     * decided by ModelEntitySet.
     */
    public DomainId getDomainIdById(int id) {
        return theDomainIds.get(id);
    }
    
    /**
     * Tries the sets in a fixed order and returns the first hit: participants, publishers,
     * subscribers, readers, writers, then topics. A subscriber's GUID, for example, misses the
     * first two sets and is returned from the third. Hosts, applications, types and domain ids are
     * not searched, and null means no match.
     */
    public DDSEntity getEntityByGUID(Guid guid) {
        DDSEntity retVal = null;
        if((retVal = theParticipants.get(guid)) != null) {
            return retVal;
        }
        if((retVal = thePublishers.get(guid)) != null) {
            return retVal;
        }
        if((retVal = theSubscribers.get(guid)) != null) {
            return retVal;
        }
        if((retVal = theDataReaders.get(guid)) != null) {
            return retVal;
        }
        if((retVal = theDataWriters.get(guid)) != null) {
            return retVal;
        }
        if((retVal = theTopics.get(guid)) != null) {
            return retVal;
        }
        return null;
    }
    
    /**
     * Looks up with a TypeKey built from the name alone. getTypeByKey below adds the TypeId to the
     * key.
     */
    public Type getTypeByName(String typeName) {
        return theTypes.get(new TypeKey(typeName));
    }
    
    public Type getTypeByKey(String typeName, TypeId typeId) {
        return theTypes.get(new TypeKey(typeName, typeId));
    }
    
    /**
     * Looks up with a TopicKey built from the topic name and an existing Type object.
     */
    public Topic getTopicByType(String topicName, Type type) {
        return theTopics.get(new TopicKey(topicName, type));
    }
    
    /**
     * Same lookup as getTopicByType, but the key is built from the type's name and TypeId, so no
     * Type object is needed.
     */
    public Topic getTopicByTypeKey(String topicName, String typeName, TypeId typeId) {
        
        return theTopics.get(new TopicKey(topicName, typeName, typeId));
    }
    
    /**
     * InetAddress.getByName parses an address literal directly and otherwise resolves the name,
     * which may query the name service. The resulting InetAddress is the key into theHosts, and an
     * unresolvable name gives null.
     */
    public Host getHostByName(String hostName) {

        try {
            return theHosts.get(InetAddress.getByName(hostName));
        } catch (UnknownHostException e) {
            return null;
        }
    }
    
    /**
     * InetAddress.getByAddress throws UnknownHostException for an array whose length is neither 4
     * nor 16. A 5-byte array, for example, yields null here.
     */
    public Host getHostByIp(byte items[]) {
        try {
            return theHosts.get(InetAddress.getByAddress(items));
        } catch (UnknownHostException e) {
            return null;
        }
    }
    
    /**
     * Keyed lookup by pid and host in the host's own application set. Unlike getApplicationByName,
     * it takes no lock.
     */
    public Application getApplicationByPid(int pid, Host host) {
        return host.theApplications.get(new ApplicationKey(pid, host));
    }
    
    /**
     * Linear scan of the host's applications, returning the first whose name equals appName under
     * Objects.equals, so null matches an application created without a name. The finally block
     * releases both locks even when the loop returns early.
     */
    public Application getApplicationByName(String appName, Host host) {
        
        _theDataModelLock.lock();
        host._theApplicationsLock.lock();
        try {
            for(Application app : host.theApplications) {
                if(java.util.Objects.equals(app.theAppName, appName)) {
                    return app;
                }
            }
        } finally {
            host._theApplicationsLock.unlock();
            _theDataModelLock.unlock();
        }
        return null;
    }
    
    /**
     * Despite the general name, this searches only theParticipants.
     */
    public DomainParticipant getDDSEntityByGuid(Guid guid) {
        
        return theParticipants.get(guid);
    }
    
    
    /**
     * Each public removeEntity overload checks _isRefreshing and then calls its private
     * counterpart with every flag set to true.
     */
    public boolean removeEntity(Host host)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        return removeEntity(host, true, true);
    }
    /**
     * Removes each of the host's applications with removeFromParent false, so the loop never
     * changes host.theApplications while walking it, then drops the host from theHosts. The result
     * stays true only if every set removal folded in with &= returned true.
     */
    private boolean removeEntity(Host host, boolean removeFromParent, boolean removeChildren) {
        
        boolean retVal = true;
        
        if(removeChildren) {

            _theDataModelLock.lock();
            host._theApplicationsLock.lock();
            for(Application app : host.theApplications) {
                retVal &= removeEntity(app, false, true);
            }
            host._theApplicationsLock.unlock();
            _theDataModelLock.unlock();
        }
        
        _theDataModelLock.lock();
        retVal &= theHosts.remove(host);
        _theDataModelLock.unlock();
        // Because the recursive calls fire first, removal events reach listeners child before
        // parent. For a host, its applications' events come before its own.
        this.fireElementRemoved(host);
        
        return retVal;
    }
    
    public boolean removeEntity(Application app)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        return removeEntity(app, true, true);
    }
    /**
     * Detaches the application from its host's set, removes its participants, then drops it from
     * theApplications. The participant calls pass removeFromParent false, so
     * app.theDomainParticipants is not changed during the loop, but they still leave their domain
     * id's set.
     */
    private boolean removeEntity(Application app, boolean removeFromParent, boolean removeChildren) {
        
        boolean retVal = true;
        
        if(removeFromParent) {

            _theDataModelLock.lock();
            app.theParent._theApplicationsLock.lock();
            retVal &= app.theParent.theApplications.remove(app);
            app.theParent._theApplicationsLock.unlock();
            _theDataModelLock.unlock();
        }
        
        if(removeChildren) {

            _theDataModelLock.lock();
            for(DomainParticipant dp : app.theDomainParticipants) {
                retVal &= removeEntity(dp, false, true, true);
            }
            _theDataModelLock.unlock();
        }
        
        _theDataModelLock.lock();
        retVal &= theApplications.remove(app);
        _theDataModelLock.unlock();
        this.fireElementRemoved(app);
        
        return retVal;
    }
    
    
    public boolean removeEntity(DomainParticipant dp)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        return removeEntity(dp, true, true, true);
    }
    /**
     * Four steps in order: leave the parent application's set, leave the domain id's set, remove
     * subscribers and then publishers, and finally leave theParticipants. Callers that are
     * themselves walking one of those sets pass false for the matching flag.
     */
    private boolean removeEntity(DomainParticipant dp,
            boolean removeFromParent,
            boolean removeChildren,
            boolean removeDomainIdReference) {
        
        boolean retVal = true;
        
        if(removeFromParent) {

            _theDataModelLock.lock();
            retVal &= dp.theParent.theDomainParticipants.remove(dp);
            _theDataModelLock.unlock();
        }
        
        // The result of this removal is not folded into retVal, so a participant missing from its
        // domain's set still reports success.
        if(removeDomainIdReference) {
            _theDataModelLock.lock();
            dp.theDomainId._theDomainParticipantsLock.lock();
            dp.theDomainId.theDomainParticipants.remove(dp);
            dp.theDomainId._theDomainParticipantsLock.unlock();
            _theDataModelLock.unlock();
        }
        
        if(removeChildren) {

            _theDataModelLock.lock();
            dp._theSubscribersLock.lock();
            // Children are removed with removeFromParent false, so dp.theSubscribers and
            // dp.thePublishers stay unchanged while they are iterated.
            for(Subscriber sub : dp.theSubscribers) {
                retVal &= removeEntity(sub, false, true);
            }
            dp._theSubscribersLock.unlock();

            dp._thePublishersLock.lock();
            for(Publisher pub : dp.thePublishers) {
                retVal &= removeEntity(pub, false, true);
            }
            dp._thePublishersLock.unlock();
            _theDataModelLock.unlock();

        }
        
        _theDataModelLock.lock();
        retVal &= theParticipants.remove(dp);
        _theDataModelLock.unlock();
        this.fireElementRemoved(dp);
        
        return retVal;
    }
    
    public boolean removeEntity(Subscriber sub)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        return removeEntity(sub, true, true);
    }
    /**
     * Detaches the subscriber from its participant, removes its readers without touching
     * sub.theDataReaders during the loop, then drops it from theSubscribers.
     */
    private boolean removeEntity(Subscriber sub, boolean removeFromParent, boolean removeChildren) {
        
        boolean retVal = true;
        
        if(removeFromParent) {

            _theDataModelLock.lock();
            sub.theParent._theSubscribersLock.lock();
            retVal &= sub.theParent.theSubscribers.remove(sub);
            sub.theParent._theSubscribersLock.unlock();
            _theDataModelLock.unlock();
        }
        
        if(removeChildren) {

            _theDataModelLock.lock();
            sub._theDataReadersLock.lock();
            for(DataReader dr : sub.theDataReaders) {
                retVal &= removeEntity(dr, false, true, true);
            }
            sub._theDataReadersLock.unlock();
            _theDataModelLock.unlock();
        }
        
        _theDataModelLock.lock();
        retVal &= theSubscribers.remove(sub);
        _theDataModelLock.unlock();
        this.fireElementRemoved(sub);
        
        return retVal;
    }
    
    public boolean removeEntity(Publisher pub)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        return removeEntity(pub, true, true);
    }
    /**
     * Mirror of the subscriber case: detach from the participant, remove the writers, then drop it
     * from thePublishers.
     */
    private boolean removeEntity(Publisher pub, boolean removeFromParent, boolean removeChildren) {
        
        boolean retVal = true;
        
        if(removeFromParent) {

            _theDataModelLock.lock();
            pub.theParent._thePublishersLock.lock();
            retVal &= pub.theParent.thePublishers.remove(pub);
            pub.theParent._thePublishersLock.unlock();
            _theDataModelLock.unlock();
        }
        
        if(removeChildren) {

            _theDataModelLock.lock();
            pub._theDataWritersLock.lock();
            for(DataWriter dw : pub.theDataWriters) {
                retVal &= removeEntity(dw, false, true, true);
            }
            pub._theDataWritersLock.unlock();
            _theDataModelLock.unlock();
        }
        
        _theDataModelLock.lock();
        retVal &= thePublishers.remove(pub);
        _theDataModelLock.unlock();
        this.fireElementRemoved(pub);
        
        return retVal;
    }
    
    public boolean removeEntity(DataRWEntity drw)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        return removeEntity(drw, true, true, true);
    }
    /**
     * Handles both readers and writers. An entity whose theType is DataReader is treated as having
     * a Subscriber parent, and any other is treated as a writer with a Publisher parent.
     */
    private boolean removeEntity(DataRWEntity drw, boolean removeFromParent, boolean removeChildren,
            boolean removeTopicReference) {
        
        boolean retVal = true;
        
        if(removeFromParent) {

            if(drw.theType == com.lornevex.tools.datamodel.ModelEntity.EntityType.DataReader) {

                _theDataModelLock.lock();
                ((Subscriber)drw.theParent)._theDataReadersLock.lock();
                retVal &= ((Subscriber)drw.theParent).theDataReaders.remove(drw);
                ((Subscriber)drw.theParent)._theDataReadersLock.unlock();
                _theDataModelLock.unlock();
            } else {

                _theDataModelLock.lock();
                ((Publisher)drw.theParent)._theDataWritersLock.lock();
                retVal &= ((Publisher)drw.theParent).theDataWriters.remove(drw);
                ((Publisher)drw.theParent)._theDataWritersLock.unlock();
                _theDataModelLock.unlock();
            }
        }
        // Removes the entity from its topic's reader/writer set. As with the domain id step for
        // participants, its result is not counted in retVal.
        if(removeTopicReference) {
            
            _theDataModelLock.lock();
            drw.theTopic._theDataRWsLock.lock();
            drw.theTopic.theDataRWs.remove(drw);
            drw.theTopic._theDataRWsLock.unlock();
            _theDataModelLock.unlock();
        }
        
        _theDataModelLock.lock();
        // The same type test picks which flat set the entity is removed from.
        if(drw.theType == com.lornevex.tools.datamodel.ModelEntity.EntityType.DataReader) {
            retVal &= theDataReaders.remove(drw);
        } else {
            retVal &= theDataWriters.remove(drw);
        }
        _theDataModelLock.unlock();
        this.fireElementRemoved(drw);
        
        return retVal;
    }
    
    public boolean removeEntity(DomainId did)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        return removeEntity(did, true, true);
    }
    /**
     * Removes each participant with removeFromParent true, so it leaves its application, but with
     * removeDomainIdReference false. That keeps did.theDomainParticipants unchanged while it is
     * being iterated, and the set goes away with the DomainId itself.
     */
    private boolean removeEntity(DomainId did, boolean removeFromParent, boolean removeChildren) {
        
        boolean retVal = true;
        
        if(removeChildren) {

            _theDataModelLock.lock();
            did._theDomainParticipantsLock.lock();
            for(DomainParticipant dp : did.theDomainParticipants) {
                retVal &= removeEntity(dp, true, true, false);
            }
            did._theDomainParticipantsLock.unlock();
            _theDataModelLock.unlock();
        }
        
        _theDataModelLock.lock();
        retVal &= theDomainIds.remove(did);
        _theDataModelLock.unlock();
        this.fireElementRemoved(did);
        
        return retVal;
    }
    
    public boolean removeEntity(Topic topic)
    throws java.util.ConcurrentModificationException {
        if(!_isRefreshing) {
            throw new java.util.ConcurrentModificationException();
        }
        return removeEntity(topic, true, true);
    }
    /**
     * Readers and writers leave their publisher or subscriber but not topic.theDataRWs, which is
     * the set being walked. Afterwards the topic and the Type it refers to are both removed from
     * the flat sets.
     */
    private boolean removeEntity(Topic topic, boolean removeFromParent, boolean removeChildren) {
        
        boolean retVal = true;
        
        if(removeChildren) {

            _theDataModelLock.lock();
            topic._theDataRWsLock.lock();
            for(DataRWEntity drw : topic.theDataRWs) {
                retVal &= removeEntity(drw, true, true, false);
            }
            topic._theDataRWsLock.unlock();
            _theDataModelLock.unlock();
        }
        
        _theDataModelLock.lock();
        retVal &= theTopics.remove(topic);
        retVal &= theTypes.remove(topic.theType);
        _theDataModelLock.unlock();
        // The type's removal event is fired after the topic's.
        this.fireElementRemoved(topic);
        this.fireElementRemoved(topic.theType);
        
        return retVal;
    }
    
    //
    // DataModel serialization
    //
    
    public static String getDTD() {
        // Reads the DTD resource through this class's class loader and returns null when
        // FileSystemUtils.readTest reports it missing.
        try {
            return FileSystemUtils.readTest(DDSDataModel.class.getClassLoader(), "com/lornevex/tools/datamodel/DDSDataModel.dtd");
        } catch (FileNotFoundException e) {
            return null;
        }
    }
    
    /**
     * Writes the root element at indent and its children at indent plus two spaces, producing for
     * example <ddsDataModel version_major='1' version_minor='4' timestamp='...'>. Only domain ids,
     * types, topics and hosts are written at this level, in the same order that deserializeFromXML
     * reads them.
     */
    public String serializeToXML(String indent) {
        
        String indent2 = indent + "  ";
        
        StringBuffer sb = new StringBuffer();
        
        // The timestamp is Date.toString at the moment of writing. deserializeFromXML does not
        // read it back.
        sb.append(indent)
        .append('<').append(XMLTAG_NAME).append(' ')
        .append(XMLTAG_VERSION_MAJOR).append("=\'").append(DATAMODEL_VERSION_MAJOR).append("\' ")
        .append(XMLTAG_VERSION_MINOR).append("=\'").append(DATAMODEL_VERSION_MINOR).append("\' ")
        .append(TIMESTAMP).append("=\'").append((new Date()).toString()).append("\'")
        .append(">\n");
        
        // All four walks happen under one lock hold, so no add or remove can change the sets
        // between them.
        _theDataModelLock.lock();
        for(DomainId dd : theDomainIds) {
          sb.append(dd.serializeToXML(indent2));
        }
        
        for(Type tt : theTypes) {
            sb.append(tt.serializeToXML(indent2));
        }

        for(Topic tt : theTopics) {
            sb.append(tt.serializeToXML(indent2));
        }

        for(Host hh : theHosts) {
            sb.append(hh.serializeToXML(indent2));
        }
        _theDataModelLock.unlock();
        
        sb.append(indent)
        .append("</").append(XMLTAG_NAME).append(">");
        
        return sb.toString();
    }

    @Override
    public String getXmlTagName() {
        return XMLTAG_NAME;
    }

    /**
     * Rebuilds the sets from a root element. It neither checks _isRefreshing nor fires added
     * events.
     */
    @Override
    public void deserializeFromXML(Element rootNode)
    throws Exception {
        NodeList nl = null;
        
        // Only a root named ddsDataModel is accepted; any other name throws before anything is
        // read.
        if(!rootNode.getNodeName().equals(XMLTAG_NAME)) {
            throw new Exception(rootNode.getNodeName() + " is not a supported data model type");
        }
        
        String versionMajorStr = rootNode.getAttribute(XMLTAG_VERSION_MAJOR);
        String versionMinorStr = rootNode.getAttribute(XMLTAG_VERSION_MINOR);
        // A non-numeric version attribute makes Integer.parseInt throw NumberFormatException
        // before any set is touched.
        int versionMajorInt = Integer.parseInt(versionMajorStr);
        int versionMinorInt = Integer.parseInt(versionMinorStr);
        
        // The two numbers are checked separately: 1.4 passes, while 1.3 fails on the minor check.
        if(versionMajorInt < 1 || versionMinorInt < 4) {
            throw new Exception("DDSDataModel version " + versionMajorInt + "." +versionMinorInt + " is not supported.");
        }
        
        // The whole load holds the lock inside try/finally, so an exception from any parser still
        // releases it. getElementsByTagName returns every descendant element with that tag in
        // document order, not just direct children.
        _theDataModelLock.lock();
        try {
        
        nl = rootNode.getElementsByTagName(DomainId.XMLTAG_NAME);
        for(int idx = 0; idx < nl.getLength(); idx++) {
            theDomainIds.add(DomainId.deserializeFromXML((Element)nl.item(idx)));
        }
        
        nl = rootNode.getElementsByTagName(Type.XMLTAG_NAME);
        for(int idx = 0; idx < nl.getLength(); idx++) {
            // Types and topics receive this model while being parsed, and by then the domain ids,
            // and for topics also the types, are already registered. A null Type is skipped,
            // whereas topics and hosts are added without a null check.
            Type type = Type.deserializeFromXML((Element)nl.item(idx), this);
            if(type != null) {
                theTypes.add(type);
            }
        }
        
        nl = rootNode.getElementsByTagName(Topic.XMLTAG_NAME);
        for(int idx = 0; idx < nl.getLength(); idx++) {
            Topic topic = Topic.deserializeFromXML((Element)nl.item(idx), this);
            theTopics.add(topic);
        }
        
        // The document lists participants, publishers, subscribers and their readers and writers
        // only inside hosts. So after each host is parsed, its tree is walked and every entity is
        // registered in its flat set, along with each participant's domain id. How repeated domain
        // ids are handled is left to ModelEntitySet.add.
        nl = rootNode.getElementsByTagName(Host.XMLTAG_NAME);
        for(int idx = 0; idx < nl.getLength(); idx++) {
            Host hh = Host.deserializeFromXML((Element)nl.item(idx), this);
            theHosts.add(hh);
            // Per-entity locks are taken inside the already held model lock, following the same
            // order as the rest of the class.
            hh._theApplicationsLock.lock();
            for(Application app : hh.theApplications) {
                theApplications.add(app);
                for(DomainParticipant dp : app.theDomainParticipants) {
                    theParticipants.add(dp);
                    theDomainIds.add(dp.theDomainId);
                    
                    dp._thePublishersLock.lock();
                    for(Publisher pub : dp.thePublishers) {
                        thePublishers.add(pub);
                        
                        pub._theDataWritersLock.lock();
                        for(DataWriter dw : pub.theDataWriters) {
                            theDataWriters.add(dw);
                        }
                        pub._theDataWritersLock.unlock();
                    }
                    dp._thePublishersLock.unlock();
                    
                    dp._theSubscribersLock.lock();
                    for(Subscriber sub : dp.theSubscribers) {
                        theSubscribers.add(sub);
                        
                        sub._theDataReadersLock.lock();
                        for(DataReader dr : sub.theDataReaders) {
                            theDataReaders.add(dr);
                        }
                        sub._theDataReadersLock.unlock();
                    }
                    dp._theSubscribersLock.unlock();
                }
            }
            hh._theApplicationsLock.unlock();
        }
        } finally {
            _theDataModelLock.unlock();
        }

    }

    /**
     * Registers an existing entity in the flat set chosen by its theType. It does not check
     * _isRefreshing, fires no event, links no parent, and ignores any kind not listed.
     */
    public void addEntity(com.lornevex.tools.datamodel.ModelEntity entity) {
        
        switch(entity.theType) {
        
        case Application:
            _theDataModelLock.lock();
            theApplications.add((Application)entity);
            _theDataModelLock.unlock();
            break;
        case DataReader:
            _theDataModelLock.lock();
            theDataReaders.add((DataReader)entity);
            _theDataModelLock.unlock();
            break;
        case DataWriter:
            _theDataModelLock.lock();
            theDataWriters.add((DataWriter)entity);
            _theDataModelLock.unlock();
            break;
        case DomainId:
            _theDataModelLock.lock();
            theDomainIds.add((DomainId)entity);
            _theDataModelLock.unlock();
            break;
        case DomainParticipant:
            _theDataModelLock.lock();
            theParticipants.add((DomainParticipant)entity);
            _theDataModelLock.unlock();
            break;
        case Host:
            _theDataModelLock.lock();
            theHosts.add((Host)entity);
            _theDataModelLock.unlock();
            break;
        case Publisher:
            _theDataModelLock.lock();
            thePublishers.add((Publisher)entity);
            _theDataModelLock.unlock();
            break;
        case Subscriber:
            _theDataModelLock.lock();
            theSubscribers.add((Subscriber)entity);
            _theDataModelLock.unlock();
            break;
        case Topic:
            _theDataModelLock.lock();
            theTopics.add((Topic)entity);
            _theDataModelLock.unlock();
            break;
        case Type:
            _theDataModelLock.lock();
            theTypes.add((Type)entity);
            _theDataModelLock.unlock();
            break;
        default:
            return;
        }
        
    }

    /**
     * Runs the report over all ten sets, one kind at a time, labelling each line with the kind
     * name.
     */
    public void printInactiveEntities() {

        printInactiveEntities(theHosts, "Host");
        printInactiveEntities(theApplications, "Application");
        printInactiveEntities(theParticipants, "DomainParticipant");
        printInactiveEntities(thePublishers, "Publisher");
        printInactiveEntities(theSubscribers, "Subscriber");
        printInactiveEntities(theDataWriters, "DataWriter");
        printInactiveEntities(theDataReaders, "DataReader");
        printInactiveEntities(theTopics, "Topic");
        printInactiveEntities(theTypes, "Type");
        printInactiveEntities(theDomainIds, "Domain");
        
    }
    
    /**
     * Prints lines such as "Topic : <name> is inactive" to standard error. It takes no lock while
     * iterating.
     */
    private static void printInactiveEntities(Set<? extends ModelEntity> entities, String description) {
        for(ModelEntity entity : entities) {
            // state 3 marks an inactive entity
            if(entity.state == 3) {
                System.err.println(description + " : " + entity.theName + " is inactive");
            }
        }
    }
    
}
